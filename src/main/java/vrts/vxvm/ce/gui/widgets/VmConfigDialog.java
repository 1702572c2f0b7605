/*
 * Base for configuration dialogs built on VoTaskDialog. The constructors set a localized title
 * from the help id and the given object's data. dispose and finalize add debug logging around the
 * inherited behaviour. The ok, cancel and apply hooks only delegate, so subclasses can override
 * them.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.event.ActionEvent;

import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;

public abstract class VmConfigDialog 
					  extends VoTaskDialog {    

    protected void okAction (ActionEvent e) {
	super.okAction (e);	

    } 

    protected void cancelAction (ActionEvent e) {
	super.cancelAction (e); 
    }

    protected void applyAction (ActionEvent e) 
    {
        super.applyAction (e); 
    }


    
    public void showHelpDocument(String aPath)
    {
        // A modal dialog is passed along to the help viewer. A non-modal one opens the document
        // without the dialog.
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
        
        // Unlike VmTaskDialog, disposal happens at once on the calling thread.
        super.dispose();
    }
    
    /**
     * Logs finalization when debugging is enabled.
     *
     */
    public void finalize() {
        // Only logs; it does not dispose the dialog.
        if ( Bug.DEBUGFINALIZE ) {
            Bug.finalize("Finalize: " 
                + getClass().getName() + '[' + getName() + ']') ;
            Bug.finalize("\tdoes nothing, see dispose");
        }
    }
    

    /**
    *   Class Constructor
    */ 
    public VmConfigDialog( vrts.common.ui.frame.VBaseFrame parent,
			   String sHelpId, VmObject objVol ) {
	super(parent);
	// objVol must not be null, because its data is read for the title.
	setTitle(VxVmCommon.getLocalizedDialogTitle(sHelpId, objVol.getIData()));
    }

        /**
    *   Class Constructor
    */ 
    public VmConfigDialog( vrts.common.ui.frame.VBaseFrame parent, boolean modal,
                       String sHelpId, VmObject objVol ) {
        super(parent, sHelpId, modal);
        setTitle(VxVmCommon.getLocalizedDialogTitle(sHelpId, objVol.getIData()));
    }
    
    /**
    *   Class Constructor
    */ 
    public VmConfigDialog( vrts.common.ui.frame.VBaseFrame parent, boolean modal,boolean embedded,
			   String sHelpId, VmObject objVol) {
	super(parent, sHelpId, modal, embedded);
	setTitle(VxVmCommon.getLocalizedDialogTitle(sHelpId, objVol.getIData()));
    }

  }
