/*
 * When a split-disk-group wizard finishes, each handler's doOperation is called in list order with
 * the same session data.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class SplitDGOperationHandler extends OperationHandlerAdapter {

	public static final String OPID = "SplitDGOperation";

	private CommonEnvironment environment;

	public void init(List params, CommonEnvironment env) {
		Debug.write(this, "init - SplitDGOperationHandler");
		environment = env;
	}

	public IOperationResult actOnFinish(HashMap sessionData, List handlers) {
		IWizardHandler handler = null;
		IOperationResult result = null;

		// Only the last handler's result is returned, so earlier results are dropped; an empty
		// list returns null.
		for (int i = 0; i < handlers.size(); i++) {
			handler = (IWizardHandler) handlers.get(i);
			result = handler.doOperation(sessionData);
		}
		return result;
	}

	public String getOperationID() {
		return OPID;
	}
}
