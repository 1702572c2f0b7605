// Stand-in (host side) for the host framework's wizard registry: the object a host hands to the
// bootstrap extensions. Not named by the program.
package vrts.ob.gui.widgets.wizard33;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wizard actions and wizard handler class names by operation id.
 */
public class WizardRegistry implements IWizardRegistry, IWizardHandlerRegistry {
    private static final WizardRegistry instance = new WizardRegistry();

    private final Map actions = new HashMap();
    private final Map handlers = new HashMap();

    public static WizardRegistry getInstance() {
        return instance;
    }

    public synchronized void addWizardAction(WizardAction action) throws WizardAlreadyExistsException {
        String id = action.getOperationID();
        if (actions.containsKey(id)) {
            throw new WizardAlreadyExistsException(id);
        }
        actions.put(id, action);
    }

    public synchronized void addWizardHandler(String operationId, String clientName, String handlerClass) {
        List l = (List) handlers.get(operationId);
        if (l == null) {
            handlers.put(operationId, l = new ArrayList());
        }
        if (!l.contains(handlerClass)) {
            l.add(handlerClass);
        }
    }

    public synchronized WizardAction getWizardAction(String operationId) {
        return (WizardAction) actions.get(operationId);
    }

    /** The wizard handler class names of an operation id, in registration order. */
    public synchronized List getWizardHandlers(String operationId) {
        List l = (List) handlers.get(operationId);
        return l == null ? new ArrayList() : new ArrayList(l);
    }

    public synchronized void clear() {
        actions.clear();
        handlers.clear();
    }
}
