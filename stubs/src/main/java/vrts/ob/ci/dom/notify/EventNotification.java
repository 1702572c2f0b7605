// Stand-in for the host framework's client-interface event notification: only the members this program calls.
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;

/**
 * An event that is not an object change (e.g. event.vrts.vxvm.snap.changed), with its properties.
 */
public class EventNotification {
    private final IContainer parentContainer;
    private final String notificationId;
    private final GUID agentId;
    private final PropertySet propertySet;

    public EventNotification(IContainer parentContainer, String notificationId, GUID agentId,
            PropertySet propertySet) {
        this.parentContainer = parentContainer;
        this.notificationId = notificationId;
        this.agentId = agentId;
        this.propertySet = propertySet == null ? new PropertySet() : propertySet;
    }

    public IContainer getParentContainer() {
        return parentContainer;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public GUID getAgentId() {
        return agentId;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }

    public String toString() {
        return notificationId;
    }
}
