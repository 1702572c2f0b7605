/*
 * Holds the shared vocabulary of this package as static constants: object type names, event names,
 * interface and service identifier strings, and numeric operation and request codes grouped by the
 * kind of object they act on. Most fields are final compile-time constants, so their values are
 * copied into any class that uses them and callers must be rebuilt after a value changes. A group
 * of lowercase type-name strings is non-final and can be reassigned at run time; reset() puts six
 * of them back to their literals and clears svmProps. Numeric codes are unique only within their
 * own group, and several groups sit in their own thousand-wide band of values.
 */
package vrts.vxvm.util;

import vrts.ob.ci.dom.PropertySet;

/**
 * Has no instance members and is used only through its statics; no constructor is declared, so
 * Java supplies a public default one.
 */
public class Codes{
/**
 * These uppercase finals carry the same strings as the lowercase fields of the same names further
 * down, but they can never be reassigned, so they keep these literals even if the lowercase copies
 * are changed.
 */
public static final String VRTS_VXVM_DISKGROUP = "vrts_vxvm_diskgroup";
public static final String VRTS_VXVM_VOLUME = "vrts_vxvm_volume";
public static final String VRTS_VXVM_PLEX = "vrts_vxvm_plex";
public static final String VRTS_VXVM_GAP = "vrts_vxvm_gap";
public static final String VRTS_VXVM_SUBDISK = "vrts_vxvm_subdisk";
public static final String VRTS_VXVM_DISK = "vrts_vxvm_disk";
public static final String VRTS_VXVM_SP = "vrts_vxvm_storage_pool";
public static final String VRTS_VXVM_SNAPSHOT = "vrts_vxvm_snapshot";
public static final String VRTS_VXVM_VOLUME_ACCESS_POINT = "vrts_vxvm_volume_access_point";
public static final String VRTS_VXVM_VSET_ACCESS_POINT = "vrts_vxvm_vset_access_point";
/**
 * Non-final: any code can reassign these fields, and every read sees whatever value was last
 * stored, not the literal shown here.
 */
public static String vrts_vxvm = "vrts_vxvm";
/**
 * Matches VRTS_VXVM_DISKGROUP today, but only the uppercase constant is guaranteed to stay equal
 * to this literal; this one is among the six fields that reset() restores.
 */
public static String vrts_vxvm_diskgroup = "vrts_vxvm_diskgroup";
public static String vrts_vxvm_volume = "vrts_vxvm_volume";
public static String vrts_vxvm_plex = "vrts_vxvm_plex";
public static String vrts_vxvm_gap = "vrts_vxvm_gap";
public static String vrts_vxvm_subdisk = "vrts_vxvm_subdisk";
public static String vrts_vxvm_disk = "vrts_vxvm_disk";
/**
 * The reset() method does not restore this field or the other non-final names from here down, so a
 * changed value persists until something assigns it again.
 */
public static String vrts_vxvm_misc = "vrts_vxvm_misc";
public static String vrts_vxvm_region = "vrts_vxvm_region";
public static String vrts_vxvm_base_volume = "vrts_vxvm_base_volume";
public static String vrts_vxvm_dco_log = "vrts_vxvm_dco_log";
/**
 * The field name is shortened, but the value is the full "vrts_vxvm_storage_pool"; the
 * storage-pool event string near the end embeds this value, not the field name.
 */
public static String vrts_vxvm_sp = "vrts_vxvm_storage_pool";
public static String vrts_vxvm_snapshot = "vrts_vxvm_snapshot";
public static String vrts_vxvm_cache_volume = "vrts_vxvm_cache_volume";
public static String vrts_vxvm_vset_volume = "vrts_vxvm_vset_volume";
public static String vrts_vxvm_volume_access_point = "vrts_vxvm_volume_access_point";
public static String vrts_vxvm_vset_access_point = "vrts_vxvm_vset_access_point";

public static String vrts_vxvm_linkset = "vrts_vxvm_linkset";
public static String vrts_vxvm_volumelink = "vrts_vxvm_volumelink";
public static String vrts_vxvm_volume_set = "vrts_vxvm_volume_set";
/**
 * Final, unlike the non-final names around them, so these cannot drift at run time.
 */
public static final String vrts_vxvm_statistics = "vrts_vxvm_statistics";
public static final String vrts_vxvm_subdisk_relocated = "vrts_vxvm_subdisk_relocated";
/**
 * Mixed case is part of the value; the VRTS_Task event strings embed "VRTS_Task" exactly, and
 * String comparison is case-sensitive.
 */
public static final String VRTS_Task = "VRTS_Task";

public static final String vrts_system = "vrts_system";
public static final String VRTS_SystemGroup = "VRTS_SystemGroup";
/**
 * The alert and failure-related names below are also non-final, and reset() leaves them untouched.
 */
public static String vrts_vxvm_alert = "vrts_vxvm_alert";
public static String vrts_vxvm_disk_failed = "vrts_vxvm_disk_failed";
public static String vrts_vxvm_disk_removed = "vrts_vxvm_disk_removed";
public static String vrts_vxvm_partition = "vrts_vxvm_partition";
public static String vrts_vxvm_vxconfigd_unavailable = "vrts_vxvm_vxconfigd_unavailable";
public static String vrts_vxvm_private_volume = "vrts_vxvm_private_volume";
public static final String vrts_vxvm_cluster_node = "vrts_vxvm_cluster_node";
public static final String vrts_fs_basic = "vrts_fs_basic";
/**
 * Hex literals; the uppercase 0X prefix is as valid as 0x. In decimal these are 0, 500, 1000, 509,
 * 513 and 1513.
 */
public static final int FS_CONTROL_MAJOR = 0X00;
public static final int FS_CONTROL_MINOR = 0x1f4;
public static final int FS_CONTROL_MINOR_PROPERTY = 0x3e8;
public static final int FS_SETLABEL = 0x1fd;
public static final int FS_CONTROL_CAPMON =  0x201;
public static final int FS_CONTROL_GET_CAPMON_PROPERTY = 0x5e9;

public static final int VOLUME_BASIC_CDROM_UL = 4;
public static final int VOLUME_DYNAMIC_UL = 10;
public static final int VOLUME_BASIC_STRIPE_UL = 6;
public static final int VOLUME_BASIC_RAID5_UL = 8;

/**
 * Brace-wrapped identifier strings, kept as plain Strings, so matching is by exact text including
 * the braces and the letter case.
 */
public static final String vrts_vxvm_guid = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";
public static final String vrts_vxvm_msgcat = "{616cb51c-1dd2-11b2-9623-0800209ead9c}";
public static final String vrts_vxvm_stat = "{6b14f543-38e3-461a-aa93-723fc03652a4}";
public static final String vrts_vxvm_dgsj_guid = "{616cba80-1dd2-11b2-9623-0800209ead9c}";
public static final String vrts_system_guid = "{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}";
public static final String vrts_ftdisk_guid = "{914440ac-cb6c-49fb-8998-00afb9b6f73c}";
public static final String vrts_winext_guid = "{b2a432b9-a074-4bf7-8ee0-a13ab13328dc}";
public static final String vrts_vxvm_linkset_intf_guid = "{c5ee490e-1dd1-11b2-83a6-080020d211df}";
public static final String vrts_vxvm_volume_qlog_attached = "{3c019202-1dd2-11b2-ae7e-080020a6b427}";
public static final String vrts_vxvm_volume_qlog_detached = "{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}";
public static final String vrts_persistent_task = "{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}";


//DDL guids
public static final String vrts_ddl_controller_guid = "{02B0F79E-010C-423A-1C09-B19EDD5A7F45}";
/**
 * The identifiers in this DDL group use uppercase hex letters, unlike most others here; an equals
 * check against a lowercase copy of the same identifier would fail.
 */
public static final String vrts_ddl_enclosure_guid = "{AE31BC56-6D7B-466C-7F98-1FB77F9B0A37}";
public static final String vrts_ddl_path_guid = "{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}";
public static final String vrts_asl_admin_guid = "{93E34C89-5C8B-407B-764E-6B4C72D8097C}";
public static final String vrts_discovery_guid = "{48224317-A9E5-45A6-86E5-54DDBD9643E5}";
public static final String vrts_foreign_device_admin_guid = "{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}";
public static final String vrts_dmp_operations_guid = "{3D66F301-3A82-4E30-6890-7F33DA476F02}";
/**
 * Holds the same string as vrts_dmp_operations_guid, so any comparison treats the two names as one
 * identifier.
 */
public static final String vrts_ddl_disk_operations_guid = "{3D66F301-3A82-4E30-6890-7F33DA476F02}";
/**
 * Holds the same string as vrts_ddl_path_guid, so the two names are interchangeable in any
 * comparison.
 */
public static final String vrts_dmp_path_operations_guid = "{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}";
/**
 * Lowercase hex, unlike the DDL identifiers just above.
 */
public static final String vrts_ddl_service_objid = "{39701fc8-1dd2-11b2-9323-00e069c02526}";

//DDL Controller
public static final int CONTROLLER_ENABLE = 1;
/**
 * Each DDL group starts its own small numbering, so the same numbers recur across groups: 2, for
 * example, is ENCLOSURE_RENAME, PATH_ENABLE and SUPPORTED_ASL at once. The number alone does not
 * name the operation.
 */
public static final int CONTROLLER_DISABLE = 0;
//DDL Enclosure
public static final int ENCLOSURE_RENAME = 2;

//DDL Path
public static final int PATH_ENABLE = 2;
public static final int PATH_DISABLE = 3;

//DDL Admin Interface
public static final int SUPPORTED_ASL = 2;

//DDL Foreign Device Interface
public static final int ADD_FOREIGN_DEVICE = 0;
/**
 * Contiguous 0, 1 and 2 for add, remove and list.
 */
public static final int REMOVE_FOREIGN_DEVICE = 1;
public static final int LIST_FOREIGN_DEVICES = 2;

//DDL Discovery
public static final int SCANDISKS = 0;
public static final int PARTIAL_DISCOVERY = 1;
public static final int GET_DISCOVERY_ATTRIBUTES = 2;
public static final int SET_IOPOLICY = 4;
public static final int LIST_SUPPORTED_ARRAYS = 2;
public static final int EXCLUDE_ARRAYS = 3;
public static final int INCLUDE_ARRAYS = 4;
public static final int LIST_EXCLUDED_ARRAYS = 5;
public static final int GET_IO_STAT_ALL = 13;
public static final int GET_IO_STAT_PATH = 6;

/**
 * DDL object type names; all are final, so reset() has no bearing on them.
 */
public static final String vrts_ddl_service = "vrts_ddl_service";
public static final String vrts_ddl_path = "vrts_ddl_path";
public static final String vrts_ddl_disk = "vrts_ddl_disk";
public static final String vrts_ddl_controller = "vrts_ddl_controller";
public static final String vrts_ddl_enclosure = "vrts_ddl_enclosure";

/**
 * Decimal 11001, the same value as VSETOP_SETCOMMENT, so this number alone cannot distinguish a
 * restart from a volume-set comment change.
 */
public static final int SYSTEMOP_RESTART = 11001;

/**
 * Disk operations in hex, starting at 0x3e9 (1001) and running up to DISKOP_RESIZE at 0x3fa
 * (1018); requests such as DISKREQ_GETFIELDS share the same band.
 */
public static final int DISKOP_OFFLINE = 0x000003e9;
public static final int DISKOP_ONLINE = 0x000003ea;
public static final int DISKOP_RENAME = 0x000003eb;
public static final int DISKOP_EVACUATE = 0x000003ec;
public static final int DISKOP_REMOVE = 0x000003ee;
public static final int DISKOP_DISCONNECT = 0x000003ef;
public static final int DISKOP_RECOVER = 0x000003f0;
public static final int DISKOP_INIT = 0x000003f1;
public static final int DISKOP_SETSPARE = 0x000003f2;
public static final int DISKOP_SETRESERVE = 0x000003f3;
public static final int DISKOP_SETNOHOTUSE = 0x000003f4;
public static final int DISKOP_SETCOMMENT = 0x000003f5;
public static final int DISKREQ_GETFIELDS = 0x000003f6;
public static final int DISKOP_MIRROR = 0x000003f7;
public static final int DISKREQ_GETOBJECTS = 0x000003f8;
public static final int DISKOP_SETALLOCRESERVED = 0x000003f9;
public static final int DISKOP_RESIZE = 0x000003fa;


/**
 * 0x457 is 1111, still in the disk band, above the earlier disk codes.
 */
public static final int DISKOP_CONVERT = 0x00000457;
/**
 * These four are written in decimal (1500 to 1503), still within the thousand-wide band of the
 * disk codes.
 */
public static final int DISKOP_GET_SMART_MONITOR_PARAM = 1500;	// Query SHM parameters
public static final int DISKOP_SET_SMART_MONITOR_PARAM = 1501;  // Set SHM parameters
public static final int DISKOP_ENABLE_SMART_CHECK = 1502;		// Enable/Disable SHM 
public static final int DISKOP_GET_SMART_CHECK = 1503;			// Check if SHM is enabled

/**
 * Disk group codes: 0x7d1 is 2001, and the hex run ends at DGOP_DOWNGRADE_SANDG, 0x7e4 (2020).
 */
public static final int DGOP_DEPORT = 0x000007d1;
public static final int DGOP_DESTROY = 0x000007d2;
public static final int DGOP_IMPORT = 0x000007d3;
public static final int DGOP_RECOVER = 0x000007d4;
public static final int DGOP_RENAME = 0x000007d5;
public static final int DGOP_VOLCREATE = 0x000007d6;
public static final int DGOP_UNRELOCATE_DISK = 0x000007d7;
public static final int DGOP_SETACTIVATION = 0x000007d8;
public static final int DGOP_UPGRADE = 0x000007d9;
public static final int DGREQ_STATISTICS = 0x000007da;
public static final int DGOP_SETCOMMENT = 0x000007db;
public static final int DGREQ_GETFIELDS = 0x000007dc;
public static final int DGOP_SPLIT = 0x000007dd;
/**
 * The 0X prefix gives the same value as 0x: 0X7de is 2014.
 */
public static final int DGOP_JOIN = 0X000007de;
public static final int DGOP_QUERY_SPLIT = 0X000007df;
public static final int DGOP_PROTECT_PRIVATE_DG = 0X000007e0;
public static final int DGOP_REMOVE_DG_PROTECTION = 0X000007e1;
public static final int DGOP_MOVE = 0X000007e2;
public static final int DGOP_UPGRADE_SANDG = 0X000007e3;
public static final int DGOP_DOWNGRADE_SANDG = 0X000007e4;
/**
 * From here the disk group codes are decimal and not in ascending order of declaration;
 * DGREQ_GET_CLONEDISKS is 2046, yet it is declared before DGOP_SETCONSISTENCY at 2039.
 */
public static final int DGOP_CLEAR_UNRELOCATION = 2022;
public static final int DGOP_MULTI_VOLCREATE = 2029;
public static final int DGOP_SETDISKDETPOLICY = 2033;	// Set disk detach policy
public static final int DGOP_SETDGFAILPOLICY = 2034;	// Set dg failure policy
public static final int DGOP_LINKSETCREATE = 2035;		// Create a linkset in a dg
public static final int DGOP_IMPORT_CLONEDISKS = 2038;
public static final int DGREQ_GET_CLONEDISKS = 2046;
public static final int DGOP_SETCONSISTENCY = 2039;   // set dg consistency policy
public static final int DGOP_ADDSITE = 2040;   // add site tag
public static final int DGOP_RMSITE = 2041;    // remove a site tag

/**
 * Volume-set codes run contiguously from 11001 to 11010, in the band shared with SYSTEMOP_RESTART.
 */
public static final int VSETOP_SETCOMMENT = 11001;
public static final int VSETOP_RENAME = 11002;
public static final int VSETOP_MAKE = 11003;
public static final int VSETOP_ADDVOL = 11004;
public static final int VSETOP_RMVOL = 11005;
public static final int VSETREQ_GETFIELDS = 11006;
public static final int VSETREQ_ISOPEN = 11007;
public static final int VSETREQ_GETDEVPATHS = 11008;
public static final int VSETOP_SETMAKEDEV = 11009;
public static final int VSETOP_SETACCESS = 11010;

