/*
 * Finishes the deport wizard by calling doOperation on each handler in the list, in order, with
 * the same config map. init only stores the environment.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class DeportDGOperationHandler extends OperationHandlerAdapter {

	public static final String OPID = "DeportDGOperation";
	private CommonEnvironment environment;

	public void init(List vals, CommonEnvironment env) {
		Debug.write(this, "init - DeportDGOperationHandler");
		this.environment = env;
	}

	/**
	 * Only the last handler's result is returned; earlier results are discarded, and an empty list
	 * yields null.
	 */
	public IOperationResult actOnFinish(HashMap config, List handlerList) {
		IOperationResult res = null;
		for (int i = 0; i < handlerList.size(); i++) {
			IWizardHandler handler = (IWizardHandler) handlerList.get(i);
			res = handler.doOperation(config);
		}
		return res;
	}

	public String getOperationID() {
		return OPID;
	}
}
