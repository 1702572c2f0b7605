// Stand-in for the host framework's default wizard operation handler: only the members this program
// calls.
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * The handler the host calls when a wizard of an operation id finishes. By default it lets every
 * wizard handler do its operation and answers with the last result (the first failed one wins).
 */
public abstract class OperationHandlerAdapter {
    public OperationHandlerAdapter() {
    }

    public void init(List handlerIds, CommonEnvironment env) {
    }

    public String getOperationID() {
        return null;
    }

    public IOperationResult actOnFinish(HashMap sessionData, List handlers) {
        IOperationResult last = null;
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            IOperationResult r = ((IWizardHandler) it.next()).doOperation(sessionData);
            if (r != null) {
                last = r;
                if (r.getError() != null) {
                    break;
                }
            }
        }
        return last;
    }
}
