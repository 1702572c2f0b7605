/*
 * Loads the console's GIF icons from the classpath and publishes them through static fields that
 * the rest of the code reads directly. Constructing an instance runs loadImages, which fills the
 * public C_ instance fields with ImageIcon objects read from an images folder beside the class.
 * The constructor then copies each C_ field into its static field, and in several places more than
 * one static field gets the same icon object. The static fields stay null until the first
 * construction finishes, and cleanup sets most of them back to null, so the class itself, not any
 * instance, is the shared state.
 */
package vrts.vxvm.ce;

import javax.swing.ImageIcon;

/**
 * Holds two parallel sets of icon fields: static ones that callers read without a reference to any
 * instance, and instance C_ fields that loadImages fills. No static field gets an icon when the
 * class loads; each gets one only when the constructor copies from its C_ field, so code that
 * reads VxVmImages.DISK before any instance exists sees null. Building a second instance reloads
 * every resource and points all the static fields at the new ImageIcon objects, leaving the
 * earlier objects to whatever components still hold them.
 */
public class VxVmImages {

    // Image names for vxvm

    public static ImageIcon OPEN = null;
    public static ImageIcon COPY = null;
    public static ImageIcon ABOUT = null;
    public static ImageIcon ABOUT_VERITAS = null;
    public static ImageIcon ONLINE_REG = null;
    public static ImageIcon PRINT = null;
    public static ImageIcon SEARCH = null;
    public static ImageIcon SEARCH_LARGE = null;
    public static ImageIcon SEARCHING = null;
    public static ImageIcon CREATE_VOLUME = null;
    public static ImageIcon CREATE_VOLUME_LARGE = null;
    public static ImageIcon CREATE_DISKGROUP = null;
    public static ImageIcon CREATE_DISKGROUP_LARGE = null;
    public static ImageIcon HOT_RELOCATION = null;
    public static ImageIcon TASK_THROTTLE = null;
    public static ImageIcon CONFIG_LARGE = null;
    /**
     * SUBDISK_CATEGORY has no folder image of its own; the constructor gives it the small subdisk
     * icon, the same object that SUB_DISK and SUBDISK receive.
     */
    public static ImageIcon SUBDISK_CATEGORY = null;
    public static ImageIcon SUBDISK_LARGE = null;             // large subdisk icon
    public static ImageIcon SUB_DISK = null;                  // subdisk
    public static ImageIcon SUBDISK = null;                   // subdisk
    public static ImageIcon GAP_LARGE = null;                 // large subdisk gap icon
    public static ImageIcon GAP = null;                       // subdisk gap
    public static ImageIcon PATH = null;
    public static ImageIcon PATH_LARGE = null;
    public static ImageIcon CONTROLLER = null;
    public static ImageIcon CONTROLLER_LARGE = null;
    public static ImageIcon CONTROLLER_CATEGORY = null;
    public static ImageIcon CONTROLLER_CATEGORY_LARGE = null;
    public static ImageIcon VOLUME_SET_VOLUME = null;
    public static ImageIcon VOLUME_SET_VOLUME_LARGE = null;
    public static ImageIcon VOLUME_SET_CATEGORY = null;       // blue folder
    public static ImageIcon VOLUME_SET_CATEGORY_LARGE = null; // blue folder
    public static ImageIcon VOLUME_SET = null;
    public static ImageIcon VOLUME_SET_LARGE = null;
    public static ImageIcon ENCLOSURE = null;
    public static ImageIcon ENCLOSURE_LARGE = null;
    public static ImageIcon ENCLOSURE_CATEGORY = null;
    public static ImageIcon ENCLOSURE_CATEGORY_LARGE = null;
    public static ImageIcon HOTSPOT = null;
    public static ImageIcon NORMAL_IO = null;
    public static ImageIcon ABOVE_NORMAL_IO = null;
    public static ImageIcon CRITICAL_IO = null;
    public static ImageIcon LOW_IO = null;
    /**
     * The disk fields come in small and large pairs, each pair backed by two resource files whose
     * names end in 16 and 32. The BCV, free BCV, STD and free STD variants each have their own
     * pair of files rather than reusing the plain disk images.
     */
    public static ImageIcon DISK = null;
    public static ImageIcon DISK_LARGE = null;
    public static ImageIcon BCV_DISK = null;
    public static ImageIcon BCV_DISK_LARGE = null;
    public static ImageIcon FREE_BCV_DISK = null;
    public static ImageIcon FREE_BCV_DISK_LARGE = null;
    public static ImageIcon STD_DISK = null;
    public static ImageIcon STD_DISK_LARGE = null;
    public static ImageIcon FREE_STD_DISK = null;
    public static ImageIcon FREE_STD_DISK_LARGE = null;
    public static ImageIcon DISK_CATEGORY = null;              // blue folder
    public static ImageIcon DISK_CATEGORY_LARGE = null;        // blue folder
    public static ImageIcon FREE_DISK = null;
    public static ImageIcon FREE_DISK_LARGE = null;
    /**
     * FREE_DISK_CATEGORY gets no file of its own: the constructor hands it the C_FREE_DISK_SMALL
     * object that FREE_DISK also holds, and there is no large category form.
     */
    public static ImageIcon FREE_DISK_CATEGORY = null;         // free disk small
    public static ImageIcon DISK_CLUSTER = null;
    public static ImageIcon DISK_CLUSTER_LARGE = null;
    public static ImageIcon EXTERNAL_DISK = null;
    public static ImageIcon EXTERNAL_DISK_LARGE = null;
    public static ImageIcon UNINIT_DISK = null;
    public static ImageIcon UNINIT_DISK_LARGE = null;
    /**
     * The EFI pair has only a small image each; no large EFI field exists on either side.
     */
    public static ImageIcon EFI_DISK = null;
    public static ImageIcon EFI_FREE_DISK = null;
    public static ImageIcon ALLOCATOR_DISK = null;
    public static ImageIcon ALLOCATOR_DISK_LARGE = null;
    public static ImageIcon ALLOCATOR_VOLUME = null;
    public static ImageIcon ALLOCATOR_VOLUME_LARGE = null;
    /**
     * STORAGE_POOL is loaded from a single file with no size digits in its name and has no large
     * counterpart.
     */
    public static ImageIcon STORAGE_POOL = null;
    public static ImageIcon FILESYS = null;
    public static ImageIcon FILESYS_LARGE = null;
    public static ImageIcon FILESYS_CATEGORY = null;           // File system folder (tan)
    public static ImageIcon FILESYS_CATEGORY_LARGE = null;     // File system folder large
    public static ImageIcon DISK_GROUP = null;
    public static ImageIcon DISK_GROUP_LARGE = null;
    public static ImageIcon DISK_GROUP_BCV = null;
    public static ImageIcon DISK_GROUP_BCV_LARGE = null;
    public static ImageIcon DISK_GROUP_STD = null;
    public static ImageIcon DISK_GROUP_STD_LARGE = null;
    public static ImageIcon DISK_GROUP_MIXED = null;
    public static ImageIcon DISK_GROUP_MIXED_LARGE = null;
    public static ImageIcon DISK_GROUP_CATEGORY = null;      // tan diskgroup folder
    public static ImageIcon DISK_GROUP_CATEGORY_LARGE = null; // tan diskgroup folder large
    public static ImageIcon DISK_GROUP_CLUSTER = null;
    public static ImageIcon DISK_GROUP_CLUSTER_LARGE = null;
    public static ImageIcon DISK_GROUP_DEPORTED = null;
    public static ImageIcon DISK_GROUP_DEPORTED_LARGE = null;
    /**
     * PLEX, PLEX_LARGE and PLEX_CATEGORY all receive C_PLEX_SMALL, loaded from plex_basic_16, so
     * the large name yields the same small icon object; giving plex a real large image would need
     * a new C_ field, a load in loadImages and a change in the constructor.
     */
    public static ImageIcon PLEX = null;
    public static ImageIcon PLEX_LARGE = null;
    public static ImageIcon PLEX_CATEGORY = null;
    /**
     * Each plex kind has a small, a large and a category field, and in every case the category
     * field receives the small icon object.
     */
    public static ImageIcon PLEX_LOG = null;
    public static ImageIcon PLEX_LOG_LARGE = null;
    public static ImageIcon PLEX_LOG_CATEGORY = null;
    public static ImageIcon PLEX_MIRROR = null;
    public static ImageIcon PLEX_MIRROR_LARGE = null;
    public static ImageIcon PLEX_MIRROR_CATEGORY = null;
    public static ImageIcon PLEX_SNAP = null;
    public static ImageIcon PLEX_SNAP_LARGE = null;
    public static ImageIcon PLEX_SNAP_CATEGORY = null;
    /**
     * VOLUME ends up holding the same object as SHOW_VOLUME_DETAILS, because loadImages sets
     * C_SHOW_VOLUME_DETAILS to C_VOLUME_SMALL instead of reading a file.
     */
    public static ImageIcon VOLUME = null;
    public static ImageIcon VOLUME_LARGE = null;
    public static ImageIcon VOLUME_CATEGORY = null;            // green folder for volumes
    public static ImageIcon VOLUME_CATEGORY_LARGE = null;      // large green folder for volumes
    /**
     * The QLOG pair and the detached QLOG pair are loaded from separate files (qlog and qlogdis),
     * so they are distinct objects and not variants of one image.
     */
    public static ImageIcon VOLUME_QLOG = null;		       // green volume icon
    public static ImageIcon VOLUME_QLOG_LARGE = null;	       // large green volume icon
    public static ImageIcon VOLUME_QLOG_DETACHED = null;       // green volume icon
    public static ImageIcon VOLUME_QLOG_DETACHED_LARGE = null; // large green volume icon
    /**
     * The instant snapshot fields form four small and large pairs: plain and SO for volumes, then
     * plain and SO for volume sets, each pair read from its own two files.
     */
    public static ImageIcon INSTANT_SNAPSHOT = null;		          // yellow volume icon
    public static ImageIcon INSTANT_SNAPSHOT_LARGE = null;	          // yellow volume icon
    public static ImageIcon INSTANT_SNAPSHOT_SO = null;	          // yellow volumeShared Only  icon
    public static ImageIcon INSTANT_SNAPSHOT_SO_LARGE = null;	          // yellow volume Shared Only icon
    public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT = null;     // yellow volume icon of  a volume set
    public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT_LARGE = null;       //Large yellow volume  icon of  a volume set
    public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT_SO = null;     // yellow volume icon of  a volume set, shared only
    public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE = null;            //Large yellow volume  icon of  a volume set, shared only
    public static ImageIcon CACHE = null;		       // cache object icon
    public static ImageIcon CACHE_LARGE = null;	               // cache object icon large
    /**
     * DCO and DCO_LARGE are filled from the dcm_16 and dcm_32 files, so a search for a dco file
     * name under images finds nothing.
     */
    public static ImageIcon DCO = null;
    public static ImageIcon DCO_LARGE = null;
    public static ImageIcon MIRROR = null;
    public static ImageIcon MIRROR_LARGE = null;
    public static ImageIcon LOG  = null;
    public static ImageIcon LOG_LARGE  = null;
    public static ImageIcon TASK  = null;
    /**
     * HOST_CATEGORY receives the same object as HOST, so hosts have no separate folder image,
     * unlike disks, volumes and disk groups.
     */
    public static ImageIcon HOST  = null;
    public static ImageIcon HOST_LARGE  = null;
    public static ImageIcon HOST_CATEGORY = null;
    /**
     * WATERMARK and FOLDER are single images with no small and large pair.
     */
    public static ImageIcon WATERMARK = null;
    public static ImageIcon FOLDER = null;
    /**
     * CHECK_SMALL is filled from C_CHECK_SM; the C_ name is shortened, so search for that spelling
     * to find where it is loaded.
     */
    public static ImageIcon CHECK_SMALL = null;
    /**
     * The disk and volume view actions below each have only a 16 file behind them, except
     * SHOW_VOLUME_DETAILS, which reads no file and shares VOLUME's object.
     */
    public static ImageIcon COLLAPSE_DISK = null;
    public static ImageIcon EXPAND_DISK = null;
    public static ImageIcon SHOW_VOLUME_DETAILS = null;
    public static ImageIcon DISK_PROJECTION = null;
    public static ImageIcon COLLAPSE_VOLUME = null;
    public static ImageIcon RELAYOUT = null;
    /**
     * RELAYOUT through MIXED hold one image each with no size pair, and cleanup clears all seven
     * of them.
     */
    public static ImageIcon CONCAT = null;
    public static ImageIcon CONCATMIRROR = null;
    public static ImageIcon STRIPED = null;
    public static ImageIcon STRIPEDMIRROR = null;
    public static ImageIcon RAID5 = null;
    public static ImageIcon MIXED = null;
    /**
     * Active and inactive cluster nodes use separate files, clustersystemac and clustersystemic,
     * and the category pair comes from the clusternodecontainer files.
     */
    public static ImageIcon CLUSTER_NODE_SMALL = null;
    public static ImageIcon CLUSTER_NODE_LARGE = null;
    public static ImageIcon CLUSTER_NODE_INACTIVE_SMALL = null;
    public static ImageIcon CLUSTER_NODE_INACTIVE_LARGE = null;
    public static ImageIcon CLUSTER_NODE_CATEGORY = null;
    public static ImageIcon CLUSTER_NODE_CATEGORY_LARGE = null;
    /**
     * ALERT_10 and ALERT_12 are separate single images, while the ERROR, WARNING, INFO and
     * ACTIVE_ALERT groups each have a _16 and a _32 file behind their SMALL and LARGE fields.
     */
    public static ImageIcon ALERT_10 = null;
    public static ImageIcon ALERT_12 = null;
    public static ImageIcon ERROR_SMALL = null;
    public static ImageIcon ERROR_LARGE = null;
    public static ImageIcon WARNING_SMALL = null;
    public static ImageIcon WARNING_LARGE = null;
    public static ImageIcon INFO_SMALL = null;
    public static ImageIcon INFO_LARGE = null;
    public static ImageIcon ACTIVE_ALERT_SMALL = null;
    public static ImageIcon ACTIVE_ALERT_LARGE = null;
    /**
     * Each group of three below comes from wiz_ files that share one prefix and differ only in
     * their Wtr700, Wtr61 and Bnr49 endings; all six groups follow the same watermark, overlay and
     * banner pattern, so a new group needs three statics, three C_ fields and three loads.
     */
    public static ImageIcon CREATE_VOLUME_WATERMARK = null;
    public static ImageIcon CREATE_VOLUME_WATERMARK_OVERLAY = null;
    public static ImageIcon CREATE_VOLUME_BANNER = null;
    public static ImageIcon NEW_DG_WATERMARK = null;
    public static ImageIcon NEW_DG_WATERMARK_OVERLAY = null;
    public static ImageIcon NEW_DG_BANNER = null;
    public static ImageIcon ADD_DISK_WATERMARK = null;
    public static ImageIcon ADD_DISK_WATERMARK_OVERLAY = null;
    public static ImageIcon ADD_DISK_BANNER = null;
    public static ImageIcon SPLIT_DG_WATERMARK = null;
    public static ImageIcon SPLIT_DG_WATERMARK_OVERLAY = null;
    public static ImageIcon SPLIT_DG_BANNER = null;
    public static ImageIcon MERGE_DISK_WATERMARK = null;
    public static ImageIcon MERGE_DISK_WATERMARK_OVERLAY = null;
    public static ImageIcon MERGE_DISK_BANNER = null;
    public static ImageIcon INSTANT_SNAP_WATERMARK = null;
    public static ImageIcon INSTANT_SNAP_WATERMARK_OVERLAY = null;
    public static ImageIcon INSTANT_SNAP_BANNER = null;
    /**
     * The last three pairs, MIRROR_ADD, EXPAND_VOLUME and EDIT_CONFIG, each take a _16 and a _32
     * file.
     */
    public static ImageIcon MIRROR_ADD = null;
    public static ImageIcon MIRROR_ADD_LARGE = null;
    public static ImageIcon EXPAND_VOLUME = null;
    public static ImageIcon EXPAND_VOLUME_LARGE = null;
    public static ImageIcon EDIT_CONFIG = null;
    public static ImageIcon EDIT_CONFIG_LARGE = null;

