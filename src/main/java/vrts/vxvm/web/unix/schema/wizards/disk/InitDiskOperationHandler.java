package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Operation handler for the initialize-disk wizard. It does no disk work itself and passes the
 * finish step to the wizard handlers it is given.
 */
public class InitDiskOperationHandler extends OperationHandlerAdapter {

    public static final String OPID = "InitDiskOperation";
    private CommonEnvironment environment;

    public InitDiskOperationHandler() {
    }

    /*
     * Method instantiated by Wizard Controller to init Operation with needed selections, 
     * jsp request parameters.
     * 
     * REQUIRED
     * @param				: List containing selected objects.
     * @param				: Environment for Locale and such.
     * @return				: void
     */
    public void init(List containers, CommonEnvironment env) {
	Debug.write(this, "init - InitDiskOperationHandler");

	// Only the environment is kept; the containers list is not read.
	environment = env;


	Debug.write(this, "Done - InitDiskOperationHandler");
    }

    /**
     * Method instantiated by WizardController when finish button is pressed.
     *
     * @param				: HashMap of information gathered by Wizard
     * @return			: IOperationResult with information to display
     * to User
     */
    public IOperationResult actOnFinish(HashMap sessionData, List handlers) {
	Debug.write(this, "In actOnFinish");
	IOperationResult ior = null;
	// Every handler runs with the same session data, in list order. Only the last handler's result
	// is returned, and an empty list returns null.
	for(int i=0; i<handlers.size(); i++) {
	    IWizardHandler handler = (IWizardHandler)handlers.get(i);
	    ior = handler.doOperation(sessionData);
	}
	return ior;
    }

    /**
     * Method instantiated by Wizard Controller to return id for Operation.
     *
     * @param				: none
     * @return			: String identifying the init disk operation
     */
    public String getOperationID() {
	Debug.write(this, "In getOperationId");
	return OPID;
    }
}
