/*
 * Collects shared constants in one interface. Most blocks hold brace-wrapped GUID-format strings,
 * then a major code and a run of minor codes. After them come object type names, numeric
 * enumerations for volumes, plexes and tasks, and a few sizes and version strings. Only fields are
 * declared, so there are no methods, no mutable state of its own and no required call order.
 * Primitive and String fields with constant initializers are compile-time constants that the
 * compiler copies into each class using them, so changing a value here means recompiling those
 * classes too.
 */
package vrts.salloc.common;

import java.awt.Dimension;
import java.util.Locale;

/**
 * Every field of an interface is implicitly public static final, and a class that implements this
 * interface can use the names without qualifying them.
 */
public interface AllocatorConstants {


	/* Constants needed by the generic code */
	public static final String TemplateInterfaceID =
	"{c65ba15c-1dd1-11b2-a961-d9eb54344fea}";
	public static final String TemplateInstallInterfaceID =
	"{30f5a096-1dd2-11b2-ba84-080020feefc9}";
	public static final String TemplateInstalltsInterfaceID =
	"{c0119976-1dd1-11b2-a98e-0003ba02f694}";
	public static final String TemplateActivateInterfaceID =
	"{a45c12a4-1dd1-11b2-ba85-080020feefc9}";
	public static final String TemplateRenameInterfaceID =
	"{a568e4ec-1dd1-11b2-ba85-080020feefc9}";
	public static final String NewTemplateRenameInterfaceID =
	"{15cb1248-1dd2-11b2-a98e-0003ba02f694}";
	/**
	 * Major codes repeat across groups: MAJOR_TEMPLATE_CODE, MAJOR_QUERY_TAGS_CODE,
	 * MAJOR_ATTRIBUTE_CODE and MAJOR_TASK_CODE are all 1, so a major code alone does not tell
	 * which group a minor code belongs to.
	 */
	public static final int MAJOR_TEMPLATE_CODE = 1;
	public static final int MINOR_INSTALL_TEMPLATES = 1;
	public static final int MINOR_ACTIVATE_TEMPLATES = 2;
	public static final int MINOR_DEACTIVATE_TEMPLATES = 3;
	public static final int MINOR_LIST_TEMPLATES = 4;
	public static final int MINOR_RENAME_TEMPLATES = 5;
	public static final int MINOR_UNINSTALL_TEMPLATES_FROM_DG = 6;
	public static final int MINOR_GET_TEMPLATE_DETAILS = 7;
	/**
	 * Minor codes in this group run 1 to 7, then 9 and 10; the value 8 is not assigned to any name
	 * here.
	 */
	public static final int MINOR_INSTALL_TEMPLATE_SETS = 9;
	public static final int MINOR_UNINSTALL_TEMPLATE_SETS = 10;
    
	public static final String StoragePoolInfoInterfaceID =
	"{0193d156-1dd2-11b2-b767-b3b37639e6ce}";
	public static final String StoragePoolInterfaceID =
	"{8ce68ab6-1dd2-11b2-ba80-080020feefc9}";
	public static final String StoragePoolCreatepsInterfaceID =
	"{ff82dcc6-1dd1-11b2-a98f-0003ba02f694}";
	public static final String StoragePoolRenameInterfaceID =
	"{a79ffda6-1dd1-11b2-ba81-080020feefc9}";
	public static final String StoragePoolPolicyInterfaceID =
	"{6341f68e-1dd2-11b2-a98f-0003ba02f694}";
	/**
	 * Holds the same string as StoragePoolRenameInterfaceID, so String.equals, or a map keyed by
	 * the ID, cannot tell these two apart.
	 */
	public static final String StoragePoolTemplateInterfaceID =
	"{a79ffda6-1dd1-11b2-ba81-080020feefc9}";
	public static final String NewStoragePoolTemplateInterfaceID =
	"{81e3cfaa-1dd2-11b2-a98e-0003ba02f694}";
	public static final String StoragePoolDiskInterfaceID =
	"{80b078c8-1dd2-11b2-ba81-080020feefc9}";
	public static final String NewStoragePoolDiskInterfaceID =
	"{c8bf8ab8-1dd1-11b2-a98f-0003ba02f694}";
	public static final int MAJOR_SP_CODE = 2;
	/**
	 * Minor codes in this group run from 1 to 12 with no gaps and no repeats.
	 */
	public static final int MINOR_CREATE_STORAGE_POOL = 1;
	public static final int MINOR_DELETE_STORAGE_POOL = 2;
	public static final int MINOR_ENUM_STORAGE_POOLS = 3;
	public static final int MINOR_ADD_TEMPLATES_TO_SP = 4;
	public static final int MINOR_DELETE_TEMPLATES_FROM_SP = 5;
	public static final int MINOR_ADD_DISKS_TO_SP = 6;
	public static final int MINOR_DELETE_DISKS_FROM_SP = 7;
	public static final int MINOR_ENUM_DISK_UNDER_SP = 8;
	public static final int MINOR_RENAME_SP = 9;
	public static final int MINOR_SET_POOL_POLICY = 10;
	public static final int MINOR_GET_POOL_POLICY = 11;
	public static final int MINOR_CREATE_USING_POOL_SET = 12;

