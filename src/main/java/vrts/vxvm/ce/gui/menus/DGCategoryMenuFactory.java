/*
 * Adds disk-group category items to a Swing menu or popup menu. Both entry points set the static
 * node and bPopup, wrap the menu in a VMenuContainer and call createItems then setItemsEnabled.
 * createItems adds create-volume and multi-volume items for the first disk group when the node has
 * any. It adds a create-disk-group item when the node's disks include uninitialized or free ones.
 * setItemsEnabled re-queries the disk groups to set the create-volume item's state, then clears
 * the statics.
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
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DGCategoryMenuFactory {
        
    private static IData node;
    
    private static JMenuItem diskview;
    private static JMenuItem create_volume;
   
    
    private static JMenuItem newdg,createMultiVol;
    // true if creating items for popup menu
    private static boolean bPopup;
    
    public static void addMenuItems(JMenu menu, IData _node) {
        node = _node;
        bPopup = false;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    public static void addMenuItems(JPopupMenu menu, IData _node) {
        node = _node;
        bPopup = true;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    private static final void createItems(VMenuContainer container) {
        try {
            Vector nodeList = new Vector();
            Vector vrts_vxvm_diskgroup = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
            if (vrts_vxvm_diskgroup != null && vrts_vxvm_diskgroup.size() > 0) {
                Vector dg = VmObjectFactory.createDiskGroups(vrts_vxvm_diskgroup);
                if (dg != null && dg.size() > 0) {
                    VmDiskGroup dgChosen = (VmDiskGroup)dg.elementAt(0);
                    // Unlike the action-list helper, a new create-volume action bound to the
                    // chosen disk group is made on every call.
                    DGCreateVolAction action  = new DGCreateVolAction(dgChosen);    

                    create_volume = container.add(action);
                    // Mnemonics are applied only for menu-bar menus; popup items get none.
                    if (!bPopup) {
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"), create_volume);
                    }
                    VxVmCommon.setIdentity(create_volume, 
                          action.getClass().getName());
                    
                    DGCreateMultiVolAction dgCreateMultiVolAction  = new DGCreateMultiVolAction(dgChosen,false);    

                    createMultiVol = container.add(dgCreateMultiVolAction);
                    if (!bPopup) {
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_MULTI_VOLUME_ID"), createMultiVol);
                    }
                    VxVmCommon.setIdentity(createMultiVol, 
                          dgCreateMultiVolAction.getClass().getName());                  
                }
            }

            Vector vrts_vxvm_disk = VxVmCommon.getObjects(node, Codes.vrts_vxvm_disk);
            if (vrts_vxvm_disk != null && vrts_vxvm_disk.size() > 0) {
                // The uninitialized disks are listed first, with the free disks appended to that
                // same vector before the count is checked.
                Vector freeDisks = VmObjectFactory.getUninitializedDisks(node);
                freeDisks.addAll(VmObjectFactory.getFreeDisks(node));
                if (freeDisks.size() > 0) {
                    CreateDiskGroupAction action = new CreateDiskGroupAction(freeDisks, false);
                    newdg = container.add(action);
                    if (!bPopup) {
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_DISK_GROUP_ID"), newdg);
                    }
                    VxVmCommon.setIdentity(newdg, 
                        action.getClass().getName());
                }
            }
        } catch(Exception e) { 
            // Exceptions are logged, and items added before the failure remain in the menu.
            Bug.log("DGCategoryMenuFactory", e);
        }
    }
       
    private static final void setItemsEnabled() {
        Vector nodeList = new Vector();
        Vector vrts_vxvm_diskgroup = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
        // The create_volume check guards the case where createItems added no create-volume item,
        // such as when the factory returned no disk groups, so setEnabled is never called on null.
        if (vrts_vxvm_diskgroup != null && vrts_vxvm_diskgroup.size() > 0 && create_volume != null) {
            Vector dg = VmObjectFactory.createDiskGroups(vrts_vxvm_diskgroup);
            // Because createItems only stores create_volume after finding disk groups, this
            // re-check normally enables it.
            if (dg!= null && dg.size() > 0) {              
                create_volume.setEnabled(true);                
            } else {
                create_volume.setEnabled(false);
            }
            
        }
       
        cleanup();
    }
    
    /**
     * Only node and the three named items are cleared; bPopup is left as it was and is set again
     * by the next entry point.
     */
    private static final void cleanup() {
        node = null;
        diskview = null;
        create_volume = null;
        newdg = null;
    }
    
}
