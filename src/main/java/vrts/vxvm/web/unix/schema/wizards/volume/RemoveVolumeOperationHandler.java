/*
 * Completes the remove-volume wizard by passing the shared session data to the doOperation method
 * of each wizard handler in list order.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class RemoveVolumeOperationHandler extends OperationHandlerAdapter {
    
    public static final String OPID = "VM_RemoveVolumeOperation";
    
    private CommonEnvironment environment;
    
    public void init(List operations,
		     CommonEnvironment environment) 
    {
	Debug.write
	    (this,
	     "In init of RemoveVolumeOperationHandler");
	Debug.write(this, operations.toString());
	this.environment = environment;
    }
    
    public IOperationResult actOnFinish(HashMap sessionData, List handlers) {
	Debug.write(this, "In actOnFinish");
	IOperationResult opResult = null;
	// Every handler runs, but only the last handler's result is returned; an empty list returns
	// null.
	for(int i = 0; i < handlers.size(); i++) {
	    opResult = ((IWizardHandler) 
			handlers.get(i)).doOperation(sessionData);
	}
	return opResult;
    }
    
    public String getOperationID() {
	Debug.write(this, "In getOperationId");
	return OPID;
    }
}
