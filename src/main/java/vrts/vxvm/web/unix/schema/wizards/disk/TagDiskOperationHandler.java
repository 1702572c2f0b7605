package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class TagDiskOperationHandler extends OperationHandlerAdapter {
	
	/** Id of OperationHandler */
	public static final String OPID = "TagDiskOperation";
	private CommonEnvironment environment;
	/**
	 * initialisation method with environment data and data for operations.
	 */
	public void init(List operationDenyList, CommonEnvironment environment) {
		this.environment = environment;
	}
	
	/**
	 * method called when clicking the finish button.
	 */
	public IOperationResult actOnFinish(HashMap sessionData, List wizardOperations) {

		// Runs each handler in list order. The first result carrying an error is returned, and
		// later operations are not run. Otherwise the last result is returned, or null when the
		// list is empty.
		IOperationResult opres = null;
		for (int i=0; i<wizardOperations.size(); i++) {	
			opres = ((IWizardHandler) wizardOperations.get(i)).doOperation(sessionData);

			// stop at the first operation that reports an error
			if (opres != null && opres.getError() != null) {
				return opres;
			}
		}
		return opres;
	}
	   
    public String getOperationID() {
    	return OPID;
    }
}
