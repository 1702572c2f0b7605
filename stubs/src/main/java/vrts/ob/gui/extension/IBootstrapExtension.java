// Stand-in for the desktop host framework's IBootstrapExtension (a plug-in part the host starts before
// the client extensions, to register wizards): the interface as the program implements it.
package vrts.ob.gui.extension;

import java.util.List;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard33.IWizardHandlerRegistry;
import vrts.ob.gui.widgets.wizard33.IWizardRegistry;

/**
 * Host order: init, registerHandlers, registerOperations; updateActions gets the list of actions
 * the host is about to drop.
 */
public interface IBootstrapExtension {
    void init(Environment env);

    String getId();

    PropertySet getCapabilities();

    void registerHandlers(IWizardHandlerRegistry registry);

    void registerOperations(IWizardRegistry registry);

    void updateActions(List actions);
}
