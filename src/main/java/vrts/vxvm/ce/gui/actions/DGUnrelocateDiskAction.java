/*
 * Runs the unrelocate-disk command for one disk group. actionPerformed builds the dialog, which
 * later calls doOperation back on this action. doOperation takes the prepared operation from the
 * dialog, starts it asynchronously and records its progress task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmUnrelocateDiskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUnrelocate_disk;
import vrts.vxvm.util.objects2.VmProgress;

public class DGUnrelocateDiskAction extends VmDefaultTaskAction {

    protected VmDiskGroup diskGroup;
    protected VmUnrelocateDiskDialog dialog;

    public void actionPerformed(ActionEvent event) {

        VBaseFrame f = VISISCommon.getActiveFrame();
        dialog = new VmUnrelocateDiskDialog(f, diskGroup, this);

	// The dialog sets bNoOp while being built when there is nothing to show, and in that case it
	// is disposed unseen.
	if(!(dialog.bNoOp)) {
	    dialog.setLocationRelativeTo(null);
	    dialog.setVisible(true);
	} else {
	    dialog.setVisible(false);
	    dialog.dispose();
	}
    }

    /**
     * Requires actionPerformed to have built the dialog, because the operation is read from it.
     */
    public OperationResponse doOperation() throws XError {
        OperationResponse or = null;
        VmDiskGroupUnrelocate_disk unrelodiskop = dialog.getUnrelocateDiskOp();
        configureOperation(unrelodiskop);
        unrelodiskop.setAsynchronous(true);
        or = unrelodiskop.doOperation();

        VmProgress p = unrelodiskop.getTask();
        if (p != null) {
            setTask(p);
        }
        return or;
    }

    public DGUnrelocateDiskAction(VmDiskGroup dg) {
        super(VxVmCommon.resource.getText("UNRELOCATE_DISK_ID"));
        this.diskGroup = dg;
    }

}
