package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.salloc.volume.SnapShotObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Wizard page for the snapshot volume name and comment. It works on either the volume or the
 * volume set held in MSSDataHolder.
 */
public class MSSCommonSnapOption extends DefaultWizardPage {

    public static final String PAGE_ID = "MSSCommonSnapOption";
    private String page_title;
    private String title;
    private String desc;
    private MSSDataHolder mdh;
    private IData envData;
    private JPanel m_mainPanel;
    private VoTextField txtName;
    private VoTextField txtComment;
    private VLabel lblName;
    private VmVolume volume;
    private VmVolumeSet volSet;

    /**
     * Builds a two-row form for name and comment. The default name is a resource prefix followed
     * by the source volume's name; setValues then overwrites it with any name already stored in
     * the holder.
     */
    private final void buildUI() {
        VContentPanel MSSCommonSnapOptionPanel = new VContentPanel();

        lblName = new VLabel(VxVmCommon.resource.getText(
                "ISWSelectCommonOptionsPage_NAME"));
        txtName = new VoTextField(20);

        // Exactly one source is expected. With volume null, volSet must be set or getName throws
        // NullPointerException.
        if (volume != null) {
            txtName.setText(VxVmCommon.resource.getText("MSS_SNAP_VOL")
                    + volume.getName());
        } else {
            txtName.setText(VxVmCommon.resource.getText("MSS_SNAP_VOLSET")
                    + volSet.getName());
        }

        lblName.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_NAME"));

        // Links the label to the field so the label's mnemonic moves focus to the text field.
        lblName.setLabelFor(txtName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "ISWSelectCommonOptionsPage_NAME"), lblName);

        VLabel lblComment = new VLabel(VxVmCommon.resource.getText(
                "ISWSelectCommonOptionsPage_COMMENT"));
        txtComment = new VoTextField(20);

