/*
 * Runs a confirmation-style assistant task that clears the primary policy of a mounted cluster
 * file system. isProceedingToSelectionDialog loads the mounted cluster file systems into
 * m_mountedCFSObjects and refuses to go on when there are none. showSelectionDialog lists that
 * cached Vector and must therefore run after the check. executeAction passes the chosen file
 * system to ClearPolicyAction, and getTaskState disables the task when the cluster file system
 * feature is not installed.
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
import vrts.vxfs.ce.gui.actions.ClearPolicyAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * The ClearPolicyTaskExecutor
 */

public class ClearPolicyTaskExecutor extends VConfirmationBasedTaskExecutor {
    /**
     * Mounted cluster file systems found by the proceed check and listed by the dialog; null until
     * the check runs.
     */
    private Vector m_mountedCFSObjects = null;

    /**
     * Localized resource shared through FSCommon for this task's title, info and message.
     */
    private VLocalizedResource m_resource;

    /**
     * Constructor for ClearPolicyTaskExecutor
     */

    public ClearPolicyTaskExecutor() {
        super();
        m_resource = FSCommon.resource;
    }

    /**
     * Collects the mounted cluster file systems and tells whether to proceed
     * 
     **/

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo pi = new ProceedInfo();
        // The executor data entry "host_container" selects which host's cluster file systems are
        // read.
        m_mountedCFSObjects = VxFileSystemObjectFactory
                .getMountedClusterVxFileSystems((IContainer) getTaskExecutorData()
                        .get("host_container"));

        // Only emptiness is tested here, so this relies on the factory returning a Vector,
        // possibly empty, rather than null.
        if (0 == m_mountedCFSObjects.size()) {

            // no mounted cfs left
            boolean toProceed = false;
            String toBeShown = m_resource.getString("TAFS_NO_MNT_CFS_MSG");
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
                        .getString("TAFS_CLEAR_PRIMARY_POLICY_TASK_TITLE"));
        String info = m_resource
                .getString("TAFS_CLEAR_PRIMARY_POLICY_TASK_INFO");
        // The parent window has to be a VBaseFrame or the cast throws; the dialog offers the
        // cached cluster file systems.
        this.m_selectionDialog = new FileSystemObjectSelectionDialog(
                (VBaseFrame) parentWindow, title, info, this,
                m_mountedCFSObjects);
        ((VObjectSelectionDialog) this.m_selectionDialog).setVisible(true);
        // 0 is returned whatever the dialog outcome.
        return 0;
    }

    /**
     * Executes the actual action that will be performed
     * 
     * @return int
     */

    public int executeAction() {
        // The selection is taken from the dialog directly and cast to VxFileSystem.
        ClearPolicyAction action = new ClearPolicyAction(
                (VxFileSystem) this.m_selectionDialog.getSelectedObject());

        // The action is triggered at once with a synthetic event whose command string records this
        // executor as the source.
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST,
                "ClearPolicyAction_from_ClearPolicyTaskExecutor"));
        return 0;
    }

    public int getTaskState(IContainer hostContainer) {
        // Without the cluster file system feature the state is fixed at 2; otherwise the base
        // class decides.
        LicenseManager lMgr = LicenseManager.getInstance(hostContainer);

        // 2 disables the task
        if (!lMgr.isCfsInstalled())
            return 2;
        else
            return super.getTaskState(hostContainer);
    }

}
