package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventHelper;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;

/**
 *
 * This encapsulates the snapshot database.
 *
 */
public class VmSnapDatabase {

    /**
     * db holds the snapshot records. index maps a normalized object id to its snapshot record id.
     * handle is the root under which main objects and children are looked up.
     */
    private Database db;
    private VISISObject handle;
    private PropertySet index;

    public Database getDatabase() {
	return db;
    }

   /**
    * Is the plex or volume object a FMR3 parent.
    *
    */
    public boolean isFMR3Parent(VmObject obj) {
	// Kind values tested here: 0 for isFMR3Parent, 3 for isFMR3Snap, 2 for isFMR2, 1 for isNPFMR2,
	// 4 for isPlexSnap. Each test returns false when no record exists.
	VmSnapshot snap = getSnapshot(obj);
	if (snap == null) {
	    return false;
	}		

        if (snap.getKind() == 0) {
            return true;
        } else {
            return false;
        }
    }

   /**
    * Is the plex or volume object a FMR3 snap.
    *
    */
    public boolean isFMR3Snap(VmObject obj) {
	VmSnapshot snap = getSnapshot(obj);
	if (snap == null) {
	    return false;
	}		

        if (snap.getKind() == 3) {
            return true;
        } else {
            return false;
        }
    }

   /**
    * Is the representing volumeset snap a FMR3 snap.
    *
    */
    public boolean isFMR3Snap(IData data) {
	VmSnapshot snap = getSnapshot(data);
	if (snap == null) {
	    return false;
	}		

        if (snap.getKind() == 3) {
            return true;
        } else {
            return false;
        }
    }

   /**
    * Is the volume object a FMR2 parent.
    *
    */
    public boolean isFMR2(VmVolume vol) {
	VmSnapshot snap = getSnapshot(vol);
	if (snap == null) {
	    return false;
	}		

        if (snap.getKind() == 2) {
            return true;
        } else {
            return false;
        }
    }

   /**
    * Is the volume object a non persistent FMR2 snap.
    *
    */
    public boolean isNPFMR2(VmVolume vol) {
	VmSnapshot snap = getSnapshot(vol);
	if (snap == null) {
	    return false;
	}		

        if (snap.getKind() == 1) {
            return true;
        } else {
            return false;
        }
    }

   /**
    * Is the volume object a plex snapshot.
    *
    */
    public boolean isPlexSnap(VmVolume vol) {
	VmSnapshot snap = getSnapshot(vol);
	if (snap == null) {
	    return false;
	}		

        if (snap.getKind() == 4) {
            return true;
        } else {
            return false;
        }
    }

   /**
    * If the object has a snapshot record in the database, return it.
    *
    */
    public VmSnapshot getSnapshot(VmObject o) {

	if (o == null) {
	    return null;
	} else {
	    return getSnapshot(o.getIData());
	}
    }

   /**
    * If the object has a snapshot record in the database, return it.
    *
    */
    public VmSnapshot getSnapshot(IData data) {

	try {

	    // If the id prints as a braced GUID, e.g. "{A1B2C3D4-0000-1111-2222-333344445555}", the
	    // key becomes "_a1b2c3d4_0000_1111_2222_333344445555": the brace and dashes turn into
	    // underscores and the closing brace is cut off. A string shorter than 37 characters makes
	    // substring throw, which the catch below turns into null.
	    String desc = data.getId().toString().replace('{', '_').replace('-', '_').substring(0, 37).toLowerCase();
	    Property p = index.getProperty(desc);
	    String snapid = null;

	    if (p != null) {
		snapid = p.getValue().toString();
	    }

	    // No index entry means the object has no snapshot record.
	    if (snapid == null) {
		return null;
	    }

	    // The stored id must parse as a GUID and resolve in db; any failure here ends in null.
	    VxObjID snapObjId = new VxObjID(new GUID(snapid));
	    IData snapdata = db.getObject(snapObjId);
	    if (snapdata == null) {
		return null;
	    }

	    return new VmSnapshot(snapdata);

        } catch (XError x) {
	    return null;
	} catch (InvalidTypeException e) {
	    return null;
        } catch (Exception e) {
	    return null;
        }
    }

   /**
    * Return a vector of snapshot volumesets.
    *
    */
    public Vector getSnapshots(VmVolumeSet p) {
	return VmObjectFactory.createVolumeSets(getSnapshotsRaw(p));
    }

   /**
    * Return a vector of snapshot volumes.
    *
    */
    public Vector getSnapshots(VmVolume p) {
	return VmObjectFactory.createVolumes(getSnapshotsRaw(p));
    }

