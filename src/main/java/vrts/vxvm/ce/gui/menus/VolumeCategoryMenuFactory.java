/*
 * Fills a Swing menu or popup menu with volume-category items for a node. Each addMenuItems
 * overload stores the node and a popup flag in static fields. createItems then looks up the node's
 * disk groups, collects their volumes and adds a create-volume item bound to the first disk group,
 * plus an all-volumes view under the debug flag. setItemsEnabled then enables the create item and
 * cleanup clears the statics, so one menu is built at a time.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VolumeCategoryMenuFactory{
    
    private static IData node;
    private static JMenuItem diskview;
    private static JMenuItem volumeview;
    private static JMenuItem create_volume;
    /**
     * True for popups, where keyboard mnemonics are not applied to the items.
     */
    private static boolean bPopup;    

    public static void addMenuItems(JMenu menu, IData node){
	VolumeCategoryMenuFactory.node = node;
	bPopup = false;
	VMenuContainer menuContainer = new VMenuContainer(menu);
	createItems(menuContainer);
	setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, IData node){
	VolumeCategoryMenuFactory.node = node;
        bPopup = true;
	VMenuContainer menuContainer = new VMenuContainer(menu);
	createItems(menuContainer);
	setItemsEnabled();
    }

    private static final void createItems(VMenuContainer menu){
      try {		
	Vector m_DGs = new Vector();
	Vector dgs = VxVmCommon.getObjects(node,Codes.vrts_vxvm_diskgroup);
	DGCreateVolAction crVolAc;
        VmDiskGroup vmdg;			
	// No disk groups: no items are added, create_volume stays null and setItemsEnabled skips
	// enabling.
	if ((dgs == null) || (dgs.size() <= 0)) {
	    return;
	}
	m_DGs = VmObjectFactory.createDiskGroups(dgs);

	int dg_count=m_DGs.size(); 
	Vector volList=new Vector();

	for(int dc=0;dc<dg_count;dc++) {
	    //Get the volumes.                                           
	    VmDiskGroup m_vmdg = (VmDiskGroup)m_DGs.elementAt(dc);
	    Vector vl=m_vmdg.getVolumes();
	    int vl_count=vl.size();
	    for(int vlc=0;vlc<vl_count;vlc++) {
		volList.addElement(vl.elementAt(vlc));
	    }
	}

	if ((m_DGs == null) || (m_DGs.size() <=0)) {
	    return;
	}

	// With several disk groups, the create-volume action targets only the first one returned by
	// the factory.
	vmdg = (VmDiskGroup)m_DGs.elementAt(0);
	crVolAc = new DGCreateVolAction(vmdg); 
	create_volume = menu.add(crVolAc);
	if(!bPopup){
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"),create_volume);
	}
	VxVmCommon.setIdentity(create_volume,crVolAc.getClass().getName());
	
	VxVmCommon.getOSType(vmdg.getIData());
									
	if (Bug.DEBUGCJT) {
	    VolumeViewAction vvAction = new VolumeViewAction(volList, VolumeViewAction.ALL_VOLUMES);
	    volumeview = menu.add(vvAction);
	    if(!bPopup){
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"),volumeview);
	    }
	    VxVmCommon.setIdentity(volumeview,vvAction.getClass().getName());
	}

      }catch(Exception e) {
	  // Any failure is logged; items already added stay in the menu and enablement still runs.
	  Bug.log("VolumeCategoryMenuFactory" , e);
      }
    }    


    private static final void setItemsEnabled(){        
	Vector m_DGs = new Vector();
	Vector dgs = VxVmCommon.getObjects(node,Codes.vrts_vxvm_diskgroup);
                        
	// Enablement only turns the item on; the disk groups are re-read rather than reused from
	// createItems.
	if ((dgs != null) && (dgs.size() > 0) && (create_volume != null)) {
	    m_DGs = VmObjectFactory.createDiskGroups(dgs);

	    if ((m_DGs != null) && (m_DGs.size() > 0)) {
		create_volume.setEnabled(true);
	    }
	}

	cleanup();
    }

    private static final void cleanup() {
	node = null;
    	diskview= null;
    	volumeview= null;
    	create_volume= null;
    }
}
