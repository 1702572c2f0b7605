// Stand-in for the host framework's wizard helper: the members this program calls, plus the host's
// settings the wizard actions use.
package vrts.ob.gui.widgets.wizard33;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.common.utils.CommonEnvironment;

/**
 * Finds registered wizard actions, and keeps what the host tells the wizards: the owner frame,
 * the environment and the current selection (List of IData).
 */
public final class WizardUtility {
    private static Frame parentFrame;
    private static CommonEnvironment environment;
    private static List selection = new ArrayList();

    private WizardUtility() {
    }

    /** The wizard action registered for the operation id; null when none is. */
    public static WizardAction getWizardAction(IContainer container, String operationId) {
        return WizardRegistry.getInstance().getWizardAction(operationId);
    }

    public static void setParentFrame(Frame frame) {
        parentFrame = frame;
    }

    public static Frame getParentFrame() {
        return parentFrame;
    }

    public static void setEnvironment(CommonEnvironment env) {
        environment = env;
    }

    /** The host's environment; one answering the default locale when the host set none. */
    public static CommonEnvironment getEnvironment() {
        if (environment == null) {
            return new CommonEnvironment() {
                public Locale getCurrentLocaleID() {
                    return Locale.getDefault();
                }
            };
        }
        return environment;
    }

    public static void setSelection(List objects) {
        selection = objects == null ? new ArrayList() : new ArrayList(objects);
    }

    public static List getSelection() {
        return new ArrayList(selection);
    }
}
