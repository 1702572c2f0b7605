/*
 * Runs the FCL tune action on a mounted VxFS file system the user picks. getTaskState gates the
 * task on the host's FCL license. isProceedingToSelectionDialog loads the mounted VxFS file
 * systems into a field that showSelectionDialog then hands to a selection dialog. executeAction
 * wraps the selection held by the superclass in an FCLTuneAction and fires it with a command
 * string naming this executor.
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
import vrts.vxfs.ce.gui.actions.FCLTuneAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class TuneFCLTaskExecutor extends VDialogBasedTaskExecutor {
/**
 * Null until isProceedingToSelectionDialog fills it; showSelectionDialog passes whatever it holds
 * to the dialog, so that check must come first.
 */
private Vector m_mountedFSObjects;
private VLocalizedResource m_resource;

    public TuneFCLTaskExecutor() {
        m_mountedFSObjects = null;
        m_resource = FSCommon.resource;
    }

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();
        m_mountedFSObjects = VxFileSystemObjectFactory.
            getMountedVxFileSystems((IContainer) super.getTaskExecutorData().get("host_container"));
        // With no mounted VxFS file system the task stops and the VxFS-specific message is carried
        // back instead of an empty dialog.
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
        // The parent window must be a VBaseFrame, since it is cast to one for the dialog.
        Window window = (Window) super.getTaskExecutorData().get("parentWindow");
        String title = m_resource.getString("TAFS_TUNE_FCL_TASK_TITLE");
        title = VTaskAssistantUtility.getFormattedTaskTitle(title);
        String info = m_resource.getString("TAFS_TUNE_FCL_TASK_INFO");
        m_selectionDialog =
            new FileSystemObjectSelectionDialog((VBaseFrame) window, title, info, this, m_mountedFSObjects);
        ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
        return 0;
    }

    public int executeAction() {
        // The object comes from the superclass's selection, not from the dialog field, and must be
        // a VxFileSystem.
        FCLTuneAction action =
            new FCLTuneAction((VxFileSystem) super.getSelectedObject());
        action.actionPerformed(new ActionEvent(
            this, ActionEvent.ACTION_PERFORMED, "FCLTuneAction_from_TuneFCLTaskExecutor"));
        return 0;
    }

    /**
     * A host without FCL installed always yields the constant 2; otherwise the superclass's state
     * is returned.
     */
    public int getTaskState(IContainer icontainer) {
        if (!LicenseManager.getInstance(icontainer).isFclInstalled())
            return 2;
        else
            return super.getTaskState(icontainer);
    }
}
