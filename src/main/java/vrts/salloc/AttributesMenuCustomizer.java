/*
 * Adds the manage attributes action to the action menu and popup menu for a single data object,
 * looking it up in the shared map by the object's parent container; with no entry, nothing is
 * added. The action goes in when the object is a generic group whose type code from
 * AllocatorHelper is 1, or when its type is vrts_vxvm_disk. In the disk case the action's
 * selection is set to that object. Each added item is tagged with the action's class name, and the
 * last item added is kept in mngAttrMenuItem.
 */
package vrts.salloc;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;
import vrts.salloc.annotation.ManageAttributesActionMap;
import vrts.salloc.annotation.actions.ManageAttributesAction;
import vrts.salloc.common.AllocatorHelper;

/**
 *	AttributesMenuCustomizer i.e. it adds the manage attributes action,
 *	looked up by the parent container of the selected data object,
 *	to the action menu and the popup menu of disk groups and disks.
 *
 */

public class AttributesMenuCustomizer extends MenuCustomizerAdapter {
	
	private Environment envObject;
	private ManageAttributesActionMap mngAttrActionMap;
	private JMenuItem mngAttrMenuItem = null;


	/**
	 * update method gets called when menubar is to be changed
	 * inherited method
	 */

	public void update(IData dataObject, JMenuBar mb) {
		Object action = mngAttrActionMap.get(dataObject.getParentContainer());
		ManageAttributesAction mngAttrAction = null;
		if(action != null) {
			mngAttrAction = (ManageAttributesAction)action;
			// The item found under "ACTION_MENU" must be a JMenu; otherwise the menu bar is left
			// unchanged, before any separator is added.
			JMenuItem tmpMI = MenuUtility.getMenuItem(mb, "ACTION_MENU");
			if(!(tmpMI instanceof JMenu)) {
				return;
			}
			JMenu parentAmrp = (JMenu)tmpMI;
			parentAmrp.addSeparator();
			if(AllocatorHelper.isGenericType(dataObject)) {
				// Only code 1 adds an item; case 1 falls into default, which just breaks, so any
				// other code adds nothing.
				switch(AllocatorHelper.getTypeofGenericGroup(dataObject)) {
					case 1 :
						mngAttrMenuItem = parentAmrp.add(mngAttrAction);
						AllocatorHelper.setIdentity(mngAttrMenuItem, mngAttrAction.getClass().getName());
					default :
						break;
					}
				}
			if(dataObject.getType().equals("vrts_vxvm_disk")) {
				parentAmrp.addSeparator();
				mngAttrMenuItem = parentAmrp.add(mngAttrAction);
				AllocatorHelper.setIdentity(mngAttrMenuItem, mngAttrAction.getClass().getName());
				// The action is given a one-element selection holding only this object.
				Vector tmpVec = new Vector();
				tmpVec.add(dataObject);
				mngAttrAction.setSelectedObjects(tmpVec);
			}
		}
	}
	/**
	 * updatePopupMenu method gets called when popup is called
	 * inherited method 
	 *
	 */
	public void updatePopupMenu(IData dataObject, JPopupMenu menu) {
		Object action = mngAttrActionMap.get(dataObject.getParentContainer());
		ManageAttributesAction mngAttrAction = null;
		if(action != null) {
			mngAttrAction = (ManageAttributesAction)action;
			// Unlike update, no separator comes before the generic-group item on the popup; the
			// disk item gets its own separator below.
			if(AllocatorHelper.isGenericType(dataObject)) {
				switch(AllocatorHelper.getTypeofGenericGroup(dataObject)) {
					case 1 :
					mngAttrMenuItem = menu.add(mngAttrAction);
					AllocatorHelper.setIdentity(mngAttrMenuItem, mngAttrAction.getClass().getName());
					default :
					break;
				}
			}

			if(dataObject.getType().equals("vrts_vxvm_disk")) {
				menu.addSeparator();
				mngAttrMenuItem = menu.add(mngAttrAction);
				AllocatorHelper.setIdentity(mngAttrMenuItem, mngAttrAction.getClass().getName());
				Vector tmpVec = new Vector();
				tmpVec.add(dataObject);
				mngAttrAction.setSelectedObjects(tmpVec);
			}
		}
	}
	
	public AttributesMenuCustomizer (Environment env, ManageAttributesActionMap mngAttrActionMap) {
		envObject = env;
		this.mngAttrActionMap = mngAttrActionMap;
	}


}
