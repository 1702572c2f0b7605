/*
 * Adds VxVM menu entries for the selected object, either to the main window's menu bar (update) or
 * to a context menu (updatePopupMenu). Both methods test the selected IData against a series of
 * types. For each type it matches, they wrap it in the matching VmObject and hand it to a per-type
 * menu factory. A type mismatch raised while wrapping is logged, and the remaining checks still
 * run. Only the menu-bar path puts a Scan Disks item under Tools, and only the popup path offers
 * linkset actions. Volumes and volume sets pass their first access point to the VxFs client
 * extension so its items join the same menu.
 */
package vrts.vxvm.ce;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.actions.AddForeignAction;
import vrts.vxvm.ce.gui.actions.IncludeArrayAction;
import vrts.vxvm.ce.gui.actions.LinksetAssignTargetAction;
import vrts.vxvm.ce.gui.actions.LinksetCreateSnapAction;
import vrts.vxvm.ce.gui.actions.LinksetDeleteAction;
import vrts.vxvm.ce.gui.actions.LinksetDeleteSnapAction;
import vrts.vxvm.ce.gui.actions.LinksetStartAction;
import vrts.vxvm.ce.gui.actions.LinksetStopAction;
import vrts.vxvm.ce.gui.actions.ListForeignAction;
import vrts.vxvm.ce.gui.actions.RemoveForeignAction;
import vrts.vxvm.ce.gui.actions.ScanDisksAction;
import vrts.vxvm.ce.gui.menus.ClusterNodeMenuFactory;
import vrts.vxvm.ce.gui.menus.ControllerMenuFactory;
import vrts.vxvm.ce.gui.menus.DGCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.EnclCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.EnclosureMenuFactory;
import vrts.vxvm.ce.gui.menus.PathMenuFactory;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.TaskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeSetMenuFactory;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmLinkSet;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Keeps the most recently built foreign-device and linkset items in fields; every call that builds
 * them replaces the previous ones, so the fields reflect only the last menu built.
 */
public class VxVmMenuCustomizer extends MenuCustomizerAdapter
{

    /**
     * Replaced by every update call with the object whose menu bar is being built; updatePopupMenu
     * does not touch it.
     */
    public IData objdata;
    public VmSetOnlineStatParamDialog spd;
    public javax.swing.JMenuItem StartCollection;
    public javax.swing.JMenuItem StopCollection;
    public javax.swing.JMenuItem histStartCollection;
    public javax.swing.JMenuItem histStopCollection;
    private javax.swing.JMenuItem reset_SCSI;

    private JMenuItem addForeign;
    private JMenuItem removeForeign;
    private JMenuItem listForeign;

    private JMenuItem showTaskpad;

    private JMenuItem aboutVeritas;

    /**
     * Submenu holding the add, remove and list foreign-device items, created anew on each call
     * where the system group root is selected and a DDL service is found.
     */
    private VMenu foreignDevice;

    /**
     * The linkset item fields are set only by updatePopupMenu when the selection is a linkset; the
     * menu-bar path never fills them.
     */
    private JMenuItem deleteLinkset;
    
    private JMenuItem stopLinkSet;
    private JMenuItem startLinkSet;
    private JMenuItem linksetAssignTarget;
    private JMenuItem linksetCreateSnap;
    private JMenuItem linksetDeleteSnap;

    public boolean firstTime;

    public boolean ThreadFlag;

