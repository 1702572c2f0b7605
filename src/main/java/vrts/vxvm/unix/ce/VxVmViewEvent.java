package vrts.vxvm.unix.ce;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.vxvm.ce.gui.views.AllClusterNodesView;
import vrts.vxvm.ce.gui.views.AllControllersView;
import vrts.vxvm.ce.gui.views.AllEnclosuresView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.ControllerView;
import vrts.vxvm.ce.gui.views.EnclosureView;
import vrts.vxvm.ce.gui.views.PathView;
import vrts.vxvm.ce.gui.views.StoragePoolView;

/**
 * View event handler that additionally refreshes the UNIX specific
 * table views when they are shown.
 */
public class VxVmViewEvent
    extends vrts.vxvm.ce.VxVmViewEvent {
    /**
     * A view has been shown. If it is a content panel, the data of its
     * table view is filled in and the view refreshed.
     * @param e The event that carries the shown view.
     */
    public void viewShown(VIPViewEvent e) {
	// Base handling runs first; the UNIX table views are refilled after it.
	super.viewShown (e);
      
	if (e.getView() instanceof ContentPanel) {
	    
	    IView pView = 
		((ContentPanel)e.getView()).getTableView();
	    
	    // fillData comes before refresh so the redraw shows the new data; table views of any other
	    // type are left as they are.
	    if (pView instanceof ControllerView) {
		((ControllerView)pView).fillData();
		((ControllerView)pView).refresh();
	    } else if (pView instanceof PathView) {
		((PathView)pView).fillData();
		((PathView)pView).refresh();
	    } else if (pView instanceof EnclosureView) {
		((EnclosureView)pView).fillData();
		((EnclosureView)pView).refresh();
	    } else if (pView instanceof AllControllersView) {
		((AllControllersView)pView).fillData();
		((AllControllersView)pView).refresh();
	    } else if (pView instanceof AllClusterNodesView) {
		((AllClusterNodesView)pView).fillData();
		((AllClusterNodesView)pView).refresh();
	    } else if (pView instanceof AllEnclosuresView) {
		((AllEnclosuresView)pView).fillData();
		((AllEnclosuresView)pView).refresh();
	    } else if (pView instanceof StoragePoolView) {
		((StoragePoolView)pView).fillData();
		((StoragePoolView)pView).refresh();
	    }	    
	}
    }
}
