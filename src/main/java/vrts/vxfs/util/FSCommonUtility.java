/*
 * Static helpers for the file system management layer. They find the generic group that holds
 * basic file systems, test objects for interfaces by GUID text, detect a file system type, and
 * check cluster and compression support. They also list volumes and containers not yet used by a
 * file system, and convert sizes between bytes and display units. Object lookups are delegated to
 * VmObjectFactory and VxFileSystemObjectFactory. The only shared state is the unit label fields:
 * getUnits overwrites them with localized text, and getUnitForSize and convertToBytes read
 * whatever values they hold at the time of the call.
 */
package vrts.vxfs.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.utils.ConnectionUtility;
import vrts.onegui.util.NumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.objects2.VmComponentVolumeData;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmGetVolNamesInVSet;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

public class FSCommonUtility{
	/**
	 * Default unit labels. getUnits replaces them with localized text, and convertToBytes matches
	 * its unit argument against their current values.
	 */
	private static String SECTORS = "Sectors";
	private static String KB = "KB";
	private static String MB = "MB";
	private static String GB = "GB";
	private static String TB = "TB";
	/**
	 * Marker returned by getTypeOfGenericGroup for a group whose contained types include
	 * "vrts_fs_basic"; getFSGenericGroup selects on it.
	 */
	public static int FS_GROUP_NODE = 100;
	/**
	 * Fallback block size returned by getBlockSize when no access point supplies one.
	 */
	private static int DEFAULT_BLOCKSIZE = 512; 


	/**  Returns FS generic group **/
	public static IData getFSGenericGroup(IContainer container) throws XError {
		IData data = null;
		// Objects fetched by the generic group type are each rechecked with isA before their
		// contained types are tested. The first qualifying group wins, and null is returned when
		// none qualifies.
		final Vector vect = container.getObjects("VRTS_GenericGroup");
		final int size = vect.size();
		for (int counter = 0;
			counter < size;
			counter++) {
			final IData temp = (IData)vect.elementAt(counter);
			if (temp.isA("VRTS_GenericGroup") && (FS_GROUP_NODE == getTypeOfGenericGroup(temp))) {
				data = temp;
				break;
			}
		}
		return data;
	}
	/** returns FS_GROUP_NODE if the generic group contains basic file systems, else -1 */
	public static int getTypeOfGenericGroup(IData genericGroup) {
		// Stays -1 when the argument is null, is not a generic group, or lists no "vrts_fs_basic"
		// type.
		int ret = -1;
		if (isGenericGroup(genericGroup)) {
			final Vector containedTypes = genericGroup.getContainedTypes();
			for (int counter = 0;
				counter < containedTypes.size();
				counter++) {
				// Contained type names are compared case-sensitively.
				if (((String)containedTypes.elementAt(counter)).equals("vrts_fs_basic")) {
					ret = FS_GROUP_NODE;
					break;
				}
			}
		}
		return ret;
	}


	public static boolean hasInterface(IData obj, String interfaceName) {
		// Compares the given name with the string form of each GUID from queryInterfaces, ignoring
		// case, and stops at the first match.
		Vector v = obj.queryInterfaces();
		for (int i = 0; i < v.size(); i++) {
			GUID g = (GUID) v.elementAt(i);
			if (g.toString().equalsIgnoreCase(interfaceName)) {
				return true;
			}
		}
		return false;
	}

	public static GUID getGUIDObject(IData obj, String interfaceName) {
		// Same search as hasInterface, but returns the matching GUID itself, or null when nothing
		// matches.
		Vector v = obj.queryInterfaces();
		for (int i = 0; i < v.size(); i++) {
			GUID g = (GUID) v.elementAt(i);
			if (g.toString().equalsIgnoreCase(interfaceName)) {
				return g;
			}
		}
		return null;
	}

	public static Vector getObjects(IData lGroup, String Type) {
		return VmObjectFactory.getObjects(lGroup, Type);
	}

	public static Vector getObjects(IData lGroup, String intface, String properyName, String value) {
		return VmObjectFactory.getObjects(lGroup, intface, properyName, value);
	}

	public static Vector getChildren(IData lGroup, String lIntface, String properyName, String value) {
		return VmObjectFactory.getChildren(lGroup, lIntface, properyName, value);
	}

	public static Vector getChildren(IData lGroup, String lIntface) {
		return VmObjectFactory.getChildren(lGroup, lIntface);
	}

