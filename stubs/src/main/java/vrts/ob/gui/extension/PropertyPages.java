// Stand-in (host side) for the desktop host framework's property page list: the IPropertyPages a host
// hands to updatePropertyPages. Not named by the program.
package vrts.ob.gui.extension;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.gui.widgets.property.IPropertyPage;

/** The pages in order; insert positions past the end append. */
public class PropertyPages implements IPropertyPages {
    private final Vector pages = new Vector();

    public synchronized void addPropertyPage(IPropertyPage page) {
        if (page != null && !pages.contains(page)) {
            pages.addElement(page);
        }
    }

    public synchronized void insertPropertyPage(IPropertyPage page, int index) {
        if (page == null || pages.contains(page)) {
            return;
        }
        pages.insertElementAt(page, Math.max(0, Math.min(index, pages.size())));
    }

    public synchronized void removePropertyPage(IPropertyPage page) {
        pages.removeElement(page);
    }

    public synchronized Enumeration getPropertyPages() {
        return ((Vector) pages.clone()).elements();
    }

    public synchronized int size() {
        return pages.size();
    }
}
