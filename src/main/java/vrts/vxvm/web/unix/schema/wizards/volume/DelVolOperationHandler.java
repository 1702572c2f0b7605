/*
 * Finishes the delete-volume operation by calling doOperation on each wizard handler in list
 * order. It stops at, and returns, the first result that carries an error. Otherwise it returns
 * the last handler's result, or null when the list is empty.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class DelVolOperationHandler extends OperationHandlerAdapter {
    
    public static final String OPID = "DelVolOperation";
    
    private CommonEnvironment environment;
    
    public void init(List contextList, CommonEnvironment environment) {
        Debug.write(this, "init - DelVolOperationHandler");
        Debug.write(this, contextList.toString());
        this.environment = environment;        
    }

    public IOperationResult actOnFinish(HashMap configData, List handlers) {
        Debug.write(this, "In actOnFinish");
        IOperationResult result = null;
        
        // A null result does not stop the loop; only a non-null result with an error does.
        for (int i = 0; i < handlers.size(); i++) {
            IWizardHandler handler = (IWizardHandler)handlers.get(i);
            result = handler.doOperation(configData);
            if (result != null && result.getError() != null) {
                return result;
            }
        }
        
        return result;
    }
    
    public String getOperationID() {
        Debug.write(this, "In getOperationId");
        return OPID;
    }
}
