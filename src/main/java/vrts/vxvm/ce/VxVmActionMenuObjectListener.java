/*
 * Invalidates cached action menus when a domain object changes. Only the queued change callback
 * does any work: it looks up the changed object in its parent container by id, logs its name and
 * drops the action-menu cache for it. Every other listener callback is empty, and getId always
 * returns 0.
 */
package vrts.vxvm.ce;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.DomListener;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;


class VxVmActionMenuObjectListener implements DomListener {

    public long getId( ) {
        return 0;
    }


    public void onEvent( final EventNotification event){
    }



    public void onEventOnQueue(final EventNotification event) {
    }


    public void onChange( final ChangeNotification change) {
    } 


    public void onChangeOnQueue(final ChangeNotification change) {
        // The notification carries only the object's id, so the object itself has to be fetched
        // from the notification's parent container before its cache can be invalidated.
        VxObjID  id = change.getObjectId();
        IData objToBeInvalidated = null;
        try {
           objToBeInvalidated = change.getParentContainer().getObject(id);
        }catch (XError xe ) {
	    // A failed lookup is logged and leaves objToBeInvalidated null, so the null check below
	    // skips invalidation instead of throwing.
	    Bug.log(xe);
	    }
        if ( objToBeInvalidated != null ) {
           Bug.log("invalidate cache for: " + 
		    VISISObject.getName( objToBeInvalidated ) );
           ActionMenuUtility.invalidateCache( objToBeInvalidated );
        }
    }

    public void onConnectionBreak (IContainer source) {
    } 


    public void onConnectionBreakOnQueue(IContainer source) {
    }


   
}
