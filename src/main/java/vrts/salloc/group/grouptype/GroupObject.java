/*
 * Holds a group's name, type name, scope, persistence setting and extra properties, and converts
 * them to and from a flat PropertySet whose key names come from the group resource bundle.
 * toPropertySet writes the four fixed fields and then merges in the extra properties.
 * fromPropertySet reads those fields back and keeps every unrecognised key as the extra
 * properties. The property helpers work on the extra set only when one is present.
 */
package vrts.salloc.group.grouptype;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.group.common.EnumPersistent;
import vrts.salloc.group.common.EnumScope;

public class GroupObject implements TypeInterface {
	/*
	 * Instance Variables
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle(
			"vrts/salloc/group/i18n/GroupResourceBundle");

	protected SimpleString groupName;
	protected SimpleString typeName;
	protected EnumScope scope;
	protected EnumPersistent persistent;
	protected PropertySet groupProperties;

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
		// A null name becomes an empty SimpleString, so toString can always dereference the field
		// after this setter.
		if (newGroupName == null) {
			newGroupName = new SimpleString();
		}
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
	 * @return scope
	 */
	public EnumScope getScope() {
		return scope;
	}

	/**
	 * 
	 * @param newScope
	 */
	public void setScope(EnumScope newScope) {
		// Null falls back to SCOPE_LOCAL, so toPropertySet can call getData on the result.
		if (newScope == null) {
			newScope = EnumScope.SCOPE_LOCAL;
		}
		this.scope = newScope;
	}

	/**
	 * 
	 * @return persistent
	 */
	public EnumPersistent getPersistent() {
		// A null field is replaced with NON_PERSISTENT and stored, so this getter also writes
		// state; the one-argument constructor starts at PERSISTENT instead.
		if (persistent == null) {
			persistent = EnumPersistent.NON_PERSISTENT;
		}
		return persistent;
	}

	/**
	 * 
	 * @param newPersistent
	 */
	public void setPersistent(EnumPersistent newPersistent) {
		this.persistent = newPersistent;
	}

	/**
	 * 
	 * @return groupProperties
	 */
	public PropertySet getGroupProperties() {
		return groupProperties;
	}

	/**
	 * 
	 * @param newGroupProperties
	 */
	public void setGroupProperties(PropertySet newGroupProperties) {
		this.groupProperties = newGroupProperties;
	}

	/**
	 * 
	 * @param name
	 */
	public Property getGroupProperty(String name) {
		Property prop = null;
		// Without a property set, lookups return null and the insert, delete and update helpers do
		// nothing rather than throwing.
		if (groupProperties != null) {
			prop = groupProperties.getProperty(name);
		}
		return prop;
	}

	/**
	 * 
	 * @param property
	 * @throws vrts.ob.ci.utils.XError
	 */
	public void insertGroupProperty(Property property) throws XError {
		if (groupProperties != null) {
			groupProperties.insert(property);

		}
	}

	/**
	 * 
	 * @param property
	 */
	public void deleteGroupProperty(Property property) {
		if (groupProperties != null) {
			groupProperties.remove(property.getKey());
		}
	}

	/**
	 * 
	 * @param property
	 * @throws vrts.ob.ci.utils.XError
	 */
	public void setGroupProperty(Property property) throws XError {
		if (groupProperties != null) {
			groupProperties.update(property);
		}
	}

	/**
	 * Converts the GroupObject into propertySet
	 * 
	 * @return propertyset
	 */
	public PropertySet toPropertySet() throws XError {
		// Fixed fields go in first under bundle-supplied keys, each with 0L as the third argument;
		// the extra properties are merged in afterwards.
		PropertySet groupProps = new PropertySet();

		groupProps.insert(bundle.getString("GROUPNAME"), getGroupName(), 0L);
		groupProps.insert(bundle.getString("SCOPE"), getScope().getData(), 0L);
		groupProps.insert(bundle.getString("PERSISTENT"), getPersistent()
				.getData(), 0L);
		groupProps.insert(bundle.getString("TYPENAME"), getTypeName(), 0L);

		if (groupProperties != null) {
			groupProps.merge(groupProperties);
		}
		return groupProps;
	}

	/**
	 * fromPropertySet
	 * 
	 * @param propSet
	 * @return fromPropertySet
	 */
	static public GroupObject fromPropertySet(PropertySet propSet)
			throws XError {

		// TYPENAME and GROUPNAME are read without a presence check, while SCOPE and PERSISTENT are
		// optional; a missing one keeps the constructor default of SCOPE_LOCAL or PERSISTENT.
		String typeName = (propSet.getProperty(bundle.getString("TYPENAME")))
				.getValue().toString();
		GroupObject grpObject = new GroupObject(typeName);
		// A copy of the input from which each recognised key is removed, so only unrecognised keys
		// remain at the end.
		PropertySet tempPropertySet = new PropertySet();
		tempPropertySet.merge(propSet);

		grpObject.setGroupName((SimpleString) ((propSet
				.getProperty(bundle.getString("GROUPNAME"))).getValue()));
		tempPropertySet.remove(bundle.getString("GROUPNAME"));

		// Replaces the type name built from a String with the stored SimpleString value itself.
		grpObject.setTypeName((SimpleString) ((propSet
				.getProperty(bundle.getString("TYPENAME"))).getValue()));
		tempPropertySet.remove(bundle.getString("TYPENAME"));

		if (propSet.getProperty(bundle.getString("SCOPE")) != null) {
			// Scope and persistence are stored as Uint32 and mapped to their enums through the int
			// value.
			grpObject.setScope(EnumScope.getObject(((Uint32) propSet
					.getProperty(bundle.getString("SCOPE")).getValue())
					.intValue()));
			tempPropertySet.remove(bundle.getString("SCOPE"));
		}
		if (propSet.getProperty(bundle.getString("PERSISTENT")) != null) {
			grpObject.setPersistent(EnumPersistent.getObject(((Uint32) propSet
					.getProperty(bundle.getString("PERSISTENT")).getValue())
					.intValue()));
			tempPropertySet.remove(bundle.getString("PERSISTENT"));
		}
		// Example: input with GROUPNAME, TYPENAME, SCOPE and one custom key leaves one property,
		// which becomes groupProperties; if nothing is left, the empty set from the constructor
		// stays.
		if (tempPropertySet.getPropertyCount() > 0) {
			grpObject.setGroupProperties(tempPropertySet);
		}
		return grpObject;
	}

	/**
	 * toString method
	 * 
	 * @return String
	 */
	public String toString() {
		return groupName.toString();
	} // toString

	/**
	 * Create a GroupObject instance.
	 * 
	 * @param name
	 *            String
	 */
	public GroupObject(String name) {
		// The single argument becomes the type name; the group name starts empty.
		this("", name, EnumScope.SCOPE_LOCAL, EnumPersistent.PERSISTENT,
				new PropertySet());
	}

	/**
	 * Create a GroupObject instance.
	 * 
	 * @param name
	 *            String
	 * @param gName
	 *            String
	 * @param grpScope
	 *            EnumScope
	 * @param grpPersistent
	 *            EnumPersistent
	 * @param grpPros
	 *            PropertySet
	 */
	public GroupObject(String name, String gName, EnumScope grpScope,
			EnumPersistent grpPersistent, PropertySet grpPros) {
		this.groupName = new SimpleString(name);
		this.typeName = new SimpleString(gName);
		this.scope = grpScope;
		this.persistent = grpPersistent;
		// The given set is stored by reference, and none of the arguments is checked for null.
		this.groupProperties = grpPros;
	} // 5arg constructor
}
