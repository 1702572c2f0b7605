/*
 * Unmounts a mounted file system the user picks, within the superclass's confirmation-based flow.
 * isProceedingToSelectionDialog fetches all mounted file systems from the host container into a
 * field, and showSelectionDialog shows them in a dialog stored in the inherited field.
 * executeAction reads the choice from that dialog and chooses the cluster or the plain unmount
 * action by the object's cluster flag. No getTaskState override is present, so no license gates
 * this task.
 */
package vrts.vxfs.ce.gui.assistant;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.assistant.ProceedInfo;
import vrts.common.assistant.VConfirmationBasedTaskExecutor;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.assistant.VTaskAssistantUtility;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class UnMountFileSystemTaskExecutor
extends VConfirmationBasedTaskExecutor {
    public UnMountFileSystemTaskExecutor() {
        m_mountedFSObjects = null;
        m_resource = FSCommon.resource;
    }

    public ProceedInfo isProceedingToSelectionDialog() {
    ProceedInfo proceedInfo = new ProceedInfo();
    // All mounted file systems are fetched here, not only VxFS ones, so the empty case uses the
    // general no-mount message key.
    m_mountedFSObjects = VxFileSystemObjectFactory.getMountedFileSystems(
        (IContainer) super.getTaskExecutorData().get("host_container"));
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
    // The parent window is cast to VBaseFrame, so the executor data must hold one under
    // parentWindow.
    Window window =(Window)super.getTaskExecutorData().get("parentWindow");
    String title = m_resource.getString("TAFS_UNMOUNT_FS_TASK_TITLE");
    title = VTaskAssistantUtility.getFormattedTaskTitle(title);
    String info = m_resource.getString("TAFS_UNMOUNT_FS_TASK_INFO");
    m_selectionDialog =
        new FileSystemObjectSelectionDialog((VBaseFrame) window, title, info, this, m_mountedFSObjects);
    ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);
    return 0;
    }

    public int executeAction() {
    // The choice is read once from the dialog and reused for the cluster test and the action;
    // showSelectionDialog must have run and the object must be a VxFileSystem.
    VxFileSystem fileSystem = (VxFileSystem)m_selectionDialog.getSelectedObject();
    if (fileSystem.isCluster()) {
        // For a cluster file system the one-argument UnMountCFSAction constructor is used, with no
        // extra flag.
        UnMountCFSAction action = new UnMountCFSAction(fileSystem);
        action.actionPerformed(
            new ActionEvent(
                this, ActionEvent.ACTION_PERFORMED, "UnMountCFSAction_from_UnMountFileSystemTaskExecutor"));
    } else {
        UnMountFSAction action = new UnMountFSAction(fileSystem);
        action.actionPerformed(
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "UnMountFSAction_from_UnMountFileSystemTaskExecutor"));
    }
        return 0;
    }

    /**
     * Null until isProceedingToSelectionDialog runs; then it holds the list the dialog shows.
     */
    private Vector m_mountedFSObjects;
    private VLocalizedResource m_resource;
}
