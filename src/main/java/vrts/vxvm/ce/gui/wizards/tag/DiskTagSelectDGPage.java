/*
 * Lets the user choose one disk from a single-selection list, and on commit records that disk and
 * its current tags for the rest of the tag wizard. init reads the title, the no-disk flag, the
 * disk and the disk list from the config map. showing puts that list into the session map under
 * "Disks", and buildUI reads the list back from the session map, so showing must run first. When
 * the no-disk flag is set, the page shows only a message and builds no list.
 */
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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DiskTagSelectDGPage extends DefaultWizardPage {
    public static final String PAGE_ID = "DiskTagSelectDGPage";
    private HashMap m_sessionData; // internal wizard state
    private HashMap m_configData;
    private String title;

    private boolean nodisk;
    private VmDiskGroup dg;
    private VmDisk disk;
    private Vector disks;
    /**
     * Stays null until buildUI creates the list, and stays null for good in the no-disk case.
     */
    VList diskList;

    public void init(List pages, List hiddenPages,
		     HashMap configData, CommonEnvironment env) {
	m_configData = configData;
	title = DiskTagWizardHandler.getWizardTitle(configData);
	nodisk = DiskTagWizardHandler.isNoDisk(configData);
	disk = DiskTagWizardHandler.getDisk(configData);
	disks = DiskTagWizardHandler.getDisks(configData);
    }

    public VPanel buildUI() {
	VContentPanel mainPanel = new VContentPanel();
	GridBagConstraints gbc = new GridBagConstraints();
	// With no disks, only the message label is added and the method returns before any list
	// exists.
	if (nodisk) {
	    String message = VxVmCommon.resource.getText("DiskTagSelectDiskPage_NODISK");
	    mainPanel.add(new JLabel(message), gbc);
	    return mainPanel;
	}
	diskList = new VList();
	diskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	disks = DiskTagWizardHandler.getDisks(m_sessionData);

	diskList.setListData(disks.toArray());
	// With a non-empty list, the first disk is preselected, so commit has a value even if the user
	// never clicks.
	diskList.setSelectedIndex(0);
	JScrollPane scrollPane = new JScrollPane(diskList);
	scrollPane.setPreferredSize(new Dimension(140, 120));
	scrollPane.setBorder(
                   new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				    VxVmCommon.resource.getText("DiskTagSelectDiskPage_DISK_NAME")));
	mainPanel.add(scrollPane, gbc);
	return mainPanel;
    }


    public String getPageTitle() {
	if (nodisk)
	    return VxVmCommon.resource.getText("FSVolTagSelectVolPage_INFO");
	else
	    return VxVmCommon.resource.getText("DiskTagSelectDiskPage_TITLE");
    }

    public String getDescription() {
	if (nodisk)
	    return "";
	else
	    return VxVmCommon.resource.getText("DiskTagSelectDiskPage_DISK_SELECT_DESC");
    }

    public String getTitle() {
	return title;
    }

    public JPanel getUIPanel() {
	return buildUI();
    }

    public String getPageID() {
	return PAGE_ID;
    }

    /**
     * In the no-disk case only Cancel returns 1 and every other id returns 4. Otherwise Previous,
     * Next, Cancel and Help return 1.
     */
    public long getButtonStatus(String id) {
	if (nodisk) {
	    if (id.equals("CancelButton"))
		return 1L;
	    return 4;
	}
	if (id.equals("PreviousButton")) {
	    return 1L;
	} else if (id.equals("NextButton")) {
	    return 1L;
	} else if (id.equals("CancelButton")) {
	    return 1L;
	} else if (id.equals("HelpButton")) {
	    return 1L;
	}
	return 4;
    }

    public Icon getBannerImage() {
	return VxVmImages.ADD_DISK_BANNER;
    }



    public void showing(HashMap sessionData) {
	m_sessionData = sessionData;
	m_sessionData.put("Disks", disks);
	super.showing(sessionData);
    }

    /**
     * Stores the selected disk and the tag map from DiskTagWizardHandler.getDiskTags under "Disk"
     * and "Disk_Tags" in both the config map and the session map. Pages reading either map then
     * see the new choice. This needs diskList, which only buildUI creates.
     */
    public int commit(String button) {
	VmDisk newDisk = (VmDisk) diskList.getSelectedValue();
	HashMap diskTags = DiskTagWizardHandler.getDiskTags(newDisk);
	m_configData.put("Disk", newDisk);
	m_sessionData.put("Disk", newDisk);
	m_configData.put("Disk_Tags", diskTags);
	m_sessionData.put("Disk_Tags", diskTags);
	return 0;
    }

    public Dimension getPreferredSize() {
	return new Dimension(650, 500);
    }


    public HashMap getSessionData() {
	return m_sessionData;
    }

    public String onHelp() {
	VxVmCommon.showDocument("DiskTagSelectDiskPage");
	return null;
    }

    private void initFields() {
	nodisk = false;
	dg = null;
	disk = null;
	disks = new Vector();
	diskList = null;
    }

    public DiskTagSelectDGPage() {
	initFields();
    }
}
