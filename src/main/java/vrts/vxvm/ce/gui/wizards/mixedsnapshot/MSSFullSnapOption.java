/*
 * Builds the wizard page where the target of a full snapshot is chosen. buildUI picks one of two
 * layouts by whether the shared MSSDataHolder names a source volume. For a volume set source it
 * shows a list of compatible snapshot volume sets and a synchronise check box. For a volume it
 * shows radio buttons to create a new volume or use an existing compatible one, a volume list
 * enabled only for the second choice, and the same check box. actionPerformed keeps the list
 * enabled in step with the radio buttons, and setVolValues restores choices already held in the
 * holder. commit writes the choices back into the holder and checks region sizes before it accepts
 * an existing volume.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This class is used to select the target volume for full snapshot.
 * The creation of new volume or the existing volume can be selected on this panel.
 */

public class MSSFullSnapOption extends DefaultWizardPage implements ActionListener
{
    public static final String PAGE_ID = "MSSFullSnapOption";

    private String page_title;
    private String title;
    private String desc;
    /**
     * Holder shared across the wizard pages and read from the wizard data map in init. The page's
     * starting state and commit's results are both kept here.
     */
    private MSSDataHolder mdh;
    private IData envData;
    private JPanel m_mainPanel;
    private VLabel lblVolumes;
    private VLabel lblUseVolume;
    private VoRadioButton rbCreateVolume;
    private VoRadioButton rbUseVolume;
    /**
     * Holds VmVolumeSet items when the source is a volume set and VmVolume items when it is a
     * volume. commit casts the selection by the same volume test.
     */
    private VoComboBox cmbVolumes;
    private VoCheckBox chkSync;
    private VInfoArea bottomPanel;
    /**
     * Cached in init from the holder. Null selects the volume set layout in buildUI and the volume
     * set branch in commit.
     */
    private VmVolume volume;
    private VmVolumeSet volSet;

    /** Create content pane.
     */

