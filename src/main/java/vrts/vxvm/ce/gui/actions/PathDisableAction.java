/*
 * Disables the selected paths after asking the user about them. actionPerformed fills two parallel
 * vectors, disablePaths and options, where each options entry says whether its path must be forced
 * because it is the last enabled path of its disk. disablePath then runs one VmPathDisable per
 * entry and adds the forced option when flagged. A Yes-to-all answer hands over to moreQuery,
 * which rebuilds both vectors for every selected path after a warning about paths that have a
 * single controller.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmDdlDisk;
import vrts.vxvm.util.objects2.VmPathDisable;

/**
 * Handles user command of path disable
 */
public class PathDisableAction
    extends VmDefaultTaskAction {
    private Vector paths;
    /**
     * Index i of disablePaths and options always refers to the same path, because every add to one
     * is paired with an add to the other.
     */
    private Vector disablePaths = new Vector();
    private Vector options = new Vector();
    private String foption = "f"; // forced option

    public void actionPerformed(ActionEvent e) {
	// Both vectors are fields kept between runs, so they are emptied first.
	disablePaths.removeAllElements();
	options.removeAllElements();
	if (paths != null && paths.size() > 0) {
	    String localizedTitle = VxVmCommon.getLocalizedDialogTitle(
		"PathDisable_TITLE",
		((Path) paths.elementAt(0)).getIData());
	    String question;
	    String message;
	    boolean lastPath;
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    int value = 0;

	    // With one path, a plain dialog is shown; the PathDisable_DISABLE_QUERY text is used when
	    // the path is the last enabled one.
	    if (paths.size() == 1) {
		Path path = (Path) paths.elementAt(0);
		Object args[] = { path.getName() };
		message = "";
		lastPath = checkForLastPath(path);
		if (lastPath) {
		    question =
			VxVmCommon.resource.getText("PathDisable_DISABLE_QUERY");
		}
		else {
		    question =
			VxVmCommon.resource.getText("PathDisable_DISABLE");
		}
		message = MessageFormat.format(question, args);
		value = VOptionPane.showConfirmationDialog(frame,
		    localizedTitle, message, false, false);

		if (value == VOptionPane.YES_ANSWER) {
		    disablePaths.addElement(path);
		    if (lastPath) {
			options.addElement(new Boolean(true));
		    }
		    else {
			options.addElement(new Boolean(false));
		    }
		}
	    }
	    else if (paths.size() > 1) {
		for (int i = 0; i < paths.size(); i++) {
		    Path path = (Path) paths.elementAt(i);
		    // The selection size is passed as the second format argument of the multi-path
		    // message.
		    String len = String.valueOf(paths.size());
		    Object args[] = { path.getName(), len };
		    message = "";
		    lastPath = checkForLastPath(path);
		    if (lastPath) {
			question =
			    VxVmCommon.resource.getText("PathDisable_DISABLE_QUERY");
		    }
		    else {
			question =
			    VxVmCommon.resource.getText("PathDisable_MULTI_DISABLE");
		    }

		    message = MessageFormat.format(question, args);
		    // The multi-path dialog passes true, true, and its answer is also checked for
		    // Yes-to-all and Cancel; a No answer skips only this path.
		    value = VOptionPane.showConfirmationDialog(frame,
			localizedTitle, message, true, true);

		    if (value == VOptionPane.YES_ANSWER) {
			disablePaths.addElement(path);
			if (lastPath) {
			    options.addElement(new Boolean(true));
			}
			else {
			    options.addElement(new Boolean(false));
			}
		    }
		    else if (value == VOptionPane.YESTOALL_ANSWER) {
			// moreQuery discards the answers collected so far and decides for all selected paths,
			// so the loop ends here.
			moreQuery(paths);
			break;
		    }
		    else if (value == VOptionPane.CANCEL_ANSWER) {
			// Cancel returns before disablePath, so paths already answered Yes are not disabled
			// either.
			return;
		    }
		}
	    }

	    if (disablePaths.size() > 0) {
		disablePath(disablePaths);
	    }
	}
    } // actionPerformed()

    /**
     * Called to do the actual disabling of paths
     */
    public void disablePath(Vector paths) {
	VmPathDisable op = null;
	Path path = null;
	for (int i = 0; i < paths.size(); i++) {
	    path = (Path) paths.elementAt(i);
	    // Paths already disabled are skipped, but i still advances in step with options.
	    if (path.getEnabled()) { // check for path status to be enabled
		try {
		    op = new VmPathDisable(path);
		    // options is read from the field, so the vector passed in must match it index for
		    // index, as disablePaths does.
		    if (((Boolean) options.elementAt(i)).booleanValue()) {
			op.setOption(foption);
		    }
		    configureOperation(op);
		    op.doOperation();
		}
		catch (XError err) {
		    // A failed path is logged and the loop goes on to the next one.
		    Bug.log(this, err);
		}
	    }
	}
    }

    /**
     * Returns true if the path, with the other selected paths, holds the last enabled paths of its
     * disk; such a path can only be force-disabled.
     */
    public boolean checkForLastPath(Path path) {
	boolean lastPath = false;
	VmDdlDisk disk = path.getDisk();

        // A path with no disk is never treated as the last one.
        if (disk == null)
          return lastPath;

	// This local paths is the disk's list of paths; this.paths is the user's selection.
	Vector paths = disk.getPaths();
	int count = 0;

	for (int i = 0; i < paths.size(); i++) {
	    if (((Path) paths.elementAt(i)).getEnabled() && (paths.elementAt(i).equals(path)
		    || !this.paths.contains(paths.elementAt(i)))) {
		count++;
	    }
	}

	// Counts the enabled paths of the disk, leaving out the other selected ones, not whether this
	// path is enabled. For example, a disk with one enabled and two disabled paths gives 1, so the
	// path is treated as last; so does a disk whose two enabled paths are both selected.
	if (count == 1) {
	    lastPath = true;
	}

	return lastPath;
    }

    /**
     * Called to do the more query if YESTOALL is selected
     */
    public void moreQuery(Vector paths) {
	StringBuffer controllers = new StringBuffer();
	boolean controllerFound = false;
	boolean disableAll = false;
	int controllerCount = 0;
	// Emptying the lists here replaces every earlier Yes or No answer.
	disablePaths.removeAllElements();
	options.removeAllElements();
	Path path = null;

	for (int i = 0; i < paths.size(); i++) {
	    path = (Path) paths.elementAt(i);
	    Vector controllersList = path.getControllers();
	    // Only paths with exactly one controller are counted and named in the warning; a null
	    // controller list is not counted.
	    if (controllersList != null && controllersList.size() == 1) {
		controllerFound = true;
		controllerCount++;
		controllers.append(path.getName()).append(VxVmCommon.resource.getText("COMMA")).append(" ");
	    }
	}

	if (controllerFound) {
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    String message;
	    // trim removes the trailing space, and substring then drops the last character of the
	    // final separator.
	    String controllerList = controllers.toString().trim();
	    controllerList =
		controllerList.substring(0, controllerList.length() - 1);
	    String lastPathQueryTitle =
		VxVmCommon.getLocalizedDialogTitle("PathDisable_TITLE",
		((Path) paths.elementAt(0)).getIData());
	    Object args[] = { controllerList };
	    String lastPathPattern = "";
	    String queryTitle = "";
	    // One such path picks the singular warning text; two or more pick the plural one.
	    if (controllerCount == 1) {
		lastPathPattern = VxVmCommon.resource.getText("PathDisable_LASTPATH_SINGLE");
	    }
	    else {
		lastPathPattern = VxVmCommon.resource.getText("PathDisable_LASTPATH_MULTI");
	    }
	    message = MessageFormat.format(lastPathPattern, args);
	    int value = VOptionPane.showConfirmationDialog(frame,
		lastPathQueryTitle, message, false, false);
	    if (value == VOptionPane.YES_ANSWER) {
		disableAll = true;
	    }
	}

	// With no single-controller paths, or after Yes to the warning, every selected path is queued,
	// forced when checkForLastPath says it is last. If the user declines, both lists stay empty
	// and actionPerformed disables nothing.
	if (controllerCount == 0 || disableAll) {
	    for (int i = 0; i < paths.size(); i++) {
		path = (Path) paths.elementAt(i);
		if (checkForLastPath(path)) { // If it is last path 
		    disablePaths.addElement(path);
		    options.addElement(new Boolean(true));
		}
		else {
		    disablePaths.addElement(path);
		    options.addElement(new Boolean(false));
		}
	    }
	    return;
	}
    }

    public PathDisableAction(Vector path) {
	super(VxVmCommon.resource.getText("PathDisable_DISABLE_PATH"));
	paths = path;
    }
}
