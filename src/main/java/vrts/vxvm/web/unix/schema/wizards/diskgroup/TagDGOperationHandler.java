/*
 * Runs a tag wizard's Finish step by calling doOperation on each handler in list order with the
 * full wizard data, and stops at the first result that carries an error.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class TagDGOperationHandler extends OperationHandlerAdapter {

public static final String OPID = "TagDGOperation";
private CommonEnvironment environment;

public void init(List vlist, CommonEnvironment e) {
    this.environment = e;
}

/**
 * An empty handler list returns null. When no error occurs, the last handler's result is returned,
 * and a null result does not stop the loop.
 */
public IOperationResult actOnFinish(HashMap allWizData, List handlers) {
    IOperationResult oresult = null;
    for (int j = 0; j < handlers.size(); j++) {
	    oresult = ( (IWizardHandler) handlers.get(j)).doOperation(allWizData);
	    if (oresult != null && oresult.getError() != null)
	        return oresult;
    }

    return oresult; 
}

    public String getOperationID() {
        return OPID;
    }
}
