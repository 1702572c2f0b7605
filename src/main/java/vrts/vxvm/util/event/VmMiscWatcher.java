/*
 * Keeps a listener informed as disk groups, volumes, volume sets and cache volumes appear or
 * disappear under a VmMisc object. The constructor creates three id maps and, outside web mode,
 * registers for add, delete, child-relation, cache-listen and snapshot events. It then fills the
 * maps from the object's current disk groups, volumes and volume sets. onChange sorts each change
 * notification by event pattern and object type and forwards it to the VmMiscListener through
 * private add and remove helpers, which keep the maps in step. cleanup unregisters the same events
 * before the superclass cleanup runs.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VmMiscWatcher extends VmObjectWatcher {

    /**
     * Each of the three maps stores an id as both key and value, so it works as a set of ids
     * already reported; put on an id that is already present only overwrites it, so duplicates do
     * no harm.
     */
    private HashMap volume_ids;
    private HashMap vset_ids;
    private HashMap dg_ids;

    public void onChange(ChangeNotification changeNotification) {

	// The superclass handles task add and delete first; its early returns only leave that method,
	// so every notification still reaches the checks below.
	super.onChange(changeNotification);
	
	String event = changeNotification.getNotificationId();

	// A child-relation change on a disk group is treated as a possible volume addition, found by
	// comparing the group's current volumes with volume_ids rather than by using the notified id.
	if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.relation.child")) {

	    // A relational object was added or removed in a parent

	    if (changeNotification.getObjectType().equals(Codes.vrts_vxvm_diskgroup) &&
		objectListener != null) {
		// If building any volume throws InvalidTypeException, the rest of the batch is dropped
		// silently; volumes already reported stay recorded, and the others stay out of volume_ids.
		try {

		    Vector current_volume_ids =
			createIdVector(VmObjectFactory.getVolumes(((VmMisc)object).getIData()));
		 
		    // getAddedObjects is given the tracked map and the current id vector; each id it
		    // returns is turned back into a volume from the object's data and passed to addVolume,
		    // which also records it.
		    Vector added_volume_ids = getAddedObjects(volume_ids, current_volume_ids);
		    for (int si=0; si<added_volume_ids.size(); si++) {
			VxObjID id = (VxObjID)added_volume_ids.elementAt(si);
			VmVolume volume = VmObjectFactory.createVolume(VmObjectFactory.getIDataFromId(((VmMisc)object).getIData(), id));
			if (id != null) {
			    addVolume(volume);
			}
		    }
		} catch (InvalidTypeException ite) {}

		return;						
	    }
	} else if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.object.delete")) {

	    // An object was deleted

	    String type = changeNotification.getObjectType();
	    VxObjID xid;
	    
	    // Plain volumes and volume-set members share volume_ids, so a delete of either kind
	    // reaches the listener only if the id was recorded at start-up or by a later add.
	    if ((type.equals(Codes.vrts_vxvm_volume) || type.equals(Codes.vrts_vxvm_vset_volume)) && objectListener != null) {
		
		// It was a volume that was deleted

		xid = changeNotification.getObjectId();
		if (xid == null) return;

		if (volume_ids.containsKey(xid)) {
		    removeVolume(xid);
		}
	    }

	    
	    // Cache volume deletes go to the listener without a map lookup, and volume_ids is left
	    // unchanged here.
	    if (type.equals(Codes.vrts_vxvm_cache_volume) && objectListener != null) {
		// It was a cache volume that was deleted

		xid = changeNotification.getObjectId();
		if (xid == null) return;

		removeCache(xid);
	    }


	    if (type.equals(Codes.vrts_vxvm_diskgroup) && objectListener != null) {

		// It was a diskgroup that was deleted

		xid = changeNotification.getObjectId();
		if (xid == null) return;

		if (dg_ids.containsKey(xid)) {
		    removeDiskGroup(xid);
		}

	    } 

	    if (type.equals(Codes.vrts_vxvm_volume_set) && objectListener != null) {

		// It was a volume set that was deleted

		xid = changeNotification.getObjectId();
		if (xid == null) return;

		if (vset_ids.containsKey(xid)) {
		    removeVolumeSet(xid);
		}
	    }


	    // Each delete notification ends here, whatever its type.
	    return;
	} else if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.object.add")) {

	    // An object was added

	    String object_type = changeNotification.getObjectType();
					    
	    // Adds build the new object straight from the notification's id rather than comparing
	    // lists; the add helpers record the id even if it was already tracked, since put just
	    // overwrites.
	    if (object_type.equals(Codes.vrts_vxvm_diskgroup)) {

		// It was a diskgroup that was added
		
		if (objectListener != null) {
		    VxObjID object_id = changeNotification.getObjectId();
		    if (object_id == null) return;

		    try {
			// An InvalidTypeException while building the object means the notification is neither
			// reported nor recorded.
			VmDiskGroup dg = new VmDiskGroup(VmObjectFactory.getIDataFromId(((VmMisc)object).getIData(), object_id));
			addDiskGroup(dg);
		    } catch (InvalidTypeException ite) {}
		}

		return;						
	    } else if (object_type.equals(Codes.vrts_vxvm_volume_set)) {

		// It was a volume set that was added

		if (objectListener != null) {
		    VxObjID object_id = changeNotification.getObjectId();
		    if (object_id == null) return;
		    try {
			VmVolumeSet vs = new VmVolumeSet(VmObjectFactory.getIDataFromId(((VmMisc)object).getIData(), object_id));
			addVolumeSet(vs);
		    } catch (InvalidTypeException ite) {}
		}
		
		return;						
	    } else if (object_type.equals(Codes.vrts_vxvm_volume)) {

		// It was a volume that was added

		if (objectListener != null) {
		    VxObjID object_id = changeNotification.getObjectId();
		    if (object_id == null) return;
		    try {
			VmVolume vol = new VmVolume(VmObjectFactory.getIDataFromId(((VmMisc)object).getIData(), object_id));
			addVolume(vol);
		    } catch (InvalidTypeException ite) {}
		}
		
		return;						
	    } else if (object_type.equals(Codes.vrts_vxvm_volume) || 
		       object_type.equals(Codes.vrts_vxvm_vset_volume) ||
		       object_type.equals(Codes.vrts_vxvm_cache_volume)) {

		// It was a volume in a volume set that was added or a cache volume

		if (objectListener != null) {
		    // Plain volumes are caught by the branch above, so this branch only receives
		    // volume-set members and cache volumes, which are reported through addVolume and
		    // recorded in volume_ids like ordinary volumes.
		    VxObjID object_id = changeNotification.getObjectId();
		    if (object_id == null) return;
		    try {
			VmVolume vol = new VmVolume(VmObjectFactory.getIDataFromId(((VmMisc)object).getIData(), object_id));
			addVolume(vol);
		    } catch (InvalidTypeException ite) {}
		}
		
		return;						
	    }
	} else if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.cache.listen")) {
	       ((VmMiscListener)objectListener).listen();
	}

    }

    public void onEvent(EventNotification eventNotification) {

	// Only the snapshot-changed event is acted on, and the listener receives the watched object
	// itself rather than an id.
	String event = eventNotification.getNotificationId();

	if (EventTreeModel.eventMatch(container, event, "event.vrts.vxvm.snap.changed")) {
		((VmMiscListener)objectListener).snapChanged((VmMisc)object);
	} 
    }


    /**
     * Fills volume_ids from the object's volumes plus its volume-set member volumes, which are
     * appended onto the vector that getVolumes returned; if getVolumes returns null, neither list
     * is recorded.
     */
    private final void initVolumes() {
	// Capture the ids of the current objects
       Vector augTmpVolV = VmObjectFactory.getVolumes(((VmMisc)object).getIData());
       
       if(augTmpVolV != null)
           augTmpVolV.addAll(VmObjectFactory.getVSetVolumes(((VmMisc)object).getIData()));
       if(augTmpVolV != null){
	    for (int i=0; i<augTmpVolV.size(); i++) {
		VmVolume volume = (VmVolume)augTmpVolV.elementAt(i);
		volume_ids.put(volume.getId(), volume.getId());
	    }
       }
    }

    private final void removeCache(VxObjID id)
    {
	    ((VmMiscListener)objectListener).removeCache(id);
    }

    /**
     * Each add and remove helper notifies the listener first and then updates its map, so the map
     * matches what the listener has been told.
     */
    private final void removeVolume(VxObjID id) {
	((VmMiscListener)objectListener).removeVolume(id);
	volume_ids.remove(id);
    }

    private final void addVolume(VmVolume volume) {
	((VmMiscListener)objectListener).addVolume(volume);
	volume_ids.put(volume.getId(), volume.getId());
    }

    /**
     * Unlike initVolumes, this method and initDiskGroups expect the factory to return a non-null
     * vector.
     */
    private final void initVolumeSets() {
	// Capture the ids of the current objects
	Vector current_volume_sets = VmObjectFactory.getVolumeSets(((VmMisc)object).getIData());
	for (int i=0; i<current_volume_sets.size(); i++) {
	    VmVolumeSet vset = (VmVolumeSet)current_volume_sets.elementAt(i);
	    vset_ids.put(vset.getId(), vset.getId());
	}
    }

    private final void removeVolumeSet(VxObjID id) {
	((VmMiscListener)objectListener).removeVolumeSet(id);
	vset_ids.remove(id);
    }

    private final void addVolumeSet(VmVolumeSet vs) {
	((VmMiscListener)objectListener).addVolumeSet(vs);
	vset_ids.put(vs.getId(), vs.getId());
    }

    private final void initDiskGroups() {
	// Capture the ids of the current objects
	Vector current_dgs = VmObjectFactory.getDiskGroups(((VmMisc)object).getIData());
	for (int i=0; i<current_dgs.size(); i++) {
	    VmDiskGroup dg = (VmDiskGroup)current_dgs.elementAt(i);
	    dg_ids.put(dg.getId(), dg.getId());
	}
    }

    private final void removeDiskGroup(VxObjID id) {
	((VmMiscListener)objectListener).removeDiskGroup(id);
	dg_ids.remove(id);
    }

    private final void addDiskGroup(VmDiskGroup dg) {
	((VmMiscListener)objectListener).addDiskGroup(dg);
	dg_ids.put(dg.getId(), dg.getId()); // put does an overwrite
    }

    /**
     * Unregisters exactly the thirteen events the constructor registers; the superclass then
     * clears the listener and drops its task events.
     */
    public void cleanup() {
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.add");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.add");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_vset_volume.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_vset_volume.object.add");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_cache_volume.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_cache_volume.object.add");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume_set.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume_set.object.add");
	unregisterForEvent("event.vrts.dom.cache.listen");
	unregisterForEvent("event.vrts.vxvm.snap.changed");
	super.cleanup();
    }

    private final void initIdMaps() {
	volume_ids = new HashMap();
	vset_ids = new HashMap();
	dg_ids = new HashMap();
    }

    public VmMiscWatcher(VmMisc object) {
	super(object);

	// The maps must exist before the init methods below fill them and before any handler looks ids
	// up.
	initIdMaps();

	// In web mode nothing is registered here, but the maps are still filled below.
	if (!VISISCommon.getWeb()) {
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.add");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.add");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_vset_volume.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_vset_volume.object.add");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_cache_volume.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_cache_volume.object.add");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_volume_set.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_volume_set.object.add");
	    registerForEvent("event.vrts.dom.cache.listen");
	    registerForEvent("event.vrts.vxvm.snap.changed");
	}
	initDiskGroups();
	initVolumes();
	initVolumeSets();
    }
    
}