    /**
     * Looks up the Tools and Action menus in the given menu bar by key and appends to them;
     * nothing already in those menus is removed.
     */
    public void update(IData data, JMenuBar jMenuBar)
    {
        String type = data.getType();

        JMenu tempMenu = null;
        JMenuItem jtempMenuItem = null;

        /* setting the current objData to the CIE level object */
        objdata = data;

        // The Tools menu is used only when it is a plain JMenu; a VoMenu under that key, or a
        // non-menu item, leaves tempMenu null and skips the Scan Disks step entirely.
        jtempMenuItem = MenuUtility.getMenuItem(jMenuBar, "TOOLS_MENU");
        if (jtempMenuItem instanceof JMenu
                && !(jtempMenuItem instanceof VoMenu))
            tempMenu = (JMenu) jtempMenuItem;

        /* Adding Scan Disks Functionality */
        /* here the "tempMenu" is the Tools Menu */
        if (tempMenu != null)
        {
            // This separator is added whenever the Tools menu is found, even if no Scan Disks item
            // follows; when one does follow, a second separator precedes it.
            tempMenu.addSeparator();

            // Collects the disk groups reachable from the selection; only the first one is used,
            // because its DDL service drives the scan.
            Vector vData = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(data, Codes.vrts_vxvm_diskgroup));

            /* vData is a vector which contains VMDiskgroupobjects */
            if (vData != null && vData.size() > 0)
            {

                VmDiskGroup group = (VmDiskGroup) vData.elementAt(0);
                // Without a DDL service nothing more is added, so Scan Disks appears only when the
                // first disk group reports one.
                DdlService ddlService = group.getDdlService();

                if (ddlService != null)
                {
                    tempMenu.addSeparator();
                    ScanDisksAction temp = new ScanDisksAction(ddlService, group);
                    JMenuItem menuItem = tempMenu.add(temp);

                    MnemonicUtil
                            .setMnemonicToControl(
                                    VxVmCommon.resource
                                            .getMnemonic("SCAN_DISKS_ID"),
                                    menuItem);
                    // Tags the item with the action's class name, the same identity scheme used
                    // for the foreign-device items below.
                    VxVmCommon
                            .setIdentity(menuItem, temp.getClass().getName());
                }
            }
        }
        // Reset so that a missing Action menu cannot leave tempMenu still pointing at the Tools
        // menu.
        tempMenu = null;

        jtempMenuItem = MenuUtility.getMenuItem(jMenuBar, "ACTION_MENU");
        // Unlike the Tools lookup, any JMenu subclass is accepted here, VoMenu included.
        if (jtempMenuItem instanceof JMenu)
            tempMenu = (JMenu) jtempMenuItem;

