/*
 * A modal dialog that wraps a VmCreateVolumeDialogPanel to create a volume in a disk group. OK and
 * Apply run validateName, then checkValues, which also rebuilds the disk group from the panel's
 * selection, then performOperation. performOperation copies the panel settings into a
 * VmDiskGroupVolcreate, keeps it in createVolumeOp and calls action.doOperation(). On success OK
 * cleans up the panel and closes, while Apply resets the panel for another volume. The constructor
 * sets fromDG by whether disks were preselected, and it records the OS type and whether any
 * file-system type objects exist.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class presents a GUI for creating volume.
 *
 */

public class VmCreateVolumeDialog extends VmTaskDialog {

    /**
     * Replaced in checkValues by a group built from the panel's selection, so later steps use the
     * group chosen there.
     */
    private VmDiskGroup diskGroup;
    /**
     * Set to null by cleanup. After that, the getters that delegate to it throw
     * NullPointerException.
     */
    public VmCreateVolumeDialogPanel cvp;
    private Vector selDisks;
    /**
     * true unless the constructor receives a non-empty preselected disk list.
     */
    private boolean fromDG;
    private VxObjID fsId;
    private VmIAction action;
    /**
     * The last operation built by performOperation, exposed through getCreateVolumeOp.
     */
    private vrts.vxvm.util.objects2.VmDiskGroupVolcreate createVolumeOp;

    private String commands;
    private String sTitle;

    private int OSType;
    private boolean hasFS;

    protected void helpAction(ActionEvent evt) {
        showHelpDocument("NewVolumeSelectAttributesScreen");
    }

    /**
     * Each check stops the sequence on failure. The wait cursor is cleared on every path,
     * including after cleanup on success.
     */
    protected void okAction(ActionEvent evt) {
        if (!validateName())
            return;

        setWaitCursor(true);
        if (!checkValues()) {
            setWaitCursor(false);
            return;
        }
        // false keeps the panel's ordering setting for the included storage.
        if (performOperation(false)) {
            cleanup();
            super.okAction(evt);
        }
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent evt) {
        if (!validateName())
            return;
        setWaitCursor(true);
        if (checkValues() && performOperation(false)) {
            // Resets the panel with the disk group that checkValues just resolved, so the next
            // volume starts from that group.
            cvp.reset(diskGroup.getIData());
            cvp.resetNameFields();
            super.applyAction(evt);
        }
        setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent evt) {
        super.cancelAction(evt);
    }

    public void resetCreateVolumeArgs() {
    }

    /*
     * When ordered is true, the ordering of the included storage is not
     * passed on to the volcreate operation.
     */

    public boolean performOperation(boolean ordered) {
        String volumeSize = cvp.getVolumeSize();
        String volumeName = cvp.getVolumeName().trim();
        int volumeLayout = cvp.getVolumeLayout();
        String comment = cvp.getVolumeComment().trim();
        boolean loggingEnabled = cvp.getLoggingEnabled();
        boolean initializeZero = cvp.getInitializeZero();
        boolean noLayeredVolumes = cvp.getNoLayeredVolumes();
        boolean mirrored = cvp.getMirrored();
        this.selDisks = cvp.getSelectedDisk();
        int numberMirrors = cvp.getNumberMirrors();
        int numberColumns = cvp.getNumberColumns();
        int stripedSize = cvp.getStripedSize();
        boolean overrideDiskNumbers = false;
        Vector includedStorage = cvp.getIncludedStorage();
        Vector excludedStorage = cvp.getExcludedStorage();
        boolean isOrdered = cvp.getOrdered();
        int mirrorAcross = cvp.getMirrorAcross();
        int stripeAcross = cvp.getStripeAcross();

        try {
            VmDiskGroupVolcreate volOp = new VmDiskGroupVolcreate(diskGroup);

            volOp.setEnable_logging(loggingEnabled);
            volOp.setInitzero(initializeZero);
            volOp.setNotlayered(noLayeredVolumes);
            volOp.setMirrored(mirrored);
            volOp.setNcolumns(numberColumns);
            volOp.setNmirrors(numberMirrors);
            volOp.setSize(volumeSize);
            volOp.setOverride(false);
            volOp.setVerify(false);
            volOp.setLayout(volumeLayout);
            volOp.setComment(comment);
            volOp.setVolname(volumeName);
            volOp.setStripeunit(stripedSize);

            // Storage priority: included storage paired with excluded, else excluded only, else
            // the preselected disks. If all three are empty, no storage is assigned.
            if (includedStorage != null && includedStorage.size() > 0) {
                volOp.setAssignedStorage(includedStorage, excludedStorage);
            } else if (excludedStorage != null && excludedStorage.size() > 0)
                volOp.setAssignedStorage(includedStorage, excludedStorage);
            else if (selDisks != null && selDisks.size() > 0)
                volOp.setAssignedStorage(selDisks, excludedStorage);

            // getIncludedStorage and getExcludedStorage must not return null here. Ordering is
            // applied only for included-only storage when the caller passed false.
            if (includedStorage.size() > 0 && excludedStorage.size() == 0 && !ordered) {
                volOp.setOrdered(isOrdered);
            }

            if (stripeAcross != 100) // Not a default value
                volOp.setStripeAcross(stripeAcross);

            if (mirrorAcross != 200) // Not a default value
                volOp.setMirrorAcross(mirrorAcross);

            // Stored before doOperation runs, so getCreateVolumeOp returns it during that call.
            createVolumeOp = volOp;
            action.doOperation();
            return true;

        } catch (XError probe) {
            Bug.warn(probe);
            return false;
        }
    } // end performOperation(boolean ordered)

