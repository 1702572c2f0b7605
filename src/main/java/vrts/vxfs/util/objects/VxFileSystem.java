package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.FSCodes;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * Wraps a file system object (vrts_fs_basic). The getters read the object's properties; a
 * missing property gives false, 0 or "". The relations are read through the container:
 * <ul>
 * <li>the volume or volume set access point the file system sits on is its child;</li>
 * <li>its snapshots and checkpoints are child file systems (vrts_fs_basic) of it, and
 * getParentFS goes the other way;</li>
 * <li>the sub file systems of a multi-volume file system are children of type
 * vrts_fs_vxfs_subfs;</li>
 * <li>its type object (vrts_fs_type) is its parent.</li>
 * </ul>
 */
public class VxFileSystem extends VISISObject {

    // property names, beside those of FSCodes
    private static final String BLOCK_DEVICE = "block_device";
    private static final String MNTTAB_OPTIONS = "mnttab_options";
    private static final String FSTAB_OPTIONS = "fstab_options";
    private static final String LABEL = "label";
    private static final String LAYOUT_VERSION = "layout_version";
    private static final String ALLOC_UNIT_SIZE = "alloc_unit_size";
    private static final String BLOCK_SIZE = "block_size";
    private static final String IS_SNAPSHOT = "is_snapshot";
    private static final String IS_CHECKPOINT = "is_checkpoint";
    private static final String IS_CLUSTER = "is_cluster";
    private static final String IS_ROOT = "is_root";
    private static final String CAN_DEFRAG = "can_defrag";
    private static final String CAN_GROW = "can_grow";
    private static final String CAN_SHRINK = "can_shrink";
    private static final String CHECKPOINT_QUOTA = "checkpoint_quota";
    private static final String QLOG_ENABLED = "qlog_enabled";

    public VxFileSystem(IData iData) throws InvalidTypeException {
        super(iData);
        if (!iData.isA(FSCodes.vrts_fs_basic)) {
            throw new InvalidTypeException();
        }
    }

    /**
     * The name, so that lists and combo boxes of file systems show it.
     */
    public String toString() {
        return getName();
    }

    // ------------------------------------------------------------------ state

    public boolean isMounted() {
        return isMounted(getIData());
    }

    public boolean isSnapshot() {
        return getBool(getIData(), IS_SNAPSHOT);
    }

    public boolean isCheckpoint() {
        return getBool(getIData(), IS_CHECKPOINT);
    }

    public boolean isCluster() {
        return getBool(getIData(), IS_CLUSTER);
    }

    public boolean isRoot() {
        return getBool(getIData(), IS_ROOT);
    }

    /**
     * A multi-volume file system: one that sits on a volume set.
     */
    public boolean isMDS() {
        return getVolumeSetAcPt() != null;
    }

    public boolean inFstab() {
        return getBool(getIData(), FSCodes.file_system_tab_status);
    }

    public boolean isMonitoringCapacity() {
        return getBool(getIData(), FSCodes.capacity_monitor_state);
    }

    public boolean isCheckpointQuotaOn() {
        return getBool(getIData(), CHECKPOINT_QUOTA);
    }

    public boolean getQlogEnabled() {
        return getBool(getIData(), QLOG_ENABLED);
    }

    public boolean canDefrag() {
        return getBool(getIData(), CAN_DEFRAG);
    }

    public boolean canGrow() {
        return getBool(getIData(), CAN_GROW);
    }

    public boolean canShrink() {
        return getBool(getIData(), CAN_SHRINK);
    }

