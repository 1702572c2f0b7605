package vrts.salloc.common.ui;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.onegui.vm.widgets.JTreeTable;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.ui.dnd.IDNDMain;
import vrts.salloc.common.ui.dnd.IDragSource;
import vrts.salloc.common.ui.dnd.IDropTarget;
import vrts.salloc.common.ui.treetable.TreeTableFilter;
import vrts.salloc.common.ui.treetable.VoDisabledTreeTableNode;
import vrts.salloc.common.ui.treetable.VoTreeTableModelAdapter;
import vrts.util.objects.VISISObject;

/**
 * This is a DND JTreeTable, implementing the IDragSource and IDropTarget interfaces
 * <p>
 * This class extends JTreeTable  
 */

public class DNDJTreeTable extends JTreeTable implements DNDComponentInterface, IDragSource, IDropTarget {
    
    /**
     * It takes an instance of TreeTableFilter to create the JTreeTable
     *
     */
    public DNDJTreeTable(TreeTableFilter rt) {
	super(rt.getTreeTableModel());
	initState();
	// The custom UI replaces the table's mouse handling so that non-leaf rows forward clicks to
	// the tree.
	setUI(new MyTreeTableUI());
	// install the filter's tree and table renderers
	getTree().setCellRenderer(rt.getTreeRenderer());
	setDefaultRenderer(Object.class, rt.getTableObjectRenderer());
	setCellSelectionEnabled(false);
	getSelectionModel();
	getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    /**
     * Sets the selection mode to single selection mode
     *
     */
    public void setSingleSelectionMode() {
	getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	singleMode = true;
    }

    /**
     * Expands all the nodes
     *
     */
    public void expandAll() {
	// Rows are visited bottom-up because expanding a row inserts rows beneath it, which would
	// shift the indexes still to be visited. Only rows visible at the start are expanded. For
	// example, with collapsed rows 0 and 1, row 1 then row 0 expand, but their children stay
	// collapsed.
	for(int xx = getTree().getRowCount(); xx > 0; xx--) {
	    getTree().expandPath(getTree().getPathForRow(xx-1));
	}
    }

   
    /**
     * Returns selected objects from the table
     * return Vector
     *
     */    
    public Vector getSelectedObjects() {
	Vector v = new Vector();
	TreePath[] tp = getTree().getSelectionPaths();
	if(tp != null) {
	    for(int ii=0; ii<getSelectedRows().length; ii++) {
		// Only leaves that are still enabled count as selectable objects; parents and disabled
		// leaves are skipped.
		if(getTree().getModel().isLeaf(tp[ii].getLastPathComponent()) 
		    && ((VoDisabledTreeTableNode)tp[ii].getLastPathComponent()).isEnabled()) {
		    v.addElement(((VoTreeTableModelAdapter)getModel()).getValueAt(getSelectedRows()[ii],0));
		    // In single mode, the first enabled leaf is kept as singleSelectedObject. While it is
		    // set, dragGestureRecognized() starts no new drag until onDrop() or
		    // resetSingleSelectionModeParam() clears it.
		    if(singleMode) {
			singleSelectedObject =((VoTreeTableModelAdapter)getModel()).getValueAt(getSelectedRows()[ii],0);
			break;
		    }
		}
	    }
	}
	return v;
    }

    
    /**
     * Returns the leaf objects, also those under a folder not expanded, whose name is in
     * modelList (disk names)
     *
     */    
    public Vector getInitObjects(Vector modelList) {
	Vector v = new Vector();
	Vector all = getAllObjects();
	for(int ii=0; ii<all.size(); ii++) {
	    if(all.elementAt(ii) instanceof VISISObject
	      && modelList.contains(((VISISObject)all.elementAt(ii)).getName()))
		v.addElement(all.elementAt(ii));
	}
	return v;
    }

    /**
     * This method returns all the objects in the table
     *
     */    
    public Vector getAllObjects() {
	Vector v = new Vector();
	// rootNode is refreshed here because the leaf filter in the recursive helper compares against
	// it.
	rootNode = (VoDisabledTreeTableNode)getTree().getModel().getRoot();
	return getAllObjects(v, rootNode);
    }

    private final Vector getAllObjects(Vector v, VoDisabledTreeTableNode node) {
	if(!getTree().getModel().isLeaf(node)) {
	    for(int yy=0;yy<getTree().getModel().getChildCount(node); yy++) {
		VoDisabledTreeTableNode childNode = (VoDisabledTreeTableNode)getTree().getModel().getChild(node, yy);
		getAllObjects(v, childNode);
	    }
	} else if(!node.getData(0).equals(rootNode.getData(0))) {
	    v.addElement(node.getData(0));
	}
	return v;
    }

    /**
     * This method disables the selected leaf nodes holding LUN objects
     *
     */
    public void disableObjects() {
	TreePath[] tps = getTree().getSelectionPaths();
	if(tps != null) {
	    for(int ii=0; ii<tps.length; ii++) {
		if(getTree().getModel().isLeaf(tps[ii].getPathComponent(tps[ii].getPathCount()-1)) &&
		  ((VoDisabledTreeTableNode)tps[ii].getPathComponent(tps[ii].getPathCount()-1)).getData(0) instanceof LUNObject) {
		    ((VoDisabledTreeTableNode)tps[ii].getPathComponent(tps[ii].getPathCount()-1)).setEnabled(false);
		}
	    }
	}
	repaint();
    }
    
    /**
     * This method disables all the objects in the modelList
     *
     */    
    public void disableObjects(Vector modelList) {
	rootNode = (VoDisabledTreeTableNode)getTree().getModel().getRoot();
	for(int xx = 0; xx < modelList.size(); xx++) {
	    if(modelList.elementAt(xx) instanceof LUNObject) {
		LUNObject lun = (LUNObject)modelList.elementAt(xx);
		disableObjects(rootNode, lun);
	    }
	}
	
    }

    private final void disableObjects(VoDisabledTreeTableNode node, LUNObject lun) {
	if(!getTree().getModel().isLeaf(node)) {
	    for(int yy=0;yy<getTree().getModel().getChildCount(node); yy++) {
		VoDisabledTreeTableNode childNode = (VoDisabledTreeTableNode)getTree().getModel().getChild(node, yy);
		disableObjects(childNode, lun);
	    }
	} else if(node.getData(0) instanceof LUNObject
	  && ((LUNObject)node.getData(0)).getUniqueIdentifier().equals(lun.getUniqueIdentifier())) {
	    node.setEnabled(false);
	} 
	repaint();
    }

    /**
     * This method sets all the elements in the modelList to enable
     *
     */    
    public void enableObjects(Vector modelList) {
	    rootNode = (VoDisabledTreeTableNode)getTree().getModel().getRoot();
	for(int xx = 0; xx < modelList.size(); xx++) {
	    if(modelList.elementAt(xx) instanceof LUNObject) {
		LUNObject lun = (LUNObject)modelList.elementAt(xx);
		enableObjects(rootNode, lun);
	    }
	}
    }

    private final void enableObjects(VoDisabledTreeTableNode node, LUNObject lun) {
	if(!getTree().getModel().isLeaf(node)) {
	    for(int yy=0;yy<getTree().getModel().getChildCount(node); yy++) {
		VoDisabledTreeTableNode childNode = (VoDisabledTreeTableNode)getTree().getModel().getChild(node, yy);
		enableObjects(childNode, lun);
	    }
	} else if(node.getData(0) instanceof LUNObject
	  && ((LUNObject)node.getData(0)).getUniqueIdentifier().equals(lun.getUniqueIdentifier())) {
	    node.setEnabled(true);
	} 
	repaint();
    }
    
    /**
     * This method is called when the dragged object is dropped. It retrieves 
     * the dragged object.
     *
     */    
    public void onDrop(IDNDMain component) {
	Object transferObj = component.getTransferObject();
	// A drop is accepted only when the gesture's first event came from a DNDList. The transfer
	// object is then used as a Vector, its LUNObjects are re-enabled here, and the single-mode
	// lock is released.
	if(((MouseEvent)component.getEvents().elementAt(0)).getSource() instanceof DNDList) {
	    enableObjects((Vector)transferObj);
	    component.dropSuccess(true);
	    singleSelectedObject = null;
	} else {
	    component.dropSuccess(false);
	}
    }
    
    /**
     * This method is called when the drag is initiated. On this event, the 
     * object may be retrieved from the table
     *
     */    
    public void dragGestureRecognized(IDNDMain component) {
	if(!isEnabled()) return;
	if(singleMode && singleSelectedObject != null) return;
	MouseEvent me = (MouseEvent)component.getEvents().elementAt(0);
	// This mimics table selection for a drag that starts on an unselected row. A plain press
	// selects only that row, Shift selects from the lowest selected row to it, and Ctrl adds it.
	// For example, with row 2 selected, a Shift-drag from row 5 selects rows 2 to 5.
	if(!getSelectionModel().isSelectedIndex(rowAtPoint(me.getPoint()))) { 
	    if(!me.isControlDown() && !me.isShiftDown()) { 
		getSelectionModel().clearSelection();
	    } else if(!me.isControlDown()) {
		int startSelIndex = getSelectionModel().getMinSelectionIndex();
		getSelectionModel().clearSelection();
		if(startSelIndex < rowAtPoint(me.getPoint())) {
		    for(int ii=startSelIndex; ii<=rowAtPoint(me.getPoint()) ;ii++) { 
			getSelectionModel().addSelectionInterval(ii,ii);
		    }
		} else {
			for(int jj=startSelIndex; jj >= rowAtPoint(me.getPoint()); jj--) {
			    getSelectionModel().addSelectionInterval(jj,jj);
			}
		}
	    } else { 
		getSelectionModel().addSelectionInterval(rowAtPoint(me.getPoint()),rowAtPoint(me.getPoint()));
	    }
	    // The pressed row always ends up selected, whichever branch ran.
	    getSelectionModel().addSelectionInterval(rowAtPoint(me.getPoint()),rowAtPoint(me.getPoint()));
	}
	if(getSelectedObjects().size() != 0 && isEnabled()) {
	    component.startDrag(getSelectedObjects());
	}
    }
    
    /**
     * This method is called when the drag is finished. On a successful drop, the 
     * object that was dragged is disabled
     *
     */    
    public void dragDropEnd(boolean success) {
	// A successful drop disables the dragged LUN leaves so they cannot be dragged out twice.
	// onDrop() enables them again when they come back from a DNDList.
	if ( success ) { 
	    disableObjects(); 
	}
    }
    
    public void addElement(Object object) {}
    public void removeElement() {}
    
    class MyTreeTableUI extends BasicTableUI {
	protected MouseInputListener createMouseInputListener() {
	    return new MyMouseInputHandler();
	}
	
	public class MyMouseInputHandler extends MouseInputHandler {
	    /**
	     * These no-ops stop the default handler from adjusting or extending the selection while
	     * dragging, which would conflict with the drag gesture.
	     */
	    public void setValueIsAdjusting(boolean flag) {}
	    public void mouseDragged(MouseEvent e) {}
	    
	    public void mousePressed(MouseEvent e) {
		if(!isEnabled()) return;
		
		// The modifier test is an exact match, so a left press with Ctrl or Shift held falls to
		// the default handling. The x offset is the left edge of the column under the pointer.
		if(e.getModifiers() == InputEvent.BUTTON1_MASK && !getTree().getModel().isLeaf(getTree().getClosestPathForLocation(e.getX()-getCellRect(0, columnAtPoint(e.getPoint()), true).x,e.getY()).getLastPathComponent()))  {
		    // left clicks on non-leaf rows go to the tree, translated into its coordinates
		    getTree().dispatchEvent(new MouseEvent(getTree(), e.getID(),e.getWhen(), e.getModifiers(), e.getX()-getCellRect(0, columnAtPoint(e.getPoint()), true).x, e.getY(), e.getClickCount(), e.isPopupTrigger()));
		} else {
		    super.mouseReleased(e);
		}
	    }
	    
	    public void mouseReleased(MouseEvent e) {
		
		if(!isEnabled()) return;
		
		if(e.getModifiers() == InputEvent.BUTTON1_MASK && !getTree().getModel().isLeaf(getTree().getClosestPathForLocation(e.getX()-getCellRect(0, columnAtPoint(e.getPoint()), true).x,e.getY()).getLastPathComponent()))  {
		    // a y position below the tree is sent as 0
		    int axis = 0;
		    if(e.getY() <= (getTree().getY()+getTree().getHeight())) {
			axis = e.getY();
		    }
		    getTree().dispatchEvent(new MouseEvent(getTree(), e.getID(),e.getWhen(), e.getModifiers(), e.getX()-getCellRect(0, columnAtPoint(e.getPoint()), true).x, axis, e.getClickCount(), e.isPopupTrigger()));
		} else {
		    try {
			super.mousePressed(e);
		    } catch(Exception ee) {
			// failures of the default handler are ignored
		    }
		}
	    }
	}
    }
    
    VoDisabledTreeTableNode rootNode;
    
    public void resetSingleSelectionModeParam() {
	if(singleMode) {
	    singleSelectedObject = null;
	}
    }
    
    private boolean singleMode;
    
    private Object singleSelectedObject;
	
    /**
     * This is called from the constructor, so every instance starts in multiple-selection mode
     * with no object held.
     */
    private void initState() {
	singleMode = false;
	singleSelectedObject = null;
    }
}
