/*
 * Runs the FCL synchronize action on a mounted VxFS file system the user picks, within the
 * superclass's confirmation-based flow. getTaskState first asks the host's license manager whether
 * FCL is installed. The proceed check then loads mounted VxFS file systems from the host container
 * into a field. showSelectionDialog lists them in a dialog kept in the inherited field, and
 * executeAction reads the choice back from that dialog and fires FCLSyncAction on it.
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
import vrts.vxfs.ce.gui.actions.FCLSyncAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class SynchronizeFCLTaskExecutor extends VConfirmationBasedTaskExecutor {
    /**
     * Without FCL installed the state is the constant 2, whatever the superclass would report;
     * otherwise the superclass decides.
     */
    public int getTaskState(IContainer icontainer) {
        if (!LicenseManager.getInstance(icontainer).isFclInstalled()) {
            return 2;
        } else {
            return super.getTaskState(icontainer);
        }
    }

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();
        // Only VxFS file systems are fetched, so the empty or null case uses the VxFS-specific
        // message key.
        m_mountedFSObjects = VxFileSystemObjectFactory.
            getMountedVxFileSystems((IContainer) super.getTaskExecutorData().get("host_container"));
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
        Window window = (Window) super.getTaskExecutorData().get("parentWindow");
        String title = m_resource.getString("TAFS_SYNCHRONIZE_FCL_TASK_TITLE");
        title = VTaskAssistantUtility.getFormattedTaskTitle(title);
        String info = m_resource.getString("TAFS_SYNCHRONIZE_FCL_TASK_INFO");
        // The dialog is stored in the inherited field so executeAction can read the user's choice
        // from it afterwards.
        m_selectionDialog = new FileSystemObjectSelectionDialog((VBaseFrame) window, title, info, this, m_mountedFSObjects);
        ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
        return 0;
    }

    public int executeAction() {
        // Reads the selection straight from the dialog, so showSelectionDialog must have run
        // first; the chosen object must be a VxFileSystem.
        FCLSyncAction action =
            new FCLSyncAction((VxFileSystem) m_selectionDialog.getSelectedObject());
        action.actionPerformed(
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "FCLSyncAction_from_SynchronizeFCLTaskExecutor"));
        return 0;
    }

    /**
     * Set by isProceedingToSelectionDialog and passed to the dialog; the constructor leaves it
     * null until then.
     */
    private Vector m_mountedFSObjects;
    private VLocalizedResource m_resource;

    public SynchronizeFCLTaskExecutor() {
        m_mountedFSObjects = null;
        m_resource = FSCommon.resource;
    }
}
