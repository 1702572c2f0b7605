package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskGroupWatcher;

/**
 * Common base of a Disk Group: property accessors, child object lookups
 * and forwarding of Disk Group notifications to registered listeners.
 */
abstract class VmDiskGroupAbs extends VmObject implements VmDiskGroupListener
{

    /// Disk Group EMC type values
    public final static int NON_EMC_DG                      =0x0;
    public final static int STD_DG                          =0x1;
    public final static int BCV_DG                          =0x2;
    /**
     * MIXED_DG (3) equals STD_DG | BCV_DG, but isSTD and isBCV compare whole values, so a mixed
     * group is neither STD nor BCV.
     */
    public final static int MIXED_DG                        =0x3;

    /**
     * Created when the first listener is added and released by cleanup() when the last one is
     * removed. It is null before any listener is added and after cleanup.
     */
    protected VmDiskGroupWatcher dgwatcher;

    // properties
    abstract boolean getHasalert();
    abstract boolean getImported();
    abstract boolean getDisabled();
    abstract int getNumdisks();
    abstract int getNumvolumes();
    abstract int getDgversion();
    abstract boolean getCurrent();
    abstract long getBits();

    /* get raw name */
    public String
    getRawName()
    {
		// Returns the empty string when the Name property is absent.
		String name = "";
		Property namep = getIData().getProperty("Name");
		if (namep != null) {
			name = namep.getValue().toString();
		}
		return name;
    }

    /* get disks */
    public Vector getDisks()
    {
	return VmObjectFactory.getImportedDisks(this);
    }

     /* get subdisks in this disk group */
    public Vector getSubdisksForDg()
    {
	// Subdisks are gathered in disk order, and duplicates are not removed.
	Vector allSds = new Vector();
        Vector allDisks = getDisks();

        for (int i=0; i<allDisks.size(); i++)
        {
	    VmDisk disk = (VmDisk) allDisks.elementAt(i);
	    Vector sds = disk.getSubdisks();
	    allSds.addAll(sds);
        }

	return allSds;
    }

