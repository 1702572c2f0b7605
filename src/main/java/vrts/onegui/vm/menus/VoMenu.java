package vrts.onegui.vm.menus;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;

import vrts.onegui.vm.util.VCleanup;

/**
 * Menu of the object views. Subclasses fill it with actions and drop their listeners in
 * cleanup().
 */
public class VoMenu extends JMenu implements VCleanup {

    /**
     * @param title the menu's text
     */
    public VoMenu(String title) {
        super(title);
    }

    /**
     * Adds a check box item showing the action's name and icon. The caller registers the action
     * as the item's listener.
     * @param a the action
     * @return the new item
     */
    public VCheckBoxMenuItem addCheckBox(Action a) {
        VCheckBoxMenuItem item = new VCheckBoxMenuItem((String)a.getValue(Action.NAME));
        Icon icon = (Icon)a.getValue(Action.SMALL_ICON);
        if (icon != null) {
            item.setIcon(icon);
        }
        item.setEnabled(a.isEnabled());
        add(item);
        return item;
    }

    /**
     * Removes the items; subclasses also drop their listeners.
     */
    public void cleanup() {
        removeAll();
    }
}
