package vrts.vxfs.ce;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;

/**
 * Main menu customizer of the extension. The file system actions reach the menus through the
 * action menu adapters, so the menu bar and popup menus are left as the host builds them.
 */
public class FSMenuCustomizer extends MenuCustomizerAdapter {

	public void update(IData selected, JMenuBar menuBar) {
	}

	public void updatePopupMenu(IData selected, JPopupMenu popup) {
	}

	public FSMenuCustomizer() {
	}
}
