/*
 * Runs a confirmation-style assistant task that checks an unmounted file system.
 * isProceedingToSelectionDialog reads the unmounted file systems from the object factory and drops
 * those whose type cannot be checked. It stores the rest in m_unmountedFSObjects, which
 * showSelectionDialog later lists, so the check must run first. executeAction runs CheckFSAction
 * on the file system chosen in the dialog. There is no license gate, because getTaskState is
 * inherited unchanged.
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
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * The CheckFileSystemTaskExecutor
 */

public class CheckFileSystemTaskExecutor extends
        VConfirmationBasedTaskExecutor {
    /**
     * Checkable unmounted file systems, filled by the proceed check and shown by the dialog; null
     * before the check.
     */
    private Vector m_unmountedFSObjects = null;

    /**
     * Localized strings for the dialog and the refusal message, shared through FSCommon.
     */
    private VLocalizedResource m_resource;

    /**
     * Constructor for CheckFileSystemTaskExecutor
     */

    public CheckFileSystemTaskExecutor() {
        super();
        m_resource = FSCommon.resource;
    }

    /**
     * isProceeding flag
     * 
     * @return ProceedInfo telling whether we are proceeding
     */

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo pi = new ProceedInfo();

        // Factory results are filtered before caching, so the dialog never offers a file system
        // whose type cannot be checked.
        m_unmountedFSObjects = getUnMountedFSCheckFSEnabled(VxFileSystemObjectFactory
                .getUnMountedFileSystems((IContainer) getTaskExecutorData()
                        .get("host_container")));

        // Proceeding is refused when no checkable unmounted file system remains, including the
        // case where all of them were filtered out.
        if (null == m_unmountedFSObjects || 0 == m_unmountedFSObjects.size()) {

            // no unmounted fs left
            boolean toProceed = false;
            String toBeShown = m_resource.getString("TAFS_NO_MNT_FS_MSG");
            pi.setIsProceedingFlag(toProceed);
            pi.setMessageToBeShown(toBeShown);
        } else {
            boolean toProceed = true;
            pi.setIsProceedingFlag(toProceed);
        }

        return pi;
    }

    /**
     * Removes all the VxFileSystem objects whose type cannot be checked from
     * list
     * 
     * @param list
     *            a Vector of VxFileSystem objects
     * @return a Vector of VxFileSystem objects with fsck enabled
     */

    private Vector getUnMountedFSCheckFSEnabled(Vector list) {
        // The filter returns a fresh Vector and never modifies the list it is given.
        Vector newList = new Vector();

        // The list must be non-null, since size() is called on it, and every element must be a
        // VxFileSystem.
        for (int i = 0, N = list.size(); i < N; i++) {
            VxFileSystem fsObj = (VxFileSystem) list.elementAt(i);

            // Each file system's type object decides eligibility; with three unmounted file
            // systems of which one type reports getCan_checkfs() false, two are returned.
            if (fsObj.getFileSystemTypeObject().getCan_checkfs())
                newList.add(fsObj);

        }
        return newList;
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

        String title = VTaskAssistantUtility.getFormattedTaskTitle(m_resource
                .getString("TAFS_CHECK_FS_TASK_TITLE"));
        String info = m_resource.getString("TAFS_CHECK_FS_TASK_INFO");

        // The "parentWindow" value must be a VBaseFrame for this cast; the dialog shows only the
        // filtered list.
        this.m_selectionDialog = new FileSystemObjectSelectionDialog(
                (VBaseFrame) parentWindow, title, info, this,
                m_unmountedFSObjects);
        ((VObjectSelectionDialog) this.m_selectionDialog).setVisible(true);

        // The return is 0 regardless of the dialog result.
        return 0;
    }

    /**
     * Executes the actual action that will be performed
     * 
     * @return int
     */

    public int executeAction() {
        // The selection is read directly from the dialog and must be a VxFileSystem.
        CheckFSAction action = new CheckFSAction(
                (VxFileSystem) this.m_selectionDialog.getSelectedObject());

        // The check starts immediately through a synthetic event whose command string identifies
        // this executor as the caller.
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST,
                "CheckFSAction_from_CheckFileSystemTaskExecutor"));
        return 0;
    }

}
