// Stand-in for the host framework's client-interface operation request: only the members this program calls.
package vrts.ob.ci.compat30.dom;

import java.util.HashMap;
import java.util.Map;

import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;

/**
 * An operation request: two numbers given at construction (target type and operation number)
 * and named values, of which the server reads "ObjectId" (VxObjID of the target), "InterfaceId"
 * (GUID), "InputPropertySet" (PropertySet) and "OperationFlag" (Uint32: 0 synchronous,
 * 1 asynchronous).
 */
public class ISISOperation implements IOperation {
    private final int targetType;
    private final int operationNumber;
    private final Map<String, Object> values = new HashMap<String, Object>();

    public ISISOperation(int targetType, int operationNumber) {
        this.targetType = targetType;
        this.operationNumber = operationNumber;
        values.put("OperationFlag", new Uint32(0));
        values.put("InputPropertySet", new PropertySet());
    }

    public void setOperationValue(String key, Object value) throws XError {
        if (key == null) {
            throw new XError(0x80040002L, "operation value without a key");
        }
        values.put(key, value);
    }

    public Object getOperationValue(String key) {
        return values.get(key);
    }

    /** Stand-in only: the first constructor number. */
    public int getTargetType() {
        return targetType;
    }

    /** Stand-in only: the second constructor number, the operation asked for. */
    public int getOperationNumber() {
        return operationNumber;
    }
}
