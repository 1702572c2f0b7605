// Stand-in for the desktop host framework's InsertionStringParser: only the members this program calls.
package vrts.ob.gui.utils;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.I18NFormattedString;

public class InsertionStringParser {

    /** The text of a formatted server message, resolved for the container. */
    public static String getFormattedString(I18NFormattedString message, IContainer container) {
        if (message == null) {
            return "";
        }
        String text = I18NUtility.lookup(message, container);
        return text == null ? message.toString() : text;
    }
}
