// Stand-in for the desktop host framework's BootstrapExtensionAdapter: IBootstrapExtension with defaults
// that register nothing.
package vrts.ob.gui.extension;

import java.util.List;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard33.IWizardHandlerRegistry;
import vrts.ob.gui.widgets.wizard33.IWizardRegistry;

public class BootstrapExtensionAdapter implements IBootstrapExtension {
    protected Environment environment;

    public BootstrapExtensionAdapter() {
    }

    public void init(Environment env) {
        this.environment = env;
    }

    public String getId() {
        return getClass().getName();
    }

    public PropertySet getCapabilities() {
        return new PropertySet();
    }

    public void registerHandlers(IWizardHandlerRegistry registry) {
    }

    public void registerOperations(IWizardRegistry registry) {
    }

    public void updateActions(List actions) {
    }
}
