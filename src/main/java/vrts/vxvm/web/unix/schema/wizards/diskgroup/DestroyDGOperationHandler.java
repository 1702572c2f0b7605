package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 Operation handler for destroying a disk group. On finish it lets each
 wizard handler perform its operation.
 */
public class DestroyDGOperationHandler extends OperationHandlerAdapter {

    public static final String OPID = "DestroyDGOperation";
    /**
     * Stored in init, but not read by any method of this class.
     */
    private CommonEnvironment environment;


    /**
     * Runs the operation of every wizard handler.
     * @param iopData HashMap
     * @return the result of the last handler, or null if there is none
     */
    public IOperationResult actOnFinish(HashMap iopData, List wizardHandlers) {
	Debug.write(this, "In actOnFinish");
	IOperationResult result = null;
	// Handlers run in list order and every one runs. Each result overwrites the previous one, so a
	// failing result from an earlier handler is not returned.
	for (int i=0; i<wizardHandlers.size(); i++) {
	    IWizardHandler handler = (IWizardHandler) wizardHandlers.get(i);
	    result = handler.doOperation(iopData);
	}	
	return result;
    }
	
    public void init(List wizardHandlers,  CommonEnvironment environment) {
	Debug.write(this, "init - DestroyDGOperationHandler");
	this.environment = environment;
	Debug.write(this, "Done - DestroyDGOperationHandler");
    }
	
	
    /**
     * @return 	String  the OPID
     */
    public String getOperationID() {
	Debug.write(this, "In getOperationId");
	return OPID;
    }
	
}
