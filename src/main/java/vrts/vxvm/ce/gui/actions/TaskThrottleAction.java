package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.tasktasks.VmTaskThrottleDialog;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * The TaskThrottleAction Action performs a throttle operation on a given task.
 * The Action can be either selected from a popup menu or executed
 * from a JButton.
 */

public class TaskThrottleAction extends VmDefaultTaskAction {

    /**
     * Object on which we would like to perform the operation.
     */
    private VmProgress task;

    /**
     * Dialog that receives parameters of the operation
     */
    private VmTaskThrottleDialog taskDialog;

    /**
     * Listener event handler
     */
    public void actionPerformed(ActionEvent e) {
	VBaseFrame frame = VISISCommon.getActiveFrame();
	// A new dialog is built on every invocation and receives this action along with the task.
	taskDialog = new VmTaskThrottleDialog(frame, task, this);
	taskDialog.setVisible(true);
    }

    /**
     * Creates a throttle action on the given task
     * @param	task	progress report
     * @see 		VmProgress
     */
    public TaskThrottleAction (VmProgress task) {
	super (VxVmCommon.resource.getText("TASK_THROTTLE_ID"));
	// The task is stored as given. A null value is not rejected here.
	this.task = task;
    }
}
