/*
 * Lets the user name a new snapshot volume and set its layout, mirrors, columns, stripe size and
 * logging through a VmCreateVolumeDialogPanel inside the instant snapshot wizard. buildUI creates
 * that panel once, prefilled from the source volume, and actOnNext has to run after it because it
 * reads every value from the panel. actOnNext checks the values in a fixed order. The first
 * failure shows a message and returns this page's own ID so the wizard stays put. Only when all
 * checks pass are the values copied into the parent wizard and m_nextPage returned.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * WizardPage for specifying the layout type of the new volume that
 * will be created.
 */
public class ISWSelectVolumeLayout extends DefaultWizardPage {

    public static final String PAGE_ID = "ISWSelectVolumeLayout";
    /**
     * Parent wizard; it supplies the disk list and action for the panel and the auto-select flag
     * for back navigation, and it receives the validated settings.
     */
    InstantSnapshotWizard m_parentHandle;

    /**
     * Source volume of the snapshot; its name seeds the default volume name and its disk group
     * becomes diskGroup.
     */
    VmVolume volume;
    VmDiskGroup diskGroup;
    /**
     * Last list passed to setDisks; buildUI takes its disks from the parent wizard instead of from
     * this field.
     */
    Vector selDisks;


    /**
     * Null until buildUI runs; setDisks skips it while it is null, and actOnNext dereferences it.
     */
    public VmCreateVolumeDialogPanel cvp1;
    VPanel uiPane;

    /**
     * Returns the cached panel on later calls, so edits made in the panel survive moving back and
     * forth through the wizard.
     */
    public VPanel buildUI() {
        if (uiPane != null) {
            return uiPane;
        }
        uiPane = new VPanel(new BorderLayout());
        Vector vec = m_parentHandle.getDisks();
        cvp1 = new VmCreateVolumeDialogPanel(diskGroup.getIData(), vec,
                                             m_parentHandle.getAction(), true);
        // For a source volume named data01 the proposed name is SNAP-data01.
        cvp1.setVolumeName("SNAP-" + volume.getName());

        cvp1.setDiskGroup(diskGroup);

        uiPane.add(cvp1, BorderLayout.CENTER);
        return uiPane;
    }

    /**
     * Goes back to the disk selection policy page when automatic selection is on, otherwise to the
     * manual storage assignment page.
     */
    public String actOnPrevious() {
        if (m_parentHandle.getAutoSelect())
            return "ISWSelectDiskSelectionPolicyPage";
        else
            return "AssignStoragePage";
    }

    /**
     * Every failing check returns PAGE_ID, which keeps the wizard on this page. The order matters,
     * because later checks rely on earlier ones having ruled out -1 values and an empty name.
     */
    public String actOnNext() {

        // Trimming means a name made only of spaces becomes empty and is caught by the length
        // check below.
        String volName = cvp1.getVolumeName().trim();
        JFrame f = (JFrame) Environment.getParentFrame();
        // check volname
        if (VxVmCommon.volumeExists(diskGroup.getIData(), volName) &&
            volName.length() > 0) {
            // The message text is the name followed by the resource text, passed as the argument
            // of the localized message.
            String errMsg = volName +
                            VxVmCommon.resource.getText(
                                    "InstantSnapshotWizard_VOLEXISTS_MESSAGE_ERROR");
            VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage(
                                    "InstantSnapshotWizard_VOLEXISTS_MESSAGE_ERROR", errMsg, 1),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"),
                                          2);
            return ISWSelectVolumeLayout.PAGE_ID;
        }

