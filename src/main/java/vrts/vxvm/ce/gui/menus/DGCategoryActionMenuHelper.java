/*
 * Appends disk-group category actions to a caller-supplied action list, based on what the static
 * node holds. When the node yields disk groups, createMenuItems adds a separator, the shared
 * create-volume wizard action, a multi-volume action for the first disk group and a mixed-snapshot
 * action. When the node holds disks with uninitialized or free ones, it adds a create-disk-group
 * action over those disks. setItemsEnabled then re-queries the disk groups to set the wizard and
 * snapshot actions' enabled state, and cleanup clears the statics. Call order matters because
 * setItemsEnabled reads the node and mssAction left by createMenuItems.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.MixedSnapShotAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

// does not subclass BaseMenuFactory
public class DGCategoryActionMenuHelper {
        
    private static IData node;
    
    private static DGCreateMultiVolAction multiVolAction;
      
    private static CreateDiskGroupAction createDGAction;   
    private static MixedSnapShotAction mssAction;
    
    public static void addMenuItems(IData _node, List actionsList) {
        node = _node;
        createMenuItems(actionsList);
        setItemsEnabled();
    }    
    
    private static final void createMenuItems(List actionsList) {
        try {
            Vector nodeList = new Vector();
            // Disk group objects are looked up under the node by the vrts_vxvm_diskgroup code; a
            // null or an empty result skips the whole disk-group block.
            Vector vrts_vxvm_diskgroup = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
            if (vrts_vxvm_diskgroup != null && vrts_vxvm_diskgroup.size() > 0) {
                Vector dg = VmObjectFactory.createDiskGroups(vrts_vxvm_diskgroup);
                if (dg != null && dg.size() > 0) {
                    // Only the first disk group feeds the multi-volume action.
                    VmDiskGroup dgChosen = (VmDiskGroup)dg.elementAt(0);
                    
                    // add separator
                    SeparatorAction sep = new SeparatorAction();
                    // This separator is registered only for the action menu, not the popup menu.
                    ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
                    actionsList.add(sep);
                    
                    // createVolumeWizardAction is a static shared through VxVmEntryPoint. Its
                    // mnemonic and containers are reapplied to the same object on every call, and
                    // a reused list could already hold it.
                    VxVmEntryPoint.createVolumeWizardAction.putValue("MnemonicKey", 
                        new Integer(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID")));
                    ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.ACTION_MENU");
                    ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.POPUP_MENU");
                    if (actionsList.indexOf(VxVmEntryPoint.createVolumeWizardAction) == -1) {
                        // only add the Action once 
                        ActionMenuUtility.addAction(VxVmEntryPoint.createVolumeWizardAction, actionsList, VxVmEntryPoint.createVolumeWizardAction.getClass().getName());
                    }
                    multiVolAction = new DGCreateMultiVolAction(dgChosen, false);    
                    multiVolAction.putValue("MnemonicKey", 
                        new Integer(VxVmCommon.resource.getMnemonic("CREATE_MULTI_VOLUME_ID")));
                    ActionMenuUtility.addContainer(multiVolAction, "ActionMenuConstants.ACTION_MENU");
                    ActionMenuUtility.addContainer(multiVolAction, "ActionMenuConstants.POPUP_MENU");
                    ActionMenuUtility.addAction(multiVolAction, actionsList, multiVolAction.getClass().getName());
                    mssAction = new MixedSnapShotAction();
                    ActionMenuUtility.addContainer(mssAction, "ActionMenuConstants.ACTION_MENU");
                    ActionMenuUtility.addContainer(mssAction, "ActionMenuConstants.POPUP_MENU");
                    ActionMenuUtility.addAction(mssAction, actionsList, mssAction.getClass().getName());                    
                }
            }

            Vector vrts_vxvm_disk = VxVmCommon.getObjects(node, Codes.vrts_vxvm_disk);
            if (vrts_vxvm_disk != null && vrts_vxvm_disk.size() > 0) {
                // The uninitialized disks come first, and the free disks are appended to the same
                // vector. For example, one uninitialized and two free disks give a three-disk
                // create-disk-group action.
                Vector freeDisks = VmObjectFactory.getUninitializedDisks(node);
                freeDisks.addAll(VmObjectFactory.getFreeDisks(node));
                if (freeDisks.size() > 0) {
                    createDGAction = new CreateDiskGroupAction(freeDisks, false);
                    createDGAction.putValue("MnemonicKey", 
                        new Integer(VxVmCommon.resource.getMnemonic("CREATE_DISK_GROUP_ID")));
                    ActionMenuUtility.addContainer(createDGAction, "ActionMenuConstants.ACTION_MENU");
                    ActionMenuUtility.addContainer(createDGAction, "ActionMenuConstants.POPUP_MENU");
                    ActionMenuUtility.addAction(createDGAction, actionsList, createDGAction.getClass().getName());
                }
            }
        } catch(Exception e) { 
            // A failure is logged, and whatever actions were added before it stay in the list.
            Bug.log("DGCategoryMenuFactory", e);
        }
    }
       
    private static final void setItemsEnabled() {
        Vector nodeList = new Vector();
        Vector vrts_vxvm_diskgroup = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
        // If the node has no disk group objects, neither the wizard nor mssAction is touched, so
        // the shared wizard keeps its state from an earlier call.
        if (vrts_vxvm_diskgroup != null && vrts_vxvm_diskgroup.size() > 0) {
            Vector dg = VmObjectFactory.createDiskGroups(vrts_vxvm_diskgroup);
            if (dg!= null && dg.size() > 0) {              
                VxVmEntryPoint.createVolumeWizardAction.setEnabled(true); 
                if (mssAction != null) {
                    mssAction.setEnabled(true); 
                }
            } else {
                VxVmEntryPoint.createVolumeWizardAction.setEnabled(false);
                // mssAction is only created when disk groups exist
                if (mssAction != null) {
                    mssAction.setEnabled(false);
                }
            }            
        }       
        cleanup();
    }
    
    /**
     * The shared wizard action is not reset here; only this class's own references are dropped.
     */
    private static final void cleanup() {
        node = null;
        createDGAction = null;
        multiVolAction = null;
        mssAction = null;
    }
}
