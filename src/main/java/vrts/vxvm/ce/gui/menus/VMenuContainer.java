package vrts.vxvm.ce.gui.menus;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Lets the menu factories fill a menu bar menu and a popup menu with the same code: each call goes
 * to whichever of the two this container wraps.
 */
public class VMenuContainer
{
    private JMenu menu;
    private JPopupMenu popup;

    public VMenuContainer(JMenu menu)
    {
        this.menu = menu;
    }

    public VMenuContainer(JPopupMenu popup)
    {
        this.popup = popup;
    }

    /**
     * Adds an item for the action and returns it.
     */
    public JMenuItem add(Action action)
    {
        if (menu != null)
            return menu.add(action);
        return popup.add(action);
    }

    /**
     * Adds a submenu and returns it.
     */
    public JMenuItem add(JMenu submenu)
    {
        if (menu != null)
            return menu.add(submenu);
        return popup.add(submenu);
    }

    public void addSeparator()
    {
        if (menu != null)
            menu.addSeparator();
        else
            popup.addSeparator();
    }
}
