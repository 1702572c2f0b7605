// Stand-in for the host framework's search type description: only the members this program calls
// (plus getters for the host's search dialog).
package vrts.ob.common.search;

import java.util.Vector;

/**
 * An object type the user can search for: its label, its server type code and its SearchProperties.
 */
public class SearchType {
    private final String label;
    private final String typeCode;
    private final Vector properties;

    public SearchType(String label, String typeCode, Vector properties) {
        this.label = label;
        this.typeCode = typeCode;
        this.properties = properties == null ? new Vector() : properties;
    }

    public String getLabel() {
        return label;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public Vector getProperties() {
        return properties;
    }

    public String toString() {
        return label;
    }
}
