/*
 * Presents a wizard page that shows the selected volume's name and lets the user pick Add or
 * Remove for its tags, with Remove disabled when the map from getVxfsTags is empty. init() loads
 * the volume, disk group, both tag maps and the title from the configuration. showing() copies
 * them into the shared session map, and buildUI() reads them back from that session to set up the
 * radio buttons. Each radio click records the choice as Is_Add in the session, and commit() reads
 * it back to return 1 for Add or 2 for Remove. showing() must therefore run before the panel is
 * built or a button is used.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Choice of action: 1. Add 2. Remove
 */
public class FSVolTagOptionPage extends DefaultWizardPage implements ActionListener {
    public static final String PAGE_ID = "FSVolTagOptionPage";

    /**
     * Session map shared with the other pages; assigned only in showing(), so buildUI(),
     * actionPerformed() and commit() all depend on showing() having run first.
     */
    private HashMap m_sessionData;

    private HashMap m_configData;

    /**
     * vol, dg, voltags and vxfstags are seeded from the configuration in init() and published to
     * the session in showing(); buildUI() later overwrites all but dg with the values it reads
     * back from the session.
     */
    private VmVolume vol;

    private VmDiskGroup dg;

    private HashMap voltags;

    private HashMap vxfstags;

    private String title;

    private VoRadioButton rbAdd;

    private VoRadioButton rbRemove;

    private ButtonGroup bgAction;

    /**
     * Current action, true meaning Add; reloaded from the session in buildUI() and commit(), and
     * set from the radio buttons in actionPerformed().
     */
    private boolean isAdd;

    public FSVolTagOptionPage() {
        initFields();
    }

    public void init(List nameList, List stateList,
            HashMap configData, CommonEnvironment commonEnv) {

        // init() receives no session map, so everything here comes from the configuration; the
        // session is only reachable once showing() stores it.
        m_configData = configData;
        title = FSVolTagWizardHandler.getWizardTitle(m_configData);
        vol = FSVolTagWizardHandler.getVolume(configData);
        dg = FSVolTagWizardHandler.getDiskgroup(configData);
        voltags = FSVolTagWizardHandler.getVolumeTags(configData);
        vxfstags = FSVolTagWizardHandler.getVxfsTags(configData);
    }

    public VPanel buildUI() {
        VPanel vPanel = new VPanel();
        VContentPanel vcPanel = new VContentPanel();
        GridBagConstraints gbConstraints = new GridBagConstraints();

        // State is read from the session rather than from the fields, so an Is_Add stored earlier
        // by actionPerformed() or by the removal page decides which button starts selected.
        isAdd = FSVolTagWizardHandler.isAddTag(m_sessionData);
        vol = FSVolTagWizardHandler.getVolume(m_sessionData);
        voltags = FSVolTagWizardHandler.getVolumeTags(m_sessionData);
        vxfstags = FSVolTagWizardHandler.getVxfsTags(m_sessionData);

        // vol is dereferenced directly, so the session must hold a volume under the key showing()
        // wrote.
        VLabel volLabel = new VLabel(VxVmCommon.resource
                .getText("FSVolTagOptionPage_VOLUME_NAME")
                + "  " + vol.getName());
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.insets = new Insets(40, 20, 10, 5);
        vcPanel.placeComponent(volLabel, gbConstraints);

        // Add and Remove radio buttons
        bgAction = new ButtonGroup();
        rbAdd = new VoRadioButton(VxVmCommon.resource
                .getText("FSVolTagOptionPage_ADD"));
        rbRemove = new VoRadioButton(VxVmCommon.resource
                .getText("FSVolTagOptionPage_REMOVE"));
        bgAction.add(rbAdd);
        bgAction.add(rbRemove);

        // With no tags in the VxFS map there is nothing to remove, so Add is forced and Remove
        // disabled whatever isAdd says; otherwise isAdd picks the starting button and both stay
        // enabled.
        if (vxfstags == null || vxfstags.size() == 0) {
            rbAdd.setSelected(true);
            rbRemove.setEnabled(false);
        } else {
            if (isAdd) {
                rbAdd.setSelected(true);
                rbRemove.setEnabled(true);
            } else {
                rbRemove.setSelected(true);
                rbRemove.setEnabled(true);
            }
        }
        rbAdd.addActionListener(this);
        gbConstraints.gridy = 1;
        gbConstraints.insets = new Insets(10, 20, 5, 5);
        vcPanel.placeComponent(rbAdd, gbConstraints);
        rbRemove.addActionListener(this);
        gbConstraints.gridy = 2;
        gbConstraints.insets = new Insets(5, 20, 10, 5);
        vcPanel.placeComponent(rbRemove, gbConstraints);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("FSVolTagOptionPage_ADD"), rbAdd);
        rbAdd.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("FSVolTagOptionPage_ADD_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("FSVolTagOptionPage_REMOVE"), rbRemove);
        rbRemove.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("FSVolTagOptionPage_REMOVE_DESCR"));

