// Stand-in for the host framework's wizard action: the members this program calls, plus the run of
// the wizard it starts.
package vrts.ob.gui.widgets.wizard33;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.WizardController;

/**
 * Starts the wizard of an operation id: creates the operation handler and the wizard handlers
 * registered for the id (by class name), lets the handlers fill a WizardController and opens a
 * WizardDialog on it for the selected objects.
 */
public class WizardAction extends AbstractAction implements Cloneable {
    private final boolean hidden;
    private final String operationID;
    private final String clientName;
    private final String operationHandlerClass;
    private IData object;

    public WizardAction(String name, boolean hidden, String title, Icon icon, String tooltip,
            String operationID, String clientName, String operationHandlerClass) {
        super(title, icon);
        putValue(Action.SHORT_DESCRIPTION, tooltip);
        putValue(Action.ACTION_COMMAND_KEY, name);
        this.hidden = hidden;
        this.operationID = operationID;
        this.clientName = clientName;
        this.operationHandlerClass = operationHandlerClass;
    }

    public String getOperationID() {
        return operationID;
    }

    public String getClientName() {
        return clientName;
    }

    public String getOperationHandlerClass() {
        return operationHandlerClass;
    }

    /** A hidden action is started by the program itself, not offered in menus. */
    public boolean isHidden() {
        return hidden;
    }

    public String getTitle() {
        return (String) getValue(Action.NAME);
    }

    public void setSmallIcon(ImageIcon icon) {
        putValue(Action.SMALL_ICON, icon);
    }

    /** The object the next run works on, instead of the host's selection. */
    public void setObject(IData data) {
        object = data;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Prepares a run for the selected objects: the operation handler and the wizard handlers are
     * created and initialised, the handlers fill the controller. Null when no handler wants the
     * wizard shown (a handler's shouldShowWizard() answered false).
     */
    public WizardController createController(List selection, CommonEnvironment env) {
        List containers = new ArrayList();
        for (Iterator it = selection.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof IData && ((IData) o).getParentContainer() != null
                    && !containers.contains(((IData) o).getParentContainer())) {
                containers.add(((IData) o).getParentContainer());
            }
        }
        List handlerClasses = WizardRegistry.getInstance().getWizardHandlers(operationID);
        OperationHandlerAdapter op = (OperationHandlerAdapter) create(operationHandlerClass);
        op.init(handlerClasses, env);
        List handlers = new ArrayList();
        for (Iterator it = handlerClasses.iterator(); it.hasNext();) {
            IWizardHandler h = (IWizardHandler) create((String) it.next());
            h.init(containers, selection, env);
            handlers.add(h);
        }
        WizardController wc = new WizardController(containers, selection, env);
        wc.setOperation(op, handlers);
        boolean show = true;
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            IWizardHandler h = (IWizardHandler) it.next();
            h.updateWizardData(wc);
            show &= shouldShow(h);
        }
        return show ? wc : null;
    }

    /** Opens the wizard for the object set by setObject, else the host's selection. */
    public void actionPerformed(ActionEvent e) {
        List selection = new ArrayList();
        if (object != null) {
            selection.add(object);
        } else {
            selection = WizardUtility.getSelection();
        }
        WizardController wc = createController(selection, WizardUtility.getEnvironment());
        if (wc == null || wc.getPageIds().isEmpty()) {
            return;
        }
        WizardDialog d = new WizardDialog(WizardUtility.getParentFrame(), getTitle(), wc);
        d.start();
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new IllegalStateException("cannot create " + className, ex);
        }
    }

    private static boolean shouldShow(IWizardHandler h) {
        try {
            Method m = h.getClass().getMethod("shouldShowWizard");
            return !Boolean.FALSE.equals(m.invoke(h));
        } catch (NoSuchMethodException e) {
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
