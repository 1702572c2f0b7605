// Stand-in for the desktop host framework's ISISMenuBar (the main window's menu bar): only the members
// this program calls.
package vrts.ob.gui.core.frame;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.ExtensionUtility;

/**
 * Keeps the customizer of the current multi-selection, so the host can let it update the menus.
 */
public class ISISMenuBar extends JMenuBar {
    private MultiSelectCustomizerAdapter multiSelectCustomizer;

    public void setMultiSelectCustomizer(MultiSelectCustomizerAdapter customizer) {
        this.multiSelectCustomizer = customizer;
    }

    /**
     * Host side: adds the File, Actions and Tools menus, with the identities ("FILE_MENU",
     * "ACTION_MENU", "TOOLS_MENU") the extensions' menu customizers look them up by.
     */
    public void addStandardMenus() {
        String[][] menus = { { "File", "FILE_MENU" }, { "Actions", "ACTION_MENU" }, { "Tools", "TOOLS_MENU" } };
        for (int i = 0; i < menus.length; i++) {
            JMenu m = new JMenu(menus[i][0]);
            ExtensionUtility.setIdentity(m, menus[i][1]);
            add(m);
        }
    }

    /** Host side. */
    public MultiSelectCustomizerAdapter getMultiSelectCustomizer() {
        return multiSelectCustomizer;
    }
}
