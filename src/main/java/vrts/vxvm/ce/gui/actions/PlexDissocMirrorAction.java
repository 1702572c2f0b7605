/*
 * Dissociates mirror plexes after the user confirms them through QueryConfirmation: each confirmed
 * plex gets its own VmPlexDissocmirror, and a null confirmation result does nothing. doOperation
 * returns null, so only actionPerformed does the work.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexDissocmirror;

/**
 * Handles user command of Dissociate mirror on a plex
 */
public class PlexDissocMirrorAction
    extends VmDefaultTaskAction {
    private Vector plexes;

    public void actionPerformed(ActionEvent e) {
	String singleMessage;
	String multiMessage;
	Vector allPlexes;

	// The first plex's IData sets the title, so an empty selection makes elementAt(0) throw.
	String localizedTitle = VxVmCommon.getLocalizedDialogTitle(
	    "DISSOCIATE_MIRROR_ID",
	    ((VmPlex) plexes.elementAt(0)).getIData());
	singleMessage = VxVmCommon.resource.getText("PLEX_DESS_MIRROR_MSG_ID");
	multiMessage = VxVmCommon.resource.getText("MULTI_PLEX_DESS_MIRROR_MSG_ID");
	allPlexes = new Vector();

	allPlexes = new QueryConfirmation(localizedTitle,
	    singleMessage, multiMessage,
	    plexes).makeQuery();

	if (allPlexes != null) {
	    dissocMirror(allPlexes);
	}
    } // actionPerformed()

    public void dissocMirror(Vector plexes) {
	VmPlexDissocmirror op = null;
	VmPlex plex = null;

	// Each plex has its own try, so an XError is logged and the remaining plexes are still
	// processed; the error is not passed on.
	for (int i = 0; i < plexes.size(); i++) {
	    try {
		plex = (VmPlex) plexes.elementAt(i);
		op = new VmPlexDissocmirror(plex);
		configureOperation(op);
		op.doOperation();
	    }
	    catch (XError err) {
		// The stack trace goes to standard error instead of through Bug.log, which some of the
		// other actions use.
		err.printStackTrace();
	    }
	}
    }

    public OperationResponse doOperation() throws XError {
	return null;
    }

    /**
     * One plex becomes a one-element vector, matching the Vector constructor.
     */
    public PlexDissocMirrorAction(VmPlex plex) {
	super(VxVmCommon.resource.getText("DISSOCIATE_MIRROR_ID"));
	plexes = new Vector();
	plexes.add(plex);
    }

    /**
     * Keeps the caller's vector as given; it is read only when the action runs.
     */
    public PlexDissocMirrorAction(Vector plexpath) {
	super(VxVmCommon.resource.getText("DISSOCIATE_MIRROR_ID"));
	plexes = plexpath;
    }
}
