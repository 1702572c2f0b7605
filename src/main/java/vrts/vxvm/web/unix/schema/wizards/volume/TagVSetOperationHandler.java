package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Operation handler for the tag volume set wizard. On finish it passes
 * the call on to all wizard handlers.
 */
public class TagVSetOperationHandler extends OperationHandlerAdapter
{
    
    public static final String OPID = "TagVSetOperation";
    private CommonEnvironment environment;
    
    /**
     * Initializes this handler.
     * @param allHandlers A list of all the handler objects available
     * for this wizard
     * @param environment Brings in a set of possibly useful properties.
    */
    public void init(List allHandlers, CommonEnvironment environment)
    {
        this.environment = environment;
    }
    /**
     * This function will be called when the user clicks on finish. 
     * Then all the handler objects will be called
     * @param configData A HashMap object which will be used
     * to transfer the parameters already set by user and also the parameters to be used by the
     * operation to return the error
     * @param allHandlers A list of all the handler objects available 
     * for this wizard
     * @return The result of the first handler reporting an error, otherwise
     * the result of the last handler.
     */
    public IOperationResult actOnFinish(HashMap configData, List allHandlers)
    {
      IOperationResult result = null;

      // Handlers run in list order, and the loop stops at the first result with an error. A null
      // result is skipped but still overwrites result, so a null from the last handler is returned
      // even if an earlier one returned a result. An empty list also gives null.
      for(int i = 0; i < allHandlers.size(); i++)
      {
          IWizardHandler iHandler = (IWizardHandler)allHandlers.get(i);
          result = iHandler.doOperation(configData);
          if(result == null)
              continue;
          else if(result.getError() != null)
              return result;
      }
      return result;    
  
     }
   /**
    * Called to get the name of the operation which this handler will manage.
    * @return Name of the operation which this handler will manage
    */
    public String getOperationID()
    {
        return OPID;
    }
}