    /**
     * Sets the static icon fields it names to null so the class stops holding those icons; an
     * ImageIcon can be collected only once no component and no C_ field of a live instance still
     * refers to it. No instance field is touched. Fields it does not name, for example OPEN,
     * PRINT, SEARCH, HOTSPOT, TASK, PLEX_SNAP and ACTIVE_ALERT_SMALL, keep their icons.
     * Afterwards, reads of a cleared field return null until a new VxVmImages is constructed,
     * which reloads every file and sets all statics again. A second call writes null over null and
     * changes nothing.
     */
    public static void cleanup() {
        CREATE_VOLUME = null;
        CREATE_DISKGROUP = null;
        HOT_RELOCATION = null;
        TASK_THROTTLE = null;
        CONFIG_LARGE = null;
        SUBDISK_CATEGORY = null;
        SUBDISK_LARGE = null;
        SUB_DISK = null;
        SUBDISK = null;
        GAP_LARGE = null;
        GAP = null;
        PATH = null;
        PATH_LARGE = null;
        CONTROLLER = null;
        CONTROLLER_LARGE = null;
        CONTROLLER_CATEGORY = null;
        CONTROLLER_CATEGORY_LARGE = null;
        VOLUME_SET_VOLUME = null;
        VOLUME_SET_VOLUME_LARGE = null;
        VOLUME_SET_CATEGORY = null;
        VOLUME_SET_CATEGORY_LARGE = null;
        VOLUME_SET = null;
        VOLUME_SET_LARGE = null;
        ENCLOSURE = null;
        ENCLOSURE_LARGE = null;
        ENCLOSURE_CATEGORY = null;
        ENCLOSURE_CATEGORY_LARGE = null;
        DISK = null;
        DISK_LARGE = null;
        DISK_CATEGORY = null;
        DISK_CATEGORY_LARGE = null;
        FREE_DISK = null;
        FREE_DISK_LARGE = null;
        FREE_DISK_CATEGORY = null;                                 // free disk cat small
        EXTERNAL_DISK = null;
        EXTERNAL_DISK_LARGE = null;
        UNINIT_DISK = null;
        UNINIT_DISK_LARGE = null;
        DISK_CLUSTER = null;
        DISK_CLUSTER_LARGE = null;
        EFI_DISK = null;
        EFI_FREE_DISK = null;
        FILESYS = null;
        FILESYS_LARGE = null;
        FILESYS_CATEGORY = null;
        FILESYS_CATEGORY_LARGE = null;
        DISK_GROUP = null;
        DISK_GROUP_LARGE = null;
        DISK_GROUP_CATEGORY = null;
	DISK_GROUP_CATEGORY_LARGE = null;
        DISK_GROUP_CLUSTER = null;
        DISK_GROUP_CLUSTER_LARGE = null;
        DISK_GROUP_DEPORTED = null;
        DISK_GROUP_DEPORTED_LARGE = null;
        PLEX = null;
        PLEX_LARGE = null;
        PLEX_CATEGORY = null;
        PLEX_LOG = null;
        PLEX_LOG_LARGE = null;
        PLEX_LOG_CATEGORY = null;
        PLEX_MIRROR = null;
        PLEX_MIRROR_LARGE = null;
        PLEX_MIRROR_CATEGORY = null;
        // Clearing VOLUME does not clear SHOW_VOLUME_DETAILS even though both held one object:
        // each static is its own reference, and SHOW_VOLUME_DETAILS is set to null by its own line
        // further down.
        VOLUME = null;
        VOLUME_LARGE = null;
        VOLUME_CATEGORY = null;
        VOLUME_CATEGORY_LARGE = null;
        INSTANT_SNAPSHOT = null;
        INSTANT_SNAPSHOT_LARGE = null;
        INSTANT_SNAPSHOT_SO = null;
        INSTANT_SNAPSHOT_SO_LARGE = null;
        VOLUME_SET_INSTANT_SNAPSHOT = null;
        VOLUME_SET_INSTANT_SNAPSHOT_LARGE = null;
        VOLUME_SET_INSTANT_SNAPSHOT_SO = null;
        VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE = null;

        CACHE = null;
        CACHE_LARGE = null;
        DCO = null;
        DCO_LARGE = null;
	ALLOCATOR_DISK = null;
        ALLOCATOR_DISK_LARGE = null;
	ALLOCATOR_VOLUME = null;
	STORAGE_POOL = null;
        ALLOCATOR_VOLUME_LARGE = null;
        CHECK_SMALL = null;
	VOLUME_QLOG = null;
	VOLUME_QLOG_LARGE = null;
	VOLUME_QLOG_DETACHED = null;
	VOLUME_QLOG_DETACHED_LARGE = null;
        MIRROR = null;
        MIRROR_LARGE = null;
        LOG  = null;
        LOG_LARGE  = null;
        HOST  = null;
        HOST_LARGE  = null;
        HOST_CATEGORY = null;
        WATERMARK = null;
        FOLDER = null;
        COLLAPSE_DISK = null;
        EXPAND_DISK = null;
        SHOW_VOLUME_DETAILS = null;
        DISK_PROJECTION = null;
        RELAYOUT = null;
        CONCAT = null;
        CONCATMIRROR = null;
        STRIPED = null;
        STRIPEDMIRROR = null;
        RAID5 = null;
        MIXED = null;
        CLUSTER_NODE_SMALL = null;
        CLUSTER_NODE_LARGE = null;
        CLUSTER_NODE_INACTIVE_SMALL = null;
        CLUSTER_NODE_INACTIVE_LARGE = null;
        ALERT_10 = null;
        ALERT_12 = null;
        ERROR_SMALL = null;
        ERROR_LARGE = null;
        WARNING_SMALL = null;
        WARNING_LARGE = null;
        INFO_SMALL = null;
        INFO_LARGE = null;
        CREATE_VOLUME_WATERMARK = null;
        CREATE_VOLUME_WATERMARK_OVERLAY = null;
        CREATE_VOLUME_BANNER = null;
        NEW_DG_WATERMARK = null;
        NEW_DG_WATERMARK_OVERLAY = null;
        NEW_DG_BANNER = null;
        ADD_DISK_WATERMARK = null;
        ADD_DISK_WATERMARK_OVERLAY = null;
        ADD_DISK_BANNER = null;
        SPLIT_DG_WATERMARK = null;
        SPLIT_DG_WATERMARK_OVERLAY = null;
        SPLIT_DG_BANNER = null;
        MERGE_DISK_WATERMARK = null;
        MERGE_DISK_WATERMARK_OVERLAY = null;
        MERGE_DISK_BANNER = null;
        INSTANT_SNAP_WATERMARK = null;
        INSTANT_SNAP_WATERMARK_OVERLAY = null;
        INSTANT_SNAP_BANNER = null;
        // The BCV and STD disk and disk group fields are cleared here, after the wizard images
        // rather than beside the other disk fields; the order of these null assignments has no
        // effect on the result.
        BCV_DISK = null;
        BCV_DISK_LARGE = null;
        FREE_BCV_DISK = null;
        FREE_BCV_DISK_LARGE = null;
        STD_DISK = null;
        STD_DISK_LARGE = null;
        FREE_STD_DISK = null;
        FREE_STD_DISK_LARGE = null;
        DISK_GROUP_BCV = null;
        DISK_GROUP_BCV_LARGE = null;
        DISK_GROUP_STD = null;
        DISK_GROUP_STD_LARGE = null;
        DISK_GROUP_MIXED = null;
        DISK_GROUP_MIXED_LARGE = null;
        MIRROR_ADD = null;
        MIRROR_ADD_LARGE = null;
        EXPAND_VOLUME = null;
        EXPAND_VOLUME_LARGE = null;
        EDIT_CONFIG = null;
        EDIT_CONFIG_LARGE = null;

        // These two are the only fields from the first declared group, OPEN through SEARCHING,
        // that cleanup sets to null; the other seven keep their icons.
        ABOUT_VERITAS = null;
        ONLINE_REG = null;
    }