        if (tempMenu != null)
        {

            // This separator is appended for every selection, before any type-specific items.
            tempMenu.addSeparator();
            // Add foreign device menu item only if the selected item is root
            if (type.equals("VRTS_SystemGroup"))
            {
                // One VmObject for the root is shared by all three foreign-device actions and by
                // the include-array action.
                VmObject vmObj = VmObjectFactory.createVmObject(data);

                // The DDL service is looked up from the selection itself rather than from a disk
                // group; when it is null neither the submenu nor the include-array item is added.
                if (VxVmLibCommon.getDdlService(data) != null)
                {
                    foreignDevice = new VMenu(
                            VxVmCommon.resource.getText("FOREIGN_DEVICE_MENU_ID"));
                    AddForeignAction add_foreign_action = new AddForeignAction(
                            vmObj);
                    addForeign = foreignDevice.add(add_foreign_action);

                    MnemonicUtil
                            .setMnemonicToControl(
                                    VxVmCommon.resource
                                            .getMnemonic("ADD_FOREIGN"),
                                    addForeign);
                    VxVmCommon.setIdentity(addForeign,
                            add_foreign_action.getClass().getName());

                    RemoveForeignAction remove_foreign_action = new RemoveForeignAction(
                            vmObj);

                    removeForeign = foreignDevice.add(remove_foreign_action);
                    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                            .getMnemonic("REMOVE_FOREIGN"), removeForeign);
                    VxVmCommon.setIdentity(removeForeign,
                            remove_foreign_action.getClass().getName());

                    ListForeignAction list_foreign_action = new ListForeignAction(
                            vmObj);
                    listForeign = foreignDevice.add(list_foreign_action);
                    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                            .getMnemonic("LIST_FOREIGN"), listForeign);
                    VxVmCommon.setIdentity(listForeign,
                            list_foreign_action.getClass().getName());

                    // The submenu is added to the Action menu only after its three items are
                    // built, and the include-array action goes directly into the Action menu right
                    // after it.
                    tempMenu.add(foreignDevice);
                    IncludeArrayAction include_array_action = new IncludeArrayAction(vmObj);
                    tempMenu.add(include_array_action);                     
                }
            }
            // The checks below are independent if statements, not an else-if chain, so an object
            // whose isA matches several types collects items from each matching factory, in this
            // order.
            if (data.isA(Codes.vrts_vxvm_gap))
                try
                {
                    // A gap is offered through its owning disk; when the gap has no disk, no items
                    // are added.
                    VmDisk disk = VmObjectFactory.createClientGap(data).getDisk();
                    if (disk != null)
                        DiskMenuFactory.addGapMenuItems(tempMenu, disk);
                }
                catch (InvalidTypeException e)
                {
                    // A wrongly typed object only logs the exception; the remaining type checks
                    // still run.
                    Bug.log(e);
                }

            if (data.isA(Codes.vrts_vxvm_disk))
                try
                {
                    DiskMenuFactory.addMenuItems(tempMenu, VmObjectFactory
                            .createDisk(data));

                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }

            if (data.isA(Codes.vrts_vxvm_base_volume))
                try
                {
                    // Built with the VmVolume constructor directly, while the other types go
                    // through VmObjectFactory.
                    VmVolume vol = new VmVolume(data);
                    VolumeMenuFactory.addMenuItems(tempMenu, vol);

                    // Add fs menu for vxfs volume
                    Vector accVector = VmObjectFactory.getChildren(data,
                            "vrts_vxvm_volume_access_point");
                    // Only the first access-point child is used; with none, the volume gets only
                    // its own items.
                    if (accVector != null && accVector.size() > 0)
                    {
                        IData accPnt = (IData) accVector.elementAt(0);
                        // The VxFs extension is looked up in the access point's parent container;
                        // if it is not found, no file-system items are added.
                        IClientExtension vxfsExtension = ExtensionUtility
                                .getClientExtensionByName("VxFsCE", accPnt
                                        .getParentContainer());
                        if (vxfsExtension != null)
                        {
                            // Delegates to the VxFs handler with the same menu bar, so its entries
                            // are added to this window's menus after the volume items.
                            vxfsExtension.getMenuHandler(accPnt).update(accPnt,
                                    jMenuBar);
                        }
                    }
                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }

            if (data.isA(Codes.vrts_vxvm_plex))
                try
                {
                    PlexMenuFactory.addMenuItems(tempMenu, VmObjectFactory
                            .createPlex(data));

                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }

            if (data.isA(Codes.vrts_vxvm_subdisk))
                try
                {
                    SubdiskMenuFactory.addMenuItems(tempMenu, VmObjectFactory
                            .createSubdisk(data));

                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }

            if (data.isA(Codes.vrts_vxvm_diskgroup))
                try
                {
                    DiskGroupMenuFactory.addMenuItems(tempMenu,
                            VmObjectFactory.createDiskGroup(data));

                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }
            if (data.isA("vrts_ddl_controller"))
                try
                {
                    ControllerMenuFactory.addMenuItems(tempMenu,
                            VmObjectFactory
                                    .createController(data));

                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }
            if (data.isA("vrts_ddl_path"))
            {
                try
                {
                    PathMenuFactory.addMenuItems(tempMenu, VmObjectFactory
                            .createDdlPath(data));
                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (data.isA("vrts_vxvm_cluster_node"))
            {
                try
                {
                    ClusterNodeMenuFactory.addMenuItems(tempMenu,
                            VmObjectFactory.createClusterNode(data));

                } catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (data.isA(Codes.vrts_vxvm_volume_set))
            {
                try
                {
                    // Same access-point delegation as for volumes, but using the volume set's own
                    // access-point child type.
                    VolumeSetMenuFactory.addMenuItems(tempMenu,
                            VmObjectFactory.createVolumeSet(data));

                    // Add fs menu for vxfs volume set
                    Vector accVector = VmObjectFactory.getChildren(data,
                            "vrts_vxvm_vset_access_point");
                    if (accVector != null && accVector.size() > 0)
                    {
                        IData accPnt = (IData) accVector.elementAt(0);
                        IClientExtension vxfsExtension = ExtensionUtility
                                .getClientExtensionByName("VxFsCE", accPnt
                                        .getParentContainer());
                        if (vxfsExtension != null)
                        {
                            vxfsExtension.getMenuHandler(accPnt).update(accPnt,
                                    jMenuBar);
                        }
                    }
                } catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (data.isA("VRTS_Task"))
            {
                try
                {
                    VmProgress task = VmObjectFactory
                            .createTask(data);

                    // only add menu items for vxvm tasks
                    if (task.isVxVmTask())
                    {
                        TaskMenuFactory.addMenuItems(tempMenu, task);
                    }
                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (data.isA("vrts_ddl_enclosure"))
            {
            	try
            	{
            		EnclosureMenuFactory.addMenuItems(tempMenu, VmObjectFactory.createEnclosure(data));
            	}
            	catch (InvalidTypeException e)
            	{
            		Bug.log(e);
            	}
            }

            // Generic groups
            if (VxVmCommon.isGenericGroup(data))
            {
                // getTypeOfGenericGroup is called again for each branch; at most one category
                // factory is used, and a generic group of any other kind gets no items.
                if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.DISK_GROUP_NODE)
                {
                    DiskCategoryMenuFactory.addMenuItems(tempMenu, data);
                }
                else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.VOLUME_GROUP_NODE)
                {
                    VolumeCategoryMenuFactory.addMenuItems(tempMenu, data);
                }
                else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.DG_GROUP_NODE)
                {
                    DGCategoryMenuFactory.addMenuItems(tempMenu, data);
                }
                else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.ENCLOSURE_GROUP_NODE)
                {
                    EnclCategoryMenuFactory.addMenuItems(tempMenu, data);
                }
            }

        }

    }

    /**
     * Works like update but for a context menu, adding straight to popupMenu. There is no Tools
     * lookup, no Scan Disks item and no leading separator, and linkset actions are added only
     * here.
     */
    public void updatePopupMenu(IData data, JPopupMenu popupMenu)
    {
        String type = data.getType();
        
        if (type.equals("VRTS_SystemGroup"))
        {
            VmObject vmObj = VmObjectFactory.createVmObject(data);
            
            if (VxVmLibCommon.getDdlService(data) != null)
            {
                foreignDevice = new VMenu(
                        VxVmCommon.resource.getText("FOREIGN_DEVICE_MENU_ID"));

                AddForeignAction add_foreign_action = new AddForeignAction(
                        vmObj);
                addForeign = foreignDevice.add(add_foreign_action);

                // No mnemonics are set on the popup's foreign-device items, unlike the menu-bar
                // versions.
                VxVmCommon.setIdentity(addForeign,
                        add_foreign_action.getClass().getName());

                RemoveForeignAction remove_foreign_action = new RemoveForeignAction(
                        vmObj);
                removeForeign = foreignDevice.add(remove_foreign_action);
                VxVmCommon.setIdentity(removeForeign,
                        remove_foreign_action.getClass().getName());

                ListForeignAction list_foreign_action = new ListForeignAction(
                        vmObj);
                listForeign = foreignDevice.add(list_foreign_action);
                VxVmCommon.setIdentity(listForeign,
                        list_foreign_action.getClass().getName());

                popupMenu.add(foreignDevice);
                IncludeArrayAction include_array_action = new IncludeArrayAction(vmObj);
                popupMenu.add(include_array_action);                
                // This separator closes the root's items, so type-specific entries added later sit
                // below it.
                popupMenu.addSeparator();
            }
        }

        if (data.isA(Codes.vrts_vxvm_gap))
        try
        {
             VmDisk disk = VmObjectFactory.createClientGap(data).getDisk();
             if (disk != null)
                 DiskMenuFactory.addGapMenuItems(popupMenu, disk);
        }
        catch (InvalidTypeException e)
        {
             Bug.log(e);
        }
    
        if (data.isA(Codes.vrts_vxvm_disk))
            try
            {
                DiskMenuFactory.addMenuItems(popupMenu, VmObjectFactory
                        .createDisk(data));
               
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }

        if (data.isA(Codes.vrts_vxvm_base_volume))
            try
            {
                VmVolume vol = new VmVolume(data);
                VolumeMenuFactory.addMenuItems(popupMenu, vol);
            
                // Add fs menu for vxfs volume
                Vector accVector = VmObjectFactory.getChildren(vol.getIData(),
                        "vrts_vxvm_volume_access_point");
                if (accVector != null && accVector.size() > 0)
                {
                    IData accPnt = (IData) accVector.elementAt(0);
                    IClientExtension vxfsExtension = ExtensionUtility
                            .getClientExtensionByName("VxFsCE", accPnt
                                    .getParentContainer());
                    if (vxfsExtension != null)
                    {
                        // The VxFs handler's popup method appends its items to this same popup,
                        // after the volume items.
                        vxfsExtension.getMenuHandler(accPnt).updatePopupMenu(
                                accPnt, popupMenu);
                    }
                }
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }

        if (data.isA(Codes.vrts_vxvm_plex))
            try
            {
                PlexMenuFactory.addMenuItems(popupMenu, VmObjectFactory
                        .createPlex(data));
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }

        if (data.isA(Codes.vrts_vxvm_subdisk))
            try
            {
                SubdiskMenuFactory.addMenuItems(popupMenu, VmObjectFactory
                        .createSubdisk(data));
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }

        if (data.isA(Codes.vrts_vxvm_diskgroup))
            try
            {
                DiskGroupMenuFactory.addMenuItems(popupMenu,
                        VmObjectFactory.createDiskGroup(data));
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }
        if (data.isA("vrts_ddl_controller"))
            try
            {
                ControllerMenuFactory.addMenuItems(popupMenu,
                        VmObjectFactory
                                .createController(data));
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }
        if (data.isA("vrts_ddl_path"))
        {
            try
            {
                PathMenuFactory.addMenuItems(popupMenu, VmObjectFactory
                        .createDdlPath(data));
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }
        }
        
        // Volume sets are checked before cluster nodes here, the reverse of the menu-bar order, so
        // an object matching both shows their items in a different order.
        if (data.isA(Codes.vrts_vxvm_volume_set))
        {
            try
            {
                VmVolumeSet vset = VmObjectFactory.createVolumeSet(data);
                VolumeSetMenuFactory.addMenuItems(popupMenu, vset);
                
                // Add fs menu for vxfs volume set
                Vector accVector = VmObjectFactory.getChildren(vset.getIData(),                
                        "vrts_vxvm_vset_access_point");
                if (accVector != null && accVector.size() > 0)
                {
                    IData accPnt = (IData) accVector.elementAt(0);
                    IClientExtension vxfsExtension = ExtensionUtility
                            .getClientExtensionByName("VxFsCE", accPnt
                                    .getParentContainer());
                    if (vxfsExtension != null)
                    {
                        vxfsExtension.getMenuHandler(accPnt).updatePopupMenu(
                                accPnt, popupMenu);
                    }
                }
            } catch (InvalidTypeException e)
            {
                Bug.log(e);
            }
        }
        
        if (data.isA("vrts_vxvm_cluster_node"))
        {
            try
            {
                ClusterNodeMenuFactory.addMenuItems(popupMenu,
                        VmObjectFactory.createClusterNode(data));

            } catch (InvalidTypeException e)
            {
                Bug.log(e);
            }
        }
        
        
        if (data.isA("VRTS_Task"))
        {
            try
            {
                VmProgress task = VmObjectFactory
                        .createTask(data);

                // only add menu items for vxvm tasks
                if (task.isVxVmTask())
                {
                    TaskMenuFactory.addMenuItems(popupMenu, task);
                }
            }
            catch (InvalidTypeException e)
            {
                Bug.log(e);
            }
        }
        
        if (data.isA("vrts_ddl_enclosure"))
        {
        	try
        	{
        		EnclosureMenuFactory.addMenuItems(popupMenu, VmObjectFactory.createEnclosure(data));
        	}
        	catch (InvalidTypeException e)
        	{
        		Bug.log(e);
        	}
        }
        
        // Generic groups
        if (VxVmCommon.isGenericGroup(data))
        {
            if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.DISK_GROUP_NODE)
            {
                DiskCategoryMenuFactory.addMenuItems(popupMenu, data);
            }
            else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.VOLUME_GROUP_NODE)
            {
                VolumeCategoryMenuFactory.addMenuItems(popupMenu, data);
            }
            else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.DG_GROUP_NODE)
            {
                DGCategoryMenuFactory.addMenuItems(popupMenu, data);
            }
            else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.ENCLOSURE_GROUP_NODE)
            {
                EnclCategoryMenuFactory.addMenuItems(popupMenu, data);
            }
        }//end of if (VxVmCommon.isGenericGroup(data))
        
        
        // Linksets get their six actions directly here, with no factory, and each created item is
        // kept in its field.
        if (data.isA(Codes.vrts_vxvm_linkset))
        {
            try
            {
            
            	VmLinkSet set = VmObjectFactory.createLinkset(data);
            	deleteLinkset = popupMenu.add( new LinksetDeleteAction(set) );

            	startLinkSet = popupMenu.add( new LinksetStartAction(set) );
            	stopLinkSet = popupMenu.add( new LinksetStopAction(set) );
            	linksetAssignTarget = popupMenu.add( new LinksetAssignTargetAction(set) );
            	linksetCreateSnap = popupMenu.add(new LinksetCreateSnapAction(set));
            	linksetDeleteSnap = popupMenu.add(new LinksetDeleteSnapAction(set));
            }
            catch (Exception e)
            {
                Bug.log(e);
                
            }
        }
        
        
        
    }

    
}
