// Stand-in for the host framework's client-interface operation reply: only the members this program calls.
package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.VxObjID;

/**
 * The reply to a callDispatch: result code (0 = success), output property set and, for an
 * asynchronous call, the id of the task object.
 */
public class OperationResponse {
    private final long result;
    private final PropertySet propertySet;
    private final VxObjID taskId;

    public OperationResponse(long result, PropertySet propertySet, VxObjID taskId) {
        this.result = result;
        this.propertySet = propertySet == null ? new PropertySet() : propertySet;
        this.taskId = taskId;
    }

    public long getResult() {
        return result;
    }

    public boolean isOperationSuccess() {
        return result == 0;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }

    public VxObjID getTaskId() {
        return taskId;
    }

    public String toString() {
        return "OperationResponse[result=" + result + ", task=" + taskId + ", " + propertySet + "]";
    }
}
