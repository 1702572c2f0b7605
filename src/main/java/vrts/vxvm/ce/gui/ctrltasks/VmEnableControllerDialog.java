/*
 * Dialog that enables a storage controller, showing a read-only caption of the controller name and
 * its first enclosure. OK and Apply both call doTask, which builds the enable operation with
 * getEnableControllerOp and runs it. The builder attaches the controller's enclosures when there
 * are any. A missing operation or a nonzero result counts as failure.
 */
package vrts.vxvm.ce.gui.ctrltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;

public class VmEnableControllerDialog
	extends VmTaskDialog
{
    private VoTextField ctrlName;
    private VLabel  lblctrlName;
    private Controller controller;

    public void helpAction(ActionEvent evt)
    {
	showHelpDocument("EnableControllerDialog");
    }


    protected void okAction(ActionEvent evt)
    {
            setWaitCursor(true);
            // The base OK handling runs only when the enable succeeds.
            if ( doTask() )
                    super.okAction(evt);
            setWaitCursor(false);
    }

    protected void applyAction(ActionEvent evt)
    {
            setWaitCursor(true);
            // Unlike OK, the base Apply handling runs whatever doTask returns.
            doTask();
            super.applyAction(evt);
            setWaitCursor(false);
    }



    public ControllerCtlrop_enable getEnableControllerOp()
    {
        Vector enclosures = controller.getEnclosures();
	ControllerCtlrop_enable EnableControllerOp= null;
        try {
         	
         EnableControllerOp = 
		new ControllerCtlrop_enable(controller);
           if (enclosures.size() > 0)
                EnableControllerOp.setEnclosures(enclosures);
        } catch (XError e) {
            	// The error is only logged, so a failed construction returns null, which doTask
            	// treats as failure.
            	Bug.log(e);
        }
        return(EnableControllerOp);
    }

    public boolean doTask()
    {
        try {
         	ControllerCtlrop_enable op = getEnableControllerOp();
         	// Short-circuit order keeps doOperation from being called on a null operation.
         	if (op == null || op.doOperation().getResult() != 0)
                	return false;
        } catch (XError e) {
            	Bug.log(e);
		return false;
        }

        return true;
    }


    private final void initFields ()
    {
        // Only the label is created here; the text field comes from placeCaption in the
        // constructor.
        lblctrlName = new VLabel( VxVmCommon.resource.getText("VmEnableControllerDialog_CONTROLLER") );

    }

    public VmEnableControllerDialog ( VBaseFrame frame, Controller ctrller )
    {
        super ( frame, false, "VmEnableControllerDialog_TITLE", ctrller );
        initFields();

        Vector enclosures = ctrller.getEnclosures();
        String ctrlName = ctrller.getName();
        // Expects at least one enclosure; for a controller c1 with enclosure e1 the caption reads
        // c1/e1.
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
         MnemonicUtil.setMnemonicToControl ( VxVmCommon.resource.
                            getMnemonic("VmEnableControllerDialog_CONTROLLER"), lblctrlName );
         lblctrlName.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmEnableControllerDialog_CONTROLLER_DESCR" ));

        setVContentPanel( panel );
        showApply( false );
        pack();
    }
}
