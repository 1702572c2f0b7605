package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Each check expects a non-empty Vector of VmVolumeSet. The first element is read before the size
 * test, so an empty Vector throws ArrayIndexOutOfBoundsException.
 */
public class VolumeSetOpValidator
{
    //volume addition to volumeset is disallowed in case of FMR-3 dcv
    public static boolean canAdd(Vector objects)
    {
	VmVolumeSet volumeset = (VmVolumeSet)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	// Both FMR3 snapshots and FMR3 parents are excluded. canRemove applies the same rule.
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volumeset.getIData());
	if(sndb.isFMR3Snap(volumeset)) {	    
	    return false ;
	}
	else if(sndb.isFMR3Parent(volumeset)) {	    
	    return false ;
	}
		
	return true;	
    }

    //Similarly removal of volume from volumeset is also disallowed
    public static boolean canRemove(Vector objects)
    {
	VmVolumeSet volumeset = (VmVolumeSet)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;

	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volumeset.getIData());
	if(sndb.isFMR3Snap(volumeset)) {	    
	    return false ;
	}
	else if(sndb.isFMR3Parent(volumeset)) {	    
	    return false ;
	}
		
	return true;	
    }


    //there is really nothing to check
    public static boolean canInstantSnapShot(Vector objects)
    {
	VmVolumeSet volumeset = (VmVolumeSet)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;		
	return true;
    }

    // prepare operation is not permitted if it is an instant snapshot
    public static boolean canPrepare(Vector objects)
    {
	VmVolumeSet vset = (VmVolumeSet)objects.elementAt(0) ;
	int numobjs = objects.size();
		
	// The multi-select branch applies the same per-set check as the single case, so every selected
	// set must be non-instant.
	if(numobjs > 1) {
	    for(int i = 0 ; i < numobjs ; i++) {
		VmVolumeSet vs = (VmVolumeSet)objects.elementAt(i);
		if(!prepareCheck(vs)) {
		    return false;
		}
	    }
	    return true;
	}
	// do a single check on the volume set
	return prepareCheck(vset);
    }

    // validity of prepare operation
    private static final boolean prepareCheck(VmVolumeSet vs) {
	/* prepare operation is not valid in case of an instant snapshot */
	if(vs.isInstant()) {
		return false ;
	}
	return true;
    }

    // unprepare operation is not permitted if it is an ordinary snapshot
    public static boolean canUnPrepare(Vector objects)
    {
	VmVolumeSet vset = (VmVolumeSet)objects.elementAt(0) ;
	int numobjs = objects.size();

	if(numobjs > 1) {
	    for(int i = 0 ; i < numobjs ; i++) {
		VmVolumeSet vs = (VmVolumeSet)objects.elementAt(i);
		if(!unprepareCheck(vs)) {
		    return false;
		}
	    }
	    return true;
	}
	// do a single check on the volume set
	return unprepareCheck(vset);
    }
    
    // validity of unprepare operation
    private static final boolean unprepareCheck(VmVolumeSet vs) {
	/* unprepare operation is only valid on an instant volume set that is neither an FMR-3 snapshot nor parent */
	if(vs.isInstant()) {
	    // A non-instant set is rejected outright. An instant one must be neither an FMR3 snapshot
	    // nor an FMR3 parent.
	    VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(vs.getIData());
	    if(sndb.isFMR3Snap(vs)) {
		return false;
	    }
	    else if(sndb.isFMR3Parent(vs)) {
		return false;
	    }
	} else {
	    return false;
	}
	return true;
    }

    /* Dissociate operation is not valid unless it is an
     * instant fmr3 snapshot */
    
    public static boolean canDissociate(Vector objects)
    {
	VmVolumeSet volSet = (VmVolumeSet)objects.elementAt(0) ;
	// The snap database comes from the first set and is used to test every selected set.
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	int numobjs = objects.size();
	if(numobjs > 1) {
	    for(int i = 0 ; i < numobjs ; i++) {
		VmVolumeSet vs = (VmVolumeSet)objects.elementAt(i);
		if(!(vs.isInstant()  && sndb.isFMR3Snap(vs)))
		    return false;
	    }
	    return true;
	}
	if(!(volSet.isInstant() && sndb.isFMR3Snap(volSet))) {
	    return false;
	}
	return true;		
    }
    
    /* Split operation is not valid unless it is an
     * instant fmr3 snapshot ;
     * also cannot split an incomplete snapshot, as also a space-optimized snap. */
    public static boolean canSplit(Vector objects)
    {
	VmVolumeSet volSet = (VmVolumeSet)objects.elementAt(0) ;
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	int numobjs = objects.size();
	// Split requires an instant, complete, non-space-optimized FMR3 snapshot. startSyncCheck
	// requires isIncomplete, so no set passes both canSplit and canStartSync.
	if(numobjs > 1) {
	    for(int i = 0 ; i < numobjs ; i++) {
		VmVolumeSet vs = (VmVolumeSet)objects.elementAt(i);
		if(!(vs.isInstant()  && sndb.isFMR3Snap(vs)))
		    return false;
		
		if(vs.isSpaceOptimized())
		    return false ;
		
		if(vs.isIncomplete())
		    return false;
	    }
	    return true;
	}

	if(!(volSet.isInstant() && sndb.isFMR3Snap(volSet))) {
	    return false;
	}

	if(volSet.isSpaceOptimized())
	    return false ;

	if(volSet.isIncomplete())
	    return false;
	
	return true;		
    }

    //only instant, non space-optimized volume sets can get a snap mirror
    public static boolean canAddSnapMirror(Vector objects)
    {
	VmVolumeSet volSet = (VmVolumeSet)objects.elementAt(0) ;
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	if(objects.size() > 1) 
	    return false ;
	
	// Only instant sets that are not space-optimized qualify.
	if(!volSet.isInstant()) {
	    return false ;
	}
	else if(volSet.isSpaceOptimized()) {
	    return false ;
	}
	return true ;
    }

    //only volumes that have associated snapmirrors can be dissociated
    public static boolean canRemoveSnapMirror(Vector objects)
    {
	VmVolumeSet volSet = (VmVolumeSet)objects.elementAt(0) ;
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	if(objects.size() > 1) 
	    return false ;

	Vector volumes = volSet.getVolumes() ;
	// Only the first volume's snap plexes are checked. A set with no volumes returns true.
	if(volumes.size() > 0) {
	    Vector snapPlexes = ((VmVolume)volumes.elementAt(0)).getSnapPlexes();
	    if (snapPlexes != null && snapPlexes.size() != 0){
		return true;
	    }
	    return false;
	}
	
	return true ;
    }

    // refresh operation is valid only on an detached snapshot volumeset
    public static boolean canRefresh(Vector objects)
    {
	VmVolumeSet volSet = (VmVolumeSet)objects.elementAt(0) ;
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	if(objects.size() > 1) 
	    return false ;
	if(!volSet.isInstant() || !sndb.isFMR3Snap(volSet)) {
	    return false ;
	}
	return true ;
    }

    // restore operation is valid only on a fmr3 parent
    public static boolean canRestore(Vector objects)
    {
	VmVolumeSet volSet = (VmVolumeSet)objects.elementAt(0) ;
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	if(objects.size() > 1) 
	    return false ;
	if(!volSet.isInstant() || !sndb.isFMR3Parent(volSet)) {
	    return false ;
	}
	return true ;
    }

    // snapback operation is valid only on an detached snapshot volumeset
    public static boolean canReattach(Vector objects)
    {
	VmVolumeSet volSet = (VmVolumeSet)objects.elementAt(0) ;
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	int numobjs = objects.size();
	// With several sets selected, each must pass the same checks as a single set, so a
	// space-optimized set is always rejected.
	if(numobjs > 1) {
	    for(int i = 0 ; i < numobjs ; i++) {
		VmVolumeSet vs = (VmVolumeSet)objects.elementAt(i);
		if(!(vs.isInstant()  && sndb.isFMR3Snap(vs)))
		    return false;
		if(vs.isSpaceOptimized())
		    return false ;
	    }
	    return true;
	}

	if(!volSet.isInstant() || !sndb.isFMR3Snap(volSet)) {
	    return false ;
	}
	if(volSet.isSpaceOptimized()) {
	    return false ;
	}
	return true ;
    }

    // Only Can do this on a skipped snapshot
    public static boolean canStartSync(Vector objects)
    {
	VmVolumeSet vset = (VmVolumeSet)objects.elementAt(0) ;
	int numobjs = objects.size();
		
	if(numobjs > 1) {
	    for(int i = 0 ; i < numobjs ; i++) {
		if(!startSyncCheck((VmVolumeSet)objects.elementAt(i))) {
		    return false;
		}
	    }
	    return true;
	}
	return startSyncCheck(vset);
    }

    private static final boolean startSyncCheck(VmVolumeSet volSet) {
	VmSnapDatabase sndb = VxVmLibCommon.getSnapDatabase(volSet.getIData());
	// All four conditions must hold: instant, FMR3 snapshot, not space-optimized, and incomplete.
	if( volSet.isInstant() &&
	    sndb.isFMR3Snap(volSet) && !volSet.isSpaceOptimized()
	    && volSet.isIncomplete() ) {
	    return true ;
	}
	return false ;
    }

    public static boolean canTagVSet(Vector objects)
    {
	// Tag support is checked on the first set before the single-selection test.
	if (!VxVmLibCommon.checkTagSupport((VmVolumeSet)objects.elementAt(0))) {
	    return false ;
	}
	if(objects.size() > 1) 
	    return false ;
	return true ;
    }

    /*For PAL*/
    public static boolean canDeviceVisibilityOn(Vector objects)
    {	
	// For a single set, On and Off are complementary: On needs no device node and Off needs one.
	VmVolumeSet ov_f = (VmVolumeSet)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	/*check for 'ON' Condition*/
	if (ov_f.isDeviceNode()) 
	    return false ;

	return true ;
    }
    /*For PAL*/
    public static boolean canDeviceVisibilityOff(Vector objects)
    {	
	VmVolumeSet ov_f = (VmVolumeSet)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	/*check for 'OFF' Condition*/
	if (ov_f.isDeviceNode())
	    return true ;
	
	return false ;
    }

    /* Helpers for Access Mode Popups */
    public static boolean canAccessModeReadOnly(Vector objects)
    {	
	// Requires a device node that is not already in read-only access mode.
	VmVolumeSet ov_f = (VmVolumeSet)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	/*check for 'ON' Condition*/
	if (ov_f.isDeviceNode()) 
	    {
		/*check if it already has this attribute*/
		if (ov_f.isReadOnlyAccessMode()) 
		    return false ;
	    }
	else
	    return false ;
	return true ;
    }
    public static boolean canAccessModeReadWrite(Vector objects)
    {	
	// Requires a device node. Returns false when the set is already read-write and isDeviceNode
	// still reports true.
	VmVolumeSet ov_f = (VmVolumeSet)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	
	/*check for 'ON' Condition*/
	if (ov_f.isDeviceNode()) 
	    {
		/*check if it already has this attribute*/
		if (ov_f.isReadWriteAccessMode()) 
		    {
			/*check if /dev/vx/dsk/dgname/vsetname exists*/
			if (ov_f.isDeviceNode())
			    return false ;
		    }
	    }
	else
	    return false;
	return true ;
    }

    /*For PAL*/
    public static boolean canDeviceVisibilityChange(Vector objects)
    {
	// PAL support is checked on the first set before the single-selection test.
	// canAccessModeChange does the same.
	if (!VxVmLibCommon.isPal((VmVolumeSet)objects.elementAt(0))) {
	    return false ;
	}
	if(objects.size() > 1) 
	    return false ;
	return true ;
    }
    /*For PAL*/
    public static boolean canAccessModeChange(Vector objects)
    {
	if (!VxVmLibCommon.isPal((VmVolumeSet)objects.elementAt(0))) {
	    return false ;
	}
	if(objects.size() > 1) 
	    return false ;
	return true ;
    }
}
