// Stand-in for the host framework's wizard handler registry contract: only the members this program
// calls.
package vrts.ob.gui.widgets.wizard33;

/** Where a bootstrap extension registers the wizard handler classes of its operation ids. */
public interface IWizardHandlerRegistry {
    void addWizardHandler(String operationId, String clientName, String wizardHandlerClass);
}
