/*
 * Runs the add/remove-disk wizard's work when it finishes: init keeps the environment, and
 * actOnFinish passes the same session arguments to each wizard handler's doOperation in list
 * order.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class AddRemoveDiskOperationHandler extends OperationHandlerAdapter

{

    private CommonEnvironment environment;

    public static final String OPID = "AddRemoveDiskOperation";

    public void init(List wList, CommonEnvironment env) {
	Debug.write(this, "init - AddRemoveDiskOperationHandler");
	Debug.write(this, wList.toString());
	this.environment = env;
    }

    public IOperationResult actOnFinish(HashMap sessionArgs, List wizardHandlers) {
	Debug.write(this, "In actOnFinish");
	IOperationResult result = null;
	for(int i = 0; i < wizardHandlers.size(); i++) {
	    // Each call overwrites result, so only the last handler's outcome is returned, and an
	    // empty handler list returns null.
	    result = ((IWizardHandler) wizardHandlers.get(i)).doOperation(sessionArgs);
	}
	return result;
    }

    public String getOperationID() {
	Debug.write(this, "In getOperationId");
	return OPID;
    }
        
}