	public static final String UserTemplateInfoInterfaceID =
	"{46dedfea-1dd2-11b2-ba83-080020feefc9}";
	public static final String UserTemplateInterfaceID =
	"{3b6238ba-1dd2-11b2-ba83-080020feefc9}";
	public static final int MAJOR_UT_CODE = 3;
	public static final int MINOR_GET_USER_TEMPLATE_DETAILS = 1;
	public static final int MINOR_ENUM_USER_TEMPLATE = 2;
	/**
	 * Declared out of numeric order: create is 5 and delete is 4, and this group uses 1, 2, 4 and
	 * 5 only.
	 */
	public static final int MINOR_CREATE_USER_TEMPLATE = 5;
	public static final int MINOR_DELETE_USER_TEMPLATE = 4;
    
	public static final String VolumeInfoInterfaceID =
	"{0e624e32-1dd2-11b2-ba82-080020feefc9}";
	public static final String VolumeInterfaceID =
	"{8a082cd2-1dd2-11b2-ba82-080020feefc9}";
	public static final String VolumeGrowInterfaceID =
	"{2db27132-1dd2-11b2-a990-0003ba02f694}";
	public static final String VolumeShrinkInterfaceID =
	"{5d12f5fa-1dd2-11b2-a990-0003ba02f694}";
	public static final String VolumeCapabilityInterfaceID =
	"{daede9e4-1dd1-11b2-a991-0003ba02f694}";
	public static final String VolumeRelayoutInterfaceID =
	"{e34ccadc-1dd1-11b2-ba83-080020feefc9}";
	public static final String VolumeTransformInterfaceID =
	"{21b2392a-1dd2-11b2-a991-0003ba02f694}";
	public static final String VolumeEvacuateInterfaceID =
	"{5424c6d4-1dd2-11b2-a991-0003ba02f694}";
	public static final String VolumeSnapshotInterfaceID =
	"{7ad18de4-1dd2-11b2-a991-0003ba02f694}";
	public static final String VolumeReattachInterfaceID =
	"{397d751e-1dd2-11b2-a992-0003ba02f694}";
	public static final String VolumeMigrateInterfaceID =
	"{5c4a2448-1dd2-11b2-a992-0003ba02f694}";
	public static final String VolumePlexbreakoffInterfaceID =
	"{8d455a7c-1dd2-11b2-a992-0003ba02f694}";
	public static final String VolumeBasiclogInterfaceID =
	"{872e6ebe-1dd2-11b2-a990-0003ba02f694}";
	/**
	 * Holds the same string as VolumeRelayoutInterfaceID, so a lookup or comparison by this ID
	 * matches both names.
	 */
	public static final String VolumeLogInterfaceID =
	"{e34ccadc-1dd1-11b2-ba83-080020feefc9}";
	public static final String NewVolumeLogInterfaceID =
	"{ed25916a-1dd1-11b2-a992-0003ba02f694}";
	public static final String VolumeMirrorInterfaceID =
	"{30b4fde6-1dd2-11b2-be8c-4b1700026701}";
	public static final String NewVolumeMirrorInterfaceID =
	"{b87a3d36-1dd1-11b2-a991-0003ba02f694}";
	public static final String VolumeTagInterfaceID =
	"{6dca51c6-1dd2-11b2-8108-0003ba7f4d85}";


