/*
 * Enables the selected paths: QueryConfirmation asks the user with the single-path or multi-path
 * message and returns the confirmed paths or null. Each confirmed path that is currently disabled
 * gets its own VmPathEnable operation.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmPathEnable;

/**
 * Handles user command of path enable
 */
public class PathEnableAction
    extends VmDefaultTaskAction {
    private Vector paths;

    public void actionPerformed(ActionEvent e) {
	String singleMessage;
	String multiMessage;
	Vector allPaths;

	// A null or empty selection does nothing; otherwise the title is built from the first path's
	// IData.
	if (paths != null && paths.size() > 0) {
	    String localizedTitle = VxVmCommon.getLocalizedDialogTitle(
		"PathEnable_TITLE",
		((Path) paths.elementAt(0)).getIData());
	    singleMessage = VxVmCommon.resource.getText("PathEnable_ENABLE");
	    multiMessage = VxVmCommon.resource.getText("PathEnable_MULTI_ENABLE");
	    allPaths = new Vector();

	    allPaths =
		new QueryConfirmation(localizedTitle, singleMessage,
		multiMessage, paths).makeQuery();

	    // A null result from makeQuery skips enabling entirely.
	    if (allPaths != null) {
		enablePath(allPaths);
	    }
	}
    } // actionPerformed()

    /**
     * Called to do the actual enabling of paths
     */
    public void enablePath(Vector paths) {
	VmPathEnable op = null;
	Path path = null;

	for (int i = 0; i < paths.size(); i++) {
	    path = (Path) paths.elementAt(i);
	    // Paths that are already enabled are skipped, and an XError on one path is logged while
	    // the rest are still tried.
	    if (!path.getEnabled()) { // check for path status to be disabled
		try {
		    op = new VmPathEnable(path);
		    configureOperation(op);
		    op.doOperation();
		}
		catch (XError err) {
		    Bug.log(this, err);
		}
	    }
	}
    }

    public PathEnableAction(Vector path) {
	super(VxVmCommon.resource.getText("PathEnable_ENABLE_PATH"));
	paths = path;
    }
}