    /**
     * Checks run in this order, and the first failure shows a warning and returns false: duplicate
     * name, empty name, zero size, then too few mirrors.
     */
    public boolean checkValues() {
        String volumeName = cvp.getVolumeName();
        if (Bug.DEBUGLOG) {
            Bug.log(this, "checkValues()");
            Bug.log(this, "Volume Name = " + volumeName);
        }
        JFrame parentFrame = (JFrame) (Environment.getParentFrame());
        try {
            this.diskGroup = VmObjectFactory.createDiskGroup(cvp.getDiskGroupObject());
        } catch (InvalidTypeException ivt) {
            Bug.warn(ivt);
        }
        // The duplicate check runs only for a non-empty name. An empty name falls through to the
        // next branch.
        if ((VxVmCommon.volumeExists(diskGroup.getIData(), volumeName)) && volumeName.length() > 0) {
            String message = volumeName + VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
            VOptionPane.showMessageDialog(this,
                                          VxVmCommon.resource
                                              .getUMIMessage("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR", message, VLocalizedResource.WARNING),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        } else if (volumeName.length() < 1) {
            VOptionPane
                .showMessageDialog(this,
                                   VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR", VLocalizedResource.WARNING),
                                   VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }

        String volumeSize = cvp.getVolumeSize();
        if (Bug.DEBUGLOG) {
            Bug.log("Volume Size = " + volumeSize);
        }

        // Rejects a size string equal to "0s" in any letter case, such as "0S".
        if (volumeSize.compareToIgnoreCase("0s") == 0) {
            VOptionPane.showMessageDialog(this,
                                          VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOSIZE_MESSAGE_ERROR", VLocalizedResource.WARNING),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Layout codes 4 and 5 need getNumberMirrors() to be at least 2.
        if (((cvp.getVolumeLayout() == 5) || (cvp.getVolumeLayout() == 4)) && cvp.getNumberMirrors() < 2) {
            VOptionPane.showMessageDialog(this,
                                          VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NMIRROR_MESSAGE_ERROR",
                                                                            VLocalizedResource.WARNING),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (cvp.getLoggingEnabled() && this.diskGroup.getNumdisks() <= 2)
            ;

        return true;
    } // end checkValues()

    /**
     * The null check makes a second call harmless.
     */
    public void cleanup() {
        Bug.log(this, "Dispose");
        if (cvp != null) {
            cvp.cleanup();
        }
        cvp = null;
    }

    public void setCreateVolumeOp(VmDiskGroupVolcreate createVolumeOp) {
        this.createVolumeOp = createVolumeOp;
    }

    public VmDiskGroupVolcreate getCreateVolumeOp() {
        return this.createVolumeOp;
    }

    /**
     * Delegates to the panel, so it must be called before cleanup.
     */
    public VxFileSystemCreate getCreateFSOp() {
        return this.cvp.getCreateFSOp();
    }

    public void setDiskGroup(VmDiskGroup dg) {
        this.diskGroup = dg;
    }

    public VmDiskGroup getDiskGroup() {
        return this.diskGroup;
    }

    public String getVolumeName() {
        return this.cvp.getVolumeName();
    }

    /**
     * Validates the trimmed name against the disk group in the field, which is the one from before
     * checkValues refreshes it.
     */
    private final boolean validateName() {
        String name = cvp.getVolumeName().trim();
        boolean retval = VxVmCommon.validateObjectName
            (VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), name, diskGroup.getIData());
        return retval;
    }

    /**
     * Defaults that the constructor may overwrite right after.
     */
    private final void initFields() {
        selDisks = new Vector();
        fromDG = true;
        OSType = 1;
        hasFS = false;
    } // end initFields()

    /**
     * selectedDisks must be non-null, because its size is read at once. diskGroup, selDisks and
     * fromDG are set before the panel is built and configured, since the panel is given them.
     */
    public VmCreateVolumeDialog(VBaseFrame parent, VmDiskGroup diskGroup, Vector selectedDisks, VmIAction action) {
        super(parent, true, "CreateVolumeDialog_TITLE", diskGroup);

        initFields();
        this.diskGroup = diskGroup;
        this.selDisks = selectedDisks;
        if (this.selDisks.size() > 0)
            fromDG = false;
        this.action = action;
        cvp = new VmCreateVolumeDialogPanel(this.diskGroup.getIData(), this.selDisks, this.action);
        cvp.setFromDG(this.fromDG);
        cvp.setDialogParent(this);
        cvp.setDialogInformation();
        setVContentPanel(cvp);

        this.OSType = VxVmCommon.getOSType(this.diskGroup.getIData());
        Vector vec = new Vector();

        // hasFS becomes true when any "vrts_fs_type" objects exist for the group's data.
        vec = VxVmCommon.getObjects(this.diskGroup.getIData(), "vrts_fs_type");

        if (vec != null && vec.size() > 0)
            hasFS = true;

    }
}
