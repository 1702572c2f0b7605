/*
 * Swing action that asks the user to confirm, then has an AllocatorRequestHandler built on the
 * data's parent container cancel the task held in data. The same resource bundle supplies the
 * action's name and the confirmation dialog text. An XError from building the handler or from the
 * cancel request is shown in an error dialog owned by parentFrame.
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

public class CancelTaskAction extends AbstractAction {

   private IData           data;
   private AllocatorResource bundle;
   private Frame parentFrame;

    public void actionPerformed(ActionEvent e) {
         // The wait cursor goes on before the handler is built and stays on while the confirmation
         // dialog is open; both the normal return and the XError branch turn it off again.
         WaitCursorUtility.showWaitCursor(parentFrame);
	 AllocatorRequestHandler reqHandler = null;
	try {
	    	reqHandler = new AllocatorRequestHandler(data.getParentContainer());
		int ret = VOptionPane.showConfirmDialog(parentFrame, 
					bundle.getString("CONFIRM_TASK_CANCEL"),
					bundle.getString("CANCEL_TASK"),
					JOptionPane.YES_NO_OPTION);
		// Any answer other than Yes, including closing the dialog, skips the cancel and only
		// restores the cursor.
		if (ret == JOptionPane.YES_OPTION) {
                 	reqHandler.cancelTask(data);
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


    public CancelTaskAction (IData data) {
	// The bundle must be loaded before putValue below reads the action name from it.
	initBundle();

        this.data = data;
        // The owner frame is whichever frame is active when the action is built, not when it
        // fires.
        this.parentFrame = VISISCommon.getActiveFrame();
        putValue(Action.NAME, bundle.getString("CANCEL_TASK"));
    }
    public CancelTaskAction (IData data,Frame frame) {
	initBundle();

        this.data = data;
        this.parentFrame = frame;
        putValue(Action.NAME, bundle.getString("CANCEL_TASK"));
    }
}
