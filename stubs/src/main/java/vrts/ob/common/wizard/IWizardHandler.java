// Stand-in for the host framework's wizard handler contract: only the members this program calls.
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * A handler, registered for an operation id, that adds its pages, transitions and config data to
 * the WizardController and does its part of the operation when the wizard finishes.
 */
public interface IWizardHandler {
    void init(List containers, List selection, CommonEnvironment env);

    void updateWizardData(WizardController controller);

    IOperationResult doOperation(HashMap sessionData);

    String getHandlerId();
}
