/*
 * Wraps one volume's IData from the object model and answers questions about it: state and type
 * labels, plexes, subdisks and disks, logs, snapshots, cache, DCO, storage pool and volume set
 * membership. Most instance methods pass getIData() to a public static twin, so callers holding
 * only an IData get the same answers. Disk and subdisk lookups walk the object graph from plexes
 * down to subdisks and up to their parent disks through VmObjectFactory. Listener registration
 * starts a VmVolumeWatcher for the first listener and drops it with the last, and the watcher's
 * plex events are relayed to every listener.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.event.VmVolumeWatcher;

/**
 * Abstract volume base that is also its own watcher's listener; several methods cast this to
 * VmVolume, so every concrete subclass must be a VmVolume or those calls throw ClassCastException.
 */
abstract class VmVolumeAbs extends VmObject implements VmVolumeListener {

  /** caches watcher on VmVolume object */
  protected VmVolumeWatcher volwatcher;

    /**
     * Template for volume.
     */

    VmVolumeAbs(IData iData)
	throws InvalidTypeException {

	super(iData);
    }

    /* derived classes expected to implement the following **/

    abstract int getAlertflags();
    /**
     * Raw values supplied by subclasses; the instance helpers here use them, while the static
     * helpers read the same fields through VmVolume's static IData getters.
     */
    abstract int getVxvmstate();
    abstract int getType();
    abstract boolean getHaslog();
    abstract int getNummirrors();
    abstract long getSize();
    abstract long getBits();

    /**
     * Implementation
     */

    public String getAlertflagsString() {
        return VmVolumeAbs.getAlertflagsString(getIData());
    }

    /**
     * Implementation
     */

    public String getVxvmstateString() {
        return VmVolumeAbs.getVxvmstateString(getIData());
    }

    /**
     * Implementation
     */

    public int getState() {
	return VmVolumeAbs.getState(getIData());
    }

    /**
     * Implementation
     */

    public String getStateString() {
	return VmVolumeAbs.getStateString(getIData());
    }

    /**
     * Implementation
     */

    public String getTypeString() {
        return VmVolumeAbs.getTypeString(getIData());
    }

    /**
     * Implementation
     */

    public VmDiskGroup getDiskGroup() {
        return VmVolumeAbs.getDiskGroup(getIData());
    }

    /**
     * Implementation
     */

    public VmVolumeAcPt getVolumeAcPt() {
        // The cast to VmVolume is required by the factory signature and holds only for concrete
        // VmVolume instances.
        return VmObjectFactory.getVolumeAcPt((VmVolume)this);
    }

    /**
     * Implementation
     */

    public Vector getPlexes() {
        return VmVolumeAbs.getPlexes(getIData());
    }

    /**
     * Implementation
     */

    public Vector getDataPlexes() {
        return VmVolumeAbs.getDataPlexes(getIData());
    }

    /**
     * Implementation
     */

    public Vector getLogPlexes() {
        return VmVolumeAbs.getLogPlexes(getIData());
    }

    /**
     * Implementation
     */

    public Vector getNonSnapPlexes() {
	return VmVolumeAbs.getNonSnapPlexes(getIData());
    }

    /**
     * Implementation
     */

    public Vector getSnapPlexes() {
	return VmVolumeAbs.getSnapPlexes(getIData());
    }

    /**
     * Implementation
     */
 
    public Vector getBreakOffPlexes() {
	return VmVolumeAbs.getBreakOffPlexes(getIData());
    }

    /**
     * Implementation
     */

    public boolean canBreakOff() {
	// Layered volumes offer snapshot plexes and others offer data plexes, so the answer depends on
	// the volume type.
	Vector v = getBreakOffPlexes();
	
	if ((v != null) && (v.size() != 0))
	    return true;
	else
	    return false;
    }

    /** Returns the number of plexes of the volume. */

    public int getPlexNumber() {
	// Uses the one-argument factory call rather than getPlexes(), and counts without a null check,
	// so a null result from the factory would throw here.
	Vector plexes = VmObjectFactory.getPlexes(getIData()); // VmPlexes of this volume
	return plexes.size();
    }

    /** 
     * Return true if one of the plexes of the volume is in
     * vxvm state 4, meaning a snapshot is in progress.
     */

    public boolean isSnapInProgress() {
	Vector plexes = getPlexes(); // VmPlexes of this volume
	// A null or empty plex list yields false without entering the loop; otherwise the first plex
	// in PlexState.snapatt ends the scan.
	if (plexes != null && plexes.size() > 0) {
	    for (int i = 0; i < plexes.size(); i++) {
		VmPlex vmp = (VmPlex)plexes.elementAt(i);
		if (vmp.getVxvmstate() == PlexState.snapatt)
		    return true;
	    }
	    return false;
	} else
	    return false;
    }

    /** 
     * Return true if one of the plexes of the volume is in
     * vxvm state 5, meaning a snapshot is ready.
     */

