/*
 * Runs the "MixedSnapShot" operation at finish time by calling doOperation with the shared data
 * map on each wizard handler, in list order. It then returns a new OperationResultAdapter. init
 * does nothing, so the handler keeps no state between calls.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.OperationResultAdapter;

public class MSSOperationHandler extends OperationHandlerAdapter {

    public MSSOperationHandler() {
    }

    public String getOperationID() {
        return OPERATION_ID;
    }

    public void init(List wizardHandlers, CommonEnvironment environment) {
    }

    public IOperationResult actOnFinish(HashMap data, List wizardHandlers) {
        Iterator handlerItr = wizardHandlers.iterator();
        while (handlerItr.hasNext())
	    ((IWizardHandler) handlerItr.next()).doOperation(data);

        return new OperationResultAdapter();
    }

    public static final String OPERATION_ID = "MixedSnapShot";
}
