/*
 * Static helpers for a volume manager client that work from an IData object's container: block
 * size lookup, building allocation strings and layout keywords, walks between disks, plexes,
 * subdisks and volumes, license, tag and allocator checks, locale settings and a wizard error
 * page. Three static HashMaps act as per-host caches keyed by getDBKey: the host's misc object,
 * its snap database, and a Boolean saying whether that database must be fetched again. One shared
 * listener instance is registered on each cached misc object. Its disk group, volume set and snap
 * callbacks set the stale flag, and getSnapDatabase refetches through refreshSnapDatabase when
 * updateSnapMap reports it. cleanup detaches that listener and empties the caches.
 */
package vrts.vxvm.util;

import java.awt.Frame;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.utils.I18NUtility;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDGGetCloneDisks;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscGetdefaultcds;
import vrts.vxvm.util.objects2.VmMiscGetrootdisk;
import vrts.vxvm.util.objects2.VmMiscGetsnapmap;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;

/**
 * Holds the static helpers and, through the single static instance, receives misc-object events
 * that mark a host's snap map as stale.
 */
public class VxVmLibCommon extends VISISCommon implements VmMiscListener {

	// STATIC VARS
	// -----------

	private static final int DEFAULT_BLOCKSIZE = 512;
    /**
     * getBlockSize uses this instead of 512 when the host reports no block size and its OS type is
     * 3.
     */
    private static final int HP_DEFAULT_BLOCKSIZE = 1024;
	/**
	 * A process-wide flag that changes only through setSANVmRunning; it is false until set.
	 */
	private static boolean svmRunning = false;
	/**
	 * cleanup releases this resource and sets it to null.
	 */
	public static VLocalizedResource resource;


	// TREE GROUP GLOBALS
	public static int DG_GROUP_NODE = 0;
	/**
	 * getTypeOfGenericGroup returns these values, and -1 there means the data is not a recognised
	 * generic group. No constant here has the value 5.
	 */
	public static int DISK_GROUP_NODE = 1;
	public static int VOLUME_GROUP_NODE = 2;
	public static int CONTROLLER_GROUP_NODE = 3;
	public static int ENCLOSURE_GROUP_NODE = 4;
	public static int FS_GROUP_NODE = 6;

	// Cluster related
	public static int CLUSTER_NODE_GROUP_NODE = 7;

    //Ddl specific ones
    public static int DDL_DISK_GROUP_NODE = 8;
    public static int DDL_PATH_GROUP_NODE = 9;

	public static int VOLUME_SET_GROUP_NODE = 10;


	// STATIC SNAP DATABASE
	// -------------------------------------------------------------------
	private static HashMap snapMapNeedsUpdate = new HashMap();
	/**
	 * All three maps are keyed by the id of the host's first VRTS_SystemGroup object. db maps to
	 * the snap database, misc to the host's misc object, and snapMapNeedsUpdate to a Boolean that
	 * tells whether the snap database must be fetched again.
	 */
	private static HashMap db                 = new HashMap();
	private static HashMap misc               = new HashMap();

	// Listener impl
	private static VxVmLibCommon instance = new VxVmLibCommon();


	private static Locale weblocale = Locale.ENGLISH;


	/**
	 *  Get the block size of a server (host).
	 */
	public static int getBlockSize(IData iData) {
		int blocksize = DEFAULT_BLOCKSIZE;
		VmMisc misc = null;
		// On first use for a host the misc object is fetched, cached and given this class's
		// listener. A null result is stored too, but get then returns null, so the next call
		// fetches again.
		VxObjID key = getDBKey(iData);
		Object o = VxVmLibCommon.misc.get(key);
		if (o == null) {
			misc = VmObjectFactory.getMiscObject(iData);
			VxVmLibCommon.misc.put(key, misc);
			if (misc != null) {
				misc.addMiscListener(instance);
			}
		}
		else {
			misc = (VmMisc) o;
		}
		if (misc != null) {
			blocksize = misc.getBlocksize();
			Bug.log(" VxVmLibCommon - getBlockSize blockSize = " + blocksize);
		}
				
		// A missing misc object or a reported size of 0 falls back to 512, or to 1024 when
		// getOSType gives 3. For example, a host reporting 0 with OS type 3 yields 1024, while a
		// host reporting 2048 keeps 2048.
		if (misc == null || blocksize == 0) {
			blocksize = DEFAULT_BLOCKSIZE;
			// OS type 3 (HP) uses a larger default block size
			if (VxVmLibCommon.getOSType(iData) == 3) {
				blocksize = HP_DEFAULT_BLOCKSIZE;
			}
		}

		return blocksize;
	}

