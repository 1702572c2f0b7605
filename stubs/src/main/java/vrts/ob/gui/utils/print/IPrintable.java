// Stand-in for the desktop host framework's IPrintable (a view the host can print): only the members this
// program calls or implements.
package vrts.ob.gui.utils.print;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;

public interface IPrintable {

    boolean enablePrint();

    boolean enablePageSetup();

    Pageable getPrintDocument();

    ActionListener getPageSetupActionListener();

    ActionListener getPageSetupActionListener(Window owner);
}
