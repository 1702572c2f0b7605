/*
 * Joins subdisks. actionPerformed opens a join dialog over the subdisk list and hands it this
 * action. doOperation then runs the join operation the dialog built, after configuring it, and
 * records any progress task. doOperation needs actionPerformed to have run first, since it reads
 * dlg.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmJoinSubdiskDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskJoin;

//--- Class SubDiskJoinAction ----------------
public class
SubDiskJoinAction extends VmDefaultTaskAction {

    private Vector diskVector;
    /**
     * Package-private dialog. It is set in actionPerformed and read in doOperation.
     */
    VmJoinSubdiskDialog dlg;

    //IMethods

    /**
     * Set the subdisk vector to an empty vector.
     */
    private final void initFields() {
        // Both constructors call this first, so the single-subdisk constructor has a list to add
        // to.
        diskVector = new Vector();
    }

    public SubDiskJoinAction(VmSubdisk sd) {
        super(VxVmCommon.resource.getText( "JOIN_ID"));
        initFields();
        diskVector.add(sd);
    }

    public SubDiskJoinAction(Vector disks) {
        super(VxVmCommon.resource.getText( "JOIN_ID"));
        initFields();
        // Replaces the empty vector with the caller's vector, which may be null.
        this.diskVector = disks;
    }
    public void actionPerformed(ActionEvent ae) {
        // A null vector from the second constructor means no dialog opens.
        if (diskVector != null) {
            VBaseFrame jf = VISISCommon.getActiveFrame();
            dlg = new VmJoinSubdiskDialog(
                    jf,
                    diskVector,
                    this
                    );
            dlg.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        // Unlike the scan action, an XError here propagates to the caller instead of being logged.
        VmSubdiskJoin subDisk = dlg.getJoinSubdiskOp();
        configureOperation(subDisk);
        OperationResponse or  = subDisk.doOperation();
        VmProgress task = subDisk.getTask();
        // The task is recorded only when the operation returns one.
        if (task != null) {
            setTask(task);
        }
        return or;
    }
} // End SubDiskJoinAction
