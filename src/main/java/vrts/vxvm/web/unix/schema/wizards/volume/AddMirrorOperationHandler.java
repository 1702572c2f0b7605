package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Runs the wizard handlers' operations when the Add Mirror wizard finishes.
 */
public class AddMirrorOperationHandler extends OperationHandlerAdapter
{
	/**
	 * This will be called to initialize this operation handler.
	 */
	public void init(List wizards, CommonEnvironment environment)
	{
		Debug.write(this, "In init of AddMirrorOperationHandler");
		Debug.write(this, wizards.toString());
		this.environment = environment;
	}

	/**
	 * This will get called when Finish button is pressed on the wizard. This
	 * will then call doOperation() of each wizard handler.
	 * 
	 * @param sessionObject
	 *            - Object representing the session object.
	 * @return IOperationResult - result of the last operation.
	 */
	public IOperationResult actOnFinish(HashMap sessionObject, List sessions)
	{
		Debug.write(this, "In actOnFinish");
		IOperationResult result = null;
		// Handlers run in list order and each result replaces the previous one, so only the last
		// is returned and earlier errors are dropped. An empty list returns null.
		for (int i = 0; i < sessions.size(); i++)
		{
			IWizardHandler handler = (IWizardHandler) sessions.get(i);
			result = handler.doOperation(sessionObject);
		}
		return result;
	}

	/**
	 * This will return the operation name.
	 * 
	 * @return String - operation name for this wizard.
	 */
	public String getOperationID()
	{
		Debug.write(this, "In getOperationId");
		return OPID;
	}

	public static final String OPID = "VM_AddMirrorOperation";
	private CommonEnvironment environment;

}
