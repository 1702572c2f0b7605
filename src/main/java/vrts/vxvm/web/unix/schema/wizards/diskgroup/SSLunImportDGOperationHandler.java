/*
 * Finishes a wizard by calling doOperation on each wizard handler in the list with the same
 * gathered config data, stopping at the first result that reports an error.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * SSLunImportDGOperationHandler is the Operation Handler for
 * 'SSLunImportDGOperation'  
 */
public class SSLunImportDGOperationHandler extends OperationHandlerAdapter {
    
    /**
     * ID of the operation handled by this class
     */
    public static final String OPID = "SSLunImportDGOperation";

    /**
     * environment object
     */
    private CommonEnvironment environment;
    
    /**
     * @see IOperationHandler#init(List, CommonEnvironment)
     */
    public void init(List handlerList, CommonEnvironment env) {
	environment = env;
    }

    /**
     * @see IOperationHandler#actOnFinish(HashMap, List)
     */
    public IOperationResult actOnFinish(HashMap configData, List handlerList){
        IOperationResult opResult = null;
        // Handlers run in list order; once one returns a result whose getError is non-null, that
        // result is returned at once and later handlers are not called.
        for(int i=0; i<handlerList.size();i++){
            opResult = ((IWizardHandler)handlerList.get(i)).doOperation(configData);
            if(opResult != null && opResult.getError() != null){
                return opResult;
            }
        }

	// With no errors this is the last handler's result, which is null when the list is empty.
	return opResult;
    }

    /**
     * @see IOperationHandler#getOperationID()
     */
    public String getOperationID(){
	return OPID;
    }
}
