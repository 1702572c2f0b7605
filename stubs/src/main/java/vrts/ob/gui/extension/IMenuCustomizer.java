// Stand-in for the desktop host framework's IMenuCustomizer (an extension's changes to the menu bar and
// popup of a selected object): the interface as the program implements it.
package vrts.ob.gui.extension;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

public interface IMenuCustomizer {
    void update(IData selected, JMenuBar menuBar);

    void updatePopupMenu(IData selected, JPopupMenu popup);
}
