package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

/**
 * Runs when the evacuate disk wizard finishes, calling doOperation on each wizard handler in the
 * chain.
 */
public class EvacuateDiskOperationHandler extends OperationHandlerAdapter {
    public final static String OPID = "EvacuateDiskOperation";
    private CommonEnvironment environment;

/**
* Initialize the operation context
*
* @param validIds list passed in by the wizard framework.
*
* @param environment containing context information.
*/
public void init(List validIds, CommonEnvironment environment)
{
    vrts.ob.ci.utils.Debug.write(this, "init - EvacuateDiskOperationHandler");
    this.environment = environment;
}

/**
* An action to be performed when in a wizard chain all wizards have completed
* and the user has clicked on the finish button
*
* @param result HashMap of all values entered by the user.
*
* @param validIds the wizard handlers on which doOperation is called.
*/
public IOperationResult actOnFinish(HashMap result, List validIds)
{
    IWizardHandler handler;
    IOperationResult r = null;

    // Handlers run in list order and share one parameter map. Only the last result is returned,
    // and an empty list returns null.
    for (int i=0; i < validIds.size(); i++) {
        handler = (IWizardHandler) validIds.get(i);
        r = handler.doOperation(result);
    }

    return r;
}

/**
* Returns the operation Id
*
* @return a String identifying the operation. Unique for this class.
*/
public String getOperationID() {
    return OPID;
}
}
