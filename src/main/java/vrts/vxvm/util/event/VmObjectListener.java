package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.event.VISISObjectListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Callbacks for tasks started or finished on a VxVM object, on top of its change and remove
 * notices.
 */
public interface VmObjectListener extends VISISObjectListener  {

    public void addTask(VmObject object, VmProgress task);

    public void removeTask(VmObject object, VxObjID taskId);

}
