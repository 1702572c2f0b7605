/*
 * Wizard page where the user moves disks from a tree table into a list. The DM names of the chosen
 * disks become the storage list in the VolumeCreationData shared by the parent wizard. showing
 * rebuilds the tree table from the LUN objects for the current disk group and storage pool.
 * Previous, Next and Finish each first copy the list back into the creation data. Finish also asks
 * the capability model to create the volume and shows any failure in a message box.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.salloc.common.ui.treetable.LUNObjectTreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class SelectDiskPage extends DefaultWizardPage {
    public static String PAGE_ID = "selectdiskpage";
    private AllocatorResource bundle;
    private CapabilityModel capabilityModel;
    private VolumeCreationData newVolumeDetails;
    private TreeTable2ListPanel listPanel;

    private final void init() {
        // Starts with an empty filter. showing replaces it with one filled from the current LUNs.
        LUNObjectTreeTableFilter treeTablePanel = new LUNObjectTreeTableFilter(true, false);
        this.listPanel = new TreeTable2ListPanel(treeTablePanel);
        this.setUIPanel(this.listPanel);
        this.setDescription(this.bundle.getString("SELECT_DISK_DESCRIPTION"));
        this.setTitle(this.bundle.getString("SELECT_DISK_TITLE"));
        AccessibleContext accessibleContext = this.getAccessibleContext();
        accessibleContext.setAccessibleName(this.bundle.getString("SELECT_DISK_TITLE"));
        accessibleContext.setAccessibleDescription(this.bundle.getString("SELECT_DISK_DESCRIPTION"));
        this.setSkipButtonFlags(HIDDEN);
        this.setFinishButtonFlags(HIDDEN);
        this.setWaterMark(((VolumeWizardInterface)this.m_parentHandle).getWaterMark());
    }

    public boolean showing() {
        this.newVolumeDetails = ((VolumeWizardInterface)this.m_parentHandle).getNewVolumeCreationDetail();
        String diskGrp = this.newVolumeDetails.getDiskGroupName();
        String storagePool = this.newVolumeDetails.getStoragePoolName();
        ArrayList luns = this.capabilityModel.getLUNObjects(diskGrp, storagePool);
        // A null result becomes an empty list, so a filter is still built and the tree shows no
        // disks.
        if (luns == null) {
            luns = new ArrayList();
        }

        LUNObjectTreeTableFilter filter = new LUNObjectTreeTableFilter(true, false);
        filter.addChildren(luns);
        this.listPanel.changeTreeTable(filter);
        // Focus moves to the list panel only after the base page is shown.
        boolean retVal = super.showing();
        this.listPanel.requestFocus();
        return retVal;
    }

    public String actOnPrevious() {
        this.fillDiskData();
        return super.actOnPrevious();
    }

    public String actOnNext() {
        this.fillDiskData();
        return super.actOnNext();
    }

    public void actOnFinish() {
        this.fillDiskData();

        try {
            this.capabilityModel.createStorageVolume(this.newVolumeDetails);
        } catch (XError err) {
            // If the localized description is null or blank, the description in the default locale
            // is used instead.
            String errstr = err.getErrorDescription();
            if (errstr == null || errstr.trim().equals("")) {
                errstr = err.getErrorDescription(AllocatorConstants.defaultLocale);
            }

            VOptionPane.showMessageDialog(this, errstr, AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
        }

        // super.actOnFinish runs even when creating the volume failed.
        super.actOnFinish();
    }

    /**
     * Every list entry is cast to LUNObject and its DM name added in list order. A null vector
     * yields an empty storage list, which still replaces any earlier selection.
     */
    private final void fillDiskData() {
        Vector disks = this.listPanel.getAllListObjects();
        ArrayList luns = new ArrayList();
        if (disks != null) {
            Iterator iterator = disks.iterator();

            while (iterator.hasNext()) {
                LUNObject obj = (LUNObject)iterator.next();
                luns.add(obj.getDmName());
            }
        }

        this.newVolumeDetails.setStorageList(luns);
        ((VolumeWizardInterface)this.m_parentHandle).setNewVolumeCreationDetail(this.newVolumeDetails);
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_SelectDiskPage", this.m_parentHandle);
    }

    private final void initBundle() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The bundle must load before init, which reads the title and description strings.
     */
    public SelectDiskPage(Wizard parent, String previousPage, String nextPage, CapabilityModel model) {
        super(parent, previousPage, nextPage);
        this.initBundle();
        this.capabilityModel = model;
        this.init();
    }
}
