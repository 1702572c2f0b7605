/*
 * Shows one volume's object tree (the volume, its plexes, subdisks and layered parts) as a
 * pannable graph in a frame with File, View, Actions and Help menus and print support. The
 * constructor builds the canvas, the shared tree layout manager and the menus. setVolume then
 * creates a VolData for the volume and feeds its initial conditions through processChanges, which
 * hands each add, change and remove triple to dexAdd, dexChange and dexDelete. Those methods keep
 * db, a table from node ID to component, in step with the scene graph, and the first node added
 * without a parent becomes the root held in topLayout and topGroup. Mouse events on components
 * select them through the selection manager, then either rebuild the action menu or show a popup
 * menu for the first selected object.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZLayoutGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSceneGraphObject;
import edu.umd.cs.jazz.ZTreeLayoutManager;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZPanEventHandler;
import edu.umd.cs.jazz.event.ZoomEventHandler;
import edu.umd.cs.jazz.util.ZCanvas;
import edu.umd.cs.jazz.util.ZScrollPane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.utils.print.IPrintable;
import vrts.ob.gui.utils.print.printers.view.IViewPrinter;
import vrts.ob.gui.utils.print.printers.view.ViewPrinter;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.objview.actions.VmVVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmMenuUtil;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetstructure;

/**
  *  This is the main class for the Volume Visualizer.
  */
