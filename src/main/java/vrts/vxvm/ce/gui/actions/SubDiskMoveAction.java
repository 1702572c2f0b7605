/*
 * Moves a subdisk. The dialog is opened for the first subdisk in the list, and doOperation runs
 * the move operation the dialog built, marked asynchronous, then records its progress task. dlg is
 * set only by actionPerformed, so doOperation relies on it having run.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmMoveSubdiskDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;

//--- Class SubDiskMoveAction ----------------
public class
SubDiskMoveAction extends VmDefaultTaskAction {

    private Vector sdVector;
    /**
     * Package-private dialog shared between actionPerformed and doOperation.
     */
    VmMoveSubdiskDialog dlg;

    //IMethods

    /**
     * Set the subdisk vector to an empty vector.
     */
    private final void initFields() {
        sdVector = new Vector();
    }

    public SubDiskMoveAction(VmSubdisk sd) {
        super(VxVmCommon.resource.getText( "MOVE_ID"));
        initFields();
        sdVector.add(sd);
    }

    public SubDiskMoveAction(Vector subdisks) {
        super(VxVmCommon.resource.getText( "MOVE_ID"));
        initFields();
        // Replaces the list initFields created with the caller's vector.
        sdVector = subdisks;
    }

    public void actionPerformed(ActionEvent ae) {
        if (sdVector != null) {
            // Only element 0 is given to the dialog. An empty list throws here.
            VmSubdisk subdisk = ( VmSubdisk)sdVector.elementAt(0);
            VBaseFrame jf = VISISCommon.getActiveFrame();
            dlg = new VmMoveSubdiskDialog(
                    jf,
                    subdisk,
                    this
                    );
            dlg.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        VmSubdisk subdisk = ( VmSubdisk)sdVector.elementAt(0);
        VmSubdiskMove op = dlg.getMoveSubdiskOp();
        // Marked asynchronous before configuring and running, and any task returned is passed to
        // setTask for tracking.
        op.setAsynchronous(true);
        configureOperation(op);
        OperationResponse or = op.doOperation();
        VmProgress task = op.getTask();
        if (task != null) {
            setTask(task);
        }
        // An XError from doOperation is not caught and reaches the caller.
        return or;
    }
} // End SubDiskMoveAction