    private final void buildUI() {

        VContentPanel contentPanel = new VContentPanel();

        // With no source volume, volSet must be non-null here. This branch never creates
        // lblVolumes or the radio buttons, so actionPerformed and setVolValues serve only the
        // volume layout.
        if (volume == null) {

            cmbVolumes = new VoComboBox(10);
            Vector vSnapVsets = volSet.getCompatSnapVsets();
            // Clears the list and then fills it with the compatible volume sets in their vector
            // order.
            cmbVolumes.removeAllItems();

            for (int i = 0; i < vSnapVsets.size(); i++) {
                cmbVolumes.addItem (vSnapVsets.elementAt(i));
            }

           lblUseVolume = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUME_SETS"));
            lblUseVolume.setLabelFor(cmbVolumes);

            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_VOLUME_SETS"), lblUseVolume);

            lblUseVolume.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUME_SETS"));

            chkSync = new VoCheckBox(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));
            // Defaults to synchronising. This branch does not call setVolValues, so an earlier
            // sync choice in the holder is not restored here.
            chkSync.setSelected(true);

            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_SYNC"), chkSync);

            chkSync.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));

            VContentPanel vs = new VContentPanel();

            vs.add(lblUseVolume, new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(0, 10, 8, 0), 0, 0));
            vs.add(cmbVolumes, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(0, 10, 8, 0), 0, 0));

	    contentPanel.add( vs, new GridBagConstraints(
						0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(0,0,20,0) ,0,0) );

	    contentPanel.add(chkSync,new GridBagConstraints(
						0, 3, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(0,10,0,0) ,0,0) );
        }

         ////////////////////////////////////////////
        /////////////  Volume case /////////////////
       /////////////////////////////////////////////
      else {

        // Only the two radio buttons register this page as listener, so actionPerformed reacts
        // only to them.
        rbCreateVolume = new VoRadioButton (VxVmCommon.resource.getText(
                                                "ISWSelectFullSnapOptionsPage2_CREATE_VOLUME_RADIO"));
         rbCreateVolume.addActionListener(this);
         rbCreateVolume.setSelected(true);
         MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic(
                                "ISWSelectFullSnapOptionsPage2_CREATE_VOLUME_RADIO"),rbCreateVolume);
        rbUseVolume = new VoRadioButton(VxVmCommon.resource.getText(
                                "ISWSelectFullSnapOptionsPage2_USE_VOLUME_RADIO"));
        rbUseVolume.addActionListener(this);

        MnemonicUtil.setMnemonicToControl(
        VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_USE_VOLUME_RADIO"),rbUseVolume);

        // The group lets at most one of create or use be selected at a time, and create starts
        // selected.
        ButtonGroup bgroup = new ButtonGroup();
        bgroup.add(rbCreateVolume);
        bgroup.add(rbUseVolume);
        Vector compatSnapVols = volume.getCompatSnapVols();
        cmbVolumes = new VoComboBox(compatSnapVols, 1);

        // With no compatible volumes the use option is disabled, so only creating a new volume can
        // be chosen, and an info message is added below.
        if (compatSnapVols.size() == 0) {
            rbUseVolume.setEnabled(false);
        }

        lblVolumes = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));
        lblVolumes.setLabelFor(cmbVolumes);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_VOLUMES"), lblVolumes);
        lblVolumes.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));

        lblUseVolume = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));
        lblUseVolume.setLabelFor(cmbVolumes);
        MnemonicUtil.setMnemonicToControl(
                            VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_VOLUMES"), lblUseVolume);

        lblUseVolume.getAccessibleContext().setAccessibleDescription(
                                        VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));

        // Both start disabled because creating a new volume is the default choice.
        lblVolumes.setEnabled(false);
        cmbVolumes.setEnabled(false);

        chkSync = new VoCheckBox(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));
        chkSync.setSelected(true);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_SYNC"),
                                        chkSync);
        chkSync.getAccessibleContext().setAccessibleDescription(
                                        VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));

         VContentPanel vs = new VContentPanel();
         vs.add(lblVolumes,
            new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                new Insets(0, 10, 8, 0), 0, 0));

        vs.add(cmbVolumes,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

         VContentPanel mainPanel = new VContentPanel();

         mainPanel.add(rbCreateVolume, new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                                new Insets(0, 10, 8, 0), 0, 0));

          mainPanel.add(rbUseVolume, new GridBagConstraints(
            0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(0, 10, 0, 0), 0, 0));

          // The 28-pixel left inset places the list under the use radio button.
          mainPanel.add(vs, new GridBagConstraints(
                                        0,2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                            GridBagConstraints.NONE,new Insets(0,28,20,0),0,0));

          mainPanel.add(chkSync, new GridBagConstraints(
                                        0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                                GridBagConstraints.NONE, new Insets(0,10,0,0),0,0));

          contentPanel.add(mainPanel, new GridBagConstraints(
                                        0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE,new Insets(30, 10, 8, 0), 0, 0));

          if (!rbUseVolume.isEnabled()) {
              bottomPanel = new VInfoArea("");
              bottomPanel.hideSeparator();
              bottomPanel.setInfoMessage(
                  VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_NO_VOLS"));

              // Weights of 10 let this info area take the spare space; it is anchored at the
              // bottom and stretched across.
              contentPanel.add( bottomPanel,
                  new GridBagConstraints(
                                        0, 1, 1, 1, 10.0, 10.0, GridBagConstraints.SOUTH,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets(0, 0, 0, 0), 0,0));
                }

                // Runs after every widget exists and overrides the defaults with any earlier
                // choice kept in the holder.
                setVolValues();
           }
           m_mainPanel.add(contentPanel);
     }

    public int commit(String navigationButton){

        // The sync flag is stored before any check, so it is recorded even when commit returns -1.
        mdh.setSyncing(chkSync.isSelected());

        if (volume != null) {
            if (rbUseVolume.isSelected()) {
                VmVolume vSnapVol = (VmVolume) cmbVolumes.getSelectedItem();
                if ( vSnapVol != null) {
                    // The first size comes from the source side: the volume's own DCO region size
                    // when the holder's DRL flag is set, otherwise the holder's region size. The
                    // second comes from the selected target volume.
                    long snapRegSize = -1;
                    long sourceRegSize = -1;

                    if (mdh.isDrl()) {
                        snapRegSize = volume.getDCORegionSize();
                    } else {
                        snapRegSize = mdh.getRegionSize();
                    }

                    sourceRegSize = vSnapVol.getDCORegionSize();

                    // The sizes must match before the existing volume is used. For example, 64
                    // against 128 shows a warning and returns -1, and the holder's snapshot volume
                    // and create flag stay unchanged.
                    if (snapRegSize != sourceRegSize) {
                        VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_INCOMPATIBLE_REGIONSIZE",1),
                                VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                        // Hides the wait cursor over the parent handle before returning -1.
                        WaitCursorUtility.hideWaitCursor(m_parentHandle);
                        return -1;
                    }
                    else {
                        mdh.setSnapVolume(vSnapVol);
                        mdh.setCreate(false);
                        return 1;
                    }
                }
                else {
                    // Reached when the use option is selected but the list has no selection.
                    VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_VOLUMES_AVAILABLE",1),
                             VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                    WaitCursorUtility.hideWaitCursor(m_parentHandle);
                    return -1;
                }
            }

            // Reached when create is selected. Any earlier target volume is cleared so the holder
            // does not keep it alongside the create flag.
            mdh.setSnapVolume(null);
            mdh.setCreate(true);
            return 0;
        }

        else {
            // No region size comparison is made here. The list's contents come from
            // getCompatSnapVsets in buildUI or from updateVSets.
            VmVolumeSet vSet = (VmVolumeSet) cmbVolumes.getSelectedItem();
            mdh.setUseVolumeSet(vSet);
            return 1;

        }
    }

    public void actionPerformed(ActionEvent ae) {
        // Selecting create disables the list and its label; selecting use enables them.
        if (ae.getSource().equals(rbCreateVolume)) {
            lblVolumes.setEnabled(false);
            cmbVolumes.setEnabled(false);
        }

        if (ae.getSource().equals(rbUseVolume)) {
            lblVolumes.setEnabled(true);
            cmbVolumes.setEnabled(true);
        }
    }

    public void init(List configData, List data, HashMap wizardData,
                                CommonEnvironment envData) {

        desc = VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_DESCRIPTION");
        page_title = VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_TITLE");
        title = VxVmCommon.resource.getText("MSS_TITLE");
        VxVmCommon.vup.get(PAGE_ID);
        // Each init call builds a fresh panel, so the widgets are recreated from the holder's
        // current state.
        mdh = (MSSDataHolder) wizardData.get("MSSDataHolder");
        volume = mdh.getVolume();
        volSet = mdh.getVolumeSet();
        m_mainPanel = new VContentPanel();
        buildUI();
    }

    private final void setVolValues() {
        // A true create flag selects the create radio button. Otherwise the holder's snapshot
        // volume is selected in the list, and the list is enabled as if use had been clicked.
        if (mdh.isCreate()) {
            rbCreateVolume.setSelected(true);
        }
        else {
            cmbVolumes.setSelectedItem(mdh.getSnapVolume());
            rbUseVolume.setSelected(true);
            lblVolumes.setEnabled(true);
            cmbVolumes.setEnabled(true);
        }
        chkSync.setSelected(mdh.isSyncing());
    }

    public Icon getWatermark() {
        return VxVmImages.INSTANT_SNAP_WATERMARK;
    }

    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
    }

    public Icon getBannerImage() {
        return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
    }

    public JPanel getUIPanel() {
        return m_mainPanel;
    }

    public String getDescription() {
        return desc;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    public String getTitle() {
        return title;
    }

    public String getPageTitle() {
        return page_title;
    }

    public Dimension getPreferredSize() {
        return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
    }

    /**
     * Previous, Next, Cancel and Help return 1; any other name, such as "FinishButton", falls
     * through to 4.
     */
    public long getButtonStatus(String btnName) {

        if (btnName.equals("PreviousButton")) {
            return 1L;
        }
        else if (btnName.equals("NextButton")) {
            return 1L;
        }
        else if (btnName.equals("CancelButton")) {
            return 1L;
        }
        else if (btnName.equals("HelpButton")) {
            return 1L;
        }
        return 4;
    }

    /**
     *  This method updates the vsets combo box with the vsets that are compatible
        with the selected region size.
     */

    public void updateVSets() {
        Vector vSnapVsets;

        // Works only in the volume set layout, where volSet is non-null. Clearing the list drops
        // the previous selection before the sets that match the holder's current region size are
        // added.
        vSnapVsets = volSet.getCompatSnapVsets(mdh.getRegionSize());

        cmbVolumes.removeAllItems();
        for (int i = 0; i < vSnapVsets.size(); i++) {
            cmbVolumes.addItem(vSnapVsets.elementAt(i));
        }
    }

    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);
        return null;
    }

    /**
     * Called from the constructor; init fills in the remaining fields.
     */
    private final void initFields(){
        page_title = null;
        title = null;
        desc = null;
        mdh = null;
        envData = null;
    }

    /** Creates new MSSFullSnapOption  */
    public MSSFullSnapOption(){
        initFields();
    }
}
