/*
 * Registers volume-category actions for a node in the shared action-menu framework. addMenuItems
 * stores the node statically, and createMenuItems finds its disk groups and collects their
 * volumes. It then adds the global create-volume wizard action to the action and popup containers
 * and to the caller's list, plus an all-volumes view under the debug flag. setItemsEnabled then
 * enables the wizard and cleanup clears the static references.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VolumeCategoryActionMenuHelper
{
	/**
	 * Read by createMenuItems and setItemsEnabled, so it must be set by addMenuItems first;
	 * cleanup resets it to null.
	 */
	private static IData node;
	private static VolumeViewAction vvAction;

	public static void addMenuItems(IData node, List objectList)
	{
		VolumeCategoryActionMenuHelper.node = node;
		createMenuItems(objectList);
		setItemsEnabled();
	}

	public static void createMenuItems(List objectList)
	{
		try {
			Vector m_DGs = new Vector();
			Vector dgs = VxVmCommon.getObjects(node,Codes.vrts_vxvm_diskgroup);
				
			// With no disk groups nothing is registered and setItemsEnabled also finds none, so
			// the wizard action is left as it was.
			if ((dgs == null) || (dgs.size() <= 0)) {
				return;
			}
			m_DGs = VmObjectFactory.createDiskGroups(dgs);
			int dg_count=m_DGs.size(); 
			Vector volList=new Vector();

			for(int dc=0;dc<dg_count;dc++) {
				//Get the volumes.                                           
				VmDiskGroup vmdg = (VmDiskGroup)m_DGs.elementAt(dc);
				Vector vl=vmdg.getVolumes();
				int vl_count=vl.size();
				for(int vlc=0;vlc<vl_count;vlc++) {
					volList.addElement(vl.elementAt(vlc));
				}
			}

			if ((m_DGs == null) || (m_DGs.size() <=0)) {
				return;
			}

			VmDiskGroup vmdg = (VmDiskGroup)m_DGs.elementAt(0);
			VxVmEntryPoint.createVolumeWizardAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID")) );
			ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.ACTION_MENU");
			ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.POPUP_MENU");

			// The wizard action is a single shared object, so it is added only when absent,
			// keeping one entry per list on repeated calls.
			if (objectList.indexOf(VxVmEntryPoint.createVolumeWizardAction) == -1)
			    ActionMenuUtility.addAction(VxVmEntryPoint.createVolumeWizardAction, objectList, VxVmEntryPoint.createVolumeWizardAction.getClass().getName());
			VxVmCommon.getOSType(vmdg.getIData());
									
			if (Bug.DEBUGCJT) {
	   			vvAction = new VolumeViewAction(volList, VolumeViewAction.ALL_VOLUMES);
				ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.ACTION_MENU");
				ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.POPUP_MENU");
				ActionMenuUtility.addAction(vvAction, objectList, vvAction.getClass().getName());	
			}
		} catch (Exception e) {
			Bug.log("VolumeCategoryMenuFactory", e);
		}
	}    

	
	
	private static final void setItemsEnabled()  {
		Vector m_DGs = new Vector();
		Vector dgs = VxVmCommon.getObjects(node,Codes.vrts_vxvm_diskgroup);
                        
		// This only ever enables the action; when no disk groups exist its enabled state is not
		// changed here.
		if ((dgs != null) && (dgs.size() > 0) && (VxVmEntryPoint.createVolumeWizardAction != null)) {
			m_DGs = VmObjectFactory.createDiskGroups(dgs);

			if ((m_DGs != null) && (m_DGs.size() > 0)) {
				VxVmEntryPoint.createVolumeWizardAction.setEnabled(true);
			}
		}

		cleanup();
	}

	private static final void cleanup() {
		node = null;
		vvAction = null;
	}
}
