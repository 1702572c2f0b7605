/*
 * Fills a JMenu or JPopupMenu for a disk category node through a VMenuContainer. It adds create
 * volume for the first disk group, create disk group for uninitialized plus free disks, scan disks
 * when a DDL service exists, a disk view, and a debug-only volume view. Each item is tagged with
 * its action's class name through VxVmCommon.setIdentity. Mnemonics are set only for the menu-bar
 * form. Like the action helper, it keeps the node and items in static fields that setItemsEnabled
 * clears through cleanup.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.ScanDisksAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskCategoryMenuFactory {
	
	private static IData node; 
	/**
	 * Items returned by container.add, kept so that setItemsEnabled can adjust create_volume
	 * afterwards.
	 */
	private static JMenuItem 
			diskview, 
			volumeview,
			create_volume,
			newdg, 
	        scandisks;
    /**
     * True for the popup form, where the mnemonic setup for each item is skipped.
     */
    private static boolean bPopup;

    /**
     * Menu-bar entry point: clears bPopup so items get mnemonics, builds the items, then enables
     * them and cleans up.
     */
    public static void addMenuItems( JMenu menu, IData treenode ) {
    	node = treenode;
    	bPopup = false;
		VMenuContainer container = new VMenuContainer(menu);
        createItems( container );
        setItemsEnabled();
   
    }

    /**
     * Popup entry point. It is identical to the menu-bar form except that bPopup is true.
     */
    public static void addMenuItems( JPopupMenu menu, IData treenode ) {
    	node = treenode;
    	bPopup = true;
		VMenuContainer container = new VMenuContainer(menu);
        createItems( container );
        setItemsEnabled();
   
    }

    private static final void createItems( VMenuContainer container ) {
    	try {
	 	Vector diskgroups = new Vector();
		Vector dgObjects = VxVmCommon.getObjects( node, Codes.vrts_vxvm_diskgroup );
		if( dgObjects != null && dgObjects.size() > 0) {
			diskgroups = VmObjectFactory.createDiskGroups( dgObjects );
			if( diskgroups != null && diskgroups.size() > 0 ) {
				VmDiskGroup diskgroup = (VmDiskGroup)diskgroups.elementAt(0);
				// The create-volume action is bound to the first disk group the factory returns.
				// With no groups, no item is created and create_volume stays null.
				DGCreateVolAction action = new DGCreateVolAction(diskgroup);
                	create_volume =  container.add(action);
                	if( !bPopup) MnemonicUtil.setMnemonicToControl( 
                			VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"), create_volume);
                	VxVmCommon.setIdentity(create_volume, action.getClass().getName());
			}
		}
		
		Vector diskobjects = VxVmCommon.getObjects( node, Codes.vrts_vxvm_disk );
		if( diskobjects != null && diskobjects.size() > 0 ) {
			// Uninitialized and free disks are merged into one vector. Only a non-empty result
			// adds the create-disk-group item.
			Vector vmdisks = VmObjectFactory.getUninitializedDisks( node );
                vmdisks.addAll ( VmObjectFactory.getFreeDisks(node) );
			if (vmdisks.size() > 0 ) {
		            CreateDiskGroupAction action = new CreateDiskGroupAction( vmdisks, false);
			     newdg = container.add( action );
			     if( !bPopup) MnemonicUtil.setMnemonicToControl( 
			              VxVmCommon.resource.getMnemonic("CREATE_DISK_GROUP_ID"), newdg);
        	         VxVmCommon.setIdentity(newdg, action.getClass().getName());
                 }
             }
            Vector dgObjects2 = VxVmCommon.getObjects( node, Codes.vrts_vxvm_diskgroup );
		    if( dgObjects2 != null && dgObjects2.size() > 0){
			       Vector diskgroups2 = VmObjectFactory.createDiskGroups( dgObjects2 );
			       if( diskgroups2 != null && diskgroups2.size() > 0 ) {
			           VmDiskGroup diskgroup2 = (VmDiskGroup )diskgroups2.elementAt(0);
			           DdlService ddlService = diskgroup2.getDdlService( );
			           // The separator and the scan-disks item appear together, only when the
			           // first disk group has a DDL service.
			           if( ddlService != null ) {
			              container.addSeparator();
				      ScanDisksAction action = new ScanDisksAction(ddlService, diskgroup2);
				      scandisks =  container.add( action );
				      if( !bPopup) MnemonicUtil.setMnemonicToControl( 
				    		  VxVmCommon.resource.getMnemonic("SCAN_DISKS_ID"), scandisks);
        			      VxVmCommon.setIdentity(scandisks, action.getClass().getName());
				   }
		           }
		     }
             
             container.addSeparator();
             Vector diskList = new Vector();
             try {
                     // Disks come from the parent container. An InvalidTypeException is logged,
                     // and the disk view is still added with whatever disks were collected.
                     Vector diskObjects2 = node.getParentContainer().getObjects(Codes.vrts_vxvm_disk);
                     int iSize = diskObjects2.size();
                     for (int i = 0; i < iSize; i++)
                          diskList.add(new VmDisk((IData)diskObjects2.elementAt(i)));
                } catch (InvalidTypeException ite) {
                     Bug.log("DiskCategoryMenuFactory", ite);
                }
			// The disk view and volume view items get no mnemonic in either menu form.
			DiskDiskViewAction action = new DiskDiskViewAction(diskList);
                diskview = container.add( action );
                VxVmCommon.setIdentity(diskview, action.getClass().getName());
                if (Bug.DEBUGCJT) {
                  VolumeViewAction volViewAction = new VolumeViewAction(diskList);
                  volumeview = container.add(volViewAction);
                  VxVmCommon.setIdentity(volumeview, volViewAction.getClass().getName());
                }
    	} catch( Exception e ) {
    		Bug.log( "DiskCategoryMenuFactory", e );
    	}
    }
        
        	   
    /**
     * create_volume is touched only when disk group objects exist and the item was created. With
     * no disk groups, it keeps the state it was created with.
     */
    private static final void setItemsEnabled() {
    	
    	Vector diskgroups = new Vector();
	Vector dgObjects = VxVmCommon.getObjects( node, Codes.vrts_vxvm_diskgroup );
        if( dgObjects != null && dgObjects.size() > 0 ) {
            diskgroups = VmObjectFactory.createDiskGroups( dgObjects );
            if( create_volume != null ) {
            	if( diskgroups != null && diskgroups.size() > 0 ) {
                     create_volume.setEnabled( true );
                }
                else {
                     create_volume.setEnabled( false );
                }
            }
        }
	cleanup();
    }
    
    /**
     * Nulls the node and the stored items so nothing from this build is kept for the next one.
     */
    private static final void cleanup() {
    	node = null;
    	diskview = null;
        create_volume = null;
        volumeview = null;
        newdg = null;
    }
}
