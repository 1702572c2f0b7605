package vrts.vxvm.web.unix.schema.wizards.path;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Operation handler for the Disable Path wizard. When the wizard finishes,
 * the handler calls doOperation on each of the wizard handlers.
 */

public class DisablePathOperationHandler extends
        OperationHandlerAdapter {

    /**
     * The operation identifier.
     */
    public static final String OPID = "DisablePathOperation";

    /**
     * The site dependent environment.
     */
    private CommonEnvironment environment;

    /**
     * Constructs the DisablePathOperationHandler.
     */

    public DisablePathOperationHandler() {
    }

    /**
     * Initializes the handler with the environment.
     * 
     * @param parms
     *            The criteria for determining the availability of the operation,
     *            passed in from WizardController.
     * @param env
     *            The CommonEnvironment.
     */

    public void init(List parms, CommonEnvironment env) {
        Debug.write(this, "init - DisablePathOperationHandler");
        // Only the environment is kept; parms is not read.
        this.environment = env;
    }

    /**
     * Actions to perform on user finish of operation. It calls the doOperation
     * method on each handler available.
     * 
     * @param parms
     *            The values entered by the user.
     * @param handlers
     *            The handlers to use to carry out the operation
     * @return OperationResult The result of the last handler
     */

    public IOperationResult actOnFinish(HashMap parms, List handlers) {

        // Run the operation on every handler; the last result is returned.
        IOperationResult oResult = null;
        // Handlers run in list order with the same parms. Each result replaces the previous one,
        // so earlier results are dropped and an empty list yields null. An exception from a
        // handler ends the loop.
        for (int i = 0; i < handlers.size(); i++) {
            IWizardHandler defaultHandler = (IWizardHandler) handlers.get(i);
            oResult = defaultHandler.doOperation(parms);
        }

        return oResult;
    }

    /**
     * Returns the operation id.
     * 
     * @return String The operation identifier for DisablePathOperationHandler;
     */

    public String getOperationID() {
        return OPID;
    }
}
