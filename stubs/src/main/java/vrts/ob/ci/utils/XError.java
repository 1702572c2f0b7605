// Stand-in for the host framework's client-interface error: only the members this program calls.
package vrts.ob.ci.utils;

import java.util.Locale;
import java.util.Vector;

/**
 * A failure reported by the server. For a failed operation, parameter 0 is the OperationResponse
 * that carries the error property set.
 */
public class XError extends Exception {
    private final long errorNumber;
    private final int severity;
    private final Vector errorParameters;

    public XError(long errorNumber, String description) {
        this(errorNumber, description, 0, new Vector());
    }

    public XError(long errorNumber, String description, int severity, Vector errorParameters) {
        super(description);
        this.errorNumber = errorNumber;
        this.severity = severity;
        this.errorParameters = errorParameters == null ? new Vector() : errorParameters;
    }

    public Vector getErrorParameters() {
        return errorParameters;
    }

    public long getErrorNumber() {
        return errorNumber;
    }

    public long getErrorCode() {
        return errorNumber;
    }

    public String getHexErrorCodeString() {
        return "0x" + Long.toHexString(errorNumber);
    }

    public int getSeverity() {
        return severity;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    public String getErrorDescription(Locale locale) {
        return getMessage();
    }
}
