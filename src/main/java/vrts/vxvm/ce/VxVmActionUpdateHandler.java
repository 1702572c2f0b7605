/*
 * Decides whether a change notification should refresh a view. It answers true only for table
 * views, and only when the notification matches one of a fixed set of event names. Those names
 * cover volume manager object add, delete and data change, snapshot changes, and two file system
 * data-change events.
 */
package vrts.vxvm.ce;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.UpdateHandlerAdapter;
import vrts.ob.gui.views.table.ObTableView;


class VxVmActionUpdateHandler
extends UpdateHandlerAdapter {

    public boolean shouldUpdate(ChangeNotification cn, IView view, Object custName) {
        // A null notification never triggers an update.
        if(cn == null) { return false; }

        if(view instanceof ObTableView) {
            IContainer parentContainer = cn.getParentContainer();
            String notificationId 	= cn.getNotificationId();

            // eventMatch needs a container to resolve the event name, so a notification without
            // one is rejected.
            if (parentContainer == null)
                return false;

            // The checks are OR-ed, so a match on any single event name is enough to refresh the
            // table.
            if	((EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.vrts_vxvm.object.delete"))
            		||(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.vrts_vxvm.object.add" ))
            	||(EventTreeModel.eventMatch(parentContainer,notificationId, "event.vrts.dom.object.vrts_vxvm.data.change" ))
            	||(EventTreeModel.eventMatch(parentContainer,notificationId, "event.vrts.vxvm.snap.changed"))
            	||(EventTreeModel.eventMatch(parentContainer,notificationId, "event.vrts.dom.object.vrts_fs_basic.data.change"))
            	||(EventTreeModel.eventMatch(parentContainer,notificationId, "event.vrts.dom.object.vrts_fs_nt.data.change"))
            ){
                return true;
            }
        }
        return false;
    }

}
