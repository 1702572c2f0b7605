/*
 * Adds disks to a disk group, or encapsulates them, through a wizard. The wizard is opened either
 * on a list of candidate disks or on one disk group, and it calls doOperation back when it
 * finishes. doOperation takes the add or encapsulate operation from the wizard; the add operation
 * wins if both are present. When isEMCRunning reports true, the add operation first runs a verify
 * pass that may end in an override prompt. Each path starts its operation asynchronously and
 * records the progress task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.DiskAddWizard;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 *
 *      Add disks to dynamic disk group or convert disks
 *      to dynamic
 */

public class DiskAddAction extends VmDefaultTaskAction {

    protected Vector disks;

    protected VmDiskGroup diskgroup;

    protected DiskAddWizard wizard;

    protected VmMiscDiskadd da;

    protected VmMiscDiskencap de;

    protected VBaseFrame frame;

    public void actionPerformed(ActionEvent event) {

        frame = VISISCommon.getActiveFrame();

        // A non-empty disk list takes precedence over the disk group; with no disks and a null
        // group, nothing opens.
        if (disks.size() > 0) {
            wizard = new DiskAddWizard(disks, this);
            wizard.setVisible(true);
        } else if (diskgroup != null) {
            wizard = new DiskAddWizard(diskgroup, this);
            wizard.setVisible(true);
        }
    }

    // for disk add or encap

    public OperationResponse doOperation() throws XError {
        // Requires actionPerformed to have created the wizard, since both candidate operations
        // come from it.
        XError xe_p = null;
        da = wizard.getDiskAddOp();
        de = wizard.getDiskEncapOp();
        wizard.getDiskGroup();
        wizard.getDisks();
        wizard.getEncapInfoFlag();
        OperationResponse response = null;

        if (da != null) {
            if (VxVmCommon.isEMCRunning(da.getObject().getIData())) {
                da.setVerify(true);

                try {
                    response = da.doOperation();
                } catch (XError xe) {
                    xe_p = xe;
                }

                // A thrown XError leaves response null and is treated the same as a verify pass
                // that reports failure.
                if (response == null || !response.isOperationSuccess()) {

                    String strErrOutput = null;
                    if (xe_p != null)
                        strErrOutput = VxVmLibCommon.getOutput(xe_p);
                    else
                        strErrOutput = VxVmLibCommon.getOutput(response);

                    strErrOutput += VxVmCommon.resource.getText("OVERRIDE_ID");
                    int option = VOptionPane.showScrollConfirmationDialog(frame, VxVmCommon.resource.getText("ERROR_ID"), strErrOutput, false, false);
                    // Declining the override returns null without running the add.
                    if (option != VOptionPane.YES_ANSWER)
                        return null;
                    da.setVerify(false);
                    da.setOverride(true);
                } else {
                    da.setVerify(false);
                    da.setOverride(false);
                }
            }
        } else if (de != null) {
            VxVmCommon.isEMCRunning(de.getObject().getIData());
        }

        // The verify pass only sets flags; the real add or encapsulation always runs here unless
        // the user declined above.
        if (da != null) {
            configureOperation(da);
            da.setAsynchronous(true);
            response = da.doOperation();

            VmProgress p = da.getTask();
            if (p != null) {
                setTask(p);
            }
        } else if (de != null) {
            configureOperation(de);
            de.setAsynchronous(true);
            response = de.doOperation();

            VmProgress p = de.getTask();
            if (p != null) {
                setTask(p);
                // Only the encapsulation path sets the reboot notice, and only when a progress
                // task was created.
                setCompletionMessage(VxVmCommon.resource.getText("AddDiskWizard_REBOOT_MSG"));
            }
        }

        return response;
    }

    private final void initFields() {
        disks = new Vector();
    }

    public DiskAddAction(Vector disks) {
        super(VxVmCommon.resource.getText("DiskAddAction_TITLE_ID"));
        initFields();
        this.disks = disks;
    }

    public DiskAddAction(VmDiskGroup dg) {
        super(VxVmCommon.resource.getText("DiskAddAction_TITLE_ID"));
        initFields();
        this.diskgroup = dg;
    }

    /**
     * Candidates are the uninitialized disks followed by the free disks reported for the given
     * data.
     */
    public DiskAddAction(IData iData) {
        super(VxVmCommon.resource.getText("DiskAddAction_TITLE_ID"));
        initFields();
        disks = VmObjectFactory.getUninitializedDisks(iData);

        Vector freeDisks = VmObjectFactory.getFreeDisks(iData);
        disks.addAll(freeDisks);
    }

}
