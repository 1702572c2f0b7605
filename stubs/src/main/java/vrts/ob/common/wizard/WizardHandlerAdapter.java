// Stand-in for the host framework's default wizard handler: only the members this program calls.
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * Does nothing; handlers override what they need.
 */
public abstract class WizardHandlerAdapter implements IWizardHandler {
    public WizardHandlerAdapter() {
    }

    public void init(List containers, List selection, CommonEnvironment env) {
    }

    public void updateWizardData(WizardController controller) {
    }

    public IOperationResult doOperation(HashMap sessionData) {
        return null;
    }

    public String getHandlerId() {
        return getClass().getName();
    }
}