   /**
    * Return a vector of idata for snapshots.
    *
    */
    public Vector getSnapshotsRaw(VmObject o) {

	// Always returns a Vector, empty when there is no record or on InvalidTypeException.
	Vector ret = new Vector();

        try {
            VmSnapshot snap = getSnapshot(o);
	    if (snap == null) {
	        return ret;
            }

	    // Child records whose main object cannot be found under handle are skipped.
	    Vector snaps = VmObjectFactory.getChildren(snap.getIData(),
					Codes.vrts_vxvm_snapshot);

            for (int i = 0; i < snaps.size(); i++) {
		IData data = (IData) snaps.elementAt(i);
		VmSnapshot mysnap = new VmSnapshot(data);
		IData main_data = VmObjectFactory.getIDataFromId(handle.getIData(), 
							mysnap.getMainId());
		if (main_data != null) {
		    ret.add(main_data);
		}
            }

	} catch (InvalidTypeException e) { }

	return ret;
    }

   /**
    * Return a vector of parent hierarchical volume sets. 
    *
    */
    public Vector getParentHierVSets(VmVolumeSet p) {
	Vector ret = new Vector();
	// The nearest parent comes first. The walk stops only when getParent returns null.
	VmVolumeSet o = getParent(p);
	while (o != null) {
	    ret.add(o);
	    o = getParent(o);
	}

	return ret;
    }

   /**
    * Return a vector of parent hierarchical volumes. 
    *
    */
    public Vector getParentHierVols(VmVolume p) {
	Vector ret = new Vector();
	VmVolume o = getParent(p);
	while (o != null) {
	    ret.add(o);
	    o = getParent(o);
	}

	return ret;
    }

   /**
    * Return the parent snapshot volumeset.
    *
    */
    public VmVolumeSet getParent(VmVolumeSet o) {

	IData main_data = null;
	VmVolumeSet vset = null;

        try {
            VmSnapshot snap = getSnapshot(o);
	    if (snap == null) {
	        return vset;
            }

	    Vector parents = VmObjectFactory.getParents(snap.getIData(),
					Codes.vrts_vxvm_snapshot);

            // Only the first parent record whose main object resolves is returned; the rest are
            // ignored.
            for (int i = 0; i < parents.size(); i++) {
		IData data = (IData) parents.elementAt(i);
		VmSnapshot mysnap = new VmSnapshot(data);
		main_data = VmObjectFactory.getIDataFromId(handle.getIData(), 
							mysnap.getMainId());
		if (main_data != null) {
		    return VmObjectFactory.createVolumeSet(main_data);
		}
            }

        } catch (InvalidTypeException e) { }

	return null;
    }

   /**
    * Return the parent snapshot volume.
    *
    */
    public VmVolume getParent(VmVolume o) {

	IData main_data = null;
	VmVolume vol = null;

        try {
            VmSnapshot snap = getSnapshot(o);
	    if (snap == null) {
	        return vol;
            }

	    Vector parents = VmObjectFactory.getParents(snap.getIData(),
					Codes.vrts_vxvm_snapshot);

            for (int i = 0; i < parents.size(); i++) {
		IData data = (IData) parents.elementAt(i);
		VmSnapshot mysnap = new VmSnapshot(data);
		main_data = VmObjectFactory.getIDataFromId(handle.getIData(), 
							mysnap.getMainId());
		if (main_data != null) {
		    return VmObjectFactory.createVolume(main_data);
		}
            }

        } catch (InvalidTypeException e) { }

	return null;
    }