    /**
     * Volume codes in hex: 0xbba is 3002, and the run reaches 0xbd6 (3030) at VOLOP_REPAIRMIRROR.
     */
    public static final int VOLOP_SETRDPOL = 0x00000bba;
    public static final int VOLOP_RENAME = 0x00000bbc;
    public static final int VOLOP_ADDMIRROR = 0x00000bbd;
    public static final int VOLOP_START = 0x00000bbe;
    public static final int VOLOP_STOP = 0x00000bbf;
    public static final int VOLOP_ADDLOG = 0x00000bc0;
    public static final int VOLOP_REMOVELOG = 0x00000bc1;
    public static final int VOLOP_RESIZE = 0x00000bc3;
    public static final int VOLOP_CHANGELAYOUT = 0x00000bc4;
    public static final int VOLOP_STARTRELAYOUT = 0x00000bc5;
    public static final int VOLOP_REVERSERELAYOUT = 0x00000bc6;
    public static final int VOLOP_SNAPSTART = 0x00000bc7;
    public static final int VOLOP_SNAPSHOT = 0x00000bc8;
    public static final int VOLOP_SNAPBACK = 0x00000bc9;
    public static final int VOLOP_SNAPCLEAR = 0x00000bca;
    public static final int VOLREQ_GETDEVPATHS = 0x00000bcb;
    public static final int VOLREQ_RELAYOUTSTATUS = 0x00000bcc;
    public static final int VOLREQ_ISOPEN = 0x00000bcd;
    public static final int VOLOP_SNAPABORT = 0x00000bce;
    public static final int VOLOP_PREPFORRESTORE = 0x00000bcf;
    public static final int VOLOP_REMOVEMIRROR = 0x00000bd0;
    public static final int VOLREQ_MAXGROW = 0x00000bd1;
    public static final int VOLREQ_GETSTRUCTURE = 0x00000bd2;
    public static final int VOLOP_SETCOMMENT = 0x00000bd3;
    public static final int VOLREQ_GETFIELDS = 0x00000bd4;
    public static final int VOLOP_REPAIRRAID5 = 0x00000bd5;
    public static final int VOLOP_REPAIRMIRROR = 0x00000bd6;
    /**
     * 0xbe1 is 3041, set apart from the contiguous run above it.
     */
    public static final int VOLOP_MOVEVOL = 0x00000be1;