	/**
	 *  Get if SAN vm is running or not.
	 */
	public static boolean isSANVmRunning() {
		return VxVmLibCommon.svmRunning;
	}

	/**
	 *  Set if SAN vm is running or not.
	 */
	public static void setSANVmRunning(boolean isSVM) {
		VxVmLibCommon.svmRunning = isSVM;
	}

	/**
	 *  Create the allocation string based on list of vector of VmObjects
	 */
	public static String createAllocString(Vector includes, Vector excludes) {

		// Builds a comma-separated allocation spec in a fixed order: enclr:name and !enclr:name,
		// then ctrl:name and !ctrl:name, then disk media names and !name. For example, including
		// enclosure E1 and disk d1 and excluding controller c2 gives enclr:E1,!ctrl:c2,d1, and
		// empty inputs give an empty string.
		String s = "";
		StringBuffer sb = new StringBuffer();
		StringBuffer enclosureSB = null;
		StringBuffer notEnclosureSB = null;
		StringBuffer controllerSB = null;
		StringBuffer notControllerSB = null;
		StringBuffer diskSB = null;
		StringBuffer notDiskSB = null;

		VmObject vo = null;
		IData iData = null;
		VmDisk disk = null;

		Vector enclosures = new Vector();
		Vector controllers = new Vector();
		Vector disks = new Vector();
		Vector excludedEnclosures = new Vector();
		Vector excludedControllers = new Vector();
		Vector excludedDisks = new Vector();


		for (int i = 0; i < includes.size(); i++) {
			vo = (VmObject) includes.elementAt(i);
			iData = vo.getIData();
			// The three type tests are independent, so an object that matches none of them is
			// dropped. Disks are rebuilt through the factory, and an InvalidTypeException only
			// logs and skips that disk.
			if (iData.isA(Codes.vrts_vxvm_disk)) {
				try {
					disk = VmObjectFactory.createDisk(iData);
				        disks.add((disk));
				}
				catch (InvalidTypeException e) {Bug.log(e);}
			}
			if (iData.isA("vrts_ddl_controller")) {
				controllers.add(vo);
			}
			if (iData.isA("vrts_ddl_enclosure")) {
				enclosures.add(vo);
			}
		}
		for (int i = 0; i < excludes.size(); i++) {
			vo = (VmObject) excludes.elementAt(i);
			iData = vo.getIData();
			if (iData.isA(Codes.vrts_vxvm_disk)) {
				try {
					disk = VmObjectFactory.createDisk(iData);
				        excludedDisks.add((disk));
				}
				catch (InvalidTypeException e) {Bug.log(e);}
			}
			if (iData.isA("vrts_ddl_controller")) {
				excludedControllers.add(vo);
			}
			if (iData.isA("vrts_ddl_enclosure")) {
				excludedEnclosures.add(vo);
			}
		}

		// Both buffers are created together whenever either list is non-empty, so the loops and
		// the null check below never see one buffer without the other.
		if (enclosures.size() > 0 || excludedEnclosures.size() > 0) {
			enclosureSB = new StringBuffer();
			notEnclosureSB = new StringBuffer();
		}
		for (int i = 0; i < enclosures.size(); i++) {
			vo = (VmObject) enclosures.elementAt(i);
			// A comma goes only between entries, never before the first one.
			if (enclosureSB.length() != 0) {
				enclosureSB.append(",");
			}
			enclosureSB.append("enclr:" + vo.getName());
		}
		for (int i = 0; i < excludedEnclosures.size(); i++) {
			vo = (VmObject) excludedEnclosures.elementAt(i);
			if (notEnclosureSB.length() != 0) {
				notEnclosureSB.append(",");
			}
			notEnclosureSB.append("!enclr:" + vo.getName());
		}

		if (enclosureSB != null) {
			if (enclosureSB.length() != 0) {
				sb.append(enclosureSB);
				sb.append(",");
			}
			if (notEnclosureSB.length() != 0) {
				sb.append(notEnclosureSB);
				sb.append(",");
			}
		}
		if (controllers.size() > 0 || excludedControllers.size() > 0) {
			controllerSB = new StringBuffer();
			notControllerSB = new StringBuffer();
		}
		for (int i = 0; i < controllers.size(); i++) {
			vo = (VmObject) controllers.elementAt(i);
			if (controllerSB.length() != 0) {
				controllerSB.append(",");
			}
			controllerSB.append("ctrl:" + vo.getName());
		}
		for (int i = 0; i < excludedControllers.size(); i++) {
			vo = (VmObject) excludedControllers.elementAt(i);
			if (notControllerSB.length() != 0) {
				notControllerSB.append(",");
			}
			notControllerSB.append("!ctrl:" + vo.getName());
		}
		if (controllerSB != null) {
			if (controllerSB.length() != 0) {
				sb.append(controllerSB);
				sb.append(",");
			}
			if (notControllerSB.length() != 0) {
				sb.append(notControllerSB);
				sb.append(",");
			}
		}
		for (int i = 0; i < disks.size(); i++) {
			disk = (VmDisk) disks.elementAt(i);
			// Disk buffers are created lazily, so a null buffer means the list had no entries and
			// nothing is appended for it.
			if (diskSB == null) {
				diskSB = new StringBuffer();
				diskSB.append(disk.getDmname());
			}
			else {
				diskSB.append(",");
				diskSB.append(disk.getDmname());
			}
		}
		for (int i = 0; i < excludedDisks.size(); i++) {
			disk = (VmDisk) excludedDisks.elementAt(i);
			if (notDiskSB == null) {
				notDiskSB = new StringBuffer();
				notDiskSB.append("!");
				notDiskSB.append(disk.getDmname());
			}
			else {
				notDiskSB.append(",");
				notDiskSB.append("!");
				notDiskSB.append(disk.getDmname());
			}
		}

		if (diskSB != null) {
			sb.append(diskSB);
			sb.append(",");
		}
		if (notDiskSB != null) {
			sb.append(notDiskSB);
			sb.append(",");
		}

		s = sb.toString();

		// Each group appended above ends with a comma. Stripping that single trailing comma leaves
		// the finished list.
		if (s.endsWith(",")) {
			s = s.substring(0, s.length() - 1);
		}

		return s;
	}

