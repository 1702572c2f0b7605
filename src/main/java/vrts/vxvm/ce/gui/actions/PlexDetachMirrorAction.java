/*
 * Detaches mirror plexes after the user confirms them through QueryConfirmation, running one
 * VmPlexDetachmirror for each confirmed plex; a null result from makeQuery means nothing is
 * detached. doOperation returns null, so all of the work happens in actionPerformed.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexDetachmirror;

/**
 * Handles user command of Detach Mirror on a plex
 */
public class PlexDetachMirrorAction
    extends VmDefaultTaskAction {
    private Vector plexes;

    public void actionPerformed(ActionEvent e) {
	String singleMessage;
	String multiMessage;
	Vector allPlexes;

	// The title uses the first plex's IData, so the selection must not be empty.
	String localizedTitle = VxVmCommon.getLocalizedDialogTitle(
	    "DETACH_MIRROR_ID",
	    ((VmPlex) plexes.elementAt(0)).getIData());
	singleMessage = VxVmCommon.resource.getText("PLEX_DET_MIRROR_MSG_ID");
	multiMessage = VxVmCommon.resource.getText("MULTI_PLEX_DET_MIRROR_MSG_ID");
	allPlexes = new Vector();

	allPlexes = new QueryConfirmation(localizedTitle,
	    singleMessage, multiMessage,
	    plexes).makeQuery();

	if (allPlexes != null) {
	    detachMirror(allPlexes);
	}

    } // actionPerformed()

    public void detachMirror(Vector plexes) {
	VmPlexDetachmirror op = null;
	VmPlex plex = null;

	// Each plex has its own try, so after an XError on one plex (the operation shows it) the
	// remaining plexes are still detached.
	for (int i = 0; i < plexes.size(); i++) {
	    try {
		plex = (VmPlex) plexes.elementAt(i);
		op = new VmPlexDetachmirror(plex);
		configureOperation(op);
		op.doOperation();
	    }
	    catch (XError err) {
	    }
	}
    }

    public OperationResponse doOperation() throws XError {
	return null;
    }

    /**
     * A single plex is wrapped in a one-element vector, so both constructors lead to the same list
     * handling.
     */
    public PlexDetachMirrorAction(VmPlex plex) {
	super(VxVmCommon.resource.getText("DETACH_MIRROR_ID"));
	plexes = new Vector();
	plexes.add(plex);
    }

    /**
     * The caller's vector is stored as it is and read only when the action runs.
     */
    public PlexDetachMirrorAction(Vector plexpath) {
	super(VxVmCommon.resource.getText("DETACH_MIRROR_ID"));
	plexes = plexpath;
    }
}
