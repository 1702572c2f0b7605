/*
 * Turns raw IData objects from a container into wrapper objects for file systems,
 * sub-file-systems, NT file systems and file system types, and answers filtered queries over them.
 * Each single create method returns a fresh wrapper in web mode and otherwise looks the object ID
 * up in a static per-type VISISObjectDatabase, created lazily from the first IData it sees, so
 * repeated calls for one ID return the same instance. The plural create methods drop entries of
 * the wrong type, and the query methods stack filters: all file systems, then mounted or
 * unmounted, then vxfs, cluster or MDS. Relation helpers resolve parent and child IDs through the
 * container and turn errors into null or an empty Vector. cleanup releases the four caches so the
 * next create call rebuilds them.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISObjectDatabase;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

public class VxFileSystemObjectFactory {

    /**
     * Cache of vrts_fs_basic wrappers keyed by object ID; null until the first non-web
     * createFileSystem call and again after cleanup.
     */
    private static VISISObjectDatabase fsdb;
    /**
     * Cache of vrts_fs_vxfs_subfs wrappers, following the same lifecycle as fsdb.
     */
    private static VISISObjectDatabase subfsdb;
    /**
     * Cache of vrts_fs_nt wrappers, following the same lifecycle as fsdb.
     */
    private static VISISObjectDatabase fsntdb;
    /**
     * Cache of vrts_fs_type wrappers, following the same lifecycle as fsdb.
     */
    private static VISISObjectDatabase fstypedb;

    // filesystem ---------------------------------------------------------------------------
    public static VxFileSystem createFileSystem(IData iData) throws InvalidTypeException {
        // A null input yields null rather than an exception, before any cache is touched.
        if (iData == null) {
            return null;
        }
        VxFileSystem fs;
        // Web mode bypasses the cache and the type check, so every call builds a new wrapper and
        // InvalidTypeException is never thrown on this path.
        if (VISISCommon.getWeb()) {
            fs = new VxFileSystem(iData);
            return fs;
        }
        // The database is built from whichever IData first reaches this point, together with the
        // delete-event name for vrts_fs_basic objects; later calls reuse it until cleanup sets it
        // back to null.
        if (fsdb == null) {
            fsdb = new VISISObjectDatabase(iData,
                    "event.vrts.dom.object.vrts_fs_basic.object.delete");
        }
        VxObjID id = iData.getId();
        // The cache is consulted before the isA check, so a cached ID is returned without being
        // re-checked for its type.
        if (fsdb.containsKey(id)) {
            return (VxFileSystem) fsdb.get(id);
        }
        if (iData.isA("vrts_fs_basic")) {
            fs = new VxFileSystem(iData);
            fsdb.put(fs);
            return fs;
        } else {
            // Only an uncached object that is not a vrts_fs_basic gets here.
            throw new InvalidTypeException();
        }
    }

    /**
     * Keeps input order and skips non-vrts_fs_basic entries. For example, three IData holding two
     * file systems and one vrts_fs_type give a two-element result; every element must be a
     * non-null IData or the cast and isA call fail.
     */
    public static Vector createFileSystems(Vector data) {
        Vector fss = new Vector();

        for (int i = 0; i < data.size(); i++) {
            IData fsIData = (IData) data.elementAt(i);
            // Filtering here means createFileSystem is handed only matching objects, so the empty
            // catch below can only see an exception for a case already ruled out.
            if (!fsIData.isA("vrts_fs_basic")) {
                continue;
            }
            try {
                VxFileSystem fs = null;
                fs = VxFileSystemObjectFactory.createFileSystem(fsIData);
                fss.add(fs);
            } catch (InvalidTypeException ee) {
            }
        }
        return fss;
    }

    // sub-filesystem ----------------------------------------------------------------------
    public static VxSubFileSystem createSubFileSystem(IData iData) throws InvalidTypeException {
        // Same pattern as createFileSystem, keyed on vrts_fs_vxfs_subfs objects and cached in
        // subfsdb.
        if (iData == null) {
            return null;
        }
        VxSubFileSystem fs;
        if (VISISCommon.getWeb()) {
            fs = new VxSubFileSystem(iData);
            return fs;
        }
        if (subfsdb == null) {
            subfsdb = new VISISObjectDatabase(iData,
                    "event.vrts.dom.object.vrts_fs_vxfs_subfs.object.delete");
        }
        VxObjID id = iData.getId();
        if (subfsdb.containsKey(id)) {
            return (VxSubFileSystem) subfsdb.get(id);
        }
        if (iData.isA("vrts_fs_vxfs_subfs")) {
            fs = new VxSubFileSystem(iData);
            subfsdb.put(fs);
            return fs;
        } else {
            throw new InvalidTypeException();
        }
    }

    /**
     * Same filtering as createFileSystems, applied to vrts_fs_vxfs_subfs entries.
     */
    public static Vector createSubFileSystems(Vector data) {
        Vector fss = new Vector();

        for (int i = 0; i < data.size(); i++) {
            IData fsIData = (IData) data.elementAt(i);
            if (!fsIData.isA("vrts_fs_vxfs_subfs")) {
                continue;
            }
            try {
                VxSubFileSystem fs = null;
                fs = VxFileSystemObjectFactory.createSubFileSystem(fsIData);
                fss.add(fs);
            } catch (InvalidTypeException ee) {
            }
        }
        return fss;
    }

    // filesystemnt----------------------------------------------------------------------
    public static VxFileSystemNT createFileSystemNT(IData iData) throws InvalidTypeException {
        // Same pattern as createFileSystem, keyed on vrts_fs_nt objects and cached in fsntdb.
        if (iData == null) {
            return null;
        }
        VxFileSystemNT fs;
        if (VISISCommon.getWeb()) {
            fs = new VxFileSystemNT(iData);
            return fs;
        }
        if (fsntdb == null) {
            fsntdb = new VISISObjectDatabase(iData,
                    "event.vrts.dom.object.vrts_fs_nt.object.delete");
        }
        VxObjID id = iData.getId();
        if (fsntdb.containsKey(id)) {
            return (VxFileSystemNT) fsntdb.get(id);
        }
        if (iData.isA("vrts_fs_nt")) {
            fs = new VxFileSystemNT(iData);
            fsntdb.put(fs);
            return fs;
        } else {
            throw new InvalidTypeException();
        }
    }

    /**
     * Same filtering as createFileSystems, applied to vrts_fs_nt entries.
     */
    public static Vector createFilesystemsNT(Vector data) {
        Vector fss = new Vector();

        for (int i = 0; i < data.size(); i++) {
            IData fsIData = (IData) data.elementAt(i);
            if (!fsIData.isA("vrts_fs_nt")) {
                continue;
            }
            try {
                VxFileSystemNT fs = null;
                fs = VxFileSystemObjectFactory.createFileSystemNT(fsIData);
                fss.add(fs);
            } catch (InvalidTypeException ee) {
            }
        }
        return fss;
    }


    // fs type ---------------------------------------------------------------------------------
    public static VxFileSystemType createFileSystemType(IData iData) throws InvalidTypeException {
        // Same pattern as createFileSystem, keyed on vrts_fs_type objects and cached in fstypedb.
        if (iData == null) {
            return null;
        }
        VxFileSystemType fs;
        if (VISISCommon.getWeb()) {
            fs = new VxFileSystemType(iData);
            return fs;
        }
        if (fstypedb == null) {
            fstypedb = new VISISObjectDatabase(iData,
                    "event.vrts.dom.object.vrts_fs_type.object.delete");
        }
        VxObjID id = iData.getId();
        if (fstypedb.containsKey(id)) {
            return (VxFileSystemType) fstypedb.get(id);
        }
        if (iData.isA("vrts_fs_type")) {
            fs = new VxFileSystemType(iData);
            fstypedb.put(fs);
            return fs;
        } else {
            throw new InvalidTypeException();
        }
    }

    /**
     * Same filtering as createFileSystems, applied to vrts_fs_type entries.
     */
    public static Vector createFileSystemTypes(Vector data) {
        Vector fss = new Vector();

        for (int i = 0; i < data.size(); i++) {
            IData fsIData = (IData) data.elementAt(i);
            if (!fsIData.isA("vrts_fs_type")) {
                continue;
            }
            try {
                VxFileSystemType fs = null;
                fs = VxFileSystemObjectFactory.createFileSystemType(fsIData);
                fss.add(fs);
            } catch (InvalidTypeException ee) {
            }
        }
        return fss;
    }

    /**
     * Reads every vrts_fs_type object in the container that owns iData; a null or empty lookup
     * gives a new empty Vector instead of a call to createFileSystemTypes.
     */
    public static Vector getAllFileSystemTypes(IData iData) {
        Vector data = getObjects(iData, "vrts_fs_type");
        if (data != null && data.size() > 0) {
            return VxFileSystemObjectFactory.createFileSystemTypes(data);
        } else {
            return new Vector();
        }
    }

    // file system types reported by the generic file system group
    public static Vector getFileSystemTypes(IData iFsData) {
        // Any exception, including a null iFsData, is logged and turns into an empty Vector.
        Vector data = new Vector();
        try {
            IContainer container = iFsData.getParentContainer();
            data = getFileSystemTypes(container);
        } catch (Exception e) {
            Bug.log(e);
        }
        return data;
    }

    /**
     * Unlike getAllFileSystemTypes, this asks the generic file system group which types it
     * reports. It runs VxFileSystemGetFsTypes on that group, maps the returned IDs to IData
     * through VmObjectFactory.getIDataFromId and wraps them as cached VxFileSystemType objects.
     */
    public static Vector getFileSystemTypes(IContainer iContainer) {
        Vector fstvec = new Vector();
        try {
            IData group = null;
            group = FSCommonUtility.getFSGenericGroup(iContainer);
            // With no generic group in the container there is nothing to ask, so the empty list is
            // returned.
            if (null == group) {
                return fstvec;
            }

            VxFileSystemGetFsTypes fsTypeOp = new VxFileSystemGetFsTypes(new VISISObject(group));
            fsTypeOp.doOperation();

            Vector fstvecTmp = VxFileSystemObjectFactory.createFileSystemTypes(VmObjectFactory.getIDataFromId(group, fsTypeOp.getFs_types()));

            for (int i = 0; i < fstvecTmp.size(); i++) {
                VxFileSystemType fs = (VxFileSystemType) fstvecTmp.elementAt(i);
                // skip vxfs when it is not installed
                if (fs.isVxfs() && !LicenseManager.getInstance(iContainer).isVxfsInstalled()) {
                    continue;
                }
                fstvec.addElement(fs);
            }

        } catch (XError e) {
            // An XError is logged, and whatever fstvec holds at that point is returned.
            Bug.log(e);
        }
        return fstvec;

    }

    /**
     * iData must be non-null, because its parent container is read without a check.
     */
    public static Vector getFileSystems(IData iData) {
        return getFileSystems(iData.getParentContainer());
    }

    /**
     * Every vrts_fs_basic object in the container, wrapped and cached; a failed lookup in
     * getObjects gives an empty result.
     */
    public static Vector getFileSystems(IContainer iContainer) {
        return createFileSystems(getObjects(iContainer, "vrts_fs_basic"));
    }

    /**
     * The vrts_fs_vxfs objects pass through createFileSystems, which keeps only those that also
     * answer isA("vrts_fs_basic").
     */
    public static Vector getVxFileSystems(IContainer iContainer) {
        return createFileSystems(getObjects(iContainer, "vrts_fs_vxfs"));
    }

    /**
     * Unmounted file systems that are not checkpoints, snapshots or root; each check only skips an
     * entry, so their order does not change the result.
     */
    public static Vector getUnMountedFileSystems(IContainer iContainer) {
        Vector unMountedFss = new Vector();
        Vector fss = getFileSystems(iContainer);
        int fsSize = fss.size();
        for (int i = 0; i < fsSize; i++) {
            VxFileSystem fs = (VxFileSystem) fss.get(i);
            if (fs.isMounted()) {
                continue;
            }
            if (fs.isCheckpoint()) {
                continue;
            }
            if (fs.isSnapshot()) {
                continue;
            }
            if (fs.isRoot()) {
                continue;
            }
            unMountedFss.add(fs);
        }
        return unMountedFss;
    }

    /**
     * Same as getUnMountedFileSystems, but also drops file systems for which isMDS is true.
     */
    public static Vector getUnMountedFileSystemsNoMDS(IContainer iContainer) {
        Vector unMountedFss = new Vector();
        Vector fss = getFileSystems(iContainer);
        int fsSize = fss.size();
        for (int i = 0; i < fsSize; i++) {
            VxFileSystem fs = (VxFileSystem) fss.get(i);
            if (fs.isMounted()) {
                continue;
            }
            if (fs.isMDS()) {
                continue;
            }
            if (fs.isCheckpoint()) {
                continue;
            }
            if (fs.isSnapshot()) {
                continue;
            }
            if (fs.isRoot()) {
                continue;
            }

            unMountedFss.add(fs);
        }
        return unMountedFss;
    }

    /**
     * Mounted file systems, excluding checkpoints, snapshots and root.
     */
    public static Vector getMountedFileSystems(IContainer iContainer) {
        Vector mountedFss = new Vector();
        Vector fss = getFileSystems(iContainer);
        int fsSize = fss.size();
        for (int i = 0; i < fsSize; i++) {
            VxFileSystem fs = (VxFileSystem) fss.get(i);
            if (!fs.isMounted()) {
                continue;
            }
            if (fs.isCheckpoint()) {
                continue;
            }
            if (fs.isSnapshot()) {
                continue;
            }
            if (fs.isRoot()) {
                continue;
            }
            mountedFss.add(fs);
        }
        return mountedFss;
    }

    // VxFileSystem
    public static Vector getMountedVxFileSystems(IContainer iContainer) {
        // Same filters as getMountedFileSystems, but drawn from the vrts_fs_vxfs set.
        Vector mountedVxFss = new Vector();
        Vector vxFss = getVxFileSystems(iContainer);
        int vxFsSize = vxFss.size();
        for (int i = 0; i < vxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) vxFss.get(i);
            if (!fs.isMounted()) {
                continue;
            }
            if (fs.isCheckpoint()) {
                continue;
            }
            if (fs.isSnapshot()) {
                continue;
            }
            if (fs.isRoot()) {
                continue;
            }
            mountedVxFss.add(fs);
        }
        return mountedVxFss;
    }

    public static Vector getUnMountedVxFileSystems(IContainer iContainer) {
        // Same filters as getUnMountedFileSystems, but drawn from the vrts_fs_vxfs set.
        Vector unMountedVxFss = new Vector();
        Vector vxFss = getVxFileSystems(iContainer);
        int vxFsSize = vxFss.size();
        for (int i = 0; i < vxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) vxFss.get(i);
            if (fs.isMounted()) {
                continue;
            }
            if (fs.isCheckpoint()) {
                continue;
            }
            if (fs.isSnapshot()) {
                continue;
            }
            if (fs.isRoot()) {
                continue;
            }
            unMountedVxFss.add(fs);
        }
        return unMountedVxFss;
    }

    public static Vector getMountedClusterVxFileSystems(IContainer iContainer) {
        // Narrows the mounted vxfs list to those for which isCluster is true.
        Vector mountedClusterVxFss = new Vector();
        Vector mountedVxFss = getMountedVxFileSystems(iContainer);
        int mountedVxFsSize = mountedVxFss.size();
        for (int i = 0; i < mountedVxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) mountedVxFss.get(i);
            if (fs.isCluster()) {
                mountedClusterVxFss.add(fs);
            }
        }
        return mountedClusterVxFss;
    }

    public static Vector getUnMountedClusterVxFileSystems(IContainer iContainer) {
        // Starts from unmounted vxfs file systems; entries that are not cluster file systems are
        // never added.
        Vector unMountedClusterVxFss = new Vector();
        Vector unMountedVxFss = getUnMountedVxFileSystems(iContainer);
        int unMountedVxFsSize = unMountedVxFss.size();
        for (int i = 0; i < unMountedVxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) unMountedVxFss.get(i);
            if (fs.isCluster()) {
                // keep only those not mounted on any cluster node
                try {
                    // A cluster file system counts as unmounted only if the cluster mount listing
                    // reports zero node names. For example, a listing with one node excludes it,
                    // and an XError drops it without a log entry.
                    VxFileSystemListClusterMount clusterOp = new VxFileSystemListClusterMount(fs);
                    Vector nodes = clusterOp.getNode_names();
                    if (0 == nodes.size()) {
                        unMountedClusterVxFss.add(fs);
                    }
                } catch (XError e) {
                }
            }
        }
        return unMountedClusterVxFss;
    }

    public static Vector getMountedVxMDSFileSystems(IContainer iContainer) {
        // Narrows the mounted vxfs list to those for which isMDS is true.
        Vector allMdsVxFss = new Vector();
        Vector mountedVxFss = getMountedVxFileSystems(iContainer);
        int mdsVxFsSize = mountedVxFss.size();
        for (int i = 0; i < mdsVxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) mountedVxFss.get(i);
            if (fs.isMDS()) {
                allMdsVxFss.add(fs);
            }
        }
        return allMdsVxFss;
    }

    public static Vector getMntVxMDSFSNotAllSubVols(IContainer iContainer) {
        Vector smvWfsNotAllSubV = new Vector();
        Vector mntVxMdsFs = getMountedVxMDSFileSystems(iContainer);
        int mntVxMdsFsSize = mntVxMdsFs.size();
        for (int i = 0; i < mntVxMdsFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) mntVxMdsFs.get(i);
            // Keeps an MDS file system when its volume set has a different number of volumes than
            // it has sub-file-systems. For example, three volumes and two sub-file-systems mean it
            // is included; equal counts leave it out.
            if (fs.getVolumeSetAcPt().getVolumeSet().getVolumes().size() != fs.getSubFileSystems().size()) {
                smvWfsNotAllSubV.add(fs);
            }
        }
        return smvWfsNotAllSubV;
    }

    public static Vector getMountedVxFileSystemsNoMDS(IContainer iContainer) {
        // Mounted vxfs file systems with the MDS ones removed; this list is the base for the Ver5
        // and snapshot queries below.
        Vector mountedVxFss = new Vector();
        Vector vxFss = getMountedVxFileSystems(iContainer);
        int vxFsSize = vxFss.size();
        for (int i = 0; i < vxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) vxFss.get(i);
            if (fs.isMDS()) {
                continue;
            }
            mountedVxFss.add(fs);
        }
        return mountedVxFss;
    }

    public static Vector getMountedVxFileSystemsVer5(IContainer iContainer) {
        Vector mountedVxFss = new Vector();
        Vector vxFss = getMountedVxFileSystemsNoMDS(iContainer);
        int vxFsSize = vxFss.size();
        for (int i = 0; i < vxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) vxFss.get(i);
            // Only layout version exactly 5 is kept; a value of 4 or 6 is skipped.
            int ver = fs.getLayout_version();
            if (5 != ver) {
                continue;
            }
            mountedVxFss.add(fs);
        }
        return mountedVxFss;
    }

    public static Vector getMountedVxFileSystemsHasSnapshots(IContainer iContainer) {
        Vector mountedVxFss = new Vector();
        // Keeps the non-MDS mounted vxfs file systems for which hasSnapshot is true.
        Vector vxFss = getMountedVxFileSystemsNoMDS(iContainer);
        int vxFsSize = vxFss.size();
        for (int i = 0; i < vxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) vxFss.get(i);
            if (false == fs.hasSnapshot()) {
                continue;
            }
            mountedVxFss.add(fs);
        }
        return mountedVxFss;
    }

    public static Vector getMountedClusterMDSFileSystems(IContainer container) {
        // Mounted MDS vxfs file systems that also report isCluster.
        Vector clusterMdsVxFss = new Vector();
        Vector mdsVxFss = getMountedVxMDSFileSystems(container);
        int mdsVxFsSize = mdsVxFss.size();
        for (int i = 0; i < mdsVxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) mdsVxFss.get(i);
            if (fs.isCluster()) {
                clusterMdsVxFss.add(fs);
            }
        }
        return clusterMdsVxFss;

    }

    // mounted vxfs filesystems whose chkpt quota is ON
    public static Vector getChkptQuotaEnabledFileSystems(IContainer iContainer) {
        // Filters the mounted vxfs list, including MDS ones, by isCheckpointQuotaOn.
        Vector chkptQuotaOnFss = new Vector();
        Vector mountedVxFSs = getMountedVxFileSystems(iContainer);
        int mountedVxFsSize = mountedVxFSs.size();
        for (int i = 0; i < mountedVxFsSize; i++) {
            VxFileSystem fs = (VxFileSystem) mountedVxFSs.get(i);
            if (fs.isCheckpointQuotaOn()) {
                chkptQuotaOnFss.add(fs);
            }
        }
        return chkptQuotaOnFss;
    }

    // return the parent filesystem of the given object
    public static VxFileSystem getFileSystem(VISISObject obj) {
        // Returns null for a null obj, no parent list, an empty parent lookup, an XError or a
        // parent that is not a vrts_fs_basic; only the first parent found is used.
        if (obj == null) {
            return null;
        }

        try {
            IData iData = obj.getIData();
            IContainer iContainer = iData.getParentContainer();
            Vector parentList = iData.getParents("vrts_fs_basic");
            if (parentList == null) {
                return null;
            }
            Vector fsInfo = iContainer.getObjects(parentList);
            if (fsInfo != null && fsInfo.size() > 0) {
                IData oi = (IData) fsInfo.elementAt(0);
                try {
                    VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(oi);
                    return fs;
                } catch (InvalidTypeException ex) {
                    return null;
                }
            } else {
                return null;
            }
        } catch (XError ex) {
            return null;

        }

    }

    // return the parent filesystem iData
    public static IData getFileSystemIData(IData lfsType) {

        // Same parent lookup as getFileSystem, returning the raw IData without wrapping or
        // caching; lfsType must be non-null because it is not checked.
        try {
            IContainer iContainer = lfsType.getParentContainer();
            Vector parentList = lfsType.getParents("vrts_fs_basic");
            if (parentList == null) {
                return null;
            }
            Vector fsInfo = iContainer.getObjects(parentList);
            if (fsInfo != null && fsInfo.size() > 0) {
                IData oi = (IData) fsInfo.elementAt(0);
                return oi;
            } else {
                return null;
            }
        } catch (XError ex) {
            return null;
        }

    }

    // return filesystems that have volumes/volumesets in the dg
    public static Vector getFileSystems(VmDiskGroup dgVmObj) {
        // Volumes and volume sets are merged into one list, and with neither present the empty
        // list is returned at once.
        Vector privVolVec = getPrivateVolumes(dgVmObj);
        Vector privVsVec = getPrivateVolumeSets(dgVmObj);
        privVolVec.addAll(privVsVec);
        if (privVolVec.size() == 0) {
            return privVolVec;
        }

        Vector temFsVec = new Vector();
        IContainer fsContainer = null;
        // Collects the first vrts_fs_basic parent ID of each volume or volume set; fsContainer
        // ends up as the container of the last object visited and is used to resolve all the IDs.
        for (int i = 0; i < privVolVec.size(); i++) {
            VISISObject fsVmObj = (VISISObject) privVolVec.elementAt(i);
            IData oi = null;
            try {
                oi = fsVmObj.getIData();
                fsContainer = oi.getParentContainer();
                Vector parentList = oi.getParents("vrts_fs_basic");
                if (parentList != null && parentList.size() > 0) {
                    temFsVec.add(parentList.elementAt(0));
                }
            } catch (XError ex) {
                // One XError on any volume discards everything collected so far and gives an empty
                // result.
                return new Vector();
            }
        }

        try {
            if (fsContainer != null) {
                Vector fsInfo = fsContainer.getObjects(temFsVec);
                Vector fsVec = createFileSystems(fsInfo);
                return fsVec;
            } else {
                return new Vector();
            }
        } catch (XError ex) {
            return new Vector();
        }
    }

    // return the parent VxFileSystemType for filesystem
    public static VxFileSystemType getFileSystemType(VxFileSystem fsObj) {

        // Returns the first vrts_fs_type parent as a cached VxFileSystemType, or null when there
        // is none, when a lookup fails or when the type does not match; fsObj must be non-null.
        try {
            IData iData = fsObj.getIData();
            IContainer iContainer = iData.getParentContainer();
            Vector parentList = iData.getParents("vrts_fs_type");
            if (parentList == null) {
                return null;
            }
            Vector fsInfo = iContainer.getObjects(parentList);
            if (fsInfo != null && fsInfo.size() > 0) {
                IData oi = (IData) fsInfo.elementAt(0);
                try {
                    VxFileSystemType fsType = VxFileSystemObjectFactory.createFileSystemType(oi);
                    return fsType;
                } catch (InvalidTypeException ex) {
                    return null;
                }
            } else {
                return null;
            }
        } catch (XError ex) {
            return null;
        }

    }

    // volumes/volumesets in the dg
    public static Vector getPrivateVolumes(VmDiskGroup dgVmObj) {
        // Child volumes of the disk group, wrapped as volume access points by VmObjectFactory.
        IData dgIData = dgVmObj.getIData();
        Vector volsInfo = getChildren(dgIData, Codes.vrts_vxvm_volume);
        Vector volVec = VmObjectFactory.createVolumesAcPt(volsInfo);
        return volVec;
    }

    public static Vector getPrivateVolumeSets(VmDiskGroup dgVmObj) {
        // Child volume sets of the disk group, wrapped as volume set access points by
        // VmObjectFactory.
        IData dgIData = dgVmObj.getIData();
        Vector volSetInfo = getChildren(dgIData, Codes.vrts_vxvm_volume_set);
        Vector volSetVec = VmObjectFactory.createVolumeSetsAcPt(volSetInfo);
        return volSetVec;
    }

    // generic functions
    public static Vector getChildren(IData lfsTypeData, String relationType) {
        // Resolves child IDs of the given relation type to IData through the owner's container;
        // any exception, including a null argument, gives an empty Vector.
        try {
            Vector childList = lfsTypeData.getChildren(relationType);
            IContainer iContainer = lfsTypeData.getParentContainer();
            Vector childrenData = iContainer.getObjects(childList);

            return childrenData;
        } catch (Exception e) {
            return new Vector();
        }
    }

    public static Vector getParents(IData iData, String relationType) {
        // Mirror of getChildren for parent IDs, with the same empty-Vector result on any
        // exception.
        try {
            Vector parentList = iData.getParents(relationType);
            IContainer iContainer = iData.getParentContainer();
            Vector parentData = iContainer.getObjects(parentList);

            return parentData;
        } catch (Exception e) {
            return new Vector();
        }
    }

    public static Vector getObjects(IData iData, String vrtsObjectType) {
        // Looks up objects in the container that owns iData; iData itself must be non-null,
        // because this call sits outside the try block below.
        return getObjects(iData.getParentContainer(), vrtsObjectType);
    }
    
    public static Vector getObjects(IContainer container, String vrtsObjectType) {
        try {            
            // Any exception from the container becomes an empty Vector, so a failed lookup and a
            // lookup with no objects are indistinguishable to callers.
            return container.getObjects(vrtsObjectType);
        } catch (Exception e) {
            return new Vector();
        }
    }

    // objects of the given type whose property has the given value
    public static Vector getObjects(IData iData, String vrtsObjectType, String property, String value) {
        // Keeps objects whose property value, converted with toString, equals value exactly and
        // case-sensitively. For example, "fs1" does not match "FS1", and objects lacking the
        // property are skipped.
        Vector v = new Vector();
        Vector rawV = getObjects(iData, vrtsObjectType);
        if(rawV != null) {
           for(int i = 0; i < rawV.size(); i++) {
              IData d = (IData) rawV.elementAt(i);
              Property p = d.getProperty(property);
              if(p != null) {
                 String t = p.getValue().toString();
                 if(t.equals(value)) {
                    v.add(d);
                 }
              }
           }
           return v;
        }
        return v;
    }

    // return the VmVolume for the volume access point
    public static VmVolume getVmVolume(VmVolumeAcPt vsAcPtObj) {
        // Resolves the access point to its parent volume only when exactly one vrts_vxvm_volume
        // parent exists; zero or several parents, or a type error, give null.
        VmVolume vObj = null;
        if (vsAcPtObj == null) {
            return null;
        }

        Vector parents = getParents(vsAcPtObj.getIData(), Codes.vrts_vxvm_volume);
        if (parents != null && parents.size() == 1) {
            IData i = (IData) parents.elementAt(0);
            try {
                vObj = VmObjectFactory.createVolume(i);
            } catch (InvalidTypeException e) {
            }
        }

        return vObj;
    }

    // check if provider is loaded
    public static boolean isProviderLoaded(IData iContainer) {
        // True as soon as the container owning the given IData holds at least one vrts_fs_type
        // object; despite its name the parameter is an IData.
        Vector fsTypes = getObjects(iContainer, "vrts_fs_type");
        if (fsTypes != null && fsTypes.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the static cleanup, so garbage collection of any instance clears the caches shared by
     * all callers.
     */
    protected void finalize() throws Throwable {
        cleanup();
    }

    /**
     * Each cache is cleaned up and then set to null, so the next create call for that type builds
     * a new database from the IData it receives; calling it twice does nothing the second time.
     */
    public static void cleanup() {
        if (fsdb != null) {
            fsdb.cleanup();
            fsdb = null;
        }
        if (subfsdb != null) {
            subfsdb.cleanup();
            subfsdb = null;
        }
        if (fsntdb != null) {
            fsntdb.cleanup();
            fsntdb = null;
        }
        if (fstypedb != null) {
            fstypedb.cleanup();
            fstypedb = null;
        }
    }

}
