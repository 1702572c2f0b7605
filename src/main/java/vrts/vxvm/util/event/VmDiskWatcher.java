package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmRegion;

/**
 * Keeps the ids of the regions (subdisks and gaps) on one disk, so that region changes on the disk
 * can be told apart as added or removed.
 */
public class VmDiskWatcher extends VmObjectWatcher {

    /* A map of all known region ids, used to detect added regions */
    private HashMap region_ids;


    /**
     * Process ChangeNotification messages from this
     * Disk.  If a message arrives from a Region indicating that it was deleted,
     * and if that Region is part of this Disk, it is removed from the Disk.  If
     * a new Region appears on the Disk, it is added to the Disk.
     *
     * @param notify ChangeNotification
     *
     */
    public void onChange(ChangeNotification notify) {

	super.onChange(notify);
	String event = notify.getNotificationId();

	if (EventTreeModel.eventMatch(container, event,
				"event.vrts.dom.object.*.object.delete")) {

	    String type = notify.getObjectType();

	    if ((type.equals(Codes.vrts_vxvm_subdisk) ||
		 type.equals(Codes.vrts_vxvm_gap))
		&& objectListener != null) {

		VxObjID diskId = notify.getObjectId();

		// Only ids already known for this disk are removed, so deletes of regions on other disks
		// are ignored.
		if (region_ids.containsKey(diskId)) {
		    removeRegion(diskId);
		}
	    }
	}

	else if (EventTreeModel.eventMatch(container, event,
				   "event.vrts.dom.object.*.relation.child")) {

	    // A child relation on a disk causes a rescan. Every region id that is not yet known is
	    // added if isRegionOnDisk accepts it, so one event can add several regions.
	    if (notify.getObjectType().equals(Codes.vrts_vxvm_disk)) {
	    if (objectListener != null) {
		try {
		    Vector addedRegions = getAddedRegion();
		    for (int i = 0;i < addedRegions.size();i++) {
			VxObjID rID = (VxObjID)addedRegions.elementAt(i);
			VmRegion rObject =  VmObjectFactory.createRegion(
				VmObjectFactory.getIDataFromId(object.getIData(),rID));
			if (VmObjectFactory.isRegionOnDisk((VmDisk)object,rObject)) {
				addRegion(rObject);
			}
		    }
		} catch (InvalidTypeException e) {
		}
	     }
	}
    }
  }


    /**
     * init the list of regions which we keep to determine new regions
     */
    private final void initRegions() {
    	Vector regions = VmObjectFactory.getRegionsOnDisk(object.getIData());
	for (int i = 0;i < regions.size();i++) {
	    VmRegion r = (VmRegion)regions.elementAt(i);
	    region_ids.put(r.getId(), r.getId());
	}
    }


    /**
     * Remove the Region
     */
    private final void removeRegion(VxObjID id) {
	((VmDiskListener)objectListener).removeRegion((VmDisk)object,id);
	// The listener is told before the id is forgotten.
	region_ids.remove(id);
    }


    /**
     * Add the Region to the disk
     */
    private final void addRegion(VmRegion region) {
	((VmDiskListener)objectListener).addRegion((VmDisk)object,region);
	region_ids.put(region.getId(), region.getId());
    }

    /**
     * Returns the ids of regions now on the disk that region_ids lacks. With known {a, b} and
     * current {a, b, c} the result is [c]. The map is not changed here, so a region rejected by
     * the caller is returned again on every rescan. Regions that have gone are not reported here;
     * they arrive through delete events.
     */
    public Vector getAddedRegion() {
	  HashMap orig_map = region_ids;
	  Vector new_map = new Vector();
	  Vector removeRegions = new Vector();
	  int count = 0;

	  // get a list of the current regions for an object container
	  Vector newRegions = VmObjectFactory.getRegionsOnDisk(object.getIData());
	  for (int i = 0;i < newRegions.size();i++) {
	     VmRegion r = (VmRegion)newRegions.elementAt(i);
	     new_map.add(r.getId());
	 }

	 // collect the region ids that are not yet known
	 for (int i = 0; i < new_map.size(); i++) {
	     VxObjID id = (VxObjID)new_map.elementAt(i);
	     boolean found = false;
	     if (orig_map.containsKey(id)) {
		      found = true;
	     }
	     if (!found) {
		       removeRegions.add(id);
	     }
	}
	return removeRegions;
    }


    /**
     * Cleanup method unregisters interest in events
     */
    public void cleanup() {

	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_gap.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.child");
	super.cleanup();
    }

    /**
     * Initialize the region ids map
     */
    private final void initRegionIds() {
	region_ids = new HashMap();
    }


    /**
     * Constructor for VmDiskWatcher objects.
     */
    public VmDiskWatcher(VmDisk d) {
	super(d);
	// The map must exist before initRegions fills it and before onChange reads it.
	initRegionIds();

	if (!VISISCommon.getWeb()) {
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_gap.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.child");
	}
	initRegions();
    }
}
