/*
 * Wizard operation handler that, on Finish, runs each completed wizard handler's operation in list
 * order against the shared session map. It returns the first result carrying an error; otherwise
 * it returns the last handler's result, or null when the list is empty.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class FSTagVolOperationHandler extends OperationHandlerAdapter {
	
	public static final String OPID = "FSTagVolOperation";
	
	private CommonEnvironment environment;
    
    public void init(List selection, CommonEnvironment env) {
        environment = env;
    }
	
	public String getOperationID() {
		return OPID;
    }

    
    
    public IOperationResult actOnFinish(java.util.HashMap sessionData, List doneHandlers) {
        // Commit the selections from each page and execute all associated operations
    	IOperationResult result=null;
		for (int i=0; i < doneHandlers.size() ; i++) {
			result = ((IWizardHandler)(doneHandlers.get(i))).doOperation(sessionData);
			if (result != null && result.getError() != null) {
				return result;	
			}
		}
    	
		
		
        return result;
    }

   

   
}