   /**
    * Force browser and object control to refresh snapshots.
    *
    */
    public void triggerRefresh() {

	// Get direct child vset and volumes, and refresh
	// if snapshot parent.
	Vector data = VmObjectFactory.getVolumes(handle.getIData());
	// Among direct volumes and volume sets, only FMR3 parents are refreshed.
	Vector vsets = VmObjectFactory.getVolumeSets(handle.getIData());

	for (int i = 0; i < data.size(); i++) {
	    VmVolume vol = (VmVolume) data.elementAt(i);
	    if (isFMR3Parent(vol)) {
		EventHelper.updateForChildChange(vol.getIData());
	    }
        }

	for (int i = 0; i < vsets.size(); i++) {
	    VmVolumeSet vol = (VmVolumeSet) vsets.elementAt(i);
	    if (isFMR3Parent(vol)) {
		EventHelper.updateForChildChange(vol.getIData());
	    }
        }

        // possible that generic groups contain volumes and volumesets
        // as children directly. Must check for them as well.

        Vector gengroups = VmObjectFactory.getObjects(handle.getIData(),
							"VRTS_GenericGroup");

	// A null result ends the refresh after the volume passes.
	if (gengroups == null) {
	    return;
        }

        for (int i = 0; i < gengroups.size(); i++) {
            IData dataChild = (IData) gengroups.elementAt(i);

            // One GenericGroup can contain more than one contained type (objects),
            // check each one, and if volumes or volumesets update for child change.
            Vector containedTypes = dataChild.getContainedTypes();

            // An update fires once per matching contained type, so a group holding several of
            // these types is updated more than once.
            for (int j = 0; j < containedTypes.size(); j++) {
                String containedType = (String) containedTypes.elementAt(j);
                if (containedType.equals(Codes.vrts_vxvm_volume)) {
                    EventHelper.updateForChildChange(dataChild);
                } else if (containedType.equals(Codes.vrts_vxvm_vset_volume)) {
                    EventHelper.updateForChildChange(dataChild);
                } else if (containedType.equals(Codes.vrts_vxvm_volume_set)) {
                    EventHelper.updateForChildChange(dataChild);
		}
            }
        }
    }

   /**
    * Force browser and object control to a refresh of the specified 
    * snapshot database.
    *
    */
    public void triggerRefresh(VmSnapDatabase otherDb) {

        // Without a second database this is the plain refresh.
        if (otherDb == null) {
	    triggerRefresh();
	    return;
        }

        // Get direct child vset and volumes, and refresh
        // if snapshot parent.
        Vector data = VmObjectFactory.getVolumes(handle.getIData());
        Vector vsets = VmObjectFactory.getVolumeSets(handle.getIData());

        for (int i = 0; i < data.size(); i++) {
            VmVolume vol = (VmVolume) data.elementAt(i);
            // The object is refreshed if either database reports it as an FMR3 parent.
            if (isFMR3Parent(vol) || otherDb.isFMR3Parent(vol)) {
                EventHelper.updateForChildChange(vol.getIData());
            }
        }

        for (int i = 0; i < vsets.size(); i++) {
            VmVolumeSet vol = (VmVolumeSet) vsets.elementAt(i);
            if (isFMR3Parent(vol) || otherDb.isFMR3Parent(vol)) {
                EventHelper.updateForChildChange(vol.getIData());
            }
        }

        // possible that generic groups contain volumes and volumesets
        // as children directly. Must check for them as well.

        Vector gengroups = VmObjectFactory.getObjects(handle.getIData(),
							"VRTS_GenericGroup");

	if (gengroups == null) {
	    return;
        }

        for (int i = 0; i < gengroups.size(); i++) {
            IData dataChild = (IData) gengroups.elementAt(i);

            // One GenericGroup can contain more than one contained type (objects),
            // check each one, and if volumes or volumesets update for child change.
            Vector containedTypes = dataChild.getContainedTypes();

            for (int j = 0; j < containedTypes.size(); j++) {
                String containedType = (String) containedTypes.elementAt(j);
                // Each contained type that matches one of the three codes triggers an update of
                // the whole group.
                if (containedType.equals(Codes.vrts_vxvm_volume)) {
                    EventHelper.updateForChildChange(dataChild);
                }
                if (containedType.equals(Codes.vrts_vxvm_vset_volume)) {
                    EventHelper.updateForChildChange(dataChild);
                }
                else if (containedType.equals(Codes.vrts_vxvm_volume_set)) {
                    EventHelper.updateForChildChange(dataChild);
                }
            }

        }

    }

   /**
    * Return a String representation of the database.
    *
    */
    public String toString() {

	// Any exception while reading the records yields the fixed error text instead of propagating.
	try {
	    Vector v = new Vector();
	    Vector props = db.getObjects(Codes.vrts_vxvm_snapshot);

	    for (int i = 0; i < props.size(); i++) {
	        IData o = (IData) props.elementAt(i);
	        VmSnapshot snap = new VmSnapshot(o);
	        v.add(snap);
	    }

	    return new StringBuffer("Database: \n")
			.append(v.toString()).toString();
	} catch (Exception e) {
        }

	return "Error occurred while accessing database.";
    }

    /**
     * All three references are stored as given, with no null checks. index is used by every
     * getSnapshot lookup.
     */
    public VmSnapDatabase(Database db, VISISObject handle, PropertySet index) {
	this.db = db;
	this.handle = handle;
	this.index = index;
    }
}
