package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Runs the doOperation of each wizard handler when the upgrade wizard finishes.
 */
public class UpgradeDGOperationHandler extends OperationHandlerAdapter {

    /* This is the operation ID for upgrade diskgroup operation */
    public final static String OPID = "UpgradeDGOperation";

    private CommonEnvironment environment;

    /**
     * init method
     * 
     * @param handlers A List (element type IWizardHandler) to assist in
     *            initialization.
     * @param environment CommonEnvironment current environment.
     */
    public void init(List handlers, CommonEnvironment environment) {
        Debug.write(this, "init - UpgradeDGOperationHandler");
        // handlers must not be null here, because toString() is called on it.
        Debug.write(this, handlers.toString());

        this.environment = environment;
    }

    /**
     * When the wizard is finished, this method runs the operation of each
     * handler.
     * 
     * @param data A HashMap of all the data persisted to hold user input
     * @param handlers List of all the handlers used by the wizard
     * @return the operation result of the last handler
     */
    public IOperationResult actOnFinish(HashMap data, List handlers) {
        Debug.write(this, "In actOnFinish");
        IOperationResult oprmesg = null;

        // Handlers run in list order. Only the last result is kept, and an empty list returns
        // null.
        for (int i = 0; i < handlers.size(); i++) {
            // call the doOperation() method for each handler
            oprmesg = ((IWizardHandler) handlers.get(i)).doOperation(data);
        }

        return oprmesg;
    }

    /**
     * @return OperationID of the upgrade diskgroup operation.
     */
    public String getOperationID() {
        Debug.write(this, "In getOperationId");
        return (OPID);
    }
}
