/*
 * Wizard page where the user chooses either no file system or a new one on a disk group. init
 * keeps the configuration map, whose "Data" entry getUIPanel turns into the disk group. The panel
 * is rebuilt only when that disk group changes. showing stores the session map, and commit writes
 * the create command and two summary texts into it. So init must run before getUIPanel, and
 * getUIPanel and showing must both run before commit.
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

/**
 * Wizard page that lets the user choose whether to create a file system
 * on the new volume.
 */

public class CreateFileSystemPage extends DefaultWizardPage implements ActionListener {
    /**
     * Returned by getPageID.
     */
    public static final String PAGE_ID = "CreateFileSystemPageID";
    /**
     * Session key for the file system summary text.
     */
    public static final String CREATE_FS_ID = "CreateFSID";
    /**
     * Session key for the mount summary text.
     */
    public static final String MOUNT_FS_ID = "MountFSID";
    /**
     * Session key for the create command, or null when no file system is chosen.
     */
    public static final String CREATE_FS_OP = "CreateFSOP";
    /**
     * Configuration key of the disk group's data object.
     */
    public static final String VM_DG_IDATA_KEY = "Data";
    public static final String VM_WIZARD_TITLE = "WizardTitle";
    /**
     * Configuration key for the banner icon.
     */
    public static final String VM_WIZARD_ICON = "CreateVolIcon";

    /**
     * Static, so every instance shares it, and each constructor call overwrites it.
     */
    private static String m_pageTitle = "";
    /**
     * Wizard title, taken from the configuration data.
     */
    private static String m_title = "";
    private static String m_description = "";

    private IData object;

    /**
     * Disk group the current panel was built for, compared against in getUIPanel.
     */
    private VmDiskGroup diskgroup;

    private VContentPanel pnlMain;
    public CreateFileSystemPanel panelCreateFS;
    private VoRadioButton rbCreateFS, rbNoFS;
    /**
     * Session map from showing; configuration map from init.
     */
    private HashMap m_sessionData, m_configData;

    private ImageIcon m_imageIcon;

    public CreateFileSystemPage() {
        m_pageTitle = FSCommon.resource.getText("CreateFileSystemPage_FS_TITLE");
        m_description = FSCommon.resource.getText("CreateFileSystemPage_FS_WELCOME");
    }

    public void init(
        List pages, 
        List pageIds, 
        HashMap configData, 
        CommonEnvironment globalData) {
      // The title changes only when the key is present; otherwise it keeps the shared static
      // value, which an earlier instance may have set.
      Object o = configData.get(CreateFileSystemPage.VM_WIZARD_TITLE);
      if (o != null) {
        m_title = o.toString();
      }
        // No icon under the key leaves the banner null.
        m_imageIcon = (ImageIcon) configData.get(CreateFileSystemPage.VM_WIZARD_ICON);
        m_configData = configData;
    }

