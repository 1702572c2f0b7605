/*
 * Tracks which subdisks belong to a watched plex and tells a VmPlexListener when subdisks join or
 * leave it, and when the plex is attached to a volume or dissociated. The constructor creates
 * subdisk_ids and, outside web mode, registers for subdisk delete, subdisk parent-relation, and
 * plex child- and parent-relation events. It then records the plex's current subdisks. onChange
 * picks a helper from the event pattern and object type, and each add or remove helper notifies
 * the listener and then updates subdisk_ids. cleanup unregisters those four events before the
 * superclass cleanup.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmPlexWatcher extends VmObjectWatcher {

    /**
     * Maps each id to itself and serves as the set of subdisks already reported for this plex.
     */
    private HashMap subdisk_ids;


    //
    // Event handlers
    //


    public void onChange(ChangeNotification changeNotification) {

	super.onChange(changeNotification);

	String event = changeNotification.getNotificationId();

	// This branch does not return, so a delete notification falls through to the pattern checks
	// that follow.
	if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.object.delete")) {
	    
	    // An object was deleted

	    String type = changeNotification.getObjectType();
	    if(type.equals(Codes.vrts_vxvm_subdisk) && objectListener!=null) {
		
		// It was a subdisk that was deleted

		VxObjID xid = changeNotification.getObjectId();
		if (xid == null) return;

		if (subdisk_ids.containsKey(xid)) {
		    removeSubdisk(xid);
		}
	    }
	} 

	if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.object.add")) {

	    // An object was added

	    String object_type = changeNotification.getObjectType();
					    
	    if (object_type.equals(Codes.vrts_vxvm_subdisk) && objectListener != null) {

		// It was a subdisk that was added

		try {
		    // The plex's full subdisk list is compared with subdisk_ids instead of using the
		    // notified id, and each new subdisk must also name this plex as its parent before it
		    // is reported.
		    Vector current_subdisk_ids = getAddedSubdisks();
		    for (int si=0; si<current_subdisk_ids.size(); si++) {
			VxObjID id = (VxObjID)current_subdisk_ids.elementAt(si);
			VmSubdisk subdisk = VmObjectFactory.createSubdisk(VmObjectFactory.getIDataFromId(((VmPlex)object).getIData(), id));
			if (subdisk.getPlex().equals((VmPlex)object)) {
			    addSubdisk(subdisk);
			}
		    }
		} catch (InvalidTypeException ite) {}
		
		return;						
	    }
	} else if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.relation.child")) {

	    // A relational object was added or removed in a parent

	    if (changeNotification.getObjectType().equals(Codes.vrts_vxvm_plex) &&
		objectListener != null) {

		try {

		    // A child-relation change on any plex runs the same comparison against this plex, so
		    // subdisks that joined without their own add notification are still reported.
		    Vector current_subdiskids = getAddedSubdisks();
		    for (int i=0; i<current_subdiskids.size(); i++) {
			VxObjID id = (VxObjID)current_subdiskids.elementAt(i);
			VmSubdisk subdisk = VmObjectFactory.createSubdisk(VmObjectFactory.getIDataFromId(((VmPlex)object).getIData(), id));
			if (subdisk.getPlex().equals((VmPlex)object)) {
			    addSubdisk(subdisk);
			}
		    }
		} catch (InvalidTypeException ite) {}
		
		return;						
	    }
	} else if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.relation.parent")) {

	    // The parent of an object has changed

	    String changed_type=changeNotification.getObjectType();

	    if (changed_type.equals(Codes.vrts_vxvm_subdisk)) {

		// It was a subdisk that's being added or removed to a plex

		if (objectListener != null) {

		    try {

			VxObjID xid = changeNotification.getObjectId();
			if (xid == null) return;

			VmSubdisk subdisk = VmObjectFactory.createSubdisk(VmObjectFactory.getIDataFromId(((VmPlex)object).getIData(), xid));
			VmPlex p = subdisk.getPlex();

			// There are three outcomes. A tracked subdisk whose plex is now null or another plex
			// is removed; for example, tracked subdisk S moved to plex Q gives p equal to Q, so S
			// is removed. An untracked subdisk on this plex is added, and any other case is
			// ignored. Because the null test comes first, p is non-null whenever equals is called
			// on it.
			if (subdisk_ids.containsKey(xid) && p == null) {		    
			    removeSubdisk(xid);
			} else if (subdisk_ids.containsKey(xid) && !p.equals((VmPlex)object)) {
			    removeSubdisk(xid);
			} else if (!subdisk_ids.containsKey(xid) && p != null && p.equals((VmPlex)object)) {
			    addSubdisk(subdisk);
			}

			return;
		    } catch (InvalidTypeException ite) {
			return;
		    }
		}
	    } else if (changed_type.equals(Codes.vrts_vxvm_plex) &&
		       objectListener != null) {

		// The parent of the plex has changed (perhaps it's just been deleted!)

		VxObjID xid = changeNotification.getObjectId();
		if (xid == null) return;

		// Only parent changes for this very plex matter. A plex that now has a volume is reported
		// as attached; one without a volume is reported only when its state is dissociated, and
		// otherwise nothing is sent.
		if (((VmPlex)object).getId().equals(xid)) {

		    // The parent change affects this plex
		   
		    VmVolume volume = ((VmPlex)object).getVolume();

		    if (volume != null) {

			attachPlex(volume);

		    } else {

			if (((VmPlex)object).getVxvmstate()  == PlexState.dissociated) {
			    dissociatePlex();
			}
		    }
		}

	    }
	}
    }


    //
    // Initialization and cleanup
    //

    // List of subdisks

    private final void initSubdisks() {

	// Capture the ids of the current objects

	Vector current_subdisks = ((VmPlex)object).getSubdisks();
	for (int i=0; i<current_subdisks.size(); i++) {
		VmSubdisk vmsub = (VmSubdisk)current_subdisks.elementAt(i);
		subdisk_ids.put(vmsub.getId(), vmsub.getId());
	}
    }

    //
    // Callback implementations
    //

    // Subdisks

    private final void removeSubdisk(VxObjID id) {
	((VmPlexListener)objectListener).removeSubdisk((VmPlex)object, id);
	subdisk_ids.remove(id);
    }

    private final void addSubdisk(VmSubdisk subdisk) {
	((VmPlexListener)objectListener).addSubdisk((VmPlex)object, subdisk);
	subdisk_ids.put(subdisk.getId(), subdisk.getId());
    }


    // Plexes

    private final void attachPlex(VmVolume volume) {
	((VmPlexListener)objectListener).attachPlex(volume, (VmPlex)object);
    }

    private final void dissociatePlex() {
	((VmPlexListener)objectListener).dissociatePlex((VmPlex)object);
    }

    /**
     * Works in two passes: it collects the ids of the plex's current subdisks, then keeps those
     * missing from subdisk_ids. For example, tracked A and B with current A, B and C returns [C].
     * Nothing is recorded here; the caller's addSubdisk does that. The local subdisk_ids refers to
     * the same map as the field.
     */
    public Vector getAddedSubdisks() {
	// Returns the ids of the plex's subdisks that are not tracked yet
	HashMap subdisk_ids = this.subdisk_ids;
	Vector current_subdisk_ids = new Vector();
	Vector current_subdisks = ((VmPlex)object).getSubdisks();
	for (int i=0; i<current_subdisks.size(); i++) {
	    VmSubdisk subdisk = (VmSubdisk)current_subdisks.elementAt(i);
	    current_subdisk_ids.add(subdisk.getId());
	}
	Vector added_subdisk_ids = new Vector();
	for (int si=0; si<current_subdisk_ids.size(); si++) {
	    VxObjID current_id = (VxObjID)current_subdisk_ids.elementAt(si);
	    if (!subdisk_ids.containsKey(current_id)) {
		added_subdisk_ids.add(current_id);
	    }
	}
	return added_subdisk_ids;
    }

    /**
     * Unregisters the four events the constructor registers; the superclass then clears the
     * listener and drops its task events.
     */
    public void cleanup() {
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.child");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent");
	super.cleanup();
    }

    private final void initSubdiskIds(){

	subdisk_ids = new HashMap();

    }
    public VmPlexWatcher(VmPlex object) {
	super(object);

	// The map must exist before initSubdisks fills it and before any handler checks it.
	initSubdiskIds();

       if (!VISISCommon.getWeb()) {
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.child");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent");
	}

	initSubdisks();
    }
    
}
