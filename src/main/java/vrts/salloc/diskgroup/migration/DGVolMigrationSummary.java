/*
 * Final wizard page that shows a read-only text summary of the chosen operation for the disk
 * group. buildUI reads the selected operation from the session map. For 0 it lists each volume and
 * pool from the migration Hashtable values that DGVolMigrationPage stored. For 1 it lists the
 * VmVolume objects of the reverse migration data with each volume's own storage pool. showing
 * supplies the session map, so it must run before buildUI and getDescription.
 */
package vrts.salloc.diskgroup.migration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

public class DGVolMigrationSummary extends DefaultWizardPage {

	public final static String PAGE_ID = "DGVolMigrationSummary";

	private HashMap m_sessionData;

	private HashMap m_configData;

	private VmDiskGroup dg;

	private String title;

	private VoRadioButton rbMigrate; // radio button selection

	private VoRadioButton rbReverseMigrate; // radio button selection

	private ButtonGroup bgAction;

	public void init(List panelPages, List wizInfos, HashMap configData,
			CommonEnvironment cEnv) {
		m_configData = configData;
		title = DGVolMigrationWizHandler.getWizardTitle(configData);
	}// init()

	/**
	 * The text is rebuilt on each getUIPanel call, so it reflects the session map at that moment.
	 */
	public VPanel buildUI() {
		dg = DGVolMigrationWizHandler.getDiskgroup(m_configData);
		VPanel cPanel;
		VTextArea textArea = new VTextArea("");
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		String volName, poolName;

		VmVolume x;
		Vector tableData = new Vector();
		// Operation 0 copies the Hashtable values, so entries follow Hashtable order rather than
		// the sorted table order of the migration page; for an operation other than 0 or 1,
		// tableData stays empty and only the header is shown.
		if(DGVolMigrationWizHandler.getSelectedOperation(m_sessionData) == 0) {
			Hashtable migrationData = DGVolMigrationWizHandler.getMigrationData(m_sessionData);
			if (migrationData != null)
				tableData = new Vector(migrationData.values());
		} else if(DGVolMigrationWizHandler.getSelectedOperation(m_sessionData) == 1)
				tableData = DGVolMigrationWizHandler.getRerverseMigrationData(m_sessionData);
		Vector rowData = null;

		textArea.append((new StringBuffer()).append(
				VxVmCommon.resource.getText("DG_VOL_MIGRATION_DG")).append(
				" : \t").toString());
		textArea.append((new StringBuffer()).append(dg.getName()).append('\n')
				.toString());
		textArea.append("---------------------------------------------------\n");
		// Each migration entry is a Vector whose index 0 is the volume name and index 1 the pool
		// name; the group id at index 2 is not shown. The first entry prints as "1)", a tab, the
		// volume label and the name, then an indented pool line and a blank line.
		if(DGVolMigrationWizHandler.getSelectedOperation(m_sessionData) == 0) {
			rowData = null;
			if (tableData != null) {
				for (int i = 0; i < tableData.size(); i++) {
					rowData = (Vector) tableData.get(i);
					volName = (String) rowData.get(0);
					poolName = (String) rowData.get(1);
					textArea.append((new StringBuffer()).append(i + 1)
							.append(") \t").append(
									VxVmCommon.resource
											.getText("DG_VOL_MIGRATION_SEL_VOLS"))
							.append(" : \t").append(volName).append('\n')
							.toString());

					textArea.append((new StringBuffer("\t"))
							.append(
									VxVmCommon.resource
											.getText("DG_VOL_MIG_SP"))
							.append(" : \t").append(poolName).append('\n')
							.toString());
					textArea.append("\n");
				}// for i
			}// if tableData
		} else if(DGVolMigrationWizHandler.getSelectedOperation(m_sessionData) == 1) {
			// Reverse entries are VmVolume objects, so the pool comes from getStoragePool rather
			// than from a stored name, and no blank line separates these entries.
			if (tableData != null) {
				for (int i = 0; i < tableData.size(); i++) {
					x = (VmVolume) tableData.get(i);
					textArea.append((new StringBuffer()).append(i + 1)
							.append(") \t").append(
									VxVmCommon.resource
											.getText("DG_VOL_MIGRATION_SEL_VOLS"))
							.append(" : \t").append(x.getName()).append('\n')
							.toString());
	
					textArea.append((new StringBuffer("\t"))
							.append(
									VxVmCommon.resource
											.getText("DG_VOL_MIG_SP"))
							.append(" : \t").append(x.getStoragePool()).append(
									'\n').toString());
	
				}// for i
	
			}
		}// else if reverse migration
		cPanel = new VPanel(new BorderLayout());

		VPanel panel = new VPanel();
		panel.setLayout(new GridBagLayout());
		new GridBagConstraints();

		VScrollPane scrollPane = new VScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().add(textArea, null);
		scrollPane.getViewport().setBackground(
				UIManager.getColor("Table.background"));
		scrollPane.setPreferredSize(new Dimension(250, 200));
		scrollPane.setBorder(new VThinBevelBorder());
		panel.setPreferredSize(new Dimension(300, 200));
		panel.setBackground(UIManager.getColor("Table.background"));
		// Weights of 1.0 and 10.0 with BOTH fill let the scroll pane fill the panel in both
		// directions.
		panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0d, 10.0d,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 2, 2, 2), 0, 0));
		cPanel.add(panel, BorderLayout.CENTER);
		return cPanel;
	}// buildUI()

	public String getPageTitle() {
		return VxVmCommon.resource.getText("DG_VOL_MIG_SUM_TITLE");
	}

	/**
	 * Any operation other than 0, including none recorded, gets the reverse migration description.
	 */
	public String getDescription() {
		if(DGVolMigrationWizHandler.getSelectedOperation(m_sessionData) == 0)
			return VxVmCommon.resource.getText("DG_VOL_MIG_SUM_DESC");
		else
			return VxVmCommon.resource.getText("DG_VOL_REV_MIG_SUM_DESC");
	}

	public String getTitle() {
		return title;
	}

	public JPanel getUIPanel() {
		return this.buildUI();
	}

	public String getPageID() {
		return PAGE_ID;
	}// getPageID

	/**
	 * Previous, Finish, Cancel and Help return 1; Next and any other control return 4.
	 */
	public long getButtonStatus(String control) {

		if (control.equals("PreviousButton"))
			return 1L;
		if (control.equals("FinishButton"))
			return 1L;
		if (control.equals("CancelButton"))
			return 1L;
		if (control.equals("HelpButton"))
			return 1L;
		return 4;
	}// getButtonStatus

	public Icon getBannerImage() {
		return VxVmImages.NEW_DG_BANNER;
	}

	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;

		super.showing(sessionData);
	}

	/**
	 * Nothing is written to the session map here; DGVolMigrationPage and the selection page
	 * already stored the operation and the data.
	 */
	public int commit(String control) {
		return 0;
	}

	public Dimension getPreferredSize() {
		return new Dimension(650, 500);
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	/**
	 * Opens the help topic of DGVolMigrationPage, not this page's own PAGE_ID.
	 */
	public String onHelp() {
		VxVmCommon.showDocument(DGVolMigrationPage.PAGE_ID);
		return null;
	}

	private final void initFields() {
		dg = null;
	}// initFields

	public DGVolMigrationSummary() {
		initFields();
	}// constructor
}//class
