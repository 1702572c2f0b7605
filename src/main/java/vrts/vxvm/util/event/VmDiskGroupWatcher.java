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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Keeps the ids of this disk group's disks, volumes and dissociated plexes, and turns object-model
 * events into listener calls. Each map stores an id as both key and value and serves as a set; it
 * is the baseline that decides whether an event means something new or something gone.
 */
public class VmDiskGroupWatcher extends VmObjectWatcher {

    private HashMap disk_ids;
    private HashMap volume_ids;
    private HashMap plex_ids;


    /**
     * Process ChangeNotification messages from this DiskGroup or its
     * Disks/Volumes/Plexes. If a message arrives from a Disk/Volume indicating
     * that is was deleted, and if that Disk/Volume is part of this DiskGroup,
     * it is removed from the DiskGroup.  If a new Disk/Volume appears within
     * the DiskGroup, it is added to the DiskGroup.
     *
     * @param notify ChangeNotification
     *
     */
    public void onChange(ChangeNotification notify) {

	// The base class handles the notification first; this method only adds the group's membership
	// tracking.
	super.onChange(notify);
	String idStr = notify.getNotificationId();

	// Disk/Volume/Plex parents to DiskGroup, assume created
	if (EventTreeModel.eventMatch(container, idStr,
			"event.vrts.dom.object.*.relation.child")) {
	    // A child relation on the group is not matched to one id; the group's current volumes and
	    // dissociated plexes are read again and compared with the maps. Each loop returns after
	    // the first id it handles, so at most one change is reported per notification, and any
	    // other differences remain for the next such event.
	    if (notify.getObjectType().equals(Codes.
				vrts_vxvm_diskgroup)
		&& objectListener != null) {
		try {
		    VmDiskGroup dg = (VmDiskGroup)object;

		    // volume
		    Vector orig_volIDs = createIdVector(dg.getVolumes());
		    Vector addedVolumeIDs = getAddedObjects(volume_ids,
							orig_volIDs);
		    for (int i = 0;i < addedVolumeIDs.size();i++) {
			VxObjID rID = (VxObjID)addedVolumeIDs.elementAt(i);
			VmVolume r = VmObjectFactory.createVolume(
			    VmObjectFactory.getIDataFromId(object.getIData(),
							   rID));
			if (rID != null) {
			    addVolume(r);
			    return;
			}
		    }

		    // add plexes
		    Vector plexIDs =
			createIdVector(((VmDiskGroup)object).
				       getDissociatedPlexes());

		    Vector addedPlexIDs = getAddedObjects(plex_ids, plexIDs);
		    for (int i = 0;i < addedPlexIDs.size();i++) {
			VxObjID rID = (VxObjID)addedPlexIDs.elementAt(i);
			VmPlex r = VmObjectFactory.createPlex(
			    VmObjectFactory.getIDataFromId(object.getIData(),
							   rID));
			if (rID != null) {
			    dissociatePlex(r);
			    return;
			}
		    }

		    // remove plexes
		    plexIDs =
			createIdVector(((VmDiskGroup)object).
				       getDissociatedPlexes());
		    Vector rmPlexIDs = getRemovedObjects(plex_ids, plexIDs);
		    for (int i = 0;i < rmPlexIDs.size();i++) {
			VxObjID rID = (VxObjID)rmPlexIDs.elementAt(i);
			VmPlex r = VmObjectFactory.createPlex(
			    VmObjectFactory.getIDataFromId(object.getIData(),
							   rID));
			if (rID != null) {
			    attachPlex(r);
			    return;
			}
		    }

		} catch (InvalidTypeException e) {
		}
	    }
	}

	// Volume/Disk delete
	else if (EventTreeModel.eventMatch(container, idStr,
				"event.vrts.dom.object.*.object.delete")) {
	    // removeVolume and removeDisk act only on ids in this group's maps, so deletes of objects
	    // belonging to other groups are ignored.
	    String type = notify.getObjectType();
	    if (type.equals(Codes.vrts_vxvm_volume)) {
		if (objectListener != null) {
		    removeVolume(notify.getObjectId());
		}
	    } else if (type.equals(Codes.vrts_vxvm_disk)) {
		if (objectListener != null) {
		    removeDisk(notify.getObjectId());
		}
	    }
	}

	// Disk parent changed: remove if known, else add if now in this group
	else if (EventTreeModel.eventMatch(container, idStr,
				"event.vrts.dom.object.*.relation.parent")) {
	    // A known disk whose parent changed is treated as leaving the group. An unknown disk is
	    // added only if its disk group now equals this one.
	    if (notify.getObjectType().equals(Codes.
				vrts_vxvm_disk)
		&& objectListener != null) {
		VxObjID rID = notify.getObjectId();
		if (disk_ids.containsKey(rID)) {
		    removeDisk(rID);
		} else {
		    VmDisk r = getDiskFromIContainer(notify);
		    if (r != null && r.getDiskGroup() != null
			&& (r.getDiskGroup()).equals(object))
			addDisk(r);
		}
	    }
	}
    }


