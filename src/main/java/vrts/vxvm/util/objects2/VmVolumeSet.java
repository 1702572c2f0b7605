package vrts.vxvm.util.objects2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * 
 * This is the class which represents a Volume Set Object.
 */
public class VmVolumeSet extends VmObject {
     // Bits for the bits property and the pflag
     public static final int BITS_SANVM = 0x2;  
     /**
      * BITS_SANVM is tested against the bits property, while the device-node bits are tested
      * against pflag.
      */
     public static final int BITS_DEVICE_NODE_RD = 0x2;      
     public static final int BITS_DEVICE_NODE_WR = 0x4;


    /**
     * Returns the VsetGUID
     * @return GUID
     */
     public GUID getVsetguid() {
        return getVsetguid(getIData());
    }

    /**
     * Returns the parent Diskgroup of this volume set.
     * @return VmDiskGroup
     */
    public VmDiskGroup getDiskGroup() {
        return getDiskGroup(getIData());
    }

    /**
     * Access point for the Volume Set
     * @return VmVolumeSetAcPt
     */
    public VmVolumeSetAcPt getVolumeSetAcPt() {
        return VmObjectFactory.getVolumeSetAcPt(this);
    }
    
    /**
     * Volume children of this volume set.
     * @return Vector of VmVolume objects.
     */
    public Vector getVolumes() {
        return getVolumes(getIData());
    }
    
     /**
     * Returns a vector of VmDisk objects corresponding to the given
     * Volume Set.
     * @return Vector of VmDisk objects
     */
    public Vector getDisks() {
        // A HashSet drops disks that several volumes share, so each disk appears once, in no set
        // order.
        Vector children = getVolumes();
        Set    disks    = new HashSet();

        for(int i = 0; i < children.size(); i++) {
            VmVolume volume = (VmVolume)children.elementAt(i);
            disks.addAll(volume.getDisksForVolume());
        }
        return new Vector(disks);
    }

    /**
     * Returns the opened status of the volume set
     * false in case of error.
     * @return boolean returns true if the vol is opened else false
     */
    public boolean isOpened() {
        VmVolumeSetIsopen vsetisopen = new VmVolumeSetIsopen(this);
        boolean state = false;
        // Any XError is reported as not opened, so false means either closed or that the query
        // failed.
        try {
            vsetisopen.doOperation();
            state = vsetisopen.getOpen();
        } catch(XError e) {
            state = false;
        }
        return state;
    }
    
    /**
     * Returns true if this volume set disk object is used as
     * a snapshot for another volume set disk object.
     * @return true or false accordingly.
     */
    public boolean isSnap() {
        // get the VmSnapDatabase object
        VmSnapDatabase   snapBase = VxVmLibCommon.getSnapDatabase(getIData());
        // Without a snapshot database the volume set is never treated as a snapshot.
        if(snapBase != null) {
            return snapBase.isFMR3Snap(this);
        } else {
            return false;
        }
    }

    /**
     * Gets the Vector of Snapshots for a given 
     * Volume Set. This will return null if there is no
     * snapshot database.
     *
     * @return Vector of VmVolumeSet objects.
     */
    public Vector getSnapShots() {
        // get the VmSnapDatabase object
        VmSnapDatabase   snapBase = VxVmLibCommon.getSnapDatabase(getIData());
        // This returns null rather than an empty Vector when there is no snapshot database.
        Vector snaps = null;
        if(snapBase != null) {
            snaps = snapBase.getSnapshotsRaw(this);
        }
        return snaps;
    }   