    /**
     * Plex codes: 0xfa1 to 0xfa6, that is 4001 to 4006.
     */
    public static final int PLEXOP_ATTACHMIRROR = 0x00000fa1;
    public static final int PLEXOP_DETACHMIRROR = 0x00000fa2;
    public static final int PLEXOP_REMOVELOG = 0x00000fa3;
    public static final int PLEXOP_REMOVEMIRROR = 0x00000fa4;
    public static final int PLEXOP_DISSOCMIRROR = 0x00000fa5;
    public static final int PLEXOP_SETCOMMENT = 0x00000fa6;

    /**
     * Subdisk codes are 0x1389 to 0x138e (5001 to 5006); the MISC codes that follow start their
     * own band at 0x1773 (6003).
     */
    public static final int SDOP_JOIN = 0x00001389;
    public static final int SDOP_SPLIT = 0x0000138a;
    public static final int SDOP_MOVE = 0x0000138b;
    public static final int SDOP_DIVIDE = 0x0000138c;
    public static final int SDREQ_GETFIELDS = 0x0000138d;
    public static final int SDOP_SETCOMMENT = 0x0000138e;
    public static final int MISCOP_DISKADD = 0x00001773;
    public static final int MISCOP_DISKENCAP = 0x00001774;
    public static final int MISCOP_DESTROY = 0x00001775;
    public static final int MISCOP_SETOPTS = 0x00001776;
    public static final int MISCREQ_DISKCHECK = 0x00001777;
    public static final int MISCOP_DISKMERGE = 0x00001778;
    public static final int MISCREQ_DISKMERGE = 0x00001779;
    public static final int MISCOP_IODELAYGET = 0x0000177a;
    public static final int MISCOP_IODELAYSET = 0x0000177b;
    public static final int MISCOP_HOTRELSET = 0x0000177c;
    public static final int MISCOP_HOTRELGET = 0x0000177d;
    public static final int MISCOP_RESETBUS = 0x0000177e;
    public static final int MISCOP_REFRESH = 0x0000177f;
    public static final int MISCOP_SNAPSHOT_VOLUMES = 0x00001780;
    public static final int MISCOP_CLUSTERINFO = 0x00001781;
    public static final int MISCREQ_DEBUG = 0x00001782;
    public static final int MISCREQ_CHECKINSTALL = 0x00001783;
    public static final int MISCREQ_GETROOTDISK = 0x00001784;
    /**
     * 0x1786 is 6022; the MISC run ends at 0x178b (6027).
     */
    public static final int MISCOP_GETDEFAULTCDS = 0x00001786;
    public static final int MISCOP_SET_ANNOTATION_TAG = 0x00001787;
    public static final int MISCOP_RM_ANNOTATION_TAG = 0x00001788;
    public static final int MISCREQ_GET_DISK_ANNOTATION_TAGS = 0x00001789;
    public static final int MISCREQ_GET_ALLDISKS_ANNOTATION_TAGS = 0x0000178a;
    public static final int MISCREQ_GET_DISKGROUP_ANNOTATION_TAGS = 0x0000178b;
	
