/*
 * Runs the assistant task that assigns an allocation policy to a checkpoint of a mounted
 * multi-volume file system. isProceedingToSelectionDialog stores the result of
 * getMountedVxMDSFileSystems in m_mountedMDSFsObjects and refuses to go on when it is null or
 * empty. showSelectionDialog then lists exactly that Vector, so the check must come first.
 * executeAction hands the chosen VxFileSystem to AssignAllocpCheckpointAction, and getTaskState
 * disables the task only when both the MDS and the checkpoint licenses are missing.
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
import vrts.vxfs.ce.gui.actions.AssignAllocpCheckpointAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * The AssignAllocpChkptTaskExecutor
 */

public class AssignAllocpChkptTaskExecutor extends VDialogBasedTaskExecutor {
    /**
     * Set by the proceed check and read when the dialog is built; it is null before the check
     * runs.
     */
    private Vector m_mountedMDSFsObjects = null;

    /**
     * Source of every localized title, info and message string used by this executor.
     */
    private VLocalizedResource m_resource;

    /**
     * Constructor for AssignAllocpChkptTaskExecutor
     */

    public AssignAllocpChkptTaskExecutor() {
        super();
        m_resource = FSCommon.resource;
    }

    /**
     * Collects the mounted multi-volume file systems and tells whether to
     * proceed
     * 
     **/

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo pi = new ProceedInfo();
        // The container comes from executor data under "host_container" and is cast to IContainer
        // before the factory query.
        m_mountedMDSFsObjects = VxFileSystemObjectFactory
                .getMountedVxMDSFileSystems((IContainer) getTaskExecutorData()
                        .get("host_container"));

        // Null and empty are treated alike: proceeding is refused and the localized message is
        // attached for display.
        if (null == m_mountedMDSFsObjects || 0 == m_mountedMDSFsObjects.size()) {
            boolean toProceed = false;
            String toBeShown = m_resource
                    .getString("TAFS_NO_MNT_VXFS_NO_MDS_SUPPORT_MSG");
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
                        .getString("TAFS_ASSIGN_ALLOCP_CHKPT_TASK_TITLE"));

        String info = m_resource
                .getString("TAFS_ASSIGN_ALLOCP_CHKPT_TASK_INFO");

        // The stored "parentWindow" has to be a VBaseFrame or the cast throws; the dialog receives
        // this executor and the cached file system list.
        this.m_selectionDialog = new FileSystemObjectSelectionDialog(
                (VBaseFrame) parentWindow, title, info, this,
                m_mountedMDSFsObjects);

        ((VObjectSelectionDialog) this.m_selectionDialog).setVisible(true);

        // The return value is always 0, independent of the dialog outcome.
        return 0;
    }

    /**
     * Executes the actual action that will be performed
     * 
     * @return int
     */

    public int executeAction() {
        // Whatever the dialog selected must be a VxFileSystem for this cast to hold.
        AssignAllocpCheckpointAction action = new AssignAllocpCheckpointAction(
                (VxFileSystem) this.getSelectedObject());

        // The action is fired directly with a synthetic ActionEvent whose command string
        // identifies this executor as the caller.
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST,
                "AssignAllocpCheckpointAction_from_AssignAllocpChkptTaskExecutor"));
        return 0;
    }

    public int getTaskState(IContainer hostContainer) {
        // Both checks must fail for the task to be disabled: with MDS missing but checkpoints
        // installed, the first operand is true and the second is false, so the base class state is
        // returned.
        LicenseManager lMgr = LicenseManager.getInstance(hostContainer);

        // Check for disabling

        if (!lMgr.isMDSInstalled() && !lMgr.isCkptInstalled())
            return 2;
        else
            return super.getTaskState(hostContainer);
    }

}
