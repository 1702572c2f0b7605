package vrts.vxvm.ce.gui.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.ui.VList;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * A Dialog to select a VisiObject
 */
public class ObjectSelectionDialog
    extends VObjectSelectionDialog
    implements VButtonAction, VmAssistantConstants {

    /** List of disk groups */
    private VList diskGroupList;

    /** List of volumes */
    private VList volList;

    /** List of plexes */
    private VList plexList;

    /** List of Subdisks */
    private VList subdiskList;

    /** List of disks */
    private VList diskList;

    /** List of volumes sets */
    private VList volSetList;

    /** List of storage pools */
    private VList       spList;

    /** The action panel */
    private VActionPanel ap;

    /** A custom renderer to show objects */
    private ListCellRenderer vmrenderer;

    /** Selected object */
    private VmObject selectedObject;

    /** IData which provides information about the current environment */
    private IData envIData;

    /** Activity calling Object selection task (ID) */
    private String activity;

    /** Defines which objects should be displayed */
    private int objShow;

    /** Preferred size of a list pane */
    private final int width = 200;
    /**
     * Each list pane's scroll pane is given a preferred size of 200 x 180 pixels.
     */
    private final int height = 180;

    /** Localized texts */
    private String strSelect;
    private String NO_ITEMS;

    // Object names
    private String OBJ_DG;
    private String OBJ_DISK;
    private String OBJ_VOL;
    private String OBJ_SD;
    private String OBJ_SP;
    private String OBJ_PLEX;
    private String OBJ_VOLSET;

    /** Display the dialog */
    public final void showDialog() {
	repaint();
	validate();
	// The dialog is made modal in the constructor, so this call blocks until buttonAction disposes
	// the dialog. Callers can read getSelectedObject right after it returns.
	setVisible( true );
    }


    /**
     * Initialize fields and contents and place components on the dialog
     */
    private final void _init( int objDisplay ) {
	VContentPanel cp = createContentPanel( objDisplay );
	// buttons - {Ok, Cancel}
	ap = new VActionPanel( true, false, false, true, false, false );
	ap.setCancelAction( this );
	ap.setOkAction( this );

        setVActionPanel( ap );
	setVContentPanel( cp );
       	// OK stays disabled until the listener sees a selection in the list whose type code equals
       	// objShow.
       	ap.okEnabled( false );
    }

    /**
     * Create the content panel holding the lists of the objects to display
     */
    private final VContentPanel createContentPanel( int objDisplay ) {
	// layout manager
	VContentPanel cp = new VContentPanel();
        // Type codes: 0 disk group, 1 volume, 2 plex, 3 subdisk, 4 disk, 5 volume set, 7 storage
        // pool. Disks and storage pools get a single pane. Every other code starts with the disk
        // group pane and adds panes after it.
        GridBagConstraints objGrid = new GridBagConstraints();
	objGrid.gridx = 0;
	objGrid.gridy = 0;
	objGrid.gridwidth = 1;
	objGrid.gridheight = 1;
	objGrid.ipadx = 5;
	objGrid.ipady = 5;
	objGrid.fill = GridBagConstraints.VERTICAL;

	// add label and list depending on what to show
	if (objDisplay == DISK ) {
	    // Create disk list pane
	    createListPane(OBJ_DISK, getDiskList(), cp, objGrid);
	    return cp;
	}
	if (objDisplay == STO_POOL) {
	    // Create storage pool list pane
	    createListPane(OBJ_SP, getSPList(), cp, objGrid);
	    return cp;
	}

	// Create disk group list pane
	createListPane(OBJ_DG, getDiskGroupList(), cp, objGrid);

	// Only show disk groups in content pane
	if (objDisplay == DG) {
	    return cp;
	}

	// createListPane never changes the constraints, so the column is advanced here before each
	// further pane.
	objGrid.gridx ++;

	if (objDisplay == VOLUME_SET ) {
	    // volume set list pane
	    createListPane(OBJ_VOLSET, getVolSetList(null), cp, objGrid);
	    return cp;
	} else {
	    // Add volume list for all objects other than volume set
	    if ( objDisplay != VOLUME_SET ) {
		// create volume list pane
		createListPane(OBJ_VOL, getVolumeList(null), cp, objGrid);
		// leave here when only volumes are to be shown
		if ( objDisplay == VOL ) {
		    return cp;
		}
	    }
	    // create plex list pane
	    objGrid.gridx ++;
	    createListPane( OBJ_PLEX, getPlexList( null ),cp, objGrid );
	    // Code 2 ends after disk group, volume and plex. Code 3 continues on to
	    // add the subdisk pane.
	    if ( objDisplay == PLEX ) {
		return cp;
	    }

	    // subdisk list
	    objGrid.gridx ++;
	    createListPane(OBJ_SD, getSubdiskList(null), cp, objGrid);
	    if ( objDisplay == SUBDISK ) {
		return cp;
	    }
	}
	// this line will be reached only if no single object type was requested
	this.setInfoMessage( strSelect + " " + OBJ_DG );

	return cp;
    }

    /** Create a list pane consisting of its label and its list */
    private final void createListPane( String label,
				       VList list,
				       VContentPanel content,
				       GridBagConstraints grid ) {
	JScrollPane pane = new JScrollPane(list);
	pane.setPreferredSize(new Dimension(width, height));
	pane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder
					(EtchedBorder.LOWERED), label));
	content.add(pane, grid);
	// Each new pane overwrites the prompt, so the last pane created decides the initial message.
	// For code 1 the prompt asks for a volume.
	this.setInfoMessage(strSelect + ' ' + label);

    }

    /** Get the storage pool list of all disk groups */
    private final VList getSPList() {
	// Built and filled once from the storage pools of every disk group. Later calls do not refresh
	// its contents.
	if ( spList == null ) {
	    spList = new VList();
	    spList.setCellRenderer( vmrenderer );
	    spList.addListSelectionListener( new ObjectSelectionListener(STO_POOL));
	    spList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	    Vector dgs = VmObjectFactory.getDiskGroups(envIData);
	    Vector list = new Vector();
	    for(int i=0;i<dgs.size();i++){
		list.addAll(((VmDiskGroup)dgs.get(i))
			    .getStoragePools());
	    }
	    spList.setListData(list);
	}
	checkList(spList, OBJ_SP);
	return spList;
    }
    /** Get the disk groups list */
    private final VList getDiskGroupList() {
	// Only the widget is created once. The data below is reloaded on every call.
	if ( diskGroupList == null ) {
	    diskGroupList = new VList();
	    diskGroupList.setCellRenderer( vmrenderer );
	    diskGroupList.addListSelectionListener(new ObjectSelectionListener(DG));
	    diskGroupList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}
	// fill the diskGroupList
	Vector dgroups = VmObjectFactory.getDiskGroups( envIData );

	// When a volume set is to be added, disk group list should have only
	// disk groups that contain volume sets.
	if ( activity.equals( "TX_TASK_ID_ADD_VOL_VS" ) ) {
	    // Disk groups with no volume sets are dropped, so every entry offered can lead to a
	    // non-empty volume set list.
	    Vector filteredDGs = new Vector();
	    for ( int i = 0; i < dgroups.size(); i++ ) {
		VmDiskGroup vdg = ( VmDiskGroup ) dgroups.get( i );
		if ( vdg.getVolumeSets().size() > 0 ) {
		    filteredDGs.add( vdg );
		}
	    }

	    diskGroupList.setListData( filteredDGs.toArray() );
	}
	else {
	    diskGroupList.setListData( dgroups.toArray() );
	}

	checkList( diskGroupList, OBJ_DG );
	return diskGroupList;
    }

    /** Get the list of plexes of the given volume, or all plexes if no volume is given */
    private final VList getPlexList( String volname) {
	// The list starts disabled. It is enabled only when a volume query returns a match. With a
	// null name it lists all plexes but stays disabled.
	if ( plexList == null ) {
	    plexList = new VList();
	    plexList.setEnabled( false );
	    plexList.setCellRenderer( vmrenderer );
	    plexList.addListSelectionListener(new ObjectSelectionListener(PLEX));
	    plexList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}

	if ( volname != null ) {
	    // volume selected -> filter plexes
	    UnicodeString query =
		new UnicodeString( "SELECT FROM vrts_vxvm_volume WHERE Name EQ " + volname);
	    IContainer parent = envIData.getParentContainer();
	    try {
		// perform the query
		Vector volVector = parent.getObjectsByQuery(query);
		// extract volume
		if (volVector.size() > 0) {
		    Vector plexes = VmObjectFactory.getPlexes(envIData, (IData)(volVector.get(0)) );
		    plexList.setListData( plexes.toArray() );
		    plexList.setEnabled( true );
		}
	    }
	    catch (XError x) {
		// The error is logged and swallowed. The list keeps its previous contents and checkList
		// still runs. An empty query result also leaves the old contents.
		Bug.log( "Error while filling plexList " );
	    }
	}
	else {
	    plexList.setListData( VmObjectFactory.getPlexes( envIData ).toArray() );
	}
	checkList( plexList, OBJ_PLEX );
	return plexList;
    }

    /** Get the list of Subdisks on the given plex */
    private final VList getSubdiskList( String plexname ) {
	if ( subdiskList == null ) {
	    subdiskList = new VList();
	    subdiskList.setEnabled( false );
	    subdiskList.setCellRenderer( vmrenderer );
	    subdiskList.addListSelectionListener(new ObjectSelectionListener(SUBDISK));
	    subdiskList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}

	// Same pattern as getPlexList: the list is enabled only when the plex lookup finds a match.
	if ( plexname != null ) {
	    // plex selected -> filter subdisks
	    UnicodeString query = new UnicodeString(
				   "SELECT FROM vrts_vxvm_plex WHERE Name EQ " + plexname);
	    IContainer parent = envIData.getParentContainer();
	    try {
		// perform the query
		Vector plexVector = parent.getObjectsByQuery(query);
		// extract plex
		if (plexVector.size() > 0) {
		    Vector subdisks = VmObjectFactory.getSubdisksOnPlex(
							(IData)(plexVector.get(0)) );
		    subdiskList.setListData( subdisks.toArray() );
		    subdiskList.setEnabled( true );
		}
	    }
	    catch (XError x) {
		Bug.log( "Error while filling subdisk list" );
	    }
	}
	else {
	    // No plex selected yet
	    subdiskList.setListData( VmObjectFactory.getSubdisks( envIData ).toArray() );
	}
	checkList( subdiskList, OBJ_SD );
	return subdiskList;
	}

    /** Get the list of disks available on the server */
    private final VList getDiskList() {
	if ( diskList == null ) {
	    // Filled once at creation and never refreshed on later calls.
	    diskList = new VList( VmObjectFactory.getDisks( envIData ).toArray() );

	    diskList.setCellRenderer( vmrenderer );
	    diskList.addListSelectionListener(new ObjectSelectionListener(DISK));
	    diskList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}
	checkList( diskList, OBJ_DISK );
	return diskList;
    }

    /** Get the volume set list. If disk group is specified, consider volume sets
       in this disk group only. If not, consider volume sets on all disk groups. */
    private final VList getVolSetList( VmDiskGroup dg ) {
	if ( volSetList == null ) {
	    volSetList = new VList();
	    volSetList.setEnabled( false );
	    volSetList.setCellRenderer( vmrenderer );
	    volSetList.addListSelectionListener(new ObjectSelectionListener(VOLUME_SET));
	    volSetList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}

	// Only volume sets of a chosen disk group enable the list. With null, all volume sets are
	// listed and the list stays disabled.
	if ( dg != null ) {
	    volSetList.setListData( VmObjectFactory.getVolumeSets( dg ).toArray() );
	    volSetList.setEnabled( true );
	}
	else {
	    volSetList.setListData( VmObjectFactory.getVolumeSets( envIData ).toArray() );
	}
	checkList( volSetList, OBJ_VOLSET );

	return volSetList;
    }

    /** Get the list of volumes available in the disk group, filter away volumes in other disk groups */
    private final VList getVolumeList( String dname ) {
	if ( volList == null ) {
	    volList = new VList();
	    volList.setEnabled( false );
	    volList.setCellRenderer( vmrenderer );
	    volList.addListSelectionListener(new ObjectSelectionListener(VOL));
	    volList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}

	// A disk group name enables the list. With null, all volumes are listed and the list stays
	// disabled.
	if ( dname != null ) {
	    volList.setListData( VmObjectFactory.getVolumes( envIData, dname ).toArray() );
	    volList.setEnabled( true );
	}
	else {
	    volList.setListData( VmObjectFactory.getVolumes( envIData ).toArray() );
	}
	checkList( volList, OBJ_VOL );
	return volList;
    }

    /** Check if any objects are available in the list, if not, add an empty element and disable the list */
    private final void checkList( VList list, String objname ) {
	ListModel lm = list.getModel();
	// The placeholder is a String, not a VmObject. Disabling the list keeps it from being
	// selected, because setSelectedObject casts the selection to VmObject. A list disabled here is
	// re-enabled only by the filtering branches of the getters.
	if ( lm.getSize() == 0 ) {
	    StringBuffer emptyStr = new StringBuffer();
	    emptyStr.append( "< " );
	    emptyStr.append( objname );
	    emptyStr.append( " " );
	    emptyStr.append( NO_ITEMS );
	    emptyStr.append( " >" );
	    list.setListData( new String[] { emptyStr.toString() } );
	    list.setEnabled( false );
	}
    }

    /** Return the object selected in this dialog */
    public final VISISObject getSelectedObject() {
	// Null when the dialog was cancelled or closed without OK, or when objShow matches no case in
	// setSelectedObject.
	return selectedObject;
    }

    /** Set selected object according to the selection */
     private final void setSelectedObject() {

	// An objShow without a case here leaves selectedObject null, which TaskInvocation treats as a
	// cancel.
	switch ( objShow ) {
	case DG: // disk group
	    selectedObject = (VmObject)diskGroupList.getSelectedValue();
	    break;
	case DISK: // disk
	    selectedObject = (VmObject)diskList.getSelectedValue();
	    break;
	case VOL: // volume
	    selectedObject = (VmObject)volList.getSelectedValue();
	    break;
	case VOLUME_SET: // volume set
	    selectedObject = (VmObject)volSetList.getSelectedValue();
	    break;
	case PLEX: // plex
	    selectedObject = (VmObject)plexList.getSelectedValue();
	    break;
	case SUBDISK: // subdisk
	    selectedObject = (VmObject)subdiskList.getSelectedValue();
	    break;
	case STO_POOL: // storage pool
	    selectedObject = (VmObject)spList.getSelectedValue();
	    break;
	}

    }

    // Key events are ignored
    public void keyPressed ( KeyEvent e ) {}
    public void keyReleased ( KeyEvent e ) {}
    public void keyTyped ( KeyEvent e ) {}

    /**
     *  The dialog is closing
     */
    public void shutdown( VShutdownEvent e ) {
	// do nothing
    }

    /* VButtonAction implementation
     * buttonAction - action method
     * @param e       an ActionEvent object which provides a reference to the object that generated the event
     */
    public void buttonAction( ActionEvent e, VAction action ) {
	// Only OK records a selection. Cancel leaves selectedObject null. Both paths dispose, which
	// ends the modal showDialog call.
	if ( action == VAction.OK ) {
	    setSelectedObject(); // selection by the user
	}
	dispose();
    }

    public Dimension getPreferredSize() {
	return new Dimension(600, 450);
    }

    /**
     * Initialize fields
     */
    private final void initFields() {
	diskGroupList = null;
	volList = null;
	plexList = null;
	subdiskList = null;
	diskList = null;
	volSetList = null;

	spList = null;

	ap = null;
	vmrenderer = new VmObjectCellRenderer();
	selectedObject = null;
	envIData = null;
	activity = null;
	// -1 matches no list code; the constructor overwrites it right after initFields.
	objShow = -1;
	strSelect = VxVmCommon.resource.getString("OBJ_SEL");
	NO_ITEMS = VxVmCommon.resource.getString("OBJ_NOT_FOUND");

	// Object names
	OBJ_DG = VxVmCommon.resource.getString("OBJ_DG");
	OBJ_DISK = VxVmCommon.resource.getString("OBJ_DISK");
	OBJ_VOL = VxVmCommon.resource.getString("OBJ_VOL");
	OBJ_SD = VxVmCommon.resource.getString("OBJ_SD");
	OBJ_SP = VxVmCommon.resource.getString("OBJ_SP");
	OBJ_PLEX = VxVmCommon.resource.getString("OBJ_PLEX");
        OBJ_VOLSET = VxVmCommon.resource.getString("OBJ_VOLSET");
    }

    //
    // Constructor
    //

    /**
     *  Constructor
     */
    public ObjectSelectionDialog( IData obj, VBaseFrame parentFrame, int objShow, String activity ) {
	// titledialog
	super( parentFrame, VxVmCommon.resource.getString(
                                                "OBJ_SEL_DLG_TITLE" ), "" );
        // Modality must be set before showDialog so that setVisible blocks.
        this.setModal( true );
	initFields();
	this.envIData = obj;
	this.objShow = objShow;

	this.setGeneralInformationIcon( null );

	// Activity this selection is called for
	this.activity = activity;

	// build display
	_init(objShow);
    } // end constructor

    /** Private inner class to manage the object selections made in different lists */
    private class ObjectSelectionListener implements ListSelectionListener {


	/** Type of the objects in the list this listener is attached to */
	private int currentObj;

	/**
	 * -1 matches no type code; the constructor always overwrites it.
	 */
	private final void initFields() {
	    currentObj = -1;
	}

	/** Constructor */
	public ObjectSelectionListener( int currObj ) {
	    initFields();
	    this.currentObj = currObj;

	}

	/*
	  VListselection listener
	  * @param e ListSelectionEvent
	*/
	public void valueChanged (ListSelectionEvent e ) {

	    VList list = (VList)e.getSource();
	    if ( list.isSelectionEmpty() == false ) {
		String name = list.getSelectedValue().toString();
		// A selection in the requested list is final, so OK is enabled and the prompt cleared.
		if ( currentObj == objShow ) {
		    ap.okEnabled( true );
		    // end last question please select *
		    setInfoMessage("");
		} else {
		    // A selection in an earlier list refills the next list. OK is then disabled, because
		    // the requested list has been repopulated.
		    if ( currentObj == DG ) {
			// dg changed
			VmDiskGroup vmdg =  (VmDiskGroup)list.getSelectedValue();
			// A disk group selection filters the volume list (codes 1 to 3) or the volume set
			// list (5). For other codes it changes nothing.
			if ( objShow == VOL || objShow == PLEX || objShow == SUBDISK ) {
			    // Passes the entry's toString value as the disk group name filter.
			    getVolumeList( name );
			    setInfoMessage( strSelect + ' ' + OBJ_VOL );
			} else if ( objShow == VOLUME_SET ) {
			    getVolSetList( vmdg );
			    setInfoMessage( strSelect + ' ' + OBJ_VOLSET );
			}

		    }
		    else if ( currentObj == VOL ) {
			// volume -> create plexes
			getPlexList( name );
			setInfoMessage( strSelect + ' ' + OBJ_PLEX );
		    }
		    else if ( currentObj == PLEX ) {
			// plex -> create subdisks
			getSubdiskList( name );
			setInfoMessage( strSelect + ' ' + OBJ_SD );
		    }
		    // Also reached for a selection in a list that has no follow-up list.
		    ap.okEnabled( false );
		}
	    }
	} // end of action method
    } // end class ObjectSelectionListener

}
