// Stand-in for the desktop host framework's MenuCustomizerAdapter: IMenuCustomizer changing nothing.
package vrts.ob.gui.extension;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

public class MenuCustomizerAdapter implements IMenuCustomizer {
    public MenuCustomizerAdapter() {
    }

    public void update(IData selected, JMenuBar menuBar) {
    }

    public void updatePopupMenu(IData selected, JPopupMenu popup) {
    }
}