        lblComment.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText(
                        "ISWSelectCommonOptionsPage_COMMENT"));

        lblComment.setLabelFor(txtComment);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "ISWSelectCommonOptionsPage_COMMENT"), lblComment);

        // Labels go in column 0 with no fill and fields in column 1 with horizontal fill. The
        // 8-pixel bottom inset spaces the two rows.
        MSSCommonSnapOptionPanel.add(lblName, new GridBagConstraints(0, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        MSSCommonSnapOptionPanel.add(txtName, new GridBagConstraints(1, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
        MSSCommonSnapOptionPanel.add(lblComment, new GridBagConstraints(0, 1,
                1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        MSSCommonSnapOptionPanel.add(txtComment, new GridBagConstraints(1, 1,
                1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));

        m_mainPanel.add(MSSCommonSnapOptionPanel);
    }

    /**
     * Checks the snapshot volume name when no snapshot volume
     * has been chosen yet.
     */

    private final boolean validateInput() {
        // Checks run on the trimmed text, which commit also stores.
        String volumeName = txtName.getText().trim();
        VmDiskGroup diskgroup = null;

        // The disk group comes from whichever source is set; it scopes the name checks below.
        if (volume != null) {
            diskgroup = volume.getDiskGroup();
        } else {
            diskgroup = volSet.getDiskGroup();
        }
        if (mdh.getSnapVolume() == null) {

            // An empty or all-blank name shows an error dialog and fails.
            if (volumeName.length() < 1) {
                VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(
                        "ISWSelectCommonOptionsPage_NOVOLNAME_MESSAGE_ERROR", 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return false;
            } else if (!VxVmCommon.validateObjectName(
                    VxVmCommon.resource.getText("VxGuiUtil_VOLUME"),
                    volumeName, diskgroup.getIData())) {
                return false;
            }
            // A name that already belongs to a volume in the disk group is rejected.
            if (VxVmCommon.volumeExists(diskgroup.getIData(), volumeName)) {
                VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(
                        "ISWSelectCommonOptionsPage_VOLEXISTS_MESSAGE_ERROR", 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return false;
            }
        }
        return true;
    }

    @Override
    public int commit(String buttonPressed) {
        // Returns -1 on bad input and leaves the holder unchanged; returns 0 once the values are
        // stored.
        if (validateInput() == true) {
            // Only an allocator volume copies the name into the SnapShotObject, where snapshot
            // name and volume name receive the same text.
            if (volume != null && volume.isAllocatorVolume() == true) {
                SnapShotObject snapObj = mdh.getSnapShotObject();
                snapObj.setSnapShotName(txtName.getText().trim());
                snapObj.setVolumeName(txtName.getText().trim());
                snapObj.setVolumeDescription(txtComment.getText());

            }

            // Stored in every case so setValues can restore the name and comment on a revisit.
            mdh.setSnapVolName(txtName.getText().trim());
            mdh.setComment(txtComment.getText());
            return 0;
        }
        return -1;
    }

    /**
     *  This method get called before the page is loaded.  This is
     *  where all tasks related to initializing the page should be
     *  done.
     */
    @Override
    public void init(List pageIDs, List pagesData, HashMap errorMap,
            CommonEnvironment cEnv) {
        desc = VxVmCommon.resource.getText(
                "ISWSelectCommonOptionsPage_DESCRIPTION");
        page_title = VxVmCommon.resource.getText(
                "ISWSelectCommonOptionsPage_TITLE");
        title = VxVmCommon.resource.getText("MSS_TITLE");

        VxVmCommon.vup.get(PAGE_ID);

        mdh = (MSSDataHolder) errorMap.get("MSSDataHolder");

        // Both are read before buildUI, which uses them for the default name.
        volume = mdh.getVolume();
        volSet = mdh.getVolumeSet();

        m_mainPanel = new VContentPanel();
        buildUI(); // Builds the User Interface Panel  
        setValues(); // This should be called after every buildUI
    }

    /**
     *  This method sets the data to the user interface 
     */
    private final void setValues() {
        // Null means this page has not been committed yet, so the default name from buildUI stays.
        if (mdh.getSnapVolName() != null) {
            txtName.setText(mdh.getSnapVolName());
        }

        if (mdh.getComment() != null) {
            txtComment.setText(mdh.getComment());
        }
    }

    /**
     * This method sets the page image used on the right side
     * of the wizard panel.
     */
    @Override
    public Icon getWatermark() {
        return VxVmImages.INSTANT_SNAP_WATERMARK;
    }

    /**
     * This method sets an image on the upper right side
     * of the watermark in the wizard panel.
     */
    @Override
    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
    }

    /**
     * This method sets the banner icon used on the top right
     * side of the wizard panel.
     */
    @Override
    public Icon getBannerImage() {

        return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
    }

    /**
     * This method sets the Jpanel to be displayed by the wizard panel.
     */
    @Override
    public JPanel getUIPanel() {

        return m_mainPanel;
    }

    /**
     * This method sets the page description to be displayed at the
     * top of the wizard panel.
     */
    @Override
    public String getDescription() {

        return desc;
    }

    /**
     * This method sets the unique page id.
     */
    @Override
    public String getPageID() {

        return PAGE_ID;
    }

    /**
     * This method sets the title of the wizard.  This is the text
     * that is displayed on the title bar.
     */
    @Override
    public String getTitle() {

        return title;
    }

    /**
     * This method sets the page title to be displayed at the
     * top of the wizard panel
     */
    @Override
    public String getPageTitle() {

        return page_title;
    }

    /**
     * This method sets the preferred size of the UI Panel
     * within the wizard panel.
     */
    @Override
    public Dimension getPreferredSize() {

        return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
    }

    /**
     * This method is used to enable and disable the wizard buttons.
     * By default, these buttons are enabled.
     */
    @Override
    public long getButtonStatus(String buttonName) {

        if (buttonName.equals("NextButton")) {
            return 1L;
        }

        if (buttonName.equals("PreviousButton")) {
            return 1L;
        }

        if (buttonName.equals("CancelButton")) {
            return 1L;
        }

        if (buttonName.equals("HelpButton")) {
            return 1L;
        }

        return 4;
    }

    @Override
    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);

        return null;
    }

    /**
     * This method initializes the fields to a
     * predefined state.
     */
    private final void initFields() {
        page_title = null;
        title = null;
        desc = null;

        mdh = null;

        envData = null;

    }

    public MSSCommonSnapOption() {
        initFields();

    }
}
