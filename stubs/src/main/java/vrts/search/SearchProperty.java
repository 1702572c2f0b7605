// Stand-in for the desktop search library's property description: the same as the host framework's
// vrts.ob.common.search.SearchProperty, which does the work.
package vrts.search;

import java.util.Vector;

public class SearchProperty extends vrts.ob.common.search.SearchProperty {
    public SearchProperty(String label, String attribute, int kind) {
        super(label, attribute, kind);
    }

    public SearchProperty(String label, String attribute, String queryClause, int kind) {
        super(label, attribute, queryClause, kind);
    }

    public SearchProperty(String label, String attribute, Vector items, int kind) {
        super(label, attribute, items, kind);
    }

    public SearchProperty(String label, String attribute, double blockSize, String unit, int kind) {
        super(label, attribute, blockSize, unit, kind);
    }
}
