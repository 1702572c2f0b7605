package vrts.salloc.group.grouptype;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.group.common.EnumMemberType;
import vrts.salloc.group.common.EnumScope;

/**
 * GroupMemberObject holds the name of group,name of the group member,type
 * name,scope,member type,property set of the group member.
 */

public class GroupMemberObject implements TypeInterface {

	/*
	 * Instance Variables
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle(
			"vrts/salloc/group/i18n/GroupResourceBundle");

	private SimpleString groupMemberName;
	protected SimpleString groupName;
	protected SimpleString typeName;
	private SimpleString memberTypeName;
	protected EnumScope scope;
	protected EnumMemberType memberType;
	protected PropertySet groupMemberProperties;

	/**
	 * 
	 * @return groupMemberName
	 */
	public SimpleString getGroupMemberName() {
		return groupMemberName;
	}

	/**
	 * 
	 * @param newGroupMemberName
	 */
	public void setGroupMemberName(SimpleString newGroupMemberName) {
		// A null name becomes an empty SimpleString, so toString has a value to print.
		if (newGroupMemberName == null) {
			newGroupMemberName = new SimpleString();
		}
		this.groupMemberName = newGroupMemberName;
	}

	/**
	 * 
	 * @return groupName
	 */
	public SimpleString getGroupName() {
		return groupName;
	}

	/**
	 * 
	 * @param newGroupName
	 */
	public void setGroupName(SimpleString newGroupName) {
		this.groupName = newGroupName;
	}

	/**
	 * 
	 * @return typeName
	 */
	public SimpleString getTypeName() {
		return typeName;
	}

	/**
	 * 
	 * @param newTypeName
	 */
	public void setTypeName(SimpleString newTypeName) {
		this.typeName = newTypeName;
	}

	/**
	 * 
	 * @return EnumScope
	 */
	public EnumScope getScope() {
		return scope;
	}

	/**
	 * 
	 * @param newScope
	 */
	public void setScope(EnumScope newScope) {
		// toPropertySet calls getData() on the scope, so a null scope is replaced by SCOPE_LOCAL.
		if (newScope == null) {
			newScope = EnumScope.SCOPE_LOCAL;
		}
		this.scope = newScope;
	}

	/**
	 * 
	 * @return EnumMemberType
	 */
	public EnumMemberType getMemberType() {
		return memberType;
	}

	/**
	 * 
	 * @param newMemberType
	 */
	public void setMemberType(EnumMemberType newMemberType) {
		// A null member type falls back to LUN.
		if (newMemberType == null) {
			newMemberType = EnumMemberType.LUN;
		}
		this.memberType = newMemberType;
	}

	/**
	 * 
	 * @return SimpleString
	 */
	public SimpleString getMemberTypeName() {
		return memberTypeName;
	}

	/**
	 * Only applied when the member type is GROUP.
	 * 
	 * @param newMemberTypeName
	 */
	public void setMemberTypeName(SimpleString newMemberTypeName) {
		// The name is stored only while memberType is GROUP; otherwise the call is ignored and the
		// field keeps its old value, which is null for a new object. Set the member type first.
		if (memberType == EnumMemberType.GROUP) {
			this.memberTypeName = newMemberTypeName;
		}
	}

	/**
	 * 
	 * @return groupMemberProperties
	 */
	public PropertySet getGroupMemberProperties() {
		return groupMemberProperties;
	}

	/**
	 * 
	 * @param newGroupMemberProperties
	 */
	public void setGroupMemberProperties(PropertySet newGroupMemberProperties) {
		this.groupMemberProperties = newGroupMemberProperties;
	}

	/**
	 * 
	 * @param name
	 */
	public Property getGroupMemberProperty(String name) {
		Property prop = null;
		if (groupMemberProperties != null) {
			prop = groupMemberProperties.getProperty(name);
		}
		return prop;
	}

	/**
	 * 
	 * @param property
	 * @throws vrts.ob.ci.utils.XError
	 */
	public void insertGroupMemberProperty(Property property) throws XError {
		// Does nothing when no property set is attached, for example after
		// setGroupMemberProperties(null).
		if (groupMemberProperties != null) {
			groupMemberProperties.insert(property);
		}
	}

	/**
	 * 
	 * @param property
	 */
	public void deleteGroupMemberProperty(Property property) {
		if (groupMemberProperties != null) {
			// property must be non-null; it is removed by its key.
			groupMemberProperties.remove(property.getKey());
		}
	}

	/**
	 * 
	 * @param property
	 * @throws vrts.ob.ci.utils.XError
	 */
	public void setGroupMemberProperty(Property property) throws XError {
		if (groupMemberProperties != null) {
			groupMemberProperties.update(property);
		}
	}

	/**
	 * Converts the GroupMemberObject into propertySet
	 * 
	 * @return propertyset
	 */
	public PropertySet toPropertySet() throws XError {
		// The fixed fields are inserted first and any extra properties are merged after them, all
		// with the value 0L.
		PropertySet groupMemberProps = new PropertySet();

		groupMemberProps.insert(bundle.getString("GROUPNAME"), getGroupName(),
				0L);
		groupMemberProps.insert(bundle.getString("SCOPE"), getScope().getData(),
				0L);
		groupMemberProps.insert(bundle.getString("MEMBERTYPE"),
				getMemberType().getData(), 0L);
		groupMemberProps.insert(bundle.getString("TYPENAME"), getTypeName(), 0L);
		groupMemberProps.insert(bundle.getString("MEMBER"), getGroupMemberName(),
				0L);
		// memberTypeName is null here unless the member type was GROUP when it was set.
		groupMemberProps.insert(bundle.getString("MEMBERTYPENAME"),
				getMemberTypeName(), 0L);

		if (groupMemberProperties != null) {
			groupMemberProps.merge(groupMemberProperties);
		}
		return groupMemberProps;
	}

