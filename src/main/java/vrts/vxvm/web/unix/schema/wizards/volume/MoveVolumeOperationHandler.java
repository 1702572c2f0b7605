/*
 * Runs the finish step of a move-volume operation by calling doOperation, with the shared session,
 * on each selected handler in list order.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class MoveVolumeOperationHandler extends OperationHandlerAdapter {

    public static final String OPID = "MoveVolumeOperation";
    private CommonEnvironment environment;

    public void init(List handlerIds, CommonEnvironment env) { 
		environment = env; 
	}
    
    /**
     * Elements are cast to IWizardHandler. Only the last handler's result is returned, and an
     * empty list returns null.
     */
    public IOperationResult actOnFinish(HashMap session, List selectedHandlerIds) {
        IWizardHandler handler = null;
		IOperationResult result = null;

	for(int i=0; i <selectedHandlerIds.size(); i++) {
            handler = (IWizardHandler)selectedHandlerIds.get(i);
	    	result = handler.doOperation(session);
        }
        return result;
    }

    public String getOperationID() {
	    return OPID;
    }
}