    public boolean isSnapReady() {
	Vector plexes = getPlexes(); // VmPlexes of this volume
	// Same scan as isSnapInProgress but matching PlexState.snapdone.
	if (plexes != null && plexes.size() > 0) {
	    for (int i = 0; i < plexes.size(); i++) {
		VmPlex vmp = (VmPlex)plexes.elementAt(i);
		if (vmp.getVxvmstate() == PlexState.snapdone)
		    return true;
	    }
	    return false;
	} else
	    return false;
    }
    
    /** 
     * Return true if the partition of this volume is marked active.
     */

    public boolean isActive() {
	// Only the first partition child is read; a missing ACTIVE property counts as inactive, and an
	// XError from the child lookup is logged and also gives false.
	IContainer ic = getIData().getParentContainer();
	try {
	    Vector children = getIData().getChildren("vrts_vxvm_partition");
	    Vector objects = ic.getObjects(children);
	    IData ip = (IData)objects.elementAt(0);
	    Property pactive = ip.getProperty("ACTIVE");
	    if (pactive == null ) {
		return false;
	    } else {
		Bool active = (Bool)pactive.getValue();
		return active.booleanValue();
	    }
	} catch (XError xe) {
	    Bug.log(this, "Unable to get children");
	}
	return false;
    }

    /** Return all disks of the volume. */

    public Vector getDisksForVolume() {
	Vector disks = new Vector();
	// The vector created above is replaced by the result of getDisksForPlexes.
	Vector plexes = getPlexes(); // VmPlexes of this volume
	disks = getDisksForPlexes(plexes);
	return disks;
    }

    /** Return all data disks of the volume excluding log disks. */

    public Vector getDisksForVolumeExcludeLog() {
	Vector disks = new Vector();
	IData ivd = getIData();

	// Log plexes are left out because only data plexes are passed on.
	Vector plexes = getDataPlexes(); // data VmPlexes of this volume
       	
	disks = getDisksForPlexes(plexes);
	return disks;
    }

    /** Return log disks of the volume. */

    public Vector getDisksForLogs() {
	Vector disks = null;
	IData ivd = getIData();

        // For layered volumes the log disks are found by walking every subdisk and keeping the
        // disks of those reporting isDRL(); other volumes use the disks of their log plexes.
        if( isLayered() ) {
            Vector volSDisksList = getSubdisksForVolume();
            disks = new Vector();
            Vector disks_for_drl = new Vector();
            for(int ii=0; ii<volSDisksList.size(); ii++) {
                VmSubdisk vmsd = (VmSubdisk) volSDisksList.elementAt(ii);
                if( vmsd.isDRL() )
                    disks_for_drl.add( vmsd.getDisk() );

            }
            disks = disks_for_drl;
        }
        else {
            Vector plexes = getLogPlexes(); // log VmPlexes of this volume
            disks = getDisksForPlexes(plexes);
        }
                
	return disks;
    }

    /** Return all disks for a set of plexes. */

    public Vector getDisksForPlexes(Vector plexes) {
	// Precondition: plexes is non-null; when it is empty the same input vector is returned rather
	// than a new one.
	if (plexes.size() == 0)
	    return plexes;

	// The first plex's IData serves only as the lookup context for turning ids into IData objects
	// in the steps below.
	IData ivd = ((VmPlex)plexes.elementAt(0)).getIData();
	// children
	Vector children = VmObjectFactory.getChildren(plexes); // VmSubdisks of plexes

	// IDatas
	Vector ids = VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(ivd, children));		

	// parents
	Vector parents = VmObjectFactory.getParents(ids); // subdisk parents

	// IDatas
	ids = VmObjectFactory.getIDataFromId(ivd, parents);

	// CMs to return 
	Vector disks = VmObjectFactory.createDisks(ids);