	// MIRROR METHODS

	public static String getMirrorCommand(int option) {
		// Maps mirror options 201 to 204 to the keywords ctrl, tray, target and enclr; any other
		// value gives an empty string.
		switch (option) {
			case 201:
				return "ctrl";
			case 202:
				return "tray";
			case 203:
				return "target";
			case 204:
				return "enclr";
			default:
				return "";

		}
	}

	/**
	 *  return stripe string to use
	 */
	public static String getStripeCommand(int option) {
		// Uses the same keywords as getMirrorCommand but for codes 101 to 104; unknown codes give
		// an empty string.
		switch (option) {
			case 101:
				return "ctrl";
			case 102:
				return "tray";
			case 103:
				return "target";
			case 104:
				return "enclr";
			default:
				return "";

		}
	}

	/**
	 *  Fetches all relevant ie plexes/subdisks/volumes for the VmObjects   
	 */
	public static void getAllRelationsToDisks(Vector disks) {
		// Walks down from the disks to their child subdisks and gaps, then up from subdisks to
		// plexes and from plexes to volumes, building each level from ids gathered at the level
		// before. Every id lookup goes through the first disk's IData. The walk stops early when
		// there are no disks or no subdisks.
		if (disks == null || disks.size() == 0) return;
		VmDisk disk = (VmDisk) disks.elementAt(0);
		Vector childIds = VmObjectFactory.getChildren(disks);
		Vector subdisks = VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(disk.getIData(), childIds));
		if (subdisks == null || subdisks.size() == 0) return;
		Vector gaps = VmObjectFactory.createGaps(VmObjectFactory.getIDataFromId(disk.getIData(), childIds));
		Vector plexIds = VmObjectFactory.getParents(subdisks);
		Vector volumeIds = VmObjectFactory.getParents(VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(disk.getIData(), plexIds)));
		Vector volumes = VmObjectFactory.createVolumes(VmObjectFactory.getIDataFromId(disk.getIData(), volumeIds));
	}

	/**
	 *  Fetches all relevant ie plexes/subdisks/disks for the Volumes   
	 */
	public static void getAllRelationsToVolumes(Vector volumes) {
		// Walks from the volumes down to plexes and subdisks, then up from the subdisks to their
		// parent disks, resolving ids through the first volume's IData.
		if (volumes == null || volumes.size() == 0) return;
		VmVolume vol = (VmVolume) volumes.elementAt(0);

		Vector plexIds = VmObjectFactory.getChildren(volumes);
		Vector subdiskIds = VmObjectFactory.getChildren(VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(vol.getIData(), plexIds)));
		Vector diskIds = VmObjectFactory.getParents(VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(vol.getIData(), subdiskIds)));
		Vector disks = VmObjectFactory.createDisks(VmObjectFactory.getIDataFromId(vol.getIData(), diskIds));
	}

	/**
	 *  Fetches all relevant ie vols/plexes/subdisks/disks for the DG
	 */
	public static void getAllRelationsToDiskGroup(VmDiskGroup dg) {
		// Resolves the plexes of the group's volumes and then their subdisks, looking ids up
		// through the disk group's own IData. A null group does nothing.
		if (dg == null) return;
		Vector volumes = dg.getVolumes();
		Vector disks = dg.getDisks();
		Vector plexIds = VmObjectFactory.getChildren(volumes);
		Vector subdiskIds = VmObjectFactory.getChildren(VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(dg.getIData(), plexIds)));
		Vector subdisks = VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(dg.getIData(), subdiskIds));
	}
   
	/**
         *  Helper method for getting the ddlservice object
        */
        public static DdlService getDdlService(IData iData)
        {
           DdlService ddlService = null;
           Vector ourobjs = new Vector();
           IData dgIData = null;
           // Takes the first vrts_ddl_service object in iData's container. It returns null if the
           // lookup throws XError, if no such object exists, or if the factory rejects the type,
           // which is only logged.
           IContainer iContainer = iData.getParentContainer();
           try {
                  ourobjs = iContainer.getObjects("vrts_ddl_service");
            }
            catch (XError e) {
                   return ddlService;
            }
            if (ourobjs != null && ourobjs.size() > 0) {
                  dgIData = (IData) ourobjs.elementAt(0);
            try {
                    ddlService = VmObjectFactory.createDdlService(dgIData);
            }
            catch (InvalidTypeException e) {
                   Bug.log("Unable to create DdlService");
            }
           }

           return ddlService;
        }

	// SNAP GOODIES
	// -------------------------------------------

	/**
	 *  Update the snapmap
	*/
	private final static boolean updateSnapMap(IData iData) {
		// Defaults to true, so a host with no recorded flag has its snap database loaded on its
		// first request.
		boolean b = true;
		VmMisc misc = null;
		// Caches the misc object and adds the listener the same way getBlockSize does, so later
		// snap events for this host can set the flag back to true.
		VxObjID key = getDBKey(iData);
		Object o = VxVmLibCommon.misc.get(key);
		if (o == null) {
			misc = VmObjectFactory.getMiscObject(iData);
			VxVmLibCommon.misc.put(key, misc);
			if (misc != null) {
				misc.addMiscListener(instance);
			}
		}
		else {
			misc = (VmMisc) o;
		}
		o = VxVmLibCommon.snapMapNeedsUpdate.get(key);
		if (o != null) {
			b = ((Boolean) o).booleanValue();
		}
		// The flag is cleared before the caller refreshes, so only the first caller after a change
		// sees true.
		VxVmLibCommon.snapMapNeedsUpdate.put(getDBKey(iData), Boolean.FALSE);
		return b;
	}

	public static VmSnapDatabase getSnapDatabase(IData iData) {
		VxObjID key = getDBKey(iData);
		// Fetches the database again only when updateSnapMap reports the host as stale, and
		// outside web mode the new database is told to refresh. In every case the cached entry is
		// returned, which may be null.
		if (updateSnapMap(iData)) {
			VmSnapDatabase temp = refreshSnapDatabase(iData);
			if (temp != null && !VISISCommon.getWeb()) temp.triggerRefresh();
		}
		return (VmSnapDatabase) db.get(key);
	}

	public static VmSnapDatabase refreshSnapDatabase(IData iData) {
		VxObjID key = getDBKey(iData);
		try {
			VmMiscGetsnapmap snap = null;
			// Runs the get-snapmap operation on the misc object returned by the factory and stores
			// the resulting database under the host key. On XError the error is logged and
			// whatever entry was cached before is returned.
			snap = new VmMiscGetsnapmap(VmObjectFactory.getMiscObject(iData));
			snap.doOperation();
			VmSnapDatabase s = snap.getDatabase();
			db.put(key, s);
		}
		catch (XError e) {Bug.log(e);}
		return (VmSnapDatabase) db.get(key);
	}

	public static VxObjID getDBKey(IData iData) {
		// Identifies the host by the id of the first VRTS_SystemGroup object in iData's container.
		// A null IData, no container, no system group, or an XError all give null. HashMap accepts
		// null as a key, so all such objects share one cache slot.
		if (iData == null) return null;
		IContainer iContainer = null;
		try {
			iContainer = iData.getParentContainer();
			if (iContainer == null) return null;
			Vector systemGroups = iContainer.getObjects("VRTS_SystemGroup");
			if (systemGroups == null || systemGroups.size() <= 0) return null;
			IData systemGroupData = (IData) systemGroups.elementAt(0);
			return systemGroupData.getId();
		}
		catch (XError e) {
		}
		return null;
	}
	/**
	 * get the root disk name of the host (only queried for OS type 5)
	 */
	public static String getRootDisk(VmObject vo) {
		// Only hosts of OS type 5 are queried. Any other host, and any XError, yields the empty
		// string.
		String rootDiskName = "";
		int osType = VxVmLibCommon.getOSType(vo.getIData());
		if (osType != 5) return rootDiskName;
		VmMiscGetrootdisk op_getrootdisk = null;
		try {
			op_getrootdisk = new VmMiscGetrootdisk(vo);
			OperationResponse op_response = op_getrootdisk.doOperation();
			rootDiskName = op_getrootdisk.getRootDiskName();
		} catch(XError e) {
			Bug.log(e);
		}
		return rootDiskName;
	}
	/**
        * Remove root disks from the given disk vector
        */
	public static Vector removeRootDisk(Vector disks, String rootDiskName){
		// Returns a new vector with each disk whose name does not equal rootDiskName, kept in
		// order; the input vector is not changed. A null rootDiskName matches nothing, because
		// equals is called on the disk name.
		Vector newDisks = new Vector();
		for(int i=0;i<disks.size();i++){
			VmDisk curDisk = (VmDisk)disks.elementAt(i);
			if (curDisk.getName().equals(rootDiskName) ) continue;
			newDisks.add(curDisk);
		}
		return newDisks;
	}
	/**
	 * A generic group could be a group of disks 
	 * or a group of dgs or a group of volumes 
	 * This routine return the constant that indicate what type of group it is
	 */
	public static int getTypeOfGenericGroup(IData data){

		// Data that is not a generic group gives -1, and so does a group whose contained types
		// match none of the checks below.
		if(!isGenericGroup(data)) return -1;
		// get conatined types
		Vector types = data.getContainedTypes();
		// go over all types
		for (int i = 0; i < types.size(); i++){
			// The first contained type that matches decides the result, so a group listing disks
			// before volumes reports DISK_GROUP_NODE. Plain, vset and cache volumes all map to
			// VOLUME_GROUP_NODE.
			String curType = (String) types.elementAt(i);
			if (curType.equals(Codes.vrts_vxvm_diskgroup)){
				return DG_GROUP_NODE;
			}
			if (curType.equals(Codes.vrts_vxvm_disk)){
				return DISK_GROUP_NODE;
			}
			if (curType.equals(Codes.vrts_vxvm_volume)){
				return VOLUME_GROUP_NODE;
			}
			if (curType.equals(Codes.vrts_vxvm_vset_volume)){
				return VOLUME_GROUP_NODE;
			}
			if (curType.equals(Codes.vrts_vxvm_cache_volume)){
				return VOLUME_GROUP_NODE;
			}
			if (curType.equals("vrts_ddl_controller")){
				return CONTROLLER_GROUP_NODE;
			}
			if (curType.equals( "vrts_ddl_enclosure")){
				return ENCLOSURE_GROUP_NODE;
			}
			if (curType.equals("vrts_fs_basic")){
				return FS_GROUP_NODE;
			}
			if (curType.equals( "vrts_vxvm_cluster_node")){
				return CLUSTER_NODE_GROUP_NODE;
			}
            if (curType.equals( "vrts_ddl_disk")){
                return DDL_DISK_GROUP_NODE;
            }
            if (curType.equals( "vrts_ddl_path")){
                return DDL_PATH_GROUP_NODE;
            }
			if (curType.equals( Codes.vrts_vxvm_volume_set)){
				return VOLUME_SET_GROUP_NODE;
			}
		}
		return -1;
	}

	/**
	 * check if CVM product is supported on the host
	 */
	public static boolean checkCVMSupport(IData iData) {

		// The host counts as supported when its misc object has either the full or the lite CVM
		// license. If there is no misc object, it is not supported.
		VmMisc misc = VmObjectFactory.getMiscObject(iData);
		boolean supported = false;
		if (misc != null) {
			supported = misc.getLic_cvm_full() || misc.getLic_cvm_lite();
		} else {
			supported = false;
		}
		return supported;
	}

	public static boolean checkTagSupport(VmObject vo) {

		// Finds the disk group directly, or through the volume, volume set or disk that belongs to
		// it. Any other object type, or an object with no group, reports no tag support.
		VmDiskGroup vdg = null;
		if (vo instanceof VmDiskGroup) {
			vdg = (VmDiskGroup) vo;
		} else if (vo instanceof VmVolume) {
			vdg = ((VmVolume) vo).getDiskGroup();
		} else if (vo instanceof VmVolumeSet) {
			vdg = ((VmVolumeSet) vo).getDiskGroup();
		} else if (vo instanceof VmDisk) {
			vdg = ((VmDisk) vo).getDiskGroup();
		}
		
		// tags need disk group version 140 or later
		if ((vdg != null) && (VmDiskGroup.getDgversion(vdg.getIData()) >= 140)) {
			return true;
		}

		return false;
	}
	
	public static boolean isAllocatorPresent(IData iData) {
		VmMisc misc = VmObjectFactory.getMiscObject(iData);
		boolean isAllocatorPresent = false;
		if (misc != null) {
			IData miscIData = misc.getIData();
			// Reads the allocator_present property of the host's misc object; a missing misc
			// object or a missing property means false.
			Property p = miscIData.getProperty("allocator_present");
			if (p != null) {
				isAllocatorPresent = ((Bool)p.getValue()).booleanValue();
			}
		}

		return isAllocatorPresent;
	}



	/**
	 *  Listener stuff ~ SnapDB related callbcks only
	 */
	public void addDiskGroup(VmDiskGroup dg) {
		// Marks the host as stale. The getSnapDatabase call on the next line then fetches again at
		// once and, outside web mode, triggers the refresh.
		VxVmLibCommon.snapMapNeedsUpdate.put(VxVmLibCommon.getDBKey(dg.getIData()), Boolean.TRUE);
		VmSnapDatabase temp = (VmSnapDatabase) VxVmLibCommon.db.get(VxVmLibCommon.getSnapDatabase(dg.getIData()));
		if (temp != null && !VISISCommon.getWeb()) {
			temp.triggerRefresh();
		}
	}

	/**
	 * These callbacks do nothing. Only disk group and volume set additions and snap changes touch
	 * the snap cache.
	 */
	public void removeDiskGroup(VxObjID key) {}

	public void addVolume(VmVolume v) {}

	public void removeVolume(VxObjID key) {}

	public void removeVolume(VxObjID key, VmMisc misc) {
		// Outside web mode, notifies each generic group on the host that holds volumes, vset
		// volumes or volume sets that its children changed. A group that holds several of these
		// types is notified once per matching type.
		if (!VISISCommon.getWeb()) {
			Vector vGroups = VmObjectFactory.getObjects(misc.getIData(), "VRTS_GenericGroup");
			if (vGroups == null) return;
			for (int i = 0; i < vGroups.size(); i++) {
				IData genericGroup = (IData) vGroups.elementAt(i);
				Vector types = new Vector();
				// get conatined types
				types = genericGroup.getContainedTypes();
				// go over all types
				for (int j = 0; j < types.size(); j++) {
					String curType = (String) types.elementAt(j);
					if (curType.equals(Codes.vrts_vxvm_volume)) {
						EventHelper.updateForChildChange(genericGroup);
					} else if (curType.equals(Codes.vrts_vxvm_vset_volume)) {
						EventHelper.updateForChildChange(genericGroup);
					} else if (curType.equals(Codes.vrts_vxvm_volume_set)) {
						EventHelper.updateForChildChange(genericGroup);
					}
				}
			}

		}
	}

	public void removeCache(VxObjID key) {}

	/**
	 * Uses the same stale-marking and immediate refetch as addDiskGroup, triggered here by a new
	 * volume set.
	 */
	public void addVolumeSet(VmVolumeSet v) {
		VxVmLibCommon.snapMapNeedsUpdate.put(VxVmLibCommon.getDBKey(v.getIData()), Boolean.TRUE);
		VmSnapDatabase temp = (VmSnapDatabase) VxVmLibCommon.db.get(VxVmLibCommon.getSnapDatabase(v.getIData()));
		if (temp != null && !VISISCommon.getWeb()) {
			temp.triggerRefresh();
		}
	}

	public void removeVolumeSet(VxObjID key) {}

	public void removeVolumeSet(VxObjID key, VmMisc dg) {}

	public void snapChanged(VmMisc dg) {
		// Reads the current database first, which may itself fetch again if the host is already
		// stale. It then marks the host stale so that the second getSnapDatabase loads a new one,
		// and outside web mode the new database gets the old one in triggerRefresh.
		VmSnapDatabase old = VxVmLibCommon.getSnapDatabase(dg.getIData());
		VxVmLibCommon.snapMapNeedsUpdate.put(VxVmLibCommon.getDBKey(dg.getIData()), Boolean.TRUE);
		VmSnapDatabase temp = VxVmLibCommon.getSnapDatabase(dg.getIData());
		if (temp != null && !VISISCommon.getWeb()) {
			temp.triggerRefresh(old);
		}
	}

	public static boolean isPal(VmObject vo) {
		// True only for a container of version 33 whose server name is StorageAgent; a null object
		// gives false.
		boolean result = false;
		if (vo == null) result = false;
		else {
			IContainer ic = vo.getIData().getParentContainer();
			result = ((ic.getVersion() == 33) && (ic.getServerName().equals("StorageAgent")));
		}
		return result;
	}

	public static boolean isPal(IData iData) {
		boolean result = false;
		// Runs the same test as the VmObject form; iData and its parent container must not be null
		// here.
		IContainer ic = iData.getParentContainer();
		result = ((ic.getVersion() == 33) && (ic.getServerName().equals("StorageAgent")));
		return result;
	}

	// no-op listener callbacks
	public void listen() {}

	/**
	 * These listener callbacks do nothing in this class.
	 */
	public void addTask(VmObject vo, VmProgress task) {}

	public void removeTask(VmObject vo, VxObjID taskId) {}

	public void change(VISISObject data) {}

	public void remove(VISISObject data) {}
	
	/**
	 *  free up resources, both publicly and statically held
	 */
	public static void cleanup() {

		// Releases the base class state first, then the localized resource. It then detaches the
		// shared listener from every cached misc object before clearing the caches.
		VISISCommon.cleanup();

		if (resource != null) {
			resource.cleanup();
			resource = null;
		}

		if (VxVmLibCommon.misc != null) {
			Collection miscC =  VxVmLibCommon.misc.values();
			if (miscC != null && miscC.size() > 0) {
				Object[] arrmisc = miscC.toArray();
				VmMisc vmisc = null;
				for (int i = 0; i < arrmisc.length; i++) {
					vmisc = (VmMisc) arrmisc[i];
					if (vmisc != null && VxVmLibCommon.instance != null) {
						vmisc.removeMiscListener(VxVmLibCommon.instance);
					}
				}
				// Clearing the values view empties the misc map itself, because a HashMap's values
				// collection is backed by the map.
				miscC.clear();
				miscC = null;
			}
		}

		if (VxVmLibCommon.snapMapNeedsUpdate != null) {
			VxVmLibCommon.snapMapNeedsUpdate.clear();
			VxVmLibCommon.snapMapNeedsUpdate = null;
		}
		if (VxVmLibCommon.db != null) {
			VxVmLibCommon.db.clear();
			VxVmLibCommon.db = null;
		}
		VmObjectFactory.cleanup();
	}
	
	/**
	 * get all the cloned disks for Disk group 
	 */
	public static Vector getCloneDisks(VmDiskGroup vmDiskGroup) {
		OperationResponse op_response = null;
		Vector cloneDisks = new Vector();

		// Runs the clone-disk query without error dialogs and returns the ids property of a
		// successful response. An XError, a null or failed response, or a missing property set or
		// ids property all give an empty vector.
		try {
			VmDGGetCloneDisks op_getClonedDisks = new VmDGGetCloneDisks(vmDiskGroup);
			// do not show errors
			op_getClonedDisks.setShowErrors(false);
			op_response = op_getClonedDisks.doOperation();
		} catch (XError ex) {
			Bug.log("VxVmLibCommon getCloneDisks XError "+ex);	
			return cloneDisks;
		}
		if (op_response != null) {
			if (op_response.isOperationSuccess()) {
				PropertySet ps = op_response.getPropertySet();
				if (ps == null) 
					return cloneDisks;

				Property p = ps.getProperty("ids");
				if (p == null) 
					return cloneDisks;
				
				cloneDisks = (Vector) p.getValue();
			} else {
				return cloneDisks;
			}
		} else {
			return cloneDisks;
		}
		return cloneDisks;
	}
    
    public static String getVolumeTags(IData volIData, IData dgIData) {
		
		// Joins the disk group's volume tags with commas after trimming each tag. Null inputs, no
		// allocator on the host, or an XError give the empty string.
		Vector v = new Vector();
		StringBuffer sb = new StringBuffer();
		String tagname = "";

		if ( (volIData == null) || (dgIData == null) ) {
			return tagname;
		}

		//if the host doesn't have allocator, no need to try to get tags
		if (!VxVmCommon.isAllocatorPresent(volIData)) {
			return tagname;
		}

		AllocatorRequestHandler allocReqHandler = null;
		try {
			IContainer ic = volIData.getParentContainer();
			if (ic != null) {
				allocReqHandler = new AllocatorRequestHandler(ic);
			}

		} catch (XError e) {
			Bug.log("getVolumeTags - XError = ", e);	
			return tagname;
		}

		try {
			v = allocReqHandler.getVolumeTags(dgIData);
		} catch (XError e) {
			Bug.log("getVolumeTags - XError = ", e);	
			return tagname;
		}
				
		for (int i=0; i < v.size(); i++) {
			String aTag = ((String) v.elementAt(i)).trim();
			sb.append(aTag).append(",");
		}
		tagname = sb.toString();		
		// Cuts at the last comma to drop the trailing one; for example, the tags " a" and "b "
		// build "a,b," and return "a,b". With no tags the string is empty, lastIndexOf gives -1,
		// and the string is returned unchanged.
		int i = tagname.lastIndexOf(",");
		if (i == -1) {
			return tagname;
		}

		return tagname.substring(0, i);

    }

    public static String printIData (IData iData) {

        // Logs and returns the name, server, host, id and the IData's own text, one item per line.
        // The name is empty if there is no Name property. When there is no parent container,
        // nothing is logged and the empty string is returned.
        StringBuffer sb = new StringBuffer();

        VxObjID vxObjId = iData.getId();
        IContainer ic = iData.getParentContainer();
        if (ic != null) {
            String serverName = ic.getServerName();
            String hostName = ic.getHostName();
            String name = "";
            Property p = iData.getProperty("Name");
            if (p != null) {
                name = p.getValue().toString();
            }
            sb.append(" VxVmLibCommon - printIData  : ").append("\n");
            sb.append(" object name = ").append(name).append("\n");
            sb.append(" server name = ").append(serverName).append("\n");
            sb.append(" host name = ").append(hostName).append("\n");
            if (vxObjId != null) {
                sb.append(" VxObjID = ").append(vxObjId.toString()).append("\n");
            }
            sb.append(" IData = ").append(iData.toString()).append("\n");
            Bug.log(sb.toString());
        }
        return sb.toString();
	}
	
    public static String checkVolLiteLicense(IData iData) {

        String errmsg = "";
        boolean over = false;

        // Asks the host's misc object whether the volume-lite limit is exceeded and, if so, takes
        // its message. Without a misc object the limit is never reported as exceeded.
        VmMisc misc = VmObjectFactory.getMiscObject(iData);
        if (misc != null) {
            over = misc.volLiteOverOverflow();
            if (over) {
                errmsg = misc.volLiteOverMsg();
            }
        }
        // A warning dialog appears only outside web mode, with the message split by
        // splitString(errmsg, 60). In both modes the message is returned, and an empty result
        // means the limit is not exceeded or there is no message.
        if (over && (errmsg != null) && (errmsg.length() > 0)) {
            
            if (!VISISCommon.getWeb()) {

                Frame f = Environment.getParentFrame();
                String title = VxVmCommon.resource.getText("SF_BASIC_WARNING_TITLE");
	            	String[] sMsgArr = VoStringUtil.splitString(errmsg, 60);
                // message type 2 is a warning
                VOptionPane.showMessageDialog(f,
                                        sMsgArr,
                                        title,
                                        2);
            }

            return errmsg;
        }

        return "";
    }

    /**
    ** get the best match for the locale
    */
    public static Locale getLoadedLocale() {
      // Falls back to English when I18NUtility reports no loaded locale.
      Locale locale = I18NUtility.getLoadedLocale();
      if(locale == null)
         locale = Locale.ENGLISH;
      return locale;
    }

	public static void setWebLocale(Locale locale) {
		
		// Stores whatever is passed, null included, and getWebLocale returns it unchanged.
		weblocale = locale;
	}

	public static Locale getWebLocale() {
		
		return weblocale;
	}

    /**
      * get the defaultcds of the diskgroup
      */
    public static String getDGDefaultCDS(VmObject diskgroup){
        // Returns the default CDS value reported by the operation, or the empty string if it
        // throws XError.
        String defaultcds = "";
        VmMiscGetdefaultcds op_getdefcds;
        try {
            op_getdefcds = new VmMiscGetdefaultcds(diskgroup);
            op_getdefcds.doOperation();
            defaultcds = op_getdefcds.getDefaultCDS();
        } catch(XError e) {
	    Bug.log(e);
        }
        return defaultcds;
    }
    
    public static boolean isIDataNull(boolean bIDataNull, WizardController wiz, HashMap storeMap,
		Locale locale) {

		// Returns false and does nothing unless bIDataNull is set. Otherwise it fills storeMap
		// with a localized TITLE and MESSAGE, passes the map to the wizard as config data, makes
		// the info page the first page, and returns true.
		if (!bIDataNull) {
			return false;
		}

		// Populate the title and message for info page
		storeMap.put("TITLE", VxVmSchemaHandler.resource.getText(
				"WEB_SELECTED_OBJECT_NULL_RESULT_TITLE", locale));
		storeMap.put("MESSAGE", VxVmSchemaHandler.resource.getText(
				"WEB_SELECTED_OBJECT_IS_NULL_ERROR", locale));
		// put this params to Wizard Controller
		wiz.addConfigData(storeMap);
		try {
			wiz.addPage(WizardInfoPage.PAGE_ID,
					"vrts.vxvm.web.schema.wizards.WizardInfoPage");
			// set the first page
			wiz.setFirstPage(WizardInfoPage.PAGE_ID);
		} catch (PageExistsException pe) {
			// If the info page is already registered, the exception is only logged. setFirstPage
			// is then skipped, because it follows addPage in the same try block.
			Bug.log(pe);
		}

		return true;
	}
		
}
