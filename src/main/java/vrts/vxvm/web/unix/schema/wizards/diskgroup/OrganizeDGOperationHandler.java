package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/*
 * 
 * The operation handler runs the operation of each attached wizard handler
 * on finish and returns the result of the last one.
 * 
 */

public class OrganizeDGOperationHandler extends OperationHandlerAdapter {

	/**
	 * Identifier of this operation
	 */
	public static final String OPID = "OrganizeDGOperation";

	private CommonEnvironment environment;

	/**
	 * Function is responsible for storing the environment of the operation.
	 */
	public void init(List wizardHandlerIDs, CommonEnvironment environment) {
		Debug.write(this, "init - " + "OrganizeDGOperationHandler");
		this.environment = environment;
	}

	/**
	 * Function is responsible for performing tasks attached to the operation
	 * handler and initiating a call to wizard hand lers doOperation.
	 */
	public IOperationResult actOnFinish(HashMap configData, List wizardHandlers) {

		// Handlers run in list order against the same configData, and only the last result is
		// returned, so an earlier result is not reported. With no handlers the result is null.
		IOperationResult result = null;
		for (int count = 0; count < wizardHandlers.size(); count++) {
			IWizardHandler wizHandler = (IWizardHandler) wizardHandlers
					.get(count);
			result = wizHandler.doOperation(configData);
		}

		return result;
	}

	/**
	 * Each operation should identify itself with a unique tag
	 */
	public String getOperationID() {
		return OPID;
	}
}