    /**
     * Instance fields that loadImages fills, one per resource file plus C_SHOW_VOLUME_DETAILS,
     * which reuses C_VOLUME_SMALL. They are public and not final, so code holding an instance can
     * read or replace them, but replacing one after construction does not change the static field
     * it was copied into, because the constructor copies only once.
     */
    public ImageIcon C_WATERMARK;
    public ImageIcon C_FOLDER;
    public ImageIcon C_OPEN;
    public ImageIcon C_COPY;
    public ImageIcon C_ABOUT;
    public ImageIcon C_ABOUT_VERITAS;
    public ImageIcon C_ONLINE_REG;
    public ImageIcon C_PRINT;
    public ImageIcon C_SEARCH;
    public ImageIcon C_SEARCH_LARGE;
    public ImageIcon C_SEARCHING;
    public ImageIcon C_CREATE_VOLUME;
    public ImageIcon C_CREATE_VOLUME_LARGE;
    public ImageIcon C_CREATE_DISKGROUP;
    public ImageIcon C_CREATE_DISKGROUP_LARGE;
    public ImageIcon C_CONFIG_LARGE;
    public ImageIcon C_HOT_RELOCATION;
    public ImageIcon C_TASK_THROTTLE;
    public ImageIcon C_DISK_CATEGORY;
    public ImageIcon C_DISK_CATEGORY_LARGE;
    /**
     * On the C_ side SMALL marks the 16 file and LARGE the 32 file, while the matching static
     * often has no suffix: C_DISK_SMALL feeds DISK and C_DG_SMALL feeds DISK_GROUP.
     */
    public ImageIcon C_DISK_SMALL;
    public ImageIcon C_DISK_LARGE;
    public ImageIcon C_BCV_DISK_SMALL;
    public ImageIcon C_BCV_DISK_LARGE;
    public ImageIcon C_BCV_FREE_DISK_SMALL;
    public ImageIcon C_BCV_FREE_DISK_LARGE;
    public ImageIcon C_STD_DISK_SMALL;
    public ImageIcon C_STD_DISK_LARGE;
    public ImageIcon C_STD_FREE_DISK_SMALL;
    public ImageIcon C_STD_FREE_DISK_LARGE;
    public ImageIcon C_CLUSTER_DISK_SMALL;
    public ImageIcon C_CLUSTER_DISK_LARGE;
    public ImageIcon C_FREE_DISK_SMALL;
    public ImageIcon C_FREE_DISK_LARGE;
    public ImageIcon C_EXTERNAL_DISK_SMALL;
    public ImageIcon C_EXTERNAL_DISK_LARGE;
    public ImageIcon C_UNINIT_DISK_SMALL;
    public ImageIcon C_UNINIT_DISK_LARGE;
    public ImageIcon C_DG_CATEGORY;
    public ImageIcon C_DG_CATEGORY_LARGE;
    public ImageIcon C_DG_SMALL;
    public ImageIcon C_DG_LARGE;
    public ImageIcon C_BCV_DG_SMALL;
    public ImageIcon C_BCV_DG_LARGE;
    public ImageIcon C_STD_DG_SMALL;
    public ImageIcon C_STD_DG_LARGE;
    public ImageIcon C_MIXED_DG_SMALL;
    public ImageIcon C_MIXED_DG_LARGE;
    public ImageIcon C_DEPORTED_DG_SMALL;
    public ImageIcon C_DEPORTED_DG_LARGE;
    public ImageIcon C_CLUSTER_DG_SMALL;
    public ImageIcon C_CLUSTER_DG_LARGE;
    public ImageIcon C_EFI_DISK;
    public ImageIcon C_EFI_FREE_DISK;
    public ImageIcon C_VOLUME_CATEGORY;
    public ImageIcon C_VOLUME_CATEGORY_LARGE;
    public ImageIcon C_VOLUME_SMALL;
    public ImageIcon C_VOLUME_LARGE;
    public ImageIcon C_VOLUME_QLOG_SMALL;
    public ImageIcon C_VOLUME_QLOG_LARGE;
    public ImageIcon C_VOLUME_QLOG_DETACHED_SMALL;
    public ImageIcon C_VOLUME_QLOG_DETACHED_LARGE;
    public ImageIcon C_CACHE_SMALL;
    public ImageIcon C_CACHE_LARGE;
    public ImageIcon C_INSTANT_SNAPSHOT_SMALL; 
    public ImageIcon C_INSTANT_SNAPSHOT_LARGE; 
    public ImageIcon C_INSTANT_SNAPSHOT_SO_SMALL;
    public ImageIcon C_INSTANT_SNAPSHOT_SO_LARGE;
    public ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_SMALL; 
    public ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_LARGE; 
    public ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_SO_SMALL; 
    public ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE;
    public ImageIcon C_DCO_SMALL;
    public ImageIcon C_DCO_LARGE;
    public ImageIcon C_ALLOC_DISK_SMALL;
    public ImageIcon C_ALLOC_DISK_LARGE;
    /**
     * C_DISK_UNHEALTHY is loaded from disk_unhealthy_16 but is copied into no static field, so it
     * can be reached only through an instance.
     */
    public ImageIcon C_DISK_UNHEALTHY;
    public ImageIcon C_ALLOC_VOL_SMALL;
    public ImageIcon C_ALLOC_VOL_LARGE;
    public ImageIcon C_ALLOC_SP;
    /**
     * Both volume set volume fields are filled from the same volset_ind_16 file, so they are two
     * distinct ImageIcon objects showing the same image.
     */
    public ImageIcon C_VSET_VOL_SMALL;
    public ImageIcon C_VSET_VOL_LARGE;
    /**
     * C_PLEX_SMALL is the only plex image loaded; the constructor spreads it over all three PLEX
     * statics.
     */
    public ImageIcon C_PLEX_SMALL;
    public ImageIcon C_MIRROR_SMALL;
    public ImageIcon C_MIRROR_LARGE;
    public ImageIcon C_LOG_SMALL;
    public ImageIcon C_LOG_LARGE;
    /**
     * C_SNAP_SMALL and C_SNAP_LARGE feed the PLEX_SNAP fields; there is no static field named
     * SNAP.
     */
    public ImageIcon C_SNAP_SMALL;
    public ImageIcon C_SNAP_LARGE;
    public ImageIcon C_SUBDISK_SMALL;
    public ImageIcon C_SUBDISK_LARGE;
    public ImageIcon C_GAP_SMALL;
    public ImageIcon C_GAP_LARGE;
    public ImageIcon C_PATH_SMALL;
    public ImageIcon C_PATH_LARGE;
    public ImageIcon C_CONTROLLER_SMALL;
    public ImageIcon C_CONTROLLER_LARGE;
    public ImageIcon C_CONTROLLER_CATEGORY;
    public ImageIcon C_CONTROLLER_CATEGORY_LARGE;
    public ImageIcon C_VOLUME_SET_CATEGORY;
    public ImageIcon C_VOLUME_SET_CATEGORY_LARGE;
    public ImageIcon C_VOLUME_SET_SMALL;
    public ImageIcon C_VOLUME_SET_LARGE;
    public ImageIcon C_ENCLOSURE_CATEGORY;
    public ImageIcon C_ENCLOSURE_CATEGORY_LARGE;
    public ImageIcon C_ENCLOSURE_SMALL;
    public ImageIcon C_ENCLOSURE_LARGE;
    public ImageIcon C_FILESYS_CATEGORY;
    public ImageIcon C_FILESYS_CATEGORY_LARGE;
    public ImageIcon C_FILESYS_SMALL;
    public ImageIcon C_FILESYS_LARGE;
    public ImageIcon C_TASK_SMALL;
    public ImageIcon C_HOST_SMALL;
    public ImageIcon C_HOST_LARGE;
    public ImageIcon C_CLUSTER_NODE_SMALL;
    public ImageIcon C_CLUSTER_NODE_LARGE;
    public ImageIcon C_CLUSTER_NODE_INACTIVE_SMALL;
    public ImageIcon C_CLUSTER_NODE_INACTIVE_LARGE;
    public ImageIcon C_CLUSTER_NODE_CATEGORY;
    public ImageIcon C_CLUSTER_NODE_CATEGORY_LARGE;
    public ImageIcon C_ALERT_10;
    public ImageIcon C_ALERT_12;
    public ImageIcon C_ERROR_SMALL;
    public ImageIcon C_ERROR_LARGE;
    public ImageIcon C_WARNING_SMALL;
    public ImageIcon C_WARNING_LARGE;
    public ImageIcon C_INFO_SMALL;
    public ImageIcon C_INFO_LARGE;
    public ImageIcon C_ACTIVE_ALERT_SMALL;
    public ImageIcon C_ACTIVE_ALERT_LARGE;
    public ImageIcon C_COLLAPSE_DISK;
    public ImageIcon C_EXPAND_DISK;
    public ImageIcon C_SHOW_VOLUME_DETAILS;
    public ImageIcon C_DISK_PROJECTION;
    public ImageIcon C_RELAYOUT;
    public ImageIcon C_CONCAT;
    public ImageIcon C_CONCAT_MIRROR;
    public ImageIcon C_STRIPED;
    public ImageIcon C_STRIPED_MIRROR;
    public ImageIcon C_RAID5;
    public ImageIcon C_MIXED;
    public ImageIcon C_COLLAPSE_VOLUME;
    /**
     * C_CHECK_SM feeds CHECK_SMALL and C_HOT_SPOT feeds HOTSPOT; both names differ slightly from
     * the statics they fill.
     */
    public ImageIcon C_CHECK_SM;
    public ImageIcon C_HOT_SPOT;
    public ImageIcon C_NORMAL_IO;
    public ImageIcon C_ABOVE_NORMAL_IO;
    public ImageIcon C_CRITICAL_IO;
    public ImageIcon C_LOW_IO;
    public ImageIcon C_CREATE_VOLUME_WATERMARK;
    public ImageIcon C_CREATE_VOLUME_WATERMARK_OVERLAY;
    public ImageIcon C_CREATE_VOLUME_BANNER;
    public ImageIcon C_NEW_DG_WATERMARK;
    public ImageIcon C_NEW_DG_WATERMARK_OVERLAY;
    public ImageIcon C_NEW_DG_BANNER;
    public ImageIcon C_ADD_DISK_WATERMARK;
    public ImageIcon C_ADD_DISK_WATERMARK_OVERLAY;
    public ImageIcon C_ADD_DISK_BANNER;
    public ImageIcon C_SPLIT_DG_WATERMARK;
    public ImageIcon C_SPLIT_DG_WATERMARK_OVERLAY;
    public ImageIcon C_SPLIT_DG_BANNER;
    public ImageIcon C_MERGE_DISK_WATERMARK;
    public ImageIcon C_MERGE_DISK_WATERMARK_OVERLAY;
    public ImageIcon C_MERGE_DISK_BANNER;
    public ImageIcon C_INSTANT_SNAP_WATERMARK;
    public ImageIcon C_INSTANT_SNAP_WATERMARK_OVERLAY;
    public ImageIcon C_INSTANT_SNAP_BANNER;
    public ImageIcon C_MIRROR_ADD;
    public ImageIcon C_MIRROR_ADD_LARGE;
    public ImageIcon C_EXPAND_VOLUME;
    public ImageIcon C_EXPAND_VOLUME_LARGE;
    public ImageIcon C_EDIT_CONFIG;
    public ImageIcon C_EDIT_CONFIG_LARGE;