	public static boolean volumeExists(IData lGroup, String volumeName) {
		// Base volume children of the group are wrapped as VmVolume and compared by name ignoring
		// case, so "Vol01" matches "vol01".
		Vector volumes = getChildren(lGroup, vrts.vxvm.util.Codes.vrts_vxvm_base_volume);
		volumes = VmObjectFactory.createVolumes(volumes);
		for (int i = 0; i < volumes.size(); i++){
			VmVolume vol = (VmVolume) volumes.elementAt(i);
			if (volumeName.equalsIgnoreCase(vol.getName())) {
				return true;
			}
		}
		return false;
	}



	public static boolean isGenericGroup(IData data) {
		if (data == null) {
			return false;
		}
		if (data.isA("VRTS_GenericGroup")) {
			return true;
		} else {
			return false;
		}

	}

	/** finds fs type */
	public static String findFSType(VISISObject volumeAccessPoint) {
		/// If Volume Access Point or Volume Set Access Point Passed
		if (volumeAccessPoint.getIData().isA(vrts.vxvm.util.Codes.vrts_vxvm_volume_access_point) || volumeAccessPoint.getIData().isA(vrts.vxvm.util.Codes.vrts_vxvm_vset_access_point)) {
			// An access point is resolved through the factory to its file system. If none is
			// found, control falls through to the interface scan below.
			VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(volumeAccessPoint);
			if (fs != null) {
				return fs.getType();
			}
		} else
		/// If FileSystem passed.
			if (volumeAccessPoint.getIData().isA("vrts_fs_basic")) {
			// A basic file system object is itself the VxFileSystem, so its own type is returned.
			VxFileSystem fs = (VxFileSystem) volumeAccessPoint;
			if (fs != null) {
				return fs.getType();
			}
		}
		/// Interface GUIDs of the known file system types.
		Vector uids = new Vector();
		uids.add("{07d931ee-1dd2-11b2-8a41-080020fd68ec}");
		uids.add("{9149c72a-1dd2-11b2-a2f0-080020b057b0}");
		uids.add("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}");
		uids.add("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}");
		uids.add("{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}");
		uids.add("{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}");
		uids.add("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");
		uids.add("{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}");
		uids.add("{87f0c674-1dd2-11b2-a4dc-080020b057b0}");

		String uid="";
		// The list is scanned in order, and uid keeps the first GUID the object implements. It is
		// reset to null after each miss, so null after the loop means no listed interface matched.
		for (int i = 0; i < uids.size(); i++) {
			uid = (String) uids.elementAt(i);
			if (hasInterface(volumeAccessPoint.getIData(), uid)) {
				break;
			} else {
				uid = null;
			}
		}
		if (uid != null) {
			// Each GUID is mapped to a type name by the first equal branch in this chain; several
			// map to "vxfs". A uid matching no branch leads to null.
			if (uid.equalsIgnoreCase("{07d931ee-1dd2-11b2-8a41-080020fd68ec}")) {
				return "ufs";
			} else if (uid.equalsIgnoreCase("{9149c72a-1dd2-11b2-a2f0-080020b057b0}")) {
				return "hfs";
			} else if (uid.equalsIgnoreCase("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}")) {
				return "ext2";
			} else if (uid.equalsIgnoreCase("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}")) {
				return "ext3";
			} else if (uid.equalsIgnoreCase("{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}")) {
				return "jfs";
			} else if (uid.equalsIgnoreCase("{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}")) {
				return "jfs2";
			} else if (uid.equalsIgnoreCase("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}")) {
				return "vxfs";
			} else if (uid.equalsIgnoreCase("{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}")) {
				return "vxfs";
			} else if (uid.equalsIgnoreCase("{87f0c674-1dd2-11b2-a4dc-080020b057b0}")) {
				return "vxfs";
			}
		}
		return null;
	}

