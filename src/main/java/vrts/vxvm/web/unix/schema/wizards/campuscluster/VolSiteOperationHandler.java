/*
 * Finishes a wizard by passing the same session map to each wizard handler's doOperation, in list
 * order, and returns the result of the last handler called.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class VolSiteOperationHandler extends OperationHandlerAdapter
{
	public static final String OPID = "VolSiteOperationHandler";
	private CommonEnvironment environment = null;

	public void init(List selectedOI, CommonEnvironment environment)
	{
		Debug.write(this, "In init of VolSiteOperationHandler");
		// selectedOI must not be null, because toString is called on it.
		Debug.write(this, selectedOI.toString());
		this.environment = environment;
	}

	public IOperationResult actOnFinish(HashMap sessionData, List handlers)
	{
		Debug.write(this, "In actOnFinish");
		Debug.write(this, handlers.toString());

		IOperationResult res = null;
		// Each result overwrites the one before, so only the last handler's result is returned,
		// even when it is null. An empty list returns null.
		for(int i=0; i < handlers.size(); i++)
		{
			IWizardHandler handler = (IWizardHandler)handlers.get(i);
			res = handler.doOperation(sessionData);
			if(res != null) {
				Debug.write(this, res.toString());
			}
		}

		return res;
	}

	public String getOperationID() {
		Debug.write(this, "In getOperationId");
		return(OPID);
	}
         
}
