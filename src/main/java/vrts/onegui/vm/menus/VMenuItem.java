package vrts.onegui.vm.menus;

import javax.swing.JMenuItem;

/**
 * Plain menu item of the object views.
 */
public class VMenuItem extends JMenuItem {

    /**
     * @param text the item's text
     */
    public VMenuItem(String text) {
        super(text);
    }
}