     /**
     * Returns true if the Volume Set has any Snapshots
     *
     * @return boolean 
     */
    public boolean hasSnapshot() {
        Vector snaps = getSnapShots();

        // A null result and an empty result both count as having no snapshot.
        if(snaps == null || snaps.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true if there is a file system on the first access point of the volume set.  
     * @return boolean 
     */
     public boolean hasFileSystem() {
        try {
            // Only the first access point is checked; having no access points means there is no
            // file system.
            Vector accessPoints = VmObjectFactory.getChildren(getIData(),Codes.vrts_vxvm_vset_access_point);
            if (accessPoints == null || accessPoints.size() == 0)
                return false;
            IData accessPointPacData = (IData) accessPoints.elementAt(0);
            Vector parents = accessPointPacData.getParents("vrts_fs_basic");
            // Any non-null parent list of vrts_fs_basic counts as a file system, and an XError
            // counts as none.
            if (parents != null) return true;
            else return false;
        } catch (XError e) {
            return false;
        }

    }

    /**
     * Returns a vector of all volume set that can be used as candidates for FastResync.
     * Criteria-
     * a. If not this volume set and not a snapshot record
     * b. If it has no file system and is instant
     * c. If the no of volumes and the volume size matches each volume
     * d. Region Size is same for both vsets
     */
     public Vector getCompatSnapVsets() {
        return getCompatSnapVsets(0);   
    }


     /**
     * Returns a vector of all volume set that can be used as 
     * candidates for FastResync.
     * @param regionSize region size to match where a volume has no DCO region size
     * @return Vector of VmVolumeSet objects.
     * @see #getCompatSnapVsets() 
     */
     public Vector getCompatSnapVsets(int regionSize) 
     {
        // getVolumes returns sorted volumes, so the loop below compares the two volume sets
        // position by position.
        Vector children = getVolumes();
        VmDiskGroup parent = getDiskGroup();
        Vector vsets = parent.getVolumeSets();
        Vector vsetvector = new Vector();
        for(int i=0 ; i < vsets.size(); i++) 
        {
            VmVolumeSet set = (VmVolumeSet)vsets.elementAt(i);
            // If not the same or not an instant snapshot type
            if(!set.equals(this) && !set.isSnap() && !set.hasFileSystem() && set.isInstant()) 
            {
                boolean isSizeSame = true;
                Vector setVol = set.getVolumes();
                // A candidate must have the same number of volumes, and each volume at a given
                // position must have the same size.
                if(children.size() == setVol.size()) 
                {
                    for(int j=0 ; j < children.size(); j++) 
                    {
                        VmVolume childVol = (VmVolume)children.elementAt(j);
                        VmVolume vol = (VmVolume)setVol.elementAt(j);
                        if(childVol.getSize() == vol.getSize()) 
                        {
                             // If this volume has a DCO region size, the candidate must match it.
                             // Otherwise the candidate must equal regionSize. For example, with
                             // regionSize 0, a candidate volume with region size 64 is rejected.
                             if(childVol.getDCORegionSize() > 0)
                             {
                                if(childVol.getDCORegionSize() != vol.getDCORegionSize())
                                {
                                    isSizeSame = false;
                                    break;
                                }
                             }
                             else
                             {
                                if(regionSize != vol.getDCORegionSize())
                                {
                                    isSizeSame = false;
                                    break;
                                }

                             }
                            
                        } 
                        else 
                        {
                            isSizeSame = false;
                            break;
                        }
                    }
                } 
                else 
                {
                    isSizeSame = false;
                }    
                if(isSizeSame) 
                {
                    vsetvector.add(set);
                }
            }   
        }

        // Remove all the parent heirarchy vset
        Vector parentHier = getParentHierVsets();
        if(parentHier != null) {
            vsetvector.removeAll(parentHier);   
        }

        return vsetvector;
    }

    /**
     * Gets the Vector of ParentHier Volume Sets for a given 
     * Volume Set. 
     * @return Vector of VmVolumeSet objects.
     */
    public Vector getParentHierVsets() {
        // get the VmSnapDatabase object
        VmSnapDatabase   snapBase = VxVmLibCommon.getSnapDatabase(getIData());
        if(snapBase != null) {
            return snapBase.getParentHierVSets(this);
        } else {
            // This returns null when there is no snapshot database.
            return null;
        }
    }
    
    /**
     * Returns true if this is a instant volume set.
     * @return boolean
     */
    public boolean isInstant() {
        // Only the first child volume decides this. With no volumes the result is false.
        return isInstant(getIData());
    }
    
    /**
     * Returns true if this is a space optimized volume set.
     * @return boolean
     */
    public boolean isSpaceOptimized() {
        return isSpaceOptimized(getIData());
    }
    
    
    /**
     * Returns true if the first volume is incomplete, false if there are no volumes
     * @return boolean
     */
    public boolean isIncomplete() {
        // Only the first volume in sorted order decides this.
        Vector children = getVolumes();
        if(children.size() > 0) {
            VmVolume child = (VmVolume)children.elementAt(0);
            return child.isIncomplete();
        } else {
            return false;
        }
    }
    
    
    /**
     * Returns true if volume set is sanvm otherwise false
     * @return boolean returns true if volume set is sanvm otherwise false
     */
    public boolean isSANVMVSet() {
        // A non-zero result on bit 0x2 of the bits property marks a SANVM volume set.
        if((getBits() & BITS_SANVM) != 0) {
            return true;
        } else {
            return false;
        }
        
    }

  /**
     * Gets the bits set on the volume set
     */
    public long getBits() 
     {
         // This returns 0 when the bits property is absent.
         long bits = 0;
         Property prop = getIData().getProperty("bits");
         if (prop != null)
         {
            bits =  ((Uint64)prop.getValue()).longValue();
         }
         return bits;

    }

    /**
     * Gets a boolean value depending on whether this object is
     * exported or not.
     * 
     * @return boolean Returns true if object is exported, 
     * otherwise false
     */
     public boolean getExported() {
         // This returns false when the exported property is absent.
         boolean exported = false;
         
         Property prop = getIData().getProperty("exported");
         if (prop != null) {
                 exported =  ((Bool)prop.getValue()).booleanValue();
         }
         return exported;
     }
      
    
    /**
     * Returns a String describing the status of this volume set:
     * a comma-separated list of the uninitialized, stopped, degraded
     * and unusable states found among its volumes, or started if
     * none of them is found.
     * @return String describing the status of this volume set 
     */
     public String getStatus()
     {
        return getStatus(getIData());
     }
     
     /**
       * Returns the size of this volume set.
       * @return long size
       */
     public long getSize()
     {
        return getSize(getIData());
     }

     /**
       * Returns the volume set type.
       * @return String type of volume set
       */
     public String getVolumeType() {
         return getVolumeType(getIData());
     }

     /**
     * Returns the log type.
     *
     * @return String log type
     */
     public String getLogType()
     {
         return getLogType(getIData());
     }

    /**
       * Static method that get the VsetGUID from an IData. 
       * @param data The VolumeSet Data Object to get the VsetGUID from
       * @return GUID, or null if the data doesn't have the volume set
       * GUID property.
       */
     public static GUID getVsetguid(IData data)
    {
        // This returns null when the vsetguid property is absent.
        Property prop = data.getProperty("vsetguid");
        if( prop != null)
        return (GUID)prop.getValue();
        else
        return null;
    }

    public static IData getDiskGroupIData(IData data) {
        // This returns the first diskgroup parent, or null if there is none.
        IData diskGroup = null;
        Vector parents = null;
        parents = VmObjectFactory.getParents(data, Codes.vrts_vxvm_diskgroup );
        if(parents != null && parents.size() > 0) {
            diskGroup = (IData)parents.elementAt(0);
        }
        return diskGroup;
    }
     
    /**
     * This is a helper method used to get the VmDiskgroup directly 
     * from the VolumeSet IData object.
     * @return VmDiskGroup
     */
    public static VmDiskGroup getDiskGroup(IData volumeset){
        // This returns null when there is no diskgroup parent or the parent is not a valid
        // diskgroup.
        VmDiskGroup diskGroup = null;
        Vector parents;
        try{
            parents = VmObjectFactory.getParents(volumeset, Codes.vrts_vxvm_diskgroup);
            if((parents != null) && (parents.size() > 0)) {
                diskGroup = VmObjectFactory.createDiskGroup((IData) parents.elementAt(0));
            }
        } catch(InvalidTypeException ite){
            // no disk group is returned
        }
        return diskGroup;
    }
     
     /**
      * Returns the children Volume of the given Volume Set.     */
    public static Vector getVolumesIData(IData data) 
     {
        // The children come back unsorted, unlike getVolumes.
        return VmObjectFactory.getChildren(data, Codes.vrts_vxvm_vset_volume);
    }

    /**
       * Returns the volume set volume children
       * @return vector of VmVolume objects
       */
     public static Vector getVolumes(IData data)
     {
         Vector v = VmObjectFactory.createVolumes(VmObjectFactory.getChildren(data, Codes.vrts_vxvm_vset_volume));
         // The volumes are sorted with the shared comparator so that callers get a stable
         // positional order.
         Collections.sort(v, vset_vol_comp);
         return v;
     }

    /**
     * Returns the boolean depending on if this volume set is instant.
     * @return boolean
     */
     public static boolean isInstant(IData data) {
        // Depends upon the existence of children
        Vector volumes = getVolumesIData(data);
        // The answer comes from the first child in unsorted order. It is false when there are no
        // volumes.
        if(volumes.size() > 0 ) {
            return VmVolume.isInstant((IData)volumes.elementAt(0));
        } else {
            return false;
        } 
    }
    
    /**
     *  Returns true if this is a space optimized volume set.
     */
    public static boolean isSpaceOptimized(IData data) {
        // Depends upon the existence of children
        Vector volumes = getVolumesIData(data);
        // A cache volume on the first child marks the set as space optimized. It is false when
        // there are no volumes.
        if(volumes.size() > 0 ) {
            return VmVolume.hasCacheVolume((IData)volumes.elementAt(0));
        } else {
            return false;
        } 
    }
    
     /**
     * Returns a String describing the status of this volume set:
     * a comma-separated list of the uninitialized, stopped, degraded
     * and unusable states found among its volumes, or started if
     * none of them is found.
     *   @return String describing the status of this volume set
     */
     public static String getStatus(IData data)
     {
        String status = "";     // String to return
        boolean hasUninitialized = false;
        boolean hasStopped       = false;
        boolean hasDegraded      = false;
        boolean hasUnusable      = false;
        Vector children = getVolumesIData(data);
        String comma   = VxVmLibCommon.resource.getText("COMMA");
        // Each state label is added at most once and always in the order uninitialized, stopped,
        // degraded, unusable, whatever the order of the volumes. For example, a stopped volume
        // followed by a degraded one gives the stopped and degraded labels, each followed by a
        // comma.
        for(int ctr=0; ctr < children.size(); ctr++) {
            IData id = (IData) children.elementAt(ctr);
            int state  = VmVolume.getVxvmstate(id);
            if(VolState.isUninitialized(state) && !hasUninitialized) {
                hasUninitialized = true;
                status += VxVmLibCommon.resource.getText("VOLSTATE_UNINITIALIZED")+comma;
            }

            if(VolState.isStopped(state) && !hasStopped) {
                hasStopped = true;
                status += VxVmLibCommon.resource.getText("VOLSTATE_STOPPED")+comma;
            }

            if(VolState.isDegraded(state) && !hasDegraded) {
                hasDegraded = true;
                status += VxVmLibCommon.resource.getText("VOLSTATE_DEGRADED")+comma;
            }
                
            if(VolState.isUnusable(state) && !hasUnusable) {
                hasUnusable = true;
                status += VxVmLibCommon.resource.getText("VOLSTATE_UNUSABLE")+comma;
            }
        }// for            

        // VolumeState of "STARTED" is derived from status.  
        // There is no value for this available
        if(!status.equals("")) {
            // This removes only the final trailing comma left by the loop.
            int index = status.lastIndexOf(comma);
            if(index != -1) {
                status = status.substring(0, index);   
            }
        }
        else {
            // When no volume matched any state, the set is reported as started.
            status = VxVmLibCommon.resource.getText("VOLSTATE_STARTED");
        }
        return status;
        
     }

     // Returns the total size of the member volumes
     public static long getSize(IData data)
     {  
        Vector children = getVolumesIData(data);
        // This is the sum of the member volume sizes, and 0 when there are no volumes.
        long size = 0;
        for(int i=0 ; i < children.size(); i++) {
            IData vol = (IData)children.elementAt(i);
            size += VmVolume.getSize(vol);
        }
        return size;
     }

     public static String getVolumeType(IData data) {
         return VxVmLibCommon.resource.getText("VOLTYPE_VSET");
     }

     public static String getLogType(IData data) {
         // The fast-resync label is used only for instant volume sets; all others get the none
         // label.
         String logType = VxVmLibCommon.resource.getText("NO_ID");
         if (isInstant(data)) {
             logType = VxVmLibCommon.resource.getText("FAST_RESYNC_ID");
         } 
         
         
         return logType;
     }

    /**
       * Returns the name of the volume set.
       * @return String
       */
     public static String getName(IData data) {
        return VISISObject.getName(data);
    }
    
    /**
     * Returns the pflag bits set on the Volume Set
     * returns 0 if no pflag is available
     */
    public int getPFlag() {
         // This returns 0 when the pflag property is absent.
         int pflag = 0;
         Property prop = getIData().getProperty("pflag");
         if (prop != null) {
            pflag =  ((Uint32)prop.getValue()).intValue();
         }
         return pflag;
    } 

    public boolean isDeviceNode() {
         // Either the read bit or the write bit makes this a device node.
         if( (getPFlag() & VmVolumeSet.BITS_DEVICE_NODE_RD ) != 0 || 
            (getPFlag() & VmVolumeSet.BITS_DEVICE_NODE_WR ) != 0 ) {

            return true;
        } else {
            return false;
        }
    }
        
    
    public boolean isReadOnlyAccessMode() {
         // Read-only means the read bit is set and the write bit is clear.
         if( (getPFlag() & VmVolumeSet.BITS_DEVICE_NODE_WR ) == 0 && 
            (getPFlag() & VmVolumeSet.BITS_DEVICE_NODE_RD ) != 0 ) {

            return true;
        } else {
            return false;
        }
    }

    public boolean isReadWriteAccessMode() {
        // The write bit alone already makes this a device node, so the write bit decides the
        // result.
        if(isDeviceNode() && (getPFlag() & VmVolumeSet.BITS_DEVICE_NODE_WR ) != 0 ) {
            return true;
        } else {
            return false;
        }
    }


     
    /**
     * Get TAG data
     * @return Vector Tag info
     */
    public Vector getTags() {
        Property prop = null;
        // This returns an empty Vector, never null, when the __TAG property is absent.
        prop = data.getProperty("__TAG");
        if(prop != null)
            return (Vector)prop.getValue();
        else
            return new Vector();
    }
     
    /**
     * One comparator instance is shared by every call to getVolumes.
     */
    private static final VSetVolumeComparator vset_vol_comp = new VSetVolumeComparator();

    public VmVolumeSet(IData idata)
    throws InvalidTypeException
    {
        super(idata);
        // Construction fails for any IData that is not a volume set.
        if(!idata.isA(Codes.vrts_vxvm_volume_set))
        throw new InvalidTypeException();
    }
}
