/*
 * A wizard page that lists a disk group's offline sites and reattaches the one the user picks,
 * with an optional override checkbox. init takes the title and disk group from the wizard's config
 * data, and showing stores the session data. buildUI reads the offline-site list from that session
 * data, so showing must run before the panel is built. commit reads the selected site and the
 * checkbox, sends both as parameters of a VmOperation on the disk group, and returns -1 when
 * nothing is selected or the operation throws an XError, otherwise 0.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;

public class ManageSiteReattachSite extends DefaultWizardPage {

	public static final String PAGE_ID = "ManageSiteReattachSite";
	private HashMap m_sessionData;
	private HashMap m_configData;
	private VmDiskGroup dg;
	private String title;

	private VList vlSiteName;
	private VLabel lblSiteName;
	private VContentPanel mainPanel;
	private VBaseFrame frame;
	private VCheckBox cbSSB;

	/**
	 * Both values come from the handler's static getters, so a missing title gives "" and a
	 * missing or wrongly typed disk group gives null.
	 */
	public void init(List pageList, List dataList, HashMap intialData, CommonEnvironment env) {
		m_configData = intialData;
		title = ManageSiteWizardHandler.getWizardTitle(m_configData);
		dg = ManageSiteWizardHandler.getDiskgroup(m_configData);
	}

	public VPanel buildUI() {
		VContentPanel mainPanel = new VContentPanel();

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.ipadx = 5;
		constraints.ipady = 5;
		constraints.fill = constraints.VERTICAL;

		String skey_ = new String(VxVmCommon.resource.getText("DgReattachSite_Site"));
		// The sites come from the OFFLINE_SITES entry of the session data, not the config data;
		// the getter returns null when that key is absent.
		Vector OfflineSites = ManageSiteWizardHandler.getOfflineSites(m_sessionData);

		vlSiteName = new VList(OfflineSites);
		JScrollPane siteList = new JScrollPane(vlSiteName);
		siteList.setPreferredSize(new Dimension(120, 120));
		siteList.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), skey_));

		mainPanel.add(siteList, constraints);

		// Override SSB option
		constraints.gridy = 1;
		cbSSB = new VCheckBox(VxVmCommon.resource.getText("DgReattachSite_SSB"));
		mainPanel.placeComponent(cbSSB, constraints);

		return mainPanel;
	}

	public String getPageTitle() {
		return VxVmCommon.resource.getText("DgReattachSite_Title");
	}


	public String getDescription() {
		return VxVmCommon.resource.getText("DgReattachSite_Desc");
	}


	public String getTitle() {
		return title;
	}

	/**
	 * Each call builds a new panel and replaces vlSiteName and cbSSB, so commit reads the list and
	 * checkbox built most recently.
	 */
	public JPanel getUIPanel() {
		return buildUI();
	}

	public String getPageID() {
		return PAGE_ID;
	}

	/**
	 * Previous, Finish, Cancel and Help give 1; any other id, such as "NextButton", falls through
	 * to 4.
	 */
	public long getButtonStatus(String pressedId) {
		if (pressedId.equals("PreviousButton")) {
			return 1L;
		} else if (pressedId.equals("FinishButton")) {
			return 1L;
		} else if (pressedId.equals("CancelButton")) {
			return 1L;
		} else if (pressedId.equals("HelpButton")) {
			return 1L;
		}
		return 4;
	}

	public Icon getBannerImage() {
		return VxVmImages.NEW_DG_BANNER;
	}

	/**
	 * The map is stored before the superclass sees it, so a buildUI triggered during super.showing
	 * can already read the offline sites.
	 */
	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
		super.showing(sessionData);
	}

	/**
	 * previousOrFinish is not read, so the reattach runs on whichever button causes the commit.
	 */
	public int commit(String previousOrFinish) {
		int retval = 0;
		try {
			Object selectedSite = vlSiteName.getSelectedValue();
			if (selectedSite == null) {
				return -1;
			}
			String sSiteName = selectedSite.toString();
			boolean bOverrideSSB = cbSSB.isSelected();

			// Selecting "siteB" with the box ticked sends sitename="siteB" and overridessb=true,
			// bound to the disk group from init.
			VmOperation reattachSite = new VmOperation(0, 2045);
			reattachSite.setObject(dg);
			reattachSite.setParameter("sitename", sSiteName);
			reattachSite.setParameter("overridessb",bOverrideSSB);
			reattachSite.doOperation();

		} catch (XError ex) {
			// An XError from the operation is logged and returns -1, so the wizard stays open.
			Bug.log(ex);
			return -1;
		}
		return retval;
	}

	public Dimension getPreferredSize() {
		return new Dimension(600, 450);
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	public String onHelp() {
		VxVmCommon.showDocument("DGSiteReattachHelp");
		return null;
	}
	/**
	 * The constructor calls this, so dg stays null until init supplies it.
	 */
	private void initFields() {
		dg = null;
	}

	public ManageSiteReattachSite() {
		initFields();
	}
}
