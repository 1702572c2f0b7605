/*
 * Base panel for disk view boxes that keeps its own child count and asks the subclass to
 * re-measure after every add or remove. Adds and removes hold the AWT tree lock and then the
 * shared VUpdateLock, in the same order VmKeyWatcher uses. The panel also listens to its own
 * resize and show events to revalidate and repaint. Subclasses supply measure, which runs inside
 * both locks.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;

public abstract class VmInternalBoxPanel extends JPanel
    implements ComponentListener, VCleanup
{
    /**
     * Count kept in step with the child list by add, addAt, remove and removeAll; it is not read
     * from the container.
     */
    protected int children_count;

    // Accessors
    public int getChildrenCount() {return this.children_count;}

    public void addAt(Component comp, int index) {
	// lock the tree
	synchronized(this.getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		// Add the component
		this.addImpl(comp, null, index);
		this.children_count++;

		// Measure the new children
		this.measure();

		this.invalidate();
	    }
	}
    }

    public Component add(Component comp) {
	// lock the tree
	synchronized(this.getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		// Add the component
		super.add(comp);
		this.children_count++;

		// Measure the new children
		this.measure();

		this.invalidate();
	    }
	}
	return comp;
    }

    public void remove(Component comp) {
	// lock the tree
	synchronized(this.getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {

		// Null is ignored before the count is touched, so a null removal leaves children_count
		// unchanged.
		if (comp == null) return;

		// Remove the object
		super.remove(comp);
		this.children_count--;

		// Measure the new children
		this.measure();

		// Invalidate the objects validation
		this.invalidate();

                // Lays out at once on removal, while add only invalidates and waits for a later
                // validate.
                this.doLayout();
	    }
	}
    }

    public  abstract void  measure();

    /**
     * Takes neither lock and does not call measure; it only clears the children and resets the
     * count to zero.
     */
    public void removeAll() {
	super.removeAll();
	this.children_count = 0;
    }

    /**
     * Both resize and show mark the layout stale and request a repaint.
     */
    public void componentResized(ComponentEvent event) {
	this.invalidate();
	this.repaint();
    }

    public void componentShown(ComponentEvent event) {
	this.invalidate();
	this.repaint();
    }

    public void componentHidden(ComponentEvent event) {};
    public void componentMoved(ComponentEvent event) {};

    private final void initFields() {
	this.children_count = 0;
    }
	
    // Constructor(s)
    public VmInternalBoxPanel()
    {
	this.initFields();

	// The panel registers as its own component listener, so the handlers above run for its own
	// size and visibility changes.
	this.addComponentListener(this);
    }
}
