// Stand-in for the desktop search library's registry: only the members this program calls (plus
// getters for the host's search dialog).
package vrts.search;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The search types the client extensions register, and the help ids of their search dialogs.
 */
public final class SearchCommon {
    private static final Vector types = new Vector();
    private static final Map helpIds = new HashMap();

    private SearchCommon() {
    }

    /** Adds a type; a type of a code already registered replaces the earlier one. */
    public static synchronized void addType(SearchType type) {
        for (int i = 0; i < types.size(); i++) {
            if (java.util.Objects.equals(((SearchType) types.get(i)).getTypeCode(), type.getTypeCode())) {
                types.set(i, type);
                return;
            }
        }
        types.add(type);
    }

    public static synchronized void addHelpID(String helpId, String productName) {
        helpIds.put(productName, helpId);
    }

    public static synchronized Vector getTypes() {
        return new Vector(types);
    }

    public static synchronized String getHelpID(String productName) {
        return (String) helpIds.get(productName);
    }
}
