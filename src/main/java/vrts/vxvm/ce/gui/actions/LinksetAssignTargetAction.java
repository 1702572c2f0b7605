package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.livelinks.LiveLinksUtil;
import vrts.vxvm.util.objects2.VmLinkSet;

/**
 * Action that reverses a linkset by assigning its target, after
 * confirmation by the user.
 */
public class LinksetAssignTargetAction extends VmDefaultTaskAction {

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
	
		// Refreshed on each invocation, replacing the frame captured in the constructor, so the
		// dialog is owned by the frame active now.
		frame = VISISCommon.getActiveFrame();
		int response = VOptionPane.showDefaultNoConfirmationDialog(frame,
			VxVmCommon.resource.getText("REVERSE_LINKSET_TITLE"),
			VxVmCommon.resource.getText("REVERSE_LINKSET_QUESTION"),true,false,true);
		// Any answer but yes, closing the dialog included, returns before the linkset is touched.
		if (response != VOptionPane.YES_ANSWER) {
			return;
		}

  		try {
  			LiveLinksUtil.assignTarget(linkset);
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
public LinksetAssignTargetAction(VmLinkSet linkset) {
	super(VxVmCommon.resource.getText("REVERSE_LINKSET_ID"));
	this.linkset = linkset;
	frame = VISISCommon.getActiveFrame();
}

}
