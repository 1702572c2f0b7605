package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * This is the operation handler for the resize disk wizard.
 */
public class ResizeDiskOperationHandler extends OperationHandlerAdapter {
    public static final String OPID = "ResizeDiskOperation";
    
    /**
     * Saved by init; nothing in this class reads it again.
     */
    private CommonEnvironment environment;
        
    /**
    * Initialize the handler.
    */
    public void init(List operations, CommonEnvironment environment) {
        Debug.write(this, "init - ResizeDiskOperationHandler");

        // save the environment
        this.environment = environment;
    }

    /**
     * Act on the user hitting the finish button.
     */
    public IOperationResult actOnFinish(HashMap sessionData, 
                                        List operations) {
        IOperationResult res = null;
        // Every handler in the list runs in list order with the same session data. Only the last
        // handler's result is returned, and an empty list returns null.
        for (int i = 0; i < operations.size(); i++) {
            res = ((IWizardHandler)operations.get(i)).doOperation(sessionData);
        }
        return res;
    }

    /** 
     * Gets the operationID that identifies this handler.
     * @return resize disk operation ID
     */
    public String getOperationID() {
        return OPID;
    }

    
}
