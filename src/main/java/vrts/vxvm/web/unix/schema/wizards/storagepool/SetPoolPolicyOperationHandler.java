/*
 * Finishes the set-pool-policy operation by running the operation of each wizard handler it is
 * given against the same session data.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class SetPoolPolicyOperationHandler
		extends OperationHandlerAdapter {

	public static final String OPID = "SetPoolPolicyOperation";
	
	/**
	 * Stored from init for this handler's use.
	 */
	private CommonEnvironment environment = null;

	public SetPoolPolicyOperationHandler() {
	}

	public void init(List contextInfo, CommonEnvironment env) {
		Debug.write(this, "init - SetPoolPolicyOperationHandler");
		Debug.write(this, contextInfo.toString());
		environment = env;
	}

	/**
	 * Runs the operation of each wizard handler and returns the last result.
	 */
	public IOperationResult actOnFinish(
			HashMap sessionData,
			List wizardHandlers) {
				
		Debug.write(this, "In actOnFinish");
		IOperationResult operResult = null;
		
		// An empty handler list skips the loop and returns null; with several handlers all run in
		// list order, and earlier results are overwritten.
		int size = wizardHandlers.size();
		
	    for (int i = 0; i < size; i++) {
	        IWizardHandler wizardHandler = (IWizardHandler)wizardHandlers.get(i);
	        operResult = wizardHandler.doOperation(sessionData);
	    }
	    
	    return operResult;
	}

	public String getOperationID() {
		Debug.write(this, "In getOperationId");
		return OPID;
	}
}