	/**
	 * fromPropertySet
	 * 
	 * @param propSet
	 * @return fromPropertySet
	 */
	static public GroupMemberObject fromPropertySet(PropertySet propSet)
			throws XError {

		// TYPENAME and GROUPNAME must be present, since the looked-up property is dereferenced
		// directly.
		String typeName = propSet.getProperty(bundle.getString("TYPENAME"))
				.getValue().toString();
		String grpName = propSet.getProperty(bundle.getString("GROUPNAME"))
				.getValue().toString();

		// The two-argument constructor takes the group name first and the type name second.
		GroupMemberObject gmObject = new GroupMemberObject(grpName, typeName);

		// temporary propertySet which holds all other properties other
		// than member,scope,member type and member type name
		PropertySet tempPropertySet = new PropertySet();
		// Start from a copy of every property and remove each key consumed below, so only the
		// unrecognised ones remain. GROUPNAME and TYPENAME are not removed, so they stay among the
		// extra properties.
		tempPropertySet.merge(propSet);

		// MEMBER must be present and hold a SimpleString; a null value becomes an empty
		// SimpleString.
		gmObject.setGroupMemberName((SimpleString) (propSet.getProperty(bundle
				.getString("MEMBER")).getValue()));
		tempPropertySet.remove(bundle.getString("MEMBER"));

		// SCOPE and MEMBERTYPE are optional; when absent, the constructor defaults SCOPE_LOCAL and
		// LUN stay.
		if (propSet.getProperty(bundle.getString("SCOPE")) != null) {

			gmObject
					.setScope(EnumScope.getObject(((Uint32) propSet.getProperty(
							bundle.getString("SCOPE")).getValue()).intValue()));
			tempPropertySet.remove(bundle.getString("SCOPE"));

		}
		if (propSet.getProperty(bundle.getString("MEMBERTYPE")) != null) {
			gmObject.setMemberType(EnumMemberType
					.getObject(((Uint32) propSet.getProperty(
							bundle.getString("MEMBERTYPE")).getValue()).intValue()));
			tempPropertySet.remove(bundle.getString("MEMBERTYPE"));
		}
		// This must run after MEMBERTYPE is read above, because setMemberTypeName drops the name
		// unless the member type is already GROUP.
		if (propSet.getProperty(bundle.getString("MEMBERTYPENAME")) != null) {
			gmObject.setMemberTypeName((SimpleString) (propSet.getProperty(bundle
					.getString("MEMBERTYPENAME")).getValue()));
			tempPropertySet.remove(bundle.getString("MEMBERTYPENAME"));
		}
		// The extras replace the empty set from the constructor only when something is left over.
		if (tempPropertySet.getPropertyCount() > 0) {
			gmObject.setGroupMemberProperties(tempPropertySet);
		}
		return gmObject;
	}//from PropertySet

	/**
	 * toString method
	 * 
	 * @return String
	 */
	public String toString() {
		return groupMemberName.toString();
	} // toString

	/**
	 * Create a GroupMemberObject instance with default property set.
	 * 
	 * @param name
	 *            String
	 * @param gName
	 *            String
	 */
	public GroupMemberObject(String name, String gName) {
		this("", name, gName, EnumScope.SCOPE_LOCAL, EnumMemberType.LUN);
	}

	/**
	 * Create a GroupMemberObject instance with default property set.
	 * 
	 * @param memName
	 *            String
	 * @param name
	 *            String
	 * @param gName
	 *            String
	 * @param scope
	 *            EnumScope
	 * @param enummbrtype
	 *            EnumMemberType
	 */
	public GroupMemberObject(String memName, String name, String gName,
			EnumScope scope, EnumMemberType enummbrtype) {
		this(memName, name, gName, scope, enummbrtype, "");
	}

	/**
	 * Create a GroupMemberObject instance with blank property set.
	 * 
	 * @param memName
	 *            String
	 * @param name
	 *            String
	 * @param gName
	 *            String
	 * @param memberScope
	 *            EnumScope
	 * @param memberType
	 *            EnumMemberType
	 * @param memberTypeName
	 *            String
	 */
	public GroupMemberObject(String memName, String name, String gName,
			EnumScope memberScope, EnumMemberType memberType, String memberTypeName) {
		this.groupMemberName = new SimpleString(memName);
		this.groupName = new SimpleString(name);
		this.typeName = new SimpleString(gName);
		// scope and memberType are assigned directly, bypassing the null defaults that the setters
		// apply.
		this.scope = memberScope;
		this.memberType = memberType;
		// memberType is assigned on the line before so that setMemberTypeName sees it; with any
		// type but GROUP, memberTypeName stays null.
		setMemberTypeName(new SimpleString(memberTypeName));
		groupMemberProperties = new PropertySet();
	}

	/**
	 * Create a GroupMemberObject instance with the given property set.
	 * 
	 * @param memName
	 *            String
	 * @param name
	 *            String
	 * @param gName
	 *            String
	 * @param memberScope
	 *            EnumScope
	 * @param memberType
	 *            EnumMemberType
	 * @param memberTypeName
	 *            String
	 * @param memberProps
	 *            PropertySet
	 */
	public GroupMemberObject(String memName, String name, String gName,
			EnumScope memberScope, EnumMemberType memberType, String memberTypeName,
			PropertySet memberProps) {
		this.groupMemberName = new SimpleString(memName);
		this.groupName = new SimpleString(name);
		this.typeName = new SimpleString(gName);
		this.scope = memberScope;
		this.memberType = memberType;
		setMemberTypeName(new SimpleString(memberTypeName));
		// memberProps is stored as given, not copied, and may be null.
		this.groupMemberProperties = memberProps;
	}
}
