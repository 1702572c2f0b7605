// Stand-in for the host framework's client-interface property: only the members this program calls.
package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.PropertyTypeConstants;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A named, typed value. The type code is one of PropertyTypeConstants; a Vector value carries the
 * code of its elements.
 */
public class Property implements PropertyTypeConstants {
    private int propertyType;
    private long flags;
    private String key;
    private Object value;

    public Property() {
    }

    public Property(int propertyType, long flags) {
        this.propertyType = propertyType;
        this.flags = flags;
    }

    public Property(int propertyType, long flags, String key, Object value) {
        this(propertyType, flags);
        this.key = key;
        this.value = value;
    }

    /**
     * The type code of a value's class (of the first element for a Vector), 0 when unknown.
     */
    public static int typeOf(Object value) {
        if (value instanceof Vector) {
            Vector v = (Vector) value;
            return v.isEmpty() ? 0 : typeOf(v.elementAt(0));
        }
        if (value instanceof Bool) {
            return PROPTYPE_BOOL;
        }
        if (value instanceof Int32) {
            return PROPTYPE_INT32;
        }
        if (value instanceof Uint32) {
            return PROPTYPE_UINT32;
        }
        if (value instanceof Int64) {
            return PROPTYPE_INT64;
        }
        if (value instanceof Uint64) {
            return PROPTYPE_UINT64;
        }
        if (value instanceof SimpleString) {
            return PROPTYPE_SIMPLESTRING;
        }
        if (value instanceof UnicodeString) {
            return PROPTYPE_UNICODESTRING;
        }
        if (value instanceof GUID) {
            return PROPTYPE_GUID;
        }
        if (value instanceof PropertySet) {
            return PROPTYPE_PROPERTYSET;
        }
        if (value instanceof VxObjID) {
            return PROPTYPE_VXOBJID;
        }
        if (value instanceof TimeTicks) {
            return PROPTYPE_TIMETICKS;
        }
        if (value instanceof Database) {
            return PROPTYPE_DATABASE;
        }
        if (value instanceof I18N) {
            return PROPTYPE_I18N;
        }
        return 0;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Property)) {
            return false;
        }
        Property p = (Property) o;
        return propertyType == p.propertyType && (key == null ? p.key == null : key.equals(p.key))
                && (value == null ? p.value == null : value.equals(p.value));
    }

    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    public String toString() {
        return key + "(" + propertyType + ")=" + value;
    }
}
