// Stand-in for the desktop host framework's MultiSelectCustomizerAdapter (an extension's customizer of
// menus and tool bar for several selected objects): the members its subclasses override, doing nothing.
package vrts.ob.gui.extension;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

public class MultiSelectCustomizerAdapter implements ICustomize {
    public MultiSelectCustomizerAdapter() {
    }

    public void updateMenubar(Vector selected, JMenuBar menuBar) {
    }

    public void updatePopupMenu(Vector selected, JPopupMenu popup) {
    }

    public void updateToolbar(Vector selected, IToolBarArea toolBars) {
    }

    public void update(IData selected, Object target) {
    }
}
