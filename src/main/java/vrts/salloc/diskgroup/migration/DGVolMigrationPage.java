/*
 * Wizard page that lets the user pair disk group volumes with a storage pool and collects those
 * pairs in mainHash, a Hashtable keyed by volume name whose values are Vectors of volume name,
 * pool name and a group id string. init loads any existing migration data and the mode flags from
 * the config map. buildUI creates the combo boxes, the Add and Remove buttons and a two-column
 * table. actionPerformed then keeps mainHash and the table model in step as groups are added or
 * removed, and updateTable places rows in case-insensitive name order. commit will not advance
 * while mainHash is empty; otherwise it puts mainHash into the session map under MIGRATION_DATA
 * with operation 0.
 */
package vrts.salloc.diskgroup.migration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

public class DGVolMigrationPage extends DefaultWizardPage implements
		ActionListener {

	public final static String PAGE_ID = "DGVolMigrationPage";

	/**
	 * Session map stored by showing; commit writes into it, so showing must run before commit.
	 */
	private HashMap m_sessionData;

	private HashMap m_configData;

	private VmDiskGroup dg;

	private String title;

	/**
	 * Volume name mapped to a Vector of volume name, pool name and group id as a decimal string;
	 * every entry added by one Add click shares a group id, so Remove can drop the group together.
	 */
	private Hashtable mainHash;

	private VoComboBox cbVolume;

	private VoComboBox cbPool;

	private VButton btAdd;

	private VButton btRemove;

	private JTable migTable;

	private Vector tableData; // row

	private int selection; // selected row

	/**
	 * Model behind migTable; column 0 holds the volume name, which is matched against mainHash
	 * keys on update and removal.
	 */
	private DefaultTableModel model;

	private boolean isTaskAssistant;

	private boolean isMig;

	/**
	 * Runs before buildUI; falls back to an empty Hashtable so later size checks and enumeration
	 * of mainHash never meet null.
	 */
	public void init(List panelPages, List wizInfos, HashMap configData,
			CommonEnvironment cEnv) {
		m_configData = configData;
		title = DGVolMigrationWizHandler.getWizardTitle(configData);
		mainHash = DGVolMigrationWizHandler.getMigrationData(configData);
		if (mainHash == null)
			mainHash = new Hashtable();
		isTaskAssistant = DGVolMigrationWizHandler.getTaskAssistant(configData);
		isMig = DGVolMigrationWizHandler.getMigration(configData);
	}// init()

	public VPanel buildUI() {
		// Each getUIPanel call runs buildUI again, creating fresh controls and an empty table
		// model, so the fields always refer to the latest build.
		dg = DGVolMigrationWizHandler.getDiskgroup(m_configData);
		VContentPanel volumePanel = new VContentPanel();
		GridBagConstraints gClose = new GridBagConstraints();
		Vector vols = DGVolMigrationWizHandler.getVolumes(m_configData);
		Vector pools = dg.getStoragePools();

		VLabel lbVolume = new VLabel(VxVmCommon.resource
				.getText("DG_VOL_MIG_VOL"));
		cbVolume = new VoComboBox(vols, 1);
		lbVolume.setLabelFor(cbVolume);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("DG_VOL_MIG_VOL"), lbVolume);
		gClose.gridx = 0;
		gClose.gridy = 0;
		gClose.anchor = GridBagConstraints.WEST;
		gClose.fill = GridBagConstraints.NONE;
		gClose.insets = new Insets(2, 5, 2, 5);
		volumePanel.placeComponent(lbVolume, gClose);
		gClose.gridx = 1;
		volumePanel.placeComponent(this.cbVolume, gClose);

		VLabel lbPool = new VLabel(VxVmCommon.resource.getText("DG_VOL_MIG_SP"));
		cbPool = new VoComboBox(pools, 30);
		lbPool.setLabelFor(cbPool);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("DG_VOL_MIG_SP"), lbPool);

		gClose.gridx = 2;
		volumePanel.placeComponent(lbPool, gClose);

		gClose.gridx = 3;
		volumePanel.placeComponent(cbPool, gClose);

		// gClose is reused without a reset, so gridwidth 5 set here also applies to the buttons
		// and the table placed later, and anchor and insets carry over from the first row.
		gClose.gridx = 0;
		gClose.gridwidth = 5;
		gClose.gridy = 4;

		JPanel p = new JPanel();

		p.add(new JSeparator(JSeparator.HORIZONTAL));
		volumePanel.add(p, gClose);

		btAdd = new VButton(VxVmCommon.resource.getText("DG_VOL_MIG_ADD"));
		btAdd.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("DG_VOL_MIG_ADD"), btAdd);

		gClose.gridx = 2;
		gClose.gridy = 5;
		volumePanel.placeComponent(btAdd, gClose);

		btRemove = new VButton(VxVmCommon.resource.getText("DG_VOL_MIG_RM"));
		btRemove.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("DG_VOL_MIG_RM"), btRemove);

		gClose.gridx = 3;
		gClose.gridy = 5;
		volumePanel.placeComponent(btRemove, gClose);

		buildTable();
		JScrollPane sp = TableViewUtility.getViewScrollPane(migTable);

		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		migTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("DG_VOL_MIG_TAB"));
		VBox mPanel = new VBox(sp, VxVmCommon.resource
				.getText("DG_VOL_MIG_TAB"), new Insets(2, 5, 2, 5));
		mPanel.setSize(new Dimension(150, 150));
		gClose.gridx = 0;
		gClose.gridy = 6;
		// Ten grid rows, a positive weighty and BOTH fill let the table box take up the extra
		// vertical space.
		gClose.gridheight = 10;
		gClose.weighty = 1.5;
		gClose.fill = GridBagConstraints.BOTH;
		volumePanel.placeComponent(mPanel, gClose);
		return volumePanel;
	}// buildUI()

	public void buildTable() {
		Vector columnNames = new Vector();
		columnNames.addElement(VxVmCommon.resource.getText("DG_VOL_MIG_VOL"));
		columnNames.addElement(VxVmCommon.resource.getText("DG_VOL_MIG_SP"));
		// The model starts with no rows; rows are added only through updateTable and removed only
		// through Remove or the null-row cleanup.
		model = new DefaultTableModel(new Vector(), columnNames);
		migTable = new NonEditableTable(model);
		migTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JTableHeader tableHeader = migTable.getTableHeader();
		tableHeader.setReorderingAllowed(false);
		tableHeader.setResizingAllowed(true);
		ObHeaderRenderer renderer = new ObHeaderRenderer();
		TableColumn c = migTable.getColumnModel().getColumn(0);
		c.setPreferredWidth(150);
		c.setHeaderRenderer(renderer);
		c = migTable.getColumnModel().getColumn(1);
		c.setPreferredWidth(150);
		c.setHeaderRenderer(renderer);
		migTable.validate();
		migTable.repaint();
	}

	public String getPageTitle() {
		return VxVmCommon.resource.getText("DG_VOL_MIG_TITLE");
	}

	public String getDescription() {
		return VxVmCommon.resource.getText("DG_VOL_MIG_DESC");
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
	 * Previous returns 4 only when not running as a task assistant and in migration mode,
	 * otherwise 1; Next, Cancel and Help return 1, and any other control name returns 4.
	 */
	public long getButtonStatus(String control) {
		if (control.equals("PreviousButton")) {
			if (!isTaskAssistant && isMig)
				return 4;
			else
				return 1L;
		}
		if (control.equals("NextButton"))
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
	 * Returns 1 after the warning, staying on the page, when nothing was added; otherwise it puts
	 * the mainHash reference itself into the session map along with operation 0.
	 */
	public int commit(String control) {
		if (!checkAdd()) {
			return 1;
		}
		m_sessionData.put("SELECTED_OPERATION", "0");
		m_sessionData.put("MIGRATION_DATA", mainHash);
		return 0;
	}

	private final boolean checkAdd() {
		if (mainHash.size() <= 0) {
			VOptionPane.showMessageDialog(this, VxVmCommon.resource
					.getText("DG_VOL_MIG_ADD_WARNING"), VxVmCommon.resource
					.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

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

	public void actionPerformed(ActionEvent ae) {
		// Needs a selected item in both combo boxes: the volume item is cast to VmVolume, and the
		// pool item's toString is stored as the pool name.
		if (ae.getSource().equals(btAdd)) {
			VOptionPane
					.showMessageDialog(this, VxVmCommon.resource
							.getText("DG_VOL_MIG_WARNING1"),
							VxVmCommon.resource.getText("PRODUCT_NAME"),
							VOptionPane.WARNING_MESSAGE);
			VmVolume tmpVolume = (VmVolume) cbVolume.getSelectedItem();
			String poolName = cbPool.getSelectedItem().toString();
			Vector disks = tmpVolume.getDisksForVolume();
			int poolId;
			VmDisk disk = null;
			Vector volumes = null;
			VmVolume tmpVol = null;

			// every non-DCO volume sharing a disk with the selected volume joins the same group
			poolId = 1;
			// The new group id is one more than the largest id already in mainHash, starting at 1;
			// with entries holding "1" and "3" the next Add uses 4, so a new group never reuses an
			// id still present.
			for (Enumeration ids = mainHash.elements(); ids.hasMoreElements();) {
				int used = Integer.parseInt((String) ((Vector) ids.nextElement()).get(2));
				if (used >= poolId)
					poolId = used + 1;
			}
			// A volume lying on several of these disks is visited once per disk, and the repeated
			// put and updateTable overwrite the same key and row, so it appears once; a volume
			// already in mainHash from an earlier Add moves into the new group.
			for (int i = 0; i < disks.size(); i++) {
				disk = (VmDisk) disks.get(i);
				volumes = disk.getVolumesOnDisk();
				for (int j = 0; j < volumes.size(); j++) {
					tmpVol = (VmVolume) volumes.get(j);
					if(tmpVol.isdco())
						continue;
					String volName = tmpVol.getName();
					Vector data = new Vector();
					data.add(volName);
					data.add(poolName);
					data.add((new StringBuffer()).append(poolId).toString());
					mainHash.put(volName, data);
					updateTable(data);
				}// for j
			}// for i

		} else if (ae.getSource().equals(this.btRemove)) {
			// Without a selected row, Remove does nothing.
			int rowIndex = migTable.getSelectedRow();
			if (rowIndex > -1) {
				String volname = (String) migTable.getValueAt(rowIndex, 0);
				// remove all volumes that were added together with the selected one
				String id = (String) ((Vector) mainHash.get(volname)).get(2);
				// Each key carrying the selected row's group id is removed from mainHash and from
				// the table; the inner search stops at the first row with that name, since
				// updateTable keeps one row per name. Example: rows a(1), b(1), c(2); removing b
				// drops a and b and leaves c.
				for (Enumeration keys = mainHash.keys(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					if (((String) ((Vector) mainHash.get(key)).get(2))
							.equals(id)) {
						mainHash.remove(key);
						for (int i = 0; i < migTable.getRowCount(); i++) {
							if (key.equals((String) migTable.getValueAt(i, 0))) {
								model.removeRow(i);
								break;
							}
						}// for i
					}
				}// for keys
				migTable.validate();
				migTable.repaint();
			}
		}// else ae
	}// actionPerformed

	/**
	 * Only the name and the pool go into the table row; the group id stays in mainHash.
	 */
	public void updateTable(Vector data) {

		int lastSmaller = -1;
		boolean found = false;
		Vector row = new Vector();

		String vname = (String) data.get(0);
		row.add(vname);
		row.add(data.get(1));

		int rows = model.getRowCount();
		int nulls = 0;
		// Rows with a null name are dropped first, scanning backwards so each removal leaves the
		// indices still to be visited unchanged; rows is then reduced by the same count.
		for (int i = rows - 1; i >= 0; i--) {
			if (model.getValueAt(i, 0) == null) {
				model.removeRow(i);
				nulls++;
			}
		}
		rows -= nulls;
		// replace an existing row, otherwise insert keeping rows ordered by volume name
		for (int i = 0; i < rows; i++) {
			Object current = model.getValueAt(i, 0);
			if (current.toString().equals(vname)) {
				found = true;
				model.removeRow(i);
				model.insertRow(i, row);
				continue;
			}
			if (current.toString().compareToIgnoreCase(vname) < 0) {
				lastSmaller = i;
				continue;
			}
		}

		if (!found) {
			model.insertRow(lastSmaller + 1, row);
		}
		migTable.validate();
		migTable.repaint();
	}// updateTable

	/**
	 * Sets defaults at construction; mainHash and model stay null until init and buildTable set
	 * them.
	 */
	private final void initFields() {
		dg = null;
		mainHash = null;
		tableData = new Vector();
		selection = -1;
		model = null;
		isTaskAssistant = false;
		isMig = false;

	}// initFields

	public DGVolMigrationPage() {
		initFields();
	}// constructor
}//class DGVolMigrationPage
