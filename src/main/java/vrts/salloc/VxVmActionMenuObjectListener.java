package vrts.salloc;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.DomListener;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;

/**
 * This class just monitors the if any changes occur to the VxVM objects, and
 * then simply invalidates the caches stored by ActionMenuUtility.
 */
class VxVmActionMenuObjectListener implements DomListener {

    /**
     * Every instance reports the same fixed id of 0.
     */
    public long getId() { return 0; }

    public void onChange(ChangeNotification notify) {
    }

    /**
     * Only queued change notifications are handled. The direct callbacks and all event and
     * connection callbacks do nothing.
     */
    public void onChangeOnQueue(ChangeNotification notify) {
	VxObjID obj_id = notify.getObjectId();
	IData obj_data = null;
	
	try {
	    // A failed lookup is logged, and the cache is left untouched, just as it is when no object
	    // comes back.
	    obj_data = notify.getParentContainer().getObject(obj_id);
	} catch (XError e) {
	    // log the failed lookup
	    Bug.log(e);
	}
	
	if (obj_data != null)
	    ActionMenuUtility.invalidateCache(obj_data);
    }
	

    public void onEvent(EventNotification notify) { }

    public void onEventOnQueue(EventNotification notify) { }

    public void onConnectionBreak(IContainer cont) { }

    public void onConnectionBreakOnQueue(IContainer cont) { }
}