    /**
     * Reads every image through getClass().getResource, so a relative path such as
     * images/disk16.gif is resolved against the package directory of the runtime class,
     * vrts/vxvm/ce/images here, and a subclass in another package would look in its own package.
     * getResource returns null for a missing file, and the ImageIcon(URL) constructor then throws
     * NullPointerException, which stops loading at that line and leaves the VxVmImages constructor
     * before any static field is written. Each call makes new ImageIcon objects, one per C_ field
     * except C_SHOW_VOLUME_DETAILS.
     */
    private final void loadImages() {
        C_WATERMARK = new ImageIcon(getClass().getResource("images/VRTSWatermark.gif"));
        C_FOLDER = new ImageIcon(getClass().getResource("images/folder_16.gif"));
        C_OPEN = new ImageIcon(getClass().getResource("images/open.gif"));
        C_COPY = new ImageIcon(getClass().getResource("images/copy.gif"));
        C_ABOUT = new ImageIcon(getClass().getResource("images/about.gif"));
        C_ABOUT_VERITAS = new ImageIcon(getClass().getResource("images/aboutveritas.gif"));
        C_ONLINE_REG = new ImageIcon(getClass().getResource("images/onlinereg16.gif"));
        C_PRINT = new ImageIcon(getClass().getResource("images/print16.gif"));
        C_SEARCH = new ImageIcon(getClass().getResource("images/searchIcon_16.gif"));
        C_SEARCH_LARGE = new ImageIcon(getClass().getResource("images/searchIcon_32.gif"));
        C_SEARCHING = new ImageIcon(getClass().getResource("images/searchreport.gif"));
        C_CREATE_VOLUME = new ImageIcon(getClass().getResource("images/createvolume16.gif"));
        C_CREATE_VOLUME_LARGE = new ImageIcon(getClass().getResource("images/createvolume32.gif"));
        C_CREATE_DISKGROUP = new ImageIcon(getClass().getResource("images/creatediskgroup16.gif"));
        C_CREATE_DISKGROUP_LARGE = new ImageIcon(getClass().getResource("images/creatediskgroup32.gif"));
        C_CONFIG_LARGE = new ImageIcon(getClass().getResource("images/vmpi32.gif"));
        C_HOT_RELOCATION = new ImageIcon(getClass().getResource("images/hotrelocation32.gif"));
        C_TASK_THROTTLE = new ImageIcon(getClass().getResource("images/taskthrottling32.gif"));
        C_DISK_CATEGORY = new ImageIcon(getClass().getResource("images/diskfolder16.gif"));
        C_DISK_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/diskfolder32.gif"));
        // Disk files follow a name16 and name32 pattern, and each pair lands in a _SMALL and a
        // _LARGE field of the same kind.
        C_DISK_SMALL = new ImageIcon(getClass().getResource("images/disk16.gif"));
        C_DISK_LARGE = new ImageIcon(getClass().getResource("images/disk32.gif"));
        C_BCV_DISK_SMALL = new ImageIcon(getClass().getResource("images/emcbcvdisk16.gif"));
        C_BCV_DISK_LARGE = new ImageIcon(getClass().getResource("images/emcbcvdisk32.gif"));
        C_BCV_FREE_DISK_SMALL = new ImageIcon(getClass().getResource("images/emcbcvfreedisk16.gif"));
        C_BCV_FREE_DISK_LARGE = new ImageIcon(getClass().getResource("images/emcbcvfreedisk32.gif"));
        C_STD_DISK_SMALL = new ImageIcon(getClass().getResource("images/emcdisk16.gif"));
        C_STD_DISK_LARGE = new ImageIcon(getClass().getResource("images/emcdisk32.gif"));
        C_STD_FREE_DISK_SMALL = new ImageIcon(getClass().getResource("images/emcfreedisk16.gif"));
        C_STD_FREE_DISK_LARGE = new ImageIcon(getClass().getResource("images/emcfreedisk32.gif"));
        C_CLUSTER_DISK_SMALL = new ImageIcon(getClass().getResource("images/sharedclusterdisk16.gif"));
        C_CLUSTER_DISK_LARGE = new ImageIcon(getClass().getResource("images/sharedclusterdisk32.gif"));
        C_FREE_DISK_SMALL = new ImageIcon(getClass().getResource("images/freedisk16.gif"));
        C_FREE_DISK_LARGE = new ImageIcon(getClass().getResource("images/freedisk32.gif"));
        C_EXTERNAL_DISK_SMALL = new ImageIcon(getClass().getResource("images/externaldisk16.gif"));
        C_EXTERNAL_DISK_LARGE = new ImageIcon(getClass().getResource("images/externaldisk32.gif"));
        C_UNINIT_DISK_SMALL = new ImageIcon(getClass().getResource("images/uninitializeddisk16.gif"));
        C_UNINIT_DISK_LARGE = new ImageIcon(getClass().getResource("images/uninitializeddisk32.gif"));
        C_DG_CATEGORY = new ImageIcon(getClass().getResource("images/diskgroupfolder16.gif"));
        C_DG_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/diskgroupfolder32.gif"));
        C_DG_SMALL = new ImageIcon(getClass().getResource("images/diskgroup16.gif"));
        C_DG_LARGE = new ImageIcon(getClass().getResource("images/diskgroup32.gif"));
        C_BCV_DG_SMALL = new ImageIcon(getClass().getResource("images/emcbcvdiskgroup16.gif"));
        C_BCV_DG_LARGE = new ImageIcon(getClass().getResource("images/emcbcvdiskgroup32.gif"));
        C_STD_DG_SMALL = new ImageIcon(getClass().getResource("images/emcdiskgroup16.gif"));
        C_STD_DG_LARGE = new ImageIcon(getClass().getResource("images/emcdiskgroup32.gif"));
        C_MIXED_DG_SMALL = new ImageIcon(getClass().getResource("images/mixeddiskgrp16.gif"));
        C_MIXED_DG_LARGE = new ImageIcon(getClass().getResource("images/mixeddiskgrp32.gif"));
        C_DEPORTED_DG_SMALL = new ImageIcon(getClass().getResource("images/deportedg16.gif"));
        C_DEPORTED_DG_LARGE = new ImageIcon(getClass().getResource("images/deportedg32.gif"));
        C_CLUSTER_DG_SMALL = new ImageIcon(getClass().getResource("images/sharedclusterdiskgroup16.gif"));
        C_CLUSTER_DG_LARGE = new ImageIcon(getClass().getResource("images/sharedclusterdiskgroup32.gif"));
        // Only _16 files exist for the EFI pair, so nothing is loaded at a larger size for them.
        C_EFI_DISK = new ImageIcon(getClass().getResource("images/efiDisk_16.gif"));
        C_EFI_FREE_DISK = new ImageIcon(getClass().getResource("images/efiFreeDisk_16.gif"));
        C_VOLUME_CATEGORY = new ImageIcon(getClass().getResource("images/volumefolder16.gif"));
        C_VOLUME_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/volumefolder32.gif"));
        C_VOLUME_SMALL = new ImageIcon(getClass().getResource("images/volume16.gif"));
        C_VOLUME_LARGE = new ImageIcon(getClass().getResource("images/volume32.gif"));
        C_VOLUME_QLOG_SMALL = new ImageIcon(getClass().getResource("images/qlog16.gif"));
        C_VOLUME_QLOG_LARGE = new ImageIcon(getClass().getResource("images/qlog32.gif"));
        C_VOLUME_QLOG_DETACHED_SMALL = new ImageIcon(getClass().getResource("images/qlogdis16.gif"));
        C_VOLUME_QLOG_DETACHED_LARGE = new ImageIcon(getClass().getResource("images/qlogdis32.gif"));
        C_CACHE_SMALL = new ImageIcon(getClass().getResource("images/cache_16.gif"));
        C_CACHE_LARGE = new ImageIcon(getClass().getResource("images/cache_32.gif"));
        C_INSTANT_SNAPSHOT_SMALL = new ImageIcon(getClass().getResource("images/Volume_snapshot_16.gif"));
        C_INSTANT_SNAPSHOT_LARGE = new ImageIcon(getClass().getResource("images/Volume_snapshot_32.gif"));
        C_INSTANT_SNAPSHOT_SO_SMALL = new ImageIcon(getClass().getResource("images/Volume_snapshotso_16.gif"));
        C_INSTANT_SNAPSHOT_SO_LARGE = new ImageIcon(getClass().getResource("images/Volume_snapshotso_32.gif"));
        C_VOLUME_SET_INSTANT_SNAPSHOT_SMALL = new ImageIcon(getClass().getResource("images/volume_set_snapshot_16.gif"));
        C_VOLUME_SET_INSTANT_SNAPSHOT_LARGE = new ImageIcon(getClass().getResource("images/volume_set_snapshot_32.gif"));
        C_VOLUME_SET_INSTANT_SNAPSHOT_SO_SMALL = new ImageIcon(getClass().getResource("images/volume_set_snapshotso_16.gif"));
        C_VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE = new ImageIcon(getClass().getResource("images/volume_set_snapshotso_32.gif"));
        C_DCO_SMALL = new ImageIcon(getClass().getResource("images/dcm_16.gif"));
        C_DCO_LARGE = new ImageIcon(getClass().getResource("images/dcm_32.gif"));
        C_ALLOC_DISK_SMALL = new ImageIcon(getClass().getResource("images/allocator_disk_16.gif"));
        C_ALLOC_DISK_LARGE = new ImageIcon(getClass().getResource("images/allocator_disk_32.gif"));
	C_DISK_UNHEALTHY = new ImageIcon(getClass().getResource("images/disk_unhealthy_16.gif"));
        C_ALLOC_VOL_SMALL = new ImageIcon(getClass().getResource("images/allocator_volume_16.gif"));
        C_ALLOC_VOL_LARGE = new ImageIcon(getClass().getResource("images/allocator_volume_32.gif"));
        C_ALLOC_SP = new ImageIcon(getClass().getResource("images/storagepool.gif"));
        C_VSET_VOL_SMALL = new ImageIcon(getClass().getResource("images/volset_ind_16.gif"));
        // Reads volset_ind_16 again rather than a _32 file, so this LARGE icon is a second object
        // holding the small image; the C_VOLUME_SET_LARGE load further down likewise reads
        // volset_16.
        C_VSET_VOL_LARGE = new ImageIcon(getClass().getResource("images/volset_ind_16.gif"));
        C_PLEX_SMALL = new ImageIcon(getClass().getResource("images/plex_basic_16.gif"));
        C_MIRROR_SMALL = new ImageIcon(getClass().getResource("images/mirror16.gif"));
        C_MIRROR_LARGE = new ImageIcon(getClass().getResource("images/mirror32.gif"));
        C_LOG_SMALL = new ImageIcon(getClass().getResource("images/log16.gif"));
        C_LOG_LARGE = new ImageIcon(getClass().getResource("images/log32.gif"));
        C_SNAP_SMALL = new ImageIcon(getClass().getResource("images/snapshotmirror16.gif"));
        C_SNAP_LARGE = new ImageIcon(getClass().getResource("images/snapshotmirror32.gif"));
        C_SUBDISK_SMALL = new ImageIcon(getClass().getResource("images/subdisk16.gif"));
        C_SUBDISK_LARGE = new ImageIcon(getClass().getResource("images/subdisk32.gif"));
        C_GAP_SMALL = new ImageIcon(getClass().getResource("images/gap16.gif"));
        C_GAP_LARGE = new ImageIcon(getClass().getResource("images/gap32.gif"));
        C_PATH_SMALL = new ImageIcon(getClass().getResource("images/dmp16.gif"));
        C_PATH_LARGE = new ImageIcon(getClass().getResource("images/dmp32.gif"));
        C_CONTROLLER_SMALL = new ImageIcon(getClass().getResource("images/controller16.gif"));
        C_CONTROLLER_LARGE = new ImageIcon(getClass().getResource("images/controller32.gif"));
        C_CONTROLLER_CATEGORY = new ImageIcon(getClass().getResource("images/controllerfolder16.gif"));
        C_CONTROLLER_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/controllerfolder32.gif"));
        C_VOLUME_SET_CATEGORY = new ImageIcon(getClass().getResource("images/vset_folder_16.gif"));
        C_VOLUME_SET_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/vset_folder_32.gif"));
        C_VOLUME_SET_SMALL = new ImageIcon(getClass().getResource("images/volset_16.gif"));
        C_VOLUME_SET_LARGE = new ImageIcon(getClass().getResource("images/volset_16.gif"));
        C_ENCLOSURE_CATEGORY = new ImageIcon(getClass().getResource("images/enclosurefolder16.gif"));
        C_ENCLOSURE_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/enclosurefolder32.gif"));
        C_ENCLOSURE_SMALL = new ImageIcon(getClass().getResource("images/enclosure16.gif"));
        C_ENCLOSURE_LARGE = new ImageIcon(getClass().getResource("images/enclosure32.gif"));
        C_FILESYS_CATEGORY = new ImageIcon(getClass().getResource("images/filesystemfolder16.gif"));
        C_FILESYS_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/filesystemfolder32.gif"));
        C_FILESYS_SMALL = new ImageIcon(getClass().getResource("images/filesys16.gif"));
        C_FILESYS_LARGE = new ImageIcon(getClass().getResource("images/filesys32.gif"));
        C_TASK_SMALL = new ImageIcon(getClass().getResource("images/task_16.gif"));
        C_HOST_SMALL = new ImageIcon(getClass().getResource("images/host16.gif"));
        C_HOST_LARGE = new ImageIcon(getClass().getResource("images/host32.gif"));
        C_CLUSTER_NODE_SMALL = new ImageIcon(getClass().getResource("images/clustersystemac16.gif"));
        C_CLUSTER_NODE_LARGE = new ImageIcon(getClass().getResource("images/clustersystemac32.gif"));
        C_CLUSTER_NODE_INACTIVE_SMALL = new ImageIcon(getClass().getResource("images/clustersystemic16.gif"));
        C_CLUSTER_NODE_INACTIVE_LARGE = new ImageIcon(getClass().getResource("images/clustersystemic32.gif"));
        C_CLUSTER_NODE_CATEGORY = new ImageIcon(getClass().getResource("images/clusternodecontainer16.gif"));
        C_CLUSTER_NODE_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/clusternodecontainer32.gif"));
        C_ALERT_10 = new ImageIcon(getClass().getResource("images/alert10.gif"));
        C_ALERT_12 = new ImageIcon(getClass().getResource("images/alert12.gif"));
        C_ERROR_SMALL = new ImageIcon(getClass().getResource("images/error_16.gif"));
        C_ERROR_LARGE = new ImageIcon(getClass().getResource("images/error_32.gif"));
        C_WARNING_SMALL = new ImageIcon(getClass().getResource("images/warning_16.gif"));
        C_WARNING_LARGE = new ImageIcon(getClass().getResource("images/warning_32.gif"));
        C_INFO_SMALL = new ImageIcon(getClass().getResource("images/info_16.gif"));
        C_INFO_LARGE = new ImageIcon(getClass().getResource("images/info_32.gif"));
        C_ACTIVE_ALERT_SMALL = new ImageIcon(getClass().getResource("images/activealerts_16.gif"));
        C_ACTIVE_ALERT_LARGE = new ImageIcon(getClass().getResource("images/activealerts_32.gif"));
        C_COLLAPSE_DISK = new ImageIcon(getClass().getResource("images/collapsedisk16.gif"));
        C_EXPAND_DISK = new ImageIcon(getClass().getResource("images/expanddisk16.gif"));
        // Reuses the object just loaded for C_VOLUME_SMALL instead of reading a file, so it must
        // stay after that load; moved above it, it would copy null and SHOW_VOLUME_DETAILS would
        // end up null.
        C_SHOW_VOLUME_DETAILS = C_VOLUME_SMALL;
        C_DISK_PROJECTION = new ImageIcon(getClass().getResource("images/project16.gif"));
        // The layout files end in L and carry no size digits; C_CONCAT_MIRROR and C_STRIPED_MIRROR
        // feed statics spelled without the inner underscore, CONCATMIRROR and STRIPEDMIRROR.
        C_RELAYOUT = new ImageIcon(getClass().getResource("images/uRelayL.gif"));
        C_CONCAT = new ImageIcon(getClass().getResource("images/concatL.gif"));
        C_CONCAT_MIRROR = new ImageIcon(getClass().getResource("images/concatProL.gif"));
        C_STRIPED = new ImageIcon(getClass().getResource("images/stripeL.gif"));
        C_STRIPED_MIRROR = new ImageIcon(getClass().getResource("images/stripeProL.gif"));
        C_RAID5 = new ImageIcon(getClass().getResource("images/raidL.gif"));
        C_MIXED = new ImageIcon(getClass().getResource("images/mixedL.gif"));
        C_COLLAPSE_VOLUME = new ImageIcon(getClass().getResource("images/collapsevolume16.gif"));
        C_CHECK_SM = new ImageIcon(getClass().getResource("images/check.gif"));
        C_HOT_SPOT = new ImageIcon(getClass().getResource("images/HotSpot.gif"));
        C_NORMAL_IO = new ImageIcon(getClass().getResource("images/low.gif"));
        C_ABOVE_NORMAL_IO = new ImageIcon(getClass().getResource("images/med.gif"));
        C_CRITICAL_IO = new ImageIcon(getClass().getResource("images/high.gif"));
        C_LOW_IO = new ImageIcon(getClass().getResource("images/normal.gif"));
        // Each wizard's three images share a file prefix and are told apart only by the Wtr700,
        // Wtr61 and Bnr49 endings; the constructor copies each group of three in the same order.
        C_CREATE_VOLUME_WATERMARK = new ImageIcon(getClass().getResource("images/wiz_CreateVol_Wtr700.gif"));
        C_CREATE_VOLUME_WATERMARK_OVERLAY = new ImageIcon(getClass().getResource("images/wiz_CreateVol_Wtr61.gif"));
        C_CREATE_VOLUME_BANNER = new ImageIcon(getClass().getResource("images/wiz_CreateVol_Bnr49.gif"));
        C_NEW_DG_WATERMARK = new ImageIcon(getClass().getResource("images/wiz_CreateDG_Wtr700.gif"));
        C_NEW_DG_WATERMARK_OVERLAY = new ImageIcon(getClass().getResource("images/wiz_CreateDG_Wtr61.gif"));
        C_NEW_DG_BANNER = new ImageIcon(getClass().getResource("images/wiz_CreateDG_Bnr49.gif"));
        C_ADD_DISK_WATERMARK = new ImageIcon(getClass().getResource("images/wiz_AddDiskDG_Wtr700.gif"));
        C_ADD_DISK_WATERMARK_OVERLAY = new ImageIcon(getClass().getResource("images/wiz_AddDiskDG_Wtr61.gif"));
        C_ADD_DISK_BANNER = new ImageIcon(getClass().getResource("images/wiz_AddDiskDG_Bnr49.gif"));
        C_SPLIT_DG_WATERMARK = new ImageIcon(getClass().getResource("images/wiz_SplitDiskDG_Wtr700.gif"));
        C_SPLIT_DG_WATERMARK_OVERLAY = new ImageIcon(getClass().getResource("images/wiz_SplitDiskDG_Wtr61.gif"));
        C_SPLIT_DG_BANNER = new ImageIcon(getClass().getResource("images/wiz_SplitDiskDG_Bnr49.gif"));
        C_MERGE_DISK_WATERMARK = new ImageIcon(getClass().getResource("images/wiz_MergeDisk_Wtr700.gif"));
        C_MERGE_DISK_WATERMARK_OVERLAY = new ImageIcon(getClass().getResource("images/wiz_MergeDisk_Wtr61.gif"));
        C_MERGE_DISK_BANNER = new ImageIcon(getClass().getResource("images/wiz_MergeDisk_Bnr49.gif"));
        C_INSTANT_SNAP_WATERMARK = new ImageIcon(getClass().getResource("images/wiz_InstantSnap_Wtr700.gif"));
        C_INSTANT_SNAP_WATERMARK_OVERLAY = new ImageIcon(getClass().getResource("images/wiz_InstantSnap_Wtr61.gif"));
        C_INSTANT_SNAP_BANNER = new ImageIcon(getClass().getResource("images/wiz_InstantSnap_Bnr49.gif"));
        C_MIRROR_ADD = new ImageIcon(getClass().getResource("images/mirror_add_16.gif"));
        C_MIRROR_ADD_LARGE = new ImageIcon(getClass().getResource("images/mirror_add_32.gif"));
        // Resource names inside a jar are matched case-sensitively (Volume_exp_16 here, volume16
        // above), so renaming a file under images needs the same change to its string here, or the
        // lookup returns null.
        C_EXPAND_VOLUME = new ImageIcon(getClass().getResource("images/Volume_exp_16.gif"));
        C_EXPAND_VOLUME_LARGE = new ImageIcon(getClass().getResource("images/Volume_exp_32.gif"));
        C_EDIT_CONFIG = new ImageIcon(getClass().getResource("images/cofiguration_edit_16.gif"));
        C_EDIT_CONFIG_LARGE = new ImageIcon(getClass().getResource("images/cofiguration_edit_32.gif"));
        
    }
    
