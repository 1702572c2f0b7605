package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressPause;

/**
 * The PauseTask Action performs a pause operation on a given task.
 * The Action can be either selected from a popup menu or executed
 * from a JButton.
 */

public class TaskPauseAction extends VmDefaultTaskAction {

    /**
     * Vector of tasks
     */
    private Vector tasks;

    /**
     * Listener event handler
     */
    public void actionPerformed(ActionEvent e) {
		
        // Only the first task is paused, so the vector must be non-empty. Later entries are
        // ignored.
        VBaseFrame mainFrame = VISISCommon.getActiveFrame();
		VmProgress task;

		// Pop up a confirmation dialog to make sure the user
		// is doing it on purpose.

		String title = VxVmCommon.getLocalizedDialogTitle("TASK_PAUSE_ID",
			((VmProgress)tasks.elementAt(0)).getIData());
		String message = VxVmCommon.resource.getText("PauseTask_Message");
        task = (VmProgress)tasks.elementAt(0);	
    
        // MessageFormat fills placeholder {0} of the resource text with the task name. Single
        // quotes in that text act as MessageFormat escapes.
        message = MessageFormat.format (message,
                  task.getName());

        int buttonPressed = VOptionPane.showConfirmationDialog (mainFrame,
			title, message,
			false, false);

		if (buttonPressed == VOptionPane.YES_ANSWER)
		{
			try
			{
				task = (VmProgress)tasks.elementAt(0);
				VmProgressPause progress = new VmProgressPause(task);
				progress.doOperation();
			} catch (XError err) {
				// A failed pause is logged through Bug.warn and not passed on.
				Bug.warn (err);
			}
		}
    }

    
    /**
     * Initializes the PauseTask specific data structures.
     *
     * @see VmDefaultTaskAction
     */
    private final void initialize() {
	tasks = new Vector();
    }

    /**
     * Creates a new PauseTask Action for the given task.
     *
     * @param  task		task to pause
     * @see 		VmProgress
     */
    public TaskPauseAction (VmProgress task) {
	super (VxVmCommon.resource.getText("TASK_PAUSE_ID"));
	initialize();
	tasks.add(task);
    }

    /**
     * Creates a new PauseTask Action for the given tasks.
     *
     * @param  tasks		tasks to pause
     * @see 		VmProgress
     */
    public TaskPauseAction (Vector tasks) {
	super (VxVmCommon.resource.getText("TASK_PAUSE_ID"));
	initialize();
	// The given vector is kept by reference in place of the one from initialize.
	this.tasks = tasks;
    }
}
