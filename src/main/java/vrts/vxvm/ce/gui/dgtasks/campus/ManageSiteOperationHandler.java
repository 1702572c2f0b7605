/*
 * Operation handler for the manage-site wizard. On Finish it runs each wizard handler's
 * doOperation against the shared session map, in list order.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.Bug;

public class ManageSiteOperationHandler extends OperationHandlerAdapter
{
	public static final String OPID="ManageSiteOperations";
	
  	private CommonEnvironment environment = null;
  	
	 /**
	  * Logs a fixed message and keeps the environment in this handler.
	  */
	 public void init( List pages, CommonEnvironment environment)
	 {
		Bug.log("ManageSiteOperationHandler actOnFinish" );
		this.environment = environment;
	 }
	 
    public ManageSiteOperationHandler()
    {
    	
    }
    
	public String getOperationID()
	{
		return OPID;
	}

	public IOperationResult actOnFinish(HashMap session,List wizardHandlers)
	{
		IOperationResult result=null;
		
		// the result of the last handler is returned
		for(int i=0;i<wizardHandlers.size();i++)
   		{
   			IWizardHandler handler = (IWizardHandler)wizardHandlers.get(i);
   			result = handler.doOperation(session);
   		}
		
                		
		return result;
	}	    
}
