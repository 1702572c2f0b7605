// Stand-in for the host framework's wizard page registration error: only the members this program
// calls.
package vrts.ob.common.wizard;

/** A page id was added to a WizardController twice. */
public class PageExistsException extends Exception {
    public PageExistsException() {
    }

    public PageExistsException(String message) {
        super(message);
    }
}
