// Stand-in for the host framework's wizard action registry contract: only the members this program
// calls.
package vrts.ob.gui.widgets.wizard33;

/** Where a bootstrap extension registers its wizard actions (by their operation ids). */
public interface IWizardRegistry {
    void addWizardAction(WizardAction action) throws WizardAlreadyExistsException;
}
