package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * This is an operation handler for setting the template sets to be associated
 * for storage pool. On finish it calls doOperation on all the registered
 * wizard handlers.
 */
public class AssociateTemplateSetOperationHandler extends OperationHandlerAdapter {
    
    public static final String OPID = "AssociateTemplateSetOperation";
    private CommonEnvironment environment;
    
    public AssociateTemplateSetOperationHandler() {
    }
    
    public void init(List context, CommonEnvironment env) {
        Debug.write(this, "init - AssociateTemplateSetOperationHandler");
        Debug.write(this, context.toString());        
        environment = env;        
    }
    
    /**
     * Every handler gets the same config map. Only the last handler's result is returned; earlier
     * results are dropped, and an empty list returns null.
     */
    public IOperationResult actOnFinish(HashMap config, List ops) {
        
        Debug.write(this, "In actOnFinish");
        IOperationResult result = null;
        for (int op = 0; op < ops.size(); op++) {
            IWizardHandler handler = (IWizardHandler)ops.get(op);
            result = handler.doOperation(config);
        }        
        return result;
    }
    
    /** Returns the operation id this handler is registered for.
     */
    public String getOperationID() {
        Debug.write(this, "In getOperationId");
        return OPID;
    }
}
