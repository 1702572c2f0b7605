/*
 * Lists interface identifiers and numeric major and minor codes, with the minor codes grouped by
 * the kind of object they act on: group types, groups, LUNs and queries.
 */
package vrts.salloc.group.grouptype;

/**
 * Interface which holds all the constants which are used by type interface
 * objects.
 * 
 */
public interface GroupTypeConstants {

	/* GroupTypeInterface IID */
	public static final String GroupTypeInterfaceID = "{145FB460-C295-11D4-80CF-00C04FBCEFDD}";

	/* GroupInterface IID */
	public static final String GroupInterfaceID = "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}";

	/* QueryInterface IID */
	public static final String QueryInterfaceID = "{971055f4-1dd1-11b2-860e-4c37111ad77e}";

	/* LunInterface IID */
	public static final String LunInterfaceID = "{f805e33c-1dd1-11b2-8778-01364503c161}";

	/* UpdateInterfaceID IID */
	public static final String UpdateInterfaceID = "{DFEFC0E0-EB8A-41FA-BA84-EC7B89A1AD4F}";

	/* MAJOR CODE */
	public static final int MAJOR_CODE = 1;

	/* group type MINOR CODES */
	public static final int MINOR_CREATE_TYPE = 1;

	/**
	 * Type minor codes run from 1 through 7 with no gaps.
	 */
	public static final int MINOR_DELETE_TYPES = 2;

	public static final int MINOR_ENUM_TYPES = 3;

	public static final int MINOR_SET_PROPERTY = 4;

	public static final int MINOR_GET_PROPERTY = 5;

	public static final int MINOR_DELETE_PROPERTY = 6;

	public static final int MINOR_ENUM_PROPERTIES = 7;

	/* group MINOR CODES */
	public static final int MINOR_CREATE_GROUP = 1;

	/**
	 * Minor codes restart at 1 in each set, so one number names different operations. For example,
	 * 2 is both MINOR_DELETE_TYPES and MINOR_DELETE_GROUP, so a code means something only together
	 * with its set.
	 */
	public static final int MINOR_DELETE_GROUP = 2;

	public static final int MINOR_ENUM_GROUP = 3;

	public static final int MINOR_SET_GROUP_PROPERTY = 4;

	public static final int MINOR_GET_GROUP_PROPERTY = 5;

	public static final int MINOR_DELETE_GROUP_PROPERTY = 6;

	/**
	 * Group members are added, removed and listed through the group codes 7 to 9; there is no
	 * separate set of member codes.
	 */
	public static final int MINOR_ADD_GROUP_MEMBER = 7;

	public static final int MINOR_DELETE_GROUP_MEMBER = 8;

	public static final int MINOR_ENUM_GROUP_MEMBERS = 9;

	/* lun MINOR CODES */
	public static final int MINOR_SET_LUN_PROPERTY = 1;

	/**
	 * LUN codes run from 1 to 4 and query codes from 1 to 5, again overlapping the other sets.
	 */
	public static final int MINOR_GET_LUN_PROPERTY = 2;

	public static final int MINOR_DELETE_LUN_PROPERTY = 3;

	public static final int MINOR_REMOVE_LUN = 4;

	/* query MINOR CODES */
	public static final int MINOR_GET_LUN_OF_GROUP = 1;

	public static final int MINOR_GET_LUN_OF_PROPERTY = 2;

	public static final int MINOR_GET_GROUP_OF_LUN = 3;

	public static final int MINOR_ENUM_LUN_PROPERTIES = 4;

	public static final int MINOR_GET_PROPERTY_OF_LUN = 5;
}
