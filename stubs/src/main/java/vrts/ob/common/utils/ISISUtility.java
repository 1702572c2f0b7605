// Stand-in for the host framework's shared object helpers: only the members this program calls.
package vrts.ob.common.utils;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;

/**
 * Static helpers over server objects shared by the desktop and web hosts.
 */
public final class ISISUtility {
    private ISISUtility() {
    }

    /** The object's display name: its "Name" property, or "" when it has none. */
    public static String getName(IData data) {
        if (data == null) {
            return "";
        }
        Property p = data.getProperty("Name");
        return p == null || p.getValue() == null ? "" : String.valueOf(p.getValue());
    }
}