	/**
	 * Decimal 6029 and 6030, continuing the MISC band after the hex run.
	 */
	public static final int MISCOP_DEFINESITE = 6029;
	public static final int MISCOP_RMSITENAME = 6030;

    /**
     * Snapshot codes: 0x2ee1 is 12001, and the run ends at SNAPOP_WAIT, 0x2ef0 (12016).
     */
    public static final int SNAPREQ_GETSNAPMAP = 0x00002ee1;
    public static final int SNAPOP_PREPARE = 0x00002ee2;
    public static final int SNAPOP_UNPREPARE = 0x00002ee3;
    public static final int SNAPOP_MAKE = 0x00002ee4;
    public static final int SNAPOP_REFRESH = 0x00002ee5;
    public static final int SNAPOP_RESTORE = 0x00002ee6;
    public static final int SNAPOP_REATTACH = 0x00002ee7;
	public static final int SNAPOP_DIS = 0x00002ee8;
	public static final int SNAPOP_ADOPT = 0x00002ee9;
	public static final int SNAPOP_SPLIT = 0x00002eea;
	public static final int SNAPOP_ADDMAP = 0x00002eeb;
	public static final int SNAPOP_SYNCSTART = 0x00002eec;
	public static final int SNAPOP_ADDMIR = 0x00002eed;
	public static final int SNAPOP_RMMIR = 0x00002eee;
	public static final int SNAPOP_SYNCRESUME = 0x00002eef;
	public static final int SNAPOP_WAIT = 0x00002ef0;
	
