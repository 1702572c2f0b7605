package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Wizard page for choosing the one disk group to tag. When the config data marks that no disk
 * groups exist, it shows only a notice and creates no list.
 */
public class DiskgroupTagSelectDGPage
        extends DefaultWizardPage {

    public static final String PAGE_ID = "DiskgroupTagSelectDGPage";

    private HashMap m_sessionData;
    private HashMap m_configData;

    private String title;
    private boolean nodg;
    private VmDiskGroup dg;
    private Vector dgs;         // list of diskgroups

    // UI Components
    VList dgList;

    /**
     * Reads only the config data here. The session data is not available until showing().
     */
    public void init(List panel, List helpData, HashMap configData, CommonEnvironment commonEnvironment) {
        m_configData = configData;
        title = DiskgroupTagWizardHandler.getWizardTitle(m_configData);
        nodg = DiskgroupTagWizardHandler.isNoDG(m_configData);

        dg = DiskgroupTagWizardHandler.getDiskgroup(m_configData);
        // list of diskgroups already discovered by DiskgroupTagWizardHandler
        dgs = DiskgroupTagWizardHandler.getDiskgroups(m_configData);
    }

    // build the UI
    public VPanel buildUI() {

        VContentPanel cp = new VContentPanel();

        // start adding components
        GridBagConstraints gbc = new GridBagConstraints();

        // With no disk groups the page is just a label, and dgList stays null from initFields.
        if (nodg) {
            String d = VxVmCommon.resource.getText("DiskgroupTagSelectDGPage_NODG");
            JLabel lbl = new JLabel(d);
            cp.add(lbl, gbc);
            return cp;
        }
        dgList = new VList();
        dgList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Reads the list back from session data, so showing() must already have run and stored
        // DISKGROUPS there. If the key is absent, getDiskgroups returns an empty Vector.
        dgs = DiskgroupTagWizardHandler.getDiskgroups(m_sessionData);
        dgList.setListData(dgs.toArray());
        // Preselects the first disk group so that Next can commit a choice without the user
        // clicking.
        dgList.setSelectedIndex(0);
        JScrollPane dgPanel = new JScrollPane(dgList);
        // Fixed 140x120 so the scroll pane, not the list length, sets the size.
        dgPanel.setPreferredSize(new Dimension(140, 120));
        dgPanel.setBorder(
                new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                        VxVmCommon.resource.getText("DiskgroupTagOptionPage_DISKGROUP_NAME")));
        cp.add(dgPanel, gbc);

        return cp;
    }

    /**
     * get PageTitle
     *
     * @return The pageTitle value
     */
    public String getPageTitle() {
        if (nodg) {
            return VxVmCommon.resource.getText("FSVolTagSelectVolPage_INFO");
        }
        return VxVmCommon.resource.getText("DiskgroupTagSelectDGPage_TITLE");
    }

    /**
     * get Description
     *
     * @return The description value
     */
    public String getDescription() {
        // The notice page has no description line.
        if (nodg) {
            return "";
        }
        return VxVmCommon.resource.getText("DiskgroupTagSelectDGPage_DG_SELECT_DESC");
    }

    /**
     * Get the Title attribute of the DefaultWizardPage object
     *
     * @return The title value
     */
    public String getTitle() {
        return title;
    }


    public JPanel getUIPanel() {
        return buildUI();
    }

    public String getPageID() {
        return PAGE_ID;
    }

    // Only Cancel is usable when there is no disk group
    public long getButtonStatus(String buttonName) {
        // Previous, Next, Cancel and Help each get 1 when there are disk groups. Any other name
        // gets 4.
        if (nodg) {
            if (buttonName.equals("CancelButton")) {
                return 1L;
            } else {
                return 4;
            }
        } else {
            if (buttonName.equals("PreviousButton")) {
                return 1L;
            } else if (buttonName.equals("NextButton")) {
                return 1L;
            } else if (buttonName.equals("CancelButton")) {
                return 1L;
            } else if (buttonName.equals("HelpButton")) {
                return 1L;
            }
            return 4;
        }
    }


    /**
     * Gets the banner icon of the wizard page.
     *
     * @return The icon
     */
    public Icon getBannerImage() {
        return VxVmImages.NEW_DG_BANNER;
    } 

    /**
     * This method is called when this wizard page is about to be displayed.
     * It stores the session data and puts the list of disk groups into it.
     *
     * @param sessionData session data
     */
    public void showing(HashMap sessionData) {
        // Kept so buildUI, commit and getSessionData can reach the session data later.
        m_sessionData = sessionData;

        // Publishes the list built in init under DISKGROUPS. buildUI reads it back from here, so
        // this put must happen before the UI is built.
        m_sessionData.put(DiskgroupTagWizardHandler.DISKGROUPS, dgs);

        super.showing(sessionData);
    }

    /**
     * This method is called after an Action button (such as Next) is
     * pressed. Stores the selected disk group and its tags.
     *
     * @param id The <code>id</code> of the button pressed.
     * @return The action value
     */
    public int commit(String id) {
        // Tags are fetched fresh for the chosen group. The group and its tags are written to both
        // the config data and the session data; the handler's doOperation reads DISKGROUP from the
        // wizard state.
        VmDiskGroup seldg = (VmDiskGroup) dgList.getSelectedValue();
        HashMap dgtags = DiskgroupTagWizardHandler.getDiskgroupTags(seldg);

        m_configData.put(DiskgroupTagWizardHandler.DISKGROUP, seldg);
        m_sessionData.put(DiskgroupTagWizardHandler.DISKGROUP, seldg);
        m_configData.put(DiskgroupTagWizardHandler.DISKGROUPTAGS, dgtags);
        m_sessionData.put(DiskgroupTagWizardHandler.DISKGROUPTAGS, dgtags);

        return 0;
    }

    /** Get preferred page size
     * @return Dimension
     */
    public Dimension getPreferredSize() {
        return new Dimension(650, 500);
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);
        return null;
    }

    private final void initFields() {
        nodg = false;
        dg = null;
        // Starts with an empty Vector so dgs is never null before init runs.
        dgs = new Vector();
        dgList = null;
    }

    // Constructor
    public DiskgroupTagSelectDGPage() {
        initFields();
    }
}
