/*
 * Customizes table views, tool bars, menu bars and popup menus for volume-manager objects in a
 * multi-select view. The constructor builds one view customizer per object type and one shared
 * update handler. update then clears the table's added columns, passes the table to the customizer
 * that matches the object's type (or a generic group's node type) and attaches the update handler.
 * updateToolbar adds create-volume and create-disk-group buttons based on the first selection.
 * updateMenubar and updatePopupMenu add items from per-type menu factories, but only when every
 * selection has the same type; volume access points are passed on to their own extension's
 * customizer.
 */
package vrts.vxvm.ce;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.views.DiskViewCustomizer;
import vrts.vxvm.ce.gui.views.DiskgroupViewCustomizer;
import vrts.vxvm.ce.gui.views.PlexViewCustomizer;
import vrts.vxvm.ce.gui.views.StoragePoolViewCustomizer;
import vrts.vxvm.ce.gui.views.SubdiskViewCustomizer;
import vrts.vxvm.ce.gui.views.VmAlertViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeViewCustomizer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * Sends table customization to the per-type customizers held in its fields; all of them are
 * created once in the constructor and reused by every update call.
 */
public class VxVmViewCustomizer extends MultiSelectCustomizerAdapter implements ActionListener{

	private DiskViewCustomizer diskCustomizer;
	private VolumeViewCustomizer volumeViewCustomizer;
	private StoragePoolViewCustomizer spViewCustomizer;
	private DiskgroupViewCustomizer diskGroupViewCustomizer;
	private PlexViewCustomizer plexViewCustomizer;
	private SubdiskViewCustomizer subDiskViewCustomizer;
	private VmAlertViewCustomizer alertCustomizer;
    /**
     * Attached to the table view at the end of update on every path except the system-group path,
     * which returns before reaching it.
     */
    private VxVmUpdateHandler  updateHandler;
	

    /**
     * Acts only when view is an ObTableViewCustomizer; any other event object is ignored.
     */
    public void update(IData obj, Object view)
    {

	if(view instanceof ObTableViewCustomizer) {
	    ObTableViewCustomizer tableUpdate = (ObTableViewCustomizer)view;

	    // -1 means the object is not a generic group, so none of the node-type comparisons below
	    // can match unless isGenericGroup returned true.
	    int type = -1;

	    if ( VxVmCommon.isGenericGroup(obj) )
		 type = VxVmCommon.getTypeOfGenericGroup(obj);

	    // System groups get their own column layout and return early: multi-select is not enabled
	    // for them and the update handler is not attached.
	    if(obj.isA("VRTS_SystemGroup")) {

		systemCustomizer(obj, tableUpdate);
		return;
	    }

	    tableUpdate.setMultiSelect(true);

	    // Each of these branches first removes every added column (skip 0), so columns from a
	    // previously shown type do not mix with the new ones, and then lets the matching
	    // customizer add its own.
	    if(obj.isA(Codes.vrts_vxvm_disk) || type == VxVmCommon.DISK_GROUP_NODE ){

		removeAllAddedColumns(0, obj, tableUpdate);
		VxVmCommon.checkDDLPresent(obj);
		diskCustomizer.update(obj, tableUpdate);

	    } else if(obj.isA(Codes.vrts_vxvm_base_volume) ||
		      type == VxVmCommon.VOLUME_GROUP_NODE){

		removeAllAddedColumns(0, obj, tableUpdate);
		volumeViewCustomizer.update(obj, tableUpdate);


	    } else if(obj.isA(Codes.vrts_vxvm_diskgroup) ||
		      type == VxVmCommon.DG_GROUP_NODE) {

		removeAllAddedColumns(0, obj, tableUpdate);
		diskGroupViewCustomizer.update(obj, tableUpdate);

	    } else if(obj.isA(Codes.vrts_vxvm_sp)) {

		removeAllAddedColumns(0, obj, tableUpdate);
		spViewCustomizer.update(obj, tableUpdate);

	    } else if (obj.isA(Codes.vrts_vxvm_plex)) {
		removeAllAddedColumns(0 , obj , tableUpdate) ;
		plexViewCustomizer.update(obj , tableUpdate) ;

	    } else if(obj.isA(Codes.vrts_vxvm_subdisk) ||
		      (obj.isA(Codes.vrts_vxvm_gap))) {
		removeAllAddedColumns(0 , obj , tableUpdate) ;
		subDiskViewCustomizer.update(obj , tableUpdate) ;

	    } else if(obj.isA(Codes.vrts_vxvm_alert)) {
		  alertCustomizer.update(obj,tableUpdate);
	    } else if(obj.isA("vrts_vxvm")){
		genericCustomizer(obj,tableUpdate);
	    }else  {
		super.update(obj, tableUpdate);
	    }
	    
	    // Add the ObUpdateHandler
	    tableUpdate.addUpdateHandler(updateHandler);
		}
    }
    
