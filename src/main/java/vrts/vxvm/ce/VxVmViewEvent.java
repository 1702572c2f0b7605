/*
 * Responds to view-shown events. After the adapter's default handling, a graph view is redrawn. If
 * the shown view is a content panel, its current table view is filled with data and then
 * refreshed, provided it is one of the listed view classes. Any other view is left untouched.
 */
package vrts.vxvm.ce;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.vxvm.ce.gui.views.AllDGsView;
import vrts.vxvm.ce.gui.views.AllDisksView;
import vrts.vxvm.ce.gui.views.AllVolumesView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.GraphView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.StoragePoolView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VmAlertView;
import vrts.vxvm.ce.gui.views.VolumeView;

public class VxVmViewEvent extends VIPViewAdapter {
	public void viewShown(VIPViewEvent vipver) {
	
		// The base adapter's handling runs first, before any view is drawn or filled.
		super.viewShown(vipver);
		// Draw the graph view, or fill and refresh the shown table view
	if (vipver.getView() instanceof GraphView) {
		GraphView graph = (GraphView)vipver.getView();
				
		// Only the graph is redrawn on this path; no table data is loaded.
		graph.drawViews();

	} else if(vipver.getView() instanceof ContentPanel) {
		
		IView currView = ((ContentPanel)vipver.getView()).getTableView();
		// The checks run in order and the first matching class wins, so a class that extends
		// another listed class is handled by whichever branch comes first. In every branch
		// fillData runs before refresh, and a table view of none of these classes is neither
		// filled nor refreshed.
		if(currView instanceof AllDGsView) {
		   ((AllDGsView)currView).fillData();
		   ((AllDGsView)currView).refresh();
		} else if(currView instanceof DiskView) {
		   ((DiskView)currView).fillData();
		   ((DiskView)currView).refresh();
		}else if(currView instanceof VolumeView) {
		   ((VolumeView)currView).fillData();
		   ((VolumeView)currView).refresh();
		} else if(currView instanceof LogView) {
		   ((LogView)currView).fillData();
		   ((LogView)currView).refresh();
		} else if(currView instanceof MirrorView) {
		   ((MirrorView)currView).fillData();
		   ((MirrorView)currView).refresh();
		} else if(currView instanceof SnapView) {
		   ((SnapView)currView).fillData();
		   ((SnapView)currView).refresh();
		} else if(currView instanceof SubDiskView) {
		   ((SubDiskView)currView).fillData();
		   ((SubDiskView)currView).refresh();
		}else if(currView instanceof AllVolumesView) {
		   ((AllVolumesView)currView).fillData();
		   ((AllVolumesView)currView).refresh();
		}else if(currView instanceof AllDisksView) {
		   ((AllDisksView)currView).fillData();
		   ((AllDisksView)currView).refresh();
		}else if(currView instanceof SnapVolumeView) {
		   ((SnapVolumeView)currView).fillData();
		   ((SnapVolumeView)currView).refresh();
		}else if(currView instanceof DCLVolumeView) {
		   ((DCLVolumeView)currView).fillData();
		   ((DCLVolumeView)currView).refresh();
		}else if(currView instanceof VmAlertView) {
		   ((VmAlertView)currView).fillData();
		   ((VmAlertView)currView).refresh();
		} else if(currView instanceof StoragePoolView) {
		   ((StoragePoolView)currView).fillData();
		   ((StoragePoolView)currView).refresh();
		}
		
		
	}
	}	
}
