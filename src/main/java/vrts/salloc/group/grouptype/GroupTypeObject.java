/*
 * Holds one group type (its name, scope, persistence flag, list of types it can contain and extra
 * properties) and converts it to and from a PropertySet whose keys come from the group resource
 * bundle. toPropertySet writes name, scope and persistence, adds the can-contain list only when it
 * is non-empty, then merges the extra properties. fromPropertySet reads the standard entries back,
 * removing each from a copy, so whatever remains becomes the extra properties. The setters for
 * name, scope, persistence and can-contain replace null with a default, while the constructors
 * store their arguments as given.
 */
package vrts.salloc.group.grouptype;

import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.group.common.EnumPersistent;
import vrts.salloc.group.common.EnumScope;

public class GroupTypeObject implements TypeInterface
{
    /**
     * The TYPENAME, SCOPE, PERSISTENT and CAN_CONTAIN keys from this bundle name the entries both
     * written and read by the conversion methods, so both directions must use the same bundle.
     */
    private static ResourceBundle bundle =
        ResourceBundle.getBundle
            ("vrts/salloc/group/i18n/GroupResourceBundle");


	protected SimpleString typeName;

	protected EnumScope scope;

	protected EnumPersistent persistent;

	/**
	 * Holds SimpleString elements when set through setCanContain; the constructors keep whatever
	 * vector they are given.
	 */
	protected Vector canContain;

	/**
	 * Extra properties beyond the standard entries; when this is null, the property accessors
	 * below return null or do nothing.
	 */
	protected PropertySet typeProperties;

	public SimpleString getTypeName() { return typeName; }

	public void setTypeName(SimpleString typeName) {
		if (typeName == null) {
			typeName = new SimpleString();
		}
		this.typeName = typeName;
	}

	public EnumScope getScope() { return scope; }

	public void setScope(EnumScope scope) {
		if (scope == null) {
			scope = EnumScope.SCOPE_LOCAL;
		}

		this.scope = scope;
	}

	public EnumPersistent getPersistent() { return persistent; }

	public void setPersistent(EnumPersistent persistent) {
		if (persistent == null) {
			persistent = EnumPersistent.NON_PERSISTENT;
		}
		this.persistent = persistent;
	}

	public Vector getCanContain() { return canContain; }

	public void setCanContain(Vector canContain) {
		if (canContain == null) {
			canContain = new Vector();
		}
		// A new vector is built, so the caller's vector is not changed by the conversion.
		Vector cannotList = new Vector();
		// the user may pass a SimpleString or a String in an vector
		// he / she will latter on get a SimpleString instead
		for(Object value: canContain) {
			if(value instanceof SimpleString)
				cannotList.addElement(value);
			else
				cannotList.addElement(new SimpleString(value.toString()));
		}
		this.canContain = cannotList;
	}

	public PropertySet getTypeProperties() { return typeProperties; }

	public void setTypeProperties(PropertySet typeProperties) {
		this.typeProperties = typeProperties;
	}

	public Property getTypeProperty(String key) {
		if (this.typeProperties != null) {
			return (this.typeProperties.getProperty(key));
		}
		return (null);
	}

	/**
	 * Does nothing when typeProperties is null, which happens only after a null is passed to
	 * setTypeProperties or to the five-argument constructor, since the other constructors supply
	 * an empty set.
	 */
	public void insertTypeProperty(Property property) throws XError {
		if (this.typeProperties != null) {
			this.typeProperties.insert(property);
		}
	}

	public void deleteTypeProperty(Property property) {
		if (this.typeProperties != null) {
			this.typeProperties.remove(property.getKey());
		}
	}

	public void setTypeProperty(Property property) throws XError {
		if (this.typeProperties != null) {
			this.typeProperties.update(property);
		}
	}

