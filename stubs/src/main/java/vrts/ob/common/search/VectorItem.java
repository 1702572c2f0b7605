// Stand-in for the host framework's search choice item: only the members this program calls (plus
// getters for the host's search dialog).
package vrts.ob.common.search;

/**
 * One choice of a SearchProperty's list: the text shown and the value searched for.
 */
public class VectorItem {
    private final String label;
    private final String value;

    public VectorItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return label;
    }
}