public class Dex
    extends VGuiFrame
    implements VmObjectSelectionChangedListener, ZMouseListener, IView,
	       IPrintable
{
    /**
     * User preferences for the application, shared by all instances; buildMenuBar takes the menu
     * bar font from its systemFont entry.
     */
    private static final VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname );

    // For printing
    IViewPrinter mViewPrinter;

    /**
     * Title from the constructor, also given to the view printer as the print title and returned
     * by getTitle.
     */
    protected String frametitle;
    /**
     * Root pane of this frame, set in the constructor; it is the component handed to the view
     * printer and returned by getViewComponent.
     */
    private JRootPane rp;
    protected ZCanvas canvas;
    /**
     * One tree layout manager shared by every layout group that dexAdd creates, so a style change
     * through it applies to the whole tree.
     */
    protected ZTreeLayoutManager manager;
    /**
     * Layout group of the root node, set when dexAdd receives a node with no parent; each add,
     * change and delete invalidates it so the whole tree is laid out again.
     */
    protected ZLayoutGroup topLayout;
    /**
     * Visual group of the root node; dexDelete and dexRemove compare against it so the root is
     * never detached.
     */
    protected ZVisualGroup topGroup;

    protected VmVolumeGetstructure volstruct;
    /**
     * Keys are the node IDs that arrive with each change and values are the DexVmObject components
     * built for them; dexAdd fills it and the delete methods drop entries.
     */
    protected Hashtable db; // ID -> ZComponent
    /**
     * Supplies the volume's nodes, their public types and IDs; each setVolume call replaces it.
     */
    protected VolData volData;

    protected DexSelectionManager selectionManager;

    /**
     * Starts disabled and empty; doAction enables it and clears its items whenever an object is
     * selected.
     */
    protected DexActionMenu action_menu;
    protected VoMenu view_menu;
    VMenuBar menubar;

    // For menu customization.
    public VxVmMenuCustomizer menuc;

    private VmObjectSelection selection;

    /**
     * Turns the slider value into an absolute camera scale: the value divided by 100 is the
     * target, and because the camera scales relative to its current scale, it is multiplied by
     * target / current.
     */
    class ZoomListener implements ChangeListener {
	public void stateChanged(ChangeEvent event) {
	    JSlider source = (JSlider)event.getSource();
	    double new_level =
		(double)(source.getValue()) / 100.0;

	    // Example: at scale 1.5, moving the slider to 100 gives delta 1.0 / 1.5 ≈ 0.667, and 1.5 ×
	    // 0.667 returns the scale to 1.0.
	    double
		current_level = canvas.getCamera().getScale(),
		delta = ( new_level / current_level );
	    canvas.getCamera().scale( delta );
	}
    }

    /**
     * The view goes in the content pane's center and the menu bar is attached before validate lays
     * out the added components.
     */
    private final void buildFrame() {
	// The container is BorderLayout...
	setBounds(100,100,800,400);
	setResizable( true );
	setBackground( null );
	buildView();
	buildMenuBar();
	buildStatusArea();
	validate();
    }

    /**
     * Vertical zoom slider on the west edge; values 60 to 250 mean scales 0.6 to 2.5, starting at
     * 100 (scale 1.0).
     */
    private final void buildSlider() {
	JSlider slider = new JSlider(
		JSlider.VERTICAL,
		60, 250, 100 );

	slider.setMinorTickSpacing(10);
	slider.setMajorTickSpacing(40);
	slider.setPaintTicks(true);
	slider.setPaintLabels(true);
	slider.addChangeListener( new ZoomListener() );

	getContentPane().add( slider, BorderLayout.WEST );
    }

    /**
     * Puts the canvas in a scroll pane in the center and turns off the canvas's own navigation
     * handlers. It activates a pan handler on the camera node and creates a zoom handler left
     * inactive, so mouse navigation only pans.
     */
    private final void buildView() {
	canvas = new ZCanvas();

	canvas.setNavEventHandlersActive( false );
	ZScrollPane zsp = new ZScrollPane( canvas );
	getContentPane().add( zsp );
	new ZPanEventHandler( canvas.getCameraNode() ).setActive( true );
	new ZoomEventHandler( canvas.getCameraNode() ).setActive( false );
	setupLayoutManager();
    }

    /**
     * Builds the File (print, Close), View (Refresh, orientation), Actions and Help menus; each
     * label and mnemonic comes from the shared resource under a VmDexView_ key.
     */
    private final void buildMenuBar() {
	menubar = new VMenuBar();
	menubar.setFont((Font) vup.get("systemFont") );
	VoMenu wmenu;
	wmenu = new VoMenu( VxVmCommon.resource.getText("VmDexView_FILE") );
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_FILE"), wmenu);
	VmVVPrintDisplayAction printAct = new VmVVPrintDisplayAction(this, this);
	printAct.setEnabled(true);
	wmenu.add(printAct);
	wmenu.addSeparator();
	JMenuItem mitem = new JMenuItem(VxVmCommon.resource.getText("VmDexView_CLOSE"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_CLOSE"), mitem);
	mitem.addActionListener(
		new ActionListener() {
		    // Close hides the frame and then has cleanup release the VolData.
		    public final void actionPerformed(ActionEvent e) { setVisible(false); cleanup();}
		}
	    );
	wmenu.add( mitem );
	menubar.add( wmenu );
	// ========================
	view_menu = new VoMenu( VxVmCommon.resource.getText("VmDexView_VIEW") );
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_VIEW"), view_menu);
	mitem = new JMenuItem( VxVmCommon.resource.getText("VmDexView_REFRESH") );
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_REFRESH"), mitem);
	mitem.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) { refreshView();}
		}
	    );
	view_menu.add( mitem );
	// Horizontal starts selected to match orientation 1, which setupLayoutManager applies.
	JRadioButtonMenuItem rbitem = new JRadioButtonMenuItem( VxVmCommon.resource.getText("VmDexView_HORIZONTAL"));
	rbitem.setSelected(true);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_HORIZONTAL"), rbitem);
	rbitem.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) {
			// horizontal orientation
			manager.setCurrentOrientation(topLayout, 1);
		    }
		}
	    );
	view_menu.add( rbitem );
	JRadioButtonMenuItem vitem = new JRadioButtonMenuItem( VxVmCommon.resource.getText("VmDexView_VERTICAL") );
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_VERTICAL"), vitem);
	vitem.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) {
			// vertical orientation
			manager.setCurrentOrientation(topLayout, 0);
		    }
		}
	    );
	view_menu.add( vitem );
	// The button group keeps the two orientation items mutually exclusive.
	ButtonGroup mbg = new ButtonGroup();
	mbg.add(vitem);
	mbg.add(rbitem);

	menubar.add( view_menu );
	// ========================
	action_menu = new DexActionMenu( this, null );
	VxVmCommon.setIdentity(action_menu, "ACTION_MENU");

	action_menu.setEnabled( false );
	action_menu.removeAll();
	menubar.add( action_menu );
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_ACTIONS"), action_menu);

	// ========================
	DexHelpMenu help_menu = new DexHelpMenu( this, VxVmCommon.resource.getText("VmDexView_HELP"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_HELP"), help_menu);
	// Set as the menu bar's help menu rather than added like the other menus.
	menubar.setHelpMenu( help_menu );
	setJMenuBar( menubar );
    }

    /**
     * Tool bar of exclusive toggle buttons: link style (Angled sends 1, Straight sends 0) and
     * parent alignment (Head In 0, Head Out 1, Head Side 2), forwarded to setLinkStyle and
     * setParentAlign.
     */
    private final void buildToolBar() {
	JToolBar tb = new JToolBar();
	JToggleButton btn1, btn2;
	ButtonGroup bg1;

	btn1 = new JToggleButton( "Angled" );
	btn1.setToolTipText( "Angled Link Style" );
	btn1.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) {
			setLinkStyle(1);
		    }
		}
	    );
	btn2 = new JToggleButton( "Straight" );
	btn2.setSelected(true);
	btn2.setToolTipText( "Straight line link style" );
	btn2.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) {
			setLinkStyle(0);
		    }
		}
	    );
	bg1 = new ButtonGroup();
	bg1.add( btn2 );
	bg1.add( btn1 );
	tb.add( btn1 );
	tb.add( btn2 );

	tb.addSeparator();

	ButtonGroup bg2 = new ButtonGroup();

	btn1 = new JToggleButton( "Head In" );
	btn1.setSelected(true);
	btn1.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) {
			setParentAlign(0);
		    }
		}
	    );	
	btn1.setToolTipText( "Center node over its immediate children" );
	bg2.add( btn1 );
	tb.add( btn1 );

	btn2 =  new JToggleButton( "Head Out" );
	btn2.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) {
			setParentAlign(1);
		    }
		}
	    );
	btn2.setToolTipText( "Center node over all of its children" );
	bg2.add( btn2 );
	tb.add( btn2 );

	
	btn2 =  new JToggleButton( "Head Side" );
	btn2.addActionListener(
		new ActionListener() {
		    public final void actionPerformed(ActionEvent e) {
			setParentAlign(2);
		    }
		}
	    );
	btn2.setToolTipText( "Put parent node on the side" );
	bg2.add(btn2);
	tb.add( btn2 );

	getContentPane().add( tb, BorderLayout.NORTH );
    }

    private final void buildStatusArea() {
    }

    /**
     * Disables the View and Actions menus, releases the VolData and detaches the root layout group
     * from the scene. Unlike refreshView it has no guard, so a volume must have been set first.
     */
    public void clearView() {
	view_menu.setEnabled(false);
	action_menu.setEnabled(false);
	volData.cleanup();
	topLayout.remove();
	topLayout.invalidate();
    }

    /**
     * Returns at once if no volume has been shown. Otherwise it detaches the root layout group,
     * releases the old VolData and calls setVolume with the same volume, so a fresh VolData adds
     * its initial conditions again.
     */
    public void refreshView() {
	if (volData == null || topLayout == null) return;
	action_menu.setEnabled(false);
	topLayout.remove();
	topLayout.invalidate();
	volData.cleanup();
	setVolume(volData.getVolume());
    }

    private final void setupLayoutManager()
    {
	// angled links, parent on the side, horizontal orientation
	manager.setLinkStyle(topLayout, 1);
	manager.setCurrentHeadingStyle(topLayout, 2);
	manager.setCurrentOrientation(topLayout, 1);
    }

    /**
     * Applies a link style to the whole tree and repaints, doing nothing when the manager already
     * reports that style.
     */
    void setLinkStyle( int theLinkStyle) {
	if( theLinkStyle != manager.getLinkStyle() ) {
	    manager.setLinkStyle(topLayout, theLinkStyle);
	    canvas.getDrawingSurface().repaint();
	    return;
	}
    }
    
    /**
     * Applies a heading style to the whole tree and repaints, doing nothing when the manager
     * already reports that style.
     */
    void setParentAlign( int theLinkAlign ) {
	if( theLinkAlign != manager.getCurrentHeadStyle() ) {
	    manager.setCurrentHeadingStyle(topLayout, theLinkAlign);
	    canvas.getDrawingSurface().repaint();
	    return;
	}
    }   
    public void setDiskGroup(VmDiskGroup dg) {}

    /**
     * Shows the volume's initial conditions as additions, with empty change and remove lists; the
     * view registers with the new VolData only after that initial tree is built.
     */
    public void setVolume(VmVolume vol) {
	Bug.bsp("set Volume:  " + vol );

	volData = new VolData(vol, this);

	Vector empty_change = new Vector();
	Vector empty_remove = new Vector();
	processChanges(volData.getInitialConditions(), empty_change, empty_remove);

	volData.addListener(this);
    }

    public void setVolumes(java.util.Vector vol) {
    }

    /**
     * Each element of the three vectors is itself a Vector of (DBNode, parent ID, node ID).
     * Additions run first, then changes, then removals, so a node added in the same batch is
     * already in db when it is changed or removed.
     */
    public void processChanges(Vector add, Vector change, Vector remove) {
	Bug.bsp("");
	Bug.bsp("");
	// Within the add list a parent must come before its children, because dexAdd looks the parent
	// up in db by its ID.
	for(int i=0; i < add.size(); i++) {
	    Vector v = (Vector)add.elementAt(i);
	    dexAdd( (DBNode)v.elementAt(0), v.elementAt(1), v.elementAt(2));
	}
	for(int i=0; i < change.size(); i++) {
	    Vector v = (Vector)change.elementAt(i);
	    dexChange( (DBNode)v.elementAt(0), v.elementAt(1), v.elementAt(2));
	}
	for(int i=0; i < remove.size(); i++) {
	    Vector v = (Vector)remove.elementAt(i);
	    dexDelete( (DBNode)v.elementAt(0), v.elementAt(1), v.elementAt(2));
	}
    }

    /**
     * Wraps the node's component in a visual group whose layout group uses the shared manager,
     * attaches it under the canvas layer or its parent's visual group, and records it in db under
     * volnode_id. A null DBNode, or a type newDexComponent does not map, makes it skip the node.
     */
    public void dexAdd(DBNode dbnode, Object parent_id, Object volnode_id) {
	Bug.bsp("dexAdd: dexo: " + dbnode);

	if( dbnode == null ) return;
	ZVisualComponent vc = newDexComponent(dbnode);
	if( vc == null ) return;
	ZVisualGroup vg = new ZVisualGroup( vc, null );

	ZLayoutGroup lg = vg.editor().getLayoutGroup();
	lg.setLayoutChild( vg );
	lg.setLayoutManager( manager );
	// A null parent marks the root: its editor top goes on the canvas layer, it becomes topLayout
	// and topGroup, and the printer is pointed at the root pane again.
	if (parent_id == null) {
	    canvas.getLayer().addChild( vg.editor().getTop() );
	    topLayout = lg;
	    topGroup = vg;
	    mViewPrinter.setComponent(rp);
	    topLayout.invalidate();
	} else {
	    // The parent must already be in db under parent_id.
	    DexVmObject dexp = (DexVmObject)db.get(parent_id);
	    Bug.bsp("dexAdd: parentNode: " + dexp);
	    ZVisualGroup vgp = dexp.getVisualGroup();
	    Bug.bsp("dexAdd: parentVisualGroup=" + vgp);
	    // The child's editor top is added rather than the bare group, so the child's layout group
	    // stays in the parent's subtree.
	    vgp.addChild( vg.editor().getTop() );
	    topLayout.invalidate();
	}
	((DexVmObject) vc).setVisualGroup( vg );
	vc.addMouseListener( this );
	// A repeated ID replaces the earlier entry in db.
	db.put(volnode_id, vc);
    }

    /**
     * Updates an existing component in place and re-lays out the tree; an unknown ID is ignored
     * and parent_id is not used.
     */
    public void dexChange(DBNode dbnode, Object parent_id, Object volnode_id) {
	Bug.bsp("dexChange: dexo: " + dbnode);

	DexVmObject dexvmo = (DexVmObject)db.get(volnode_id);
	if (dexvmo != null) {
	    dexvmo.change(dbnode);
	    topLayout.invalidate();
	}
    }

    /**
     * Detaches the node's whole editor chain from its parent and drops its db entry. The root
     * group stays in the scene and in db, and an unknown ID is only logged.
     */
    public void dexDelete(DBNode dbnode, Object parent_id, Object volnode_id) {
	Bug.bsp("dexDelete: dexo: " + dbnode);

	DexVmObject dexvmo = (DexVmObject)db.get(volnode_id);
	if (dexvmo == null) {
	    Bug.bsp("         ERROR object not found in db: " + volnode_id);
	} else {
	    Bug.bsp("         object found in db, deleting");
	    ZVisualGroup vg = dexvmo.getVisualGroup();
	    if (vg != topGroup) {
		Bug.bsp("         removing from vg: " + vg);
		ZNode vgtop = vg.editor().getTop();
		vgtop.getParent().removeChild( vgtop ); 
		db.remove(volnode_id);
		topLayout.invalidate();
	    } else {
		Bug.bsp("         not removing the topGroup");
	    }
	}
    }

    /**
     * The ID comes from volData rather than the caller. This removes the visual group's layout
     * wrapper from its parent and keeps the root.
     */
    public void dexRemove(DBNode dbnode) {
	Bug.bsp("dexRemove: " + dbnode);

	// Unlike dexDelete, an attempt on the root is passed over without logging.
	Object volnode_id = volData.getID_obj(dbnode);
	DexVmObject dexvmo = (DexVmObject)db.get(volnode_id);
	if (dexvmo == null) {
	    Bug.bsp("     ERROR object not found in db: " + volnode_id);
	} else {
	    ZVisualGroup vg = dexvmo.getVisualGroup();
	    if (vg != topGroup) {
		ZNode vgtop = vg.editor().getTop();
		vgtop.getParent().removeChild( vgtop ); 
		db.remove(volnode_id);
		topLayout.invalidate();
	    }
	}
    }

    public DexVmObject getDexVmObject(Object volnode_id) {
	return (DexVmObject)db.get(volnode_id);
    }

    /**
     * Returns null when no component is registered under the ID.
     */
    public IData getDexIData(Object volnode_id) {
	DexVmObject dexvmo = getDexVmObject(volnode_id);
	if (dexvmo == null) return null;
	return dexvmo.getIData();
    }

    /*
     * This just gets the right class and gets the graphics item going.
     */
    protected DexVmObject newDexComponent(DBNode dbnode) {
	DexVmObject dexo = null;

	// The public type picks the class: ordinary, set and cache volumes and DCO logs all become
	// DexVolume, and the layered kinds are matched by literal names. Any other type leaves dexo
	// null, so dexAdd skips the node.
	String type = volData.getPublicType(dbnode);
        Bug.bsp("dexAdd:              type:  " + type);

	if       ( type.equals( Codes.vrts_vxvm_volume ) ) {
	    dexo = new DexVolume( dbnode );
	} else if( type.equals( Codes.vrts_vxvm_vset_volume ) ) {
	    dexo = new DexVolume( dbnode );
	} else if( type.equals( Codes.vrts_vxvm_cache_volume ) ) {
	    dexo = new DexVolume( dbnode );
	} else if( type.equals( Codes.vrts_vxvm_dco_log ) ) {
            dexo = new DexVolume( dbnode );
	} else if( type.equals( Codes.vrts_vxvm_plex ) ) {
	    dexo = new DexPlex( dbnode );
	} else if( type.equals( "layered-subdisk" ) ) {
	    dexo = new DexLayeredSubdisk( dbnode );
	} else if( type.equals( "layered-volume" ) ) {
	    dexo = new DexLayeredVolume( dbnode );
	} else if( type.equals( "layered-plex" ) ) {
	    dexo = new DexLayeredPlex( dbnode );
	} else if( type.equals( Codes.vrts_vxvm_subdisk ) ) {
	    dexo = new DexSubdisk( dbnode );
	}

	return dexo;
    }

    // begin ZMouseListener implementation
    public void mouseClicked(ZMouseEvent e) {
	// Each click gives the canvas keyboard focus; only a left-button click selects the picked
	// object.
	canvas.requestFocus();
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
          {
            Bug.bsp("  mouse clicked");
            doSelect(e.getPath().getObject());
          }
    }

    public void mousePressed(ZMouseEvent e) {
        // The popup trigger is checked on both press and release because platforms differ on which
        // of the two events reports it.
        if(e.isPopupTrigger())
          {
            Bug.bsp("  mouse pressed");
            doSelect(e.getPath().getObject());
            doPopup(e);
          }
    }

    public void mouseReleased(ZMouseEvent e) {
        if(e.isPopupTrigger())
          {
            Bug.bsp("  mouse released");
            doSelect(e.getPath().getObject());
            doPopup(e);
          }
    }

    public void mouseEntered(ZMouseEvent e) {}
    public void mouseExited(ZMouseEvent e) {}

    /*
     * Selection changes made elsewhere are not reflected in this view.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
    }

    /*
     * Selects a clicked volume, plex or subdisk and updates the
     * action menu for it.
     */
    public void doSelect(ZSceneGraphObject path) {
	// Any other picked object, including the layered kinds unless they extend these classes, is
	// ignored.
	if ((path instanceof DexVolume) ||
	    (path instanceof DexPlex  ) ||
	    (path instanceof DexSubdisk)) {
	    // The selection is recorded before doAction reads the selected set back from the manager.
	    selectionManager.select( (DexVmObject) path);
	    doAction( (DexVmObject) path );
	}
    }

    /**
     * Enables and empties the action menu, then collects the IData of every selected object. The
     * menu customizer updates the menu bar for the first one only, so other selected objects do
     * not affect the menus.
     */
    public void doAction( DexVmObject go ) { 
	Enumeration selectedEnum =
            selectionManager.getSelected();

        Vector v = new Vector();

	if( action_menu == null ) return;
        action_menu.setEnabled( true );
        action_menu.removeAll();

        while(selectedEnum.hasMoreElements()) {
            DexVmObject rep = (DexVmObject)selectedEnum.nextElement();
            v.addElement( rep.getIData() );
        }

	if( menuc != null ) {
          menuc.update( (IData) v.elementAt(0), menubar );
	}
    }

    public void doPopup(ZMouseEvent me) {
	Enumeration selected = selectionManager.getSelected();
	Vector selection = new Vector();
	while(selected.hasMoreElements())
	{
	    DexVmObject dgr = (DexVmObject)selected.nextElement();
	    selection.addElement(dgr.getIData());
	}
	
	// No popup is shown when nothing is selected. Otherwise the popup is for the first selected
	// object, at the event position relative to the canvas.
	if(selection.size() > 0)
	{
	    VmMenuUtil.getCustomizedPopupMenu( (IData)selection.elementAt(0) ).show(canvas, me.getX(), me.getY() );
        }
    }

    /**
     * Order matters: initFields creates the layout manager and ID table before buildFrame and
     * setVolume use them, and the view printer exists before setVolume because adding the root
     * node resets its component.
     */
    public Dex( String theTitle, JFrame theFrame, Vector theVolStructs ) {
	super( theTitle, theFrame, true);
	initFields();

	frametitle = theTitle;
	buildFrame();

	// For Printing
	mViewPrinter = new ViewPrinter();

	rp = getRootPane();
	mViewPrinter.setComponent(rp);
	mViewPrinter.setTitle(frametitle);

	// Only the first volume in the vector is shown; an empty vector leaves the canvas blank until
	// setVolume is called.
	if( theVolStructs.size() > 0 )
	  setVolume((VmVolume) theVolStructs.elementAt(0));
	selectionManager = new DexSelectionManager();
    }
    
    /**
     * Releases the VolData if one exists; the scene and the ID table are left as they are.
     */
    public void cleanup() {
	if (volData != null)
	    volData.cleanup();
    }

    /**
     * Sets up the state that buildFrame and the volume methods depend on. The printer stays null
     * until the constructor creates it, and the printing methods return false or null in that
     * window.
     */
    private final void initFields() {
	mViewPrinter = null;
	manager = new ZTreeLayoutManager();
	topLayout = null;
	topGroup  = null;
	db = new Hashtable();
	menuc = new VxVmMenuCustomizer();
	selection = new VmObjectSelection();
    }

    public void validation() { }
    public void print(Graphics g, PageFormat pf, int page) { }

    public String getID() { return "Dex"; }
    public String getTitle() { return frametitle; }
    public Image getIcon() { return VxVmImages.VOLUME.getImage(); }
    /**
     * The same root pane is the component given to the view printer.
     */
    public JComponent getViewComponent() { return rp; }
    public boolean isPersistent() { return true; }
    public int getLocationPreference() { return 1; }
    /**
     * Each printing method delegates to the view printer and returns false or null while none
     * exists.
     */
    public boolean enablePageSetup() { 
	if(mViewPrinter != null)
	    return mViewPrinter.enablePageSetup();
	return false;
    }
    public boolean enablePrint() { 
	if(mViewPrinter != null)
	    return mViewPrinter.enablePrint();
	return false;
    }
    public ActionListener getPageSetupActionListener() {
	if(mViewPrinter != null)
	    return mViewPrinter.getPageSetupActionListener();
	return null;
    }
    public ActionListener getPageSetupActionListener(Window window) {
	if(mViewPrinter != null)
	    return mViewPrinter.getPageSetupActionListener(window);
	return null;
    }
    public Pageable getPrintDocument() {
	if(mViewPrinter != null)
	    return mViewPrinter.getPrintDocument();
	return null;
    }

    public Object clone() throws CloneNotSupportedException { return null; }

    public Object getProperty( Object theKey ) { return null; }
}
