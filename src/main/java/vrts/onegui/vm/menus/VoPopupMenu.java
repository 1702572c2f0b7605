package vrts.onegui.vm.menus;

import javax.swing.JPopupMenu;

/**
 * Popup menu of the object views.
 */
public class VoPopupMenu extends JPopupMenu {

    public VoPopupMenu() {
        super();
    }

    /**
     * @param label the menu's title
     */
    public VoPopupMenu(String label) {
        super(label);
    }
}