    /* get all disks of this disk group */
    public Vector getAllDisks()
    {
	return VmObjectFactory.createDisks(
	VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_disk));
    }

    /* basic or dynamic disk group */
    public String getDiskGroupType()
    {
	  VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");
	  String dgType = "";
	  // A group without a dgid property is reported as basic. Any dgid property, whatever its
	  // value, makes it dynamic.
	  if ( getIData().getProperty("dgid") == null) {
	      dgType = VxVmLibCommon.resource.getText("DG_BASIC_ID");
	  } else {
	      dgType = VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");
	  }
	return dgType;
    }

    /* get dissociated plexes*/
    public Vector getDissociatedPlexes ()
    {
	return VmObjectFactory.getDissociatedPlexes((VmDiskGroup)this);
    }

    /**
     * Return the status of this Disk Group
     *
     * @return A string which is the status of this Disk Group.
     */
    public String getDiskGroupStatus()
    {
         return getDiskGroupStatus(getIData());
    }

    /**
     * Return the disk group type i.e, STD/CLONE/BCV/MIXED
     *
     * @return The EMC type value of this Disk Group.
     */
    public int getVxtf_emc_diskgroup_type() {
         return getVxtf_emc_diskgroup_type(getIData());
    }

    /**
     * Get whether the dg is a STD type dg
     *
     * @return true if STD flag is set.
     */
    public boolean isSTD() {
         return isSTD(getIData());
    }

    /**
     * Return whether the dg is BCV type dg
     *
     * @return true if BCV flag is set.
     */
    public boolean isBCV() {
         return isBCV(getIData());
    }

    /**
     * Get whether the dg is a mixed type dg
     *
     * @return true if mixed flag is set.
     */
    public boolean isMixed() {
         return isMixed(getIData());
    }


    /**
     * Return the number of disks association with this Disk Group, as a string.
     *
     * @return A string this Disk Group's disk number.
     */
    public String getDiskNumString()
    {
         return getDiskNumString(getIData());
    }

    /**
     * Return the number of volumes association with this Disk Group, as a string.
     *
     * @return A string this Disk Group's volume number.
     */
    public String getVolumeNumString()
    {
         return getVolumeNumString(getIData());
    }

    public String getVersionString()
    {
         return getVersionString(getIData());
    }

    public String getVersionNumber()
    {
         return getVersionNumber(getIData());
    }

    /**
     * Return all the volumes this Disk Group has.
     * <p><pre>
     * returns <i>VmVolume</i> </pre>
     *
     * @return A Vector of VmVolume objects in this Disk Group.
     */
    public Vector getVolumes()
    {
         return VmObjectFactory.getVolumes((VmDiskGroup)this);
    }

    /**
     * Return all the volumes & their corresponding DCOs this Disk Group has.
     *
     * <pre>
     * returns <i>VmVolume</i> </pre>
     *
     * @return A Vector of volume objects and DCO volume objects in this Disk Group.
     */
    public Vector getVolumesAndDcos()
    {
	// Result order is each volume followed by its DCO volume, then all cache volumes, then all
	// volume-set volumes.
	Vector retVector = new Vector();

	Vector volumes = getVolumes();
	for(int ii = 0; ii < volumes.size(); ii++)
	{
	     VmVolume vol = (VmVolume)volumes.elementAt(ii);
	     retVector.addElement(vol);

	     //If the "dco_log" is not null, then get the corresponding DCO volume
	     Vector dcoLogs = vol.getdcoChild();
	     if(dcoLogs != null && dcoLogs.size() > 0)
	     {
	         // Only the first DCO child is used, and any further entries are ignored.
	         VxObjID dcoLog = (VxObjID)dcoLogs.elementAt(0);
	         IData dcoIData = VmObjectFactory.getIDataFromId(vol.getIData(), dcoLog);
	         // The id must resolve to a base-volume object. Otherwise the volume is listed without
	         // a DCO.
	         if(dcoIData != null && dcoIData.isA(Codes.vrts_vxvm_base_volume))
	         {
		     try
		     {
		         retVector.addElement(VmObjectFactory.createVolume(dcoIData));
		     }
		     catch(InvalidTypeException e)
		     {
		         // A DCO that cannot be wrapped is logged and skipped. Its parent volume stays in
		         // the result.
		         Bug.log(this, "Unable to create VmVolume from dco_log");
		     }
	         }
	     }
	}

	//Get Cache Volumes, VSet Volumes
	Vector cacheVols = getCacheVolumes();
	if (cacheVols != null) retVector.addAll(cacheVols);
	Vector vsetVols = getVSetVolumes();
	if (vsetVols != null) retVector.addAll(vsetVols);

	return retVector;
    }

    /**
     * Method getRelocatedSubdisks
     * Returns the subdisks which are marked as relocated for fail
     * over subdisks which are marked as requested to be relocated
     * @return Vector
     */
    public Vector getRelocatedSubdisks()
    {
        // The group-level lookup is a quick test: if no relocated object exists, the per-subdisk
        // walk is skipped.
        Vector subdiskRelocateChildren = VmObjectFactory.getObjects(
                                         getIData(), "vrts_vxvm_subdisk_relocated");

        if(subdiskRelocateChildren != null && subdiskRelocateChildren.size() > 0)
        {
            Vector diskList = getDisks();

            if(diskList != null && diskList.size() > 0)
            {
                Vector v = new Vector();

                for(int i = 0; i < diskList.size(); i++)
                {
                    VmDisk disk = (VmDisk)diskList.elementAt(i);
                    Vector subdiskList = disk.getSubdisks();

                    for(int j = 0; j < subdiskList.size(); j++)
                    {
                        VmSubdisk subdisk = (VmSubdisk)subdiskList.elementAt(j);
                        Vector failoverSubdiskList = VmObjectFactory.getChildren(
                                         subdisk.getIData(), "vrts_vxvm_subdisk_relocated");

                        if (failoverSubdiskList != null && failoverSubdiskList.size() > 0)
                        {
                            // At most one relocated child is taken per subdisk, the first.
                            v.add(failoverSubdiskList.elementAt(0));
                        }
                    }
                }
                return v;
            }
        }
        // Returns an empty Vector, never null, when nothing is relocated or the group has no
        // disks.
        return new Vector();
    }

    /**
     * Add a listener to the Disk Group. The first listener starts watching
     * this Disk Group for changes.
     *
     * @param vmlistener A listener which can receive notifications from this Disk Group.
     */
    public void addDiskGroupListener(VmDiskGroupListener vmlistener)
    {
	// The watcher is created only for the first listener. This object listens to it and passes
	// each notification on to the registered listeners.
	if(listeners.size() == 0)
	{
	     dgwatcher = new VmDiskGroupWatcher((VmDiskGroup)this);
	     dgwatcher.addObjectListener(this);
	}
	// Vector allows duplicates, so a listener added twice is notified twice and must be removed
	// twice.
	listeners.add(vmlistener);
    }

    /**
     * Remove a listener from this Disk Group. Removing the last listener
     * stops watching this Disk Group.
     *
     * @param vmlistener The listener (previously added) which can be removed from this Disk Group.
     */
    public void removeDiskGroupListener(VmDiskGroupListener vmlistener)
    {
	// Only the first occurrence of the listener is removed.
	listeners.remove(vmlistener);

	// An empty list, even after removing an unknown listener, releases the watcher and the base
	// resources.
	if(listeners.size() == 0)
	{
	    cleanup();
	}
    }
    
    /**
     * Notification from base class that a Disk has been added to the Disk Group.
     *
     * @param vmdiskgroup The Disk Group passed on to the listeners
     * @param newdisk The new Disk that has been added to the Disk Group.
     */
    public void addDisk(VmDiskGroup vmdiskgroup, VmDisk newdisk)
    {
	// A null entry is dropped during the loop. ii is decremented so the element that shifted into
	// slot ii is not skipped. The other forwarding methods follow the same rule.
	for(int ii = 0; ii < listeners.size(); ii++)
	{
	    VmDiskGroupListener object = (VmDiskGroupListener)listeners.elementAt(ii);
	    if(object != null)
	    {
		object.addDisk(vmdiskgroup, newdisk);
	    }
	    else
	    {
		listeners.removeElementAt(ii);
		ii--;
	    }
	}
    }

    /**
     * Notification from base class that a Disk has been removed from the Disk Group.
     *
     * @param vmdiskgroup The Disk Group passed on to the listeners
     * @param diskid The Id of the Disk that has been removed from the Disk Group.
     */

    public void removeDisk(VmDiskGroup vmdiskgroup, VxObjID diskid)
    {
	for(int ii = 0; ii < listeners.size(); ii++)
	{
	    VmDiskGroupListener object = (VmDiskGroupListener)listeners.elementAt(ii);
	    if(object != null)
	    {
		object.removeDisk(vmdiskgroup, diskid);
	    }
	    else
	    {
		listeners.removeElementAt(ii);
		ii--;
	    }
	}
    }

    /**
     * Remove the plex that was dissociated and remove from Disk Group.
     *
     * @param vmplex The Plex that should be removed.
     */

    public void dissociatePlex(VmPlex vmplex)
    {
	for(int ii = 0; ii < listeners.size(); ii++)
	{
	    VmDiskGroupListener object = (VmDiskGroupListener)listeners.elementAt(ii);
	    if(object != null)
	    {
		object.dissociatePlex(vmplex);
	    }
	    else
	    {
		listeners.removeElementAt(ii);
		ii--;
	    }
	}
    }

    /**
     * Notification from base class that a volume has been added to the Disk Group.
     *
     * @param vmdiskgroup The Disk Group passed on to the listeners
     * @param newvolume The new Volume that has been added to the Disk Group.
     */
    public void addVolume(VmDiskGroup vmdiskgroup, VmVolume newvolume)
    {
	for(int ii = 0; ii < listeners.size(); ii++)
	{
	    VmDiskGroupListener object = (VmDiskGroupListener)listeners.elementAt(ii);
	    if(object != null)
	    {
		object.addVolume(vmdiskgroup, newvolume);
	    }
	    else
	    {
		listeners.removeElementAt(ii);
		ii--;
	    }
	}
    }

    /**
     * Notification from base class that a volume has been removed from the Disk Group.
     *
     * @param vmdiskgroup The Disk Group passed on to the listeners
     * @param volumeid The Id of the Volume that has been removed from the Disk Group.
     */
    public void removeVolume(VmDiskGroup vmdiskgroup, VxObjID volumeid)
    {
	for(int ii = 0; ii < listeners.size(); ii++)
	{
	    VmDiskGroupListener object = (VmDiskGroupListener)listeners.elementAt(ii);
	    if(object != null)
	    {
		object.removeVolume(vmdiskgroup, volumeid);
	    }
	    else
	    {
		listeners.removeElementAt(ii);
		ii--;
	    }
	}
    }

    protected void finalize() throws Throwable
    {
	cleanup();
    }

    public void cleanup()
    {
	// The null check lets cleanup run more than once, for example from removeDiskGroupListener and
	// then finalize, without touching a released watcher.
	if(dgwatcher != null)
	{
	    dgwatcher.cleanup();
	    dgwatcher = null;
	}
	// The base cleanup runs every time, whether or not a watcher existed.
	super.cleanup();
    }

	public boolean
	isDGSJSupported() {
		boolean		supported = false;
		String		ifaceGUID = "{616cba80-1dd2-11b2-9623-0800209ead9c}";

		IData	diskGroupIData = getIData();
		if (diskGroupIData != null) {
			VxVmLibCommon.printIData(diskGroupIData);
		}

		Vector ifaces = getIData().queryInterfaces();
		GUID	guid;
		if (ifaces != null) {
			for (int index = 0; index < ifaces.size(); index++)
			{
				guid = (GUID)ifaces.elementAt(index);
				// Interface ids are compared case-insensitively as text, and the loop stops at the
				// first match.
				if (guid.toString().equalsIgnoreCase(ifaceGUID)) {
					supported = true;
					break;
				}
			}
		}
	return supported;
	}

    public Vector
    getControllers()
    {
        Vector vect = new Vector();
	Vector disks = getDisks();
        for (int i = 0; i < disks.size(); i++) {
	    Vector ctlrs = ((VmDisk)disks.elementAt(i)).getControllers();
            if (ctlrs != null && ctlrs.size() > 0)
                for (int j = 0; j < ctlrs.size(); j++)
		{
		   Controller controller = (Controller)ctlrs.elementAt(j);
		    // contains uses equals, so a controller shared by several disks is listed once, in
		    // first-seen order.
		    if (!vect.contains(controller))
			vect.add(controller);
		}
        }
        return vect;
    }
    public Vector
    getEnclosures()
    {
        Vector vect = new Vector();
	Vector disks = getDisks();
        for (int i = 0; i < disks.size(); i++) {
	    Vector eclosures = ((VmDisk)disks.elementAt(i)).getEnclosures();
            if (eclosures != null && eclosures.size() > 0)
	    {
                for (int j = 0; j < eclosures.size(); j++)
		{
		    Enclosure enclosure =  (Enclosure)eclosures.elementAt(j);
		    // Enclosures use the same first-seen de-duplication as getControllers.
		    if (!vect.contains (enclosure))
			vect.add (enclosure);
		}
	    }
        }
        return vect;
    }

    //get the Ddl service associated with this disk group
    public DdlService getDdlService()
    {
        Vector ddlServiceList = new Vector ();
        DdlService ddlService = null;
	IData retData = null;

	//get the parent container
	IContainer container = getIData().getParentContainer();

	//See if this container has a ddl_service object
	try
	{
	    // An XError from the parent container ends the lookup with null.
	    ddlServiceList = container.getObjects("vrts_ddl_service");
	}catch (XError xe)
	{
	    return ddlService;
	}

	// Only the first vrts_ddl_service object in the container is used.
	if ((ddlServiceList != null)&& (ddlServiceList.size() > 0))
	    retData = (IData) ddlServiceList.elementAt(0);

	//create DdlService
	try
	{
	    ddlService = VmObjectFactory.createDdlService(retData);
	}catch (InvalidTypeException e)
	{
	    Bug.log(this, "Unable to create DdlService");
	}

	return ddlService;
    }

    // getStoragePools:Vector
    public Vector getStoragePools()
    {
	return VmObjectFactory.createStoragePools(
	VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_sp));
    }

    // getLinkSets:Vector
    public Vector getLinkSets()
    {
	return VmObjectFactory.createLinksets(VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_linkset));
    }

    /**
     * @return true if this DG is an AllocatorDisGroup.
     */
     public boolean isAllocatorDiskGroup()
    {
	  // getBits() flags: 1 is tested here, 2 by isSANVMDiskGroup, 4 by isCDSDiskGroup. For bits
	  // 0x6, isSANVMDiskGroup and isCDSDiskGroup are true and this returns false.
	  if( (getBits() & 1L) !=0)
          {
	     return true;
          }

	  return false;
    }

    /* Returns true if this dg disks are tagged*/
    public boolean isCDSDiskGroup()
    {
        return isCDSDiskGroup(getIData());
    }

    public boolean isSANVMDiskGroup()
    {
	  if((getBits() & 2) != 0)
          {
	     return true;
          }

	  return false;
    }

    /**
     * Return all of the Volume Sets this Disk Group has.
     *
     * @return A Vector of Volume objects in this Disk Group.
     */
    public Vector getVSetVolumes() {
	Vector v  = VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_vset_volume);
	if (v != null)
	    return VmObjectFactory.createVolumes(v);
	else
	    return null;
    }

    /**
     * Return all of the Cache Volumes this Disk Group has.
     *
     * @return A Vector of Volume objects in this Disk Group.
     */
    public Vector getCacheVolumes() {
	Vector v = VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_cache_volume);
	if (v != null)
	    return VmObjectFactory.createVolumes(v);
	else
	    return null;
    }

    /**
     * @return Does this DiskGroup have Cache Volume
     */
    public boolean hasCacheVolume() {
        Vector cacheVols = getCacheVolumes();
        // A null result and an empty result both count as no cache volume.
        if (cacheVols == null || cacheVols.size() == 0)
            return false;
        else
            return true;
    }


    /**
     * Return all the volume sets this Disk Group has.
     * <p><pre>
     * returns <i>VmVolumeSet</i> </pre>
     *
     * @return A Vector of VmVolumeSet objects in this Disk Group.
     */
    public Vector getVolumeSets()
    {
         return VmObjectFactory.getVolumeSets((VmDiskGroup)this);
    }


    /**
     * @return Does this DiskGroup have any VolumeSet
     */
    public boolean hasVolumeSet()
    {
	Vector vsets = getVolumeSets();
	if (vsets == null || vsets.size() == 0)
	    return false;
	else
	    return true;
    }


    /** Does this DG support failMaster and failRef at the same time?
     */
    public boolean
    supportsFMR3() {
	// Version 110 is the threshold here and in supportsVSets. Below it the answer is false without
	// any object lookup.
	if (getDgversion() >= 110) {
	    Vector ovs = VmObjectFactory.getObjects(getIData(), 
						    "vrts_vspr_vssys");
	    // If there is any OVS DGs in the DG
	    // then don't allow FailRef on this Master
	    // for this feature.
	    if (ovs != null && ovs.size() > 0)
		return false;
	    else
		return true;
	} else
	    return false;
    }

    /** Does this DG support VolumeSet ?
     */
    public boolean
    supportsVSets() {
	if (getDgversion() >= 110) {
	    return true;
	} else
	    return false;
    }

    public static String getDiskGroupStatus(IData volume)
    {
        String retVal = "";

	  VxVmLibCommon.resource.getText("DG_IMPORT_ID");
	  String imported = "";
	  // The disabled flag is consulted only for an imported group. A deported group is reported as
	  // deported whatever its disabled state.
	  if (VmDiskGroup.getImported(volume))
	  {
	      if (VmDiskGroup.getDisabled(volume))
	      {
	          imported = VxVmLibCommon.resource.getText("DG_DISABLED_ID");
	      }
	      else
	      {
	          imported = VxVmLibCommon.resource.getText("DG_IMPORT_ID");
	      }
	  }
	  else
	  {
	      imported = VxVmLibCommon.resource.getText("DG_DEPORT_ID");
	  }


	retVal = imported;


        return retVal;
    }

    public static String getDiskNumString(IData volume)
    {
         String diskNumber = "";

         // The count is written as plain decimal text, so 12 disks gives "12".
         int realNum = VmDiskGroup.getNumdisks(volume);
                 Integer numInt = new Integer(realNum);
                 diskNumber = numInt.toString();

         return diskNumber;
    }

    public static String getVolumeNumString(IData volume)
    {
         String volNumber = "";

         int realNum = VmDiskGroup.getNumvolumes(volume);
                 Integer numInt = new Integer(realNum);
                 volNumber = numInt.toString();

         return volNumber;
    }

    public static String getVersionString(IData volume)
    {
         String versionString = "";
         boolean current = VmDiskGroup.getCurrent(volume);

         // A group that is not imported is shown as "-" regardless of its current flag.
         if(!VmDiskGroup.getImported(volume))
         {
             return "-";
         }

         if(current)
         {
             versionString = VxVmLibCommon.resource.getText("DG_CURRENT");
         }
         else
         {
             versionString = VxVmLibCommon.resource.getText("DG_NEEDS_UPGRADING");
         }

         return versionString;
    }

    public static String getVersionNumber(IData volume)
    {
         String  dgver="";
         int ver = VmDiskGroup.getDgversion(volume);

         Integer inVer = new Integer(ver);
         dgver = inVer.toString();

         return dgver;
    }

    public static boolean  isCDSDiskGroup(IData dg)
    {
        if( (VmDiskGroup.getBits(dg) & 4) !=0)
        {
            return true;
        }
        return false;
    }

    // basic or dynamic disk group
    public static String getDiskGroupType(IData dg)
    {
          VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");
          String dgType = "";
          if ( dg.getProperty("dgid") == null) {
              dgType = VxVmLibCommon.resource.getText("DG_BASIC_ID");
          } else {
              dgType = VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");
          }
        return dgType;
    }

    /**
     * Return the disk group type i.e, STD/CLONE/BCV/MIXED
     *
     * @return The EMC type value of the Disk Group.
     */
    public static int getVxtf_emc_diskgroup_type(IData dg) {
         int type = 0;
         Property p = dg.getProperty("vxtf_emc_diskgroup_type");
         // An absent property yields 0, which is NON_EMC_DG. A present value must be a Uint32, or
         // the cast throws ClassCastException.
         if (p != null)
         type = ((Uint32)p.getValue()).intValue();
         return type;
    }

    /**
     * Get whether the dg is a STD type dg
     *
     * @return true if STD flag is set.
     */
    public static boolean isSTD(IData dg) {
         int type = getVxtf_emc_diskgroup_type(dg);
         if (type == STD_DG)
             return true;
         else
             return false;
    }

    /**
     * Return whether the dg is BCV type dg
     *
     * @return true if BCV flag is set.
     */
    public static boolean isBCV(IData dg) {
         int type = getVxtf_emc_diskgroup_type(dg);
         if (type == BCV_DG)
             return true;
         else
             return false;
    }

    /**
     * Get whether the dg is a mixed type dg
     *
     * @return true if mixed flag is set.
     */
    public static boolean isMixed(IData dg) {
         int type = getVxtf_emc_diskgroup_type(dg);
         if (type == MIXED_DG)
             return true;
         else
             return false;
    }


    public static boolean  isSANVMDiskGroup(IData dg)
    {
        if( (VmDiskGroup.getBits(dg) & 2) != 0)
        {
            return true;
        }
        return false;
    }


    /**
     * Return the disk group's  comment.
     *
     * @return A string which is comment of this Disk Group.
     */
    public String getComment()
    {
        String dg_comment = "";

	Property propObject = getIData().getProperty("comment");

	if(propObject != null)
	{
	    dg_comment = propObject.getValue().toString();
	}

	return dg_comment;
    }
	
    /**
     * Check if any of the volumes associated with this DG are exported as NFS.
     * @return boolean
     */
    public boolean hasExportedVolumes()
    {   
        //Get all the volumes associated with this DG
        Vector volumes = getVolumes();

        // Returns on the first exported volume found.
        for(int ii=0; ii<volumes.size(); ++ii)
        {       
            VmVolume vol = (VmVolume)volumes.elementAt(ii);
        
            boolean isExported = vol.getExported();
            if (isExported)
                return true;
        }
        return false;

    }   

    VmDiskGroupAbs(IData data) throws InvalidTypeException
    {
	super(data);
    }
}