   /**
    * Get the DiskGroup from the disks iContainer
    */
    private final VmDiskGroup getDiskGroupFromIContainer(ChangeNotification
							 notify) {
	VmDiskGroup dg = null;
	try {
	    dg = VmObjectFactory.createDiskGroup(
		VmObjectFactory.getIDataFromId(object.getIData(),
					       notify.getObjectId()));
	} catch (InvalidTypeException e) {
	}
	return dg;
    }


   /**
    * Get the Disk from the disks iContainer
    */
    private final VmDisk getDiskFromIContainer(ChangeNotification notify) {
	VmDisk Disk = null;
	try {
	    Disk = VmObjectFactory.createDisk(
		VmObjectFactory.getIDataFromId(object.getIData(),
					       notify.getObjectId()));
	} catch (InvalidTypeException e) {
	}
	return Disk;
    }


    /**
     * Get the Plex from the disks iContainer
     */
    private final VmPlex getPlexFromIContainer(ChangeNotification notify) {
	VmPlex Plex = null;
	try {
	    Plex = VmObjectFactory.createPlex(
		VmObjectFactory.getIDataFromId(object.getIData(),
					       notify.getObjectId()));
	} catch (InvalidTypeException e) {
	}
	return Plex;
    }


    /**
     * Init the volume list
     */
    private final void initVolumes() {
	VmDiskGroup dg = (VmDiskGroup)object;

	Vector volumes = dg.getVolumes();

	for (int i = 0;i < volumes.size();i++) {
	    VmVolume vol = (VmVolume)volumes.elementAt(i);
	    volume_ids.put(vol.getId(), vol.getId());
	}
    }

    /**
     * Init the plex list
     */
    private final void initPlexes() {

	VmDiskGroup dg = (VmDiskGroup)object;

	Vector plexes = dg.getDissociatedPlexes();

	for (int i = 0;i < plexes.size();i++) {
	    VmPlex p = (VmPlex)plexes.elementAt(i);
	    plex_ids.put(p.getId(), p.getId());
	}
    }


    /**
     * Remove the volume from the dg
     */
    private final void removeVolume(VxObjID id) {
	// Only ids still in the map reach the listener, so a repeated delete for the same volume is
	// reported once.
	if (volume_ids.containsKey(id)) {
	    ((VmDiskGroupListener)objectListener).removeVolume((VmDiskGroup)
								object, id);
	    volume_ids.remove(id);
	}
    }

    /**
     * Add the volume to the disk group
     */
    private final void addVolume(VmVolume vol) {
	((VmDiskGroupListener)objectListener).addVolume((VmDiskGroup)object,
							vol);
	volume_ids.put(vol.getId(), vol.getId());
    }


    /**
     * Record a newly dissociated plex and notify the listener
     */
    private final void dissociatePlex(VmPlex plex) {
	plex_ids.put(plex.getId(), plex.getId());
	((VmDiskGroupListener)objectListener).dissociatePlex(plex);
    }

    /**
     * Forget a plex that is no longer dissociated
     */
    private final void attachPlex(VmPlex plex) {
	plex_ids.remove(plex.getId());
    }


    /**
     * Init the disk list
     */
    private final void initDisks() {

	VmDiskGroup dg = (VmDiskGroup)object;

	Vector disks = dg.getDisks();

	for (int i = 0;i < disks.size();i++) {
	    VmDisk disk = (VmDisk)disks.elementAt(i);
	    disk_ids.put(disk.getId(), disk.getId());
	}
    }


    /**
     * Remove the disk from the dg
     */
    private final void removeDisk(VxObjID diskId) {
	if (disk_ids.containsKey(diskId)) {
	    ((VmDiskGroupListener)objectListener).removeDisk((VmDiskGroup)
							     object, diskId);
	    disk_ids.remove(diskId);
	}
    }

    /**
     * Add the disk to the disk group
     */
    private final void addDisk(VmDisk disk) {
	((VmDiskGroupListener)objectListener).addDisk((VmDiskGroup)object, disk);
	disk_ids.put(disk.getId(), disk.getId());
    }


    /**
     * Cleanup method unregisters interest in events
     */
    public void cleanup() {

	// Must list the same event ids the constructor registers.
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");

	super.cleanup();
   }


    /**
     * initialize the maps for disk, volume and plex ids
     */
    private final void initIdMaps() {
	disk_ids = new HashMap();
	volume_ids = new HashMap();
	plex_ids = new HashMap();
    }


   /**
    * Constructor for VmDiskGroupWatcher objects.
    */
    public VmDiskGroupWatcher(VmDiskGroup dg)
    {
       super(dg);
       // The maps must exist before the init methods fill them and before onChange reads them.
       initIdMaps();

       // Events are subscribed only outside web mode. The id maps are filled in either case.
       if (!VISISCommon.getWeb()) {
	  registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
	  registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
          registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
      	  registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");
         }
      	initDisks();
	initVolumes();
	initPlexes();
    }

}
