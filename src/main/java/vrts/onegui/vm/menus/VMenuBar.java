package vrts.onegui.vm.menus;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Menu bar whose help menu stands at the right end.
 */
public class VMenuBar extends JMenuBar {

    private JMenu helpMenu = null;
    private Component glue = null;

    public VMenuBar() {
        super();
    }

    /**
     * Puts the help menu at the right end of the bar, replacing an earlier one.
     * @param menu the help menu
     */
    public void setHelpMenu(JMenu menu) {
        if (helpMenu != null) {
            remove(helpMenu);
        }
        if (glue == null || glue.getParent() != this) {
            glue = Box.createHorizontalGlue();
            add(glue);
        }
        helpMenu = menu;
        if (menu != null) {
            add(menu);
        }
        revalidate();
    }

    /**
     * @return the help menu, or null
     */
    public JMenu getHelpMenu() {
        return helpMenu;
    }

    public void removeAll() {
        super.removeAll();
        helpMenu = null;
        glue = null;
    }
}
