/*
 * Lists a volume set's existing tags in a sorted two-column name/value table and records which
 * ones the user selects for removal. init and showing load the tag map, createTableData turns it
 * into sorted rows, and buildTable wraps those rows in a table model whose selection listener
 * refills a removal map and stores it in the session under "Remove_Tags". On a return visit,
 * showing refills the existing model from the session's tags instead of rebuilding the table.
 * commit stays on the page when nothing is selected and otherwise stores the selection and clears
 * "Is_Add".
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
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

import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VSetTagRemovePage extends DefaultWizardPage {

	public final static String PAGE_ID = "VSetTagRemovePage"; // NOI18N

	private HashMap m_sessionData;
	private HashMap m_configData;

	private VmVolumeSet vset;
	private HashMap voltags;
	private HashMap vxfstags;
	/**
	 * One map object for the page's lifetime: the selection listener clears and refills it, and
	 * the same reference is put into the session, so later selection changes show up there without
	 * another put.
	 */
	private HashMap removetags;

	private String title;

	private JTable tagTable;
	private Vector tableData;
	private int selection;
	private DefaultTableModel model;
	private Vector volumes;

	public void init(List pages, List pageIds, HashMap configData,
			CommonEnvironment env) {
		m_configData = configData;
		title = VSetTagWizardHandler.getWizardTitle(m_configData);

		// voltags must be non-null whenever createTableData runs, because that method iterates its
		// key set directly.
		voltags = VSetTagWizardHandler.getVSetTags(m_configData);

	}

	public VPanel buildUI() {
		VPanel container = new VPanel();
		VContentPanel contentPanel = new VContentPanel();

		GridBagConstraints gc = new GridBagConstraints();

		// buildTable must run first, because it creates tagTable and the model that the lines
		// below and showing rely on.
		buildTable();

		// scroll pane for the table
		JScrollPane scroller = TableViewUtility.getViewScrollPane(tagTable);
		scroller
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scroller
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		scroller.setSize(new Dimension(450, 400));
		tagTable.getAccessibleContext().setAccessibleName(
				VxVmCommon.resource.getText("VSetTagRemovePage_TAG_TABLE"));
		tagTable.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VSetTagRemovePage_TAG_TABLE_DESCR"));
		VBox vb = new VBox(scroller, VxVmCommon.resource.getText(
				"VSetTagRemovePage_TAG_TABLE_DESCR"), new Insets(2, 5, 2, 5));
		vb.setSize(new Dimension(450, 400));

		// add table box constraint
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 3;
		gc.gridheight = 3;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(5, 5, 5, 5);
		contentPanel.placeComponent(vb, gc);

		container.setLayout(new BorderLayout());
		container.add(contentPanel, BorderLayout.CENTER);

		return container;
	}

	public String getPageTitle() {

		return VxVmCommon.resource.getText("VSetTagRemovePage_TITLE");
	}

	public String getDescription() {
		return VxVmCommon.resource.getText("VSetTagRemovePage_DESCR");
	}

	/**
	 * Gets the banner title of this page
	 * 
	 * @return The bannerTitle value
	 */
	public String getTitle() {

		return title;
	}

	public String getPageID() {

		return PAGE_ID;
	}

	/**
	 * Gets the UI panel of this page
	 * 
	 * @return The UIPanel value
	 */
	public JPanel getUIPanel() {

		return buildUI();
	}

	public long getButtonStatus(String buttonType) {
		if (buttonType.equals("PreviousButton")) {

			return 1L; // enabled
		} else if (buttonType.equals("NextButton")) {
			return 1L; // enabled
		} else if (buttonType.equals("CancelButton")) {
			return 1L; // enabled
		} else if (buttonType.equals("HelpButton")) {

			return 1L; // enabled
		} else
			return 4; // Not enabled
	}

	/**
	 * Gets the banner image of this page
	 * 
	 * @return The bannerImage value
	 */
	public Icon getBannerImage() {
		return VxVmImages.VOLUME_SET;
	}

	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;

		voltags = VSetTagWizardHandler.getVSetTags(m_sessionData);

		// model stays null until buildTable has run, so on the first visit this block is skipped
		// and the table is built later from the same tags; on later visits the rows are rebuilt
		// from the session's current tag map.
		if (model != null) {
			// Deletes the last row repeatedly until the model is empty, padding rows included, so
			// no stale tags survive a return visit.
			while (model.getRowCount() - 1 >= 0)
				model.removeRow(model.getRowCount() - 1);

			// Set Model for table
			Vector rowdata = createTableData();

			for (int i = 0; i < rowdata.size(); i++) {
				Vector row = (Vector) rowdata.elementAt(i);
				model.addRow(row);

			}

			// Pads to a minimum of 12 rows; for example, 3 tags give 3 data rows plus 9 padding
			// rows whose cells are null.
			if (model.getRowCount() < 12)
				model.setRowCount(12);
			tagTable.validate();
			tagTable.repaint();
		}
		super.showing(sessionData);
	}

	/**
	 * Previous returns 0 without touching the session. With no tag selected, shows a warning and
	 * returns 1 without touching the session. Otherwise it stores the selection, sets Is_Add to
	 * false and returns 0.
	 */
	public int commit(String buttonName) {

		if (buttonName.equals("PreviousButton"))
			return 0;

		// update data

		if (!checkSelection())
			return 1;

		// checkSelection has already ensured the map is non-empty here.
		m_sessionData.put("Remove_Tags", removetags);
		m_sessionData.put("Is_Add", new Boolean(false)); // NOI18N
		return 0;

	}

	public Dimension getPreferredSize() {
		// return the proper size for the wizard
		return new Dimension(650, 500);
	}

	public ImageIcon getWatermarkOverlayImage() {
		return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
	}

	public Icon getWatermark() {
		return VxVmImages.CREATE_VOLUME_WATERMARK;
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	/**
	 * Method to implement <code>HelpHandler</code> interface
	 * 
	 * @return a String representing the help volume to be used
	 */
	public String onHelp() {
		VxVmCommon.showDocument(PAGE_ID);
		return null;
	}

	/**
	 * checkselection method, checks if the user has selected tags for
	 * removal.
	 * 
	 * @return boolean the result
	 */
	private final boolean checkSelection() {
		if (removetags.size() <= 0) {
			VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText(
					"VSetTagRemovePage_NO_SELECTION"), VxVmCommon.resource.getText(
					"PRODUCT_NAME"), 2);
			return false;
		}
		return true;
	}

	public void buildTable() {

		// create header column
		Vector columns = new Vector();
		columns.addElement(VxVmCommon.resource.getText("VSetTagAddPage_NAME_TAB"));
		columns.addElement(VxVmCommon.resource.getText("VSetTagAddPage_VALUE_TAB"));

		// Set Model for table
		Vector rowdata = createTableData();
		tableData = rowdata;
		model = new DefaultTableModel(rowdata, columns);

		// Same 12-row minimum as in showing; the padding rows are why the selection listener has
		// to check for null cells.
		if (rowdata.size() < 12)
			model.setRowCount(12);

		tagTable = new NonEditableTable(model);
		tagTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		tagTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					// Rebuilds the removal set from scratch on each settled selection; selecting a
					// data row and a padding row yields a map with just the one tag from the data
					// row.
					public final void valueChanged(ListSelectionEvent event) {
						// ignore intermediate events while selection changes
						if (event.getValueIsAdjusting()) {
							return;
						}

						if (tagTable.getRowCount() == 0) {
							return;
						}

						// Get all selected rows
						int rows[] = tagTable.getSelectedRows();
						String tagname;
						String tagvalue;
						int tmprow;
						// Clearing first means deselected rows drop out of the removal set instead
						// of accumulating.
						removetags.clear();
						for (int i = 0, count = rows.length; i < count; i++) {
							tmprow = rows[i];
							// skip empty padding rows
							if (model.getValueAt(tmprow, 0) == null)
								continue;
							tagname = (model.getValueAt(tmprow, 0)).toString();
							tagvalue = (model.getValueAt(tmprow, 1)).toString();
							removetags.put(tagname, tagvalue);
							// Repeating the put per row is harmless because it is always the same
							// map reference under the same key.
							m_sessionData.put("Remove_Tags", removetags);
						}
					}
				});

		// set column size and Header renderer
		JTableHeader tah = tagTable.getTableHeader();
		tah.setReorderingAllowed(false);
		tah.setResizingAllowed(true);

		// set header render
		ObHeaderRenderer headerRenderer = new ObHeaderRenderer();

		TableColumn nameCol = tagTable.getColumnModel().getColumn(0);
		// Both columns get the same preferred width of 200.
		nameCol.setPreferredWidth(0xc8);
		nameCol.setHeaderRenderer(headerRenderer);
		TableColumn tagType = tagTable.getColumnModel().getColumn(1);
		tagType.setPreferredWidth(0xc8);
		tagType.setHeaderRenderer(headerRenderer);

		tagTable.validate();
		tagTable.repaint();

	}

	/**
	 * Builds one two-element row per tag, with keys ordered by VoStringUtil.sortAscending; a tag
	 * whose value is null shows an empty string in the second column, so the cell is never null
	 * and the listener's toString call on it cannot fail for real tag rows.
	 */
	public Vector createTableData() {
		Vector tagNameVect = null;
		Vector keys;
		keys = new Vector();
		Vector rowData;
		rowData = new Vector();
		String tmpname;
		String tmpvalue;
		Vector row = null;
		Set keyset = voltags.keySet();
		Iterator iter = keyset.iterator();
		while (iter.hasNext()) {
			// Keys are cast to String, so a non-String key in the tag map would throw
			// ClassCastException here.
			keys.add((String) iter.next());

		}
		VoStringUtil.sortAscending(keys);

		for (int i = 0; i < keys.size(); i++) {
			row = new Vector();
			tmpname = (String) keys.elementAt(i);
			tmpvalue = (String) voltags.get(tmpname);
			if (tmpvalue == null) {
				tmpvalue = "";
			}

			row.add(tmpname);
			row.add(tmpvalue);
			rowData.addElement(row);
		}

		return rowData;

	}

	/**
	 * model starts as null, which is what tells showing that the table has not been built yet.
	 */
	private final void initialize() {
		vset = null;
		removetags = new HashMap();
		tableData = new Vector();
		selection = -1;
		model = null;

	}

	public VSetTagRemovePage() {
		initialize();
	}

}
