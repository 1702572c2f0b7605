/*
 * Lets the user pick one mounted file system on a host and then runs the usage action on it. The
 * three methods share the mounted-file-system list. isProceedingToSelectionDialog fetches the list
 * from the host container in the executor data and decides whether to go on. showSelectionDialog
 * hands the same list to a selection dialog, and executeAction wraps the chosen object in an
 * FSUsageAction and fires it.
 */
package vrts.vxfs.ce.gui.assistant;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.assistant.ProceedInfo;
import vrts.common.assistant.VDialogBasedTaskExecutor;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.assistant.VTaskAssistantUtility;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.FSUsageAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class SetUsageThresholdTaskExecutor extends VDialogBasedTaskExecutor {
    /**
     * Filled by isProceedingToSelectionDialog and read by showSelectionDialog, so the check must
     * run first; until then it is null.
     */
    private Vector m_mountedFSObjects = null;
    private VLocalizedResource m_resource = FSCommon.resource;

    public SetUsageThresholdTaskExecutor() {
    }

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();
        m_mountedFSObjects = VxFileSystemObjectFactory.
            getMountedFileSystems((IContainer) super.getTaskExecutorData().get("host_container"));

        // A null or empty list stops the task and carries the no-mounted-file-system message
        // instead of leading to an empty dialog.
        if (null == m_mountedFSObjects || 0 == m_mountedFSObjects.size()) {
            String message = m_resource.getString("TAFS_NO_MNT_FS_MSG");
            proceedInfo.setIsProceedingFlag(false);
            proceedInfo.setMessageToBeShown(message);
        } else {
            proceedInfo.setIsProceedingFlag(true);
        }
        return proceedInfo;
    }

    public int showSelectionDialog() {
        // The window stored under parentWindow is cast to VBaseFrame for the dialog, so it must be
        // one or the cast throws.
        Window window = (Window) super.getTaskExecutorData().get("parentWindow");
        String title = m_resource.getString("TAFS_SET_USAGE_THRESHOLD_TASK_TITLE");
        title = VTaskAssistantUtility.getFormattedTaskTitle(title);
        String info = m_resource.getString("TAFS_SET_USAGE_THRESHOLD_TASK_INFO");
        m_selectionDialog = new FileSystemObjectSelectionDialog(
            (VBaseFrame) window, title, info, this, m_mountedFSObjects);
            ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
            // Returns 0 in every case once the dialog has been shown.
            return 0;

    }

    public int executeAction() {
        // The file system is taken from the selection held by the superclass and must be a
        // VxFileSystem.
        FSUsageAction action = new FSUsageAction(
            (VxFileSystem) super.getSelectedObject());
        // The command string names this executor as the event's source.
        action.actionPerformed(new ActionEvent(
            this, ActionEvent.ACTION_PERFORMED, "FSUsageAction_from_SetUsageThresholdTaskExecutor"));
        return 0;
    }

    
}
