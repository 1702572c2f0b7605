/*
 * Finishes the add-volume wizard by first adding the chosen volumes to the selected volume set. It
 * then runs each wizard handler's doOperation in list order. The first handler result that carries
 * an error is returned at once, and the remaining handlers are skipped. If none fails, the caller
 * gets the volume-set result rather than any handler's result. init must run first, because
 * environment supplies the locale for messages.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AddVolumeOperationHandler extends OperationHandlerAdapter
{

	public void init(List wizards, CommonEnvironment environment)
	{
		Debug.write(this, "In init of AddVolumeOperationHandler");
		Debug.write(this, wizards.toString());
		this.environment = environment;
	}

	public IOperationResult actOnFinish(HashMap sessionObject, List sessions)
	{
		Debug.write(this, "In actOnFinish");
		// The volume-set change runs before any handler, so handlers see the volumes already
		// added.
		IOperationResult result = addVolumeToVolumeSet(sessionObject);
		Object val = null;
		for (int i = 0; i < sessions.size(); i++)
		{
			IWizardHandler handler = (IWizardHandler) sessions.get(i);
			val = handler.doOperation(sessionObject);
			IOperationResult error = (IOperationResult) val;
			// A null result counts as success; only a non-null result with an error stops the
			// loop.
			if (val != null && error.getError() != null) return error;
		}
		return result;
	}

	public String getOperationID()
	{
		Debug.write(this, "In getOperationId");
		return OPID;
	}

	// Adds the selected volumes to the volume set and returns the operation
	// result.
	private final IOperationResult addVolumeToVolumeSet(
			HashMap sessionObject)
	{
		Vector volumes = AddVolumeWizardHandler.getVolumes(sessionObject);
		VmVolumeSet set = AddVolumeWizardHandler.getVolumeSet(sessionObject);		
		
		VmVolumeSetAddvolume op = new VmVolumeSetAddvolume(set);
		try
		{
			op.setVolume(volumes);
			op.doOperation();
		}
		catch (XError e)
		{
			Debug.write(this, (new StringBuffer()).append("Excpeiton:").append(
					e.toString()).toString());
		}

		VISISOperationResult result = op.getOperationResult(environment
				.getCurrentLocaleID());
		// A non-null result gets the localized success text as its result; a null result is passed
		// back unchanged.
		if (result != null)
		{
			result.setResult(VxVmSchemaHandler.resource.getText(
					"AddVolumeWizardHandler_SUCCESS", environment
							.getCurrentLocaleID()));
		}
		return result;
	}
	
	private CommonEnvironment environment;
	public static final String OPID = "VM_AddVolumeOperation";

}
