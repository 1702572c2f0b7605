// Stand-in for the host framework's formatted-message parser (host-neutral): only the members this
// program calls.
package vrts.ob.common.i18n;

import java.util.Locale;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.I18NFormattedString;

/**
 * Resolves a formatted server message into its text in a locale.
 */
public final class InsertionStringParser {
    private InsertionStringParser() {
    }

    public static String getFormattedString(I18NFormattedString message, IContainer container, Locale locale,
            String params) {
        if (message == null) {
            return "";
        }
        String text = I18NUtility.lookup(message, container, locale, params);
        return text == null ? message.toString() : text;
    }
}
