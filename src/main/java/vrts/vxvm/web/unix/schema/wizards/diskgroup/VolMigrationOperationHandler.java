package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

// This class gets all the necessary info from the session's HashMap,
// calls the core layer(s) from it, and returns the result

public class VolMigrationOperationHandler extends OperationHandlerAdapter {

    // operationId for this class
    public final static String OPID = "VolMigrationOperationHandler";

    // Objects solely created here
    private CommonEnvironment environment;

    /**
    * init(): initializes the operation handler
    * @param: handlers and environment
    * @return: none
    */
    public void init(List handlers, CommonEnvironment environment) {
        this.environment = environment;
    }

    // actOnFinish
    /**
    * actOnFinish(): called by the Controller after the finish button is pressed
    * this calls the doOperation method of all the handlers
    * on being called the doOperation method does the actual work
    * So do Operation method must return result
    * on being called it gets data from the session and call to doOperation method
    * @param: sessionData passed to it
    * @return: IOperationResult
    */
    public IOperationResult actOnFinish(java.util.HashMap sessionData,
        List handlers) {

        IOperationResult result = null;
        IWizardHandler handler = null;

        // Handlers run in list order, and the first result that carries an error is returned at
        // once. Otherwise the last handler's result is returned, or null if the list is empty.
        for (int i = 0; i < handlers.size(); i++) {
            handler = (IWizardHandler) handlers.get(i);
            // the handler calls the core layer
            result = handler.doOperation(sessionData);
            // A null result does not stop the loop, so the next handler still runs.
            if (result != null && result.getError() != null) {
                return result;
            }
        }
        return result;
    }

    /**
    * getOperationID(): Returns the operationId for this class
    * @param: none
    * @return: String
    */
    public String getOperationID() {
        return OPID;
    }
}