    /**
     * True when one of the child file systems is a snapshot of this one.
     */
    public boolean hasSnapshot() {
        Vector children = getChildFileSystems();
        for (int i = 0; i < children.size(); i++) {
            if (((VxFileSystem) children.elementAt(i)).isSnapshot()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCheckpoint() {
        return getAllCheckpoints().size() > 0;
    }

    // ------------------------------------------------------------------ values

    /**
     * The file system type name, e.g. "vxfs" or "ufs".
     */
    public String getType() {
        return getType(getIData());
    }

    public String getMount_point() {
        return getMount_point(getIData());
    }

    public String getLabel() {
        return getString(getIData(), LABEL);
    }

    public String getBlock_device() {
        return getString(getIData(), BLOCK_DEVICE);
    }

    public String getRaw_device() {
        return getString(getIData(), FSCodes.raw_device);
    }

    public String getMnttab_options() {
        return getString(getIData(), MNTTAB_OPTIONS);
    }

    public String getFstab_options() {
        return getString(getIData(), FSTAB_OPTIONS);
    }

    public long getSize_in_bytes() {
        return getSize_in_bytes(getIData());
    }

    public long getFree_space_in_bytes() {
        return getFree_space_in_bytes(getIData());
    }

    /**
     * Used space in percent, 0 to 100.
     */
    public int getUsage_percent() {
        return (int) getLong(getIData(), FSCodes.usage_percent);
    }

    public int getLayout_version() {
        return (int) getLong(getIData(), LAYOUT_VERSION);
    }

    public int getAlloc_unit_size() {
        return (int) getLong(getIData(), ALLOC_UNIT_SIZE);
    }

    public int getBlock_size() {
        return (int) getLong(getIData(), BLOCK_SIZE);
    }

    // ------------------------------------------------------------------ relations

    /**
     * The access point of the volume this file system sits on, or null (e.g. on a volume set).
     */
    public VmVolumeAcPt getVolumeAcPt() {
        Vector v = VxFileSystemObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_volume_access_point);
        if (v != null && v.size() > 0) {
            try {
                return VmObjectFactory.createVolumeAcPt((IData) v.elementAt(0));
            } catch (InvalidTypeException e) {
                Bug.log(this, e);
            }
        }
        return null;
    }

    /**
     * The access point of the volume set this file system sits on, or null.
     */
    public VmVolumeSetAcPt getVolumeSetAcPt() {
        Vector v = VxFileSystemObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_vset_access_point);
        if (v != null && v.size() > 0) {
            try {
                return VmObjectFactory.createVolumeSetAcPt((IData) v.elementAt(0));
            } catch (InvalidTypeException e) {
                Bug.log(this, e);
            }
        }
        return null;
    }

    /**
     * VxSubFileSystem objects, one per volume of a multi-volume file system; empty otherwise.
     */
    public Vector getSubFileSystems() {
        return VxFileSystemObjectFactory.createSubFileSystems(
                VxFileSystemObjectFactory.getChildren(getIData(), FSCodes.vrts_fs_vxfs_subfs));
    }

    public VxFileSystemType getFileSystemTypeObject() {
        return VxFileSystemObjectFactory.getFileSystemType(this);
    }

    /**
     * The file system a checkpoint or snapshot belongs to, or null.
     */
    public VxFileSystem getParentFS() {
        return VxFileSystemObjectFactory.getFileSystem(this);
    }

    /**
     * The checkpoints of this file system (VxFileSystem objects, shown by name).
     */
    public Vector getAllCheckpoints() {
        Vector checkpoints = new Vector();
        Vector children = getChildFileSystems();
        for (int i = 0; i < children.size(); i++) {
            VxFileSystem fs = (VxFileSystem) children.elementAt(i);
            if (fs.isCheckpoint()) {
                checkpoints.add(fs);
            }
        }
        return checkpoints;
    }

    private Vector getChildFileSystems() {
        return VxFileSystemObjectFactory.createFileSystems(
                VxFileSystemObjectFactory.getChildren(getIData(), FSCodes.vrts_fs_basic));
    }

    // ------------------------------------------------------------------ static forms

    public static boolean isMounted(IData iData) {
        return getBool(iData, FSCodes.mount_state);
    }

    public static String getType(IData iData) {
        return getString(iData, FSCodes.type_of_file_system);
    }

    public static String getMount_point(IData iData) {
        return getString(iData, FSCodes.mount_point);
    }

    public static long getSize_in_bytes(IData iData) {
        return getLong(iData, FSCodes.size_in_bytes);
    }

    public static long getFree_space_in_bytes(IData iData) {
        return getLong(iData, FSCodes.free_space_in_bytes);
    }

    // ------------------------------------------------------------------ property access

    /**
     * A Bool property; a numeric one counts as true when not 0. Missing gives false.
     */
    static boolean getBool(IData iData, String key) {
        Property p = iData.getProperty(key);
        if (p == null || p.getValue() == null) {
            return false;
        }
        Object v = p.getValue();
        if (v instanceof Bool) {
            return ((Bool) v).booleanValue();
        }
        return toLong(v) != 0;
    }

    /**
     * A numeric property (Uint64, Int64, Uint32 or Int32); missing gives 0.
     */
    static long getLong(IData iData, String key) {
        Property p = iData.getProperty(key);
        if (p == null || p.getValue() == null) {
            return 0;
        }
        return toLong(p.getValue());
    }

    /**
     * A string property (any string type); missing gives "".
     */
    static String getString(IData iData, String key) {
        Property p = iData.getProperty(key);
        if (p == null || p.getValue() == null) {
            return "";
        }
        return p.getValue().toString().trim();
    }

    private static long toLong(Object v) {
        if (v instanceof Uint64) {
            return ((Uint64) v).longValue();
        }
        if (v instanceof Int64) {
            return ((Int64) v).longValue();
        }
        if (v instanceof Uint32) {
            return ((Uint32) v).longValue();
        }
        if (v instanceof Int32) {
            return ((Int32) v).longValue();
        }
        if (v instanceof Bool) {
            return ((Bool) v).booleanValue() ? 1 : 0;
        }
        try {
            return Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