	/**
	 *  method checks if the underlying volume access point has Cluster enabled disk group or not and
	 *  returns 'true' if it has, else 'false'.
	 */
	public static boolean canCreateClusterFS(VmVolumeAcPt volumeAccessPoint){

		// A null access point gives false without consulting the license manager.
		if(volumeAccessPoint == null) return false;		
		///if it is not cluster system then return false.
		LicenseManager manager = LicenseManager.getInstance(volumeAccessPoint.getIContainer());
		boolean isClustor = manager.isCfsInstalled();
		// Returns false early when the license manager reports no cluster file system or the
		// access point reports isSANVM, before any volume lookup.
		if( !isClustor  || volumeAccessPoint.isSANVM()) return false;

		VmVolume volume = (VmVolume)VxFileSystemObjectFactory.getVmVolume(volumeAccessPoint);
		if(volume != null){
			///fetch VmDiskgroup for the volume.
			///check if diskgroup exist and is shared.
			VmDiskGroup diskGroup =(VmDiskGroup)volume.getDiskGroup();
			// True only when the access point resolves to a volume whose disk group exists and is
			// shared.
			if(diskGroup != null && diskGroup.getShared()){
				return true;
			}
		}
		return false;
	}
	/**
	 *  method to get if the current Host supports COMPRESSION
	 */
	public static boolean getSystemSupportsCompression(IData obj) {
    Vector types = VxFileSystemObjectFactory.getFileSystemTypes(obj); 
    // Returns true as soon as any file system type reported for the host can compress; a null or
    // empty type list gives false.
    if(types != null && types.size() > 0){
			for (int i = 0; i < types.size(); i++) {
        VxFileSystemType  type = (VxFileSystemType) types.elementAt(i);
				if (type.getCan_compress()) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * method to get volumes in Volumeset which are not in VxFileSystem
   */
	public static Vector getUnaddedVolumesInVSet(VmVolumeSetAcPt volumeset){
    // A null volume set yields null, not an empty vector.
    if(volumeset == null) return null;
     ///get the volumeset, get all volumes from volumeset and compare
    ///with the ones existing in FS. 
		VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(volumeset);
		Vector unaddedVolumes = new Vector();
		Vector subfs = fs.getSubFileSystems();
		try {
			// The operation lists the set's volume names. Each name is kept unless it equals,
			// case-sensitively, the name of a sub file system. Example: set volumes a, b, c with
			// sub file systems a and c yields [b].
			VmGetVolNamesInVSet vmobj = new VmGetVolNamesInVSet(volumeset);
			vmobj.doOperation();
			Vector vsetVolumes = vmobj.getVolumeNames();
			for (int i = 0; i < vsetVolumes .size(); i++) {
				boolean isIncluded = false;
				for (int j = 0; j < subfs.size(); j++) {
					VxSubFileSystem sub = (VxSubFileSystem) subfs.elementAt(j);
					if (sub.getName().equals(vsetVolumes.elementAt(i))){
						isIncluded = true;
						break;
					}
				}
				if (!isIncluded) {
					unaddedVolumes.add(vsetVolumes.elementAt(i));
				}
			}
		} catch (XError xerr) {
			Bug.log(xerr);
	  }
		return unaddedVolumes;
	}
	

	/**
	 * Returns FS Containers in Host if specified, else the first
	 *  Filesystem Container found.
	 */
	public static Vector getFsContainersInHost( List containers, String hostName){
		Vector cluContainers = new Vector();
		if(containers != null && containers.size() > 0 && hostName != null){
			// The first list entry serves only as the handle for looking up every container on
			// hostName. Each of those with a "vxfs_provider" is kept.
			Vector hostContainers = ConnectionUtility.getContainersForHost((IContainer) containers.get(0),hostName);
			if(null != hostContainers){
				for( int i =0 ; i < hostContainers.size(); i++){
					IContainer container = (IContainer)hostContainers.get(i);
					if(container.getProviderByName("vxfs_provider") != null){
						cluContainers.add(container);
					}
				}
			}
		}
		// Fallback when the host lookup found nothing or hostName was null. The first container in
		// the given list with the provider is taken, so this branch adds at most one. If none
		// qualifies, the vector stays empty.
		if(cluContainers.size() == 0 && containers != null){
			for( int i =0 ; i < containers.size(); i++){
				IContainer container = (IContainer)containers.get(i);
				Debug.write(FSCommonUtility.class, " Container host name =  "+container.getHostName()+" Server Name = "+container.getServerName()+" Version = "+container.getVersion()+" Agent ID = "+container.getAgentId());
				if(container.getProviderByName("vxfs_provider") != null){
					cluContainers.add(container);
					break;
				}
			}

		}
		return cluContainers;
	}

	/**
	 * Can use Volumes's Object: true if the FS provider version is 4.0 or 3.5
	 *
	 */
	
	public static boolean canUseVolObjects(Vector containers){
		boolean retVal = false;
		if(containers == null || containers.size() <= 0 ){
			return retVal;
		}
		
		// Only the first container is examined. Any missing provider, property or value gives
		// false.
		Provider prov = ((IContainer)containers.get(0)).getProviderByName("vxfs_provider");
		if(prov == null) return retVal;
		Debug.write(FSCommonUtility.class, " Got Provider ...");
  	Property prop = prov.getProperty("VERSION");
		if(prop == null) return retVal;
		Debug.write(FSCommonUtility.class, " Got Provider Version property ...");
		Object versionOb = prop.getValue();
		if(versionOb == null) return retVal;
		// Exact string match, so "4.1" or "4.0.1" gives false.
		if(!versionOb.toString().equals("4.0") && !versionOb.toString().equals("3.5")) {
			Debug.write(FSCommonUtility.class, " Got "+versionOb+" 4.0 Provider ...");
			return retVal;
		}
		Debug.write(FSCommonUtility.class, " Got 4.0 Provider ...");
		retVal = true;
		return retVal;
	}
	
	/**
	 *  Return Provider Version
	 */
	public static String getProviderVersion(IContainer container){
		// Null is returned at each missing step; otherwise the result is the VERSION value's
		// toString.
		String retVal = null;
		if(container == null) return retVal;
		Provider prov = container.getProviderByName("vxfs_provider");
		if(prov == null) return retVal;
		Debug.write(FSCommonUtility.class, " Got Provider ...");
  	Property prop = prov.getProperty("VERSION");
		if(prop == null) return retVal;
		Debug.write(FSCommonUtility.class, " Got Provider Version property ...");
		Object versionOb = prop.getValue();
		if(versionOb == null) return retVal;
		retVal = versionOb.toString();
		return retVal;
	}
	
	/**
	 *  Returns BlockSize of the File SYstem
	 *  @param :: fs :: File System Object for which blocksize is to be obtained
	 */
	public static int getBlockSize(VxFileSystem fs){
		// A single-volume file system takes its block size straight from its volume access point.
		if(fs.getVolumeAcPt() != null){
			 return fs.getVolumeAcPt().getBlockSize();
		}else if(fs.getVolumeSetAcPt() != null){
			/**
			 *  Volume Set Object passed over here
			 *
			 */
			
			VmVolumeSetAcPt vSetObject = fs.getVolumeSetAcPt();
			// For a volume set, the component volume whose name equals the file system's name
			// supplies the block size. If no name matches, or the operation throws XError, control
			// reaches the default return.
			VmGetVolNamesInVSet volNameVset = null;
			try {
				if(vSetObject != null){
					volNameVset = new VmGetVolNamesInVSet(vSetObject);
	 				volNameVset.doOperation();
				}
				if(volNameVset != null){
					Vector compVols= volNameVset.getComponentVolumeData();
        	for(int i =0; compVols != null && i <compVols.size();i++){
						VmComponentVolumeData data = (VmComponentVolumeData)compVols.elementAt(i);
						if(fs.getName().equals(data.getName())){ 
							return data.getBlocksize();
						}
					}
				}
			} catch(XError err) {}
		}	
		return DEFAULT_BLOCKSIZE;
	}

	/**
	 * 	Function to Get all Volume Access 
	 *  Points of the container
	 */
	public static Vector getAllVolumeAcPts(IContainer container)
	{
		// Null, not an empty vector, is returned when getObjects throws; the error is logged.
		Vector volumes = null;

		try {
			volumes = container.getObjects(vrts.vxvm.util.Codes.vrts_vxvm_volume_access_point);
		}
		catch (XError err) {
			Bug.log(err);
		}

		return volumes;
	}

	/**
	 *  Get VolumeAccessPoint Objects which are not part of FS.
	 */

	public static Vector getAllVolumeAcPtsNoFs(IContainer container){
		Vector vmVolAcPts = new Vector();
		
		//Get All the Volume Access Points.
		Vector allVolumeAcPts = getAllVolumeAcPts(container);
		// A failed or empty lookup yields an empty vector rather than null.
		if(null == allVolumeAcPts || 0 >= allVolumeAcPts.size())
			return vmVolAcPts;
		
		int element_count = allVolumeAcPts.size();
		//Travell through all the Volume Access Points and 
		//check if any Volume Access Point exists in VxFileSystems
		//If it doesn't exist then add it to the vmVolAcPts
		VmVolumeAcPt one = null;
		for(int i=0;i<element_count;i++){
			try{
				// An entry that cannot be wrapped as a volume access point is logged and skipped,
				// and the loop goes on with the rest.
				one = VmObjectFactory.createVolumeAcPt(
														(IData)allVolumeAcPts.get(i));
			}catch(InvalidTypeException e){
				Bug.log(e);				
				continue;
			}
			
			// An access point is kept only when the factory finds no file system on it.
			if(null == VxFileSystemObjectFactory.getFileSystem(one))
				vmVolAcPts.add(one);
			
		}
		return vmVolAcPts;
	}

	public static void cleanup() {
		VxFileSystemObjectFactory.cleanup();
	}

	public static Vector getUnits(Locale loc) {
		Vector ret = new Vector();
		// The bundle is loaded on every call. Each label is fetched for loc and written back into
		// the static fields, so later getUnitForSize and convertToBytes calls use these localized
		// strings. The returned order is sectors, KB, MB, GB, TB.
		VLocalizedResource resource = new VLocalizedResource("OneguiResourceBundle", null, true);
		SECTORS = resource.getText("SECTORS", loc);
		KB = resource.getText("KB", loc);
		MB = resource.getText("MB", loc);
		GB = resource.getText("GB", loc);
		TB = resource.getText("TB", loc);
		ret.add(SECTORS);
		ret.add(KB);
		ret.add(MB);
		ret.add(GB);
		ret.add(TB);
		ret.trimToSize();
		return ret;
	}
	public static String getUnitForSize(long size) {
		// Picks the largest unit whose NumUtil threshold the size reaches; anything below KILO
		// gets the sectors label.
		if(size >= NumUtil.TERA) {
			return TB;
		}else if(size >= NumUtil.GIGA) {
			return GB;
		}else if(size >= NumUtil.MEGA) {
			return MB;
		}else if(size >= NumUtil.KILO) {
			return KB;
		}
		return SECTORS;
		
	}
	public static double getAbsoluteValue(double val, double blockSize) {
		double value = 0;
		// Same thresholds as getUnitForSize, dividing by the unit's byte count (2^40, 2^30, 2^20,
		// 2^10). For example, if 3221225472 falls in the GIGA band, it becomes 3.0. Below KILO the
		// value is divided by blockSize, giving a count of sectors.
		if(val >= NumUtil.TERA) {
			value = val / 1099511627776.0;
		}else if(val >= NumUtil.GIGA) {
			value = val / 1073741824.0;
		}else if(val >= NumUtil.MEGA) {
			value = val / 1048576.0;
		}else if(val >= NumUtil.KILO) {
			value = val / 1024.0;
		}else
		   value = val / blockSize;
		return value;
	}
	
	/**
	 * Returns value in bytes. If value is "" then returns -1;
	 */
	public static long convertToBytes(String value, String unit, int blockSize) {
		// A null or empty string gives -1, as does text the parser rejects.
		if(value == null || value.length() == 0) {
			return -1;
		}
		double retVal = -1;
		try {
			// Parsing uses the default locale's NumberFormat, so separators follow that locale.
			// Parsing stops at the first unusable character, so "12abc" reads as 12.
			retVal = NumberFormat.getInstance().parse(value).doubleValue();
		}catch(ParseException pe) {
			return -1;
		}
		// Example: "2" with the MB label gives 2*1024*1024 = 2097152, and "10" sectors with
		// blockSize 512 gives 5120. A unit matching none of the current labels leaves the number
		// unscaled.
		if(unit.equals(SECTORS)) {
			retVal = retVal * blockSize;
		}else if(unit.equals(KB)) {
			retVal = retVal * 1024;
		}else if(unit.equals(MB)) {
			retVal = retVal * 1024 * 1024;
		}else if(unit.equals(GB)) {
			retVal = retVal * 1024 * 1024 * 1024;
		}else if(unit.equals(TB)) {
			retVal = retVal * 1024 * 1024 * 1024 * 1024;
		}
		// The cast truncates fractions: "0.3" KB is 307.2 and becomes 307.
		return (long) retVal;
	}
  
	public static boolean isPal(IContainer container) {
		boolean isPal = false;
		if(null != container) {
			// True only when the container version is exactly 33. A null container is logged and
			// gives false.
			int version = container.getVersion();
			if(33 == version) {
				isPal = true;
			}
		}
		else {
			Bug.log("isPal(IContainer container) = container is null : that's why returning false");
		}
		return isPal;
	}
  
	public static boolean isPal(VISISObject visisObj) {
		boolean isPal = false;
		if(null != visisObj) {
			// Resolves the object's parent container and applies the container overload. A null
			// object is logged and gives false.
			IData data = visisObj.getIData();
			IContainer container = data.getParentContainer();
			isPal = isPal(container);
		}
		else {
			Bug.log("isPal(VISISObject obj) = obj is null : that's why returning false");
		}
		return isPal;
	}
}
