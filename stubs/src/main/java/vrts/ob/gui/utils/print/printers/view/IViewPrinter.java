// Stand-in for the desktop host framework's IViewPrinter: only the members this program calls.
package vrts.ob.gui.utils.print.printers.view;

import java.awt.Component;

import vrts.ob.gui.utils.print.IPrintable;

public interface IViewPrinter extends IPrintable {

    void setComponent(Component component);

    void setTitle(String title);
}