        vPanel.setLayout(new BorderLayout());
        vPanel.add(vcPanel, BorderLayout.CENTER);

        return vPanel;
    }

    /**
     * Both buttons share a ButtonGroup, so the clicked one is always selected afterwards: an Add
     * click stores Is_Add true and a Remove click stores false.
     */
    public void actionPerformed(ActionEvent ae) {
        if(ae.getSource().equals(rbAdd)) {
            isAdd = rbAdd.isSelected() ? true : false; 
            m_sessionData.put("Is_Add", 
                    new Boolean(isAdd));
        } else if(ae.getSource().equals(rbRemove)) {
            isAdd = rbRemove.isSelected() ? false : true; 
            m_sessionData.put("Is_Add", 
                    new Boolean(isAdd));
        }
    }

    public String getPageTitle() {
        return VxVmCommon.resource.getText("FSVolTagOptionPage_TITLE");
    }

    public String getDescription() {
        return VxVmCommon.resource.getText("FSVolTagOptionPage_DESCR");
    }

    public String getTitle() {
        return this.title;
    }

    public JPanel getUIPanel() {
        return buildUI();
    }

    public String getPageID() {
        return PAGE_ID;
    }

    /**
     * Cancel, Next and Help get 1; Previous gets 4, the same code returned for any unrecognised
     * button name.
     */
    public long getButtonStatus(String buttonName) {
        if (buttonName.equals("CancelButton")) {
            return 1L;
        } else if (buttonName.equals("NextButton")) {
            return 1L;
        } else if (buttonName.equals("PreviousButton")) {
            return 4;
        } else if (buttonName.equals("HelpButton")) {
            return 1L;
        } else {
            return 4;
        }
    }

    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    /**
     * Publishes the values loaded in init() under fixed keys before the base class handles
     * showing; buildUI() reads them back from this map.
     */
    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        m_sessionData.put("Volume", vol);
        m_sessionData.put("Diskgroup", dg);
        m_sessionData.put("Volume_Tags", voltags);
        m_sessionData.put("VXFS_Tags", vxfstags);

        super.showing(sessionData);
    }

    /**
     * Re-reads the action from the session instead of trusting the field, so a Remove click that
     * stored Is_Add false makes this return 2.
     */
    public int commit(String commitType) {
        isAdd = FSVolTagWizardHandler.isAddTag(m_sessionData);
        if(isAdd) {
            return 1;
        } else {
            return 2;
        }
    }

    public Dimension getPreferredSize() {
        return (new Dimension(650, 500));
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);
        return null;
    }

    /**
     * Gives the page empty tag maps and no volume or disk group before init() runs.
     */
    private final void initFields() {
        vol = null;
        dg = null;
        voltags = new HashMap();
        vxfstags = new HashMap();
        // by default the action is Add
        isAdd = true;
    }
}
