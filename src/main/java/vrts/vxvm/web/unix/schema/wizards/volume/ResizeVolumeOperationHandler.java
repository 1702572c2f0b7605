package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class ResizeVolumeOperationHandler extends OperationHandlerAdapter {
	public static final String OPID = "VM_ResizeVolumeOperation";
	private CommonEnvironment  environment;

	/**
	 * Init entry point.
	 *
	 * @param wizard_handlers The list of IWizardHandler objects being handled by this 
	 *				wizard. This param is provided beacause you may have more than one 
	 *				wizard handler registered for this wizard object instance.
	 * @param environment The web STF CommonEnvironment instance.
	 */
	public void init(List wizard_handlers, CommonEnvironment environment)
	{
		Debug.write( this, "In init of ResizeVolumeOperationHandler" );
		// wizard_handlers must not be null, or this line throws.
		Debug.write( this, wizard_handlers.toString() );
		this.environment = environment;

	} // end of init


	/**
	 * Act On Finish entry point.
	 *
	 * @param data The HashMap containing the wizard's panel data.
	 * @param wizard_handlers The list of IWizardHandler objects being handled by this 
	 *				wizard. This param is provided beacause you may have more than one 
	 *				wizard handler registered for this wizard object instance.
	 *
	 * @return result The wizard operation result.
	 */
	public IOperationResult actOnFinish( HashMap data, List wizard_handlers)
	{
		Debug.write( this, "In actOnFinish" );
		IOperationResult result = null;
		// Every handler runs in list order with the same data, but only the last result is
		// returned. An empty list returns null.
		for ( int i = 0; i < wizard_handlers.size(); i++ )
		{
			result = 
			    ((IWizardHandler)
			    wizard_handlers.get( i ))
			    .doOperation( data );
		} 
		return result;

	} // end of actOnFinish


	/**
	 * This function should return the operation ID so that
	 * framework get to know which KnownHandler to be attached
	 * to the wizard
	 */
	public String getOperationID()
	{
		// This value is returned so the framework can attach this operation to the wizard.
		Debug.write( this, "In getOperationId" );
		return OPID;
	} // end of getOperationID 

}
