package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 *
 * Handler for the operation to set disk usage.
 *
 */

public class SetDiskUsageOperationHandler extends OperationHandlerAdapter {

    private CommonEnvironment environment;

    public static final String OPID = "SetDiskUsageOperation"; // id of the handler.

    /**
     * Initialize the handler
     *
     * @param parent list of parent data.
     * @param env environment data.
     */
    public void init(List parent, CommonEnvironment env) {
        Debug.write(this, "init - SetDiskUsageOperationHandler");
        environment=env;
    }

    /**
     * Returns the id of this operation.
     */
    public String getOperationID() { return OPID; 
    }


    /**
     * Runs each wizard handler's operation with the data gathered by the wizard
     * and returns the result of the last one.
     *
     * @param wizardData   - data returned from the wizard.
     * @param handlers     - the wizard handlers to run.
     */
    public IOperationResult actOnFinish(HashMap wizardData, List handlers)
    {
    IOperationResult operationResult = null;

        // Handlers run in list order with the same wizard data. Only the last result is returned,
        // or null when the list is empty.
        for (int i=0;i<handlers.size();i++) {
            IWizardHandler handler=(IWizardHandler) handlers.get(i);
            operationResult = handler.doOperation(wizardData);
        }
        return operationResult;
    }
}