	public static final int MAJOR_VOLUME_CODE = 4;
	public static final int MINOR_GET_MAX_VOL_SIZE = 1;
	public static final int MINOR_CREATE_VOLUME = 2;
	public static final int MINOR_BUILD_VOLUME = 3;
	public static final int MINOR_GET_VOL_DETAILS = 4;
	public static final int MINOR_GROW_VOLUME = 5;
	public static final int MINOR_SHRINK_VOLUME = 6;
	public static final int MINOR_ADD_LOG_TO_VOLUME = 7;
	public static final int MINOR_ADD_MIRROR_TO_VOLUME = 8;
	public static final int MINOR_DELETE_VOLUME = 9;
	public static final int MINOR_DELETE_LOG_FROM_VOLUME = 10;
	public static final int MINOR_DELETE_MIRROR_FROM_VOLUME = 11;
	public static final int MINOR_ENUM_VOLUMES = 12;
	public static final int MINOR_RELAYOUT_VOLUME = 13;
	public static final int MINOR_TRANSFORM_VOLUME = 14;
	/**
	 * From here the volume minor codes are not contiguous: after 14 come 17, 19 to 23, then 33 to
	 * 37 and 39 to 41, so a loop over a numeric range would reach values with no name.
	 */
	public static final int MINOR_SD_MOVE = 17;
	public static final int MINOR_MAKE_SNAP = 19;
	public static final int MINOR_PREPARE_SNAP = 20;
	public static final int MINOR_MAX_GROW_SIZE = 21;
	public static final int MINOR_DELETE_ALL_LOGS = 22;
	public static final int MINOR_GROW_LOG_TO = 23;

	public static final int MINOR_TAG_VOLUME = 33;
	public static final int MINOR_RM_TAG_VOLUME = 34;
	public static final int MINOR_RENAME_TAG_VOLUME = 35;
	public static final int MINOR_LIST_TAG_VOLUME = 36;
	public static final int MINOR_LIST_VOLUME_TAG = 37;
	public static final int MINOR_TAG_VSET = 39;
	public static final int MINOR_RM_TAG_VSET = 40;
	public static final int MINOR_RENAME_TAG_VSET =41;	

	public static final String QueryAccessPointTagsInterfaceID =
	"{e78a637e-1dd1-11b2-814a-0003ba7f4d85}";

	public static final int MAJOR_QUERY_TAGS_CODE = 1;
	public static final int MINOR_GET_VOLUME_TAGS = 1;
	public static final int MINOR_GET_VOLUME_TAGS_FOR_OBJECT = 2;


	public static final String AllocatorInfoInterfaceID =
	"{282a8178-1dd2-11b2-8eef-8582bb207c2c}";

	public static final int MAJOR_INFO_CODE = 5;
	public static final int MINOR_ENUM_DISK_GROUP_NAMES = 1;
	public static final int MINOR_CAPABILITY_TREE = 2;
	public static final int MINOR_ENUM_ALL_LUNS = 3;
	public static final int MINOR_ENUM_FREE_LUNS = 4;
	public static final int MINOR_GET_CAPABILITY_NAME_FOR_DG_SP = 5;
	/**
	 * This group jumps from 5 to 9 and 10.
	 */
	public static final int MINOR_GET_CAPABILITY_FOR_DG_CDB = 9;
	public static final int MINOR_GET_LUNS_FOR_RULES = 10;


	public static final String GeneralCapabilitiesInterfaceID =
	"{f72c9998-1dd1-11b2-ba82-080020feefc9}";
	public static final String GeneralSPInterfaceID =
	"{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}";
	public static final String GeneralTemplatesInterfaceID =
	"{20e7a9a4-1dd2-11b2-9b6a-080020feefc9}";
	public static final String ConfigDBRenameInterfaceID =
	"{6a1cb7f8-1dd2-11b2-9093-080020feefc9}";
	public static final String ConfigDBReadcdbInterfaceID =
	"{787e3fea-1dd2-11b2-a993-0003ba02f694}";

	public static final int MAJOR_GENERAL_CODE = 6;
	public static final int MINOR_GR_INSTALL_TEMPLATES = 1;
	public static final int MINOR_GR_UNINSTALL_TEMPLATES = 2;
	public static final int MINOR_CREATE_TEMPLATES = 3;
	public static final int MINOR_ENUM_TEMPLATES = 4;
	public static final int MINOR_GET_CAPABILITY_TREE_FROM_GR = 5;
	public static final int MINOR_GET_SP_DEFINITION_INFO = 6;
	public static final int MINOR_ENUM_SP_DEFINITIONS = 7;
	public static final int MINOR_POOL_SET_DETAIL = 8;
	public static final int MINOR_ENUM_POOL_SETS = 9;
	public static final int MINOR_TEMPLATE_SET_DETAIL = 10;
	public static final int MINOR_ENUM_TEMPLATE_SETS = 11;
	/**
	 * After 11 this group jumps to 19 and 20.
	 */
	public static final int MINOR_POOL_SETS_DETAIL = 19;
	public static final int MINOR_GET_SP_DEFINITIONS_INFO = 20;

