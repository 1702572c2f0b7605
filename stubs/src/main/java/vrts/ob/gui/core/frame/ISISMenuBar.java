// Stand-in for the desktop host framework's ISISMenuBar (the main window's menu bar): only the members
// this program calls.
package vrts.ob.gui.core.frame;

import javax.swing.JMenuBar;

import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;

/**
 * Keeps the customizer of the current multi-selection, so the host can let it update the menus.
 */
public class ISISMenuBar extends JMenuBar {
    private MultiSelectCustomizerAdapter multiSelectCustomizer;

    public void setMultiSelectCustomizer(MultiSelectCustomizerAdapter customizer) {
        this.multiSelectCustomizer = customizer;
    }

    /** Host side. */
    public MultiSelectCustomizerAdapter getMultiSelectCustomizer() {
        return multiSelectCustomizer;
    }
}
