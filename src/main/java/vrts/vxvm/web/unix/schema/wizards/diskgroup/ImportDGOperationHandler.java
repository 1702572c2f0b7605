/*
 * Runs the import operation when the wizard finishes by calling doOperation on each wizard
 * handler, in list order, with the shared data map. Only the last handler's result is returned,
 * and an empty handler list yields null.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

// This class will handle Import operation stuff

public class ImportDGOperationHandler extends OperationHandlerAdapter {

	public static final String OPID = "ImportDGOperation";

	private CommonEnvironment environment = null;

	public ImportDGOperationHandler() {
	}
	
	public void init(List dgContext, CommonEnvironment environment) {
		Debug.write(this, "init - ImportDGOperationHandler");
		this.environment = environment;
	}

	public IOperationResult actOnFinish(HashMap data, List wizHandlers) {
		IOperationResult ior = null;
		for(int i=0; i<wizHandlers.size(); i++) {
			IWizardHandler wizHandler = (IWizardHandler) wizHandlers.get(i);
			ior = wizHandler.doOperation(data);
		}
		return ior;
	}

	public String getOperationID() {
		return OPID;
	}
}
