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
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * This page is 'side' wizard page displaying tags associated with a selected disk group
 */

public class DiskgroupTagRemovePage extends DefaultWizardPage {
    public final static String PAGE_ID	= "DiskgroupTagRemovePage";

    /**
     * A <code>HashMap</code> containing wizard session data
     *
     */
    private HashMap m_sessionData;

    /**
     * A <code>HashMap</code> containing this wizard's configuration data.
     *
     *
     */
    private HashMap m_configData;

    /**
     * The currently selected disk group.
     *
     *
     */
    private VmDiskGroup dg;

    /**
     * The currently selected (disk group) tags.
     *
     *
     */
    private HashMap dgtags;

    /**
     * A map of tag associated with a disk group to be removed
     *
     *
     */
    private HashMap removetags;

    /**
     * The wizard title.
     *
     *
     */
    private String title;

    /**
     * The Table for the disk group tag display
     *
     *
     */
    private JTable tagTable;

    /**
     * The Vector object for the disk group tags
     *
     *
     */
    private Vector tableData;

    /**
     * The selection index of the disk group tag
     *
     *
     */
    private int selection;

    /**
     * The Table model for the disk group tag display
     *
     *
     */
    private DefaultTableModel model;

    /**
     * Initializes this wizard page.
     *
     * @param fullListPages  The collection of all pages in this wizard.
     * @param relevantListPages The collection of relevant pages in this wizard.
     * @param initialData The initial configuration data.
     * @param env The CommonEnvironment.
     */
    public void init(List fullListPages,
        List relevantListPages,
        HashMap initialData,
        CommonEnvironment env) {
        m_configData = initialData;

        // Get title and tags from configData
        title	  = DiskgroupTagWizardHandler.getWizardTitle(m_configData);
        // Tags come only from configuration data. createTableData expects this map to be set.
        dgtags    = DiskgroupTagWizardHandler.getDiskgroupTags(m_configData);
    }

    /**
     * Builds the UI panel for this wizard page.
     *
     * @return the component that composes the UI of this page.
     */
    public VPanel buildUI() {
        VPanel p = new VPanel();
        VContentPanel panel = new VContentPanel();
        GridBagConstraints gc = new GridBagConstraints();

        // Build table
        buildTable();
        // buildTable must run first, because it creates tagTable and its model.
        JScrollPane scroll = TableViewUtility.getViewScrollPane(tagTable);
        scroll.setVerticalScrollBarPolicy(scroll.VERTICAL_SCROLLBAR_ALWAYS);
        scroll.setHorizontalScrollBarPolicy(
            scroll.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll.setSize(new Dimension(450,400));
        tagTable.getAccessibleContext().setAccessibleName(
            VxVmCommon.resource.getText("DiskgroupTagRemovePage_TAG_TABLE"));
        tagTable.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("DiskgroupTagRemovePage_TAG_TABLE_DESCR"));

        VBox vbox = new VBox(scroll,
            VxVmCommon.resource.getText("DiskgroupTagRemovePage_TAG_TABLE_DESCR"),
            new Insets(2, 5, 2, 5));
        vbox.setSize(new Dimension(450,400));

        // Place component
        gc.gridx  = 0;
        gc.gridy  = 0;
        gc.gridwidth = 3;
        gc.gridheight =3;
        gc.anchor = gc.WEST;
        gc.fill   = gc.NONE;
        gc.insets = new Insets(5,5,5,5);
        panel.placeComponent(vbox, gc);

        p.setLayout(new BorderLayout());
        p.add(panel, BorderLayout.CENTER);
        return p;
    }

    /**
     * Gets the title of this wizard page.
     *
     * @return the title of this wizard page.
     */
    public String getPageTitle() {
        return VxVmCommon.resource.getText(
            "DiskgroupTagRemovePage_TITLE");
    }

    /**
     * Gets the description of this wizard page.
     *
     * @return the description of this wizard page.
     */
    public String getDescription() {
        return VxVmCommon.resource.getText(
            "DiskgroupTagRemovePage_DESCR");
    }

    /**
     * Gets the title of the wizard in which this page appears.
     *
     * @return the title of the wizard containing this wizard page.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the page ID of this wizard page
     *
     * @return the page ID of this wizard page.
     */
    public String getPageID() {
        return PAGE_ID;
    }

    /**
     * Gets the UI component
     *
     * @return the JPanel.
     */
    public JPanel getUIPanel() {
        return buildUI();
    }

    /**
     * Gets the status of buttons on this page.
     *
     * @return button status
     */

    public long getButtonStatus(String sButton) {
        // Unlike the option page, Previous gets 1 here, the same as Next, Cancel and Help.
        if (sButton.equals("PreviousButton"))
            return 1L;
        else if (sButton.equals("NextButton"))
            return 1L;
        else if (sButton.equals("CancelButton"))
            return 1L;
        else if (sButton.equals("HelpButton"))
            return 1L;
        else
            return 4;
    }

    /**
     * Gets the banner image of this wizard page.
     *
     * @return the banner image of this wizard page.
     */
    public Icon getBannerImage() {
        return VxVmImages.NEW_DG_BANNER;
    }

