/*
 * A wizard page that removes one site from a disk group after the user confirms. init takes the
 * title and disk group from the config data. buildUI lists that disk group's sites and adds a
 * force checkbox. commit asks for confirmation and, on a yes, runs a DGRemoveSite operation with
 * the chosen site and force flag. showing only records the session data.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.text.MessageFormat;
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
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.DGRemoveSite;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ManageSiteRemoveSitePage extends DefaultWizardPage {

	public static final String PAGE_ID = "ManageSiteRemoveSitePage";
	private HashMap m_sessionData;

	private HashMap m_configData;
	private VmDiskGroup dg;
	private String title;

	private VList vlSiteName;
	private VLabel lblSiteName;
	private VCheckBox cbForce;
	private VContentPanel mainPanel;
	private VBaseFrame frame;

	/**
	 * The disk group set here is needed by buildUI and commit; until init runs, dg is null.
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

		String skey_ = new String(VxVmCommon.resource.getText("DGRemoveSiteDialog_allotSite"));
		// The list holds every site the disk group reports, read straight from dg rather than from
		// session or config data.
		Vector sites = dg.getSites();

		vlSiteName = new VList(sites);
		JScrollPane siteList = new JScrollPane(vlSiteName);
		siteList.setPreferredSize(new Dimension(120, 120));
		siteList.setBorder(new TitledBorder(
		    BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		    skey_));
		mainPanel.add(siteList, constraints);

		// Force removal option
		constraints.gridy = 1;
		cbForce = new VCheckBox(VxVmCommon.resource.getText("DGAddSiteDialog_force"));
		mainPanel.placeComponent(cbForce, constraints);

		return mainPanel;
	}

	public String getPageTitle() {
		return VxVmCommon.resource.getText("DGRemoveSiteDialog_title");
	}

	public String getDescription() {
		return VxVmCommon.resource.getText("DGRemoveSiteDialog_msg");
	}


	public String getTitle() {
		return title;
	}

	/**
	 * A fresh panel is built on each call, replacing vlSiteName and cbForce that commit later
	 * reads.
	 */
	public JPanel getUIPanel() {
		return buildUI();
	}

	public String getPageID() {
		return PAGE_ID;
	}

	/**
	 * Previous, Finish, Cancel and Help return 1; every other id returns 4.
	 */
	public long getButtonStatus(String pressedId) {
		if (pressedId.equals("PreviousButton"))
			return 1L;
		else if (pressedId.equals("FinishButton"))
			return 1L;
		else if (pressedId.equals("CancelButton"))
			return 1L;
		else if (pressedId.equals("HelpButton"))
			return 1L;
		return 4;
	}


	public Icon getBannerImage() {
		return VxVmImages.NEW_DG_BANNER;
	}


	public void showing(HashMap sessionData) {
		this.m_sessionData = sessionData;
		super.showing(sessionData);
	}

	/**
	 * Returns -1 when no site is selected or the removal throws an XError. It also returns 0 when
	 * the user answers no, so the wizard goes on with nothing removed.
	 */
	public int commit(String previousOrFinish) {
		int retval = 0;
		try {
			if (vlSiteName.getSelectedValue() == null)
				return -1;
			String sSiteName = vlSiteName.getSelectedValue().toString();
			// MessageFormat fills argument 0 with the disk group name and argument 1 with the site
			// name; for disk group "dg1" and site "siteA", those two strings go into the
			// confirmation text.
			Object[] dgs = new Object[]{
				dg.getName(), sSiteName };
			String titlestr = VxVmCommon.getLocalizedDialogTitle("DGRemoveSiteDialog_title", dg.getIData());
			String message = MessageFormat.format(VxVmCommon.resource.getText("DGRemoveSiteDialog_confirm"), dgs);
			// show confirmation dialog and remove the site.
			if (VOptionPane.showDefaultNoConfirmationDialog(
			    frame,
			    titlestr,
			    message,
			    false,
			    false,
			    true) == VOptionPane.YES_ANSWER) {

				// The force flag is read only after confirmation, so it reflects the checkbox at
				// the moment the user said yes.
				boolean bForceRemoveSite = cbForce.isSelected();
				DGRemoveSite removeSiteOp = new DGRemoveSite(dg);
				removeSiteOp.setSiteName(sSiteName);
				removeSiteOp.force(bForceRemoveSite);
				removeSiteOp.doOperation();
			}

		} catch (XError ex) {
			// An XError from the removal is logged and returns -1, so the wizard stays open.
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
		VxVmCommon.showDocument("DGRemoveSiteHelp");
		return null;
	}
	/**
	 * The constructor calls this, leaving dg null until init sets it.
	 */
	private void initFields() {
		dg = null;
	}

	public ManageSiteRemoveSitePage() {
		initFields();
	}


}
