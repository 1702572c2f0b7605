/*
 * Builds the Swing actions for a disk category node's action menu and popup menu, adding them to
 * the caller's list. The actions are: the shared create-volume wizard when the node has disk
 * groups, create disk group when uninitialized or free disks exist, scan disks when the first disk
 * group offers a DDL service, a disk view, and a volume view only when Bug.DEBUGCJT is set.
 * addMenuItems stores the node in a static field, createMenuItems reads it, and setItemsEnabled
 * ends with cleanup, which nulls it. Because all state is static, each call must complete before
 * the next node is handled.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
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

public class DiskCategoryActionMenuHelper {

    /**
     * Set by addMenuItems, read by the other methods, and reset to null by cleanup.
     */
    private static IData node; 
    private static DGCreateVolAction createVolumeAction;
    private static CreateDiskGroupAction createDGAction;
    private static ScanDisksAction scandisksAction;
    private static DiskDiskViewAction ddAction;
    private static VolumeViewAction vvAction;
      
    /**
     * createMenuItems must run before setItemsEnabled, because cleanup at its end nulls the node.
     * A failure while building is logged and swallowed, so the list can come back with only the
     * items added before it.
     */
    public static void addMenuItems(IData inode, List list) {
        node = inode;
        createMenuItems(list);
        setItemsEnabled();
   
    }

    private static final void createMenuItems(List list) {
    	try {
    		SeparatorAction separator = new SeparatorAction();
    	 	Vector diskgroups = new Vector();
			// With no disk group objects under the node, or none wrapped by the factory, the
			// create-volume item is left out.
			Vector dgObjects = VxVmCommon.getObjects( node, Codes.vrts_vxvm_diskgroup );
			if( dgObjects != null && dgObjects.size() > 0) {
				diskgroups = VmObjectFactory.createDiskGroups( dgObjects );
				if( diskgroups != null && diskgroups.size() > 0 ) {
					VmDiskGroup diskgroup = (VmDiskGroup)diskgroups.elementAt(0);
					// The wizard action is one shared instance from VxVmEntryPoint, so its
					// mnemonic and containers are set again on each call. The indexOf check stops
					// it from being added to the list twice.
					VxVmEntryPoint.createVolumeWizardAction.putValue(Action.MNEMONIC_KEY,
					                  new Integer( VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID")));
                    ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.ACTION_MENU");
                    ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.POPUP_MENU");
                    if (list.indexOf(VxVmEntryPoint.createVolumeWizardAction) == -1)
                        ActionMenuUtility.addAction(VxVmEntryPoint.createVolumeWizardAction, list,
          					   VxVmEntryPoint.createVolumeWizardAction.getClass().getName());
				}
			}
			
			Vector diskObjects = VxVmCommon.getObjects( node, Codes.vrts_vxvm_disk );
			if( diskObjects != null && diskObjects.size() > 0 ) {
			    // The candidates are uninitialized disks plus free disks, merged into the returned
			    // vector. For example, 2 uninitialized and 1 free disk give the action 3 disks,
			    // while 0 adds no item.
			    Vector vmdisks = VmObjectFactory.getUninitializedDisks(node);
			    vmdisks.addAll(VmObjectFactory.getFreeDisks(node));
			    if (vmdisks.size() > 0 ) {
   			      createDGAction = new CreateDiskGroupAction( vmdisks , false);
                      		      createDGAction.putValue(Action.MNEMONIC_KEY, 
                      			      	                    new Integer( VxVmCommon.resource.getMnemonic("CREATE_DISK_GROUP_ID")));
                                      ActionMenuUtility.addContainer(createDGAction, "ActionMenuConstants.ACTION_MENU");
                                      ActionMenuUtility.addContainer(createDGAction, "ActionMenuConstants.POPUP_MENU");
                                      ActionMenuUtility.addAction(createDGAction, list,
                                      			      	  createDGAction.getClass().getName());
                }
            }
	        // Disk groups are looked up again. Scan disks uses the DDL service of the first group
	        // only, and its leading separator is added only when that service exists.
	        Vector dgObjects2 = VxVmCommon.getObjects( node, Codes.vrts_vxvm_diskgroup );
		    if( dgObjects2 != null && dgObjects2.size() > 0){
			       Vector diskgroups2 = VmObjectFactory.createDiskGroups( dgObjects2 );
			       if( diskgroups2 != null && diskgroups2.size() > 0 ) {
			           VmDiskGroup diskgroup2 = (VmDiskGroup )diskgroups2.elementAt(0);
			           DdlService ddlService = diskgroup2.getDdlService( );
			          if( ddlService != null ) {
			              ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
                                      ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
                                      // The same SeparatorAction instance is registered for both
                                      // containers and appended each time a separator is needed.
                                      list.add(separator);
			              scandisksAction = new ScanDisksAction(ddlService, diskgroup2);
				      scandisksAction.putValue(Action.MNEMONIC_KEY, 
				                               new Integer( VxVmCommon.resource.getMnemonic("SCAN_DISKS_ID")));
                                      ActionMenuUtility.addContainer(scandisksAction, "ActionMenuConstants.ACTION_MENU");
                                      ActionMenuUtility.addContainer(scandisksAction, "ActionMenuConstants.POPUP_MENU");
                                      ActionMenuUtility.addAction(scandisksAction, list,
					                          scandisksAction.getClass().getName());
			          }
		          }
		      }
		      // This separator before the view actions is added in every case that reaches this
		      // point.
		      ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
                      ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
                      list.add(separator);
             
               Vector diskList = new Vector();
               try {
                       // Disks are taken from the node's parent container, not from the node. On
                       // InvalidTypeException, diskList keeps whatever was added before the error,
                       // possibly nothing, and the disk view is still added.
                       Vector diskObjects2 = node.getParentContainer().getObjects(Codes.vrts_vxvm_disk);
                       int iSize = diskObjects2.size();
                       for (int i = 0; i < iSize; i++)
                          diskList.add(new VmDisk((IData)diskObjects2.elementAt(i)));
                } catch (InvalidTypeException ite) {
                     Bug.log("DiskCategoryMenuFactory", ite);
                    }
                    ddAction = new DiskDiskViewAction(diskList);
	            ddAction.putValue(Action.MNEMONIC_KEY, 
	            		              new Integer( VxVmCommon.resource.getMnemonic("DISK_VIEW_ID")));
                    ActionMenuUtility.addContainer(ddAction, "ActionMenuConstants.ACTION_MENU");
                    ActionMenuUtility.addContainer(ddAction, "ActionMenuConstants.POPUP_MENU");
                    ActionMenuUtility.addAction(ddAction, list,
                    	                        ddAction.getClass().getName());
                    
                    // The volume view is offered only when the Bug.DEBUGCJT flag is set.
                    if (Bug.DEBUGCJT) {
                        vvAction = new VolumeViewAction(diskList);
        	            vvAction.putValue(Action.MNEMONIC_KEY, 
				                      new Integer( VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID")));
                        ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.ACTION_MENU");
                        ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.POPUP_MENU");
                        ActionMenuUtility.addAction(vvAction, list, 
        	               		                vvAction.getClass().getName());
         	    }
    	} catch( Exception e ) {
    		Bug.log( "DiskCategoryMenuFactory", e );
    	}
    }
       	   
    /**
     * Only acts when createVolumeAction is non-null and disk groups exist. It enables the action
     * when wrapping gives at least one group and disables it when wrapping gives null or empty.
     * cleanup runs afterwards either way.
     */
    private static final void setItemsEnabled() {
    	
    	Vector diskgroups = new Vector();
		Vector dgObjects = VxVmCommon.getObjects( node, Codes.vrts_vxvm_diskgroup );
        	if( dgObjects != null && dgObjects.size() > 0 ) {
        		diskgroups = VmObjectFactory.createDiskGroups( dgObjects );
            	if( createVolumeAction != null ) {
            		if( diskgroups != null && diskgroups.size() > 0 ) {
                		createVolumeAction.setEnabled( true );
                	}
                	else {
                	    createVolumeAction.setEnabled( false );
                	}
            	}
        	}
		cleanup();
    }
    
    /**
     * Drops the references to the node and the listed actions so they are not held between menu
     * builds.
     */
    private static final void cleanup() {
    	node = null;
    	ddAction = null;
        createVolumeAction = null;
        vvAction = null;
        createDGAction = null;
    }
}
