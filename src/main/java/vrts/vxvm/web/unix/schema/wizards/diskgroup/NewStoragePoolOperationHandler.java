/*
 * Wizard operation handler for creating a new storage pool: on Finish it passes the shared session
 * map to each corresponding wizard handler in list order by calling doOperation.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class NewStoragePoolOperationHandler
					extends OperationHandlerAdapter
{
    public static final String OPID = "NewStoragePoolOperation";
    
    private CommonEnvironment environment;

    public void init(List wizHandlers, CommonEnvironment env)
    {
	Debug.write(this, "init - NewStoragePoolOperationHandler");

	environment = env;
    }

    public IOperationResult actOnFinish (HashMap sessionData,
			    List corrWizHandlers )
    {
	IOperationResult opRes = null;
	
	// Every handler is run but only the last one's result is returned; an empty list yields null.
	for (int i = 0; i < corrWizHandlers.size(); i++) {
	    IWizardHandler wizHandler = 
			(IWizardHandler)corrWizHandlers.get(i);
	    opRes = wizHandler.doOperation(sessionData);	    
	}
	return opRes;
    }
    
    public String getOperationID() 
    {
	return OPID;
    }


    
}
