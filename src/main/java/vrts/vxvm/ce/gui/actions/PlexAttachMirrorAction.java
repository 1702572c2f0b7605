/*
 * Attaches mirrors for plexes along one of two routes, chosen by whether the first plex belongs to
 * a volume. With a volume, QueryConfirmation confirms the selection and attachMirror starts an
 * asynchronous VmPlexAttachmirror for each confirmed plex. Without one, a VmAttachPlexDialog is
 * opened with this action, and doOperation runs the operation that the dialog builds.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.plextasks.VmAttachPlexDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexAttachmirror;

/**
 * Handles user command of Attach Mirror to a plex
 */
public class PlexAttachMirrorAction
    extends VmDefaultTaskAction {
    private Vector plexes;
    private VmAttachPlexDialog dialog;

    public void actionPerformed(ActionEvent e) {
	String singleMessage;
	String multiMessage;
	Vector allPlexes;

	// Only the first plex decides the route, and an empty selection makes elementAt(0) throw.
	VmPlex plex = (VmPlex) plexes.elementAt(0);
	if (plex.getVolume() != null) {
	    String localizedTitle = VxVmCommon.getLocalizedDialogTitle(
		"ATTACH_MIRROR_ID",
		((VmPlex) plexes.elementAt(0)).getIData());
	    singleMessage = VxVmCommon.resource.getText("PLEX_ATT_MIRROR_MSG_ID");
	    multiMessage = VxVmCommon.resource.getText("MULTI_PLEX_ATT_MIRROR_MSG_ID");
	    allPlexes = new Vector();

	    allPlexes =
		new QueryConfirmation(localizedTitle, singleMessage,
		multiMessage, plexes).makeQuery();

	    if (allPlexes != null) {
		attachMirror(allPlexes);
	    }
	}

	else {
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    dialog = new VmAttachPlexDialog(frame, plex, this);
	    dialog.setVisible(true);
	}
    } // actionPerformed()

    public void attachMirror(Vector plexes) {
	VmPlexAttachmirror op = null;
	VmPlex plex = null;

	// The try wraps the whole loop, so the first XError is logged and the remaining plexes are not
	// attached.
	try {
	    for (int i = 0; i < plexes.size(); i++) {
		plex = (VmPlex) plexes.elementAt(i);
		op = new VmPlexAttachmirror(plex);
		configureOperation(op);
		op.setAsynchronous(true);
		op.doOperation();
	    }
	}
	catch (XError err) {
	    Bug.log(err);
	}
    }

    public OperationResponse doOperation() throws XError {
	// dialog is set only by the no-volume branch of actionPerformed, so that branch must have run
	// before this call.
	VmPlexAttachmirror operation = dialog.getPlexAttachmirrorOp();
	configureOperation(operation);
	return operation.doOperation();
    }

    public PlexAttachMirrorAction(VmPlex plex) {
	super(VxVmCommon.resource.getText("ATTACH_MIRROR_ID"));
	plexes = new Vector();
	plexes.add(plex);
    }

    public PlexAttachMirrorAction(Vector plexpath) {
	super(VxVmCommon.resource.getText("ATTACH_MIRROR_ID"));
	plexes = plexpath;
    }
}