	public PropertySet toPropertySet() throws XError {
		PropertySet propset = new PropertySet();


		String key = bundle.getString("TYPENAME");
		propset.insert(key, this.getTypeName(), 0);


		key = bundle.getString("SCOPE");
		propset.insert(key, this.getScope().getData(), 0);

		key = bundle.getString("PERSISTENT");
		propset.insert(key, this.getPersistent().getData(), 0);
		// With an empty list no CAN_CONTAIN entry is written, and fromPropertySet then keeps the
		// empty vector from the default constructor.
		if (this.getCanContain().size() > 0) {
			key = bundle.getString("CAN_CONTAIN");
			propset.insert(key, this.getCanContain(), 0);
		}
		if (this.typeProperties != null) {
			propset.merge(this.typeProperties);
		}
		return (propset);
	}

	public static GroupTypeObject fromPropertySet(PropertySet propset) throws XError {
		GroupTypeObject grouptypeObject = new GroupTypeObject();
		// Each recognised entry is removed from this copy as it is read, so only unrecognised
		// entries end up as typeProperties while propset itself keeps all of its entries.
		PropertySet iniPropertyset = new PropertySet();

		iniPropertyset.merge(propset);

		// mandatory property//
		SimpleString typeName = (SimpleString)propset.getProperty(bundle.getString("TYPENAME")).getValue();
		// TYPENAME is read without a presence check and must hold a SimpleString; a null value
		// becomes an empty name through setTypeName.
		grouptypeObject.setTypeName(typeName);
		iniPropertyset.remove(bundle.getString("TYPENAME"));

		// non-mandatory property//

		if (propset.getProperty(bundle.getString("SCOPE")) != null) {
			Uint32 scopeValue = (Uint32)propset.getProperty(bundle.getString("SCOPE")).getValue();
			// The Uint32 value is mapped to an EnumScope; should getObject yield null, setScope
			// falls back to SCOPE_LOCAL.
			EnumScope anEnumScope = EnumScope.getObject(scopeValue.intValue());
			grouptypeObject.setScope(anEnumScope);
			iniPropertyset.remove(bundle.getString("SCOPE"));
		}
		if (propset.getProperty(bundle.getString("PERSISTENT")) != null) {
			Uint32 persistentValue = (Uint32)propset.getProperty(bundle.getString("PERSISTENT")).getValue();
			EnumPersistent anEnumPersistent = EnumPersistent.getObject(persistentValue.intValue());
			// An absent PERSISTENT entry keeps the default PERSISTENT from the constructor,
			// whereas a value that maps to null becomes NON_PERSISTENT through setPersistent.
			grouptypeObject.setPersistent(anEnumPersistent);
			iniPropertyset.remove(bundle.getString("PERSISTENT"));
		}
		if (propset.getProperty(bundle.getString("CAN_CONTAIN")) != null) {

			Vector canContainValue = (Vector)propset.getProperty(bundle.getString("CAN_CONTAIN")).getValue();
			grouptypeObject.setCanContain(canContainValue);
			iniPropertyset.remove(bundle.getString("CAN_CONTAIN"));
		}

		// For example, an input holding only the four standard keys leaves a count of 0, so
		// typeProperties stays the empty set from the constructor.
		int size = iniPropertyset.getPropertyCount();
		if (size > 0) {
			grouptypeObject.setTypeProperties(iniPropertyset);
		}
		return (grouptypeObject);
	}

	/**
	 * Relies on typeName being non-null, which the constructors and setTypeName ensure.
	 */
	public String toString() { return (typeName.toString()); }

	/**
	 * Defaults: empty name, local scope, persistent, no contained types and empty extra
	 * properties.
	 */
	public GroupTypeObject() {
		this("", EnumScope.SCOPE_LOCAL, EnumPersistent.PERSISTENT, new Vector());
	}

	public GroupTypeObject(String typeName, EnumScope scope,
			EnumPersistent persistent, Vector canContain) {
		this(typeName, scope, persistent, canContain, new PropertySet());
	}

	public GroupTypeObject(String typeName, EnumScope scope,
			EnumPersistent persistent, Vector canContain,
			PropertySet typeProperties) {
		this.typeName = new SimpleString(typeName);
		this.scope = scope;
		this.persistent = persistent;
		this.canContain = canContain;
		this.typeProperties = typeProperties;
	}
}