	/**
	 * Cache codes 14001 to 14005; the option codes later in the class carry on from 14006 to
	 * 14010.
	 */
	public static final int CACHEOP_SHRINKTO = 14001;
	public static final int CACHEOP_GROWTO = 14002;
	public static final int CACHEOP_SHRINKBY = 14003;
	public static final int CACHEOP_GROWBY = 14004;
	public static final int CACHEREQ_GETSTATS = 14005;

    /**
     * Progress control codes: 0x1b59 to 0x1b5c, that is 7001 to 7004.
     */
    public static final int PROGRESSOP_THROTTLE = 0x00001b59;
    public static final int PROGRESSOP_PAUSE = 0x00001b5a;
    public static final int PROGRESSOP_RESUME = 0x00001b5b;
    public static final int PROGRESSOP_ABORT = 0x00001b5c;
    /**
     * 0x1f5 is 501, outside the 7000 band of the other progress codes.
     */
    public static final int PROGRESSOP_CLEAR = 0x000001f5;

    /**
     * Controller codes 0x1f41 and 0x1f42, which are 8001 and 8002.
     */
    public static final int CTLROP_ENABLE = 0x00001f41;
    public static final int CTLROP_DISABLE = 0x00001f42;
    /**
     * Each positive DISKCHECK value is a distinct power of two, so results can be combined with |
     * and tested with &. For example, FS | MOUNTED is 1 | 2 = 3, and 3 & DISKCHECK_MOUNTED is
     * non-zero. EMPTY (0) has no bits set. UNKNOWN (-1) has every bit set, so an & test against it
     * passes for every flag; it can only be recognised by an equality check.
     */
    public static final int DISKCHECK_UNKNOWN = -1;
    public static final int DISKCHECK_EMPTY = 0;
    public static final int DISKCHECK_FS = 1;
    public static final int DISKCHECK_MOUNTED = 2;
    public static final int DISKCHECK_SWAP = 4;
    public static final int DISKCHECK_DUMP = 8;
    public static final int DISKCHECK_IMPORTED = 16;
    public static final int DISKCHECK_OFFLINE = 32;
    public static final int DISKCHECK_FOREIGNOWNED = 64;
    public static final int DISKCHECK_DEPORTED = 128;
    public static final int DISKCHECK_LOCKED = 256;
    public static final int DISKCHECK_NOENCAP = 512;
    public static final int DISKCHECK_NOINIT = 1024;
    /**
     * Split options are single bits as well (1, 2, 4, 8, 16, 32), so any mix can be ORed together;
     * SPLIT_DEPORT | SPLIT_FORCE is 5.
     */
    public static final int SPLIT_DEPORT = 1;
    public static final int SPLIT_CLUSTER = 2;
    public static final int SPLIT_FORCE = 4;
    public static final int SPLIT_QUERY = 8;
    /**
     * 0x10 and 0x20 are 16 and 32, continuing the powers of two.
     */
    public static final int SPLIT_ALL_SNAPS = 0x00000010;
    public static final int SPLIT_LOCK = 0x00000020;
    
