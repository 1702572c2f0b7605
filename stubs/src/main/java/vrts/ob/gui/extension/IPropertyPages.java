// Stand-in for the desktop host framework's IPropertyPages (the pages of the host's properties dialog):
// the interface as the program calls it.
package vrts.ob.gui.extension;

import java.util.Enumeration;

import vrts.ob.gui.widgets.property.IPropertyPage;

public interface IPropertyPages {
    void addPropertyPage(IPropertyPage page);

    void insertPropertyPage(IPropertyPage page, int index);

    void removePropertyPage(IPropertyPage page);

    Enumeration getPropertyPages();
}
