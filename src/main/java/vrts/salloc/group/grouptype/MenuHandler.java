/*
 * Adds one manage-group-type action, created once per handler, to each popup menu after pointing
 * it at that popup's data object and the environment's parent frame.
 */
package vrts.salloc.group.grouptype;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;

public class MenuHandler extends MenuCustomizerAdapter {
	protected final Environment envObject;

	ManageGroupTypeAction manageAction;

	public void updatePopupMenu(IData data, JPopupMenu menu) {
		super.updatePopupMenu(data, menu);
		// Because the same action is reused, each popup retargets it to the latest data.
		manageAction.setData(data);
		manageAction.setParentFrame(Environment.getParentFrame());
		menu.add(manageAction);
	}

	private final void initFields() {
		manageAction = new ManageGroupTypeAction();
	}

	public MenuHandler(Environment envobject) {
		initFields();
		envObject = envobject;
	}
}