	//statistics command code
	public static final int GET_STATISTICS = 0x00002711;
	/**
	 * Statistics codes: GET_STATISTICS is 0x2711 (10001), and the STATOP codes run from 0x271a to
	 * 0x271f, that is 10010 to 10015.
	 */
	public static final int STATOP_CONFIG_SERVER = 0x0000271a;
	public static final int STATOP_START_COLLECTION = 0x0000271b;
	public static final int STATOP_STOP_COLLECTION = 0x0000271c;
	public static final int STATOP_REQ_DATA = 0x0000271d;
	public static final int STATOP_REQ_HIST_HEADER = 0x0000271e;
	public static final int STATOP_REQ_HIST_DATA = 0x0000271f;

    /**
     * Linkset codes: 0x3e81 to 0x3e87, that is 16001 to 16007.
     */
    public static final int LINKSETOP_DELETE = 0x00003e81;
    public static final int LINKSETOP_STOP = 0x00003e82;
    public static final int LINKSETOP_START = 0x00003e83;
    public static final int LINKSETOP_ASSIGNTARGET = 0x00003e84;
    public static final int LINKSETOP_CREATESNAP = 0x00003e85;
    public static final int LINKSETOP_DELETESNAP = 0x00003e86;
    public static final int LINKSETOP_MODIFY = 0x00003e87;
	/**
	 * 0x3a99 is 15001, a different band from the linkset codes it is declared with.
	 */
	public static final int GET_VOLUME_NAMES_IN_VSET = 0x00003a99;

    /**
     * Event names are fixed literals and are not built from the type-name fields, so reassigning a
     * non-final type name does not change them.
     */
    public static final String event_vrts_vxvm_snap_changed = "event.vrts.vxvm.snap.changed";
    /**
     * Object events follow "event.vrts.dom.object." + type name + ".object.add", ".object.delete",
     * ".relation.child" or ".relation.parent"; for example, the volume add event embeds
     * "vrts_vxvm_volume".
     */
    public static final String event_vrts_vxvm_diskgroup_relation_child = "event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child";
    public static final String event_vrts_vxvm_vset_volume_object_delete = "event.vrts.dom.object.vrts_vxvm_vset_volume.object.delete";
    public static final String event_vrts_vxvm_cache_volume_object_delete = "event.vrts.dom.object.vrts_vxvm_cache_volume.object.delete";
    public static final String event_vrts_vxvm_volume_set_object_delete = "event.vrts.dom.object.vrts_vxvm_volume_set.object.delete";
    public static final String event_vrts_vxvm_volume_object_add = "event.vrts.dom.object.vrts_vxvm_volume.object.add";
    public static final String event_vrts_vxvm_volume_object_delete = "event.vrts.dom.object.vrts_vxvm_volume.object.delete";
    public static final String event_vrts_vxvm_vset_volume_object_add = "event.vrts.dom.object.vrts_vxvm_vset_volume.object.add";
    public static final String event_vrts_vxvm_cache_volume_object_add = "event.vrts.dom.object.vrts_vxvm_cache_volume.object.add";
    public static final String event_vrts_vxvm_volume_set_object_add = "event.vrts.dom.object.vrts_vxvm_volume_set.object.add";
    public static final String event_vrts_vxvm_disk_object_delete = "event.vrts.dom.object.vrts_vxvm_disk.object.delete";
    public static final String event_vrts_vxvm_disk_relation_parent = "event.vrts.dom.object.vrts_vxvm_disk.relation.parent";
    public static final String event_vrts_vxvm_subdisk_object_delete = "event.vrts.dom.object.vrts_vxvm_subdisk.object.delete";
    public static final String event_vrts_vxvm_subdisk_object_add = "event.vrts.dom.object.vrts_vxvm_subdisk.object.add";
    public static final String event_vrts_vxvm_gap_object_delete = "event.vrts.dom.object.vrts_vxvm_gap.object.delete";
    public static final String event_vrts_vxvm_partition_object_delete = "event.vrts.dom.object.vrts_vxvm_partition.object.delete";
    public static final String event_vrts_vxvm_disk_relation_child = "event.vrts.dom.object.vrts_vxvm_disk.relation.child";
    public static final String event_vrts_vxvm_diskgroup_object_add = "event.vrts.dom.object.vrts_vxvm_diskgroup.object.add";
    public static final String event_vrts_vxvm_diskgroup_object_delete = "event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete";
    /**
     * A cache-wide event name with no object type in it.
     */
    public static final String event_vrts_dom_cache_listen = "event.vrts.dom.cache.listen";
    public static final String event_VRTS_Task_object_delete = "event.vrts.dom.object.VRTS_Task.object.delete";
    public static final String event_VRTS_Task_object_add = "event.vrts.dom.object.VRTS_Task.object.add";
    public static final String event_vrts_vxvm_plex_relation_child = "event.vrts.dom.object.vrts_vxvm_plex.relation.child";
    public static final String event_vrts_vxvm_plex_object_delete = "event.vrts.dom.object.vrts_vxvm_plex.object.delete";
    public static final String event_vrts_vxvm_plex_relation_parent = "event.vrts.dom.object.vrts_vxvm_plex.relation.parent";
    public static final String event_vrts_vxvm_volume_relation_child = "event.vrts.dom.object.vrts_vxvm_volume.relation.child";
    public static final String event_vrts_vxvm_subdisk_relation_parent = "event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent";
    /**
     * Like the snapshot-changed event, this uses the "event.vrts.vxvm." prefix instead of the
     * per-object pattern.
     */
    public static final String event_vrts_vxvm_volume_highwatermark = "event.vrts.vxvm.volume.highwatermark";
    /**
     * Embeds "vrts_vxvm_storage_pool", the value of vrts_vxvm_sp.
     */
    public static final String event_vrts_vxvm_sp_relation_child = "event.vrts.dom.object.vrts_vxvm_storage_pool.relation.child";
    
