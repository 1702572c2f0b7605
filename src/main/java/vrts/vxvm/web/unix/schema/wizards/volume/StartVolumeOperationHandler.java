/*
 * Finishes a start-volume operation by passing the same data map to the doOperation method of each
 * wizard handler in the ids list. Each non-null result is logged, and the last handler's result is
 * returned.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class StartVolumeOperationHandler extends OperationHandlerAdapter {


    /**
     * Identifier returned by getOperationID.
     */
    public static final String OPID = "StartVolumeOP";
    private CommonEnvironment environment;
    
    public void init(List handlers, CommonEnvironment env){
		Debug.write(this,"In init of StartVolumeOperationHandler");
		Debug.write(this,handlers.toString());
		this.environment = env;
    }
    
    public IOperationResult actOnFinish(HashMap data, List ids){
		Debug.write(this,"In actOnFinish");
		Debug.write(this, ids.toString());
		IOperationResult res = null;
		IWizardHandler iwh = null;
		// Earlier results are only logged; with an empty list the method returns null.
		for (int i = 0; i < ids.size(); i++) {
			iwh = (IWizardHandler)ids.get(i);
			res = iwh.doOperation(data);
			if(res != null){
				Debug.write(this,res.toString());
            }
        }	
		return res;
    }
    
    public String getOperationID(){
		Debug.write(this, "In getOperationId");
		return OPID;
    }
}
