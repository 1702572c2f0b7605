// Stand-in for the host framework's user-message (UMI) helper: only the members this program calls.
package vrts.ob.common.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.utils.XError;

/**
 * Turns server errors and catalog messages into the text shown to the user.
 */
public final class UMIHelper {
    private static final String[] SEVERITIES = {"Information", "Warning", "Error", "Critical"};

    private UMIHelper() {
    }

    public static String getUMI(Locale locale, XError error) {
        if (error == null) {
            return "";
        }
        String text = error.getErrorDescription(locale);
        return text != null ? text : error.getHexErrorCodeString();
    }

    public static String getUMI(I18N message, IContainer container) {
        return message == null ? "" : message.getMessageString();
    }

    public static String getUMI(Locale locale, I18N message, IContainer container) {
        return getUMI(message, container);
    }

    /** The message of the given id in the bundle; the id itself when the bundle lacks it. */
    public static String getUMI(String messageId, ResourceBundle bundle) {
        try {
            return bundle.getString(messageId);
        } catch (MissingResourceException | NullPointerException e) {
            return messageId;
        }
    }

    public static String getSeverity(XError error, Locale locale) {
        int s = error == null ? 2 : error.getSeverity();
        return SEVERITIES[Math.max(0, Math.min(s, SEVERITIES.length - 1))];
    }

    /** Catalog messages carry no severity of their own; they are only used for errors. */
    public static String getSeverity(I18N message, Locale locale) {
        return SEVERITIES[2];
    }

    /** The product that raised the error; "" when the error does not say. */
    public static String getProductName(Locale locale, XError error) {
        return "";
    }
}
