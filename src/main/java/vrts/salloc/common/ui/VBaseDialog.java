package vrts.salloc.common.ui;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;

/** This class encapsulates a Dialog Box which
  * registers itself with DialogRegistry to receive Shutdown Events.
 */

public abstract class VBaseDialog extends JDialog 
						implements VShutdownListener {

   
    /** 
     * Method from JDialog
     */
    public void setVisible(boolean boo) {
	if (boo) {
	    // Packing on each show sizes the dialog to its current content.
	    pack();
	}
	super.setVisible(boo);
    }


    /**
     * Method from VShutdownListener interface. 
     * Calls cleanupAndExit, which disposes the dialog.
     */
    public void shutdown(VShutdownEvent e) {
	cleanupAndExit();
    }

    /**
     * JDialog Method. Overrridden to remove the registry listener.
     */
    public void dispose() {
	// Clearing registry makes a second dispose skip the removal.
	if (registry != null) {
	    registry.removeShutdownListener(this);
	    registry = null;
	}
	super.dispose();
    }

	
	 /**
	  * called during shutdown(Interface method).
	  * releases the parent and disposes the dialog.
	  */
	 public void cleanupAndExit() {
	     // Drops the reference to the owner frame before disposing.
	     parent = null;
		 dispose();
	 }
	 
	 
    private VDialogRegistry registry = null;	 
	 protected Component parent;
    protected boolean modal;
    
    private void initFields() {
	registry = null;
	modal = false;
    }    
	 public VBaseDialog(Frame parent, boolean modal) {
	     this(parent, "", modal);
	 }

	 public VBaseDialog(Frame parent, String title, boolean modal) {
	     super(parent, title, modal);
	     initFields();
	     this.modal = modal;
	     this.parent = parent;
	     // Stays registered for shutdown events until dispose.
	     registry = VDialogRegistry.getDialogRegistry();
	     registry.addShutdownListener(this);
	 }
}