	return disks;
    }

    /** Return subdisks of the volume. */

    public Vector getSubdisksForVolume() {

	return getSubdisksForPlexes(getPlexes()); /* get all plex subdisks */
    }

    /** Return data subdisks of the volume. */

    public Vector getDataSubdisksForVolume() {

	return getSubdisksForPlexes(getDataPlexes()); /* get data plex subdisks */
    }

   /** Return log subdisks of the volume. */

    public Vector getLogSubdisksForVolume() {

	return getSubdisksForPlexes(getLogPlexes()); /* get log plex subdisks */
    }

    /** Return all subdisks for a set of plexes. */

    public Vector getSubdisksForPlexes(Vector vmplexes) {

	// A null plex list gives an empty vector, so callers never get null; subdisks of all plexes
	// are appended in plex order.
	Vector vmsubdisks = new Vector();
	if (vmplexes == null) { 
	    return vmsubdisks;
	}
	for (int i = 0; i < vmplexes.size(); i++) {           /* for all plexes */
	    vmsubdisks.addAll(((VmPlex)vmplexes.elementAt(i)).getSubdisks());
	}
 
	return vmsubdisks;
    }

    /** Return the volume type based on iData and number of data mirrors. */

    private final String getVolumeTypeString(long ivdType) {
	// Delegates to the static version so the label logic exists once.
	return VmVolumeAbs.getVolumeTypeString(ivdType, getIData());
    }

    /**
     * Implementation
     */

    public String getVolumeType() {
	return VmVolumeAbs.getVolumeType(getIData());
    }

    /**
     * Implementation
     */

    public int getVolumeTypeInt() {
	// Returns the raw subclass type code, unlike getVolumeType which turns it into a label.
	return getType();
    }

    /**
     * Implementation
     */

    public String getVolumeStatus() {
	return VmVolumeAbs.getVolumeStatus(getIData());
    }

    /**
     * register us for object status event's
     */

    public void addVolumeListener(VmVolumeListener volListener) {
	// The watcher is made only when the first listener arrives, and this object registers with it
	// so its events flow into addPlex and removePlex below.
	if (listeners.size() == 0) {
	    volwatcher = new VmVolumeWatcher((VmVolume)this);
	    volwatcher.addObjectListener(this);
	}
	listeners.add(volListener);
    }

    /**
     * Remove volume Listener
     */

    public void removeVolumeListener(VmVolumeListener volListener) {
	// Removing the last listener calls cleanup, which releases the watcher; a later
	// addVolumeListener then builds a fresh one.
	listeners.remove(volListener);
	if (listeners.size() == 0)
	    cleanup();
    }

    /**
     * volListener gets informed about this event
     */

    public void addPlex(VmVolume volume, VmPlex plex) {

	// Relays the watcher event to each registered listener; null entries are removed in place and
	// i is stepped back so the element shifted into slot i is not skipped.
	for (int i = 0; i < listeners.size(); i++) {
	    VmVolumeListener volListener =
		(VmVolumeListener)listeners.elementAt(i);
	    if (volListener != null)
		volListener.addPlex(volume, plex);
	    else {
		listeners.removeElementAt(i);
		i--;
	    }
	}
    }

    /**
     * volListener gets informed about a removed plex
     */

    public void removePlex(VmVolume volume, VxObjID id) {

	// Same relay and null pruning as addPlex, passing the removed plex's id.
	for (int i = 0; i < listeners.size(); i++) {
	    VmVolumeListener volListener =
		(VmVolumeListener)listeners.elementAt(i);
	    if (volListener != null)
		volListener.removePlex(volume, id);
	    else {
		listeners.removeElementAt(i);
		i--;
	    }
	}
    }

    /**
     * Implementation
     */

    protected void finalize() throws Throwable {
	// Releases the watcher if the object is collected while listeners were still registered.
	cleanup();
    }

    public void cleanup() {
	// Clears the field after releasing the watcher so repeated cleanup calls, such as one from
	// finalize after an explicit call, do nothing extra.
	if (volwatcher != null) {
	    volwatcher.cleanup();
	    volwatcher = null;
	}
	super.cleanup();
    }

    public boolean hasdco() {
	// A missing hasdco property counts as false; this reads a flag, while hasdcoChild looks for
	// actual DCO log children.
	Property property = getIData().getProperty("hasdco");
	if (property != null)
	    return ((Bool)property.getValue()).booleanValue();
	return false;
    }

    public boolean hasdcoChild (){
	try{
	    // An XError from the child lookup is logged and treated as having no DCO child.
	    Vector v = getIData().getChildren(Codes.vrts_vxvm_dco_log);
	    if(v != null && v.size() >0)
		return true;
	}catch(XError xe){
	    Bug.log(this,"Unable to get dco children");
	}
	return false;
    }

    public Vector getdcoChild(){
	// On XError the empty vector made here is returned, but a null from getChildren is passed
	// through unchanged.
	Vector v = new Vector();
	try{
	    v = getIData().getChildren(Codes.vrts_vxvm_dco_log);
	    
	}catch(XError xe){
	    Bug.log(this,"Unable to get dco children");
	}
	return v;
    }

    public int getDCORegionSize() {
        int retval;
        try {
            // Runs a getfields operation against the volume; any exception, including from the
            // operation, turns into -1, and the region size is narrowed to int.
            VmVolumeGetfields op = new VmVolumeGetfields(this);
            op.doOperation();
            retval = (int) op.getRegionsz();
        }
        catch (Exception e) {
            retval = -1;
        }
        return retval;
    }

    public int getVset_index() {
        int indx = -1;
        // A missing vset_index property gives -1.
        Property p = getIData().getProperty("vset_index");
        if(p!=null)
            indx = ((Int32)p.getValue()).intValue();
        return indx;
    }

    public boolean isdco(){
        return isdco(getIData());
    }

    public boolean isCacheVolume() {
	return isCacheVolume(getIData());
    }
    
    public boolean isSnap() {

        // With no snapshot database the volume is never a snapshot; otherwise any one of four
        // snapshot kinds reported by the database makes it true.
        VmSnapDatabase snap_db =
            VxVmLibCommon.getSnapDatabase(getIData());

        if (snap_db != null) {

            boolean isSnap = false;

            if (snap_db.isPlexSnap((VmVolume)this) ||
                snap_db.isFMR3Snap((VmVolume)this) ||
                snap_db.isFMR2((VmVolume)this) ||
                snap_db.isNPFMR2((VmVolume)this)) {

                isSnap = true;
            }
            return isSnap;
        }
        
        return false;
    }

    public String getVMName() {
	return getVMName(getIData());
    }

    public boolean isPrivateVolume() {
	// Decided by the object model type, not by any property.
	if(getIData().isA(Codes.vrts_vxvm_private_volume))
	    return true;
	else
	    return false;
    }

    public String getLogType() {
	return getLogType(getIData());
    }

    public boolean isLayered() {
	return VmVolumeAbs.isLayered(getIData());
    }

    public boolean isRaid5() {
	return VmVolumeAbs.isRaid5(getIData());
    }

    public long getSize_in_bytes() {
      // Size is in blocks, so it is multiplied by the block size from the misc object; for example
      // 2048 blocks of 512 bytes give 1048576 bytes.
      VmMisc vmobj = VmObjectFactory.getMiscObject(getIData());
      return (getSize() * vmobj.getBlocksize());
    }
  
    public double getSize_in_megabytes() {
        // Divides twice by 1024 in floating point, so 1048576 bytes become 1.0.
        return getSize_in_bytes() / 1024.0 / 1024.0;
    }

    public boolean hasFileSystem(){
	return hasFileSystem(getIData());
    }

    /* snap operations */

    public String getSnapParent() {
        // Returns the parent snapshot volume's name, or an empty string when there is no snapshot
        // database or no parent.
        VmSnapDatabase snap_db = VxVmLibCommon.getSnapDatabase(getIData());

        if (snap_db != null) {

            VmVolume parent = snap_db.getParent((VmVolume)this);	    
            if (parent != null)
                return parent.getName();
        }
        return "";
    }

  public String getCacheParentsName() {
    Vector parentsVector = getCacheParents();
    // Names are joined with ", " between them, so two parents A and B give "A, B"; no cache
    // parents give an empty string.
    StringBuffer parentsName = new StringBuffer();
    if (parentsVector != null) {
      for(int i = 0; i < parentsVector.size(); i++) {
        VmVolume volume = (VmVolume) parentsVector.elementAt(i);
        if (i > 0) {
          parentsName.append(", ");
        }
        parentsName.append(volume.getName());

      }
      return parentsName.toString();

    }
    else {
      return "";
    }
  }

  public Vector getCacheParents(){
    try{
      // Returns null rather than an empty vector when there are no base volume parents, and also
      // after logging an XError.
      Vector cacheParentsIDs = getIData().getParents(Codes.vrts_vxvm_base_volume);
      if(cacheParentsIDs == null || cacheParentsIDs.size() <=0) {
        return null;
      }
      else {
        return VmObjectFactory.createVolumes(VmObjectFactory.getIDataFromId(getIData(), cacheParentsIDs));
      }
    }
    catch(XError xe){
      Bug.log(xe);
      return null;
    }
  }
  
  public boolean hasCacheParents() {
    Vector cacheParents = getCacheParents();
    if (cacheParents == null || cacheParents.size() == 0) {
      return false;
    }
    else {
      return true;
    }
  }
  
  public String getDCOParentName() {
      VmVolume vol;
      if ( (vol=getDCOParent()) != null)
	  return vol.getName();
      else
	  return "";
  }


    public VmVolume getDCOParent() {
	try {   
	    // Falls back to volume set volume parents only when the plain volume lookup returns null,
	    // not when it returns an empty vector; the first parent found is used.
	    Vector Vparent = getIData().getParents(Codes.vrts_vxvm_volume);
	    if(Vparent == null) {
		Vparent = getIData().getParents(Codes.vrts_vxvm_vset_volume);
	    }
	    if((Vparent != null)  && (Vparent.size() > 0)) {
		VxObjID vol_id = (VxObjID)Vparent.elementAt(0);
		IData iparent = VmObjectFactory.getIDataFromId(getIData(), vol_id);
		return (VmObjectFactory.createVolume(iparent));
	    } 
	} catch (XError xe){
	    Bug.log(xe);
	    return null;
	} catch (InvalidTypeException ite){
	    Bug.log(ite);
	    return null;
	}
	return null;
    }
    

    public Vector getSnapShots() {
	VmSnapDatabase snap_db = VxVmLibCommon.getSnapDatabase(getIData());
	if (snap_db != null) {
	    // Null when there is no snapshot database, so callers such as hasSnapshot check for null.
	    Vector snaps =  snap_db.getSnapshotsRaw((VmVolume)this);
	    return snaps;
	}
	return null;
    }
    
    public boolean hasSnapshot() {
	Vector snapshots = getSnapShots();
	if (snapshots == null || snapshots.size() == 0){
	    return false;
	}else{
	    return true;
	}
    }

    public Vector getParentHierVols(){
	VmSnapDatabase snap_db = VxVmLibCommon.getSnapDatabase(getIData());
	if (snap_db != null) {
	    return snap_db.getParentHierVols((VmVolume)this);
	}else{
	    return null;
	}

    }

    public Vector getCompatSnapVols(){
	// Candidate volumes come from the same disk group and must differ from this one, match its
	// size in blocks, be started, have no file system, not be a snapshot, not belong to a volume
	// set, and have the instant bit set.
	Vector all_vols = getDiskGroup().getVolumes();
	Vector compat_vols = new Vector();
	for(int cnt = 0; cnt < all_vols.size(); cnt++){
	    VmVolume vol = (VmVolume)all_vols.elementAt(cnt);
	    if( !vol.equals(this) && vol.getSize() == getSize() && vol.isStarted() && 
		!vol.hasFileSystem() && !vol.isSnap() && !vol.hasVolumeSet() &&
		vol.isInstant()){
		compat_vols.add(vol);
	    }
	}
	return compat_vols;
    }

    public Vector getCacheVolumes() {
	return getCacheVolumes(getIData());
    }

    public boolean hasCacheVolume() {
	return hasCacheVolume(getIData());
    }

    public boolean isVolumeOpened() {
      
      // Any XError from the open query is reported as not open.
      VmVolumeIsopen isopen_op = new VmVolumeIsopen(this);
      
      try {
	isopen_op.doOperation();
	boolean is_open = isopen_op.getOpen();
	return is_open;
      } catch (XError xe){
	return false;
      }
    }


    public boolean isUninitialized() {
      // These state predicates all read the subclass vxvm state and let VolState decide.
      return VolState.isUninitialized(getVxvmstate());
    }

    public boolean isStarted() {
	return VolState.isStarted(getVxvmstate());
    }

    public boolean isStopped() {
	return VolState.isStopped(getVxvmstate());
    }

    public boolean isDegraded() {
	return VolState.isDegraded(getVxvmstate());
    }

    public boolean isUnusable() {
	return VolState.isUnusable(getVxvmstate());
    }

    public boolean isQLogDevice() {
	return VmVolumeAbs.isQLogDevice(getIData());
    }

    public boolean isQLogDeviceAttached() {
	return VmVolumeAbs.isQLogDeviceAttached(getIData());
    }

    public boolean hasDCM() {
	return VmVolumeAbs.hasDCM(getIData());
    }

    public boolean isAllocatorVolume() {
      return VmVolumeAbs.isAllocatorVolume(getIData());
    }

    public boolean isSANVMVolume() {
	// True when the bit with value 2 of getBits() is set.
	if((getBits() & 2)!=0)
	    return true;
	else 
	    return false;
    }

    public boolean isInstant() {
	return VmVolumeAbs.isInstant(getIData());
    }

    public boolean isIncomplete() {
	// True when the bit with value 8 of getBits() is set.
	if((getBits() & 8L)!=0)
	    return true;
	else 
	    return false;
    }

    public VmStoragePool getStoragePool() {
	VmStoragePool pool = null;
	try {
	    // The first storage pool parent is used; XError and InvalidTypeException are both
	    // swallowed, leaving null.
	    Vector sps = getIData().getParents(Codes.vrts_vxvm_sp);
	    if ((sps != null) && (sps.size() > 0)) {
		VxObjID ival = (VxObjID)sps.elementAt(0);
		IData ip = getIData().getParentContainer().getObject(ival);
		try {
		    pool = VmObjectFactory.createStoragePool(ip);
		} catch (InvalidTypeException ite) { }
	    }
	} catch (XError xerr) { }
	return pool;
    }

    public String getPoolName() {
	return getPoolName(getIData());
    }

    public VmVolumeSet getVolumeSet() {
	try {
	    // With no volume set parent the elementAt(0) call throws ArrayIndexOutOfBoundsException,
	    // which like the other two caught exceptions gives null.
	    return VmObjectFactory.createVolumeSet((IData)getIData().getParentContainer()
		.getObjects(getIData().getParents(Codes.vrts_vxvm_volume_set)).elementAt(0));
	} catch (InvalidTypeException ite) {
	    return null;
	} catch (XError xerr) {
	    return null;
	} catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	}
    }

    public String getSetName() {
	return getSetName(getIData());
    }

    public boolean hasVolumeSet() {
	return hasVolumeSet(getIData());
    }

    public String getComment() {
	// A missing comment property gives an empty string rather than null.
	Property property = getIData().getProperty("comment");
	if (property != null)
	    return property.getValue().toString();
	return "";
    }
    
    // static operations

    /**
     * Return a String representation of the volume's alertflags.
     */

    public static String getAlertflagsString(IData ivd) {
	return AlertState.toString(VmVolume.getAlertflags(ivd));
    }

    /**
     * Return a String representation of the volume's vxvm state.
     */

    public static String getVxvmstateString(IData ivd) {
	return VolState.toString(VmVolume.getVxvmstate(ivd));
    }

    /**
     * Return the volume's state property.
     */

    public static int getState(IData ivd) {
	// A missing State property gives 0.
	Property property = ivd.getProperty("State");
	if (property != null) {
	    Uint32 state = (Uint32)property.getValue();
	    return state.intValue();
	}
	return 0;
    }

    /**
     * Return a String representation of a volume state.
     */

    public static String getStateString(IData ivd) {
        return VolState.toString(getState(ivd));
    }

    /**
     * Return a String representation of the volume type.
     */

    public static String getTypeString(IData ivd) {
	return VolType.toString(VmVolume.getType(ivd));
    }

    /**
     * Create a VmDiskGroup object from ivd.
     */

    public static VmDiskGroup getDiskGroup(IData ivd) {

	VmDiskGroup diskgroup = null;
	Vector dgs = null;
	try {
	    // A DCO log has no direct disk group parent here, so its disk group is taken from the
	    // first base volume it belongs to; InvalidTypeException from creating the group leaves the
	    // result null.
	    if(!ivd.isA(Codes.vrts_vxvm_dco_log)){
		dgs = VmObjectFactory.getParents(ivd, 
                    Codes.vrts_vxvm_diskgroup);
	    }else{
		Vector vols = VmObjectFactory.getParents(ivd, 
                    Codes.vrts_vxvm_base_volume);
		if(vols != null && vols.size()>0){
		    dgs = VmObjectFactory.getParents((IData)vols.elementAt(0), 
                        Codes.vrts_vxvm_diskgroup);
		}
	    }
	    if(dgs != null && dgs.size() > 0){
		IData id = (IData)dgs.elementAt(0);
		diskgroup = VmObjectFactory.createDiskGroup(id);
	    }
	} catch (InvalidTypeException its) {
	}
	
	return diskgroup;
    }

   /**
     * Create a IData object from ivd.
     */

    public static IData getDiskGroupIData(IData ivd) {

	IData igroup = null;
	Vector dgs = null;
	// Same lookup path as getDiskGroup, but returns the raw IData without building a VmDiskGroup.
	if(!ivd.isA(Codes.vrts_vxvm_dco_log)){
	    dgs = VmObjectFactory.getParents(ivd,
                Codes.vrts_vxvm_diskgroup);
	}else{
	    Vector vols = VmObjectFactory.getParents(ivd,
                Codes.vrts_vxvm_base_volume);
		if(vols != null && vols.size()>0){
		    dgs = VmObjectFactory.getParents((IData)vols.elementAt(0),
                        Codes.vrts_vxvm_diskgroup);
		}
	    }
	    if(dgs != null && dgs.size() > 0){
		igroup = (IData)dgs.elementAt(0);
	    }

	return igroup;
    }



    /**
     * Return all plexes of the volume.
     */

    public static Vector getPlexes(IData ivd) {
	return VmObjectFactory.getPlexes(ivd, ivd);
    }

    /**
     * Return all data plexes of the volume.
     */

    public static Vector getDataPlexes(IData ivd) {
	return VmObjectFactory.getDataPlexes(ivd, ivd);
    }

    /**
     * Return all log plexes of the volume. 
     */

    public static Vector getLogPlexes(IData ivd) {
	return VmObjectFactory.getLogPlexes(ivd, ivd);
    }
 
    /**
     * Return all plexes which are not snapshots of the volume.
     */

    public static Vector getNonSnapPlexes(IData ivd) {
	return VmObjectFactory.getNonSnapPlexes(ivd, ivd);
    }


    /**
     * Return all plexes of the volume which are snapshots.
     */

    public static Vector getSnapPlexes(IData ivd) {
	return VmObjectFactory.getSnapPlexes(ivd);
    }

    /**
     * Return all plexes which can be broken off.
     */

    public static Vector getBreakOffPlexes(IData ivd) {

	// Layered volumes break off snapshot plexes, all others break off data plexes.
	if (isLayered(ivd))
	    return getSnapPlexes(ivd);
	else
	    return getDataPlexes(ivd);
    }

    /** Return the volume type string based on iData and number of data mirrors. */

    private static final String getVolumeTypeString(long ivdType, IData ivd) {
 
        // Cases 2 and 3 replace the VolType label with a striped or concat label, mirrored when
        // there is more than one mirror; for type 2 with 2 mirrors the result is the
        // VOLTYPE_MIRRORSTRIPED text.
        String label = VolType.toString((int)ivdType);
        switch ((int)ivdType) {

            // For any other type the VolType label stays unless the volume has cache volume
            // children, in which case the VOLTYPE_SO text is used.
            default:
            if(hasCacheVolume(ivd))
                label = VxVmLibCommon.resource.getText("VOLTYPE_SO");
            break;
 
            case 2:
	    if (VmVolume.getNummirrors(ivd) > 1)
		label = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED");
            else
		label = VxVmLibCommon.resource.getText("VOLTYPE_STRIPED");
	    break;

            case 3:
	    if (VmVolume.getNummirrors(ivd) > 1)
		label = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT");
            else
		label = VxVmLibCommon.resource.getText("VOLTYPE_CONCAT");
            break;
        }
        return label;
    }

    /**
     * Return the volume type.
     */

    public static String getVolumeType(IData ivd) {

	long volType= (long)VmVolume.getType(ivd);
	return VmVolumeAbs.getVolumeTypeString(volType, ivd);
    }

    /**
     * Returns the volume status.
     */

    public static String getVolumeStatus(IData ivd) {
	String volStatus = VolState.toString(VmVolume.getVxvmstate(ivd));		
	// Shadow volumes get a suffix, e.g. state text followed by "(" plus the VSC_TYPE text, " - ",
	// the read or read-write text and ")"; when the readonly property is missing the " - " part is
	// left out.
	if(isShadow(ivd)){
	    String rwStatus = getReadWriteStatus(ivd);
	    if(rwStatus.length()>0)
		rwStatus = " - " + rwStatus;
	    volStatus += '(' + VxVmLibCommon.resource.getText("VSC_TYPE") + rwStatus + ')';
	}
	return volStatus;
    }

    /**
     * Return type of volume log.
     */

    public static String getLogType(IData ivd) {
	String logType = "";
	boolean isPreviousLogType = false;

        // Log kinds are appended with commas as separators: with hasdco and a RAID-5 log the
        // result is the FAST_RESYNC_ID text, a comma, then the PLEXTYPE_RAID5LOG text.
        if (VmVolume.getHasdco(ivd)) {
            logType =  VxVmLibCommon.resource.getText("FAST_RESYNC_ID");
            isPreviousLogType = true;
        }
	if (VmVolume.getHaslog(ivd)) {

	    if (isRaid5(ivd)) {
		if (isPreviousLogType)
		    logType+=',';
		logType +=  VxVmLibCommon.resource.getText("PLEXTYPE_RAID5LOG");
                isPreviousLogType = true;
	    }
	    else {
		// For a non-RAID-5 volume with a log, DCM is reported when hasdcm is set and DRL
		// otherwise.
		if (hasDCM(ivd)) {
		    if (isPreviousLogType)
			logType += ',';
		    logType +=  VxVmLibCommon.resource.getText("PLEXTYPE_DCM");
                    isPreviousLogType = true;
		} else {
                    if (isPreviousLogType)
                        logType += ',';
		    logType +=  VxVmLibCommon.resource.getText("PLEXTYPE_DRL");
                    isPreviousLogType = true;
                }
	    }
	} else if (logType.length() == 0){
            // The NO_ID text is used only when there is no log and no DCO flag put anything in the
            // string first.
            logType = VxVmLibCommon.resource.getText("NO_ID");
        }

        return logType;
    }

    /**
     * Is volume layered.
     */

    public static boolean isLayered(IData ivd) {
	int volType = VmVolume.getType(ivd);
	// Only concatmirror and stripedmirror types count as layered.
	if ((volType == VolType.concatmirror) ||
	    (volType == VolType.stripedmirror))
	    return true;
	else
	    return false;
    }

    /**
     * Is volume raid 5.
     */

    public static boolean isRaid5(IData ivd) {

	int volType = VmVolume.getType(ivd);
	if (volType == VolType.raid5)
	    return true;
	else
	    return false;
    }

    /**
     * Return cache volumes. 
     */

    public static Vector getCacheVolumes(IData ivd){
	// Null children give null; callers such as hasCacheVolume treat null and empty alike.
	Vector children = VmObjectFactory.getChildren(ivd, Codes.vrts_vxvm_cache_volume);
	if(children != null)
	    return VmObjectFactory.createVolumes(children);
	else 
	    return null;
    }

    public static boolean hasCacheVolume(IData ivd){
	Vector vec = getCacheVolumes(ivd);
	if(vec == null || vec.size() == 0)
	    return false;
	else 
	    return true;
    }

    /**
     * Return log type hasDCM.
     */

    public static boolean hasDCM(IData ivd) {
	Property property = ivd.getProperty("hasdcm");
	if (property != null)
	    return ((Bool)property.getValue()).booleanValue();
	return false;
    }

    public static boolean isShadow(IData ivd)  {
	// A missing VssSnapshotVolume property counts as not a shadow.
	Property property = ivd.getProperty("VssSnapshotVolume");
	if (property != null)
	    return ((Bool)property.getValue()).booleanValue();
	return false;
    }

    public static String getReadWriteStatus(IData ivd) {
	 String rw_status="";
	 // A missing readonly property gives an empty string, which getVolumeStatus uses to skip the
	 // separator.
	 Property property = ivd.getProperty("readonly");
	 if (property != null) {
	     Bool readonly = (Bool)property.getValue();
	     
          if (readonly.booleanValue())
              rw_status =  VxVmLibCommon.resource.getText("VSC_READ");
          else
              rw_status =  VxVmLibCommon.resource.getText("VSC_READ_WRITE");
          }
          return rw_status;
    }

    /**
     * Is volume an snapshot instant volume.
     */

    public static boolean isInstant(IData ivd) {
	// True when the bit with value 4 of the volume bits is set.
	if((VmVolume.getBits(ivd) & 4)!=0)
	    return true;
	else 
	    return false;
    }

    /**
     * Is volume cache volume.
     */

    public static boolean isCacheVolume(IData ivd) {
	if(ivd.isA(Codes.vrts_vxvm_cache_volume))
	    return true;
	else 
	    return false;
    }
    
    /**
     * Is volume Allocator volume.
     */

    public  static boolean isAllocatorVolume(IData ivd) {
      // True when the bit with value 1 of the volume bits is set.
      if((VmVolume.getBits(ivd) & 1L)!=0)
        return true;
      else 
        return false;
    }

    /**
     * get storage pool.
     */

    public static IData getStoragePoolIData(IData ivd) {

        IData ip = null;
    	try {
	    // The first storage pool parent is used, and an XError leaves the result null.
	    Vector sps = ivd.getParents(Codes.vrts_vxvm_sp);
	    if ((sps != null) && (sps.size() > 0)) {
		VxObjID ival = (VxObjID)sps.elementAt(0);
		ip = (IData)ivd.getParentContainer().getObject(ival);
	    }
        } catch (XError xerr) { }
	return ip;
    }

    public static String getPoolName(IData ivd) {
        IData ipool = null;
        // With no storage pool the STORAGE_POOL_DEFAULT text is returned instead of a name.
        ipool = getStoragePoolIData(ivd);
        if (ipool != null) {
	    return VmStoragePool.getName(ipool);
        } else {
	    return VxVmLibCommon.resource.getText("STORAGE_POOL_DEFAULT");
        }
    }

    public static String getVMName(IData ivd) {
	return getName(ivd);
    }

    public static String getSetName(IData ivd) {
	// Returns "-" when the volume has no volume set.
	IData vset = getVolumeSetIData(ivd);
	if (vset != null) {
	    return VmVolumeSet.getName(vset);
	} else {
	    return "-";
	}
    }

    /**
     * Get the IData of the volume set
     * associated with this volume.
     */

    public static IData getVolumeSetIData(IData ivd) {
	try {
	    Vector vset = ivd.getParents(Codes.vrts_vxvm_volume_set);
	    IContainer container = ivd.getParentContainer();
	    // Empty or null lookups and XError all give null, so callers only need a null check.
	    Vector vsets = container.getObjects(vset);
	    if (vsets == null || vsets.size() == 0)
		return null;
	    return (IData)vsets.elementAt(0);
	} catch (XError xerr) {
	    return null;
	}
    }

    /**
     * Has a filesystem.
     */

    public static boolean hasFileSystem(IData ivd) {
	try {
	    // Only the first access point child is checked; any non-null vrts_fs_basic parent result
	    // counts as a file system, and an XError counts as none.
	    Vector vec = VmObjectFactory.getChildren(ivd, Codes.vrts_vxvm_volume_access_point);
	    if(vec == null || vec.size() ==0)
		return false;
	    else {

    if (((IData)vec.elementAt(0)).getParents("vrts_fs_basic") != null)
    		return true;
    else
      return false;
    }
	} catch (XError xe){
	    return false;
	}
    }

    /**
     * Has a volume set.
     */

    public static boolean hasVolumeSet(IData ivd) {
	// Membership is read from the object model type rather than by looking up a parent set.
	if(ivd.isA(Codes.vrts_vxvm_vset_volume))
		return true;
	else 
	    return false;
    }
    
    public static boolean isQLogDevice(IData ivd){
	// True when the object has either of the two listed interfaces, while isQLogDeviceAttached
	// below checks only the first.
	if(VxVmLibCommon.hasInterface(ivd, "{3c019202-1dd2-11b2-ae7e-080020a6b427}") ||
           VxVmLibCommon.hasInterface(ivd, "{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}"))
	    return true;
	else
	    return false;
    }
      
    public static boolean isQLogDeviceAttached(IData ivd){
	if(VxVmLibCommon.hasInterface(ivd, "{3c019202-1dd2-11b2-ae7e-080020a6b427}") )
	    return true;
	else
	    return false;
    }
    

    public static boolean isdco(IData ivd){
	// Decided purely by the object model type.
	if(ivd.isA(Codes.vrts_vxvm_dco_log))
	    return true;
	else
	    return false;
    }
    
}
