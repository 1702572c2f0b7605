package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
* Operation Handler for the Stop Volume operation
* Basically invokes the wiz handler's doOp to process the data
**/
public class StopVolumeOperationHandler extends OperationHandlerAdapter {
public static final String OPID = "StopVolumeOP";
private CommonEnvironment environment;

public StopVolumeOperationHandler() {} //end default constructor


public void init(List context, CommonEnvironment e) {
    Debug.write( this, "In init of StopVolumeOperationHandler");
    // context must not be null, because toString is called on it.
    Debug.write( this, context.toString());
    environment = e;
} //end init

public IOperationResult actOnFinish(HashMap wizardData, List wizHandlers) {
    Debug.write( this, "In actOnFinish");
    Debug.write( this, wizHandlers.toString());
    IOperationResult result = null;
    // Every handler runs on the same wizard data, in list order. Only the last result is returned;
    // earlier ones are only logged. An empty list returns null.
    for (int i= 0; i<wizHandlers.size(); i++) {
        IWizardHandler ihnd = (IWizardHandler)wizHandlers.get(i);
        result = ihnd.doOperation(wizardData);
        if( result != null) {
            Debug.write( this, result.toString());
        }    //end if != null
    } //end for
    return result;
} //end actOnFinish

public String getOperationID() {
    Debug.write( this, "In getOperationId");
    return OPID;
} //end getOperationId
} //end StopVolumeOperationHandler.java
