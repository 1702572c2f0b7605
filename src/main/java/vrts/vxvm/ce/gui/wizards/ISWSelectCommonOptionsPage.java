/*
 * Collects the snapshot name and comment for the instant snapshot wizard, reading and writing both
 * through the wizard. update() refills the fields from wizard state at construction and each time
 * the page is shown. The name comes from an existing target volume or volume set if one was
 * chosen, or else from a name already entered, or else a default built from the source. With an
 * existing target the name field is disabled and not checked. Otherwise actOnNext checks the name
 * against the source's disk group before storing name and comment and calling setSpecification.
 * The wizard must hold a source volume or a source volume set.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Instant snapshot wizard page for the snapshot name and comment. When an existing volume or
 * volume set is the snapshot target, the name is that object's and cannot be edited.
 */
public class ISWSelectCommonOptionsPage extends DefaultWizardPage {

    public static final String PAGE_ID = "ISWSelectCommonOptionsPage";

    private InstantSnapshotWizard m_parentHandle;
    private VoTextField txtName;
    private VoTextField txtComment;
    /**
     * Kept as a field so update() can enable or disable it together with the name field.
     */
    private VLabel lblName;

    private final VContentPanel buildUI() {
        VContentPanel panel = new VContentPanel();

        lblName = new VLabel(VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_NAME"));
        txtName = new VoTextField(20);
        lblName.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_NAME"));
        lblName.setLabelFor(txtName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "ISWSelectCommonOptionsPage_NAME"), lblName);

        VLabel lblComment = new VLabel(VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_COMMENT"));
        txtComment = new VoTextField(20);
        lblComment.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_COMMENT"));
        lblComment.setLabelFor(txtComment);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "ISWSelectCommonOptionsPage_COMMENT"), lblComment);

        panel.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        panel.add(txtName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
        panel.add(lblComment, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        panel.add(txtComment, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
        return panel;
    }

    /**
     * True when a previous page picked an existing volume or volume set as the snapshot target.
     */
    private final boolean usesExistingTarget() {
        return m_parentHandle.getUseVolume() != null || m_parentHandle.getUseVolumeSet() != null;
    }

    /**
     * Refills the name from the wizard: an existing target's name (not editable), the name
     * already chosen, or a default made from the source object's name.
     */
    public void update() {
        // Order of choice: existing target volume, existing target volume set, name already
        // stored, then the default; for a source volume "vol01" with no stored name, the text is
        // the MSS_SNAP_VOL resource text followed by "vol01".
        if (m_parentHandle.getUseVolume() != null) {
            txtName.setText(m_parentHandle.getUseVolume().getName());
        } else if (m_parentHandle.getUseVolumeSet() != null) {
            txtName.setText(m_parentHandle.getUseVolumeSet().getName());
        } else if (m_parentHandle.getName() != null) {
            txtName.setText(m_parentHandle.getName());
        } else if (m_parentHandle.getVolume() != null) {
            txtName.setText(VxVmCommon.resource.getText("MSS_SNAP_VOL") + m_parentHandle.getVolume().getName());
        } else {
            // Reached only when there is no source volume, so a source volume set is needed here.
            txtName.setText(VxVmCommon.resource.getText("MSS_SNAP_VOLSET") + m_parentHandle.getVolumeSet().getName());
        }
        boolean editable = !usesExistingTarget();
        txtName.setEnabled(editable);
        lblName.setEnabled(editable);
        // The comment field is only overwritten when the wizard holds a comment, so otherwise the
        // text already in the field stays.
        if (m_parentHandle.getComment() != null) {
            txtComment.setText(m_parentHandle.getComment());
        }
    }

    public boolean showing() {
        // Refreshes before showing so that choices made on earlier pages are reflected.
        update();
        return super.showing();
    }

    private final boolean validateInput() {
        // An existing target's name is fixed, so no checks apply.
        if (usesExistingTarget()) {
            return true;
        }
        String name = txtName.getText().trim();
        // The name is checked within the disk group of the source volume, or of the source volume
        // set when there is no volume.
        VmDiskGroup dg = (m_parentHandle.getVolume() != null) ? m_parentHandle.getVolume().getDiskGroup()
                                                               : m_parentHandle.getVolumeSet().getDiskGroup();
        if (name.length() < 1) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(
                    "ISWSelectCommonOptionsPage_NOVOLNAME_MESSAGE_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return false;
        }
        if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), name, dg.getIData())) {
            return false;
        }
        // A name already used by a volume in that group is rejected, even if it passed
        // validateObjectName.
        if (VxVmCommon.volumeExists(dg.getIData(), name)) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(
                    "ISWSelectCommonOptionsPage_VOLEXISTS_MESSAGE_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return false;
        }
        return true;
    }

    public String actOnNext() {
        if (!validateInput()) {
            // Returns this page's key with a trailing space, the same string
            // ISWSelectFullSnapOptionsPage2 returns to reach this page.
            return PAGE_ID + " ";
        }
        // The name is stored trimmed but the comment as typed; setSpecification is then called
        // with both already set.
        m_parentHandle.setName(txtName.getText().trim());
        m_parentHandle.setComment(txtComment.getText());
        m_parentHandle.setSpecification();
        return super.actOnNext();
    }

    /** A space-optimized snapshot goes back to its options page (key with trailing space), else the default. */
    public String actOnPrevious() {
        return m_parentHandle.getSpaceOptimized() ? "ISWSelectSOSnapOptionsPage " : super.actOnPrevious();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument(PAGE_ID);
    }

    public ISWSelectCommonOptionsPage(InstantSnapshotWizard parent, String prevPage, String nextPage) {
        super(parent, prevPage, nextPage);
        m_parentHandle = parent;
        setTitle(VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_TITLE"));
        setDescription(VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_DESCRIPTION"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        setUIPanel(buildUI());
        // Filled at construction as well, so the fields hold values before the first showing.
        update();
    }
}
