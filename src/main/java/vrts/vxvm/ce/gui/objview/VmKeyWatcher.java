/*
 * Keyboard handler attached to a storage box. The arrow keys scroll the nearest enclosing
 * VScrollPane, Space selects the box (Ctrl+Space toggles it within a multi-selection), and Enter
 * opens its property sheet. Each key press runs under the box's tree lock and then VUpdateLock,
 * the same order VmInternalBoxPanel uses. The scroll pane is found lazily on the first key press
 * and cached. cleanup drops every reference, and no key may be handled after it.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmKeyWatcher
    implements KeyListener
{
    //instance variables
    private VmObjectSelection selection;
    /**
     * The watched box; its selection flag is kept in step with the selection object below.
     */
    private VxStorageBox box;
    /**
     * Found on the first key press by walking the parent chain; null until then, or when the box
     * is not inside a VScrollPane.
     */
    private VScrollPane scroller;

    public void keyReleased(KeyEvent event) {}
    public void keyTyped(KeyEvent event) {}
    public void keyPressed(KeyEvent event) {

       synchronized (this.box.getTreeLock()) {
           synchronized (VUpdateLock.getVUpdateLock()) {

	// Try to get the scroll pane
	if (this.scroller == null)
	{
	    // Starts from the box itself, so a box that is itself a VScrollPane is used directly.
	    Component comp = this.box;

	    while (comp != null && !(comp instanceof VScrollPane))
	    {
		comp = comp.getParent();
	    }
	    
	    if (comp instanceof VScrollPane)
		this.scroller = (VScrollPane) comp;
	}

	int code = event.getKeyCode();
	int oldpos = 0;
	int newpos = 0;

	// Without a scroll pane every key is ignored, including Space and Enter.
	if (this.scroller == null) return;

	// The scroll bar value is read before and after scrolling, so the code below can tell whether
	// the view actually moved.
	if (code == KeyEvent.VK_DOWN)
	{
	    oldpos = this.scroller.getVerticalScrollBar().getValue();
	    this.scroller.scrollDown();
	    newpos = this.scroller.getVerticalScrollBar().getValue();
	}
	else if (code == KeyEvent.VK_UP)
	{
	    oldpos = this.scroller.getVerticalScrollBar().getValue();
	    this.scroller.scrollUp();
	    newpos = this.scroller.getVerticalScrollBar().getValue();
	}
	else if (code == KeyEvent.VK_LEFT)
	{
	    oldpos = this.scroller.getHorizontalScrollBar().getValue();
	    this.scroller.scrollLeft();
	    newpos = this.scroller.getHorizontalScrollBar().getValue();
	}
	else if (code == KeyEvent.VK_RIGHT)
	{
	    oldpos = this.scroller.getHorizontalScrollBar().getValue();
	    this.scroller.scrollRight();
	    newpos = this.scroller.getHorizontalScrollBar().getValue();
	}
	// single-select or multi (ctrl) select the box
	else if (code == KeyEvent.VK_SPACE)
	{
	    if (event.isControlDown())
	    {
		if (Bug.DEBUGCJT)
		    Bug.cjt("KeyWatcher: control is down, set selection");
		
		// selection types can't be mixed: clear the box selection
		// when the current selection holds another type

		if (this.selection.size() > 0)
		    if (!this.selection.getPropertyAt(0).getClass().equals(this.box.getProps().getClass())) 
			this.box.clearSelection();

		// Ctrl+Space toggles the box: a selected box is removed from the shared selection and
		// unmarked, otherwise it is added and marked, so other selected boxes of the same type
		// stay selected.
		if (this.box.isSelected())
		{
		    this.selection.removeSelection(this.box.getProps());
		    this.box.setSelected(false);
		}
		else
		{
		    this.selection.addSelection(this.box.getProps());
		    this.box.setSelected(true);
		}
	    }
	    else
	    {
		// Plain Space makes this box the only selection: the box's selection and the shared
		// selection are cleared before adding it.
		this.box.clearSelection();
		this.selection.clearSelection();
		this.selection.addSelection(this.box.getProps());
		this.box.setSelected(true);
	    }
	}
	else if (code == KeyEvent.VK_ENTER)
	    this.box.doPropertySheet();
	
	// Only fires when a scroll changed the bar value. For example, Down at the bottom leaves the
	// value unchanged, and Space or Enter leave both values at 0, so no notification is sent.
	if (this.box instanceof VmDiskRegionBox && oldpos != newpos)
	    ((VmDiskRegionBox) this.box).notifyDndWatcher(code);

           }
       }
    }

    /** For cleaning up references */
    public void cleanup() { 
	// Once these are null, a later key press would fail on the box lock, so the listener must be
	// detached first.
	this.selection = null; 
	this.box = null; 
	this.scroller = null;
    }


    //constructor(s)
    private final void initFields() {
	this.scroller = null;
    }

    public VmKeyWatcher(VxStorageBox comp)
    {
	this.initFields();
	// This form gives the box its own new selection, so its selections are not shared with other
	// watchers.
	this.box = comp;

	//create a new selection for this box
	this.selection = new VmObjectSelection();
    }

    /**
     * This form shares the caller's selection, so Space and Ctrl+Space here update the same
     * selection as other watchers built with it.
     */
    public VmKeyWatcher(VxStorageBox comp, VmObjectSelection selection)
    {
	this.initFields();
	this.box = comp;

	//use the pre-existing selection
	this.selection = selection;
    }
}
