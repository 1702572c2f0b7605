package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.livelinks.LiveLinksUtil;
import vrts.vxvm.util.objects2.VmLinkSet;

/**
 * Action that deletes a linkset after the user has chosen one of the
 * delete options.
 */
public class LinksetDeleteAction extends VmDefaultTaskAction {

       /**
	 * The linkset for which the task is given.
	 */
	private VmLinkSet linkset;
	
	/**
	 * The active frame at the time of the confirmation dialog.
	 */
	private VBaseFrame frame;

/**
 * The main method used to set up the confirmation dialogs and invoke the controller
 * for handling of the model in the task.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
	
		frame = VISISCommon.getActiveFrame();
		Object[] options = {VxVmCommon.resource.getText("DELETE_LINKSET_OPTION_1"),
					VxVmCommon.resource.getText("DELETE_LINKSET_OPTION_2"),
					VxVmCommon.resource.getText("DELETE_LINKSET_OPTION_3") };
		// Returns the index of the chosen option, 0 to 2, or -1 when the dialog is closed without
		// a choice.
		int response = JOptionPane.showOptionDialog(frame,
			VxVmCommon.resource.getText("DELETE_LINKSET_WARNING"),
			VxVmCommon.resource.getText("DELETE_LINKSET_TITLE"),
			JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
			null, options, options[0]);
		try {
			boolean del_source = true;
			switch(response) {
				case 0: del_source = true;
					break;
				case 1: del_source = false;
					break;
			}
			// Only indexes 0 and 1 go on; option 2 or a closed dialog (-1) returns with nothing
			// deleted.
			if(response != 0 && response != 1)
				return;
			//code to call controller
			final boolean del_source_copy = del_source;
			LiveLinksUtil.deleteLinkset(linkset, del_source_copy);
		} catch(XError error) {
			// The error dialog has no parent; the log line reads number :: code :: description,
			// for example "5 :: 12 :: text".
			VOptionPane.showMessageDialog(null, error.getErrorDescription(), false);
			Bug.log(error.getErrorNumber()+" :: "+error.getErrorCode()+" :: "+error.getErrorDescription());

		}
}

/**
 * Constructs an action for the given linkset.
 *
 * @param   linkset vrts.vxvm.util.objects2.VmLinkSet
 */
public LinksetDeleteAction(VmLinkSet linkset) {
	// Unlike the other linkset actions, the frame is not captured here; it is set only when the
	// action runs.
	super(VxVmCommon.resource.getText("DELETE_LINKSET_ID"));
	this.linkset = linkset;
}

}
