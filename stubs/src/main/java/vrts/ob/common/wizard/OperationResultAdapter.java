// Stand-in for the host framework's default wizard operation result: only the members this program
// calls.
package vrts.ob.common.wizard;

import java.util.Locale;

import javax.swing.ImageIcon;

import vrts.ob.ci.utils.XError;

/**
 * A successful result holding only its text; subclasses add an error or icon.
 */
public class OperationResultAdapter implements IOperationResult {
    private String result;
    private Locale locale = Locale.getDefault();

    public OperationResultAdapter() {
    }

    public XError getError() {
        return null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ImageIcon getIcon() {
        return null;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public String toString() {
        return "result=" + getResult() + (getError() != null ? " error=" + getError().getMessage() : "");
    }
}
