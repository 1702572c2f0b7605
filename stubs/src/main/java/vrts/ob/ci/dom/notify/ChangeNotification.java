// Stand-in for the host framework's client-interface object change notification: only the members this
// program calls.
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A change of one object: id "event.vrts.dom.object.TYPE.KIND.ID" with KIND one of object.add,
 * object.delete, data.change, relation.child, relation.parent. getData carries the final result
 * property set when a task object is deleted.
 */
public class ChangeNotification {
    private final IContainer parentContainer;
    private final String notificationId;
    private final VxObjID objectId;
    private final String objectType;
    private final Object data;

    public ChangeNotification(IContainer parentContainer, String notificationId, VxObjID objectId,
            String objectType, Object data) {
        this.parentContainer = parentContainer;
        this.notificationId = notificationId;
        this.objectId = objectId;
        this.objectType = objectType;
        this.data = data;
    }

    public IContainer getParentContainer() {
        return parentContainer;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public VxObjID getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public Object getData() {
        return data;
    }

    public String toString() {
        return notificationId;
    }
}
