/*
 * Listens for change notifications from a DOM container and calls changeView on the VmObjectUpdate
 * panel only when the changed disk group, disk, volume, subdisk or plex relates to what the panel
 * shows. By default onChange relates the change to the object currently selected through
 * ObjectUtility. After setIndependent it relates the change to a fixed table of disks instead. A
 * constructor, addDiskGroup or addDisk supplies the container. registerForEvent needs that
 * container, and plex notifications are looked up through it to find their volume.
 */
package vrts.vxvm.ce.gui.objview;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
* This class will be used to watch for any DOM notifications that affect any
* object in the VmObjectUpdate panel.
*/
public class VmDatabaseWatcher 
		  implements IDatabaseListener {
	/**
	 * Receives changeView whenever onChange decides a notification matters; set by every
	 * constructor.
	 */
	VmObjectUpdate	panel;
	IContainer	container;
	VxObjID		id;
	VxObjID		dgid;
	/**
	 * Disk ids gathered by addDisk and removeDisk; initialize creates it with room for 100
	 * entries.
	 */
	ArrayList	dids;
	IData		selObject;
	/**
	 * Disks that analyseThat checks in independent mode; each element is cast to VmDisk, so the
	 * vector must hold only VmDisk objects.
	 */
	private Vector	 table;
	/**
	 * Chooses the matching strategy in onChange: true means analyseThat against table, false means
	 * analyseThis against the current selection.
	 */
	private boolean	bIndependent;

	/**
	 * Only the first container seen is kept, so a later disk group from another container does not
	 * replace it. The disk group id is overwritten on every call.
	 */
	public void addDiskGroup(VmDiskGroup dg) {
	    if (container == null)
		container = dg.getIContainer();
	    dgid = dg.getId();
	}

	public void setObserveObject(IData obj) {
	    selObject = obj;
	}

	/**
	 * Like addDiskGroup, this adopts the disk's container only while none is set; the disk id is
	 * always appended, duplicates included.
	 */
	public void addDisk(VmDisk diss) {
	    if (container == null)
		container = diss.getIContainer();
	    dids.add(diss.getId());
	}

    /**
     * Removes the first matching id. The id must have been added before, since indexOf gives -1
     * for an unknown id and ArrayList.remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeDisk(VxObjID diss) {
        dids.remove(dids.indexOf(diss));
    }

	/**
	 * Needs a container from a constructor, addDiskGroup or addDisk; an XError from registration
	 * is swallowed, with only a debug warning.
	 */
	public void registerForEvent(String eventName) {
	    try {
	    	container.registerForEvent(this, eventName);
	    }
	    catch(XError e) {
	    	if (Bug.DEBUGWARN)
		    Bug.warn("ERROR: cannot register ");
	    }
	}
	
	/**
	 * Does nothing when no container was ever set, and swallows an XError, so it can be called
	 * during teardown regardless of registration state.
	 */
	public void unregisterForEvent(String eventName) {
	    try {
	    	if (container != null)
	    	container.unRegisterForEvent(this, eventName);
	    }
	    catch(XError e) {
		 
	    	if(Bug.DEBUGWARN) {
		    	Bug.warn("can't unregister");
		}
	}
    }

	/**
	 * Switches this watcher into table mode for good, since nothing resets bIndependent except
	 * initialize in the constructors.
	 */
	public void setIndependent(Vector tbl) {
	    bIndependent = true;
	    table = tbl;
	}

	/**
	 * Decides whether a change touches any disk in table, matching on object ids. A disk group
	 * change is matched by id, and disk, subdisk and volume changes by membership on a table disk.
	 * A plex change is mapped to its volume first; any other type returns false.
	 */
	private final boolean analyseThat(ChangeNotification nd) {
	    boolean bNeedUpdate = false;
	    String objType = nd.getObjectType();
	    VxObjID objId = nd.getObjectId();

	    if (objType.equals(Codes.vrts_vxvm_diskgroup)) {
	    	// Only the first disk's disk group is compared, so this branch assumes the table's disks
	    	// share one disk group.
	    	if (table != null && table.size() > 0) {
	    	VmDisk disk = (VmDisk)table.elementAt(0);
	    	VmDiskGroup vmDiskGroup  = disk.getDiskGroup();
	    	if (vmDiskGroup != null)
	    		if (vmDiskGroup.getId().equals(objId))
	    			bNeedUpdate = true;
	    	}
	    }

	    else if (objType.equals(Codes.vrts_vxvm_disk)) {
	    	if (table != null && table.size() > 0) {
		    	// An empty or null table leaves the result false for every type.
		    	for (int i =0; i < table.size(); i++) {
		    		VmDisk disk = (VmDisk)table.elementAt(i);
		    		if (disk.getId().equals(objId)) {
		    			bNeedUpdate = true;
		    			break;
		    		}
		    	}
	    	}
	    }

	    else if (objType.equals(Codes.vrts_vxvm_volume)) {
	    	if (table != null && table.size() > 0) {
		    	for (int i =0; i < table.size(); i++) {
		    		VmDisk disk = (VmDisk)table.elementAt(i);
		    		Vector volumes = disk.getVolumesOnDisk();
		    		if (volumes != null && volumes.size() > 0) {
		    			// break leaves only this inner loop; the outer loop keeps visiting disks,
		    			// but bNeedUpdate stays true once set. Example: table [d1, d2], volume V
		    			// only on d2; i=0 finds nothing, i=1, j=0 matches V, giving true.
		    			for (int j = 0; j < volumes.size(); j++) {
		    				VmVolume volume = (VmVolume)volumes.elementAt(j);
		    				if (volume.getId().equals(objId)) {
		    					bNeedUpdate = true;
		    					break;
		    				}
		    			}
		    		}
		    	}
	    	}
	    }

	    else if (objType.equals(Codes.vrts_vxvm_subdisk)) {
	    	if (table != null && table.size() > 0) {
		    	for (int i =0; i < table.size(); i++) {
		    		VmDisk disk = (VmDisk)table.elementAt(i);
		    		Vector subdisk = disk.getSubdisks();
		    		if (subdisk != null && subdisk.size() > 0) {
		    			for (int j = 0; j < subdisk.size(); j++) {
		    				VmSubdisk sd = (VmSubdisk)subdisk.elementAt(j);
		    				if (sd.getId().equals(objId)) {
		    					bNeedUpdate = true;
		    					break;
		    				}
		    			}
		    		}
		    	}
	    	}
	    }

	    else if (objType.equals(Codes.vrts_vxvm_plex)) {
	    	// A plex is found by asking the container for the notified id. A lookup error or type
	    	// mismatch yields null, and the change is then ignored.
	    	VmPlex p = getPlexFromIContainer(nd);
	    	if (p == null)
	    		return false;
	    	VmVolume vm = p.getVolume();
	    	if (vm == null)
	    		return false;
	    	// find whether this volume is on the disk
	    	if (table != null && table.size() > 0) {
		    	for (int i =0; i < table.size(); i++) {
		    		VmDisk disk = (VmDisk)table.elementAt(i);
		    		Vector volumes = disk.getVolumesOnDisk();
		    		if (volumes != null && volumes.size() > 0) {
		    			for (int j = 0; j < volumes.size(); j++) {
		    				VmVolume volume = (VmVolume)volumes.elementAt(j);
		    				if (volume.getId().equals(vm.getId())) {
		    					bNeedUpdate = true;
		    					break;
		    				}
		    			}
		    		}
		    	}
	    	}
	    }
	    return bNeedUpdate;
	}

	/**
	 * Same decision as analyseThat, but measured against the object currently selected in the GUI.
	 * A selected disk group, disk or volume is wrapped by VmObjectFactory and related to the
	 * changed object's id. With any other selection, every change of the five handled types
	 * counts.
	 */
	private final boolean analyseThis(ChangeNotification nd) {
	    boolean bNeedUpdate = false;
	    String objType = nd.getObjectType();
	    VxObjID objId = nd.getObjectId();

	    // The selection is read at notification time, so the result follows whatever is selected
	    // when the change arrives, not when the watcher was made.
	    IData obj = ObjectUtility.getSelectedObject();
	    if (obj.isA(Codes.vrts_vxvm_diskgroup)) { // if disk group
		VmDiskGroup dg = null;
		try {
			// If the factory rejects the type, dg stays null and the check below returns false.
			dg = VmObjectFactory.createDiskGroup(obj);
		} catch (InvalidTypeException e) {
		}
		
		if (dg == null)
			return false;

		if (objType.equals(Codes.vrts_vxvm_diskgroup)) {
		    if (dg.getId().equals(objId))
			bNeedUpdate = true;
		}

		else if (objType.equals(Codes.vrts_vxvm_disk)) {
		    Vector disks = dg.getAllDisks();
		    if (disks != null && disks.size() > 0)
			for (int i =0; i < disks.size(); i++) {
			    VmDisk disk = (VmDisk)disks.elementAt(i);
			    if (disk.getId().equals(objId)) {
				bNeedUpdate = true;
				break;
			    }
			}
		}

		else if (objType.equals(Codes.vrts_vxvm_volume)) {
		    Vector volumes = dg.getVolumes();
		    if (volumes != null && volumes.size() > 0) {
			for (int i =0; i < volumes.size(); i++) {
			    VmVolume volume = (VmVolume)volumes.elementAt(i);
			    if (volume.getId().equals(objId)) {
				bNeedUpdate = true;
				break;
			    }
			}
		    }
		}

		else if (objType.equals(Codes.vrts_vxvm_subdisk)) {
		    Vector subdisk = dg.getSubdisksForDg();
		    if (subdisk != null && subdisk.size() > 0) {
			for (int i =0; i < subdisk.size(); i++) {
			    VmSubdisk sd = (VmSubdisk)subdisk.elementAt(i);
			    if (sd.getId().equals(objId)) {
				bNeedUpdate = true;
				break;
			    }
			}
		    }
		}

		else if (objType.equals(Codes.vrts_vxvm_plex)) {
		    // The plex's volume decides the match: the change matters when that volume belongs to
		    // the selected disk group, compared by id.
		    VmPlex p = getPlexFromIContainer(nd);
		    if (p == null)
			return false;

		    VmVolume vp = p.getVolume();
		    if (vp == null)
			return false;

		    // the plex is affected if its volume is in this disk group

		    VmDiskGroup mdg  = vp.getDiskGroup();
		    if (mdg != null)
			if (dg.getId().equals(mdg.getId()))
			    bNeedUpdate = true;
		}
	    }

	    else if (obj.isA(Codes.vrts_vxvm_disk)) { // if Disk
		VmDisk d = null;
		try {
			 d = VmObjectFactory.createDisk(obj);
		} catch (InvalidTypeException e) {
		}
		
		if (d == null)
			return false;

		if (objType.equals(Codes.vrts_vxvm_diskgroup)) {
		    VmDiskGroup dg = d.getDiskGroup();
		    if (dg != null)
			if (dg.getId().equals(objId))
			    bNeedUpdate = true;
		}

		else if (objType.equals(Codes.vrts_vxvm_disk)) {
		    if (d.getId().equals(objId))
			bNeedUpdate = true;
		}

		else if (objType.equals(Codes.vrts_vxvm_volume)) {
		    Vector volumes = d.getVolumesOnDisk();
		    if (volumes != null && volumes.size() > 0) {
			for (int i =0; i < volumes.size(); i++) {
			    VmVolume volume = (VmVolume)volumes.elementAt(i);
			    if (volume.getId().equals(objId)) {
				bNeedUpdate = true;
				break;
			    }
			}
		    }
		}

		else if (objType.equals(Codes.vrts_vxvm_subdisk)) {
		    Vector subdisk = d.getSubdisks();
		    if (subdisk != null && subdisk.size() > 0) {
			for (int i =0; i < subdisk.size(); i++) {
			    VmSubdisk sd = (VmSubdisk)subdisk.elementAt(i);
			    if (sd.getId().equals(objId)) {
				bNeedUpdate = true;
				break;
			    }
			}
		    }
		}

		else if (objType.equals(Codes.vrts_vxvm_plex)) {
		    VmPlex p = getPlexFromIContainer(nd);
		    if (p == null)
			return false;
		    VmVolume vp = p.getVolume();
		    if (vp == null)
			return false;

		    // go for each of the disks this volume lies on
		    // and check whether it is the selected disk

		    Vector disks = vp.getDisksForVolume();
		    if (disks != null && disks.size() > 0) {
			for (int i = 0; i < disks.size(); i++) {
			    VmDisk disk = (VmDisk)disks.elementAt(i);
			    if (disk.getId().equals(d.getId())) {
				bNeedUpdate = true;
				break;
			    }
			}
		    }
		}
	    }

	    else if (obj.isA(Codes.vrts_vxvm_volume)) { // if Volume
		VmVolume v = null;
		try {
			v = VmObjectFactory.createVolume(obj);
		} catch (InvalidTypeException e) {
		}

		if (v == null)
			return false;
		
		if (objType.equals(Codes.vrts_vxvm_diskgroup)) {
		    VmDiskGroup dg = v.getDiskGroup();
		    if (dg != null)
			if (dg.getId().equals(objId))
			    bNeedUpdate = true;
		}
		else if (objType.equals(Codes.vrts_vxvm_disk)) {
		    Vector disks = v.getDisksForVolume();
		    if (disks != null && disks.size() > 0) {
			for (int i = 0; i < disks.size(); i++) {
			    VmDisk d = (VmDisk)disks.elementAt(i);
			    if (d.getId().equals(objId)) {
				bNeedUpdate = true;
				break;
			    }
			}
		    }
		}
		else if (objType.equals(Codes.vrts_vxvm_volume)) {

		    // go for each disk of this volume and check
		    // whether the changed volume lies on it

		    Vector disks = v.getDisksForVolume();
		    if (disks != null && disks.size() > 0) {
			for (int i = 0; i < disks.size(); i++) {
			    VmDisk disk = (VmDisk)disks.elementAt(i);
			    Vector volumes = disk.getVolumesOnDisk();
			    if (volumes != null && volumes.size() > 0) {
				for (int j = 0; j < volumes.size(); j++) {
				    VmVolume volume = (VmVolume)volumes.elementAt(j);
				    if (volume.getId().equals(objId)) {
					bNeedUpdate = true;
					break;
				    }
				}
			    }
			}
		    }
		}
		else if (objType.equals(Codes.vrts_vxvm_subdisk)) {
		    // go for each subdisk on this volume and check
		    // for equality with subdisk
		    Vector subdisks = v.getSubdisksForVolume();
		    if (subdisks != null && subdisks.size() > 0) {
			for (int i = 0; i < subdisks.size(); i++) {
			    VmSubdisk sd = (VmSubdisk)subdisks.elementAt(i);
			    if (sd.getId().equals(objId)) {
				bNeedUpdate = true;
				break;
			    }
			}
		    }
		}
		else if (objType.equals(Codes.vrts_vxvm_plex)) {
		    VmPlex p = getPlexFromIContainer(nd);
		    if (p == null)
			return false;

		    VmVolume vp = p.getVolume();
		    // The plex matters only when its owning volume is the selected volume, compared by id.
		    if (v != null && vp != null)
			if (v.getId().equals(vp.getId()))
			    bNeedUpdate = true; // affected.
		}
	    }
	    else if (objType.equals(Codes.vrts_vxvm_diskgroup))
		bNeedUpdate = true;
	    else if (objType.equals(Codes.vrts_vxvm_disk))
		bNeedUpdate = true;
	    else if (objType.equals(Codes.vrts_vxvm_volume))
		bNeedUpdate = true;
	    else if (objType.equals(Codes.vrts_vxvm_subdisk))
		bNeedUpdate = true;
	    else if (objType.equals(Codes.vrts_vxvm_plex))
		bNeedUpdate = true;
	    return bNeedUpdate;
	}

	/**
	* This function gets called when a change notification happens.
	* @param nd the change notification
	*/
	public void onChange(ChangeNotification nd) {
	    // Notifications without an object id carry nothing to match against and are dropped before
	    // any lookup.
	    if (nd == null || nd.getObjectId() == null)
		return;
        nd.getNotificationId();
        nd.getObjectType();
	    boolean bNeedUpdate = false;

	    // Mode set by setIndependent; the two analysers never both run for one notification.
	    if (bIndependent)
		bNeedUpdate = analyseThat(nd);
	    else
		bNeedUpdate = analyseThis(nd);

	    // The panel is redrawn at most once per notification, however many matches were found.
	    if (bNeedUpdate)
		panel.changeView();
	}
	
	/**
	 * Plain events and connection breaks are ignored; only change notifications can trigger a
	 * redraw.
	 */
	public void onEvent(EventNotification nd) {}
	public void onConnectionBreak(IContainer c) {}
	/**
	 * Every instance reports the same fixed listener id.
	 */
	public long getId() { return 9898988L; }

	private final VmDiskGroup getDiskGroupFromIContainer(ChangeNotification nd) {

	    if (nd == null || nd.getObjectId() == null)
		return null;

	    VmDiskGroup dg = null;
	    try {
		dg = new VmDiskGroup(container.getObject(nd.getObjectId()));
	    } catch (XError e) {
		dg = null;
	    } catch (InvalidTypeException t) {
		if (Bug.DEBUGWARN) {
		    Bug.warn("getDiskGroupFromIContainer: invalid type");
		    Bug.stackTrace(t);
		}
		dg = null;
	    }
	    return dg;
	}

	private final VmVolume getVolumeFromIContainer(ChangeNotification nd) {

	    if (nd == null || nd.getObjectId() == null)
		return null;

	    VmVolume vol = null;
	    try {
		vol = new VmVolume(container.getObject(nd.getObjectId()));
	    } catch (XError e) {
		vol = null;
	    } catch (InvalidTypeException t) {
		if (Bug.DEBUGWARN) {
		    Bug.warn("object: "+nd.getObjectId());
		    Bug.warn("getVolumeFromIContainer: invalid type");
		    Bug.stackTrace(t);
		}
		vol = null;
	    }
	    return vol;
	}

	/**
	 * Turns the notified object id into a VmPlex by fetching its data from container. An XError or
	 * InvalidTypeException returns null, the second with debug output.
	 */
	private final VmPlex getPlexFromIContainer(ChangeNotification nd) {

	    if (nd == null || nd.getObjectId() == null)
		return null;

	    VmPlex plex = null;
	    try {
		plex = new VmPlex(container.getObject(nd.getObjectId()));
	    } catch (XError e) {
		plex = null;
	    } catch (InvalidTypeException t) {
		if (Bug.DEBUGWARN) {
		    Bug.warn("object: "+nd.getObjectId());
		    Bug.warn("getPlexFromIContainer: invalid type");
		    Bug.stackTrace(t);
		}
		plex = null;
	    }
	    return plex;
	}

	private final VmDisk getDiskFromIContainer(ChangeNotification nd) {

	    if (nd == null || nd.getObjectId() == null)
		return null;

	    VmDisk disk = null;
	    try {
		disk =  new VmDisk(container.getObject(nd.getObjectId()));
	    } catch (XError e) {
		disk = null;
	    } catch (InvalidTypeException t) {
		if (Bug.DEBUGWARN)
		    Bug.warn("getDiskFromIContainer: invalid type");
		disk = null;
	    }
	    return disk;
	}

	private final VmSubdisk getSubdiskFromIContainer(ChangeNotification nd) {

	    if (nd == null || nd.getObjectId() == null)
		return null;

	    VmSubdisk sd = null;
	    try {
		sd =  new VmSubdisk(container.getObject(nd.getObjectId()));
	    } catch (XError e) {
		sd = null;
	    } catch (InvalidTypeException t) {
		if (Bug.DEBUGWARN)
		    Bug.warn("invalid type - get idata");
		sd = null;
	    }
	    return sd;
	}

	/**
	 * Returns the watcher to default selection mode, with no container, disk group or table.
	 */
	private final void initialize() {
	    container = null;
	    dgid = null;
	    dids = new ArrayList(100);
	    table = null;
	    bIndependent = false;
	}

	/**
	 * Registration can follow at once, since this takes both the container and the id from the
	 * disk group.
	 */
	public VmDatabaseWatcher(VmObjectUpdate p, VmDiskGroup dg) {
		initialize();
		panel = p;
	    container = dg.getIContainer();
	    dgid = dg.getId();
	}

        /**
         * Takes only the container from the disk; the disk's id is not recorded, unlike dgid in
         * the disk-group constructor.
         */
        public VmDatabaseWatcher (VmObjectUpdate p, VmDisk disk) {
		initialize();
	    panel = p;
	    container = disk.getIContainer();
	}

        /**
         * Leaves container null, so addDiskGroup or addDisk must run before registerForEvent.
         */
        public VmDatabaseWatcher (VmObjectUpdate p) {
		initialize();
	    panel = p; // we are using this constructor when independent table 
		// is sent to this panel
        }

}
