package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.Bug;

/**
*  Operation handler for the disk tag wizard. On finish it runs the
*  operation of every wizard handler and returns the last result.
*/
public class DiskTagOperationHandler
    extends OperationHandlerAdapter
{
    public static final String OPID = "DiskTagOperation";
    private CommonEnvironment  environment;

    public void init(List handlers,CommonEnvironment env){
	Bug.log("DiskTagOperationHandler actOnFinish");
	environment = env;
    }
    
    public String getOperationID() {
	return ( OPID );
    }
    
    /**
     * Runs every handler's operation in list order on the same session data. Only the last result
     * is returned, and earlier ones are dropped. An empty handler list returns null.
     */
    public IOperationResult actOnFinish(HashMap m_sessionData,List handlers){
	
	IOperationResult result = null;
	for(int i = 0 ;i < handlers.size(); i++){
	    IWizardHandler handler = (IWizardHandler)handlers.get(i);
	    result = handler.doOperation(m_sessionData);
	}
	
	return result;
    }
    
}
