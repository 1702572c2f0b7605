package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressClear;

/**
 * The ClearTask Action performs a clear operation on a given task.
 * The Action can be either selected from a popup menu or executed
 * from a JButton.
 */

public class TaskClearAction extends VmDefaultTaskAction {

    /**
     * Vector of tasks
     */
    private Vector tasks;

    /**
     * Listener event handler
     */
    public void actionPerformed(ActionEvent e) {
		
        // Only the first task in the vector is confirmed and cleared. The vector must hold at
        // least one VmProgress, or elementAt(0) throws.
        VBaseFrame mainFrame = VISISCommon.getActiveFrame();
		VmProgress task;

		// Pop up a confirmation dialog to make sure the user
		// is doing it on purpose.

		String title = VxVmCommon.getLocalizedDialogTitle("TASK_CLEAR_ID",
			((VmProgress)tasks.elementAt(0)).getIData());
		String message = VxVmCommon.resource.getText("ClearTask_Message");
        task = (VmProgress)tasks.elementAt(0);	

        // Nothing is cleared unless the dialog returns YES_ANSWER.
        int buttonPressed = VOptionPane.showConfirmationDialog (mainFrame,
			title, message,
			false, false);

		if (buttonPressed == VOptionPane.YES_ANSWER)
		{
			try
			{
				task = (VmProgress)tasks.elementAt(0);
				VmProgressClear progress = new VmProgressClear(task);
				progress.doOperation();
			} catch (XError err) {
				// A failed clear is only logged through Bug.warn. The error never reaches the
				// caller.
				Bug.warn (err);
			}
		}
    }

    
    /**
     * Initializes the ClearTask specific data structures.
     *
     * @see VmDefaultTaskAction
     */
    private final void initialize() {
	tasks = new Vector();
    }

    /**
     * Creates a new ClearTask Action for the given task.
     *
     * @param  task		task to clear
     * @see 		VmProgress
     */
    public TaskClearAction (VmProgress task) {
	super (VxVmCommon.resource.getText("TASK_CLEAR_ID"));
	initialize();
	tasks.add(task);
    }

    /**
     * Creates a new ClearTask Action for the given tasks.
     *
     * @param  tasks		tasks to clear
     * @see 		VmProgress
     */
    public TaskClearAction (Vector tasks) {
	super (VxVmCommon.resource.getText("TASK_CLEAR_ID"));
	initialize();
	// The caller's vector replaces the empty one from initialize and is kept by reference, so
	// later changes to it are seen here.
	this.tasks = tasks;
    }
}
