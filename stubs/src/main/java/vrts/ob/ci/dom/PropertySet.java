// Stand-in for the host framework's client-interface property set: only the members this program calls.
package vrts.ob.ci.dom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Properties by key, in insertion order. insert refuses a key that is already there (XError);
 * update replaces (or adds) one; getProperty gives null for a missing key.
 */
public class PropertySet {
    /** Error number of an insert whose key already exists. */
    public static final long DUPLICATE_KEY = 0x80040001L;

    private final Map<String, Property> properties = new LinkedHashMap<String, Property>();

    public PropertySet() {
    }

    public Property getProperty(String key) {
        return properties.get(key);
    }

    public void insert(Property property) throws XError {
        if (properties.containsKey(property.getKey())) {
            throw new XError(DUPLICATE_KEY, "property already in the set: " + property.getKey());
        }
        properties.put(property.getKey(), property);
    }

    /**
     * Inserts a value under key with the type code of the value's class.
     */
    public void insert(String key, Object value, long flags) throws XError {
        insert(new Property(Property.typeOf(value), flags, key, value));
    }

    public void update(Property property) {
        properties.put(property.getKey(), property);
    }

    public void remove(String key) {
        properties.remove(key);
    }

    /**
     * Copies every property of other into this set, replacing those of the same key.
     */
    public void merge(PropertySet other) {
        if (other != null) {
            properties.putAll(other.properties);
        }
    }

    public Vector getProperties() {
        return new Vector(properties.values());
    }

    public Vector getPropertyNames() {
        return new Vector(properties.keySet());
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Property p : properties.values()) {
            if (b.length() > 1) {
                b.append(", ");
            }
            b.append(p.getKey()).append('=').append(p.getValue());
        }
        return b.append('}').toString();
    }
}
