/*
 * Customizes volume manager table views and builds toolbar and menu actions for the current
 * selection. update() sends each displayed object to the matching per-type view customizer, after
 * clearing columns added by earlier customizers. It then registers VxVmActionUpdateHandler so the
 * table refreshes on volume manager events. updateActions() first initializes the shared wizard
 * actions, then fills the toolbar list with create-volume and create-disk-group actions. Last,
 * when every selected object has the same type, it adds per-type menu items.
 */
package vrts.vxvm.ce;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.MultiSelectActionMenuAdapter;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.menus.DiskActionMenuHelper;
import vrts.vxvm.ce.gui.menus.DiskGroupActionMenuHelper;
import vrts.vxvm.ce.gui.menus.PlexActionMenuHelper;
import vrts.vxvm.ce.gui.menus.SubdiskActionMenuHelper;
import vrts.vxvm.ce.gui.menus.VolumeActionMenuHelper;
import vrts.vxvm.ce.gui.menus.VolumeSetActionMenuHelper;
import vrts.vxvm.ce.gui.views.ClusterNodeViewCustomizer;
import vrts.vxvm.ce.gui.views.ControllerViewCustomizer;
import vrts.vxvm.ce.gui.views.DiskViewCustomizer;
import vrts.vxvm.ce.gui.views.DiskgroupViewCustomizer;
import vrts.vxvm.ce.gui.views.EnclosureViewCustomizer;
import vrts.vxvm.ce.gui.views.LinksetViewCustomizer;
import vrts.vxvm.ce.gui.views.PathViewCustomizer;
import vrts.vxvm.ce.gui.views.PlexViewCustomizer;
import vrts.vxvm.ce.gui.views.StoragePoolViewCustomizer;
import vrts.vxvm.ce.gui.views.SubdiskViewCustomizer;
import vrts.vxvm.ce.gui.views.VmAlertViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeSetViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeViewCustomizer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskOpValidator;