    /**
     * Removes columns from the last index down to index skip, so the first skip columns stay. For
     * example, with 5 columns and skip 1, indexes 4, 3, 2 and 1 are removed and column 0 remains.
     */
    protected void removeAllAddedColumns(int skip, IData obj, 
    					  Object customizer) {
	ObTableViewCustomizer cstm = (ObTableViewCustomizer)customizer;

	int count = cstm.getColumnCount();
	// Walking backward keeps the lower indexes valid while columns are removed; a null column at
	// an index is skipped.
	for (int i = count; i > skip; i--) {
		ITableColumn col = cstm.getTableColumn(i - 1);
		if (col != null) {
			cstm.removeColumn(col);
		}
	}
    }

    /**
     * Keeps only the first column (skip 1), tags the view with a fixed customizer id and sets the
     * width of the localized name column from the host-name width resource.
     */
    private final void systemCustomizer(IData obj, Object view) {

	ObTableViewCustomizer tableUpdate = ((ObTableViewCustomizer)view);
	tableUpdate.setViewCustomizerId("VxVM_System_View") ;
	removeAllAddedColumns(1, obj,tableUpdate);
	tableUpdate.setColumnWidth(I18NUtility.getLocalString("COLUMN.NAME"),
				   VxVmCommon.resource.getColumnWidth(
				   "HOST_NAME_ID")) ;
    }

    private final void genericCustomizer(IData obj,Object view){
	ObTableViewCustomizer tableUpdate = ((ObTableViewCustomizer)view);
    }

