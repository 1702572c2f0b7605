package vrts.vxfs.ce;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.vxfs.ce.gui.views.FileSystemView;
import vrts.vxvm.ce.gui.views.ContentPanel;

/**
 * When a view is shown, reloads the file system table held by a content panel, or the file
 * system table shown on its own.
 */
public class FSViewEvent extends VIPViewAdapter {

	public void viewShown(VIPViewEvent vipver) {
		super.viewShown(vipver);
		IView currView = vipver.getView();
		if (currView instanceof ContentPanel)
			currView = ((ContentPanel) currView).getTableView();
		// The file system views (all, snapshots, checkpoints, details, sub file systems) share
		// FileSystemView's fill and refresh.
		if (currView instanceof FileSystemView) {
			((FileSystemView) currView).fillData();
			((FileSystemView) currView).refresh();
		}
	}
}
