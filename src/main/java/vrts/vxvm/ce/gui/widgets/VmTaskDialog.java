/*
 * Base for VxVM task dialogs built on VoTaskDialog. It sets a localized title from the help id and
 * the object's data, and routes help documents by modality. Its dispose does not release the
 * window right away. Instead it queues the dialog itself as a Runnable on the event dispatch
 * thread, and run then calls the inherited dispose.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Base Dialog for VxVm task dialogs.
 */

public abstract 
class VmTaskDialog 
extends VoTaskDialog
implements Runnable
{
    protected void okAction (ActionEvent e) 
    {
	    super.okAction (e);	
    } 

    protected void cancelAction (ActionEvent e)
    {
	    super.cancelAction (e); 
    }

    protected void applyAction (ActionEvent e) 
    {
        super.applyAction (e); 
    }



    public void showHelpDocument(String aPath)
    {
        // A modal dialog hands itself to the help viewer. A non-modal one opens the document
        // without it.
        if ( isModal() )
        {
            // modal
            VxVmCommon.showDocument(aPath, this);
        }
        else
        {
            // non-modal
            VxVmCommon.showDocument(aPath);
        }
    }
    
    /**
     * dispose the dialog box
     */
    
    public void dispose() {
        if ( Bug.DEBUGFINALIZE ) {
            Bug.finalize("Dispose: " 
                + getClass().getName() + '[' + getName() + ']') ;
            Bug.finalize("\tdoes nothing");
        }
        // the actual dispose runs later on the event dispatch thread, see run()
	    SwingUtilities.invokeLater(this);	
    }

    /**
     * run is public because of Runnable. Calling it directly disposes the dialog at once, with no
     * debug log.
     */
    public void run() {
	    super.dispose();
    }
                                                                          
    /**
     * Logs finalization when debugging is enabled.
     *
     */
    
    public void finalize() {
	
        if ( Bug.DEBUGFINALIZE ) {
            Bug.finalize("Finalize: " 
                + getClass().getName() + '[' + getName() + ']') ;
            Bug.finalize("\tdoes nothing, see dispose");
        }
    }
    
    public VmTaskDialog( vrts.common.ui.frame.VBaseFrame parent,
			   String sHelpId, VISISObject objVol ) {
	super(parent);
	// objVol must not be null, because its data supplies the title.
	setTitle(VxVmCommon.getLocalizedDialogTitle(sHelpId, objVol.getIData()));
    }
    
    public VmTaskDialog( vrts.common.ui.frame.VBaseFrame parent, boolean modal,
                       String sHelpId, VISISObject objVol ) {
        super(parent, sHelpId, modal);
        setTitle(VxVmCommon.getLocalizedDialogTitle(sHelpId, objVol.getIData()));
    }
    
    public VmTaskDialog( vrts.common.ui.frame.VBaseFrame parent, boolean modal,
			   String sHelpId, VISISObject objVol,boolean nTabfla ) {
	// The last two super arguments are always opposite values derived from nTabfla.
	super(parent, sHelpId, modal, !nTabfla, nTabfla);
	setTitle(VxVmCommon.getLocalizedDialogTitle(sHelpId, objVol.getIData()));
    }
    
  }
