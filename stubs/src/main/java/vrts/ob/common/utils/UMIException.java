// Stand-in for the host framework's user-message exception: only the members this program calls.
package vrts.ob.common.utils;

/**
 * Thrown to the host with a user message, a severity and a longer description.
 */
public class UMIException extends Exception {
    private final int severity;
    private final String description;

    public UMIException(String message, int severity, String description) {
        super(message);
        this.severity = severity;
        this.description = description;
    }

    public int getSeverity() {
        return severity;
    }

    public String getDescription() {
        return description;
    }
}
