package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Operation run when the wizard finishes. It passes the wizard's config to each wizard handler's
 * doOperation.
 */
public class JoinDGOperationHandler extends OperationHandlerAdapter
										  {

	public static final String OPID = "JoinDGOperation";	
	
	private CommonEnvironment environment;
	 
	/**
	  * Initializes the handler
	  *
	  * @param contexts  The context list of IData (or) IContainer object
	  *                  to be used in the operation handler
	  * @param environment The installation environment object to be used in
	  *                    the operation handler
	  */
	public void init(List contexts, CommonEnvironment environment) {
		Debug.write(this, "init - JoinDGOperationHandler");
		this.environment = environment;
	}  
	
	/**
	 * Associated with pressing finish
	 *  
	 * @param config  The config data to be used
	 * @param handlers The handlers that need to be applied
	 * 
	 * @return The operation result
	 */
	 public IOperationResult actOnFinish(HashMap config, List handlers) {
		IWizardHandler h;
		IOperationResult ior = null;
		// Every handler runs with the same config, in list order. Only the last result is
		// returned, and an empty list returns null.
		for (int i = 0; i < handlers.size(); i++) {
			h = (IWizardHandler)handlers.get(i);
			ior = h.doOperation(config);			
		}
		return ior;
	}   
        
    /**
     * Gets the id for this handler
     * 
     * @return   The id for this handler
     */
    public String getOperationID() {
		return OPID;
     }	

}
