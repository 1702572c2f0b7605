// Stand-in for the desktop host framework's PreferenceException: only the members this program calls.
package vrts.common.preferences;

public class PreferenceException extends Exception {

    public PreferenceException(String message) {
        super(message);
    }
}