public class VxVmActionViewCustomizer
extends MultiSelectActionMenuAdapter {
    /**
     * This name is used to look up the file system client extension that customizes volume access
     * points in updateMenus.
     */
    public static final String FS_CLIENT_EXTENSION = "VxFsCE";

    // Disk Customizer
    private DiskViewCustomizer diskCustomizer; 
  
    // Volume Customizer
    private VolumeViewCustomizer volumeViewCustomizer;
    private VolumeSetViewCustomizer volumeSetViewCustomizer;
    
    private StoragePoolViewCustomizer spViewCustomizer;
    private DiskgroupViewCustomizer diskGroupViewCustomizer;
    private PlexViewCustomizer plexViewCustomizer;
    private SubdiskViewCustomizer subDiskViewCustomizer;
    private VmAlertViewCustomizer alertCustomizer;
    /**
     * One handler instance is shared by every table view that update() customizes.
     */
    private VxVmActionUpdateHandler updateHandler;
    private EnclosureViewCustomizer enclosureViewCustomizer;
    private ControllerViewCustomizer controllerViewCustomizer;
    private PathViewCustomizer pathViewCustomizer;
    private ClusterNodeViewCustomizer clusterNodeViewCustomizer;
    private LinksetViewCustomizer linksetCustomizer;
    
    // removes every column at index "from" and above
    protected void removeAllAddedColumns( int from, IData obj, Object view ) {
	int i;
	ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer)view;
	// Columns are removed from the highest index down, so the lower indices stay valid while
	// removing. Example: 5 columns with from = 1 removes indices 4, 3, 2 and 1, and keeps column
	// 0.
	i = viewCustomizer.getColumnCount();
	while ( i > from ) {
	    ITableColumn tc = viewCustomizer.getTableColumn( i -1 );
	    // A null column at an index is skipped, but the counter still moves down.
	    if ( tc != null )
		viewCustomizer.removeColumn( tc );
	    i--;
	}
    }

    public void updateActions( java.util.List selObjList,
                               java.util.List toolBarList,
                               java.util.List menuBarList ) {

        // The shared wizard actions must exist before the toolbar code below reads
        // VxVmEntryPoint.dummyCreateVolumeWizardAction.
        VxVmEntryPoint.initCommonWizardActions();
        // Both helpers read element 0 of the Vector, so selObjList must not be empty. An empty
        // list throws ArrayIndexOutOfBoundsException.
        updateToolbarMenus(new Vector(selObjList), toolBarList);
        // updateMenus also receives toolBarList as its second argument, so the per-type menu items
        // land in that same list.
        updateMenus(new Vector(selObjList), toolBarList, menuBarList);
    }

    public void update(IData obj, Object view) {
        // Only table view customizers are handled. Any other view is left unchanged, and no update
        // handler is registered for it.
        if(!(view instanceof ObTableViewCustomizer)) { return; }
        // -1 marks an object that is not a generic group node, so none of the group-node
        // comparisons below can match it.
        int vxvmType = -1;
        if( VxVmCommon.isGenericGroup( obj ) )
            vxvmType = VxVmCommon.getTypeOfGenericGroup( obj );

        // System groups return before multi-select is set and before the update handler is added.
        if(obj.isA("VRTS_SystemGroup")) {
            systemCustomizer(obj, view);
            return;
        }

        ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer) view;
        viewCustomizer.setMultiSelect(true);

        // The branches are tested in order and only the first match runs. Each branch except the
        // alert one clears every column (from = 0) before its customizer adds its own.
        if(obj.isA(Codes.vrts_vxvm_disk) || (vxvmType == VxVmCommon.DISK_GROUP_NODE)) {
            removeAllAddedColumns( 0, obj, view );
			VxVmCommon.checkDDLPresent( obj );
			diskCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_base_volume) || (vxvmType == VxVmCommon.VOLUME_GROUP_NODE)) {
            removeAllAddedColumns( 0, obj, view );
			volumeViewCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_diskgroup) || (vxvmType == VxVmCommon.DG_GROUP_NODE)) {
            removeAllAddedColumns( 0, obj, view );
            diskGroupViewCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_volume_set) || (vxvmType == VxVmCommon.VOLUME_SET_GROUP_NODE)) {
            removeAllAddedColumns( 0, obj, view );
			volumeSetViewCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_sp)) {
		removeAllAddedColumns( 0, obj, view );
	   	 	spViewCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_plex)) {
            removeAllAddedColumns( 0, obj, view );
	    	plexViewCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_subdisk) || (obj.isA(Codes.vrts_vxvm_gap))) {
            removeAllAddedColumns( 0, obj, view );
	    	subDiskViewCustomizer.update(obj, view);
        }
        else if(obj.isA("vrts_vxvm_cluster_node") || (vxvmType == VxVmCommon.CLUSTER_NODE_GROUP_NODE)) {
            removeAllAddedColumns( 0, obj, view );
            clusterNodeViewCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_linkset)) {
            removeAllAddedColumns( 0, obj, view );
            linksetCustomizer.update(obj, view);
        }
        else if(obj.isA(Codes.vrts_vxvm_alert)) {
            alertCustomizer.update(obj, view);
        }
        else if(obj.isA("vrts_vxvm")) {
            genericCustomizer(obj, view);
        }
        else if( obj.isA( "vrts_ddl_enclosure" ) || (vxvmType == VxVmCommon.ENCLOSURE_GROUP_NODE) ) {
            removeAllAddedColumns( 0, obj, view ); // remove all added columns.
			enclosureViewCustomizer.update( obj, view );
		}
		else if( obj.isA( "vrts_ddl_controller" ) || (vxvmType == VxVmCommon.CONTROLLER_GROUP_NODE) ) {
            removeAllAddedColumns( 0, obj, view ); // remove all added columns.
			controllerViewCustomizer.update( obj, view );
		}
		else if( obj.isA( "vrts_ddl_path" ) ) {
            removeAllAddedColumns( 0, obj, view ); // remove all added columns.
			pathViewCustomizer.update( obj, view );
		}
		else {
            // Objects of no known type fall back to the adapter's default customization.
            super.update(obj, view);
		}
        // Every table view handled past the system-group check gets the handler, so it refreshes
        // on the events VxVmActionUpdateHandler accepts.
        viewCustomizer.addUpdateHandler(updateHandler);
    }
    private final void genericCustomizer(IData objData, Object view) {
        ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer) view;
    }
    /**
     * Keeps only the first column and renames the view. It then sets the name column's width from
     * the resource entry for host names.
     */
    private final void systemCustomizer(IData obj, Object view) {
        ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer) view;
        viewCustomizer.setViewCustomizerId("VxVM_System_View");
        // With from = 1, everything but column 0 is removed.
        removeAllAddedColumns( 1, obj, viewCustomizer ); // 1 column should be retained, other should be deleted.
        viewCustomizer.setColumnWidth(I18NUtility.getLocalString("COLUMN.NAME"), VxVmCommon.resource.getColumnWidth("HOST_NAME_ID") );
    }

    

    public void updateToolbarMenus(Vector objects, java.util.List list) {
        // Only the first selected object drives the toolbar. A null first element leaves the list
        // unchanged.
        IData obj = (IData)objects.elementAt(0);
        if(obj == null) { return; }
        obj.getType();

        Vector diskGroups = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(obj, Codes.vrts_vxvm_diskgroup));
        VmDiskGroup group = null;
        if(diskGroups.size() > 0) {
            group = (VmDiskGroup)diskGroups.elementAt(0);
        }
        // Every selected object is passed to the disk factory, and the validators below decide
        // from those disks which create actions apply.
        Vector disks = VmObjectFactory.createDisks(objects);

        if(DiskOpValidator.canCreateVolume(disks)) {
            ActionMenuUtility.addContainer(VxVmEntryPoint.dummyCreateVolumeWizardAction, "ActionMenuConstants.TOOL_BAR"); // dummy
            ActionMenuUtility.setToolBarIcon(VxVmEntryPoint.dummyCreateVolumeWizardAction,
                                             VxVmImages.CREATE_VOLUME);

            // The indexOf check keeps the shared create-volume action from being added to the list
            // twice across repeated updates.
            if (! (list.indexOf(VxVmEntryPoint.dummyCreateVolumeWizardAction) != -1)) {
                ActionMenuUtility.addAction(VxVmEntryPoint.dummyCreateVolumeWizardAction,
                                            list, 
                                            VxVmEntryPoint.dummyCreateVolumeWizardAction.getClass().getName());
            }
        }

        // Whichever way this check goes, a fresh create-disk-group action is built from the
        // uninitialized disks plus the free disks. It is placed in the toolbar container and added
        // to the list.
        if ( DiskOpValidator.canCreateDiskGroup ( disks ) ){
            Vector liveDisks = VxVmCommon.getObjects( obj, Codes.vrts_vxvm_disk);
			Vector uninitDisks = VmObjectFactory.getUninitializedDisks(obj);
			uninitDisks.addAll(VmObjectFactory.getFreeDisks(obj));
			// The action receives the combined candidate list, so the uninitialized disks come
			// first, followed by the free disks.
			CreateDiskGroupAction action = new CreateDiskGroupAction(uninitDisks, VxVmImages.CREATE_DISKGROUP, false);
            ActionMenuUtility.addContainer(action, "ActionMenuConstants.TOOL_BAR");
            ActionMenuUtility.addAction(action,list,action.getClass().getName());
            // With no uninitialized or free disks, the action still appears but is disabled.
            if (uninitDisks.size() ==0){
                action.setEnabled(false);
            }
	}
    
    else {
        Vector liveDisks = VxVmCommon.getObjects( obj, Codes.vrts_vxvm_disk);
        Vector uninitDisks = VmObjectFactory.getUninitializedDisks(obj);
        uninitDisks.addAll(VmObjectFactory.getFreeDisks(obj));
        CreateDiskGroupAction action = new CreateDiskGroupAction(uninitDisks, VxVmImages.CREATE_DISKGROUP, false);
        ActionMenuUtility.addContainer(action, "ActionMenuConstants.TOOL_BAR");
        ActionMenuUtility.addAction(action,list,action.getClass().getName());
            if (uninitDisks.size() ==0){
            action.setEnabled(false);
            }
    }
    }

    public void updateMenus(Vector objects, java.util.List toolBarList, java.util.List menuBarList) {
        // As in updateToolbarMenus, the first element must exist. Its isA checks decide which menu
        // helpers run.
        IData obj = (IData)objects.elementAt(0);
        
        obj.getType();
        // Menu items are added only when every selected object has the same type. A mixed
        // selection gets no items from here.
        if(sameType(objects)) {
            // These checks are independent ifs, not else-ifs. An object that matches several types
            // gets items from each matching helper.
            if(obj.isA(Codes.vrts_vxvm_disk)) {
                DiskActionMenuHelper.addMenuItems(VmObjectFactory.createDisks(objects), toolBarList);
            }
            if(obj.isA(Codes.vrts_vxvm_base_volume)) {
                Vector volumes = VmObjectFactory.createVolumes(objects);
                VolumeActionMenuHelper.addMenuItems(volumes, toolBarList);
                // let the file system extension update the first volume's access point
                Vector Volumes = volumes;
               
                Vector v = new Vector();
                for(int i=0; i<Volumes.size(); i++) {
                    Vector vAP = VmObjectFactory.getChildren(
					((VmVolume)Volumes.elementAt(i)).getIData(),
                                        "vrts_vxvm_volume_access_point"
				);
                    // Only the first access point of each volume is collected. Volumes without one
                    // are skipped.
                    if((vAP != null) &&(vAP.size() > 0)) {	v.add(vAP.elementAt(0)); }
                }
                if((v != null) &&(v.size() > 0)) {
                    // Only the first collected access point is handed to the file system
                    // extension. Its container is used to find the extension by name.
                    IData tmpObj = (IData)v.elementAt(0);
                    IContainer cntr = tmpObj.getParentContainer();
                    try {
                        IClientExtension ce = ExtensionUtility.getClientExtensionByName( FS_CLIENT_EXTENSION, cntr);
                        if(ce != null) {
                            // The extension's customizer is given a new multi-select table view.
                            // The selected volume is passed as the second argument of update.
                            ce.getViewCustomizerHandler(new MultiSelectView(new ObTableView()))
                                    .update(tmpObj, obj);
                        }
                    }catch(Exception e) {}
                }
            }
            if(obj.isA(Codes.vrts_vxvm_plex)) {
                PlexActionMenuHelper.addMenuItems(VmObjectFactory.createPlexes(objects), toolBarList);
            }
            if(obj.isA(Codes.vrts_vxvm_diskgroup)) {
                DiskGroupActionMenuHelper.addMenuItems(VmObjectFactory.createDiskGroups(objects), toolBarList);
            }
            if(obj.isA(Codes.vrts_vxvm_subdisk)) {
                SubdiskActionMenuHelper.addMenuItems(VmObjectFactory.createSubdisks(objects), toolBarList);
            }
            if(obj.isA(Codes.vrts_vxvm_volume_set)) {
                VolumeSetActionMenuHelper.addMenuItems(VmObjectFactory.createVolumeSets(objects), toolBarList);
            }
        }
    }
	
    /**
     * Compares each type to the first one, ignoring case, and stops at the first mismatch. One
     * element returns true. For example, types "vrts_vxvm_disk" and "VRTS_VXVM_DISK" count as the
     * same.
     */
    protected boolean sameType(Vector objects) {
        IData first = (IData)objects.elementAt(0);
        String firstType = first.getType();
        IData next = null;
        for(int i=1; i<objects.size(); i++) {
            next = (IData)objects.elementAt(i);
            String nextType = next.getType();
            if(!firstType.equalsIgnoreCase(nextType)) { return false; }
        }
        return true;
    }

    /**
     * Called from the constructor, so every customizer field is non-null before update()
     * dispatches to it.
     */
    private final void initCustomizers(){
        this.diskCustomizer = new DiskViewCustomizer();
        this.volumeViewCustomizer = new VolumeViewCustomizer();
	this.volumeSetViewCustomizer = new VolumeSetViewCustomizer();
	this.spViewCustomizer = new StoragePoolViewCustomizer();
	this.diskGroupViewCustomizer = new DiskgroupViewCustomizer();
	this.plexViewCustomizer = new PlexViewCustomizer();
	this.subDiskViewCustomizer = new SubdiskViewCustomizer();
	this.alertCustomizer = new VmAlertViewCustomizer();
	// This is the single handler that update() attaches to each customized table view.
	this.updateHandler = new VxVmActionUpdateHandler();
	this.enclosureViewCustomizer = new EnclosureViewCustomizer();
	this.controllerViewCustomizer = new ControllerViewCustomizer();
	this.pathViewCustomizer = new PathViewCustomizer();
	this.clusterNodeViewCustomizer = new ClusterNodeViewCustomizer();
	this.linksetCustomizer = new LinksetViewCustomizer();
    }

    public VxVmActionViewCustomizer(){
        super();
        this.initCustomizers();
    }
   
    private class genericCellRenderer
	extends ObTableCellRenderer {
        /**
         * The superclass configures the renderer for the cell, and this renderer returns itself as
         * the component, so its appearance is the superclass's.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int col) {
            ObTableModel tableModel = (ObTableModel)table.getModel();

            /* Gets the cell renderer component for the superclass. */
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		
            return  (this);
        }
    }
}
