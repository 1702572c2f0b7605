/*
 * Watches a subdisk with no events or state of its own; onChange and cleanup only delegate to the
 * superclass.
 */
package vrts.vxvm.util.event;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.vxvm.util.objects2.VmSubdisk;

public class VmSubdiskWatcher extends VmObjectWatcher {
		
    public void onChange(ChangeNotification notifyEvent)	{
	super.onChange(notifyEvent);
    }
    
    public void cleanup()	{
	super.cleanup();
    }
    
    public VmSubdiskWatcher(VmSubdisk vm_subdisk) {
	super(vm_subdisk);	
    }
}