	public static final String AttributeInterfaceID =
	"{e74d125a-1dd1-11b2-9b79-080020feefc9}";
	/**
	 * ATTRIBUTE_MAJOR_CODE is 2 while MAJOR_ATTRIBUTE_CODE is 1; the names differ only in word
	 * order, so pick the exact name.
	 */
	public static final int ATTRIBUTE_MAJOR_CODE = 2;
	public static final int MAJOR_ATTRIBUTE_CODE = 1;
	public static final int MINOR_SET_LUN_PROPERTY = 1;
	public static final int MINOR_ADD_LUN_PROPERTY = 2;
	public static final int MINOR_DELETE_LUN_PROPERTY = 3;
	public static final int MINOR_GET_LUN_PROPERTY = 4;
	public static final int MINOR_GET_LUN_OF_PROPERTY = 5;
	public static final int MINOR_ENUM_LUN_PROPERTIES = 6;
	/**
	 * Equals MINOR_DELETE_LUN_PROPERTY (both 3), so a switch cannot list both as case labels,
	 * because duplicate case labels do not compile.
	 */
	public static final int MINOR_GET_LUN_IDS = 3;


	public static final String TaskInterfaceID = "{db191cec-1dd1-11b2-94fd-080020feef8b}";
	public static final int MAJOR_TASK_CODE = 1;
	public static final int MINOR_CLEAR_TASKS = 1;
	public static final int MINOR_CANCEL_TASK = 2;


	public static final int USER_TEMPLATE = 2;

	/**
	 * Numbered from 1, as is the SELFSUFFICIENT group below; an int field that was never assigned
	 * defaults to 0 and so matches none of these values.
	 */
	public static final int AUTOGROW_NO = 1;
	public static final int AUTOGROW_DG = 2;
	public static final int AUTOGROW_FABRIC = 3;

	public static final int SELFSUFFICIENT_YES = 1;
	public static final int SELFSUFFICIENT_DG = 2;
	public static final int SELFSUFFICIENT_CONFIG = 3;
	
	public static final int DATA_POOL=1;
	public static final int CLONE_POOL=2;
	public static final int POOL_DEFINITION=3;


	/**
	 * Dimension exposes width and height as public mutable fields, so a change made through this
	 * shared reference is seen by every user of the constant.
	 */
	public static final Dimension ACTIONPANEL_DIMENSION = new Dimension(110, 400);
	/**
	 * These type names are compared as plain strings, and String.equals is case-sensitive.
	 */
	public static final String DISKGROUP_TYPE = "vrts_vxvm_diskgroup";
	public static final String DISK_TYPE      = "vrts_vxvm_disk";
	public static final String VOLUME_TYPE    = "vrts_vxvm_volume";
	public static final String BASE_VOLUME_TYPE    = "vrts_vxvm_base_volume";

	public static final String PLEX_TYPE      = "vrts_vxvm_plex";
	public static final String STORAGEPOOL_TYPE = "vrts_vxvm_storage_pool";
	public static final String SUBDISK_TYPE = "vrts_vxvm_subdisk";
	public static final String DCO_LOG_TYPE = "vrts_vxvm_dco_log";
	/**
	 * Unlike the lowercase names around it, this value uses mixed case, so it must be matched
	 * exactly as written.
	 */
	public static final String TASK_TYPE = "VRTS_Task";
   	public static final String USERTEMPLATE_TYPE = "vrts_alloc_usertemplate";
	public static final String VOLUME_SET_TYPE = "vrts_vxvm_volume_set";
	public static final String VSET_VOLUME_TYPE = "vrts_vxvm_vset_volume";
	public static final String CACHE_VOLUME_TYPE = "vrts_vxvm_cache_volume";

	/**
	 * Runs 0 to 8 with no gaps; 0 is UNKNOWN, which is also the value an unassigned int field
	 * holds.
	 */
	public final static int VOL_TYPE_UNKNOWN           = 0;		
	public final static int VOL_TYPE_RAID5             = 1;	
	public final static int VOL_TYPE_STRIPED           = 2;
	public final static int VOL_TYPE_CONCAT            = 3;
	public final static int VOL_TYPE_STRIPEDMIRROR	   = 4;
	public final static int VOL_TYPE_CONCATMIRROR	   = 5;
	public final static int VOL_TYPE_RELAYOUT	       = 6;
	public final static int VOL_TYPE_ROOT			   = 7;
	public final static int VOL_TYPE_MIXED			   = 8;