    /**
     * Loads all images and then publishes them through the static fields, so constructing one
     * instance is what makes the statics usable. The copy runs only after loadImages returns; if a
     * load throws, no static field is written and any set by an earlier construction keep their
     * old objects. A later construction replaces every static with objects from a fresh load,
     * including the fields that cleanup leaves alone.
     */
    public VxVmImages() {

	// Must come first: every assignment below reads a C_ field, and before this call those are all
	// null, so each static would be set to null.
	loadImages();

	String osname = System.getProperty("os.name");

	// Set vxvm specific images, graphics, and icons

	  PLEX = C_PLEX_SMALL;
	  PLEX_LARGE = C_PLEX_SMALL;
	  PLEX_CATEGORY = C_PLEX_SMALL;
	  OPEN = C_OPEN;
	  COPY = C_COPY;
	  ABOUT = C_ABOUT;
	  ABOUT_VERITAS = C_ABOUT_VERITAS;
	  ONLINE_REG = C_ONLINE_REG;
	  PRINT = C_PRINT;
	  SEARCH = C_SEARCH;
	  SEARCH_LARGE = C_SEARCH_LARGE;
	  SEARCHING = C_SEARCHING;
	  CREATE_VOLUME = C_CREATE_VOLUME;
	  CREATE_VOLUME_LARGE = C_CREATE_VOLUME_LARGE;
	  CREATE_DISKGROUP =  C_CREATE_DISKGROUP;
	  CREATE_DISKGROUP_LARGE = C_CREATE_DISKGROUP_LARGE;
	  HOT_RELOCATION = C_HOT_RELOCATION;
	  TASK_THROTTLE = C_TASK_THROTTLE;
	  CONFIG_LARGE = C_CONFIG_LARGE;
	  // Each disk group static takes its same-size C_ counterpart; the C_ names shorten DISK_GROUP
	  // to DG and put SMALL on the small form, so DISK_GROUP_DEPORTED takes C_DEPORTED_DG_SMALL.
	  DISK_GROUP = C_DG_SMALL;
	  DISK_GROUP_LARGE = C_DG_LARGE;
	  DISK_GROUP_BCV = C_BCV_DG_SMALL ;
	  DISK_GROUP_BCV_LARGE = C_BCV_DG_LARGE;
	  DISK_GROUP_STD = C_STD_DG_SMALL;
	  DISK_GROUP_STD_LARGE = C_STD_DG_LARGE;
	  DISK_GROUP_MIXED = C_MIXED_DG_SMALL;
	  DISK_GROUP_MIXED_LARGE = C_MIXED_DG_LARGE;
	  DISK_GROUP_CATEGORY = C_DG_CATEGORY;
	  DISK_GROUP_CATEGORY_LARGE = C_DG_CATEGORY_LARGE;
	  DISK_GROUP_CLUSTER = C_CLUSTER_DG_SMALL;
	  DISK_GROUP_CLUSTER_LARGE = C_CLUSTER_DG_LARGE;
	  DISK_GROUP_DEPORTED = C_DEPORTED_DG_SMALL;
	  DISK_GROUP_DEPORTED_LARGE = C_DEPORTED_DG_LARGE;

          // HOTSPOT and the four IO statics are set here, and cleanup leaves all five set.
          HOTSPOT = C_HOT_SPOT;
	  NORMAL_IO = C_NORMAL_IO;
	  ABOVE_NORMAL_IO = C_ABOVE_NORMAL_IO;
	  CRITICAL_IO = C_CRITICAL_IO;
	  LOW_IO = C_LOW_IO;
	  
	  // Note the changed word order for the free BCV and STD disks: FREE_BCV_DISK takes
	  // C_BCV_FREE_DISK_SMALL and FREE_STD_DISK takes C_STD_FREE_DISK_SMALL.
	  DISK = C_DISK_SMALL;
	  DISK_LARGE = C_DISK_LARGE;
	  BCV_DISK =C_BCV_DISK_SMALL;
	  BCV_DISK_LARGE = C_BCV_DISK_LARGE;
	  FREE_BCV_DISK =C_BCV_FREE_DISK_SMALL;
	  FREE_BCV_DISK_LARGE =C_BCV_FREE_DISK_LARGE;
	  STD_DISK =C_STD_DISK_SMALL;
	  STD_DISK_LARGE =C_STD_DISK_LARGE;
	  FREE_STD_DISK =C_STD_FREE_DISK_SMALL;
	  FREE_STD_DISK_LARGE =C_STD_FREE_DISK_LARGE;
	  DISK_CATEGORY = C_DISK_CATEGORY;
	  DISK_CATEGORY_LARGE = C_DISK_CATEGORY_LARGE;
	  DISK_CLUSTER = C_CLUSTER_DISK_SMALL;
	  DISK_CLUSTER_LARGE = C_CLUSTER_DISK_LARGE;
	  EFI_DISK = C_EFI_DISK;
	  EFI_FREE_DISK = C_EFI_FREE_DISK;
	  ALLOCATOR_DISK = C_ALLOC_DISK_SMALL;
	  ALLOCATOR_DISK_LARGE = C_ALLOC_DISK_LARGE;
	  ALLOCATOR_VOLUME = C_ALLOC_VOL_SMALL;
	  ALLOCATOR_VOLUME_LARGE = C_ALLOC_VOL_LARGE;
	  ALLOCATOR_VOLUME = C_ALLOC_VOL_SMALL;
	  STORAGE_POOL = C_ALLOC_SP;
	  ALLOCATOR_VOLUME_LARGE = C_ALLOC_VOL_LARGE;
	  // The volume, QLOG, snapshot, cache and DCO statics are copied pair by pair, small then
	  // large; of these only VOLUME shares its object with another static, SHOW_VOLUME_DETAILS.
	  VOLUME = C_VOLUME_SMALL;
	  VOLUME_LARGE = C_VOLUME_LARGE;
	  VOLUME_CATEGORY = C_VOLUME_CATEGORY;
	  VOLUME_CATEGORY_LARGE = C_VOLUME_CATEGORY_LARGE;
	  VOLUME_QLOG = C_VOLUME_QLOG_SMALL;
	  VOLUME_QLOG_LARGE = C_VOLUME_QLOG_LARGE;
	  VOLUME_QLOG_DETACHED = C_VOLUME_QLOG_DETACHED_SMALL;
	  VOLUME_QLOG_DETACHED_LARGE = C_VOLUME_QLOG_DETACHED_LARGE;
	  INSTANT_SNAPSHOT = C_INSTANT_SNAPSHOT_SMALL;
	  INSTANT_SNAPSHOT_LARGE = C_INSTANT_SNAPSHOT_LARGE;
	  INSTANT_SNAPSHOT_SO = C_INSTANT_SNAPSHOT_SO_SMALL;
	  INSTANT_SNAPSHOT_SO_LARGE = C_INSTANT_SNAPSHOT_SO_LARGE;
	  VOLUME_SET_INSTANT_SNAPSHOT = C_VOLUME_SET_INSTANT_SNAPSHOT_SMALL;
	  VOLUME_SET_INSTANT_SNAPSHOT_LARGE = C_VOLUME_SET_INSTANT_SNAPSHOT_LARGE;
	  VOLUME_SET_INSTANT_SNAPSHOT_SO = C_VOLUME_SET_INSTANT_SNAPSHOT_SO_SMALL;
	  VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE = C_VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE;
	  CACHE = C_CACHE_SMALL;
	  CACHE_LARGE = C_CACHE_LARGE;
	  DCO = C_DCO_SMALL;
	  DCO_LARGE = C_DCO_LARGE;
	  MIRROR = C_MIRROR_SMALL;
	  MIRROR_LARGE = C_MIRROR_LARGE;
	  LOG = C_LOG_SMALL;
	  LOG_LARGE = C_LOG_LARGE;
	  // The plex log and mirror statics copy the same C_ fields as LOG and MIRROR just above, so
	  // LOG, PLEX_LOG and PLEX_LOG_CATEGORY are one object, as are MIRROR, PLEX_MIRROR and
	  // PLEX_MIRROR_CATEGORY.
	  PLEX_LOG = C_LOG_SMALL;
	  PLEX_LOG_LARGE = C_LOG_LARGE;
	  PLEX_LOG_CATEGORY = C_LOG_SMALL;
	  PLEX_MIRROR = C_MIRROR_SMALL;
	  PLEX_MIRROR_LARGE = C_MIRROR_LARGE;
	  PLEX_MIRROR_CATEGORY = C_MIRROR_SMALL;
	  PLEX_SNAP = C_SNAP_SMALL;
	  PLEX_SNAP_LARGE = C_SNAP_LARGE;
	  PLEX_SNAP_CATEGORY = C_SNAP_SMALL;
	  // Three subdisk names are filled from one object, so SUBDISK, SUB_DISK and SUBDISK_CATEGORY
	  // compare equal with ==.
	  SUBDISK = C_SUBDISK_SMALL;
	  SUB_DISK = C_SUBDISK_SMALL;
	  SUBDISK_LARGE = C_SUBDISK_LARGE;
	  SUBDISK_CATEGORY = C_SUBDISK_SMALL; 
	  GAP = C_GAP_SMALL;
	  GAP_LARGE = C_GAP_LARGE;
	  PATH = C_PATH_SMALL;
	  PATH_LARGE = C_PATH_LARGE;
	  CONTROLLER = C_CONTROLLER_SMALL;
	  CONTROLLER_LARGE = C_CONTROLLER_LARGE;
	  CONTROLLER_CATEGORY = C_CONTROLLER_CATEGORY;
	  CONTROLLER_CATEGORY_LARGE = C_CONTROLLER_CATEGORY_LARGE;
	  // The volume set volume pair and the volume set pair each carry the small image in their
	  // LARGE field too, since both C_ LARGE fields were loaded from _16 files.
	  VOLUME_SET_VOLUME = C_VSET_VOL_SMALL;
	  VOLUME_SET_VOLUME_LARGE = C_VSET_VOL_LARGE;
	  VOLUME_SET_CATEGORY = C_VOLUME_SET_CATEGORY;
	  VOLUME_SET_CATEGORY_LARGE = C_VOLUME_SET_CATEGORY_LARGE;
	  VOLUME_SET = C_VOLUME_SET_SMALL;
	  VOLUME_SET_LARGE = C_VOLUME_SET_LARGE;
	  ENCLOSURE = C_ENCLOSURE_SMALL;
	  ENCLOSURE_LARGE = C_ENCLOSURE_LARGE;
	  ENCLOSURE_CATEGORY = C_ENCLOSURE_CATEGORY;
	  ENCLOSURE_CATEGORY_LARGE = C_ENCLOSURE_CATEGORY_LARGE;
	  EXTERNAL_DISK =C_EXTERNAL_DISK_SMALL;
	  EXTERNAL_DISK_LARGE = C_EXTERNAL_DISK_LARGE;
      	  UNINIT_DISK = C_UNINIT_DISK_SMALL;
      	  UNINIT_DISK_LARGE = C_UNINIT_DISK_LARGE;
	  FREE_DISK = C_FREE_DISK_SMALL;
	  FREE_DISK_LARGE = C_FREE_DISK_LARGE;
	  FREE_DISK_CATEGORY = C_FREE_DISK_SMALL;                         // free disk category
	  FILESYS = C_FILESYS_SMALL;
	  FILESYS_LARGE = C_FILESYS_LARGE;
	  FILESYS_CATEGORY = C_FILESYS_CATEGORY;
	  FILESYS_CATEGORY_LARGE = C_FILESYS_CATEGORY_LARGE;

	  // TASK takes the only task image, task_16, and cleanup leaves TASK set.
	  TASK = C_TASK_SMALL;
	  HOST = C_HOST_SMALL;
	  HOST_LARGE = C_HOST_LARGE;
	  HOST_CATEGORY = C_HOST_SMALL;
	  WATERMARK = C_WATERMARK;
	  FOLDER = C_FOLDER;

	  EXPAND_DISK = C_EXPAND_DISK;
	  COLLAPSE_DISK = C_COLLAPSE_DISK;
	  SHOW_VOLUME_DETAILS = C_SHOW_VOLUME_DETAILS;
	  DISK_PROJECTION = C_DISK_PROJECTION;
	  COLLAPSE_VOLUME =  C_COLLAPSE_VOLUME;
	  RELAYOUT = C_RELAYOUT;
	  CONCAT = C_CONCAT;
	  CONCATMIRROR = C_CONCAT_MIRROR;
	  STRIPED = C_STRIPED;
	  STRIPEDMIRROR = C_STRIPED_MIRROR;
	  RAID5 = C_RAID5;
	  MIXED = C_MIXED;

	  // The cluster node statics copy the active, inactive and category pairs unchanged; cleanup
	  // clears the active and inactive ones but not the two category fields.
	  CLUSTER_NODE_SMALL = C_CLUSTER_NODE_SMALL; 
	  CLUSTER_NODE_LARGE = C_CLUSTER_NODE_LARGE;
	  CLUSTER_NODE_INACTIVE_SMALL = C_CLUSTER_NODE_INACTIVE_SMALL;
	  CLUSTER_NODE_INACTIVE_LARGE = C_CLUSTER_NODE_INACTIVE_LARGE;
	  CLUSTER_NODE_CATEGORY = C_CLUSTER_NODE_CATEGORY;
	  CLUSTER_NODE_CATEGORY_LARGE = C_CLUSTER_NODE_CATEGORY_LARGE; 
	  // ACTIVE_ALERT_SMALL and ACTIVE_ALERT_LARGE are set in this group too, but cleanup clears
	  // only its ALERT, ERROR, WARNING and INFO fields.
	  ALERT_10 = C_ALERT_10;
	  ALERT_12 = C_ALERT_12;
	  ERROR_SMALL = C_ERROR_SMALL;
	  ERROR_LARGE = C_ERROR_LARGE;
	  WARNING_SMALL = C_WARNING_SMALL;
	  WARNING_LARGE = C_WARNING_LARGE;
	  INFO_SMALL = C_INFO_SMALL;
	  INFO_LARGE = C_INFO_LARGE;
	  ACTIVE_ALERT_SMALL = C_ACTIVE_ALERT_SMALL;
	  ACTIVE_ALERT_LARGE = C_ACTIVE_ALERT_LARGE;
	  CHECK_SMALL = C_CHECK_SM;

	  // The wizard images are copied one to one, and cleanup clears all eighteen of them.
	  CREATE_VOLUME_WATERMARK = C_CREATE_VOLUME_WATERMARK;
	  CREATE_VOLUME_WATERMARK_OVERLAY = C_CREATE_VOLUME_WATERMARK_OVERLAY;
	  CREATE_VOLUME_BANNER = C_CREATE_VOLUME_BANNER;
	  NEW_DG_WATERMARK = C_NEW_DG_WATERMARK;
	  NEW_DG_WATERMARK_OVERLAY = C_NEW_DG_WATERMARK_OVERLAY;
	  NEW_DG_BANNER = C_NEW_DG_BANNER;
	  ADD_DISK_WATERMARK = C_ADD_DISK_WATERMARK;
	  ADD_DISK_WATERMARK_OVERLAY = C_ADD_DISK_WATERMARK_OVERLAY;
	  ADD_DISK_BANNER = C_ADD_DISK_BANNER;
	  SPLIT_DG_WATERMARK = C_SPLIT_DG_WATERMARK;
	  SPLIT_DG_WATERMARK_OVERLAY = C_SPLIT_DG_WATERMARK_OVERLAY;
	  SPLIT_DG_BANNER = C_SPLIT_DG_BANNER;
	  MERGE_DISK_WATERMARK = C_MERGE_DISK_WATERMARK;
	  MERGE_DISK_WATERMARK_OVERLAY = C_MERGE_DISK_WATERMARK_OVERLAY;
	  MERGE_DISK_BANNER = C_MERGE_DISK_BANNER;
	  INSTANT_SNAP_WATERMARK = C_INSTANT_SNAP_WATERMARK;
	  INSTANT_SNAP_WATERMARK_OVERLAY = C_INSTANT_SNAP_WATERMARK_OVERLAY;
	  INSTANT_SNAP_BANNER = C_INSTANT_SNAP_BANNER;

	  // The last six copies end the constructor. A new icon follows the same steps: declare a
	  // static and a C_ field, load the C_ field in loadImages, copy it here, and add a null
	  // assignment in cleanup if it should be released there.
	  MIRROR_ADD = C_MIRROR_ADD;
	  MIRROR_ADD_LARGE = C_MIRROR_ADD_LARGE;
	  EXPAND_VOLUME = C_EXPAND_VOLUME;
	  EXPAND_VOLUME_LARGE = C_EXPAND_VOLUME_LARGE;

	  EDIT_CONFIG = C_EDIT_CONFIG;
	  EDIT_CONFIG_LARGE = C_EDIT_CONFIG_LARGE;
    }
}// VxVmImages
