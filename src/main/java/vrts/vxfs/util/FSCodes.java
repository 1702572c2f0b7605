/*
 * Defines the shared vocabulary of the file-system layer as compile-time constants: string keys
 * for file-system kinds and capabilities, short file-system type names, property keys, interface
 * GUID strings, integer operation codes, integer return codes and release strings. There are no
 * methods and no mutable state. Every field is a static final primitive or String set by a
 * constant expression, so the compiler copies the value into each class that uses it, and changing
 * a value here only takes effect in callers once they are recompiled. Operation codes repeat
 * across groups, so an integer names an operation only together with the interface it is sent to.
 */
package vrts.vxfs.util;

/**
 * Every member is static, so callers reach the values through the class name.
 */
public class FSCodes
{
	/**
	 * The value is spelled exactly like the field name, including the capitalisation, so the name
	 * doubles as the literal.
	 */
	public static final String VRTS_Task = "VRTS_Task";

	/**
	 * Each key in this group is the field name written as a lower-case string, so a key read
	 * elsewhere can be matched with String.equals against these constants.
	 */
	public static final String vrts_fs_capability = "vrts_fs_capability";
	public static final String vrts_fs_type = "vrts_fs_type";
	public static final String vrts_fs_nt = "vrts_fs_nt";
	public static final String vrts_fs_basic = "vrts_fs_basic";
	public static final String vrts_fs_unix = "vrts_fs_unix";
	public static final String vrts_fs_vxfs = "vrts_fs_vxfs";
	public static final String vrts_fs_vxfs_lite = "vrts_fs_vxfs_lite";
	public static final String vrts_fs_vxfs_subfs = "vrts_fs_vxfs_subfs";
	public static final String vrts_fs_ufs = "vrts_fs_ufs";
	public static final String vrts_fs_jfs = "vrts_fs_jfs";
	public static final String vrts_fs_j2 = "vrts_fs_j2";
	public static final String vrts_fs_ext2 = "vrts_fs_ext2";
	public static final String vrts_fs_ext3 = "vrts_fs_ext3";
	public static final String vrts_fs_hfs = "vrts_fs_hfs";
	public static final String vrts_fs_reiserfs = "vrts_fs_reiserfs";

	/**
	 * Short type names in lower case. The value does not always repeat the field suffix: fstype_j2
	 * holds "jfs2", so code that builds a type name from a field suffix would not produce this
	 * value.
	 */
	public static final String fstype_ufs = "ufs";
	public static final String fstype_vxfs = "vxfs";
	public static final String fstype_fat = "fat";
	public static final String fstype_fat32 = "fat32";
	public static final String fstype_ntfs = "ntfs";
	public static final String fstype_jfs = "jfs";
	public static final String fstype_j2 = "jfs2";
	public static final String fstype_hfs = "hfs";
	public static final String fstype_ext2 = "ext2";
	public static final String fstype_ext3 = "ext3";
	public static final String fstype_reiserfs = "reiserfs";

	/**
	 * Property keys used to look up file-system attributes. name is the one key whose value starts
	 * with a capital letter ("Name"), and String.equals is case-sensitive, so "name" would not
	 * match it.
	 */
	public static final String raw_device = "raw_device";
	public static final String mount_state = "mount_state";
	public static final String mount_point = "mount_point";
	public static final String name = "Name";
	public static final String capacity_monitor_state = "capacity_monitor_state";
	public static final String file_system_tab_status = "file_system_tab_status";
	public static final String used_size = "used_size";
	public static final String size_in_bytes = "size_in_bytes";
	public static final String free_space_in_bytes = "free_space_in_bytes";
	public static final String usage_percent = "usage_percent";
	public static final String type_of_file_system = "type_of_file_system";
	public static final String usage_in_bytes = "usage_in_bytes";