	/**
	 * Numbering starts at 0, so an unassigned int field reads as PLEX_TYPE_RAID5LOG rather than as
	 * no type.
	 */
	public final static int PLEX_TYPE_RAID5LOG		   = 0;
	public final static int PLEX_TYPE_DRL			   = 1;
	public final static int PLEX_TYPE_SIMPLE		   = 2;
	public final static int PLEX_TYPE_STRIPED		   = 3;
	public final static int PLEX_TYPE_RAID5DATA        = 4;	
	public final static int PLEX_TYPE_SNAPSHOT		   = 5;
	public final static int PLEX_TYPE_DCO			   = 6;
	/**
	 * Same value as PLEX_TYPE_DCO (6), so the two cannot be told apart at run time or used as
	 * separate case labels.
	 */
	public final static int PLEX_TYPE_DCM			   = 6;

	public final static int EVAC_DISK = 4;
	public final static int EVAC_SUBDISK = 5;

	/**
	 * UT_GROUP_NODE follows as 2, so the two node kinds are distinct.
	 */
	public final static int DISK_GROUP_NODE    = 1;
	/* User Templates related constants */
	public final static int UT_GROUP_NODE      = 2;		

	/* Volume types */
	public final static int DATA_VOLUME = 0;
	/**
	 * Together with DATA_VOLUME (0) this group covers 0 to 2.
	 */
	public final static int SNAPSHOT_VOLUME = 1;
	public final static int CACHE_VOLUME = 2;

	/* Task related constants */
	
	public final static int TASK_SCHEDULED   = 1;
	/**
	 * Task states run 1 to 6 with no 0, so an unassigned int field matches no state.
	 */
	public final static int TASK_RUNNING     = 2;
	public final static int TASK_SUSPENDED   = 3;
	public final static int TASK_DONE        = 4;
	public final static int TASK_FAILED      = 5;
	public final static int TASK_CANCELLED   = 6;

	
    /**
     * These VXVM codes are not in ascending order and do not share a range with the MAJOR/MINOR
     * groups above; VXVM_VOLUME_MAJOR_CODE is 0, which no other major code uses.
     */
    public final static String vrts_vxvm_guid = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";
    public final static int VXVM_VOLUME_MAJOR_CODE = 0;
    public final static int VXVM_VOLUME_RESIZE_MINOR_CODE = 3011;
    public final static int VXVM_VOLUME_SNAPOP_PREPARE = 12002;
    public final static int VXVM_VOLUME_SNAPOP_UNPREPARE = 12003;
    public final static int VXVM_VOLUME_CREATE_VSET = 11003;
    public final static int VXVM_VOLUME_GETFIELDS = 3028;
    public final static int VXVM_VOLUME_GETSNAPDATABASE = 12001;

    public final static int VXVM_CACHE_GROWTO = 14002;
    public final static int VXVM_CACHE_SHRINKTO = 14001;

    /**
     * The L suffixes make this long arithmetic: 8 * 1024 = 8192.
     */
    public static final long MAP_SIZE = 8L * 1024L;
    public static final int ALLOC_DG_VERSION = 110;

    /**
     * Locale.getDefault() runs once, when the interface is initialized. A later Locale.setDefault
     * call does not change this field. Because it is not a compile-time constant, it is read at
     * run time rather than copied into callers.
     */
    public final static Locale defaultLocale = Locale.getDefault();

    /**
     * Numbered 1 to 3 with no 0, like most enumerations in this file.
     */
    public final static int CAPABILITY_PARAMETER_TYPE_INT = 1;
    public final static int CAPABILITY_PARAMETER_TYPE_STRING = 2;
    public final static int CAPABILITY_PARAMETER_TYPE_BOOLEAN = 3;

    public final static String VERSION1000 = "1.0.0.0";
    public final static String VERSION4100 = "4.1.0.0";

    /**
     * Defines the minimum size of cache volume
     */
    public final static long MIN_CACHE_SIZE = 5L * 1024L * 1024L;

    public final static int INIT_ACTIVE = 2;
    /**
     * Grow is 1 and shrink is 2; 0 is not assigned, so an unassigned int field names neither.
     */
    public final static int OP_TYPE_GROW = 1;
    public final static int OP_TYPE_SHRINK = 2;
	/**
	 * This VXVM task value is 2, which is TASK_RUNNING in the task states above and not TASK_DONE
	 * (4), so the two sets of task codes cannot be mixed.
	 */
	public final static int VXVM_TASK_DONE = 2;
    /**
     * Declared long, unlike the int codes around it; an int compared with it is widened to long
     * first.
     */
    public final static long ALLOCATOR_VOLUME = 1;
}