    public JPanel getUIPanel() {
        // The disk group's data object, under "Data".
        IData data = (IData)m_configData.get(VM_DG_IDATA_KEY);
        try {
            VmDiskGroup dg = VmObjectFactory.createDiskGroup(data);
            // Rebuild the panel only when it does not exist yet or the disk group changed
            if(panelCreateFS != null && dg.equals(diskgroup)) return pnlMain;
            else {
                diskgroup = dg;
                pnlMain = new VContentPanel();
                VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
                panelCreateFS = new CreateFileSystemPanel(
                    frame,
                    diskgroup.getIData());
                VContentPanel pnlRadio = new VContentPanel();
                ButtonGroup bg = new ButtonGroup();
                rbCreateFS = new VoRadioButton(
                    FSCommon.resource.getText("CreateFileSystemPage_CREATE_FS"));
                rbNoFS = new VoRadioButton(
                    FSCommon.resource.getText("CreateFileSystemPage_NO_FS"));
                bg.add(rbNoFS);
                // Selecting "no file system" by default matches the disabled create panel on the
                // next line.
                rbNoFS.setSelected(true);
                panelCreateFS.setEnabled(false);
                rbNoFS.addActionListener(this);
                pnlRadio.setConstraints(0,
                                        0,
                                        1, /* occupies 1 cells across */
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        VGuiGlobals.emptyInsets,
                                        0, 0);
                pnlRadio.add(rbNoFS);

                bg.add(rbCreateFS);

                rbCreateFS.addActionListener(this);
                pnlRadio.setConstraints(0,
                                        1,
                                        1, /* occupies 1 cells across */
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        VGuiGlobals.emptyInsets,
                                        0, 0);
                pnlRadio.add(rbCreateFS);

                // nbr places the radio panel in row 0 and the create panel in row 1.
                int	nbr = 0;
                pnlMain.setConstraints(0,
                                        nbr++,
                                        1, /* occupies 1 cells across */
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        VGuiGlobals.emptyInsets,
                                        0, 0);
                pnlMain.add(pnlRadio);

                // Weight 1.0 with BOTH fill lets the create panel take all extra space; it is
                // inset 10 from the top and 15 from the left.
                pnlMain.setConstraints(0,
                                       nbr++,
                                       1,
                                       1,
                                       1.0,
                                       1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(10, 15, 0, 0),
                                       0, 0);
                pnlMain.add(panelCreateFS);


                MnemonicUtil.setMnemonicToControl(
                                 FSCommon.resource.getMnemonic(
                                     "CreateFileSystemPage_CREATE_FS"),
                                 rbCreateFS);
                rbCreateFS.getAccessibleContext().setAccessibleDescription(
                   FSCommon.resource.getText(
                     "CreateFileSystemPage_CREATE_FS_DESCR"));
                MnemonicUtil.setMnemonicToControl(
                                 FSCommon.resource.getMnemonic(
                                     "CreateFileSystemPage_NO_FS"),
                                 rbNoFS);
                rbNoFS.getAccessibleContext().setAccessibleDescription(
                   FSCommon.resource.getText(
                     "CreateFileSystemPage_NO_FS_DESCR"));
            }

        } catch (InvalidTypeException ite) {
            // After a type error, the earlier panel is returned, or null on the first call.
            Bug.log(ite);
        }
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

    public void showing(HashMap sessionData) {
        super.showing(sessionData);
        m_sessionData = sessionData;
    }

    public void actionPerformed(ActionEvent evt) {
        Object  src = evt.getSource();
        // The create panel is usable only while "create file system" is selected.
        if (src.equals(rbCreateFS)) {
            panelCreateFS.setEnabled(true);
        }
        else if (src.equals(rbNoFS)) {
            panelCreateFS.setEnabled(false);
        }
    }


    /**
     * The create path stores the command plus both texts. The file system text is formatted with
     * the command's type as its only argument, and the mount text with either the mount point or
     * the "no" text.
     */
    public int commit(String pageId) {
        if (rbCreateFS.isSelected()) {
        VxFileSystemCreate	cmd = panelCreateFS.getCreateOp();
        m_sessionData.put(CREATE_FS_OP, cmd);
        String fsType = cmd.getType().toString();

        boolean mount_also = cmd.getMount_also();
        String createFsText = MessageFormat.format(FSCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM"), fsType);
        m_sessionData.put(CREATE_FS_ID, createFsText);
        if (mount_also) {
            String mount_point = cmd.getMount_point();
            String mountText = MessageFormat.format(FSCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT"), mount_point);
            m_sessionData.put(MOUNT_FS_ID, mountText);
        }
        else {
            // When mounting is off, the mount text is filled with the "no" resource text.
            String mountText = MessageFormat.format(FSCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT"), FSCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NO"));
            m_sessionData.put(MOUNT_FS_ID, mountText);
        }
        }
        else {
            String createFsText = MessageFormat.format(FSCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM"), FSCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NONE"));
            m_sessionData.put(CREATE_FS_ID, createFsText);
            // Setting null clears a command left by an earlier commit that chose to create.
            m_sessionData.put(CREATE_FS_OP, null);
        }

        // Always returns 0.
        return 0;
    }

    public void actOnHelp() {
        FSCommon.showDocument("CreateFSDialog");
    }

    /**
     * The four named buttons return 1, and any other ID returns 4.
     */
    public long getButtonStatus(String buttonId) {
        if (buttonId.equals("PreviousButton")) {
            return 1L;
        }
        if (buttonId.equals("NextButton")) {
            return 1L;
        }
        if (buttonId.equals("CancelButton")) {
            return 1L;
        }
        if (buttonId.equals("HelpButton")) {
            return 1L;
        }
        return 4L;
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public Dimension getPreferredSize()	{
        // Fixed at 600 by 450, whatever the contents.
        return new Dimension(600, 450);
    }
}
