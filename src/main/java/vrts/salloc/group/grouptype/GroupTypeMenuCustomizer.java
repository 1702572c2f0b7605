/*
 * Adds the manage-group-type action, after a separator, to the menu at index 1 of the menu bar
 * each time update runs; popup menus are left unchanged.
 */
package vrts.salloc.group.grouptype;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;

public class GroupTypeMenuCustomizer extends MenuCustomizerAdapter {
	private Environment envObject;

	private ManageGroupTypeAction mngGrpAction;

	public void update(IData data, JMenuBar menu) {
		JMenu serviceMenu = menu.getMenu(1);
		// Each call appends again, so repeated updates on one bar add another separator and entry.
		serviceMenu.addSeparator();
		serviceMenu.add(mngGrpAction);
	}

	public void updatePopupMenu(IData data, JPopupMenu menu) {
	}

	public GroupTypeMenuCustomizer(Environment envObject,
			ManageGroupTypeAction mnggrpaction) {
		this.envObject = envObject;
		this.mngGrpAction = mnggrpaction;
	}
}
