/*
 * Shows the page of the delete-template wizard where the user moves templates from an available
 * list to a selected list. init() reads the choices and watermark from the parent, which must be a
 * DeleteUserTemplateWizard. Next and Finish both run fillUTData(), which refuses an empty
 * selection with a warning and otherwise stores the selection in the wizard. Finish then asks the
 * wizard to carry out its finish action before the default finish handling.
 */
package vrts.salloc.usertemplate.ui;

import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

public class SelectUserTemplatePage extends DefaultWizardPage {
    public static String PAGE_ID = "selectusertemplatepage";
    private AllocatorResource bundle;
    private SelectFromListPanel listPanel;

    private final void init() {
        // Relies on the superclass constructor having set m_parentHandle, since init() runs after
        // it.
        DeleteUserTemplateWizard p = 
            (DeleteUserTemplateWizard) m_parentHandle;
        ArrayList availableUT = p.getAvailableTemplates();
        // The selected list starts empty; the user builds it from the available templates.
        listPanel = 
                new SelectFromListPanel(availableUT, 
                        bundle.getString("AVAIL_UT"), 
                        new ArrayList<Object>(), 
                        bundle.getString("SELECTED_UT"), 
                        null);
        listPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        setUIPanel(listPanel);
        setDescription(bundle.getString("SELECT_UT_DESCRIPTION"));
        setTitle(bundle.getString("SELECT_UT_TITLE"));
        AccessibleContext ac = this.getAccessibleContext();
        ac.setAccessibleName(
                bundle.getString("SELECT_UT_TITLE"));
        ac.setAccessibleDescription(
                bundle.getString("SELECT_UT_DESCRIPTION"));
        // Skip is hidden, so this page cannot be bypassed.
        this.setSkipButtonFlags(HIDDEN);
        setWaterMark(p.getWaterMark());
    }

    public String actOnNext() {
        if (!this.fillUTData()) {
            // Returning this page's own ID keeps the wizard here after the warning.
            return PAGE_ID;
        }

        return super.actOnNext();
    }

    public void actOnFinish() {
        if (!this.fillUTData()) {
            // Leaving before finishAction() and super.actOnFinish() keeps the wizard open when
            // nothing is selected.
            return;
        }

        ((DeleteUserTemplateWizard) m_parentHandle).finishAction();
        super.actOnFinish();
    }

    private final boolean fillUTData() {
        ArrayList selectedValues = listPanel.getSelList();

        // A null selection and an empty one both count as nothing selected.
        if ((selectedValues == null) ||
                (selectedValues.size() == 0)) {
            VOptionPane.showMessageDialog(this, 
                        AllocatorUMIResource.getUMIMessage(
                            "WARNING.NO_UT_SELECTED"),
                        AllocatorUMIResource.getProductName(),
                        VOptionPane.WARNING_MESSAGE);
            return false;
        }

        ((DeleteUserTemplateWizard) m_parentHandle).setSelectedTemplates(
            selectedValues);

        return true;
    }


    /* ---- showing context sensitive help for this page ---- */
    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_SelectUTPageDelete", m_parentHandle);
    }

    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public SelectUserTemplatePage(Wizard w, String previousPageId, 
                                  String nextPageId) {
        super(w, previousPageId, nextPageId);
        // The bundle is loaded before init() because init() reads every caption from it.
        this.initBundle();
        this.init();
    }
}