    /**
     * Stripe choices take 100 to 104 and the mirror choices below take 200 to 204; the ranges do
     * not overlap, so one int can hold either kind and still be told apart.
     */
    public static final int STRIPE_ACROSS_NOTHING = 100;
    public static final int STRIPE_ACROSS_CONTROLLER = 101;
    public static final int STRIPE_ACROSS_TRAY = 102;
    public static final int STRIPE_ACROSS_TARGET = 103;
    public static final int STRIPE_ACROSS_ENCLOSURE = 104;

    public static final int MIRROR_ACROSS_NOTHING = 200;
    public static final int MIRROR_ACROSS_CONTROLLER = 201;
    public static final int MIRROR_ACROSS_TRAY = 202;
    public static final int MIRROR_ACROSS_TARGET = 203;
    public static final int MIRROR_ACROSS_ENCLOSURE = 204;

    public static final int SPECIFY_HOSTS = 1;
    /**
     * Disk group version levels rise in steps of 10 as the named version rises, so they can be
     * ordered with < and >=; for example, UNIX_VOL_DG_VERS_4_0_CDS (120) >= UNIX_VOL_DG_VERS_4_0
     * (110) is true.
     */
    public static final int UNIX_VOL_DG_VERS_NONE = 0;	
	public static final int UNIX_VOL_DG_VERS_1_2 = 10;
	public static final int UNIX_VOL_DG_VERS_2_0 = 20;
	public static final int UNIX_VOL_DG_VERS_2_2 = 30;
	public static final int UNIX_VOL_DG_VERS_2_3 = 40;
	public static final int UNIX_VOL_DG_VERS_2_5NM = 50;
	public static final int UNIX_VOL_DG_VERS_3_0 = 60;
	public static final int UNIX_VOL_DG_VERS_3_0NM = 70;
	/**
	 * An alias with the same value as UNIX_VOL_DG_VERS_3_0NM (70), so the two levels compare as
	 * equal.
	 */
	public static final int UNIX_VOL_DG_VERS_3_1 = UNIX_VOL_DG_VERS_3_0NM;
	public static final int UNIX_VOL_DG_VERS_3_1_1 = 80;
	public static final int UNIX_VOL_DG_VERS_3_2 = 90;
	public static final int UNIX_VOL_DG_VERS_3_2_SVM = 100;
	public static final int UNIX_VOL_DG_VERS_4_0 = 110;
    public static final int UNIX_VOL_DG_VERS_4_0_CDS = 120;

	/**
	 * Shared, mutable and null until some code assigns it; any reader has to handle null,
	 * including after reset().
	 */
	public static PropertySet svmProps = null;

	/**
	 * Restores the six core type-name fields to their literals and drops svmProps. Other non-final
	 * names, such as vrts_vxvm_misc or vrts_vxvm_sp, keep whatever value they hold at the time of
	 * the call.
	 */
	public static void reset() {
		vrts_vxvm_diskgroup = "vrts_vxvm_diskgroup";
		vrts_vxvm_volume = "vrts_vxvm_volume";
		vrts_vxvm_plex = "vrts_vxvm_plex";
		vrts_vxvm_gap = "vrts_vxvm_gap";
		vrts_vxvm_subdisk = "vrts_vxvm_subdisk";
		vrts_vxvm_disk = "vrts_vxvm_disk";
		// Clearing it means the next reader gets null until svmProps is set again.
		svmProps = null;
	}
    
    //Set option tab codes
    public static final int CACHEOP_ENABLE_AUTOGROW = 14006;
    /**
     * These continue the cache numbering after CACHEREQ_GETSTATS (14005), so no value is shared
     * with the earlier cache codes.
     */
    public static final int CACHEOP_DISABLE_AUTOGROW = 14007;
    public static final int CACHEOP_SET_AUTOGROWBY = 14008;
    public static final int CACHEOP_SET_HIGHWATERMARK = 14009;
    public static final int CACHEOP_SET_MAXAUTOGROW = 14010;
    
