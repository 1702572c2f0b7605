/*
 * Swing action that asks the user to confirm, then has an AllocatorRequestHandler built on the
 * data's parent container clear the finished tasks for data. The same bundle supplies the action
 * name and dialog texts. An XError raised while building the handler or sending the request is
 * turned into an error message and a title by AllocatorRequestHandler and shown in a dialog owned
 * by parentFrame.
 */
package vrts.salloc.task.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.util.VISISCommon;

public class ClearFinishedTasksAction extends AbstractAction {

   private IData           data;
   private AllocatorResource bundle;
   private Frame parentFrame;

    public void actionPerformed(ActionEvent e) {
         // The cursor is switched to waiting before the handler is created and stays that way
         // through the confirmation dialog; it is reset on the normal path and in the XError
         // handler.
         WaitCursorUtility.showWaitCursor(parentFrame);
	 AllocatorRequestHandler reqHandler = null;
	try {
	    	reqHandler = new AllocatorRequestHandler(data.getParentContainer());
		int ret = VOptionPane.showConfirmDialog(parentFrame, 
					bundle.getString("CONFIRM_TASK_DELETE"),
					bundle.getString("CLEAR_FINISHED_TASKS"),
					JOptionPane.YES_NO_OPTION);
		// Only an explicit Yes sends the clear request; No or closing the dialog just restores the
		// cursor.
		if (ret == JOptionPane.YES_OPTION) {
                 	reqHandler.clearFinishedTasks(data);
                    }	
    		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;

           }catch (XError err) {
	    //unset wait cursor before error message box is shown;
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    String errMessage = AllocatorRequestHandler.getFormattedString(err);
	    String errorLabel = AllocatorRequestHandler.getProductName(err);
	    VOptionPane.showMessageDialog(parentFrame,errMessage,errorLabel,JOptionPane.ERROR_MESSAGE);
	    return;
         }

    }
 private final void initBundle() {
        bundle 				= AllocatorLocalizedResource.getBundle ("vrts/salloc/i18n/AllocatorResourceBundle");
    }


    public ClearFinishedTasksAction (IData data) {
	// initBundle runs first because putValue below needs the bundle for the action name.
	initBundle();

        this.data = data;
        // The owner frame is taken once at construction from the currently active frame.
        this.parentFrame = VISISCommon.getActiveFrame();
        putValue(Action.NAME, bundle.getString("CLEAR_FINISHED_TASKS"));
    }
    public ClearFinishedTasksAction (IData data,Frame frame) {
	initBundle();

        this.data = data;
        this.parentFrame = frame;
        putValue(Action.NAME, bundle.getString("CLEAR_FINISHED_TASKS"));
    }
}
