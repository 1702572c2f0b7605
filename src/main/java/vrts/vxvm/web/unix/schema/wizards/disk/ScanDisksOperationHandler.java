package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Runs the wizard handlers when Finish is pressed.
 */
public class ScanDisksOperationHandler extends OperationHandlerAdapter {
    // operation handler id
    public static final String OPID = "ScanDisksOperation";

    // environment of the host being managed
    private CommonEnvironment environment;


    /**
     *
     * @param ids - the list of iDatas selected for this operation.
     * @param env - user's environment preferences.
     */
    public void init(List ids, CommonEnvironment env) {
        Debug.write(this, "init" + " - " + "ScanDisksOperationHandler");
	environment = env;
    }


    /**
     *
     *  called from the operations framework when the finish button
     *  is pressed on the wizard.
     *  
     * @param sessionData - the session data for this wizard.
     * @param lstWizardHandlers - list of wizard handlers
     */
    public IOperationResult actOnFinish(HashMap sessionData,
					List lstWizardHandlers) {

	// perform the operation; the result of the last handler is returned.
        IOperationResult result = null;
	// Every handler is run in list order with the same session data. Only the last result is
	// returned, and null when the list is empty.
	for (int i = 0; i< lstWizardHandlers.size() ; i++ )
	{
	    result = 
		( (IWizardHandler) lstWizardHandlers.get(i)).doOperation(sessionData);
	}
	
	return result;

    }

    /**
     * @return unique identifier for this operation
     */
    public String getOperationID() {
        return OPID;
    }
}
