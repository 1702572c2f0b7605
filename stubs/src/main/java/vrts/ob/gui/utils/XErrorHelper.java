// Stand-in for the desktop host framework's XErrorHelper: only the members this program calls.
package vrts.ob.gui.utils;

import java.awt.Component;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;

/**
 * Reports a server error: logs it and shows it in an error dialog over the given component.
 */
public class XErrorHelper {

    public XErrorHelper() {
    }

    public void processXError(String message, XError error) {
        processXError(message, error, null);
    }

    public void processXError(String message, XError error, Component parent) {
        StringBuffer text = new StringBuffer();
        if (message != null && message.length() > 0) {
            text.append(message);
        }
        if (error != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(error.getErrorDescription()).append(" (").append(error.getHexErrorCodeString()).append(')');
        }
        Debug.log("XError: " + text);
        JOptionPane.showMessageDialog(parent, text.toString(), I18NUtility.getLocalString("LABEL.ERROR"),
                JOptionPane.ERROR_MESSAGE);
    }
}
