package vrts.onegui.vm.menus;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item of the object views.
 */
public class VCheckBoxMenuItem extends JCheckBoxMenuItem {

    /**
     * @param text the item's text
     */
    public VCheckBoxMenuItem(String text) {
        super(text);
    }
}
