package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * The MoveDGOperationHandler class is a wrapper operation
 * handler which calls the actual move
 * */

public class MoveDGOperationHandler extends OperationHandlerAdapter
{


	public static final String OPID             = "MoveDGOperation";

	private CommonEnvironment environment;

	/**
	 * Constructor
	 */
	public MoveDGOperationHandler()
	{
	}

	/**
	 * Does the preparation for the operation.
	 * Method called when the wizard finishes.
	 * @param context HashMap holding the data inserted in the wizard.
	 * @param handlers List containing all the IWizardHandlers
	 * @return result of the last operation
	 */
	public IOperationResult actOnFinish(HashMap context, List handlers) {
		// Stays null when the list of handlers is empty.
		IOperationResult status = null;

		// Every handler runs in list order, whatever an earlier one returned. Only the last result
		// is passed back; earlier ones are dropped.
		for (int i = 0; i < handlers.size(); i++) {
			/* get next handler */
			IWizardHandler current = (IWizardHandler)handlers.get(i);
			/* call doOperation on current operation */
			status = current.doOperation(context);
		}		

		return status;
	}   // actOnFinish   



	/**
	 * initialization routine
	 * @param handlers List
	 * @param env CommonEnvironment
	 */
	public void init(List handlers, CommonEnvironment env)
	{
		Debug.write(this, "init - MoveDGOperationHandler");
		this.environment = env;
	}

	/**
	 * Returns the name of the operation.
	 * @return a String with the name of the operation.
	 */
	public String getOperationID()
	{
		return OPID;
	}
}
