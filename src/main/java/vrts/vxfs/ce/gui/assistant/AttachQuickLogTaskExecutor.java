/*
 * Runs a confirmation-style assistant task that attaches a quick log device volume.
 * isProceedingToSelectionDialog gets every volume access point without a file system from
 * FSCommonUtility.getAllVolumeAcPtsNoFs. It narrows them with getVolumeNoQLogAttached and caches
 * the rest in m_qlogVolAcPts. showSelectionDialog lists those access points, and executeAction
 * turns the chosen access point into its VmVolume through the object factory before running
 * QLogAttachAction. getTaskState disables the task when quick log is not installed.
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
import vrts.vxfs.ce.gui.actions.QLogAttachAction;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * The AttachQuickLogTaskExecutor
 */

public class AttachQuickLogTaskExecutor extends VConfirmationBasedTaskExecutor {
    /**
     * Filtered access points produced by the proceed check and read by the selection dialog; null
     * until the check runs.
     */
    private Vector m_qlogVolAcPts = null;

    /**
     * Shared localized resource from FSCommon for the titles and messages of this task.
     */
    private VLocalizedResource m_resource;

    /**
     * Constructor for AttachQuickLogTaskExecutor
     */

    public AttachQuickLogTaskExecutor() {
        super();
        m_resource = FSCommon.resource;
    }

    /**
     * isProceeding flag
     * 
     * @return ProceedInfo
     */

    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo pi = new ProceedInfo();
        IContainer container = (IContainer) getTaskExecutorData().get(
                "host_container");

        // The unfiltered list goes straight into the filter, which calls size() on it, so the
        // utility must return a non-null Vector.
        m_qlogVolAcPts = getVolumeNoQLogAttached(FSCommonUtility
                .getAllVolumeAcPtsNoFs((IContainer) getTaskExecutorData().get(
                        "host_container")));

        // The message is shown whenever no unattached quick log device volume remains after
        // filtering.
        if (null == m_qlogVolAcPts || m_qlogVolAcPts.size() <= 0) {

            // no unattached quick log volume left
            boolean toProceed = false;
            String toBeShown = m_resource
                    .getString("TAFS_NO_VOL_HAVING_QLOG_DEVICE_MSG");

            pi.setIsProceedingFlag(toProceed);
            pi.setMessageToBeShown(toBeShown);
        } else {
            boolean toProceed = true;
            pi.setIsProceedingFlag(toProceed);
        }

        return pi;

    }

    /**
     * Keeps only the quick log device volumes that are not attached yet
     */

    private Vector getVolumeNoQLogAttached(Vector allVolumes) {
        // Builds a new Vector and leaves the input list unchanged.
        Vector vAcPoints = new Vector();
        // Every element must be a VmVolumeAcPt, or the cast throws ClassCastException.
        for (int vIdx = 0, count = allVolumes.size(); vIdx < count; vIdx++) {
            VmVolumeAcPt vAcPt = (VmVolumeAcPt) allVolumes.get(vIdx);
            VmVolume vol = vAcPt.getVolume();
            // Keeps only volumes that are quick log devices and are not yet attached; for access
            // points to an unattached device, an attached device and an ordinary volume, only the
            // first is kept.
            if (!vol.isQLogDeviceAttached() && vol.isQLogDevice()) {
                vAcPoints.add(vAcPt);
            }
        }

        return vAcPoints;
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
                        .getString("TAFS_ATTACH_QLOG_TASK_TITLE"));

        String info = m_resource.getString("TAFS_ATTACH_QLOG_TASK_INFO");

        // Access points, not file systems, are listed here, so the volume-specific dialog is used;
        // the parent window must be a VBaseFrame for the cast to succeed.
        this.m_selectionDialog = new VolumeAcPtObjectSelectionDialog(
                (VBaseFrame) parentWindow, title, info, this,
                m_qlogVolAcPts);
        ((VObjectSelectionDialog) this.m_selectionDialog).setVisible(true);

        // Always 0, whether or not the user picks a volume.
        return 0;
    }

    /**
     * Executes the actual action that will be performed
     * 
     * @return int
     */

    public int executeAction() {
        // The selection is read from the dialog itself, cast to VmVolumeAcPt and turned by the
        // factory into the VmVolume that the action needs.
        QLogAttachAction action = new QLogAttachAction(
                VxFileSystemObjectFactory.getVmVolume((VmVolumeAcPt) this.m_selectionDialog.getSelectedObject()));

        // The action runs directly on a synthetic event whose command string names this executor.
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST,
                "QLogAttachAction_from_AttachQuickLogTaskExecutor"));
        return 0;
    }

    public int getTaskState(IContainer hostContainer) {

        // The quick log license alone decides whether 2 is forced; when it is installed the base
        // class state applies.
        LicenseManager lMgr = LicenseManager.getInstance(hostContainer);
        // 2 disables the task
        if (!lMgr.isQlogInstalled())
            return 2;
        else
            return super.getTaskState(hostContainer);
    }
}
