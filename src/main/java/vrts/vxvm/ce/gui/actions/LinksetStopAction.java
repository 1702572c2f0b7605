/*
 * Stops the chosen linkset after the user confirms in a dialog whose default answer is No. Only a
 * Yes answer reaches LiveLinksUtil.stopLinkset, and an XError from the stop is shown in a message
 * box and written to the log.
 */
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
 * Handles user stopLinkset.
 */
public class LinksetStopAction extends VmDefaultTaskAction {
    private VmLinkSet linkset; // selected linkset
    private VBaseFrame frame; // parent frame of the dialog

    public void actionPerformed(ActionEvent e) {
	// Display the confirmation dialog
	frame = VISISCommon.getActiveFrame();
	int linkStatus =
	    VOptionPane.showDefaultNoConfirmationDialog(frame,
	    VxVmCommon.resource.getText("STOP_LINKSET_TITLE"),
	    VxVmCommon.resource.getText("STOP_LINKSET_QUESTION"),
	    true,
	    false,
	    true);

	// Any answer other than YES_ANSWER skips the stop and leaves the linkset as it is.
	if (linkStatus == VOptionPane.YES_ANSWER) {
	    try {
		LiveLinksUtil.stopLinkset(linkset);
	    } catch (XError error) {
		VOptionPane.showMessageDialog(null,
		    error.getErrorDescription(),
		    false);
		Bug.log(error.getErrorNumber() + " :: " + error.getErrorCode()
		    + " :: " + error.getErrorDescription());
	    }
	}
    } // actionPerformed()

    /**
     * Constructor.
     */
    public LinksetStopAction(VmLinkSet linkset) {
	super(VxVmCommon.resource.getText("STOP_LINKSET_ID"));
	this.linkset = linkset;
    }
}
