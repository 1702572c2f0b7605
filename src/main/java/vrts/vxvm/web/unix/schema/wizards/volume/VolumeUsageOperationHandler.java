package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/** 
 * Volume Usage Operation
 * 
 */
public class VolumeUsageOperationHandler extends OperationHandlerAdapter {

    public static final String OPID = "VolumeUsageOperation";

    private CommonEnvironment environment;

    /**
     * When the Handler is first created (and thus initialised) it does not
     * need to record any parameters as it will have parameters passed into
     * it via the actOnFinish method.
     */
    public void init(List handlers, CommonEnvironment env) {
        Debug.write(this, "In init of VolumeUsageOperationHandler");
        Debug.write(this, handlers.toString());
        environment = env;
    }

    /**
     * Runs the operation of each selected handler with the sessionData map
     * and returns the result of the last one.
     */
    public IOperationResult actOnFinish(HashMap sessionData,
            List selectedHandlers) {
        Debug.write(this, "In actOnFinish");
        IOperationResult result = null;
        for (int i = 0; i < selectedHandlers.size(); i++) {
            IWizardHandler handler = (IWizardHandler) selectedHandlers.get(i);
            result = handler.doOperation (sessionData);
        }
        return result;
    }

    public String getOperationID() {
        Debug.write(this, "In getOperationId");
        return OPID;
    }
}
