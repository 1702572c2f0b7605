/*
 * Lets the user choose in the storage pool wizard between using pool definitions and choosing
 * template sets, through two radio buttons. Pool definitions is selected by default. The
 * template-set option is disabled when the wizard has no template sets, leaving pool definitions
 * as the only choice. `actOnNext` routes to `SelectSpPage` or `TemplateSetSelectionPage` depending
 * on which button is selected.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;

import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class PoolDefnOrTemplateSetPage extends DefaultWizardPage {
    public static String PAGE_ID;
    private AllocatorResource bundle;
    private Font labelFont;
    private VRadioButton poolDefnBtn;
    private VRadioButton templateSetBtn;

    /**
     * The bundle must be loaded before this runs, because both the title and the description come
     * from it.
     */
    private final void init() {
        AccessibleContext accessibleContext = this.getAccessibleContext();
        this.setTitle(this.bundle.getString("SP_INFO_TITLE"));
        accessibleContext.setAccessibleName(this.bundle.getString("SP_INFO_TITLE"));
        this.setDescription(this.bundle.getString("POOLDEFN_OR_TEMPLATESET_MSG"));
        accessibleContext.setAccessibleDescription(this.bundle.getString("POOLDEFN_OR_TEMPLATESET_MSG"));
        this.initUI();
    }

    private final void initUI() {
        this.labelFont = AllocatorHelper.getLabelFont();
        VPanel buttonPanel = this.getButtonPanel();
        this.setSkipButtonFlags(HIDDEN);
        this.setFinishButtonFlags(HIDDEN);
        // Casts the parent to `StoragePoolWizard`, so this page only works inside that wizard.
        this.setWaterMark(((StoragePoolWizard) this.m_parentHandle).getWaterMark());
        this.setUIPanel(buttonPanel);
    }

    private final VPanel getButtonPanel() {
        this.poolDefnBtn = new VRadioButton(this.bundle.getString("USE_POOL_DEFNS"));
        this.poolDefnBtn.setSelected(true);
        this.templateSetBtn = new VRadioButton(this.bundle.getString("CHOOSE_TEMPLATE_SETS"));
        // Read once while the page is built, so template sets added later do not re-enable the
        // button.
        ArrayList templateSets = ((StoragePoolWizard) this.m_parentHandle).getTemplateSets();
        // A null or empty template-set list disables the second button.
        if (templateSets == null || templateSets.size() == 0) {
            this.templateSetBtn.setEnabled(false);
        }

        // The group makes the two buttons mutually exclusive. Because one starts selected, exactly
        // one is always chosen.
        ButtonGroup group = new ButtonGroup();
        group.add(this.poolDefnBtn);
        group.add(this.templateSetBtn);
        VPanel radioPanel = new VPanel(new BorderLayout());
        radioPanel.add(this.poolDefnBtn, "North");
        radioPanel.add(this.templateSetBtn, "Center");
        VPanel flowPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
        flowPanel.add(radioPanel);
        // The large top insets (50 outer plus 100 here) push the centred buttons well down the
        // page.
        flowPanel.setBorder(VBorderFactory.createEmptyBorder(100, 10, 10, 10));
        VPanel outerPanel = new VPanel(new BorderLayout());
        outerPanel.add(flowPanel, "Center");
        outerPanel.setBorder(VBorderFactory.createEmptyBorder(50, 5, 5, 5));
        return outerPanel;
    }

    public String actOnNext() {
        StoragePoolWizard wizard = (StoragePoolWizard) this.m_parentHandle;
        // Routing depends only on the selected radio button.
        return this.poolDefnBtn.isSelected() ? SelectSpPage.PAGE_ID : TemplateSetSelectionPage.PAGE_ID;
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_PoolDefnOrTemplateSetPage", this.m_parentHandle);
    }

    private final void initBundle() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * `initBundle` must run before `init`, which reads localized strings.
     */
    public PoolDefnOrTemplateSetPage(Wizard wizard, String previousPageId, String nextPageId) {
        super(wizard, previousPageId, nextPageId);
        this.initBundle();
        this.init();
    }

    static {
        PAGE_ID = "PoolDefnOrTemplateSetPage";
    }
}
