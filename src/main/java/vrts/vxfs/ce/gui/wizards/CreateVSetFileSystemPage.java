/*
 * Offers a choice on a wizard page between creating no file system and creating one on the
 * selected disk group, and records that choice in the wizard session for the volume set handler to
 * act on. init keeps the config map and banner data, and getUIPanel then builds the radio buttons
 * and file system panel for the disk group stored in that map. actionPerformed keeps the panel
 * enabled only while the create option is chosen. showing captures the session map, and commit
 * writes the create operation and summary strings into it. The calls must run in this order: init,
 * getUIPanel, showing, then commit.
 */
package vrts.vxfs.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class CreateVSetFileSystemPage extends DefaultWizardPage implements ActionListener {
    /**
     * The volume set handler registers this page under this ID, with transition 0 leading to the
     * finish page.
     */
    public static final String PAGE_ID = "CreateVSetFileSystemPageID";

    /**
     * key to store new fs in session data
     **/
    public static final String CREATE_FS_ID = "CreateFSID";

    /**
     * key to store new fs mount in session data
     **/
    public static final String MOUNT_FS_ID = "MountFSID";

    /**
     * key to store the create fs operation in session data
     **/
    public static final String CREATE_FS_OP = "CreateFSOP";

    /**
     * key to retrieve selected dg data in config data
     **/
    public static final String VSET_SELECTED_DG_IDATA_KEY = "SelectedDG_IData";

    /**
     * key to retrieve wizard title from handler
     **/
    public static final String VSET_WIZARD_TITLE = "WizardTitle";

    /**
     * key to retrieve wizard icon from handler
     **/
    public static final String VSET_WIZARD_ICON = "CreateVSetBannerIcon";

    /**
     * Page title
     **/
    private static String m_pageTitle = "";

    /**
     * Wizard title
     **/
    private static String m_title = "";

    /**
     * Wizard description
     **/
    private static String m_description = "";

    private IData object;

    /**
     * The disk group the current panel was built for; getUIPanel compares against it to decide
     * whether to rebuild.
     */
    private VmDiskGroup diskgroup;

    // ui element
    private VContentPanel pnlMain;

    /**
     * Stays null until getUIPanel first succeeds; commit reads the create operation from it.
     */
    public CreateFileSystemPanel panelCreateFS;

    /**
     * Both buttons share one ButtonGroup, so selecting one clears the other.
     */
    private VoRadioButton rbCreateFS, rbNoFS;

    // store session data for use in handler
    private HashMap m_sessionData;

    /**
     * Set by init and read by getUIPanel, so init must run first.
     */
    private HashMap m_configData;

    /**
     * Holds null when the config map has no icon under the icon key.
     */
    private ImageIcon m_imageIcon;

    /**
     * CreateVSetFileSystemPage constructor
     */
    public CreateVSetFileSystemPage() {
        // These fields are static, so every new instance overwrites the texts shared by all
        // instances.
        m_pageTitle = FSCommon.resource.getText("CreateVSetFileSystemPage_FS_TITLE");
        m_description = FSCommon.resource.getText("CreateVSetFileSystemPage_FS_WELCOME");
    }

    public void init(List warnings, List actions, HashMap configData, CommonEnvironment rootEnv) {
        // get custom title
        Object ttl = configData.get(VSET_WIZARD_TITLE);
        // The title changes only when the key is present; otherwise m_title keeps the last value
        // set by any instance, initially empty.
        if (ttl != null) {
            m_title = ttl.toString();
        }
        // A value under this key that is not an ImageIcon throws ClassCastException.
        m_imageIcon = (ImageIcon) configData.get(VSET_WIZARD_ICON);

        // store config data for use in getUIPanel
        m_configData = configData;
    }

    public JPanel getUIPanel() {
        // The volume set handler reads the same key to locate the new volume set.
        IData selDG = (IData) m_configData.get(VSET_SELECTED_DG_IDATA_KEY); // get
                                                                            // selected
                                                                            // dg
                                                                            // IData
        try {
            // If this throws InvalidTypeException, pnlMain keeps its previous value, which is null
            // on the first call.
            VmDiskGroup dgInstance = VmObjectFactory.createDiskGroup(selDG);

            // Rebuilds on the first call or when the disk group differs. Revisiting the page with
            // the same group keeps the existing panel and the user's earlier choices.
            if (panelCreateFS == null || !dgInstance.equals(diskgroup)) { // first
                                                                          // time
                                                                          // create
                                                                          // panel
                diskgroup = dgInstance;

                pnlMain = new VContentPanel();
                VBaseFrame parentFrame = (VBaseFrame) Environment.getParentFrame();
                panelCreateFS = new CreateFileSystemPanel(parentFrame, diskgroup.getIData());
                int row = 0;
                VContentPanel radioPanel = new VContentPanel();
                ButtonGroup bg = new ButtonGroup();
                rbCreateFS = new VoRadioButton(FSCommon.resource.getText("CreateVSetFileSystemPage_CREATE_FS"));
                rbNoFS = new VoRadioButton(FSCommon.resource.getText("CreateVSetFileSystemPage_NO_FS"));
                bg.add(rbNoFS);
                // "No file system" starts selected, so the panel starts disabled to match;
                // actionPerformed keeps the two in step afterwards.
                rbNoFS.setSelected(true);
                panelCreateFS.setEnabled(false);
                rbNoFS.addActionListener(this);

                // The "no file system" button goes in grid row 0 and the create button in row 1.
                radioPanel.setConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        VGuiGlobals.emptyInsets, 0, 0);
                radioPanel.add(rbNoFS);

                bg.add(rbCreateFS);
                rbCreateFS.addActionListener(this);

                radioPanel.setConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        VGuiGlobals.emptyInsets, 0, 0);
                radioPanel.add(rbCreateFS);

                pnlMain.setConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        VGuiGlobals.emptyInsets, 0, 0);
                pnlMain.add(radioPanel);
                // Weights of 1 with BOTH fill let the file system panel take the remaining space;
                // the insets place it 10 down and 15 right of the radio buttons.
                pnlMain.setConstraints(0, row++, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(10, 15, 0, 0), 0, 0);
                pnlMain.add(panelCreateFS);

                // Each button gets its mnemonic and an accessible description from the resource
                // bundle.
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CreateVSetFileSystemPage_CREATE_FS"),
                        rbCreateFS);
                rbCreateFS.getAccessibleContext().setAccessibleDescription(
                        FSCommon.resource.getText("CreateVSetFileSystemPage_CREATE_FS_DESCR"));
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CreateVSetFileSystemPage_NO_FS"),
                        rbNoFS);
                rbNoFS.getAccessibleContext().setAccessibleDescription(
                        FSCommon.resource.getText("CreateVSetFileSystemPage_NO_FS_DESCR"));
            }

        } catch (InvalidTypeException e) {
            Bug.log(e);
        }
        // Returns null when the first build failed.
        return pnlMain;
    }

    public String getDescription() {
        return m_description;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    public String getTitle() {
        return m_title;
    }

    public String getPageTitle() {
        return m_pageTitle;
    }

    public Icon getBannerImage() {
        return m_imageIcon;
    }

    public void showing(HashMap data) {
        super.showing(data);

        // commit writes into this same map, so showing must come before commit.
        m_sessionData = data;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Events from other sources are ignored.
        if (source.equals(rbCreateFS))
            panelCreateFS.setEnabled(true);
        else if (source.equals(rbNoFS))
            panelCreateFS.setEnabled(false);
    }

    public int commit(String nextId) {
        // The create path stores the operation plus two display strings, one for the file system
        // type and one for the mount target.
        if (rbCreateFS.isSelected()) {
            // add create fs to session
            VxFileSystemCreate create_op = panelCreateFS.getCreateOp();
            // Store create op in session data
            m_sessionData.put(CREATE_FS_OP, create_op);

            // add fs type to session
            String strType = create_op.getType().toString();
            // If mounting is requested, the mount text uses the mount point; otherwise it uses the
            // "no" text in the same pattern.
            boolean fMountIt = create_op.getMount_also();

            String createDescription = MessageFormat.format(FSCommon.resource
                    .getText("CreateVSetWizard_FILE_SYSTEM"), strType);
            m_sessionData.put(CREATE_FS_ID, createDescription);

            // Mount information
            if (fMountIt) {
                // mount point
                String strMountPt = create_op.getMount_point();
                String mountDescription = MessageFormat.format(FSCommon.resource
                        .getText("CreateVSetWizard_FILE_SYSTEM_MOUNT"), strMountPt);
                m_sessionData.put(MOUNT_FS_ID, mountDescription);
            } else {
                String mountDescription = MessageFormat.format(FSCommon.resource
                        .getText("CreateVSetWizard_FILE_SYSTEM_MOUNT"), FSCommon.resource
                        .getText("CreateVSetWizard_FILE_SYSTEM_NO"));
                m_sessionData.put(MOUNT_FS_ID, mountDescription);

            }
        } else {
            // Only CREATE_FS_ID and CREATE_FS_OP are written on this path. Any MOUNT_FS_ID from an
            // earlier commit stays in the map.
            String rawDescription = MessageFormat.format(FSCommon.resource.getText("CreateVSetWizard_FILE_SYSTEM"),
                    FSCommon.resource.getText("CreateVSetWizard_FILE_SYSTEM_NONE"));
            m_sessionData.put(CREATE_FS_ID, rawDescription);
            // A null operation makes the handler's doOperation return without creating a file
            // system.
            m_sessionData.put(CREATE_FS_OP, null);
        }

        // Returns 0 on both paths.
        return 0;
    }

    public void actOnHelp() {
        // Opens the help document for the create file system dialog.
        FSCommon.showDocument("CreateFSDialog");
    }

    /**
     * Returns 1 for the Previous, Next, Cancel and Help identifiers and 4 for any other
     * identifier.
     */
    public long getButtonStatus(String identifier) {
        if (identifier.equals("PreviousButton"))
            return 1L;
        if (identifier.equals("NextButton"))
            return 1L;
        if (identifier.equals("CancelButton"))
            return 1L;
        if (identifier.equals("HelpButton"))
            return 1L;
        return 4L;
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public Dimension getPreferredSize() {
        // A fixed size, whatever the content.
        return new Dimension(600, 450);
    }

}
