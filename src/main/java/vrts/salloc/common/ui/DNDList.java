package vrts.salloc.common.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;

import vrts.salloc.common.ui.dnd.IDNDMain;
import vrts.salloc.common.ui.dnd.IDragSource;
import vrts.salloc.common.ui.dnd.IDropTarget;

/**
 * The class intends to add drag and drop support for lists.
 *
 */
public
class DNDList extends JList implements DNDComponentInterface, DropTargetListener,
				       DragSourceListener, DragGestureListener, IDragSource,
				       IDropTarget, MouseListener{
    /**
     * Registered in the constructor as the drop site for this list, with this list as its
     * listener.
     */
    private DropTarget dropTarget;
    private DragSource dragSource;
    private Icon icon;
    /**
     * Checked only in dragGestureRecognized(DragGestureEvent). It is set to true at the end of the
     * constructor, after initDefaults.
     */
    private boolean enableDrag;
    /**
     * True from dragGestureRecognized(IDNDMain) until dragDropEnd(boolean). onDrop reads it to
     * tell whether this list is also the drag source.
     */
    private boolean dragging;
    /**
     * Set by onDrop when the drop lands on the list that started the drag. It stops
     * dragDropEnd(boolean) from removing the items that were just dropped.
     */
    private boolean ownComponentDrag;
    /**
     * True from dragGestureRecognized(DragGestureEvent) until dragDropEnd(DragSourceDropEvent).
     */
    private boolean awtDragging;
    private boolean sort;
    private boolean singleMode;
    private boolean match;
    /**
     * Indices captured on a Ctrl or Shift press. A later plain press on one of them restores this
     * whole multi-selection.
     */
    private int[] multipleSelectionArray;
    private int selectedBeforeDragging;

    /**
     * Called while a drag operation is ongoing, when the mouse pointer enters
     * the operable part of the drop site for the <code>DropTarget</code>.
     * registered with this listener. 
     * @param dtde the <code>DropTargetDragEvent</code> 
     */
    public void dragEnter(DropTargetDragEvent dtde) {
	// Every drag is accepted as a move here, whatever its flavor. The flavor is checked only in
	// drop.
	dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    /**
     * The drag operation has departed the drop site.
     *
     * @param dte the <code>DropTargetEvent</code>
     */
    public void dragExit(DropTargetEvent dte) {
    }

    /**
     * Called when a drag operation is ongoing, while the mouse pointer is still
     * over the operable part of the drop site for the <code>
     * DropTarget</code> registered with this listener.
     *
     * @param dtde the <code>DropTargetDragEvent</code>
     *
     */
    public void dragOver(DropTargetDragEvent dtde) {
    }

    /**
     * Called when the drag operation has terminated with a drop on the operable
     * part of the drop site for the <code>DropTarget</code> registered
     * with this listener.
     *
     * This method is responsible for undertaking the transfer of the data
     * associated with the gesture. The <code>DropTargetDropEvent</code>
     * provides a means to obtain a <code>Transferable</code>object that 
     * represents the data object(s) to be transfered.
     *
     *  @param dtde the <code>DropTargetDropEvent</code> 
     */
    public void drop(DropTargetDropEvent dtde) {
	try {
	    Transferable tr = dtde.getTransferable();
	    // Only string data is taken. Anything else, or a failed read, rejects the drop.
	    if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
		dtde.acceptDrop(DnDConstants.ACTION_MOVE);
		if (awtDragging) ownComponentDrag = true;
		// addElement skips a value that is already present, but the drop below is still reported
		// as complete.
		addElement((String)tr.getTransferData(DataFlavor.stringFlavor));
		dtde.getDropTargetContext().dropComplete(true);
	    } else 
		dtde.rejectDrop();
	} catch (IOException io) {
	    dtde.rejectDrop();
	} catch (UnsupportedFlavorException ufe) {
	    dtde.rejectDrop();
	}
    }

    /**
     * Called if the user has modified the current drop gesture.
     *
     * @param dtde the <code>DropTargetDragEvent</code> 
     */
    public void dropActionChanged(DropTargetDragEvent dtde){}

    /**
     * A <code>DragGestureRecognizer</code> has detected a platform-dependent
     * drag initiating gesture and is notifying this listener
     * in order for it to initiate the action for the user.
     *
     * @param dge the <code>DragGestureEvent</code> 
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
	// When drag is disabled, no drag starts and nothing is removed later.
	if (!enableDrag)
	    return;
	Object o = this.getSelectedValue();
	if (o != null) {
	    // Only String values start an AWT drag. Other selected values are ignored.
	    if (o instanceof String) {
                StringSelection text = new StringSelection(o.toString());
                dragSource.startDrag (dge, DragSource.DefaultMoveDrop, text, this);
                awtDragging = true;
	    }
        }
    }

    /**
     * This method is invoked to signify that the Drag and Drop
     * operation is complete.
     *
     * @param dsde the <code>DragSourceDropEvent</code> 
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {
	if (dsde.getDropSuccess() && !ownComponentDrag) {
	    // The entry is removed only when the target reports success. The removal uses the current
	    // selection at that moment, not the dragged string itself.
	    removeElement();
	}
	ownComponentDrag = false;
	awtDragging = false;
    }

    /**
     * Called as the hotspot enters a platform dependent drop site.
     *
     * @param dsde the <code>DragSourceDragEvent</code>
     */
    public void dragEnter(DragSourceDragEvent dsde){}

    /**
     * Called as the hotspot exits a platform dependent drop site.
     *
     * @param dse the <code>DragSourceEvent</code>
     */
    public void dragExit(DragSourceEvent dse){}
 
    /**
     * Called as the hotspot moves over a platform dependent drop site.
     *
     * @param dsde the <code>DragSourceDragEvent</code> 
     */
    public void dragOver(DragSourceDragEvent dsde){}
 
    public void dropActionChanged(DragSourceDragEvent dsde){}

    /**
     * Add an element to the list.
     * @param s the <code>Object</code> to be added.
     */
    public void addElement(Object s) {
	// The model must be a DefaultListModel, or this cast throws. Duplicates are found with equals
	// through indexOf.
	DefaultListModel model = (DefaultListModel)this.getModel();
	/*
	 * Make sure this entrie does not already exist
	 */
	if (model.indexOf(s) == -1)
	    model.addElement(s);
    }

    /**
     * Remove an element from the list based on the current selection.
     */
    public void removeElement() {
	DefaultListModel model = (DefaultListModel)this.getModel();
	// Only the first equal entry is removed. With no selection this removes nothing.
	model.removeElement(this.getSelectedValue());
    }

    public boolean isEnableDrag() {
	return enableDrag;
    }

    public void setEnableDrag(boolean b) {
	enableDrag = b;
    }

    /**
     * Called when the drop requester succeeds/fails in its attempt to drop an
     * object at its target destination.
     * 
     * @param success <code>true</code> if successfully dropped, 
     *                <code>false</code> otherwise
     */
    public void dragDropEnd(boolean success) {
	if (success) {
	    // When the drop landed back on this list, onDrop added nothing new because duplicates are
	    // skipped. Removing the selection would then delete the items, so they are kept and the
	    // flag is cleared.
	    if (!ownComponentDrag) {
		this.removeObjects(this.getSelectedObjects());
	    } else
		ownComponentDrag = false;
	}
	// Reset whether the drop succeeded or not.
	dragging = false;
    }

    /**
     * Called on a drag operation. The list initates the drag.
     * @see vrts.salloc.common.ui.dnd.IDragSource
     * @param dndMain implementation of the <code>IDNDMain</code> interface.
     */
    public void dragGestureRecognized(IDNDMain dndMain) {
	if (this.getSelectedValue() != null) {
	    // Clears the multi-selection state so mouseReleased will not restore it after this drag.
	    multipleSelectionArray = null;
	    selectedBeforeDragging = -1;
	    dragging = true;
	    dndMain.startDrag(getSelectedObjects());
	}
    }

    /**
     * The list calls this method when a drop operation is requested.
     * @see  vrts.salloc.common.ui.dnd.IDropTarget
     * @param dndMain implementation of the <code>IDNDMain</code> interface.
     */
    public void onDrop(IDNDMain dndMain) {
	// A disabled list returns without calling dropSuccess, so the source is given no result.
	if (!this.isEnabled())
	    return;

	Object transferObject = dndMain.getTransferObject();
	// Only drops whose first recorded mouse event came from a DNDJTreeTable or DNDList are taken.
	// For those, the transfer object must be a Vector.
	if (((MouseEvent)dndMain.getEvents().elementAt(0)).getSource() instanceof DNDJTreeTable ||
	    ((MouseEvent)dndMain.getEvents().elementAt(0)).getSource() instanceof DNDList) {
	    Vector v =  (Vector)transferObject;
	    // dragging is true only here, on the list that started the drag.
	    if (dragging) ownComponentDrag = true;
	    for (int i=0; i<v.size(); i++) {
		addElement(v.elementAt(i));
	    }
	    dndMain.dropSuccess(true);
	} else {
	    dndMain.dropSuccess(false);
	}
    }

    /**
     * Select objects from a <code>Vector</code> and removes them 
     * from the list.
     * @param vector the <code>Vector</code> containig the objects that 
     *               should be removed.
     */
    public void removeObjects(Vector vector) {
	// Each element removes its first equal entry. Values that are not present are ignored.
	for(int i=0; i<vector.size(); i++) {
	    DefaultListModel model = (DefaultListModel)this.getModel();
	    model.removeElement(vector.elementAt(i));
	}
    }

    /**
     * Return all objects.
     * @return <code>Vector</code> containing all objects.
     */
    public Vector getAllObjects(){
	Vector retVector = new Vector();
	Object[] transferArray = ((DefaultListModel)this.getModel()).toArray();
	for (int i=0; i<transferArray.length; i++) {
	    retVector.addElement(transferArray[i]);
	}
	return retVector;
    }

    /**
     * Return selected objects.
     * @return <code>Vector</code> containing all selected objects.
     */
    public Vector getSelectedObjects(){
	Vector retVector = new Vector();
	Object[] selectArray = this.getSelectedValues();
	for (int i=0; i<selectArray.length; i++) {
	    retVector.addElement(selectArray[i]);
	}
	return retVector;
    }

    /**
     * Add objects, sorting the list if sorting is enabled.
     * @param vector the <code>Vector</code> containig the objects that 
     *               should be added.
     */
    public void addObjects(Vector vector){
	// Keeps the existing entries, duplicates included, and appends only new values that are not
	// already present. With sort on (the default), [b, a] plus [a, c] becomes [a, b, c].
	Vector tempV = new Vector();
	//get all present Objects
	for(int i=0; i<((DefaultListModel)this.getModel()).getSize(); i++) {
	    tempV.addElement(((DefaultListModel)this.getModel()).getElementAt(i));
	}
	//add new objects
	for(int i=0; i<vector.size(); i++) {
	    if(!(tempV.contains(vector.elementAt(i))))
		tempV.addElement(vector.elementAt(i));
	}

	if (sort) {
	    // The values must be mutually Comparable, or this throws ClassCastException.
	    Collections.sort(tempV);
	}

	((DefaultListModel)this.getModel()).clear();

	for(int i=0; i<tempV.size(); i++) {
	    ((DefaultListModel)this.getModel()).addElement(tempV.get(i));
	}
    }

    /**
     * Set a boolean to indicate that only single framed objects 
     * are inserted.
     * @param singleMode boolean indicating singlemode
     */
    public void setSingleMode(boolean singleMode) {
	this.singleMode = singleMode;
    }

    /**
     * Sets the sorting functionality for the list
     * @param sort boolean indicating if sorting functionality should be enabled
     */
    public void setSortEnabled(boolean sort) {
	this.sort = sort;
    }

    /**
     * This method is not used.
     */
    public void mouseClicked(MouseEvent e) {}

    /**
     * This method is not used.
     */
    public void mouseEntered(MouseEvent e) {}

    /**
     * This method is not used.
     */
    public void mouseExited(MouseEvent e) {}

    /**
     * This method is called when the mouse is pressed on the list.
     * It contains logic so the workaround for multiselection of items works.
     * By default a selection of two items would initiate the drag with
     * only one of the two elements. This method maintains the multiselection so that
     * the drag gets initiated with all the items selected. If the multiselection is
     * altered in any other way than a simple click on the list for drag purposes
     * then the multiselection is completely removed.
     * @param e Mouse Event
     */
    public void mousePressed(MouseEvent e) {
	// After a Ctrl or Shift selection of two or more items, a plain press on one of them restores
	// the whole set. This lets the drag carry every selected item.
	if (multipleSelectionArray != null && 
	    multipleSelectionArray.length > 1 && 
	    !e.isControlDown() && 
	    !e.isShiftDown()) {
	    for (int i=0; i<multipleSelectionArray.length; i++) {
		if (multipleSelectionArray[i] == this.locationToIndex(e.getPoint())) {
		    selectedBeforeDragging = this.locationToIndex(e.getPoint());
		    this.setSelectedIndices(multipleSelectionArray);
		    // match stays true until mouseReleased clears it.
		    match = true;
		}
	    }
	    // A plain press outside the remembered set drops the multi-selection.
	    if (!match)
		multipleSelectionArray = null;
	}
	if (e.isControlDown() || e.isShiftDown()) {
	    // The selection is recorded on every modified press, so later plain presses can compare
	    // against it.
	    multipleSelectionArray = this.getSelectedIndices();	    
	}
	
    }

    /**
     * This method is called when the mouse is released on the list.
     * If the mouse has been pressed down and released with no modification of selected items
     * then this is probably a drag operation. If the removal of selection sets in here it must
     * be compensated for...
     * @param e Mouse Event
     */
    public void mouseReleased(MouseEvent e) {
        // The press was followed by a release without a drag, so it acts as a normal click. The
        // selection collapses to the clicked item.
        if (match) {
            multipleSelectionArray = null;
	    match = false;
	    this.setSelectedIndex(selectedBeforeDragging);
        }
    }
    
    private final void initDefaults() {
	dropTarget = null;
	dragSource = null;
	dragging = false;
	ownComponentDrag = false;
	sort = true;
	singleMode = false;
	match = false;
	multipleSelectionArray = null;
	selectedBeforeDragging = -1;
    }
    
    /**
     * Constructs an empty DNDList.
     */
    public DNDList() {
	// Uses a DefaultListModel because addElement, removeElement and the other helpers cast to it.
	this(new DefaultListModel(), null);
    }
    
    /**
     * Constructs an DNDList initialized with the given list model
     *
     * @param listData the <code>DefaultListModel</code> containing the elements of the list
     * @param icon the <code>Icon</code> to be dislayed in the list
     */
    public DNDList(DefaultListModel listData, Icon icon) {
        super(listData);
	
	// Must run after super() and before the drag-and-drop objects are created below, since it
	// resets dropTarget and dragSource to null.
	initDefaults();

	this.icon = icon;
	setCellRenderer(new ImageListCellRenderer(icon));

	dropTarget = new DropTarget(this, this);

	dragSource = new DragSource();
	// Routes platform drag gestures to dragGestureRecognized(DragGestureEvent) as move operations.
	dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);

	enableDrag = true;
    }
}
