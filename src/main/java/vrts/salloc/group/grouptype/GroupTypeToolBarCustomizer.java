/*
 * Adds the manage-group-type action to the first toolbar of the given area each time update runs;
 * element 0 of the area's toolbars must exist and be a JToolBar.
 */
package vrts.salloc.group.grouptype;

import javax.swing.JToolBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

public class GroupTypeToolBarCustomizer extends ToolBarCustomizerAdapter {
	private Environment envObject;

	private ManageGroupTypeAction mngGrpAction;

	public void update(IData data, IToolBarArea toolBar) {
		JToolBar toolBars = (JToolBar) toolBar.getToolBars().elementAt(0);
		toolBars.add(mngGrpAction);
	}

	public GroupTypeToolBarCustomizer(Environment envObject,
			ManageGroupTypeAction mnggrpaction) {
		this.envObject = envObject;
		this.mngGrpAction = mnggrpaction;
	}
}
