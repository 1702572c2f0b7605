package vrts.vxvm.util.event;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Told when the watched task is deleted; ps is the task's final result (may be null).
 */
public interface VmTaskListener extends VmObjectListener  {

    public void removed(VxObjID taskId, PropertySet ps);

}
