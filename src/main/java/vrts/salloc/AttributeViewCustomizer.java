/*
 * Adds the manage attributes action to the popup menu and menu bar of multi-select views when the
 * first selected object has type vrts_vxvm_disk. The action is looked up in the shared map by that
 * object's parent container, and the whole selection is set on it.
 */
package vrts.salloc;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.salloc.annotation.ManageAttributesActionMap;
import vrts.salloc.annotation.actions.ManageAttributesAction;

/**
 *	AttributeViewCustomizer i.e. this class gets alloted to
 *  multi-select views. It has the customize methods which 
 *  gets called automatically and places the menu items
 *  accordingly through the viewcustomizer.
 *
 */

public class AttributeViewCustomizer extends MultiSelectCustomizerAdapter {
	
	private ManageAttributesActionMap mngAttrActionMap;
	private Environment envObject;

	/**
	 * Only the first element decides the type and the container, so a mixed selection is judged by
	 * its first object. A null or empty selection adds nothing, and so does a container with no
	 * action in the map.
	 */
	public void updatePopupMenu(Vector selection, JPopupMenu menu) {
		if(selection == null || selection.size() == 0) {
			return;
		}
		IData tmpData = (IData) selection.elementAt(0);
		if(tmpData.getType().equals("vrts_vxvm_disk")) {
			ManageAttributesAction mngAttrAction = (ManageAttributesAction)mngAttrActionMap.get(tmpData.getParentContainer());
			if(mngAttrAction == null) {
				return;
			}
			menu.addSeparator();
			menu.add(mngAttrAction);
			mngAttrAction.setSelectedObjects(selection);
		} else {
			return;
		}
	}
	public void updateMenubar(Vector selection, JMenuBar mb) {
		// The separator goes onto the menu at index 2 before the selection is checked, so it is
		// added even when the selection is empty.
		JMenu topMenu = mb.getMenu(2);
		topMenu.addSeparator();
		if(selection == null || selection.size() == 0) {
			return;
		}
		IData tmpData = (IData) selection.elementAt(0);
		if(tmpData.getType().equals("vrts_vxvm_disk")) {
			ManageAttributesAction mngAttrAction = (ManageAttributesAction)mngAttrActionMap.get(tmpData.getParentContainer());
			if(mngAttrAction == null) {
				return;
			}
			topMenu.addSeparator();
			topMenu.add(mngAttrAction);
			mngAttrAction.setSelectedObjects(selection);
		} else {
			return;
		}
	}
	public AttributeViewCustomizer (Environment env, ManageAttributesActionMap mngAttrActionMap ) {
		envObject = env;
		this.mngAttrActionMap = mngAttrActionMap;
	}
}
