// Stand-in for the desktop search library's type description: the same as the host framework's
// vrts.ob.common.search.SearchType, which does the work.
package vrts.search;

import java.util.Vector;

public class SearchType extends vrts.ob.common.search.SearchType {
    public SearchType(String label, String typeCode, Vector properties) {
        super(label, typeCode, properties);
    }
}
