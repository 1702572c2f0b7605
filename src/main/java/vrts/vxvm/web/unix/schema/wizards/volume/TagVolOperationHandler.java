package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * This class is the Operation Handler for the Tag Vol Operation.
 * It cycles through all the Wizard Handlers registered for this operation
 * and fires the 'doOperation' method on them in the normal order.
 */
public class TagVolOperationHandler extends OperationHandlerAdapter {

    public static final String OPID = "TagVolOperation";

    private CommonEnvironment environment;

    public void init(List handlers, CommonEnvironment env) {
	environment = env;
    }

    /**
     * acts on finish of an operation by calling 'doOperation' of all the
     * handlers involved. This implementation calls doOperation of the
     * wizard handlers in sequence. They should be configured in the
     * wizard framework in right sequence
     *
     * @param sessionData the map containing the session transferrable info
     *        collected until now thru' various wizard pages 
     * @param handlers list of handlers for finish 
     * @return instance of operation result or null
     */
    public IOperationResult actOnFinish(HashMap sessionData, List handlers) {
	IOperationResult result = null;

	// Handlers run in list order. The first result carrying an error stops the loop and is
	// returned, so later handlers never run. Otherwise the last handler's result is returned. An
	// empty list returns null.
	for (int i=0; i<handlers.size(); i++) {
	    IWizardHandler handler =
		(IWizardHandler)handlers.get(i);
	    result = handler.doOperation(sessionData);
	    // if error then break here
	    if ((result != null) && (result.getError() != null)) {
		break;
	    }
	}

	return result;
    }

    public String getOperationID() {
	return OPID;
    }
}