    /**
     * Called when this page is about to be shown.
     *
     * @param sessionData contains input data for before retrieving currently selected items.
     */
    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        super.showing(sessionData);
    }

    /**
     * Handles the back and next buttons.
     *
     * @param sButton the button hit.
     * @return 1 when no tag is selected and Previous was not pressed, otherwise 0.
     */
    public int commit(String sButton) {
        // Going back neither needs a selection nor records a removal
        if (sButton.equals("PreviousButton")) return 0;
        // Check if any tag is selected
        if (!checkSelection()) return 1;
        // Reached only when at least one tag is selected. Is_Add is forced to false, which records
        // this as a remove operation whatever the option page stored.
        m_sessionData.put("Remove_Tags", 
            removetags);
        m_sessionData.put("Is_Add", 
            new Boolean(false));
        return 0;
    }

    /**
     * Gets the preferred size of this wizard page.
     *
     * @return the preferred size of this wizard page.
     */
    public Dimension getPreferredSize() {
        return new Dimension(650, 500);
    }

    /**
     * Gets the watermark overlay image of this wizard page.
     *
     * @return the watermark overlay image of this wizard page.
     */
    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.NEW_DG_WATERMARK_OVERLAY;
    }

    /**
     * Gets the watermark image of this wizard page.
     *
     * @return the watermark image of this wizard page.
     */
    public Icon getWatermark() {
        return VxVmImages.NEW_DG_WATERMARK;
    }

    /**
     * Gets all the accumulated session data from all visited pages.
     *
     * @return the HashMap contains accumulated session data from all visited wizard pages.
     */
    public HashMap getSessionData() {
        return m_sessionData;
    }

    /**
     * Gets called when help button is pressed.
     *
     */
    public String onHelp() {
        VxVmCommon.showDocument("DiskgroupTagRemovePage");
        return null;
    }

    private final boolean checkSelection() {
        // An empty selection shows a message and makes commit return 1. This happens for any
        // button passed to commit except Previous.
        if (removetags.size() <= 0) {
            VOptionPane.showMessageDialog(DiskgroupTagRemovePage.this,
                VxVmCommon.resource.getText("DiskgroupTagRemovePage_NO_SELECTION"),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                2);
            return false;
        }
        return true;
    }

    /**
     * Builds the table of this panel.
     *
     */
    public void buildTable() {
        Vector columnNames = new Vector();
        columnNames.addElement(VxVmCommon.resource.getText(
            "DiskgroupTagAddPage_NAME_TAB"));
        columnNames.addElement(VxVmCommon.resource.getText(
            "DiskgroupTagAddPage_VALUE_TAB"));

        tableData = createTableData();
        model = new DefaultTableModel(tableData,columnNames);
        // Pads short tables to 12 rows so the grid fills its area, and the padding rows hold null
        // cells. Example: 3 tags give 3 data rows and 9 empty rows, while 15 tags give 15 rows and
        // no padding.
        if( tableData.size() < 12)
            model.setRowCount(12);

        tagTable = new NonEditableTable(model);
        // Several rows can be selected, so several tags can be removed at once.
        tagTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tagTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent evt) {
                // Skips intermediate events while the selection is still changing. Only the final
                // event rebuilds the map.
                if (evt.getValueIsAdjusting()) return;
                if (tagTable.getRowCount() == 0) return;

                int[] indices = tagTable.getSelectedRows();
                // Rebuilds from the full current selection so deselected rows drop out. The same
                // map instance is stored in the session, so once stored, clearing it also empties
                // the session entry.
                removetags.clear();
                for (int i=0, length = indices.length; i < length; i++) {
                    // View row indices are used directly on the model. This holds only while the
                    // table has no sorter or filter.
                    int row = indices[i];
                    Object nameCell = model.getValueAt(row, 0);
                    // Padding rows below the tags are empty
                    if (nameCell == null) continue;
                    String tagname = nameCell.toString();
                    // This is not null for data rows, because createTableData stores an empty
                    // string in place of a null value.
                    String tagvalue = model.getValueAt(row, 1).toString();
                    removetags.put(tagname, tagvalue);
                    m_sessionData.put("Remove_Tags",
                        removetags);
                }
            }
        });

        JTableHeader header = (tagTable.getTableHeader());
        // Columns cannot be dragged, so name stays first and value second on screen.
        header.setReorderingAllowed(false);
        header.setResizingAllowed(true);

        ObHeaderRenderer headerRenderer = new ObHeaderRenderer();

        // Configure first column
        TableColumn nameColumn = tagTable.getColumnModel().getColumn(0);
        nameColumn.setPreferredWidth(200);
        nameColumn.setHeaderRenderer(headerRenderer);

        // Configure second column
        TableColumn aliasColumn = tagTable.getColumnModel().getColumn(1);
        aliasColumn.setPreferredWidth(200);
        aliasColumn.setHeaderRenderer(headerRenderer);

        tagTable.validate();
        tagTable.repaint();
    }

    /**
     * Creates data for the table
     *
     */
    public Vector createTableData () {
        String tagname    = null;
        String tagvalue   = null;

        Vector tagnames = new Vector();
        Vector data = new Vector();
        // Names are collected first so they can be sorted, because the map's own order is
        // unspecified.
        Iterator iter = dgtags.keySet().iterator();
        while (iter.hasNext()) {
            tagname = (String)iter.next();
            tagnames.add(tagname);
        }

        // Rows appear in ascending name order, with padding rows after them.
        VoStringUtil.sortAscending(tagnames);

        for (int i = 0; i < tagnames.size(); i++) {
            Vector row = new Vector();
            tagname = (String)tagnames.elementAt(i);
            tagvalue = (String)dgtags.get(tagname);
            // A tag without a value shows an empty cell instead of null. This also keeps the
            // toString call in the selection listener from failing.
            if (tagvalue == null) tagvalue = "";
            row.add(tagname);
            row.add(tagvalue);
            data.addElement(row);
        }
        return data;
    }

    private void initFields() {
        dg = null;
        // removetags starts empty, so committing before any selection is refused.
        removetags = new HashMap();
        tableData = new Vector();
        // -1 means no row is selected yet.
        selection = -1;
        model = null;
    }

    /**
     * Constructs a DiskgroupTagRemovePage.
     */
    public DiskgroupTagRemovePage() {
        initFields();
    }

} // public class DiskgroupTagRemovePage
