/*
 * When the wizard finishes, calls doOperation on each handler in list order with the same client
 * data and returns the result of the last one, logging every result that is not null.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class HostSiteOperationHandler extends OperationHandlerAdapter {
	
	public static final String OPID = "HostSiteOperationHandler";
	
	private CommonEnvironment environment;

	/**
	 * Only stores the environment; dataList must be non-null, since toString is called on it.
	 */
	public void init ( List dataList, CommonEnvironment iEnvironment ) {
        Debug.write(this,"In init of HostSiteOperationHandler");
        Debug.write(this,dataList.toString());
        environment = iEnvironment;
	}
	
	/**
	 * finalResult is replaced on every pass, so earlier results are dropped, and the method
	 * returns null when the list is empty or the last handler returns null.
	 */
	public IOperationResult actOnFinish (HashMap clientData, List handlerList) {
		IOperationResult finalResult = null;
		Debug.write(this,"In actOnFinish");
		Debug.write(this,handlerList.toString());
		for ( int i = 0; i < handlerList.size(); i++ ) {
			IWizardHandler handler = (IWizardHandler) handlerList.get(i);
			IOperationResult result = handler.doOperation(clientData);
			if ( result != null )
				Debug.write(this,result.toString());
			finalResult = result;
		}
		return finalResult;
	}
	
	public String getOperationID() {
        Debug.write(this,"In getOperationId");
		return OPID;
	}
}