    /**
     * Dotted submenu identifiers, a different naming form from the underscore type names and the
     * event strings.
     */
    public static final String vrts_vxvm_submenu_mirror = "vrts.vxvm.submenu.mirror";
    public static final String vrts_vxvm_submenu_log = "vrts.vxvm.submenu.log";
    public static final String vrts_vxvm_submenu_snapshot = "vrts.vxvm.submenu.snapshot";
    public static final String vrts_vxvm_submenu_fmr = "vrts.vxvm.submenu.fmr";
    public static final String vrts_vxvm_submenu_instant_snap = "vrts.vxvm.submenu.instantsnap";
    
	/* OSP GUIDs */
	public static final String vxvm_basic_vol_operator_intf = "{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}";
	/**
	 * Interface identifiers in the same brace-wrapped lowercase form as the GUIDs near the top of
	 * the class, matched as exact strings.
	 */
	public static final String vxvm_basic_vol_admin_intf = "{4647fe24-1dd2-11b2-93b3-0003ba81b9e9}";
	public static final String vxvm_tear_down_intf = "{805f9d66-1dd2-11b2-b385-8fd5a4073e07}";
	public static final String vxvm_restore_config_intf = "{8d23430e-1dd2-11b2-9cab-861c194e9c0b}";
	public static final String vxvm_basic_disk_group_intf = "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}";
	public static final String vxvm_disk_intf = "{af227344-1dd1-11b2-9eed-c05b0534d809}";
	public static final String vxvm_disk_init_intf = "{b7f36596-1dd1-11b2-b2f4-3ab4e874f4b4}";
	public static final String vxvm_dg_split_join_move_intf = "{bdf6804a-1dd1-11b2-ac2a-ce764436cf1a}";
	public static final String vxvm_low_level_intf = "{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}";
	public static final String vxvm_progress_intf = "{c9b56810-1dd1-11b2-ac14-c4ea60566854}";
	public static final String vxvm_snap_shot_intf = "{cee182e2-1dd1-11b2-b5ab-2e63b7552775}";
	public static final String vxvm_backup_intf = "{d4f49b42-1dd1-11b2-a6fd-2f32331ca5c1}";
	public static final String vxvm_vset_intf = "{d9dcb612-1dd1-11b2-a37f-e87f557699f1}";
	public static final String vxvm_relayout_intf = "{ded01b82-1dd1-11b2-963e-df88930a5d8f}";
	public static final String vxvm_resize_intf = "{e3857438-1dd1-11b2-9b0a-205f4602d530}";
	public static final String vxvm_set_options_intf = "{e82690f8-1dd1-11b2-805a-2b7f063965ec}";
	public static final String vxvm_set_comment_intf = "{ecb6059a-1dd1-11b2-8edf-fe479e6320de}";
	public static final String vxvm_access_point_intf = "{69fd9408-1dd2-11b2-a547-d4ff4e5804cf}";	
    public static final String vxvm_information_intf = "{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}";
	/**
	 * The same string as vrts_vxvm_linkset_intf_guid, so either name matches the same identifier.
	 */
	public static final String vxvm_livelinks_linkset_intf = "{c5ee490e-1dd1-11b2-83a6-080020d211df}";
	public static final String vxvm_livelinks_volumelink_intf = "{08f595a8-1dd2-11b2-83a6-080020d211df}";
	/**
	 * Three package identifiers for admin, operator and read-only access, then three list
	 * identifiers in the same order; each value is distinct.
	 */
	public static final String vxvm_admin_intf_pkg = "{9abddc6e-1dd1-11b2-862b-37f8537061a1}";
	public static final String vxvm_operator_intf_pkg = "{bfc64474-1dd1-11b2-85fa-6611df05304b}";
	public static final String vxvm_readonly_intf_pkg = "{d51cbb3c-1dd1-11b2-807c-e3b4cc028f06}";
	public static final String vxvm_admin_intf_pkglist = "{8ae64460-1dd2-11b2-bc9a-667dee62d644}";
	public static final String vxvm_operator_intf_pkglist = "{a37e19a8-1dd1-11b2-97ba-eecc9068f79f}";
	public static final String vxvm_readonly_intf_pkglist = "{b0964bd8-1dd1-11b2-8554-f9c8806f38ab}";
	/**
	 * Same string as vrts_vxvm_dgsj_guid.
	 */
	public static final String vrts_vxvm_splitjoinmove = "{616cba80-1dd2-11b2-9623-0800209ead9c}";
	/**
	 * Same string as vrts_vxvm_stat.
	 */
	public static final String vrts_vxvm_statguid = "{6b14f543-38e3-461a-aa93-723fc03652a4}";
	/**
	 * Same string as vrts_persistent_task.
	 */
	public static final String persistent_task = "{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}";
	/**
	 * These two hold the same strings as vrts_vxvm_volume_qlog_attached and
	 * vrts_vxvm_volume_qlog_detached respectively, so either pair of names can be used in
	 * comparisons.
	 */
	public static final String qlog_enabled_guid = "{3c019202-1dd2-11b2-ae7e-080020a6b427}";
	public static final String qlog_disabled_guid = "{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}";
}
