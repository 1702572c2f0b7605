/*
 * Splits a subdisk. actionPerformed shows a split dialog bound to this action. doOperation runs
 * the operation the dialog produced and records its progress task, so it needs actionPerformed to
 * have run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmSplitSubdiskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;

//--- Class SubDiskSplitAction ----------------
public class
SubDiskSplitAction extends VmDefaultTaskAction {
    VmSubdisk subDisk;
    /**
     * Package-private. It is set on each trigger and read by doOperation.
     */
    VmSplitSubdiskDialog dlg;

    public SubDiskSplitAction(VmSubdisk subdisk) {
        super(VxVmCommon.resource.getText( "SPLIT_ID"));
        this.subDisk = subdisk;
    }

    public void actionPerformed(ActionEvent ae) {
        VBaseFrame jf = VISISCommon.getActiveFrame();
        dlg = new VmSplitSubdiskDialog(
                jf,
                subDisk,
                this
                );
        dlg.setVisible(true);

    }

    public OperationResponse doOperation() throws XError {
        // The dialog supplies a generic VmOperation, which is configured before it runs.
        VmOperation split = dlg.getSplitSubdiskOp();
        configureOperation(split);
        OperationResponse or  = split.doOperation();
        VmProgress task = split.getTask();
        // setTask is called only for a non-null task. An XError propagates.
        if (task != null) {
            setTask(task);
        }
        return or;
    }
} // End SubDiskSplitAction