        // An empty name never reaches the existence test above, which requires a length above
        // zero, so it is reported here instead.
        if (volName.length() < 1) {
            VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage(
                                            "InstantSnapshotWizard_NOVOLNAME_MESSAGE_ERROR", 1),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"),
                                          2);
            return ISWSelectVolumeLayout.PAGE_ID;
        }



        // Validation runs on the trimmed name, and the same trimmed name is stored below.
        String trimmedObjName = volName.trim();
        // Checked against the disk group's data; when this returns false the method stays on this
        // page without showing a message of its own.
        boolean valid = VxVmCommon.validateObjectName(VxVmCommon.resource.getText(
                                                              "VxGuiUtil_VOLUME"), trimmedObjName, diskGroup.getIData());
        if (!valid) {
            return ISWSelectVolumeLayout.PAGE_ID;
        }

        // check for -1
        if (cvp1.getStripedSize() == -1) {
            VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage(
                                            "InstantSnapshotWizard_INVALID_STRIPE_ERROR", 1),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"),
                                          2);
            return ISWSelectVolumeLayout.PAGE_ID;
        }

        // Like the stripe size, mirrors and columns use -1 as an invalid marker. Rejecting it here
        // keeps it out of the comparisons and the mirrors-times-columns product further down.
        if (cvp1.getNumberMirrors() == -1) {
            VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage(
                                            "InstantSnapshotWizard_INVALID_MIRROR_ERROR", 1),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"),
                                          2);
            return ISWSelectVolumeLayout.PAGE_ID;
        }

        if (cvp1.getNumberColumns() == -1) {
            VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage(
                                            "InstantSnapshotWizard_INVALID_COLUMN_ERROR", 1),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"),
                                          2);
            return ISWSelectVolumeLayout.PAGE_ID;
        }

        // Only layout codes 1 and 2 get the column and stripe size checks; other layouts go
        // straight to the mirror checks.
        int voll = cvp1.getVolumeLayout();
        if (voll == 2 ||
            voll == 1) {

            int ncolumn = cvp1.getNumberColumns();
            // Layout 2 needs at least 2 columns and layout 1 at least 3. For example, layout 1
            // with 2 columns fails the second test and shows the RAID5 column message.
            if (ncolumn < 2 &&
                voll == 2) {
                VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage(
                                                "InstantSnapshotWizard_NCOLUMN_MESSAGE_ERROR", 1),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"),
                                              2);
                return ISWSelectVolumeLayout.PAGE_ID;
            }
            else if (ncolumn < 3 &&
                     voll == 1) {
                VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage(
                                            "InstantSnapshotWizard_RAID5_NCOLUMN_MESSAGE_ERROR", 1),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"),
                                              2);
                return ISWSelectVolumeLayout.PAGE_ID;
            }

            // The -1 case was rejected earlier, so this mainly catches a stripe unit size of 0.
            if (cvp1.getStripedSize() < 1) {


                VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage(
                                                "InstantSnapshotWizard_SUS_MESSAGE_ERROR", 1),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"),
                                              2);
                return ISWSelectVolumeLayout.PAGE_ID;
            }

            // Compared with the number of disks in the whole disk group, not the disks selected
            // for the volume. With 4 columns in a group of 3 disks, the message is shown with 4.
            if (ncolumn > diskGroup.getDisks().size()) {
                String nc = Integer.toString(ncolumn);
                Object[] msgArgs = {
                        nc
                };
                String xlatMsg = MessageFormat.format(VxVmCommon.resource.getText(
                                                              "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"), msgArgs);
                VOptionPane.showMessageDialog(this,
                                              VxVmCommon.resource.getUMIMessage(
                                                      "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", xlatMsg, 1),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"),
                                              2);
                return ISWSelectVolumeLayout.PAGE_ID;
            }
            else if (cvp1.getMirrored() &&
                     cvp1.getNumberMirrors() * ncolumn
                     > diskGroup.getDisks().size()) {
                // Reached only when the columns alone fit. With 2 mirrors and 3 columns, the
                // product 6 exceeds a 5-disk group and becomes the number in the message.
                String nc = Integer.toString(cvp1.getNumberMirrors() * ncolumn);
                Object[] msgArgs = {
                        nc
                };
                String xlatMsg = MessageFormat.format(VxVmCommon.resource.getText(
                                                              "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"), msgArgs);
                VOptionPane.showMessageDialog(this,
                                              VxVmCommon.resource.getUMIMessage(
                                                      "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", xlatMsg, 1),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"),
                                              2);
                return ISWSelectVolumeLayout.PAGE_ID;
            }
        }

        // These mirror checks run for every layout, including those that skipped the column
        // checks.
        if (cvp1.getMirrored()) {
            if (cvp1.getNumberMirrors() > diskGroup.getDisks().size()) {
                // number of mirrors is not valid
                String nc = Integer.toString(cvp1.getNumberMirrors());
                Object[] msgArgs = {
                        nc
                };
                String xlatMsg = MessageFormat.format(VxVmCommon.resource.getText(
                                                              "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"), msgArgs);
                VOptionPane.showMessageDialog(this, VxVmCommon.resource.
                        getUMIMessage(
                                "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", xlatMsg, 1), VxVmCommon.resource.getText(
                        "PRODUCT_NAME"), 2);
                return ISWSelectVolumeLayout.PAGE_ID;
            }
            else if (cvp1.getNumberMirrors() < 2 &&
                     voll != 2 &&
                     voll != 3) {
                // Fewer than 2 mirrors is rejected unless the layout code is 2 or 3.
                VOptionPane.showMessageDialog(this,
                                              VxVmCommon.resource.getUMIMessage(
                                                      "InstantSnapshotWizard_NMIRROR_MESSAGE_ERROR", 1),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"),
                                              2);
                return ISWSelectVolumeLayout.PAGE_ID;
            }
        }


        // Reached only after every check above passed. Values other than the name are read again
        // from the panel rather than taken from the locals used in the checks.
        m_parentHandle.setVolumeLayout(cvp1.getVolumeLayout());
        m_parentHandle.setVolumeComment(cvp1.getVolumeComment());
        m_parentHandle.setName(trimmedObjName);
        m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
        m_parentHandle.setLog(cvp1.getLoggingEnabled());
        m_parentHandle.setNoLayeredVolumes(cvp1.getNoLayeredVolumes());
        m_parentHandle.setMirrored(cvp1.getMirrored());
        m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
        m_parentHandle.setNumberColumns(cvp1.getNumberColumns());
        m_parentHandle.setStripeUnitSize(cvp1.getStripedSize());
        // m_nextPage is not declared in this class, so it comes from the wizard page base class.
        return m_nextPage;
    }

    /**
     * Method to set the list of disks selected for the new volume and
     * pass it on to the volume panel if that has been built.
     *
     * @param vSelectedDisks list of Disk objects.
     */
    public void setDisks(Vector vSelectedDisks) {
        selDisks = vSelectedDisks;
        // When called before buildUI, the list is only kept in selDisks.
        if (cvp1 != null)
            cvp1.setSelectedDisk(selDisks);
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("ISWNewVolumeSelectAttributesScreen");
    }

    /**
     * The Japanese locale gets a larger page, 880 by 520 instead of 600 by 450.
     */
    public Dimension getPreferredSize() {

        if (I18NUtil.isJapaneseLocale()) {
            return new Dimension(880, 520);
        }
        else {
            return new Dimension(600, 450);
        }
    }


    /**
     * vol must be non-null, since its disk group is read at once; the UI is not built here but on
     * the first buildUI call.
     */
    public ISWSelectVolumeLayout(InstantSnapshotWizard parentHandle,
                                 String name,
                                 String title,
                                 VmVolume vol) {
        super(parentHandle, name, title);

        volume = vol;
        diskGroup = volume.getDiskGroup();

        m_parentHandle = parentHandle;
        setTitle(VxVmCommon.resource.getText(
                "ISWSelectVolumeLayout_TITLE"));
        setDescription(VxVmCommon.resource.getText(
                "ISWSelectVolumeLayout_DESCRIPTION"));

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);

        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);

    }
}
