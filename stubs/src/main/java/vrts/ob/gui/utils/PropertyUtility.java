// Stand-in for the desktop host framework's PropertyUtility: only the members this program calls.
package vrts.ob.gui.utils;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;

public class PropertyUtility {

    /**
     * The value of a property of an object: the object's current property of that key, or the
     * given property itself when the object no longer has one; null when there is none.
     */
    public static Object getPropertyValue(IData data, Property property) {
        if (property == null) {
            return null;
        }
        Property current = data == null ? null : data.getProperty(property.getKey());
        return (current != null ? current : property).getValue();
    }
}
