/*
 * Runs the assistant task that adds a volume to a mounted multi-volume VxFS file system, using a
 * selection dialog to pick the target. isProceedingToSelectionDialog fetches the candidates from
 * VxFileSystemObjectFactory.getMntVxMDSFSNotAllSubVols and stores them in m_mountedMDSFsObjects.
 * showSelectionDialog lists that stored Vector, so the check has to run first. executeAction
 * passes the chosen file system to FsVolumeAddAction, and getTaskState turns the task off when the
 * license manager reports MDS as not installed.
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
import vrts.vxfs.ce.gui.actions.FsVolumeAddAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * The AddVolumeToFSTaskExecutor
 */

public class AddVolumeToFSTaskExecutor extends VDialogBasedTaskExecutor {
    /**
     * Candidate file systems shared between the proceed check and the dialog; it stays null until
     * isProceedingToSelectionDialog has run.
     */
    private Vector m_mountedMDSFsObjects = null;

    /**
     * Localized strings for titles, info text and the refusal message, taken from the shared
     * FSCommon.resource.
     */
    private VLocalizedResource m_resource;

    /**
     * Constructor for AddVolumeToFSTaskExecutor
     */

    public AddVolumeToFSTaskExecutor() {
        super();
        m_resource = FSCommon.resource;
    }

    /**
     * Collects the mounted multi-volume file systems that can take more
     * volumes and tells whether to proceed
     * 
     **/

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo pi = new ProceedInfo();
        // The host container is read from the executor data under "host_container"; any other type
        // stored under that key makes the cast throw.
        m_mountedMDSFsObjects = VxFileSystemObjectFactory
                .getMntVxMDSFSNotAllSubVols((IContainer) getTaskExecutorData()
                        .get("host_container"));

        // A null result and an empty Vector are handled the same way: proceeding is refused and
        // the localized message tells the user there is nothing to add to.
        if (null == m_mountedMDSFsObjects || 0 == m_mountedMDSFsObjects.size()) {
            boolean toProceed = false;
            String toBeShown = m_resource
                    .getString("TAFS_MNT_VXFS_MDS_NO_VOLUMES_ADD_MSG");
            pi.setIsProceedingFlag(toProceed);
            pi.setMessageToBeShown(toBeShown);
        } else {
            boolean toProceed = true;
            pi.setIsProceedingFlag(toProceed);
        }
        return pi;
    }

    /**
     * 
     * Shows the VSelectionDialog
     * 
     * @return int
     */

    public int showSelectionDialog() {
        Window parentWindow = (Window) super.getTaskExecutorData().get(
                "parentWindow");

        String title = VTaskAssistantUtility
                .getFormattedTaskTitle(m_resource
                        .getString("TAFS_ADD_VOLUME_TO_FS_TASK_TITLE"));

        String info = m_resource.getString("TAFS_ADD_VOLUME_TO_FS_TASK_INFO");

        // The "parentWindow" entry must really be a VBaseFrame, or this cast throws
        // ClassCastException; the dialog gets this executor and the stored candidates.
        this.m_selectionDialog = new FileSystemObjectSelectionDialog(
                (VBaseFrame) parentWindow, title, info, this,
                m_mountedMDSFsObjects);
        ((VObjectSelectionDialog) this.m_selectionDialog).setVisible(true);

        // Always returns 0, whatever the user does in the dialog.
        return 0;
    }

    /**
     * Executes the actual action that will be performed
     * 
     * @return int
     */

    public int executeAction() {
        // The selected object is cast to VxFileSystem, so the selection must come from the file
        // system list shown above.
        FsVolumeAddAction action = new FsVolumeAddAction(
                (VxFileSystem) this.getSelectedObject());

        // The action runs at once, driven by a synthetic event whose command string names this
        // executor as the source.
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST,
                "FsVolumeAddAction_from_AddVolumeToFSTaskExecutor"));
        return 0;
    }

    public int getTaskState(IContainer hostContainer) {
        // Without MDS the method returns 2 and the base class is never asked; with MDS the base
        // class state is returned unchanged.
        LicenseManager lMgr = LicenseManager.getInstance(hostContainer);

        // 2 disables the task
        if (!lMgr.isMDSInstalled())
            return 2;
        else
            return super.getTaskState(hostContainer);
    }

}
