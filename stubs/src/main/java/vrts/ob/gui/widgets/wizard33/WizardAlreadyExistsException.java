// Stand-in for the host framework's wizard registration error: only the members this program calls.
package vrts.ob.gui.widgets.wizard33;

/** A wizard action of the same operation id is already registered. */
public class WizardAlreadyExistsException extends Exception {
    public WizardAlreadyExistsException(String message) {
        super(message);
    }
}
