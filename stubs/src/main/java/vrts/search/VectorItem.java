// Stand-in for the desktop search library's choice item: the same as the host framework's
// vrts.ob.common.search.VectorItem, which does the work.
package vrts.search;

public class VectorItem extends vrts.ob.common.search.VectorItem {
    public VectorItem(String label, String value) {
        super(label, value);
    }
}
