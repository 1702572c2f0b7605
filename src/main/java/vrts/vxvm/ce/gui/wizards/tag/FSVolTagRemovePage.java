/*
 * Lists the tags from the handler's VxFS tag map as a one-column table sorted by
 * VoStringUtil.sortAscending and records which of them the user selects for removal. buildTable(),
 * called from buildUI(), creates the model and table. showing() refills an existing model from the
 * session's tag map, padding it to twelve rows with blank filler rows. A selection listener
 * rebuilds the removetags map from the selected non-blank rows and stores it in the session as
 * Remove_Tags. commit() refuses to move forward with an empty selection and otherwise stores the
 * selection and sets Is_Add to false.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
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
import vrts.vxvm.util.objects2.VmVolume;

public class FSVolTagRemovePage extends DefaultWizardPage {
    public static final String PAGE_ID = "FSVolTagRemovePage";

    /**
     * Session map assigned only in showing(); the selection listener and commit() both write into
     * it, so a row must not be selected before showing() has run.
     */
    private HashMap m_sessionData;

    private HashMap m_configData;

    private VmVolume vol;

    /**
     * Filled from getVxfsTags, first from the configuration in init() and then from the session on
     * each showing(); its keys become the table rows.
     */
    private HashMap voltags;

    /**
     * Tags chosen for removal, keyed by tag name with empty-string values; this one map object is
     * cleared and refilled on every selection change and is the object put into the session.
     */
    private HashMap removetags;

    private String title;

    private JTable tagTable;

    private Vector tableData;

    private int selection;

    // The model is used by showing()
    private DefaultTableModel model;

    private Vector volumes;

    public FSVolTagRemovePage() {
        initFields();
    }

    public void init(List nameList, List stateList,
            HashMap configData, CommonEnvironment commonEnv) {

        m_configData = configData;
        title = FSVolTagWizardHandler.getWizardTitle(m_configData);
        voltags = FSVolTagWizardHandler.getVxfsTags(m_configData);
    }

    public VPanel buildUI() {
        VPanel vPanel = new VPanel();
        VContentPanel vcPanel = new VContentPanel();
        GridBagConstraints gbConstraints = new GridBagConstraints();

        // Each call replaces tagTable and model with new instances built from the current tag map.
        buildTable();
        JScrollPane tagTableScrollPane = TableViewUtility
                .getViewScrollPane(tagTable);
        tagTableScrollPane
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tagTableScrollPane
                .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tagTableScrollPane.setSize(new java.awt.Dimension(450, 400));

        tagTable.getAccessibleContext()
                .setAccessibleName(
                        VxVmCommon.resource
                                .getText("FSVolTagRemovePage_TAG_TABLE"));
        tagTable
                .getAccessibleContext()
                .setAccessibleDescription(
                        VxVmCommon.resource
                                .getText("FSVolTagRemovePage_TAG_TABLE_DESCR"));

        // The scroll pane is wrapped in a VBox together with the table description text.
        VBox fstagTableScrollPaneBox = new VBox(tagTableScrollPane,
                VxVmCommon.resource
                        .getText("FSVolTagRemovePage_TAG_TABLE_DESCR"),
                new java.awt.Insets(2, 5, 2, 5));
        fstagTableScrollPaneBox
                .setSize(new java.awt.Dimension(450, 400));

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 3;
        gbConstraints.gridheight = 3;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.insets = new Insets(5, 5, 5, 5);
        vcPanel.placeComponent(fstagTableScrollPaneBox, gbConstraints);

        vPanel.setLayout(new BorderLayout());
        vPanel.add(vcPanel, BorderLayout.CENTER);

        return vPanel;
    }

    public String getPageTitle() {
        return VxVmCommon.resource.getText("FSVolTagRemovePage_TITLE");
    }

    public String getDescription() {
        return VxVmCommon.resource.getText("FSVolTagRemovePage_DESCR");
    }

    public String getTitle() {
        return this.title;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    public JPanel getUIPanel() {
        return buildUI();
    }

    /**
     * All four named buttons get 1; any other name gets 4.
     */
    public long getButtonStatus(String buttonName) {
        if (buttonName.equals("CancelButton")) {
            return 1L;
        } else if (buttonName.equals("NextButton")) {
            return 1L;
        } else if (buttonName.equals("PreviousButton")) {
            return 1L;
        } else if (buttonName.equals("HelpButton")) {
            return 1L;
        } else {
            return 4;
        }
    }

    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        // Re-read on every visit so the table follows the tag map currently in the session.
        voltags = FSVolTagWizardHandler.getVxfsTags(sessionData);
        // model stays null until buildTable() has run, so a showing() before any panel is built
        // skips the refresh; later visits refill the existing model in place.
        if (model != null) {
            // clear table data
            for (int i = (model.getRowCount() - 1); i >= 0; i--) {
                // Rows are removed from the last index down, so each removal leaves the indices
                // still to be visited unchanged.
                model.removeRow(i);
            }
            Vector rows = createTableData();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                model.addRow(row);
            }

            // fill some blank rows
            if (model.getRowCount() < 12) {
                // For example 3 tags give 3 rows and setRowCount(12) appends 9 rows of nulls,
                // which the selection listener skips; 12 or more tags add no filler.
                model.setRowCount(12);
            }
            tagTable.validate();
            tagTable.repaint();
        }
        super.showing(sessionData);
    }

    /**
     * Returns 0 and stores nothing for Previous, and 1 when no tag is selected. Otherwise it stores
     * the selection, marks the action as Remove, and returns 0.
     */
    public int commit(String commitType) {
        if (commitType.equals("PreviousButton")) {
            return 0;
        }
        if (!checkSelection()) {
            return 1;
        }
        // Stored again here because the listener only writes Remove_Tags when it meets a non-blank
        // selected row.
        m_sessionData.put("Remove_Tags", removetags);
        m_sessionData.put("Is_Add", 
                new Boolean(false));        

        return 0;
    }

    public Dimension getPreferredSize() {
        return (new Dimension(650, 500));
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

    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);
        return null;
    }

    // warn the user if no tag has been selected for removal
    private final boolean checkSelection() {

        // Relies on removetags as kept by the selection listener, so selecting only blank filler
        // rows still counts as no selection.
        if (removetags.size() <= 0) {
            VOptionPane
                    .showMessageDialog(
                            this,
                            VxVmCommon.resource
                                    .getText("FSVolTagRemovePage_NO_SELECTION"),
                            VxVmCommon.resource.getText("PRODUCT_NAME"),
                            2);

            return false;

        }
        return true;
    }

    public void buildTable() {
        // Initialize table
        Vector columnNames = new Vector();
        columnNames.addElement(VxVmCommon.resource
                .getText("FSVolTagAddPage_NAME_TAB"));
        tableData = createTableData();
        // tableData rows are one-element Vectors from createTableData(), matching the single
        // column name.
        model = new DefaultTableModel(tableData, columnNames);

        // fill some blank rows
        if (tableData.size() < 12) {
            model.setRowCount(12);
        }
        tagTable = new NonEditableTable(model);
        tagTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tagTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public final void valueChanged(ListSelectionEvent ev) {
                        // Intermediate events during a drag are ignored; the map is rebuilt once
                        // the selection settles.
                        if(ev.getValueIsAdjusting()) {
                            return;
                        }

                        if (tagTable.getRowCount() == 0) {
                            return;
                        }
                           
                        // The map is rebuilt from the whole current selection rather than patched,
                        // so deselected rows drop out; with 3 tags, selecting rows 0, 1 and filler
                        // row 5 leaves two keys.
                        int[] selections = tagTable.getSelectedRows();
                        int rowCount = selections.length;

                        removetags.clear();
                        for (int index = 0; index < rowCount; index++) {
                            int currRow = selections[index];
                            Object value = model.getValueAt(currRow, 0);
                            // blank filler rows hold no tag
                            if (value == null) {
                                continue;
                            }
                            String key = value.toString();
                            removetags.put(key, "");
                            // This is inside the loop, so the session entry is set only when at
                            // least one selected row holds a tag.
                            m_sessionData.put("Remove_Tags", removetags);
                        }  
                    }
                });

        JTableHeader header = tagTable.getTableHeader();
        header.setReorderingAllowed(false);
        header.setResizingAllowed(true);

        // set the header renderer
        ObHeaderRenderer hRenderer = new ObHeaderRenderer();
        TableColumn nameColumn = tagTable.getColumnModel().getColumn(0);
        nameColumn.setPreferredWidth(400);
        nameColumn.setHeaderRenderer(hRenderer);
        tagTable.validate();
        tagTable.repaint();
    }

    /**
     * Copies the keys of voltags into a list, sorts it, and wraps each key in a one-element row
     * Vector as DefaultTableModel expects; the keys are cast to String, so the map must be keyed
     * by strings and must not be null.
     */
    public Vector createTableData() {
        Vector vtemp = null;
        Vector tags = new Vector();
        Vector data = new Vector();

        for(Iterator iter = voltags.keySet().iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            tags.add(key);
        }

        VoStringUtil.sortAscending(tags);

        for (int i = 0; i < tags.size(); i++) {
            vtemp = new Vector();
            vtemp.add((String) tags.elementAt(i));
            data.addElement(vtemp);
        }
        return data;
    }

    /**
     * removetags starts empty so checkSelection() reports no selection until a tag row is picked;
     * model starts null so showing() skips its refresh until buildTable() has run.
     */
    private final void initFields() {
        vol = null;
        removetags = new HashMap();
        tableData = new Vector();
        selection = -1;
        // This data is used by showing()
        model = null;
    }
}
