/*
 * Fills a popup menu with eight actions followed by a submenu holding four storage template
 * actions. Every action is built fresh on each popup from the data object and the parent frame
 * from Environment. The submenu title comes from the ST_MNGMT key of the allocator resource
 * bundle, which the constructor loads, so updatePopupMenu relies on construction having finished.
 * The menu bar is left unchanged.
 */
package vrts.salloc;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.actions.AddRemoveDiskAction;
import vrts.salloc.storagepool.actions.AssociateTemplateSetAction;
import vrts.salloc.storagepool.actions.DeleteStoragePoolAction;
import vrts.salloc.storagepool.actions.DisassociateTemplateSetAction;
import vrts.salloc.storagepool.actions.OrganizeDiskGroupAction;
import vrts.salloc.storagetemplate.actions.ActivateStorageTemplateAction;
import vrts.salloc.storagetemplate.actions.DeactivateStorageTemplateAction;
import vrts.salloc.storagetemplate.actions.InstallStorageTemplateAction;
import vrts.salloc.storagetemplate.actions.UnInstallStorageTemplateAction;
import vrts.salloc.volume.actions.ChangeVolumeLayoutAction;
import vrts.salloc.volume.actions.DeleteVolumeAction;
import vrts.salloc.volume.actions.ResizeVolumeAction;

/**
 *
 * IndependentModeMenu Customizer is a group of independent system actions,
 * placed on the popup menu together with a storage template submenu.
 *
 */

public class IndependentModeMenuCustomizer extends MenuCustomizerAdapter {


	/**
	 * Loaded in the constructor; updatePopupMenu reads the submenu title from it, so it must be
	 * set before any popup is built.
	 */
	private AllocatorResource bundle;
	private Environment envObject;	// environment object

	/**
	 * update method
	 */	

	public void update(IData dataObject, JMenuBar mb) {
	
	}

	/**
	 * No type check is made: every data object passed in gets the same eight actions and the
	 * submenu, in the order they are added below. Each call creates new action instances, so no
	 * action is shared between popups.
	 */
	public void updatePopupMenu(IData dataObject, JPopupMenu menu) {
		ResizeVolumeAction rvAction = new ResizeVolumeAction(dataObject, Environment.getParentFrame()); 
		ChangeVolumeLayoutAction chVolAction = new ChangeVolumeLayoutAction(dataObject, Environment.getParentFrame());
		DeleteVolumeAction delVolAction = new DeleteVolumeAction(dataObject, Environment.getParentFrame());
		DeleteStoragePoolAction delSPaction = new DeleteStoragePoolAction(dataObject, Environment.getParentFrame());
		AddRemoveDiskAction adRemDiskAction = new AddRemoveDiskAction(dataObject, Environment.getParentFrame());
		AssociateTemplateSetAction assTSetAction = new AssociateTemplateSetAction(dataObject, Environment.getParentFrame());
		DisassociateTemplateSetAction disAssTSetAction = new DisassociateTemplateSetAction(dataObject, Environment.getParentFrame());
		OrganizeDiskGroupAction organizeGroupAction = new OrganizeDiskGroupAction(dataObject, Environment.getParentFrame());

		// The submenu is filled with install, uninstall, activate and deactivate actions before it
		// is attached, and it is placed after the eight direct actions.
		JMenu topSTMenu = new JMenu(bundle.getString("ST_MNGMT"));
		InstallStorageTemplateAction installSTAction = new InstallStorageTemplateAction(dataObject, Environment.getParentFrame());
		UnInstallStorageTemplateAction unInstallSTAction = new UnInstallStorageTemplateAction(dataObject, Environment.getParentFrame());
		ActivateStorageTemplateAction activateSTAction = new ActivateStorageTemplateAction(dataObject, Environment.getParentFrame());
		DeactivateStorageTemplateAction deactivateSTAction = new DeactivateStorageTemplateAction(dataObject,Environment.getParentFrame());

		topSTMenu.add(installSTAction);
		topSTMenu.add(unInstallSTAction);
		topSTMenu.add(activateSTAction);
		topSTMenu.add(deactivateSTAction);

		//Insert all the items/submenus as required onto the menu
		menu.add(rvAction);
		menu.add(chVolAction);
		menu.add(delVolAction);
		menu.add(delSPaction);	
		menu.add(adRemDiskAction);
		menu.add(assTSetAction);
		menu.add(disAssTSetAction);
		menu.add(organizeGroupAction);
		menu.add(topSTMenu);

		return;
	}
	
	private final void initBundle() {
		this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}
	
	/**
	 * The bundle is loaded before anything else, so the submenu title is available to the first
	 * updatePopupMenu call.
	 */
	public IndependentModeMenuCustomizer(Environment envObject) {
		initBundle();
		this.envObject = envObject;
	}
}
