package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.ctrltasks.VmDisableControllerDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;

/**
 * Disables one or many controllers. A single enabled controller gets the full dialog. Several go
 * through a confirmation and are then disabled directly with force set.
 */
public class ControllerDisableAction extends VmDefaultTaskAction
{
    // Controllers to be disabled, if many
    private Vector controllers;

    // The dialog which contains the UI and functionality required for this task.
    protected VmDisableControllerDialog dialog;

    // Constructor for disabling a single controller.
    public ControllerDisableAction (Controller controller)
    {
	// Use common super class constructor.
	super(VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_ID"));

	// Initialize all member fields.
	initFields();

	// Store the required data.
	controllers.add(controller);
    }

    // Constructor.
    public ControllerDisableAction (Vector controllerToBeDisabled)
    {
	// Use common super class constructor.
	super(VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_ID"));

	// Initialize all member fields.
	initFields();

	// Store the required data.
	controllers = controllerToBeDisabled;

    }

    // Perform the required actions in response to the action taking place.
    public void actionPerformed (ActionEvent e)
    {

	// The title comes from the first controller of the unfiltered list, so an empty list throws
	// here before any filtering.
	String dialogTitle = VxVmCommon.getLocalizedDialogTitle("ControllerDisableAction_DISABLE_ID",((Controller)controllers.elementAt(0)).getIData());

	String singleDisableMsg = VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_MSG_ID");

	String multiDisableMsg  = VxVmCommon.resource.getText("ControllerDisableAction_MULTI_CONTROLLER_DISABLE_MSG_ID");

	Vector confirmedController = new Vector();

	Controller controller;

	Vector temptedController = new Vector();

	// Keeps only controllers that are currently enabled. Disabled ones are dropped from both
	// paths.
	for(int i=0; i < controllers.size(); i++)
	{
	    controller = (Controller)controllers.elementAt(i);
	    if(controller.getEnabled())
	    {
		temptedController.add(controller);
	    }
	}

	// displays single disable dialog box for one controller.
	if(temptedController.size() == 1)
	{
	    // Get the selected contrller
	    controller = (Controller)temptedController.elementAt(0);
	    // Create the dialog.
	    VBaseFrame frame = VISISCommon.getActiveFrame();
		dialog = new VmDisableControllerDialog(frame, controller);
	    // Show the dialog.
	    dialog.setVisible(true);
	}// end temptedController.size()
	else
	{
	    // Display the multidisable confirmation dialog box for more than one controller.
		QueryConfirmation query = new QueryConfirmation(dialogTitle, singleDisableMsg, multiDisableMsg , temptedController);
	    // A null result means the user declined. Otherwise only the confirmed subset is disabled.
	    // When no controller is enabled, the confirmation still runs, with an empty list.
	    confirmedController = query.makeQuery();
	 
	// if yes is selected then disable the confirmed controllers
	    if(confirmedController != null)
	    {
	    	disableController(confirmedController);
	    }
	}
    }

    /**
     * dialog is assigned only on the single-controller path, so this relies on that path having
     * run.
     */
    public OperationResponse doOperation() throws XError
    {
	return (dialog.getDisableControllerOp().doOperation());
    }

    /**
     * The first XError is logged and ends the loop, so the remaining controllers are not
     * attempted.
     */
    public void disableController(Vector listController)
    {
	try
	{
	    ControllerCtlrop_disable disableOp;
	    
	    for (int i=0; i < listController.size(); i++)
	    {	
		Controller controller = (Controller)listController.elementAt(i);
		disableOp = new ControllerCtlrop_disable(controller);
		// Every controller on the bulk path is disabled with force set.
		disableOp.setForce(true);
		disableOp.doOperation();
	    }
	    
	}
	catch (XError error)
	{
	    Bug.log(error);
	}
    }


    // Initialize all member fields.
    private final void initFields() {
	// The list constructor replaces this Vector with the caller's own, which is then used
	// directly.
	controllers = new Vector();
    }

}
