/*
 * Wizard page for adding tag name/value pairs to a volume set, with the set's current tags shown
 * in a sorted two-column table. init takes the title and volume set from the config data. showing
 * loads the existing tags into voltags from the session data and refills the table.
 * createTableData reads voltags, so showing must run before the first buildUI. The Add button
 * validates the input, records new or changed pairs in both addtags and voltags, and rewrites the
 * matching table row. commit stops the wizard when nothing was added; otherwise it puts addtags
 * into the session under "Add_Tags" and sets "Is_Add" to true.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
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
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VSetTagAddPage extends DefaultWizardPage implements ActionListener {

	public static final String PAGE_ID = "VSetTagAddPage";
	private HashMap m_sessionData;
	private HashMap m_configData;
	private VmVolumeSet vset;
	/**
	 * Tag name to value for the volume set. It is loaded in showing and updated on each accepted
	 * Add, and it is what the table rows, hasChange and the overwrite check in checkInputs compare
	 * against.
	 */
	private HashMap voltags;
	private HashMap vxfstags;
	/**
	 * Only the pairs added or changed on this page. commit hands this map to the session.
	 */
	private HashMap addtags;
	private String title;
	private VoTextField txtName;
	private VoTextField txtValue;
	private VLabel lblValue;
	private VButton btAdd;
	private JTable tagTable;
	private Vector tableData;
	private int selection;
	/**
	 * Null until buildTable runs, which lets showing tell whether the table exists yet.
	 */
	private DefaultTableModel model;
	private Vector vsets;

	public void init(List wizardpages, List wizardHandlers,
			HashMap configData, CommonEnvironment environment) {
		m_configData = configData;
		title = vrts.vxvm.ce.gui.wizards.tag.VSetTagWizardHandler
				.getWizardTitle(configData);
		vset = vrts.vxvm.ce.gui.wizards.tag.VSetTagWizardHandler
				.getVSet(configData);
	}

	/**
	 * Lays out a three-column grid: name label, name field and Add button on row 0, value label
	 * and field on row 1, and the tag table spanning all columns from row 2. Each call creates a
	 * new name field, button and table, but reuses the value field and label made by the
	 * constructor.
	 */
	public VPanel buildUI() {
		VPanel panel = new VPanel();
		VContentPanel vpnlVSetTagAddPage = new VContentPanel();
		VLabel lbl;
		GridBagConstraints gbc = new GridBagConstraints();

		lbl = new VLabel(vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagAddPage_TAG_NAME"));
		txtName = new VoTextField(30);
		lbl.setLabelFor(txtName);
		MnemonicUtil.setMnemonicToControl(vrts.vxvm.ce.VxVmCommon.resource
				.getMnemonic("VSetTagAddPage_TAG_NAME"), lbl);
		lbl.getAccessibleContext().setAccessibleDescription(
				vrts.vxvm.ce.VxVmCommon.resource
						.getText("VSetTagAddPage_TAG_NAME_DESCR"));

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 5, 5, 5);
		vpnlVSetTagAddPage.placeComponent(lbl, gbc);

		gbc.gridx = 1;
		vpnlVSetTagAddPage.placeComponent(txtName, gbc);

		btAdd = new VButton(vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagAddPage_ADD"));
		btAdd.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(vrts.vxvm.ce.VxVmCommon.resource
				.getMnemonic("VSetTagAddPage_ADD"), btAdd);

		btAdd.getAccessibleContext().setAccessibleDescription(
				vrts.vxvm.ce.VxVmCommon.resource
						.getText("VSetTagAddPage_ADD_DESCR"));
		gbc.gridx = 2;
		vpnlVSetTagAddPage.placeComponent(btAdd, gbc);

		// lblValue and txtValue are created in initFields, not here, so this method depends on the
		// constructor having run.
		lblValue.setLabelFor(txtValue);
		MnemonicUtil
				.setMnemonicToControl(
						vrts.vxvm.ce.VxVmCommon.resource
								.getMnemonic("VSetTagAddPage_TAG_VALUE"),
						lblValue);
		lblValue.getAccessibleContext().setAccessibleDescription(
				vrts.vxvm.ce.VxVmCommon.resource
						.getText("VSetTagAddPage_TAG_VALUE_DESCR"));
		gbc.gridx = 0;
		gbc.gridy = 1;
		vpnlVSetTagAddPage.placeComponent(lblValue, gbc);
		// The larger bottom inset leaves extra space between the value row and the table below it.
		gbc.insets = new Insets(5, 5, 15, 5);
		gbc.gridx = 1;
		gbc.gridy = 1;
		vpnlVSetTagAddPage.placeComponent(txtValue, gbc);

		// tagTable and model are created here and must exist before the scroll pane and
		// accessibility calls that follow.
		buildTable();

		JScrollPane scrolledTable = vrts.ob.gui.utils.TableViewUtility
				.getViewScrollPane(tagTable);
		scrolledTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrolledTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrolledTable.setSize(new Dimension(450, 380));

		tagTable.getAccessibleContext().setAccessibleName(
				vrts.vxvm.ce.VxVmCommon.resource
						.getText("VSetTagAddPage_TAG_TABLE"));
		tagTable.getAccessibleContext().setAccessibleDescription(
				vrts.vxvm.ce.VxVmCommon.resource
						.getText("VSetTagAddPage_TAG_TABLE_DESCR"));

		VBox vbox = new VBox(scrolledTable, vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagAddPage_TAG_TABLE_DESCR"), new Insets(2, 5, 2,
				5));
		vbox.setSize(new Dimension(450, 380));
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		gbc.gridheight = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 5, 5, 5);
		vpnlVSetTagAddPage.placeComponent(vbox, gbc);
		panel.setLayout(new BorderLayout());
		panel.add(vpnlVSetTagAddPage, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Only the Add button is handled. Trimmed input goes through checkInputs, which can show an
	 * error or ask to overwrite an existing tag. The pair is recorded only when it differs from
	 * voltags, but the table row is rewritten either way and both fields are cleared. Example:
	 * voltags {a=1}, input a and 1 passes, hasChange is false, addtags stays unchanged, and row a
	 * is replaced in place.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(btAdd)) {
			String name = txtName.getText().trim();
			String value = txtValue.getText().trim();
			boolean validcheck = checkInputs(name, value);
			if (validcheck) {
				if (value == null) {
					value = "";
				}
				// hasChange must run before voltags.put below; after the put it would always find
				// the same value and return false.
				boolean diff = hasChange(name, value);
				if (diff) {
					addtags.put(name, value);
					// Updating voltags as well makes later Adds compare against the value just
					// entered rather than the one originally loaded.
					voltags.put(name, value);
				}
				updateTable(name, value);
				txtName.setText("");
				txtValue.setText("");
			}
		}
	}

	/**
	 * Get the page title
	 */
	public String getPageTitle() {
		return vrts.vxvm.ce.VxVmCommon.resource.getText("VSetTagAddPage_TITLE");
	}

	/**
	 * Get the page description
	 */
	public String getDescription() {
		return vrts.vxvm.ce.VxVmCommon.resource.getText("VSetTagAddPage_DESCR");
	}

	/**
	 * Get the task title. It is used in Heading panel.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Get the unique ID of this page
	 */
	public String getPageID() {
		return PAGE_ID;
	}

	/**
	 * Get user interface panel for this page
	 */
	public JPanel getUIPanel() {
		return buildUI();
	}

	/**
	 * Returns the status of the named button.
	 */
	public long getButtonStatus(String name) {
		if (name.equals("PreviousButton")) {
			return 1L;
		} else if (name.equals("NextButton")) {
			return 1L;
		} else if (name.equals("CancelButton")) {
			return 1L;
		} else if (name.equals("HelpButton")) {
			return 1L;
		}
		return 4;
	}

	/**
	 * Get an Image icon to be displayed in the banner panel.
	 */
	public Icon getBannerImage() {
		return vrts.vxvm.ce.VxVmImages.VOLUME_SET;
	}

	/**
	 * Called when the page is shown; reloads the tag table.
	 */
	public void showing(HashMap sessionData) {
		// voltags is reloaded from the session on every showing, so tags added on an earlier visit
		// are replaced by whatever the session now holds.
		m_sessionData = sessionData;
		voltags = VSetTagWizardHandler.getVSetTags(sessionData);
		if (model != null) {
			int rowcnt = model.getRowCount();
			// Removing from the last row downward keeps the indices of the rows still to be
			// removed unchanged.
			for (int i = rowcnt - 1; i >= 0; i--) {
				model.removeRow(i);
			}
		}
		if (model != null) {
			Vector vdata = createTableData();
			for (int i = 0; i < vdata.size(); i++) {
				Vector vrow = (Vector) vdata.elementAt(i);
				model.addRow(vrow);
			}
			// Pads the table to at least 12 rows. The blank rows have null cells, which
			// updateTable later strips out.
			if (model.getRowCount() < 12) {
				model.setRowCount(12);
			}
		}
		if (tagTable != null) {
			tagTable.validate();
			tagTable.repaint();
		}
		super.showing(sessionData);
	}

	/*
	 * getSessionData - returns all the data in the session
	 */
	public HashMap getSessionData() {
		return m_sessionData;
	}

	/**
	 * Returns 1, after a message from checkAdd, when no tag was added, and 0 after storing the
	 * result in the session.
	 */
	public int commit(String strAction) {
		if (!checkAdd()) {
		    return 1;
		}
		// The addtags map object itself is stored, so later Adds made after returning to this page
		// change the same map the session holds.
		m_sessionData.put("Add_Tags", addtags);
		m_sessionData.put("Is_Add", new Boolean(true));
		return 0;
	}

	private final boolean checkAdd() {
		if (addtags.size() <= 0) {
			VOptionPane.showMessageDialog(this, vrts.vxvm.ce.VxVmCommon.resource
					.getText("VSetTagAddPage_NO_ADD"), vrts.vxvm.ce.VxVmCommon.resource
					.getText("PRODUCT_NAME"), 2);
			return false;
		}
		return true;
	}

	/*
	 * getPreferredSize - the preferred size of this panel
	 */
	public Dimension getPreferredSize() {
		return new Dimension(650, 500);
	}

	/*
	 * getWatermarkOverlayImage - returns the overlay image for the watermark.
	 */
	public ImageIcon getWatermarkOverlayImage() {
		return vrts.vxvm.ce.VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
	}

	/*
	 * getWatermark - returns the background water mark of the wizard.
	 */
	public Icon getWatermark() {
		return vrts.vxvm.ce.VxVmImages.CREATE_VOLUME_WATERMARK;
	}

	// Default Constructor
	public VSetTagAddPage() {
		initFields();
	}

	public String onHelp() {
		vrts.vxvm.ce.VxVmCommon.showDocument(PAGE_ID);
		return null;
	}

	/**
	 * Checks run in order, and the first failure shows a message and returns false. The name must
	 * be non-empty, at most 256 characters, must not start with a digit, must contain no space,
	 * and must not equal any of three reserved names from the resources, ignoring case. The value
	 * must contain no space. Reusing an existing name with a different value needs a yes in a
	 * confirmation dialog.
	 */
	private final boolean checkInputs(String name, String value) {
		if (name.length() < 1) {
			VOptionPane.showMessageDialog(this, vrts.vxvm.ce.VxVmCommon.resource
					.getText("NO_TAG_NAME"), vrts.vxvm.ce.VxVmCommon.resource
					.getText("PRODUCT_NAME"), 2);
			return false;
		}
		if (name.length() > 256) {
			VOptionPane.showMessageDialog(this, vrts.vxvm.ce.VxVmCommon.resource
					.getText("TAG_NAME_TOO_LONG"), vrts.vxvm.ce.VxVmCommon.resource
					.getText("PRODUCT_NAME"), 2);
			return false;
		}
		// The length check above ensures the name has a first character here.
		if (Character.isDigit(name.charAt(0))) {
			VOptionPane.showMessageDialog(this, vrts.vxvm.ce.VxVmCommon.resource
					.getText("NO_DIGIT"), vrts.vxvm.ce.VxVmCommon.resource
					.getText("PRODUCT_NAME"), 2);
			return false;
		}
		if (name.indexOf(" ") != -1) {
			VOptionPane.showMessageDialog(this, vrts.vxvm.ce.VxVmCommon.resource
					.getText("SPACE_IN_TAG"), vrts.vxvm.ce.VxVmCommon.resource
					.getText("PRODUCT_NAME"), 2);
			return false;
		}

		String tag = vrts.vxvm.ce.VxVmCommon.resource
				.getText("RESERVE_VOLTAG");
		String tag1 = vrts.vxvm.ce.VxVmCommon.resource
				.getText("RESERVE_VOLTAG1");
		String tag2 = vrts.vxvm.ce.VxVmCommon.resource
				.getText("RESERVE_VOLTAG2");
		// dtag stays empty when no reserved name matches. On a match, the message shows the
		// resource's spelling of the reserved name rather than the user's casing.
		String dtag = "";
		if (name.compareToIgnoreCase(tag) == 0) {
			dtag = tag;
		} else if (name.compareToIgnoreCase(tag1) == 0) {
			dtag = tag1;
		} else if (name.compareToIgnoreCase(tag2) == 0) {
			dtag = tag2;
		}
		if (dtag.length() > 0) {
			String upperCasedTag = vrts.vxvm.ce.VxVmCommon.resource
					.getText("VSetTagAddPage_INVALID_TAG_NAME");
			upperCasedTag = MessageFormat.format(upperCasedTag, dtag);
			VOptionPane.showMessageDialog(this, upperCasedTag,
					vrts.vxvm.ce.VxVmCommon.resource.getText("PRODUCT_NAME"),
					2);
			return false;
		}
		if (value != null && value.length() > 0 && value.indexOf(" ") != -1) {
			VOptionPane.showMessageDialog(this, vrts.vxvm.ce.VxVmCommon.resource
					.getText("SPACE_IN_TAG_VALUE"), vrts.vxvm.ce.VxVmCommon.resource
					.getText("PRODUCT_NAME"), 2);
			return false;
		}
		// An existing tag entered again with the same trimmed value passes without a prompt.
		// Example: existing tier=gold, new value silver, and the dialog text is formatted with
		// tier, gold and silver.
		if (voltags.get(name) != null) {
			String oldValue = voltags.get(name).toString().trim();
			if (!oldValue.equals(value)) {
				String tagMsg = vrts.vxvm.ce.VxVmCommon.resource
						.getText("VSetTagAddPage_CONFIRM");
				// An empty new value is shown in the message as a resource word. This changes only
				// the local copy used for the message, not what the caller records.
				if ("".equals(value)) {
					value = vrts.vxvm.ce.VxVmCommon.resource
							.getText("BLANk");
				}
				tagMsg = MessageFormat.format(tagMsg,
						new Object[] { name, oldValue, value });
				int ret = VOptionPane
						.showConfirmationDialog(
								this,
								vrts.vxvm.ce.VxVmCommon.resource
										.getText("CONFIRM_ID"), tagMsg, false,
								false);
				if (ret == VOptionPane.YES_ANSWER) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds the model from createTableData with the column headers from the resources and pads it
	 * to 12 rows. Selecting a single row copies its name and value into the input fields, so a tag
	 * can be edited and re-added.
	 */
	public void buildTable() {
		Vector column = new Vector();
		column.addElement(vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagAddPage_NAME_TAB"));
		column.addElement(vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagAddPage_VALUE_TAB"));
		tableData = createTableData();

		model = new DefaultTableModel(tableData, column);
		if (tableData.size() < 12) {
			model.setRowCount(12);
		}
		tagTable = new vrts.ob.gui.widgets.NonEditableTable(model);

		tagTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tagTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public final void valueChanged(ListSelectionEvent evt) {
						// Ignores intermediate events while the selection is still changing and
						// acts only on the final one.
						if (evt.getValueIsAdjusting())
							return;
						if (tagTable.getRowCount() == 0)
							return;
						if (tagTable.getSelectedRowCount() == 1) {
							int selRow = tagTable.getSelectedRow();
							txtName.setText((String) model.getValueAt(selRow,
									0));
							txtValue.setText((String) model.getValueAt(selRow,
									1));
						} else {
							txtName.setText("");
							txtValue.setText("");
						}
					}
				});

		JTableHeader tableHeader = tagTable.getTableHeader();
		tableHeader.setReorderingAllowed(false);
		tableHeader.setResizingAllowed(true);
		ObHeaderRenderer headerRenderer = new ObHeaderRenderer();

		TableColumn tagNameColumn = tagTable.getColumnModel().getColumn(0);
		tagNameColumn.setPreferredWidth(200);
		tagNameColumn.setHeaderRenderer(headerRenderer);

		TableColumn valueColumn = tagTable.getColumnModel().getColumn(1);
		valueColumn.setPreferredWidth(200);
		valueColumn.setHeaderRenderer(headerRenderer);
		tagTable.validate();
		tagTable.repaint();
	}

	/**
	 * Returns true when the name is not in voltags or its trimmed stored value differs from value.
	 * Example: stored " x " and value "x" gives false.
	 */
	public boolean hasChange(String name, String value) {
		Object old_value = voltags.get(name);
		if (old_value == null) {
			return true;
		}
		String tag_value = old_value.toString().trim();
		if (tag_value.equals(value)) {
			return false;
		} else {
			return true;
		}
	}

	// Builds the table rows (tag name, value) sorted by tag name
	public Vector createTableData() {
		Vector column = new Vector();
		Vector VTableData = new Vector();
		for (Iterator ite = voltags.keySet().iterator(); ite.hasNext();) {
			String vtag = (String) ite.next();
			column.add(vtag);
		}
		VoStringUtil.sortAscending(column);
		for (int i = 0; i < column.size(); i++) {
			Vector vitem = new Vector();
			String vtag = (String) column.elementAt(i);
			String vvalue = (String) voltags.get(vtag);
			if (vvalue == null) {
				vvalue = "";
			}
			vitem.add(vtag);
			vitem.add(vvalue);
			VTableData.addElement(vitem);
		}
		return VTableData;
	}

	/**
	 * First deletes the padding rows, which have a null name cell. A row whose name matches
	 * exactly, with case, is replaced in place. Otherwise the new row goes after the last row
	 * whose name is less than the new name, ignoring case, or at index 0 if there is none.
	 * Example: rows alpha and gamma, add beta, addIndex becomes 0, and beta is inserted at 1.
	 */
	public void updateTable(String lastadd_name, String lastadd_value) {
		boolean cur_added = false;
		int addIndex = -1;
		Vector row = new Vector();
		if (lastadd_value == null) {
			lastadd_value = "";
		}
		row.add(lastadd_name);
		row.add(lastadd_value);

		int tag_num = model.getRowCount();
		int empty_num = 0;
		// Scans backward so that removing a row does not shift rows not yet checked.
		for (int i = tag_num - 1; i >= 0; i--) {
			if (model.getValueAt(i, 0) == null) {
				model.removeRow(i);
				empty_num += 1;
				continue;
			}
		}
		// tag_num becomes the count of real rows, which the loop below walks.
		tag_num = tag_num - empty_num;
		for (int i = 0; i < tag_num; i++) {
			Object vtag = model.getValueAt(i, 0);
			String stag = vtag.toString();
			if (stag.equals(lastadd_name)) {
				cur_added = true;
				model.removeRow(i);
				model.insertRow(i, row);
			} else if (stag.compareToIgnoreCase(lastadd_name) < 0) {
				addIndex = i;
			}
		}
		if (!cur_added) {
			model.insertRow(addIndex + 1, row);
		}
		// Pads the table back up to 12 rows after the insert.
		if (model.getRowCount() < 12) {
			model.setRowCount(12);
		}
		if (tagTable != null) {
			tagTable.validate();
			tagTable.repaint();
		}
	}

	/**
	 * Creates addtags, the value field and its label, so buildUI and actionPerformed can use them.
	 * voltags and the table are left to showing and buildTable.
	 */
	private final void initFields() {
		vset = null;
		addtags = new HashMap();
		txtValue = new VoTextField(30);
		lblValue = new VLabel(vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagAddPage_TAG_VALUE"));
		tableData = new Vector();
		selection = -1;
		model = null;
	}
}
