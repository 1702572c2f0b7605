/*
 * Wizard operation handler identified by OPID. On finish it hands the same session data to each
 * active handler's doOperation in list order. It returns null when the handler list is empty. The
 * environment passed to init is kept but not used anywhere else.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.Bug;

public class VSetTagOperationHandler extends OperationHandlerAdapter {

	private CommonEnvironment environment;

	public void init(List activeHandlers, CommonEnvironment environment) {
		Bug.log("VSetTagOperationHandler init");
		this.environment = environment;
	}

	public final static String OPID = "VSetTagOperation";

	public String getOperationID() {
		return OPID;
	}

	// Runs every active handler; the result of the last one is returned
	public IOperationResult actOnFinish(java.util.HashMap sessionData,
			java.util.List activeHandlers) {
		IOperationResult op = null;
		for (int i = 0; i < activeHandlers.size(); i++) {

			IWizardHandler handler = (IWizardHandler) activeHandlers.get(i);
			op = handler.doOperation(sessionData);

		}
		return op;
	}
}
