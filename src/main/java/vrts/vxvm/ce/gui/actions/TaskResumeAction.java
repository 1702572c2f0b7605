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
import vrts.vxvm.util.objects2.VmProgressResume;

/**
 * The ResumeTask Action performs a resume operation on a given task.
 * The Action can be either selected from a popup menu or executed
 * from a JButton.
 */

public class TaskResumeAction extends VmDefaultTaskAction {

    /**
     * Vector of tasks
     */
    private Vector tasks;

    /**
     * Listener event handler
     */
    public void actionPerformed(ActionEvent e) {
		
        // The title, message and operation all use only the first task. An empty vector makes
        // elementAt(0) throw.
        VBaseFrame mainFrame = VISISCommon.getActiveFrame();
		VmProgress task;

		// Pop up a confirmation dialog to make sure the user
		// is doing it on purpose.

		String title = VxVmCommon.getLocalizedDialogTitle("TASK_RESUME_ID",
			((VmProgress)tasks.elementAt(0)).getIData());
		String message = VxVmCommon.resource.getText("ResumeTask_Message");
        task = (VmProgress)tasks.elementAt(0);	
    
        // The task name goes into placeholder {0} of the resource text. Single quotes there follow
        // MessageFormat quoting rules.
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
				VmProgressResume progress = new VmProgressResume(task);
				progress.doOperation();
			} catch (XError err) {
				// A failed resume is only logged through Bug.warn. The caller sees no error.
				Bug.warn (err);
			}
		}
    }

    
    /**
     * Initializes the ResumeTask specific data structures.
     *
     * @see VmDefaultTaskAction
     */
    private final void initialize() {
	tasks = new Vector();
    }

    /**
     * Creates a new ResumeTask Action for the given task.
     *
     * @param  task		task to resume
     * @see 		VmProgress
     */
    public TaskResumeAction (VmProgress task) {
	super (VxVmCommon.resource.getText("TASK_RESUME_ID"));
	initialize();
	tasks.add(task);
    }

    /**
     * Creates a new ResumeTask Action for the given tasks.
     *
     * @param  tasks		tasks to resume
     * @see 		VmProgress
     */
    public TaskResumeAction (Vector tasks) {
	super (VxVmCommon.resource.getText("TASK_RESUME_ID"));
	initialize();
	// The caller's vector is stored as is, not copied, so additions made by the caller afterwards
	// are included.
	this.tasks = tasks;
    }
}