	private class genericCellRenderer extends ObTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table,Object
	value,boolean isSelected, boolean hasFocus, int row, int column) {			ObTableModel m = (ObTableModel)table.getModel();
			Component c =
			super.getTableCellRendererComponent(table,value,isSelected,
                                        hasFocus,row,column);
			return this;
		}
	}

    /**
     * Adds buttons to the first tool bar of the area, based on the first selected object. Nothing
     * is added when that object is null or the area has no tool bars.
     */
    public void updateToolbar(Vector selections, IToolBarArea toolbar) {
	// selections must hold at least one element; on an empty vector, elementAt(0) throws before
	// the null check runs.
	IData selection = (IData)selections.elementAt(0);

	if(selection==null){
	    return;
	}
	
	if(toolbar==null || toolbar.getToolBars()==null) {
	    return;
	}
	String type = selection.getType();

	JToolBar tool = (JToolBar)toolbar.getToolBars().elementAt(0);
	Vector vec =  new Vector();
	Vector children = VxVmCommon.getObjects(selection,
						Codes.vrts_vxvm_diskgroup);

	// dg stays null when no disk group is found from the selection, and the create-volume actions
	// built from dg then receive null.
	vec = VmObjectFactory.createDiskGroups(children);
	VmDiskGroup dg = null;
	if(vec.size() > 0) {
	    dg = (VmDiskGroup)vec.elementAt(0);
	}
	// For disk selections every selected disk is considered; for any other type only the first
	// selection is used.
	if(selection.isA(Codes.vrts_vxvm_disk)) {

	    Vector disks = VmObjectFactory.createDisks(selections);
	    // When the selected disks can hold a volume, the action is built from those disks and the
	    // button gets the icon. Otherwise the action is built from the disk group, and the icon is
	    // passed to the action instead.
	    if(DiskOpValidator.canCreateVolume(disks)==true) {
		
		DGCreateVolAction act = new DGCreateVolAction(disks);
		act.setObject(selection);
		JButton b = new JButton(act);

		b.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_VOLUME_ID"));
		b.setIcon(VxVmImages.CREATE_VOLUME);

		tool.add(b);
	    } else {

		DGCreateVolAction act = new DGCreateVolAction(dg, VxVmImages.CREATE_VOLUME);
		act.setObject(selection);
		JButton b = new JButton(act);
		
		b.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_VOLUME_ID"));
		
		tool.add(b);
	    }
	    
	    // Initialize Disk Group creation icon
	    if(DiskOpValidator.canCreateDiskGroup(disks)==true )
		{
			CreateDiskGroupAction act = new CreateDiskGroupAction(disks);
			JButton b = new JButton(act);
		
			b.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
			b.setIcon(VxVmImages.CREATE_DISKGROUP);
			
			tool.add(b);

		} else {
			Vector free = VxVmCommon.getObjects(selection, Codes.vrts_vxvm_disk);
			Vector uninit = VmObjectFactory.getUninitializedDisks(selection);
			 free = VmObjectFactory.getFreeDisks(selection);
			// The combined list holds the uninitialized disks first, followed by the free disks.
			uninit.addAll(free);
			CreateDiskGroupAction act = new CreateDiskGroupAction(uninit,
										 VxVmImages.CREATE_DISKGROUP,false);
		
			JButton b = new JButton(act);
		
			b.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
			if(uninit.size()==0)
			{
				b.setEnabled(false);
			}
			tool.add(b);
		}


	} else { // any object selected

	    // Non-disk selections always get a create-volume button tied to dg, and a
	    // create-disk-group button over the uninitialized and free disks that is disabled when
	    // that list is empty.
	    DGCreateVolAction act = new DGCreateVolAction(dg, VxVmImages.CREATE_VOLUME);
	    act.setObject(selection);
	    JButton b = new JButton(act);

	    b.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_VOLUME_ID"));
	    tool.add(b);

	    // Initialize Disk Group creation icon
	    Vector free = VxVmCommon.getObjects(selection, Codes.vrts_vxvm_disk);
	    Vector uninit = VmObjectFactory.getUninitializedDisks(selection);
	    free = VmObjectFactory.getFreeDisks(selection);
	    uninit.addAll(free);


	    CreateDiskGroupAction createDgAction = new CreateDiskGroupAction(uninit,
								   VxVmImages.CREATE_DISKGROUP,false);

	    JButton createDgButton = new JButton(createDgAction);

	    createDgButton.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
	    if(uninit.size()==0)
		{
		    createDgButton.setEnabled(false);
		}
	    tool.add(createDgButton);
	}

    }

	/**
	 * Adds items under the ACTION_MENU entry, but only when all selections share one type. If that
	 * entry is missing or is not a JMenu, the factories receive null. The type checks below are
	 * separate ifs, so an object that matches several types gets items from each factory.
	 */
	public void updateMenubar(Vector selections,JMenuBar menubar) {
		IData selection = (IData)selections.elementAt(0);
		String type = selection.getType();

		if(sameType(selections)==false) {
			return;
		}
		JMenuItem mitem = MenuUtility.getMenuItem(menubar,"ACTION_MENU");
		JMenu menu = null;
		if(mitem instanceof JMenu) {
			menu = (JMenu)mitem;
		}

		if(selection.isA(Codes.vrts_vxvm_disk)) {
			Vector disks = VmObjectFactory.createDisks(selections);
			DiskMenuFactory.addMenuItems(menu,disks);
		}

		if(selection.isA(Codes.vrts_vxvm_base_volume)) {
			Vector vols = VmObjectFactory.createVolumes(selections);
			VolumeMenuFactory.addMenuItems(menu,vols);
			Vector ap = new Vector();
			// Only the first access point of each volume is collected; volumes without an access
			// point are skipped.
			for (int i = 0; i < vols.size(); i++) {
			    // volACPList is the list of access points for this Volume.
			    Vector volACPList = 
			    VmObjectFactory.getChildren(
			    ((VmVolume)vols.elementAt(i)).getIData(),
			    "vrts_vxvm_volume_access_point");
			    // The client extension of the first collected access point supplies its own
			    // customizer through a new multi-select table view, and that customizer adds menu
			    // items for all collected access points.
			    if (volACPList != null && volACPList.size() > 0) {
				ap.add(volACPList.elementAt(0));
			    }
			}
            // Let the access points' customizer add its menu items
            if(ap.size() > 0)
            {
                ((MultiSelectCustomizerAdapter)VISISCommon.getClientExtension( 
                        (IData)ap.elementAt(0) ).
                        getViewCustomizerHandler(new MultiSelectView(
                            new ObTableView()))).updateMenubar(ap, menubar);
            }


		}
		if(selection.isA(Codes.vrts_vxvm_plex)) {
			Vector plexes = VmObjectFactory.createPlexes(selections);
			PlexMenuFactory.addMenuItems(menu,plexes);
		}
		if(selection.isA(Codes.vrts_vxvm_diskgroup)) {

			Vector dgs = VmObjectFactory.createDiskGroups(selections);
			DiskGroupMenuFactory.addMenuItems(menu,dgs);
		}
		if(selection.isA(Codes.vrts_vxvm_subdisk)) {

			Vector subdisks = VmObjectFactory.createSubdisks(selections);
			SubdiskMenuFactory.addMenuItems(menu,subdisks);
		}
		
	}

	/**
	 * Required by ActionListener; events are ignored.
	 */
	public void actionPerformed(ActionEvent evt) {}
	/**
	 * Works like updateMenubar, but adds the items directly to the given popup menu rather than to
	 * the ACTION_MENU entry.
	 */
	public void updatePopupMenu(Vector selections,JPopupMenu menu) {
		IData selection = (IData)selections.elementAt(0);
		String type = selection.getType();

		if(sameType(selections)==false) {
			return;
		}
		if(selection.isA(Codes.vrts_vxvm_disk)) {
			Vector disks = VmObjectFactory.createDisks(selections);
			DiskMenuFactory.addMenuItems(menu,disks);
		}
		if(selection.isA(Codes.vrts_vxvm_base_volume)) {
			Vector vols = VmObjectFactory.createVolumes(selections);
			VolumeMenuFactory.addMenuItems(menu,vols);
            // for now, we assume there is only one access point.
            Vector ap = new Vector();
            for (int i = 0; i < vols.size(); i++) {
			    // volACPList is the list of access points for this Volume.
			    Vector volACPList = 
			    VmObjectFactory.getChildren(
			    ((VmVolume)vols.elementAt(i)).getIData(),
			    "vrts_vxvm_volume_access_point");
			    if (volACPList != null && volACPList.size() > 0) {
				ap.add(volACPList.elementAt(0));
			    }
			}
            // Access-point items are added after the volume items, through the first access
            // point's extension.
            if(ap.size() > 0)
            {
               ((MultiSelectCustomizerAdapter)VISISCommon.
                   getClientExtension((IData)ap.elementAt(0) ).
                      getViewCustomizerHandler(new MultiSelectView(
               new ObTableView()))).updatePopupMenu(ap, menu);
            }
		}
		if(selection.isA(Codes.vrts_vxvm_plex)) {
			Vector plexes = VmObjectFactory.createPlexes(selections);
			PlexMenuFactory.addMenuItems(menu,plexes);
		}
		if(selection.isA(Codes.vrts_vxvm_diskgroup)) {
			Vector dgs = VmObjectFactory.createDiskGroups(selections);
			DiskGroupMenuFactory.addMenuItems(menu,dgs);
		}
		if(selection.isA(Codes.vrts_vxvm_subdisk)) {
			Vector subdisks = VmObjectFactory.createSubdisks(selections);
			SubdiskMenuFactory.addMenuItems(menu,subdisks);
		}
	}

	/**
	 * Compares each selection's type with the first one, ignoring case; for example, types "Disk"
	 * and "disk" count as the same. A single selection always passes, and an empty vector throws
	 * at elementAt(0).
	 */
	protected boolean sameType(Vector selections) {
		String type = ((IData)selections.elementAt(0)).getType();
		for(int i=1; i< selections.size(); i++) {
			if(type.equalsIgnoreCase( ((IData)selections.elementAt(i)).getType())
				==false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Called once from the constructor, so every customizer field and the update handler are set
	 * before the first update.
	 */
	private final void initCustomizers() {	    
		diskCustomizer = new DiskViewCustomizer();
		volumeViewCustomizer = new VolumeViewCustomizer();
	    spViewCustomizer = new StoragePoolViewCustomizer();
		diskGroupViewCustomizer = new DiskgroupViewCustomizer();
		plexViewCustomizer = new PlexViewCustomizer() ;
		subDiskViewCustomizer = new SubdiskViewCustomizer() ;
		alertCustomizer = new VmAlertViewCustomizer();
		
		updateHandler = new VxVmUpdateHandler();
		
	}
	public VxVmViewCustomizer() {
	    super();
	    initCustomizers();
	}
}
