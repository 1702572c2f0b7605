/*
 * Lets the user start the chosen linkset: a StartLinksetDialog collects the choices, and only when
 * it reports OK is the start passed to LiveLinksUtil together with the dialog's
 * preserve-link-updates setting. A failed start is shown to the user in a message box and written
 * to the log.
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
import vrts.vxvm.ce.gui.livelinks.ui.StartLinksetDialog;
import vrts.vxvm.util.objects2.VmLinkSet;

/**
 * Handles user startLinkset.
 */
public class LinksetStartAction extends VmDefaultTaskAction {
    private VmLinkSet linkset; // selected linkset
    private VBaseFrame frame; // parent frame of the dialog

    public void actionPerformed(ActionEvent e) {
	StartLinksetDialog dialog = new StartLinksetDialog(frame, linkset,
	    VxVmCommon.resource.getText("START_LINKSET_TITLE"));
	dialog.setVisible(true);

	// invoked start linkset task only if OK pressed.
	if (dialog.isOkPressed()) {
	    try {
		LiveLinksUtil.startLinkset(linkset, dialog.preserveLinkUpdates());
	    } catch (XError error) {
		VOptionPane.showMessageDialog(null,
		    error.getErrorDescription(),
		    false);
		// Logs the error number, code and description joined by " :: ", after the user has already
		// seen the description.
		Bug.log(error.getErrorNumber() + " :: " + error.getErrorCode()
		    + " :: " + error.getErrorDescription());
	    }
	}
    }

    /**
     * Constructor.
     */
    public LinksetStartAction(VmLinkSet linkset) {
	super(VxVmCommon.resource.getText("START_LINKSET_ID"));
	this.linkset = linkset;
	// The parent frame is fixed when the action is built, not when it runs.
	frame = VISISCommon.getActiveFrame();
    }
}
