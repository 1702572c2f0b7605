// Stand-in for the desktop host framework's UMIHelper: only the members this program calls.
package vrts.ob.gui.utils;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.I18N;

public class UMIHelper {

    /** The unique message text of a server message, looked up for the container. */
    public static String getUMI(I18N message, IContainer container) {
        String text = I18NUtility.lookup(message, container);
        return text == null ? "" : text;
    }
}
