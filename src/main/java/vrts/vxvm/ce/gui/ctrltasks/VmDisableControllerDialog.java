/*
 * Dialog that disables a storage controller, showing a read-only caption of the controller name
 * and its first enclosure. On OK, checkForLastPath first looks for disks reached only through this
 * controller and asks the user to confirm, and confirmation sets the shared force flag. doTask
 * then builds the disable operation through getDisableControllerOp, which adds the enclosures and,
 * when force is set, the f option, and runs it. The base OK or Apply handling runs only when the
 * operation reports a zero result.
 */
package vrts.vxvm.ce.gui.ctrltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;
import vrts.vxvm.util.objects2.VmDisk;

public class VmDisableControllerDialog
    extends VmTaskDialog
{
    private VoTextField ctrlName;
    private VLabel  lblctrlName;
    private VoCheckBox forceRemoveVolume;
    private Controller controller;
    /**
     * Set only when the user confirms the last-path warning, and read when the operation is built.
     */
    private boolean force;

    public void helpAction(ActionEvent evt)
    {
	showHelpDocument("DisableControllerDialog");
    }


    protected void okAction(ActionEvent evt)
    {
	    // False means the user declined the warning, so the disable is skipped and the base OK
	    // handling runs directly.
	    if (!checkForLastPath(controller)) {
	    	super.okAction(evt);
		return;
	    }
            setWaitCursor(true);
            // Base OK handling runs only after a successful disable.
            if ( doTask() )
                    super.okAction(evt);
            setWaitCursor(false);
    }

    protected void applyAction(ActionEvent evt)
    {
            setWaitCursor(true);
            if (doTask())
                    super.applyAction(evt);
            setWaitCursor(false);
    }



    public ControllerCtlrop_disable getDisableControllerOp()
    {
        Vector enclosures = controller.getEnclosures();
	ControllerCtlrop_disable DisableControllerOp = null;
        try {
         	
         DisableControllerOp = 
		new ControllerCtlrop_disable(controller);
           // Enclosures are attached only when the controller reports some.
           if (enclosures.size() > 0)
                DisableControllerOp.setEnclosures(enclosures);	
              if (force)
                DisableControllerOp.setOption("f");

        } catch (XError e) {
            	Bug.log(e);
            	// Returning null makes doTask report failure.
            	DisableControllerOp = null;
        }
        return(DisableControllerOp);
    }

    public boolean doTask()
    {
        try {
         	ControllerCtlrop_disable op = getDisableControllerOp();
         	if (op == null)
                	return false;
         	// Any nonzero result code counts as failure.
         	if (op.doOperation().getResult() != 0)
                	return false;
        } catch (XError e) {
            	Bug.log(e);
		return false;
        }

        return true;
    }

    public boolean checkForLastPath(Controller controller)
    {
 	boolean status = true;
  	boolean print = false;
  	StringBuffer diskbfr = new StringBuffer ();
  	Vector disks = controller.getDisks();
  	for (int i = 0; i < disks.size(); i++) {
		VmDisk d = (VmDisk) disks.elementAt(i);
		Vector ctlrs = d.getControllers();
		// A disk with exactly one controller would lose its only path when this one is disabled.
		if ((ctlrs!= null)&&(ctlrs.size() == 1)) {
	    		print = true;
	    		// Each name is followed by the localized comma text and a space.
	    		diskbfr.append(d.getName()).append(VxVmCommon.resource.getText("COMMA")).
							append(" ");
		}
	}
	if(print) {
		String disk_names = diskbfr.toString().trim();
		// With a one-character comma, disks d1 and d2 build "d1, d2, "; trim drops the final space
		// and substring drops the final comma, leaving d1, d2.
		String dname = disk_names.substring(0, disk_names.length()-1);
		String title = VxVmCommon.getLocalizedDialogTitle ("VmDisableControllerDialog_TITLE", 
				controller.getIData());
		Object msgArgs[] = { dname, controller.getName() };
		if (VOptionPane.showConfirmationDialog ( this, title, 
				MessageFormat.format(VxVmCommon.resource.getText ("VmDisableControllerDialog_LASTPATH_WARNING"), msgArgs), false, false )== VOptionPane.YES_ANSWER){
				// Confirmation makes the built operation carry the f option.
				force = true;
		}
		else {
	        	status = false;
		}
	}
	return  status;
    }


    private final void initFields ()
    {
	// Reset before any confirmation so the f option appears only after the user agrees.
	force = false;
        lblctrlName = new VLabel( VxVmCommon.resource.getText("VmDisableControllerDialog_CONTROLLER") );
        forceRemoveVolume = new VoCheckBox ( VxVmCommon.resource.getText ( "VmRemoveVolumeDialog_Force" ) );
    }

    public VmDisableControllerDialog ( VBaseFrame frame, Controller ctrller )
    {
        super ( frame, false, "VmDisableControllerDialog_TITLE", ctrller );
        initFields();

        Vector enclosures = ctrller.getEnclosures();
        String ctrlName = ctrller.getName();
        // Expects at least one enclosure; the caption reads name/first-enclosure.
        Object encl = enclosures.elementAt(0);
        ctrlName = ctrlName + "/" + encl;
        controller = ctrller;

        VContentPanel panel = new VContentPanel();

         this.ctrlName = panel.placeCaption(lblctrlName,
                0, 0, 1, 0,
                25, ctrlName,
                VGuiGlobals.insets_5_0_0_0);
         this.ctrlName.setEditable( false );
         lblctrlName.setLabelFor(this.ctrlName);
         MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.
                                getMnemonic("VmDisableControllerDialog_CONTROLLER"), lblctrlName );
         lblctrlName.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmDisableControllerDialog_CONTROLLER_DESCR" ));

         panel.add ( forceRemoveVolume, new GridBagConstraints (
                        0, 1, 2, 1, 1.0D, 1.0D,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets (0, 0, 8, 0), 0, 0) );
         setVContentPanel( panel );
        showApply( false );	
        pack();
    }
}
