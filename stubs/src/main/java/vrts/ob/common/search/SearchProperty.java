// Stand-in for the host framework's search property description: only the members this program
// calls (plus getters for the host's search dialog).
package vrts.ob.common.search;

import java.util.Vector;

/**
 * One searchable attribute of a search type: its label, the attribute name, the kind of value
 * (the operators the search dialog offers), and optionally a query clause, a choice list of
 * VectorItems or a size unit.
 */
public class SearchProperty {
    private final String label;
    private final String attribute;
    private final int kind;
    private String queryClause;
    private Vector items;
    private double blockSize;
    private String unit;

    public SearchProperty(String label, String attribute, int kind) {
        this.label = label;
        this.attribute = attribute;
        this.kind = kind;
    }

    public SearchProperty(String label, String attribute, String queryClause, int kind) {
        this(label, attribute, kind);
        this.queryClause = queryClause;
    }

    public SearchProperty(String label, String attribute, Vector items, int kind) {
        this(label, attribute, kind);
        this.items = items;
    }

    public SearchProperty(String label, String attribute, double blockSize, String unit, int kind) {
        this(label, attribute, kind);
        this.blockSize = blockSize;
        this.unit = unit;
    }

    public String getLabel() {
        return label;
    }

    public String getAttribute() {
        return attribute;
    }

    public int getKind() {
        return kind;
    }

    public String getQueryClause() {
        return queryClause;
    }

    public Vector getItems() {
        return items;
    }

    public double getBlockSize() {
        return blockSize;
    }

    public String getUnit() {
        return unit;
    }

    public String toString() {
        return label;
    }
}
