/*
 * Watches one task and tells its VmTaskListener when a delete event names that task, passing the
 * event data on as a PropertySet. The delete event is registered only when VISISCommon.getWeb() is
 * false, and cleanup unregisters it before the superclass cleanup.
 */
package vrts.vxvm.util.event;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectListener;
import vrts.util.event.VISISObjectWatcher;
import vrts.vxvm.util.objects2.VmProgress;

public class VmTaskWatcher extends VISISObjectWatcher {

  public void onChange(ChangeNotification notifyEvent)  {
    // Taken first: for the task's own delete event super.onChange cleans this watcher up.
    VISISObjectListener listener = objectListener;
    super.onChange(notifyEvent);
    String id = notifyEvent.getNotificationId();

    if ( EventTreeModel.eventMatch(container, id,
                                   "event.vrts.dom.object.*.object.delete")) {
      if (notifyEvent.getObjectType().equals("VRTS_Task") &&
	  listener != null) {
	VxObjID vid = notifyEvent.getObjectId();
	if (vid == null)
	   return;
	// this.id is the watched object's id, while the local id holds the notification id. The match
	// ignores case, so ids that differ only in letter case count as the same task.
	if(vid.toString().equalsIgnoreCase(this.id))
	  ((VmTaskListener)listener).
	    removed(vid,
		    (PropertySet)notifyEvent.getData());
      }
    }
  }

  public void cleanup()  {
    unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
    super.cleanup();
  }

  public VmTaskWatcher(VmProgress vm_prog) {
    super(vm_prog);
    if (!VISISCommon.getWeb()){
      registerForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
    }
  }
}
