/*
 * Unmounts a checkpoint on a mounted VxFS file system the user picks. The task is offered only
 * when the checkpoint license is installed on the host. isProceedingToSelectionDialog fills a
 * field with the mounted VxFS file systems, and showSelectionDialog lists them in a selection
 * dialog. executeAction then picks the action by the chosen object's cluster flag. Cluster file
 * systems go to the cluster unmount action, the rest to the checkpoint unmount action.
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
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCheckPointAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class UnMountChkptTaskExecutor extends VDialogBasedTaskExecutor {
/**
 * Without the checkpoint license the state is the constant 2; with it the superclass decides.
 */
public int getTaskState(IContainer icontainer) {
    if (!LicenseManager.getInstance(icontainer).isCkptInstalled()) {
        return 2;
    } else {
        return super.getTaskState(icontainer);
    }
}

    public UnMountChkptTaskExecutor() {
        m_mountedFSObjects = null;
        m_resource = FSCommon.resource;
    }

    public ProceedInfo isProceedingToSelectionDialog() {
    ProceedInfo proceedInfo = new ProceedInfo();
    m_mountedFSObjects = VxFileSystemObjectFactory.getMountedVxFileSystems(
        (IContainer) super.getTaskExecutorData().get("host_container"));
    // A null or empty list stops the task with the VxFS-specific no-mount message.
    if (null == m_mountedFSObjects || 0 == m_mountedFSObjects.size()) {
        String message = m_resource.getString("TAFS_NO_MNT_VXFS_MSG");
        proceedInfo.setIsProceedingFlag(false);
        proceedInfo.setMessageToBeShown(message);
    } else {
        proceedInfo.setIsProceedingFlag(true);
    }
    return proceedInfo;
   }

    public int showSelectionDialog() {
        Window window = (Window)super.getTaskExecutorData().get("parentWindow");
        String title = m_resource.getString("TAFS_UNMOUNT_CHKPT_TASK_TITLE");
        title = VTaskAssistantUtility.getFormattedTaskTitle(title);
        String info = m_resource.getString("TAFS_UNMOUNT_CHKPT_TASK_INFO");
        // The dialog receives the list gathered in isProceedingToSelectionDialog, so that method
        // must run before this one.
        m_selectionDialog =
            new FileSystemObjectSelectionDialog((VBaseFrame) window, title, info, this, m_mountedFSObjects);
        ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
        return 0;
   }

    public int executeAction() {
    // Cluster file systems take UnMountCFSAction built with the extra true argument; others take
    // UnMountCheckPointAction. Each branch reads the superclass's selection again and fires its
    // own command string.
    if (((VxFileSystem) super.getSelectedObject()).isCluster()) {
        UnMountCFSAction action = new UnMountCFSAction((
            VxFileSystem) super.getSelectedObject(), true);
        action.actionPerformed(
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "UnMountCFSAction_from_UnMountChkptTaskExecutor"));
    } else {
        UnMountCheckPointAction action = new
            UnMountCheckPointAction((VxFileSystem) super.getSelectedObject());
        action.actionPerformed (new ActionEvent(
            this, ActionEvent.ACTION_PERFORMED, "UnMountCheckPointAction_from_UnMountChkptTaskExecutor"));
    }
    // Returns 0 whichever branch ran.
    return 0;
   }

    /**
     * Shared between the proceed check, which fills it, and showSelectionDialog, which reads it;
     * null before the check.
     */
    private Vector m_mountedFSObjects;
    private VLocalizedResource m_resource;

}
