/*
 * Lets the user pick a disk group and a storage pool set to organize it with. A `DGSPPanel` built
 * from the wizard's map of eligible disk groups sits above a list of pool sets. On Next, the
 * chosen disk group and pool set are written to the owning `OrganizeDiskGroupWizard`. If no pool
 * set is selected, the page shows a warning and stays put. When shown again, it restores the disk
 * group stored in the wizard.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.DGSPPanel;
import vrts.salloc.common.ui.ExpandOnSelectListPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolSetObject;

public class OrganizeDiskgroupPage extends DefaultWizardPage {
    public static String PAGE_ID;
    private AllocatorResource bundle;
    private ArrayList storagePoolSets;
    private HashMap dgSpMap;
    private ExpandOnSelectListPanel listPanel;
    private DGSPPanel dgSpPanel;

    /**
     * Casts the parent to `OrganizeDiskGroupWizard` to copy its watermark, so this page only works
     * inside that wizard.
     */
    private final void init() {
        this.dgSpPanel = new DGSPPanel(this.dgSpMap, 1);
        this.listPanel = new ExpandOnSelectListPanel(this.storagePoolSets);
        this.listPanel.setListLabelTitle(this.bundle.getString("ORGANIZE_DG"));
        VPanel panel = new VPanel(new BorderLayout(2, 7));
        panel.add(this.dgSpPanel, "North");
        panel.add(this.listPanel, "Center");
        this.setUIPanel(panel);
        this.setDescription(this.bundle.getString("POOLSET_SELECT_DESCRIPTION"));
        this.setTitle(this.bundle.getString("POOLSET_SELECT_TITLE"));
        AccessibleContext accessibleContext = this.getAccessibleContext();
        accessibleContext.setAccessibleName(this.bundle.getString("POOLSET_SELECT_TITLE"));
        accessibleContext.setAccessibleDescription(this.bundle.getString("POOLSET_SELECT_DESCRIPTION"));
        // Skip and Finish are hidden, so Next is the only way forward from this page.
        this.setSkipButtonFlags(HIDDEN);
        this.setFinishButtonFlags(HIDDEN);
        this.setWaterMark(((OrganizeDiskGroupWizard) this.m_parentHandle).getWaterMark());
    }

    public boolean showing() {
        boolean showing = super.showing();
        String dgName = ((OrganizeDiskGroupWizard) this.m_parentHandle).getDgName();
        // `dgName` is null on the first visit. After that, it holds the value saved by
        // `setSelectedPoolSet`.
        if (dgName != null) {
            this.dgSpPanel.setSelectedDiskgroup(dgName);
        }

        this.listPanel.setFocus();
        return showing;
    }

    public String actOnNext() {
        // Returning this page's own id keeps the wizard on this page when no pool set was
        // selected.
        return !this.setSelectedPoolSet() ? PAGE_ID : super.actOnNext();
    }

    /**
     * Returns false only when the list has no selection. In that case a warning dialog is shown
     * first.
     */
    private final boolean setSelectedPoolSet() {
        OrganizeDiskGroupWizard wizard = (OrganizeDiskGroupWizard) this.m_parentHandle;
        // The disk group is stored before the pool-set check, so the choice is kept even when
        // advancing is refused.
        wizard.setDgName(this.dgSpPanel.getSelectedDiskgroup());
        Object selectedValue = this.listPanel.getSelectedValue();
        if (selectedValue == null) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.NO_SELECTION_MADE"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
            return false;
        } else {
            StoragePoolSetObject poolSet = (StoragePoolSetObject) selectedValue;
            if (poolSet != null) {
                wizard.setSelPoolSet(poolSet);
            }

            return true;
        }
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_PoolSetSelectionPage", this.m_parentHandle);
    }

    private final void initBundle() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * `bundle`, `storagePoolSets` and `dgSpMap` must all be set before `init`, which reads each of
     * them.
     */
    public OrganizeDiskgroupPage(Wizard wizard, String previousPageId, String nextPageId, HashMap dgSpMap, ArrayList storagePoolSets) {
        super(wizard, previousPageId, nextPageId);
        this.initBundle();
        this.storagePoolSets = storagePoolSets;
        this.dgSpMap = dgSpMap;
        this.init();
    }

    static {
        PAGE_ID = "OrganizeDiskgroupPage";
    }
}
