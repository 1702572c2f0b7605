// Stand-in for the desktop host framework's ISISUtility (object helpers of the desktop host): only the
// members this program calls.
package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.connection.IConnectionHandler;

public class ISISUtility {

    /** The object's Name property, or "". */
    public static String getName(IData data) {
        return vrts.ob.common.utils.ISISUtility.getName(data);
    }

    /** The object with this id in container, or null when there is none. */
    public static IData getObject(IContainer container, VxObjID id) {
        if (container == null || id == null) {
            return null;
        }
        try {
            return container.getObject(id);
        } catch (XError e) {
            return null;
        }
    }

    /** The connection the container came through (its server), or null for no container. */
    public static IConnectionHandler getConnectionData(final IContainer container) {
        if (container == null) {
            return null;
        }
        return new IConnectionHandler() {
            public String getServerName() {
                return container.getServerName();
            }
        };
    }
}
