package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
* This class iterates over the list of all
* create disk group wizard handlers and calls doOperation on each of them.
* This handler gets control after a Wizard is successfully complete.
*/
public class CreateDiskGroupOperationHandler extends OperationHandlerAdapter {
     /**
      * Id the wizard framework uses to find this operation handler.
      */
     public static final String OPID = "VM_CreateDiskGroupOperation";
     private CommonEnvironment environment;

/**
* Initialize the operation context
*
* @param validIds list passed in by the wizard framework.
*
* @param environ containing context information.
*/
public void init(List validIds, CommonEnvironment environ)
{
    vrts.ob.ci.utils.Debug.write(this, "In init of CreateDiskGroupOperationHandler");
    vrts.ob.ci.utils.Debug.write(this, validIds.toString());
    environment = environ;
}

/**
* performs a doOperation on each of the wizards in the list.
* @param parameters hash map of all values entered by the user.
* @param handlerList the wizard handlers
*
*/
public IOperationResult actOnFinish(HashMap parameters, List handlerList) {

    vrts.ob.ci.utils.Debug.write(this, "In actOnFinish");
    vrts.ob.ci.utils.Debug.write(this, handlerList.toString());

     IOperationResult result = null;
     // Every handler gets the same parameter map, in list order. Only the last handler's result is
     // returned; earlier results are discarded.
     for (int i=0; i < handlerList.size(); i++) {
         IWizardHandler handler = (IWizardHandler) handlerList.get(i);
         result = handler.doOperation(parameters);
     }

     vrts.ob.ci.utils.Debug.write(this, result.toString());

    return result;
}


/**
* Returns the operation Id
*
* @return a String identifying the operation. Unique for this class
*/
public String getOperationID() {
vrts.ob.ci.utils.Debug.write(this, "In getOperationId");
return OPID;
}
}
