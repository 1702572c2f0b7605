// Stand-in for the host framework's wizard transition registration error: only the members this
// program calls.
package vrts.ob.common.wizard;

/** A transition (page, code) was added to a WizardController twice. */
public class PageTransitionExists extends Exception {
    public PageTransitionExists() {
    }

    public PageTransitionExists(String message) {
        super(message);
    }
}
