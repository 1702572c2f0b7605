// Stand-in for the desktop host framework's ExtensionUtility: only the members this program calls.
package vrts.ob.gui.utils;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;

public class ExtensionUtility {

    /** Client property holding a component's identity. */
    public static final String IDENTITY_KEY = "ExtensionUtility.identity";

    /** The extension the host registered under name ("VxVmCE", "VxFsCE", ...), or null. */
    public static IClientExtension getClientExtensionByName(String name, IContainer container) {
        return Integrator.getInstance().getClientExtension(name);
    }

    /** The extension serving interface id of data (see Integrator). */
    public static IClientExtension getClientExtension(IData data, GUID id) {
        return Integrator.getInstance().getClientExtension(data, id);
    }

    /** Names a menu, item or button so that it can be found again (MenuUtility.getMenuItem). */
    public static void setIdentity(JComponent component, String identity) {
        component.putClientProperty(IDENTITY_KEY, identity);
    }

    /** The identity set on item, or "" when it has none. */
    public static String getIdentity(JMenuItem item) {
        Object id = item == null ? null : item.getClientProperty(IDENTITY_KEY);
        return id == null ? "" : id.toString();
    }
}
