/*
 * Finishes the disk group site wizard by handing the collected session map to each wizard handler
 * in turn and reporting the last result.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
  * Runs the wizard handlers of the disk group site operations on finish.
  */

public class DGSiteOperationHandler extends OperationHandlerAdapter 
{
	     
  public static final String OPID = "DGSiteOperationHandler";
   
  private CommonEnvironment environment;

  /**
   * Only keeps the environment; the handler list must be non-null because its text is logged.
   */
  public void init(List operationHandlers, CommonEnvironment environment)
  {     
    Debug.write(this, "In init of DGSiteOperationHandler");
    Debug.write(this, operationHandlers.toString());
    this.environment = environment;
  }
    
  /**
    * Perform  operation handlers
    */
  public IOperationResult actOnFinish( HashMap data, List operationHandlers)
  {
    Debug.write(this, "In actOnFinish");
    Debug.write(this, operationHandlers.toString());
    IOperationResult result = null;

    // Handlers run in list order on the same map, so a later handler can see entries an earlier
    // one put there. An empty list returns null; otherwise the last handler's result is returned,
    // even if null, and earlier results are only logged.
    for (int i=0; i<operationHandlers.size(); i++) {
        IWizardHandler obj = (IWizardHandler) operationHandlers.get(i);
    
        // perform actual operation 
        result = obj.doOperation(data);
        if (result != null)
            Debug.write(this, result.toString());
    }

    return result;
  }

  /**
    * Returns 'OPID'.
    *
    * @return String ,the operation ID.
    */
  public String getOperationID() 
  {
    Debug.write(this, "In getOperationId");
    return OPID;
  }
}
