/*
 * Runs the assistant task that creates a checkpoint of a mounted VxFS file system.
 * isProceedingToSelectionDialog caches the result of getMountedVxFileSystems in m_mountedFSObjects
 * and stops with a localized message when it is null or empty. showSelectionDialog presents that
 * cached Vector, so it depends on the check having run first. executeAction gives the chosen file
 * system to CreateCheckPointAction, and getTaskState disables the task when checkpoints are not
 * installed.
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
import vrts.vxfs.ce.gui.actions.CreateCheckPointAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * The CreateChkptTaskExecutor
 */

public class CreateChkptTaskExecutor extends VDialogBasedTaskExecutor {
    /**
     * Mounted VxFS file systems found by the proceed check and offered in the dialog; null before
     * the check.
     */
    private Vector m_mountedFSObjects = null;

    /**
     * Source of every localized string shown by this task, shared through FSCommon.
     */
    private VLocalizedResource m_resource;

    /**
     * Constructor for CreateChkptTaskExecutor
     */

    public CreateChkptTaskExecutor() {
        super();
        m_resource = FSCommon.resource;
    }

    /**
     * Collects the mounted VxFS file systems and tells whether to proceed
     * 
     **/

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo pi = new ProceedInfo();
        // The host is taken from the "host_container" entry of the executor data.
        m_mountedFSObjects = VxFileSystemObjectFactory
                .getMountedVxFileSystems((IContainer) getTaskExecutorData()
                        .get("host_container"));

        // A null or an empty result both refuse to proceed and attach a message, so the dialog
        // never opens with an empty list.
        if (null == m_mountedFSObjects || 0 == m_mountedFSObjects.size()) {

            // no mounted fs left
            boolean toProceed = false;
            String toBeShown = m_resource.getString("TAFS_NO_MNT_VXFS_MSG");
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
                        .getString("TAFS_CREATE_CHKPT_TASK_TITLE"));
        String info = m_resource.getString("TAFS_CREATE_CHKPT_TASK_INFO");
        // The stored parent window must be a VBaseFrame for the cast to hold; the dialog lists the
        // cached mounted file systems.
        this.m_selectionDialog = new FileSystemObjectSelectionDialog(
                (VBaseFrame) parentWindow, title, info, this,
                m_mountedFSObjects);
        ((VObjectSelectionDialog) this.m_selectionDialog).setVisible(true);
        // Always returns 0 after the dialog is shown.
        return 0;
    }

    /**
     * Executes the actual action that will be performed
     * 
     * @return int
     */

    public int executeAction() {
        // The selection must be a VxFileSystem, which the dialog's content ensures.
        CreateCheckPointAction action = new CreateCheckPointAction(
                (VxFileSystem) this.getSelectedObject());

        // The checkpoint action runs immediately on a synthetic event whose command string names
        // this executor.
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST,
                "CreateCheckPointAction_from_CreateChkptTaskExecutor"));
        return 0;
    }

    public int getTaskState(IContainer hostContainer) {
        // A missing checkpoint license forces 2 without asking the base class; when it is present
        // the inherited state is returned.
        LicenseManager lMgr = LicenseManager.getInstance(hostContainer);

        // 2 disables the task
        if (!lMgr.isCkptInstalled())
            return 2;
        else
            return super.getTaskState(hostContainer);
    }

}
