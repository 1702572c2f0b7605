/*
 * Builds a two-pane chooser: a drag-and-drop tree table on the left, filled through a
 * TreeTableFilter, and a drag-and-drop list of chosen objects on the right. The base
 * VAbstractScrollPanePanel receives both panes through its leftPane and rightPane fields, gets the
 * four button labels in create, and drives the panes through the protected hooks overridden here.
 * Drag and drop is registered in both directions. Changes to the list model come back through the
 * ListDataListener callbacks, which refresh button and single-selection state. initFields must run
 * before create, because create uses rightPane and label.
 */
package vrts.salloc.common.ui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.common.ui.VLabel;
import vrts.salloc.common.ui.dnd.IDNDMain;
import vrts.salloc.common.ui.treetable.LUNObjectTreeTableFilter;
import vrts.salloc.common.ui.treetable.TreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class TreeTable2ListPanel extends VAbstractScrollPanePanel
									implements ListDataListener {

	/**
	 * One bundle shared by all instances; it supplies the button labels, the icon resource path
	 * and the pane titles.
	 */
	private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private DNDJTreeTable	leftPane;
	private DNDList		rightPane;
	private VLabel			label;
	
	protected void create(TreeTableFilter tf) {
		create(tf, 
			   bundle.getString("TreeTable2ListPanel_ADD"), 
			   bundle.getString("TreeTable2ListPanel_ADDALL"), 
			   bundle.getString("TreeTable2ListPanel_REMOVE"), 
			   bundle.getString("TreeTable2ListPanel_REMOVEALL")
	    );
	}

	protected void create(TreeTableFilter tf, String addBtnName,
						String addAllBtnName, String removeBtnName,
						String removeAllBtnName) {
		
		leftPane = new DNDJTreeTable(tf);
		// rightPane already exists from initFields; only leftPane is built here.
		rightPane.setCellRenderer(new ImageListCellRenderer(new ImageIcon(
					getClass().getResource(bundle.getString("ALLOCATOR_LUN_GIF")))));
		// label exists only to measure one line of text; a preferred height of 16 gives rows 18
		// pixels high.
		Dimension size = label.getPreferredSize();
		leftPane.setRowHeight((int)size.getHeight() + 2);
		// Make a API over the original left pane so as to not change the
		// original logic.
		super.leftPane = leftPane;
		super.rightPane = rightPane;
		
		// Every add to or removal from the list model now reaches intervalAdded and
		// intervalRemoved below.
		rightPane.getModel().addListDataListener(this);
		// One IDNDMain per direction, so objects can be dragged from tree to list and back.
		new IDNDMain(leftPane, rightPane);
		
		new IDNDMain(rightPane, leftPane);
		
		super.create(addBtnName, addAllBtnName, removeBtnName, removeAllBtnName);
		leftPane.expandAll();
		setLeftPaneTitle(bundle.getString("AVAIL_DISKS"));
		setRightPaneTitle(bundle.getString("SELECTED_DISKS"));
	}

	/**
	 * Reset the existing tree table component for the specified tree table
	 * filter
	 *  
	 * @param tf Filter to be applied to a tree table
	 */
	public void changeTreeTable(TreeTableFilter tf) {
		leftPane = new DNDJTreeTable(tf);
		// The replacement table needs the mouse listener and scroll-pane view that create had set
		// up for the old one.
		leftPane.addMouseListener(this);
		super.leftPane = leftPane;
		sp1.setViewportView(leftPane);
		
		// Remove all the objects from the right pane
		rightPane.removeObjects(rightPane.getAllObjects());
		// Reset the D&D configuration
		new IDNDMain(leftPane, rightPane);
		new IDNDMain(rightPane, leftPane);
		// Do the necessary GUI update and set up the tree tables.
		leftPane.expandAll();
		
	}

	public Vector getSelectedListObjects() {
		return rightPane.getSelectedObjects();
	}

	public Vector getAllListObjects() {
		return rightPane.getAllObjects();
	}
	
	public Vector getSelectedTreeObjects() {
		return leftPane.getSelectedObjects();
	}

	public Vector getAllTreeObjects() {
		return leftPane.getAllObjects();
	}

	public void setListObjects(Vector objects) {
		rightPane.addObjects(objects);
		// The same objects are disabled in the tree so they cannot be added a second time.
		leftPane.disableObjects(objects);
	}


	public void setColumnWidths() {
		leftPane.setColumnWidths();
	}



	public void enableAll(boolean ena) {
		((JLabel)leftPane.getTableHeader().getDefaultRenderer()). setEnabled(ena);
		super.enableAll(ena);
		leftPane.setEnabled(ena);
		rightPane.setEnabled(ena);
		
	}

	protected boolean addImpossible() {

	    // This relies on the list model being a DefaultListModel.
	    int listSize = ((DefaultListModel)rightPane.getModel()).getSize();

	    // In single-selection mode one list entry is the limit: a size of 1 gives true and a size
	    // of 0 gives false.
	    if (singleSel && listSize > 0) {
		return true;
	    } else {
		return false;
	    }
	}

	protected void leftPaneSetSingleSelectionMode() {
	    	leftPane.setSingleSelectionMode();
	    	rightPane.setSingleMode(true);
	}

	protected void leftPaneClearSelection() {
	    	leftPane.clearSelection();
	}

	protected void leftPaneEnableObjects(Vector objs) {
	    	leftPane.enableObjects(objs);
	}

	protected void leftPaneDisableObjects() {
	    	leftPane.disableObjects();
	}

	protected void leftPaneDisableObjects(Vector objs) {
	    	leftPane.disableObjects(objs);
	}

	protected Vector leftPaneGetSelectedObjects() {
		return leftPane.getSelectedObjects();
	}

	protected Vector leftPaneGetAllObjects() {
		return leftPane.getAllObjects();
	}

	protected Vector rightPaneGetSelectedObjects() {
		return rightPane.getSelectedObjects();
	}

	protected Vector rightPaneGetAllObjects() {
		return rightPane.getAllObjects();
	}

	public void rightPaneAddObjects(Vector objs) {
	    	rightPane.addObjects(objs);
	}

	protected void rightPaneRemoveObjects(Vector objs) {
	    	rightPane.removeObjects(objs);
	}

	public void rightPaneClearSelection() {
	    	rightPane.clearSelection();
	}

	public void setLeftPaneName(String name) {
		leftPane.getAccessibleContext().setAccessibleName(name);
	}
	
	public void setLeftPaneDescription(String desc) {
		leftPane.getAccessibleContext().setAccessibleDescription(desc);
	}
	
	public void setTreeRendererIcon(ImageIcon lunImage) {
	    ((LUNObjectTreeTableFilter.LUNObjectTreeRenderer)leftPane.getTree().getCellRenderer()
	    ).setLUNIcon(lunImage);
	}
	
	public void setRightPaneName(String name) {
		rightPane.getAccessibleContext().setAccessibleName(name);
	}
	
	public void setRightPaneDescription(String desc) {
		rightPane.getAccessibleContext().setAccessibleDescription(desc);
	}

	public void intervalRemoved(ListDataEvent e) {
		super.intervalRemoved(e);
		// Removing an entry recomputes the buttons and clears the single-selection limit so a new
		// object can be added.
		resetButtonsForSingleSelectionMode();
		resetSingleSelectionModeParam();
	}

	public void intervalAdded(ListDataEvent e) {
	    	super.intervalAdded(e);
	    	resetButtonsForSingleSelectionMode();
	}
	
	public void resetSingleSelectionModeParam(){
	    	leftPane.resetSingleSelectionModeParam();
	}
	public Vector getSelDisksObjects(Vector allObjList){
		return leftPane.getInitObjects(allObjList);
	}

	public void contentsChanged(ListDataEvent e) {
	}
	private final void initFields() {
		rightPane = new DNDList();
		label		= new VLabel("A");

	}
	/** Construct tree table to list panel
	 */
	public TreeTable2ListPanel() {
		// Only the fields are prepared; create must be called before the panes are used, or
		// leftPane stays null.
		initFields();
	}

	public TreeTable2ListPanel(boolean getRidOfBadCall) {
		initFields();
	    	// The boolean is ignored; the panel is always built with a LUNObjectTreeTableFilter.
	    	create(new LUNObjectTreeTableFilter(),
		   bundle.getString("TreeTable2ListPanel_ADD"), 
		   bundle.getString("TreeTable2ListPanel_ADDALL"), 
		   bundle.getString("TreeTable2ListPanel_REMOVE"), 
		   bundle.getString("TreeTable2ListPanel_REMOVEALL")
	    );
	}

	public TreeTable2ListPanel(TreeTableFilter tf) {
		initFields();
	    	create(tf,
		   bundle.getString("TreeTable2ListPanel_ADD"), 
		   bundle.getString("TreeTable2ListPanel_ADDALL"), 
		   bundle.getString("TreeTable2ListPanel_REMOVE"), 
		   bundle.getString("TreeTable2ListPanel_REMOVEALL")
	    );
	}
}
