/*
 * Lets the user pick automatic or manual disk selection in the instant snapshot wizard. The radio
 * buttons start from the wizard's autoSelect flag, and actOnNext writes the choice back. actOnNext
 * then uses the prepare flag set at construction, and the choice, to pick one of four next pages,
 * creating or resetting that page's state on the wizard before returning its key.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;

import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Instant snapshot wizard page choosing automatic or manual disk selection, either for preparing
 * the source (prepare = true) or for the new snapshot volume.
 */
public class ISWSelectDiskSelectionPolicyPage extends DefaultWizardPage {

    public static final String PAGE_ID = "ISWSelectDiskSelectionPolicyPage";

    private InstantSnapshotWizard m_parentHandle;
    private VmDiskGroup diskgroup;
    private boolean prepare;

    private VoRadioButton rbAutoStorage;
    private VoRadioButton rbManualStorage;

    public VPanel buildUI() {
        VContentPanel UIPane = new VContentPanel();
        ButtonGroup group = new ButtonGroup();
        VContentPanel rbtnPan = new VContentPanel();

        rbAutoStorage = new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC"));
        group.add(rbAutoStorage);
        // Both radios share one button group and start from the wizard's flag, set to opposite
        // values, so exactly one is selected; the flag is only read here, when the UI is built.
        rbAutoStorage.setSelected(m_parentHandle.getAutoSelect());
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("SelectDiskSelectionPolicyPage_AUTOMATIC"), rbAutoStorage);
        rbAutoStorage.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC_DESCR"));
        // Each setConstraints call comes before the add it is paired with: automatic goes in row
        // 0, manual in row 1.
        rbtnPan.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        rbtnPan.add(rbAutoStorage);

        rbManualStorage = new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL"));
        group.add(rbManualStorage);
        rbManualStorage.setSelected(!m_parentHandle.getAutoSelect());
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("SelectDiskSelectionPolicyPage_MANUAL"), rbManualStorage);
        rbManualStorage.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL_DESCR"));
        rbtnPan.setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        rbtnPan.add(rbManualStorage);

        UIPane.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                              GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        UIPane.add(rbtnPan);
        return UIPane;
    }

    /**
     * Automatic selection skips the storage page: when preparing it clears the allocation and goes
     * to the prepare page, otherwise it resets the storage choice and goes to the layout page.
     * Manual selection rebuilds and shows the matching storage page.
     */
    public String actOnNext() {
        // The wait cursor stays on while the next page is created and is hidden just before the
        // key is returned.
        WaitCursorUtility.showWaitCursor(m_parentHandle);
        String ret_val;
        boolean auto = rbAutoStorage.isSelected();
        // Stored before branching, so the wizard's flag matches the choice on every path.
        m_parentHandle.setAutoSelect(auto);
        if (prepare) {
            if (auto) {
                // Automatic preparation clears any storage allocation chosen earlier, and the key
                // "ISWPreparePage " carries a trailing space.
                m_parentHandle.setAlloc(null);
                ret_val = "ISWPreparePage ";
            } else {
                m_parentHandle.createPrepAssignStoragePage();
                ret_val = "AssignStoragePage2";
            }
        } else {
            if (auto) {
                // Automatic selection for the snapshot volume drops any earlier storage choice and
                // rebuilds the layout page before going to it.
                m_parentHandle.resetStorageSelection();
                m_parentHandle.createVolumeLayoutPage();
                ret_val = "ISWSelectVolumeLayout";
            } else {
                m_parentHandle.createAssignStoragePage();
                ret_val = "AssignStoragePage";
            }
        }
        WaitCursorUtility.hideWaitCursor(m_parentHandle);
        return ret_val;
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("SelectDiskSelectionPolicyPage");
    }

    public ISWSelectDiskSelectionPolicyPage(InstantSnapshotWizard parentHandle, String prevPage,
                                            String nextPage, VmDiskGroup diskgroup, boolean prepare) {
        super(parentHandle, prevPage, nextPage);
        m_parentHandle = parentHandle;
        this.diskgroup = diskgroup;
        // Fixed for the life of the page; it decides which pair of next pages actOnNext can
        // return.
        this.prepare = prepare;
        setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_TITLE"));
        setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_DESCRIPTION"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        setUIPanel(buildUI());
    }
}
