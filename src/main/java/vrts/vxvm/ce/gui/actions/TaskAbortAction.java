/*
 * Aborts a running task after confirmation. The action may hold several VmProgress objects, but
 * the title, the message and the abort all use only the first one. Only a YES answer sends the
 * abort, and an XError from it is reported as a warning.
 */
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
import vrts.vxvm.util.objects2.VmProgressAbort;

/*----------------------------------------------------------*/
/*--- Class TaskAbortAction ---------------------------------*/
/*----------------------------------------------------------*/
public class
TaskAbortAction extends VmDefaultTaskAction {

    /**
     * Task list. It must hold at least one VmProgress when the action fires, since element 0 is
     * read unconditionally.
     */
    private Vector tasks;

    //IMethods

    /**
     * Set tasks to an empty vector.
     */
    private final void initFields() {
        tasks = new Vector();
    }

    //--------------------------------------------------------------------
    //IConstructor
    //--------------------------------------------------------------------
    public TaskAbortAction(VmProgress progress) {
        super(VxVmCommon.resource.getText( "TASK_ABORT_ID"));
        initFields();
        // initFields creates the list that this constructor adds its single task to.
        tasks.add(progress);
    }

    public TaskAbortAction(Vector objects) {
        super(VxVmCommon.resource.getText( "TASK_ABORT_ID"));
        initFields();
        // Replaces the fresh list with the caller's vector, shared by reference.
        tasks = objects;
    }

    public void actionPerformed(ActionEvent ae) {
        VBaseFrame jf = VISISCommon.getActiveFrame();

        // Localized against the first task's data. An empty list throws here.
        String title = VxVmCommon.getLocalizedDialogTitle(
                "TASK_ABORT_ID",
                (( VmProgress)tasks.elementAt(0)).getIData());

        String str = VxVmCommon.resource.getText("AbortTask_Message");
        VmProgress progress = ( VmProgress)tasks.elementAt(0);

        // The task name fills the first placeholder of the localized abort message.
        int choice = VOptionPane.showConfirmationDialog(
            jf,
            title,
            MessageFormat.format(
                str, progress.getName() ),
            false,
            false
        );
        if( choice == VOptionPane.YES_ANSWER ) {
            try {
                // Only element 0 is aborted, even when the list holds more tasks.
                VmProgress task = ( VmProgress)tasks.elementAt(0);
                VmProgressAbort op =
                        new VmProgressAbort(task);
                op.doOperation();
            } catch (XError e) {
                // The failure is reported as a warning and the action ends normally.
                Bug.warn(e);
            }
        }
    }

} // End TaskAbortAction
