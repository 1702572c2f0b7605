/*
 * Runs the remove-disk operation when the wizard finishes, by handing the session data to each
 * wizard handler it is given.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class RemoveDiskOperationHandler extends OperationHandlerAdapter {
    static final public String OPID = "RemoveDiskOperation";

    /** * Environment */
    private CommonEnvironment environment;

    public void init(List root, CommonEnvironment env) {
        Debug.write(this, "init - RemoveDiskOperationHandler");
        environment = env;
    }

    /**
     * Runs every wizard handler and returns the result of the last one.
     */
    public IOperationResult actOnFinish(HashMap sessionData, List operations) {

        // Handlers run in list order on the same session map; earlier results are discarded, and
        // an empty list returns null.
        IOperationResult result = null;
        int size = operations.size();

        for (int i = 0; i < size; i++) {
            IWizardHandler handler = (IWizardHandler) (operations.get(i));
            result = handler.doOperation(sessionData);
        }
        return result;
    }

    public String getOperationID() {
        return OPID;
    }
}