	/**
	 * GUID strings are stored with their braces in the 8-4-4-4-12 hyphenated form and are compared
	 * as ordinary strings. The braces and hyphens are part of the value, so a bare GUID without
	 * braces would not equal any of these constants.
	 */
	public static final String vrts_fs_guid = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";
	public static final String vrts_fs_op_guid = "{dbf450d4-1dd1-11b2-a74a-0003ba44a638}";
	public static final String vrts_fs_info_guid = "{dd9677dc-1dd1-11b2-a74a-0003ba44a638}";
	public static final String vrts_fs_sercure_guid = "{d3d85c40-1dd1-11b2-8a3f-080020fd68ec}";
	public static final String vrts_fs_unix_guid = "{2b61aa34-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_nt_guid = "{3964a8ac-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_ufs_guid = "{07d931ee-1dd2-11b2-8a41-080020fd68ec}";
	public static final String vrts_fs_hfs_guid = "{9149c72a-1dd2-11b2-a2f0-080020b057b0}";
	public static final String vrts_fs_ext2_guid = "{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_ext3_guid = "{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_jfs_guid = "{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_j2_guid = "{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_vxfs_guid = "{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_vxfs_op_guid = "{169d0c4e-1dd2-11b2-a74a-0003ba44a638}";
	public static final String vrts_fs_vxfs_info_guid = "{180c623c-1dd2-11b2-a74a-0003ba44a638}";
	public static final String vrts_fs_vxfs_hp_lite_guid = "{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_vxfs_lnx_lite_guid = "{87f0c674-1dd2-11b2-a4dc-080020b057b0}";
	public static final String vrts_fs_vxfs_qlog_guid = "{103f7ee4-1dd2-11b2-a4dd-080020b057b0}";
	public static final String vrts_fs_vxfs_ckpt_guid = "{3905808a-1dd2-11b2-a4dd-080020b057b0}";
	public static final String vrts_fs_vxfs_ckpt_info_guid = "{9848203a-1dd1-11b2-81bb-080020c0d83e}";
	public static final String vrts_fs_vxfs_fcl_guid = "{624b4622-1dd2-11b2-95fd-080020b057b0}";
	public static final String vrts_fs_vxfs_fcl_info_guid = "{c29caffc-1dd1-11b2-95fe-080020b057b0}";
	public static final String vrts_fs_vxfs_ilog_guid = "{78f2d9ec-1dd2-11b2-bbf8-080020b057b0}";
	public static final String vrts_fs_vxfs_ilog_info_guid = "{45dac3f2-1dd2-11b2-bbf9-080020b057b0}";
	public static final String vrts_fs_vxfs_cfs_guid = "{703c2856-1dd2-11b2-a4dd-080020b057b0}";
	public static final String vrts_fs_vxfs_cfs_op_guid = "{444796c8-1dd2-11b2-a74a-0003ba44a638}";
	public static final String vrts_fs_vxfs_cfs_info_guid = "{44f175e4-1dd2-11b2-a74a-0003ba44a638}";
	public static final String vrts_fs_vxfs_mds_guid = "{fd4b4452-1dd1-11b2-b481-080020e65ad2}";
	public static final String vrts_fs_vm_guid = "{3b3ef2c2-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_disk_guid = "{3b7dfe40-1dd2-11b2-8a3b-080020fd68ec}";
	/**
	 * Unlike the other GUIDs here, this value mixes upper-case and lower-case hex letters. An
	 * exact String.equals match must therefore keep this spelling, or the comparison must use
	 * equalsIgnoreCase.
	 */
	public static final String vrts_fs_task_guid = "{E5C517DF-BAD6-46a4-93E7-BB8F97B4BA20}";
	public static final String vrts_fs_misc_guid = "{3bc238b2-1dd2-11b2-8a3b-080020fd68ec}";
	public static final String vrts_fs_catalog_guid = "{c0df31f8-1dd1-11b2-8a3e-080020fd68ec}";
	public static final String vrts_fs_vxfs_convert_guid = "{03fbe934-1dd2-11b2-b7ad-080020b057b0}";
	public static final String vcs_dshare_guid = "{78280f1a-1dd2-11b2-a13f-080020b057b0}";
	public static final String vcs_dshare_op_guid = "{7a7d1e7c-1dd2-11b2-a74a-0003ba44a638}";
	public static final String vcs_dshare_info_guid = "{7b95f478-1dd2-11b2-a74a-0003ba44a638}";
	public static final String vrts_fs_stats_guid = "{fd0a268c-1dd1-11b2-8618-001083fc12e7}";
	public static final String vrts_fs_vxfs_cds_guid = "{f196de9c-1dd1-11b2-a62d-fbfa086dad7a}";
	public static final String vrts_fs_reiserfs_guid = "{9803e174-1dd1-11b2-903b-047c64416a58}";
	public static final String vrts_fs_vxfs_mds_info_guid = "{b1c87da8-1dd1-11b2-b482-080020e65ad2}";

	/**
	 * These are the base numbers for the codes below. Operation codes are written as
	 * FS_CONTROL_MINOR plus a small offset, so with a base of 500 and offsets from 1 to 26 in this
	 * class they run from 501 to 526 and stay below FS_CONTROL_MINOR_PROPERTY (1000).
	 */
	public static final int FS_CONTROL_MAJOR = 0;
	public static final int FS_CONTROL_MINOR = 500;
	public static final int FS_CONTROL_MINOR_PROPERTY = 1000;

	// Operation codes are offsets from FS_CONTROL_MINOR, numbered per interface

	public static final int FS_UNIX_ADD_FSTAB_ENTRY = FS_CONTROL_MINOR + 1;
	/**
	 * The fstab and quota operations of the Unix interface are numbered without gaps from 501 to
	 * 510. For example, FS_UNIX_GET_USER_QUOTA is 500 + 10 = 510.
	 */
	public static final int FS_UNIX_MOD_FSTAB_ENTRY = FS_CONTROL_MINOR + 2;
	public static final int FS_UNIX_MOD_FSTAB_ENTRY_BY_BLKDEV = FS_CONTROL_MINOR + 3;
	public static final int FS_UNIX_DEL_FSTAB_ENTRY = FS_CONTROL_MINOR + 4;
	public static final int FS_UNIX_DEL_FSTAB_ENTRY_BY_BLKDEV = FS_CONTROL_MINOR + 5;
	public static final int FS_UNIX_GET_PERF_STATS = FS_CONTROL_MINOR + 6;
	public static final int FS_UNIX_ENABLE_QUOTAS = FS_CONTROL_MINOR + 7;
	public static final int FS_UNIX_DISABLE_QUOTAS = FS_CONTROL_MINOR + 8;
	public static final int FS_UNIX_SET_USER_QUOTA = FS_CONTROL_MINOR + 9;
	public static final int FS_UNIX_GET_USER_QUOTA = FS_CONTROL_MINOR + 10;

	/**
	 * Many operations in separate groups share the value 501. Putting two of them as case labels
	 * in one Java switch would fail to compile as duplicate labels, so any dispatch on these codes
	 * has to pick the interface first.
	 */
	public static final int FS_GET_STATS = FS_CONTROL_MINOR + 1;
	public static final int VXFS_CDS_CONVERT = FS_CONTROL_MINOR + 1;
	public static final int VXFS_CREATE_SNAPSHOT = FS_CONTROL_MINOR + 1;
	public static final int FS_VM_IS_VALID_FS = FS_CONTROL_MINOR + 1;
	public static final int FS_DISK_IS_VALID_FS = FS_CONTROL_MINOR + 1;
	/**
	 * The task controls run 501, 502 and 503 for cancel, pause and resume.
	 */
	public static final int FS_TASK_CANCEL = FS_CONTROL_MINOR + 1;
	public static final int FS_TASK_PAUSE = FS_CONTROL_MINOR + 2;
	public static final int FS_TASK_RESUME = FS_CONTROL_MINOR + 3;
	public static final int FS_MISC_SET_PROPSET = FS_CONTROL_MINOR + 1;
	public static final int FS_MISC_GET_PROPSET = FS_CONTROL_MINOR + 2;
	public static final int FS_MISC_DELETE_PROPSET = FS_CONTROL_MINOR + 3;
	/**
	 * FS_SECURE_DELETE has the same value, 503, as FS_MISC_DELETE_PROPSET, so the two can only be
	 * told apart by the interface they are sent to.
	 */
	public static final int FS_SECURE_DELETE = FS_CONTROL_MINOR + 3;
	public static final int VXFS_GET_FEATURES = FS_CONTROL_MINOR + 2;
	public static final int VXFS_CONVERT = FS_CONTROL_MINOR + 1;

	/**
	 * The general operations are not in numeric order and are not contiguous. FS_SET_LABEL (503)
	 * falls between FS_CREATE (502) and FS_MOUNT (504), and no constant in this group uses
	 * 514–516, 518–520 or 523–524.
	 */
	public static final int FS_CREATE = FS_CONTROL_MINOR + 2;
	public static final int FS_MOUNT = FS_CONTROL_MINOR + 4;
	public static final int FS_UNMOUNT = FS_CONTROL_MINOR + 5;
	public static final int FS_CHECKFS = FS_CONTROL_MINOR + 6;
	public static final int FS_RESIZE = FS_CONTROL_MINOR + 7;
	public static final int FS_DEFRAG = FS_CONTROL_MINOR + 8;
	public static final int FS_SET_LABEL = FS_CONTROL_MINOR + 3;
	public static final int FS_REMOUNT = FS_CONTROL_MINOR + 9;
	public static final int FS_CAPMON_ENABLE = FS_CONTROL_MINOR + 10;
	public static final int FS_CAPMON_ADD = FS_CONTROL_MINOR + 11;
	public static final int FS_CAPMON_DELETE = FS_CONTROL_MINOR + 12;
	public static final int FS_CAPMON = FS_CONTROL_MINOR + 13;
	public static final int FS_VALIDATE_LABEL = FS_CONTROL_MINOR + 17;
	public static final int FS_SET_ALL_TRIGGERS = FS_CONTROL_MINOR + 21;
	public static final int FS_SET_TRIGGER = FS_CONTROL_MINOR + 22;
	public static final int FS_FLUSH = FS_CONTROL_MINOR + 25;
	public static final int FS_GET_CAPMON_PROPERTY = FS_CONTROL_MINOR + 26;

	/**
	 * The value is 526, the same as FS_GET_CAPMON_PROPERTY just above, so an integer comparison
	 * alone cannot tell the two apart.
	 */
	public static final int FS_CONTROL_GET_FS_TYPES = FS_CONTROL_MINOR + 26;

	//VRTS_FS_VXFS:
	public static final int VXFS_QLOG_CREATE_VOLUME = FS_CONTROL_MINOR + 1;
	/**
	 * The quota-log volume and enable operations run from 501 to 506.
	 */
	public static final int VXFS_QLOG_REMOVE_VOLUME = FS_CONTROL_MINOR + 2;
	public static final int VXFS_QLOG_ATTACH_VOLUME = FS_CONTROL_MINOR + 3;
	public static final int VXFS_QLOG_DETACH_VOLUME = FS_CONTROL_MINOR + 4;
	public static final int VXFS_QLOG_ENABLE = FS_CONTROL_MINOR + 5;
	public static final int VXFS_QLOG_DISABLE = FS_CONTROL_MINOR + 6;

	/**
	 * The cluster mount operations run from 501 to 508, and then VXFS_CFS_GET_POLICY jumps to 511.
	 * No constant in this group uses 509 or 510.
	 */
	public static final int VXFS_CFS_MOUNT = FS_CONTROL_MINOR + 1;
	public static final int VXFS_CFS_UNMOUNT = FS_CONTROL_MINOR + 2;
	public static final int VXFS_CFS_LIST_MOUNT = FS_CONTROL_MINOR + 3;
	public static final int VXFS_CFS_SHOW_PRIMARY = FS_CONTROL_MINOR + 4;
	public static final int VXFS_CFS_SET_PRIMARY = FS_CONTROL_MINOR + 5;
	public static final int VXFS_CFS_DELETE = FS_CONTROL_MINOR + 6;
	public static final int VXFS_CFS_SET_POLICY = FS_CONTROL_MINOR + 7;
	public static final int VXFS_CFS_RESIZE = FS_CONTROL_MINOR + 8;
	public static final int VXFS_CFS_GET_POLICY = FS_CONTROL_MINOR + 11;

	/**
	 * The cluster configuration, join, leave and node-list operations run from 501 to 505.
	 */
	public static final int VCS_DSHARE_CONFIG_CLUSTER = FS_CONTROL_MINOR + 1;
	public static final int VCS_DSHARE_UNCONFIG_CLUSTER = FS_CONTROL_MINOR + 2;
	public static final int VCS_DSHARE_JOIN_CLUSTER = FS_CONTROL_MINOR + 3;
	public static final int VCS_DSHARE_LEAVE_CLUSTER = FS_CONTROL_MINOR + 4;
	public static final int VCS_DSHARE_GET_NODE_LIST = FS_CONTROL_MINOR + 5;

	/**
	 * Only offsets 2, 4 and 5 are assigned in this group, giving 502, 504 and 505.
	 */
	public static final int VXFS_MDS_REMOVE_SUBFS = FS_CONTROL_MINOR + 2;
	public static final int VXFS_MDS_ADD_SUBFSES = FS_CONTROL_MINOR + 4;
	public static final int VXFS_MDS_ENCAPSULATE_VOL = FS_CONTROL_MINOR + 5;


	/**
	 * The change-log control operations run from 501 to 505. The info codes that follow start
	 * again at 501, which overlaps VXFS_FCL_ENABLE and VXFS_FCL_DISABLE.
	 */
	public static final int VXFS_FCL_ENABLE = FS_CONTROL_MINOR + 1;
	public static final int VXFS_FCL_DISABLE = FS_CONTROL_MINOR + 2;
	public static final int VXFS_FCL_SYNC = FS_CONTROL_MINOR + 3;
	public static final int VXFS_FCL_DELETE = FS_CONTROL_MINOR + 4;
	public static final int VXFS_FCL_TUNE = FS_CONTROL_MINOR + 5;

	public static final int VXFS_FCL_INFO_GET_STATUS = FS_CONTROL_MINOR + 1;
	public static final int VXFS_FCL_INFO_GET_PARAMS = FS_CONTROL_MINOR + 2;
	/**
	 * VXFS_ILOG_SET_SIZE and VXFS_ILOG_GET_SIZE both equal 501, so the same number means set or
	 * get depending on the interface that receives it.
	 */
	public static final int VXFS_ILOG_SET_SIZE = FS_CONTROL_MINOR + 1;
	public static final int VXFS_ILOG_GET_SIZE = FS_CONTROL_MINOR + 1;

	/**
	 * The checkpoint create, remove, name, and quota-control operations run from 501 to 506.
	 */
	public static final int VXFS_CHKPT_CREATE = FS_CONTROL_MINOR + 1;
	public static final int VXFS_CHKPT_REMOVE = FS_CONTROL_MINOR + 2;
	public static final int VXFS_CHKPT_CONSTRUCT_NAME = FS_CONTROL_MINOR + 3;
	public static final int VXFS_CHKPT_ENABLE_QUOTA = FS_CONTROL_MINOR + 4;
	public static final int VXFS_CHKPT_SET_QUOTA = FS_CONTROL_MINOR + 5;
	public static final int VXFS_CHKPT_DISABLE_QUOTA = FS_CONTROL_MINOR + 6;

	/**
	 * This group starts again at 501. VXFS_AP_INFO_QUERY_FILE and VXFS_AP_DEFINE both equal 507,
	 * so code matching 507 cannot tell them apart without knowing the interface.
	 */
	public static final int VXFS_CHKPT_LIST = FS_CONTROL_MINOR + 1;
	public static final int VXFS_CHKPT_QUOTA = FS_CONTROL_MINOR + 2;
	public static final int VXFS_AP_INFO_QUERY_POLICY = FS_CONTROL_MINOR + 3;
	public static final int VXFS_AP_INFO_LIST_POLICY = FS_CONTROL_MINOR + 4;
	public static final int VXFS_AP_INFO_QUERY_FS = FS_CONTROL_MINOR + 5;
	public static final int VXFS_AP_INFO_QUERY_CHKPT = FS_CONTROL_MINOR + 6;
	public static final int VXFS_AP_INFO_QUERY_FILE = FS_CONTROL_MINOR + 7;
	public static final int VXFS_AP_DEFINE = FS_CONTROL_MINOR + 7;
	public static final int VXFS_AP_ASSIGN_FS = FS_CONTROL_MINOR + 8;
	public static final int VXFS_AP_ASSIGN_CHKPT = FS_CONTROL_MINOR + 9;
	public static final int VXFS_AP_ASSIGN_FILE = FS_CONTROL_MINOR + 10;
	public static final int VXFS_AP_DELETE = FS_CONTROL_MINOR + 11;


	//Return Values to Client
	public static final int         FS_RETURN_SUCCESS                     = 0;
	/**
	 * Zero means success and any nonzero value is a specific outcome. The numbers are plain ints,
	 * so code must compare them against these constants rather than test them as booleans.
	 */
	public static final int         FS_RETURN_FAILED                      = 1;
	public static final int         FS_RETURN_UNSUPPORTED_OPARATION       = 2;
	public static final int			FS_RETURN_INVALID_OPERATION			  = 3;
	public static final int			FS_RETURN_INVALID_PARAMETERS          = 4;
	public static final int			FS_RETURN_ALREADY_IN_PROGRESS         = 5;
	/**
	 * Although the name says success, the value 6 is not equal to FS_RETURN_SUCCESS. A caller that
	 * checks only for 0 will therefore treat this result like any other nonzero code.
	 */
	public static final int			FS_RETURN_FORK_SUCCESS                = 6;

	/**
	 * The codes from 7 to 10 report thread creation and fstab open, read and write outcomes.
	 */
	public static final int			FS_RETURN_CAN_NOT_FORK_THREAD	      = 7;
	public static final int			FS_RETURN_CAN_NOT_OPEN_FSTAB	      = 8;
	public static final int			FS_RETURN_CAN_NOT_READ_FSTAB	      = 9;
	public static final int			FS_RETURN_CAN_NOT_WRITE_FSTAB	      = 10;

	/**
	 * No constant in this class has the value 11; the numbering resumes at 12.
	 */
	public static final int			FS_RETURN_INVALID_FS_TYPE		      = 12;
	public static final int			FS_RETURN_INVALID_DEVICE	          = 13;
	public static final int			FS_RETURN_MOUNT_POINT_DOES_NOT_EXIST  = 14;
	public static final int         FS_RETURN_NO_VALID_FS                 = 15;
	public static final int         FS_RETURN_INSUFFICIENT_PARAMS     	  = 16;
	public static final int         FS_RETURN_FS_BUSY                     = 17;
	/**
	 * Codes from 18 onward continue without gaps up to 52, so a lookup table indexed by code would
	 * need 53 slots (0 to 52) and one unused slot for 11.
	 */
	public static final int			FS_RETURN_TACKED_OP_FAILED			  = 18;
	public static final int			FS_RETURN_NOT_ALLOWED				  = 19;
	public static final int			FS_RETURN_MNTTAB_FAILURE			  = 20;
	public static final int			FS_RETURN_FSTAB_FAILURE			      = 21;
	public static final int			FS_RETURN_ALREADY_MOUNTED			  = 22;
	public static final int			FS_RETURN_ALREADY_UNMOUNTED			  = 23;
	public static final int			FS_RETURN_THREAD_CREATION_FAILED	  = 24;
	public static final int			FS_RETURN_SHUTDOWN					  = 25;
	public static final int			FS_RETURN_COMMAND_FAILED			  = 26;
	public static final int			FS_RETURN_NEED_TO_FORCE	  			  = 27;
	public static final int			FS_RETURN_MAX_CMD_LEN_EXCEEDED	 	  = 28;
	public static final int			FS_RETURN_HAS_NO_PARENTS			  = 29;
	public static final int			FS_RETURN_HAS_NO_CHILDREN			  = 30;
	public static final int			FS_RETURN_INVALID_OBJECT_TYPE		  = 31;
	public static final int			FS_RETURN_DIR_NOT_FOUND				  = 32;
	public static final int			FS_RETURN_ASYNCHRONOUS_UNSUPPORTED	  = 33;
	public static final int         FS_RETURN_UNEXPECTED                  = 34;
	public static final int			FS_RETURN_UNPERMITTED_OPERATION		  = 35;
	public static final int			FS_RETURN_NO_SUCH_FILE_SYSTEM		  = 36;
	public static final int			FS_RETURN_NOT_IMPLEMENTED			  = 37;
	public static final int			FS_RETURN_INVALID_SIZE			      = 38;
	public static final int			FS_RETURN_UNSUPPORTED_TRIGGER		  = 39;
	public static final int			FS_RETURN_NO_SUCH_INTERFACE			  = 40;
	public static final int			FS_RETURN_DEVICE_OPEN_FAILURE		  = 41;
	/**
	 * The codes 42 and 43 pair with the add, modify and delete fstab operations, covering an entry
	 * that already exists and an entry that is missing.
	 */
	public static final int			FS_RETURN_DUPLICATE_FSTAB_ENTRY		  = 42;
	public static final int			FS_RETURN_FSTAB_ENTRY_NOT_FOUND		  = 43;
	public static final int			FS_RETURN_QUOTA_ENABLE_FAILED	 	  = 44;
	public static final int			FS_RETURN_QUOTAS_FILE_FAILURE		  = 45;
	public static final int			FS_RETURN_QUOTA_DISBALE_FAILED		  = 46;
	public static final int			FS_RETURN_INVALID_USER_NAME		      = 47;
	public static final int			FS_RETURN_GET_QUOTA_FAILED		      = 48;
	public static final int			FS_RETURN_SET_QUOTA_FAILED		      = 49;
	public static final int			FS_RETURN_FILE_LOCK_FAILED		      = 50;
	public static final int			FS_RETURN_FILE_UNLOCK_FAILED		  = 51;
	/**
	 * At 52, this is the highest return code defined here.
	 */
	public static final int			FS_RETURN_UNSUPPORTED_DEVICE		  = 52;

	//Versions
	public static final String RELEASE_4_1 = "4.1";
	/**
	 * Release identifiers are kept as strings. String.compareTo orders these three correctly
	 * ("3.5" < "4.0" < "4.1") only because each has one digit before the dot; a string like "10.0"
	 * would sort before "3.5".
	 */
	public static final String RELEASE_4_0 = "4.0";
	public static final String RELEASE_3_5 = "3.5";
}
