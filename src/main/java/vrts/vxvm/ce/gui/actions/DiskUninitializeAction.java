/*
 * Asks the user to confirm uninitializing disks, then removes each confirmed disk. actionPerformed
 * builds the QueryConfirmation title from the first disk, gives it the whole disk list, and passes
 * any Vector that makeQuery returns to uninitDisks. uninitDisks runs one configured VmDiskRemove
 * per disk. doOperation does nothing, so the work is done only through uninitDisks.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRemove;

public class DiskUninitializeAction extends VmDefaultTaskAction {

    private Vector disks;

    public void actionPerformed(ActionEvent e) {

        // The list must hold at least one disk, since elementAt(0) throws on an empty Vector; only
        // this first disk supplies the title's IData.
        VmDisk disk = (VmDisk)disks.elementAt(0);

        String title = VxVmCommon.getLocalizedDialogTitle(
            "DISK_UNINIT_ID", disk.getIData());
        String msg = VxVmCommon.resource.getText(
            "DiskUninitializeAction_UNINIT_MSG_ID");
        String heading = VxVmCommon.resource.getText(
            "DiskUninitializeAction_MULTI_UNINIT_MSG_ID");

        Vector new_vec = new Vector();
        QueryConfirmation diskUninit = new QueryConfirmation(title,
            msg, heading, disks);

        new_vec = diskUninit.makeQuery();

        // A null result skips all removal; otherwise only the disks in the returned Vector are
        // passed on.
        if (new_vec != null) {
            uninitDisks(new_vec);
        }
    }

    /**
     * Uninit the disks.
    */
    public void uninitDisks(Vector disks) {
        VmDisk disk;

        VISISCommon.getActiveFrame();

        for (int x=0; x < disks.size(); x++) {
            // Each disk has its own try, so an XError on one is logged and the loop goes on; with
            // three disks, a failure on the second still lets the third run.
            try {
                disk = (VmDisk)disks.elementAt(x);
                VmDiskRemove remOp = new VmDiskRemove(disk);
                remOp.setFdp(false);
                configureOperation(remOp);
                remOp.doOperation();
            } catch (XError error) {
                Bug.log(error);
            }
        }
    }

    /**
     * Empty method that overrides the inherited doOperation() method; the
     * disks are uninitialized one by one in uninitDisks().
     *
     * @return always null.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }

    private final void initFields() {
        disks = new Vector();
    }

    public DiskUninitializeAction(VmDisk disk) {
        super(VxVmCommon.resource.getText("DISK_UNINIT_ID"));
        initFields();
        disks.add(disk);

    }

    public DiskUninitializeAction(Vector vec) {
        super(VxVmCommon.resource.getText("DISK_UNINIT_ID"));
        initFields();
        // The caller's Vector is kept by reference, so later changes to it are seen here.
        disks = vec;
    }


}
