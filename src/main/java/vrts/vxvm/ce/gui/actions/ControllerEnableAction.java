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
import vrts.vxvm.ce.gui.ctrltasks.VmEnableControllerDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;

/**
 * Enables one or many controllers. A single disabled controller gets the full dialog. Several go
 * through a confirmation and are then enabled directly.
 */
public class ControllerEnableAction extends VmDefaultTaskAction
{
    // Controllers to be enabled, if many
    private Vector controllers;

    // The dialog which contains the UI and functionality required for this task.
    protected VmEnableControllerDialog dialog;

    // Constructor for enabling a single controller.
    public ControllerEnableAction (Controller controller)
    {
	// Use common super class constructor.
	super(VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_ID"));

	// Initialize all member fields.
	initFields();

	// Store the required data.
	controllers.add(controller);
    }

    // Constructor group selection.
    public ControllerEnableAction (Vector controllerToBeEnabled)
    {
	// Use common super class constructor.
	super(VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_ID"));

	// Initialize all member fields.
	initFields();

	// Store the required data.
	controllers = controllerToBeEnabled;
    }

    // Perform the required actions in response to the action taking place.
    public void actionPerformed (ActionEvent e)
    {
	Controller controller;

	
	// The title comes from the first controller of the unfiltered list, so an empty list throws
	// here.
	String dialogTitle = VxVmCommon.getLocalizedDialogTitle("ControllerEnableAction_ENABLE_ID", ((Controller)controllers.elementAt(0)).getIData());
	
	String singleEnableMsg = VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_MSG_ID");
	
	String multiEnableMsg = VxVmCommon.resource.getText("ControllerEnableAction_MULTI_CONTROLLER_ENABLE_MSG_ID");
	
	Vector confirmedController = new Vector();
	
	Vector temptedController = new Vector();
	
	// Keeps only controllers that are currently disabled. Enabled ones are skipped.
	for (int i = 0; i < controllers.size(); i++)
	    {
		controller = (Controller) controllers.elementAt(i);
		if (!controller.getEnabled())
		    temptedController.add(controller);
	    }
	
	// displays single enable dialog box for one controller.
	if (temptedController.size() == 1)
	    {
		// Get the selected contrller
		controller = (Controller) temptedController.elementAt(0);
		// Create the dialog.
		VBaseFrame frame = VISISCommon.getActiveFrame();
		dialog = new VmEnableControllerDialog(frame, controller);
		// Show the dialog.
		dialog.setVisible(true);
	    }// end temptedController.size()
	else
	    {
		// Display the multi-enable confirmation dialog box for more than
		// one controller.
		QueryConfirmation query = new QueryConfirmation(dialogTitle,singleEnableMsg, multiEnableMsg, temptedController);
		// Null means the user declined. When no controller is disabled, the confirmation still
		// runs, with an empty list.
		confirmedController = query.makeQuery();

		// if yes is selected then enable the confirmed controllers
		if (confirmedController != null)
		    {
			enableController(confirmedController);
		    }
	    }
    }

    /**
     * dialog is assigned only on the single-controller path, so this relies on that path having
     * run.
     */
    public OperationResponse doOperation() throws XError
    {
	return (dialog.getEnableControllerOp().doOperation());
    }
    
    /**
     * No force flag is set here. Each XError is logged (the operation shows it to the user) and
     * the remaining controllers are still enabled.
     */
    private final void enableController(Vector listController)
    {
	ControllerCtlrop_enable enableOp;
	for (int i=0; i < listController.size(); i++)
	{
	    Controller controller = (Controller)listController.elementAt(i);
	    try
	    {
		enableOp = new ControllerCtlrop_enable(controller);
		enableOp.doOperation();
	    }
	    catch (XError error)
	    {
		Bug.log(error);
	    }
	}
    }

    // Initialize all member fields.
    private final void initFields() {
	// The list constructor replaces this Vector with the caller's own.
	controllers = new Vector();
    }

  }
