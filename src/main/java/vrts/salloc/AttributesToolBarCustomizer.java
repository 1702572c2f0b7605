package vrts.salloc;

import javax.swing.JToolBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;
import vrts.salloc.annotation.ManageAttributesActionMap;
import vrts.salloc.annotation.actions.ManageAttributesAction;

/**
 *	AttributesToolBarCustomizer i.e. it adds the manage attributes action,
 *	looked up by the parent container of the selected data object,
 *	to the first toolbar.
 *
 */



public class AttributesToolBarCustomizer extends ToolBarCustomizerAdapter {
	
	private Environment envObject;
	private ManageAttributesActionMap mngAttrActionMap;

	/**
	 * update method gets called when the toolbar is to be changed
	 * inherited method
	 */

	public void update(IData dataObject, IToolBarArea IMenubar) {
		// Without an action for the parent container, the toolbars stay unchanged.
		Object action = mngAttrActionMap.get(dataObject.getParentContainer());
		ManageAttributesAction mngAttrAction = null;
		if(action != null) {
			mngAttrAction = (ManageAttributesAction)action;
			// The action always goes on the first toolbar of the area. elementAt(0) throws if the
			// area holds no toolbars.
			JToolBar tmpToolBar = (JToolBar) IMenubar.getToolBars().elementAt(0);
			tmpToolBar.add(mngAttrAction);
		}
	}
	
	public AttributesToolBarCustomizer (Environment env, ManageAttributesActionMap mngAttrActionMap) {
		envObject = env;
		this.mngAttrActionMap = mngAttrActionMap;
	}

}
