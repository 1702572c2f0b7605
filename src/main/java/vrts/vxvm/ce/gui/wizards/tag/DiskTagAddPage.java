/*
 * Provides a wizard page that collects name/value tags to add to a disk and shows them in a sorted
 * table. init reads the title, the disk and the map of existing tags from the wizard's config
 * data; buildUI then fills the table from that map, so init must run first. Each Add press
 * validates the input and writes new or changed tags both into the existing-tag map and into a
 * separate map of pending additions, then updates the table. commit stores the pending map in the
 * session data received by showing, and refuses to continue while nothing has been added.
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
import vrts.vxvm.util.objects2.VmDisk;

public class DiskTagAddPage
    extends DefaultWizardPage
    implements ActionListener
{

    public static final String PAGE_ID = "DiskTagAddPage";
    /**
     * Received in showing and written by commit, so showing must precede commit.
     */
    private HashMap m_sessionData;
    private HashMap m_configData;
    private VmDisk disk;
    /**
     * The tag map from DiskTagWizardHandler.getDiskTags. Add writes into it directly, so later
     * duplicate checks and table rebuilds include tags added on this page.
     */
    private HashMap disktags;
    /**
     * Holds only the tags whose name was new or whose value changed; this is what commit hands on
     * under "Add_Tags".
     */
    private HashMap addtags;
    private String title;
    private VoTextField txtName;
    private VoTextField txtValue;
    private VButton btAdd;
    private JTable tagTable;
    private Vector tableData;
    private int selection;
    private DefaultTableModel model;

    /**
     * initFields creates the empty addtags map, which checkAdd and actionPerformed need before any
     * tag is added.
     */
    public DiskTagAddPage()
    {
        initFields();
    }

    /**
     * The two list arguments and the environment are not used; only the config data is read.
     */
    public void init(List list, List list1, HashMap configData, CommonEnvironment environment)
    {
        m_configData = configData;
        title = DiskTagWizardHandler.getWizardTitle(m_configData);
        disk = DiskTagWizardHandler.getDisk(m_configData);
        disktags = DiskTagWizardHandler.getDiskTags(m_configData);
    }

    /**
     * Lays out row 0 as name label, name field and Add button, and row 1 as value label and value
     * field, above the scrollable tag table.
     */
    public VPanel buildUI()
    {
        VPanel panel = new VPanel();
        VPanel inputPanel = new VPanel();
        VPanel tablePanel = new VPanel();
        VContentPanel contentPanel = new VContentPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        VLabel lblName = new VLabel(VxVmCommon.resource.getText("DiskTagAddPage_TAG_NAME"));
        txtName = new VoTextField(30);
        lblName.setLabelFor(txtName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskTagAddPage_TAG_NAME"), lblName);
        lblName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskTagAddPage_TAG_NAME_DESCR"));
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Labels and fields keep their natural size.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 5, 5);
        contentPanel.placeComponent(lblName, gbc);
        gbc.gridx = 1;
        contentPanel.placeComponent(txtName, gbc);
        btAdd = new VButton(VxVmCommon.resource.getText("DiskTagAddPage_ADD"));
        btAdd.addActionListener(this);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskTagAddPage_ADD"), btAdd);
        btAdd.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskTagAddPage_ADD_DESCR"));
        gbc.gridx = 2;
        contentPanel.placeComponent(btAdd, gbc);
        VLabel lblValue = new VLabel(VxVmCommon.resource.getText("DiskTagAddPage_TAG_VALUE"));
        txtValue = new VoTextField(30);
        lblValue.setLabelFor(txtValue);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskTagAddPage_TAG_VALUE"), lblValue);
        lblValue.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskTagAddPage_TAG_VALUE_DESCR"));
        gbc.gridx = 0;
        gbc.gridy = 1;
        contentPanel.placeComponent(lblValue, gbc);
        // The larger bottom inset separates the value row from the table below.
        gbc.insets = new Insets(5, 5, 15, 5);
        gbc.gridx = 1;
        gbc.gridy = 1;
        contentPanel.placeComponent(txtValue, gbc);
        inputPanel.setLayout(new BorderLayout());
        inputPanel.add(contentPanel, "Center");
        tablePanel.setLayout(new BorderLayout());
        // Must run before the scroll pane is made, because buildTable creates tagTable.
        buildTable();
        JScrollPane scrolledTable = TableViewUtility.getViewScrollPane(tagTable);
        scrolledTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrolledTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrolledTable.setSize(new Dimension(450, 380));
        tagTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("DiskTagAddPage_TAG_TABLE"));
        tagTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskTagAddPage_TAG_TABLE_DESCR"));
        VBox vbox = new VBox(scrolledTable, VxVmCommon.resource.getText("DiskTagAddPage_TAG_TABLE_DESCR"), new Insets(2, 5, 2, 5));
        vbox.setSize(new Dimension(450, 380));
        tablePanel.add(vbox);
        panel.setLayout(new BorderLayout());
        panel.add(inputPanel, "North");
        panel.add(tablePanel, "Center");
        return panel;
    }

    /**
     * For example, with existing tags {a=1}, entering a and 2 asks for confirmation; on yes, both
     * maps get a=2 and the table row is replaced. Entering a and 1 passes without a prompt, and
     * hasChange is false, so neither map changes; the row is still rewritten and the fields
     * cleared.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource().equals(btAdd))
        {
            String name = txtName.getText().trim();
            String value = txtValue.getText().trim();
            if(checkInputs(name, value))
            {
                if(value == null)
                    value = "";
                if(hasChange(name, value))
                {
                    addtags.put(name, value);
                    disktags.put(name, value);
                }
                // Runs even when hasChange was false, so an unchanged tag still appears in the
                // table.
                updateTable(name, value);
                txtName.setText("");
                txtValue.setText("");
            }
        }
    }

    public String getPageTitle()
    {
        return VxVmCommon.resource.getText("DiskTagAddPage_TITLE");
    }

    public String getDescription()
    {
        return VxVmCommon.resource.getText("DiskTagAddPage_DESCR");
    }

    public String getTitle()
    {
        return title;
    }

    public String getPageID()
    {
        return "DiskTagAddPage";
    }

    /**
     * Each call builds a new panel, which recreates the text fields, button and table.
     */
    public JPanel getUIPanel()
    {
        return buildUI();
    }

    /**
     * Returns 1 for the Previous, Next, Cancel and Help buttons and 4 for any other name.
     */
    public long getButtonStatus(String buttonName)
    {
        if(buttonName.equals("PreviousButton"))
            return 1L;
        if(buttonName.equals("NextButton"))
            return 1L;
        if(buttonName.equals("CancelButton"))
            return 1L;
        if(buttonName.equals("HelpButton"))
            return 1L;
        return 4L;
    }

    public Icon getBannerImage()
    {
        return VxVmImages.ADD_DISK_BANNER;
    }

    public void showing(HashMap sessionData)
    {
        m_sessionData = sessionData;
        super.showing(sessionData);
    }

    /**
     * Returns 1 and leaves the session untouched when nothing was added; otherwise it stores the
     * pending tags with an Is_Add flag and returns 0.
     */
    public int commit(String buttonName)
    {
        if(!checkAdd())
        {
            return 1;
        } else
        {
            m_sessionData.put("Add_Tags", addtags);
            m_sessionData.put("Is_Add", new Boolean(true));
            return 0;
        }
    }

    /**
     * Shows a message with type 2 when the pending map is empty.
     */
    private final boolean checkAdd()
    {
        if(addtags.size() <= 0)
        {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("DiskTagAddPage_NO_ADD"), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return false;
        } else
        {
            return true;
        }
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(650, 500);
    }

    public ImageIcon getWatermarkOverlayImage()
    {
        return VxVmImages.ADD_DISK_WATERMARK_OVERLAY;
    }

    public Icon getWatermark()
    {
        return VxVmImages.ADD_DISK_WATERMARK;
    }

    public HashMap getSessionData()
    {
        return m_sessionData;
    }

    public String onHelp()
    {
        VxVmCommon.showDocument("DiskTagAddPage");
        return null;
    }

    /**
     * Checks run in order: empty name, a space in the name, a reserved name, a space in the value,
     * and then a confirmation when the name already exists with another value. The caller trims
     * both strings first, so only inner spaces fail; for example, "a b" is rejected. An empty
     * value is accepted.
     */
    private final boolean checkInputs(String name, String value)
    {
        if(name.length() < 1)
        {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("NO_TAG_NAME"), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return false;
        }
        if(name.indexOf(" ") != -1)
        {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("SPACE_IN_TAG"), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return false;
        }
        if(!checkReserved(name))
            return false;
        if(value != null && value.length() > 0 && value.indexOf(" ") != -1)
        {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("SPACE_IN_TAG_VALUE"), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return false;
        }
        // The stored value is trimmed before comparison, so a stored "1 " equals a new "1" and no
        // prompt appears.
        if(disktags.get(name) != null)
        {
            String oldValue = disktags.get(name).toString().trim();
            if(!oldValue.equals(value))
            {
                String confirmMsg = VxVmCommon.resource.getText("DiskTagAddPage_CONFIRM");
                // Only the confirmation text shows the blank placeholder; the caller's value stays
                // empty because this changes a local copy.
                if("".equals(value))
                    value = VxVmCommon.resource.getText("DiskTagAddPage_BLANk");
                String tagMsg = MessageFormat.format(confirmMsg, new Object[] {
                    name, oldValue, value
                });
                int i = VOptionPane.showConfirmationDialog(this, VxVmCommon.resource.getText("CONFIRM_ID"), tagMsg, false, false);
                if(i == VOptionPane.YES_ANSWER)
                    return true;
                else
                    return false;
            }
        }
        return true;
    }

    /**
     * Matches the name against three reserved tag names from the resource bundle, ignoring letter
     * case, so a name that differs only in case is still rejected. The message quotes the reserved
     * name as the bundle spells it.
     */
    private final boolean checkReserved(String name)
    {
        String siteIdTag = VxVmCommon.resource.getText("SITEID").trim();
        String udidTag = VxVmCommon.resource.getText("UDID").trim();
        String vdidTag = VxVmCommon.resource.getText("VDID").trim();
        String reservedTag = "";
        if(name.compareToIgnoreCase(siteIdTag) == 0)
            reservedTag = siteIdTag;
        else
        if(name.compareToIgnoreCase(udidTag) == 0)
            reservedTag = udidTag;
        else
        if(name.compareToIgnoreCase(vdidTag) == 0)
            reservedTag = vdidTag;
        if(reservedTag.length() > 0)
        {
            String reservedMsg = VxVmCommon.resource.getText("RESERVED_TAG_NAME");
            String msg = MessageFormat.format(reservedMsg, new Object[] {
                reservedTag
            });
            VOptionPane.showMessageDialog(this, msg, VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Builds a two-column non-editable table from the sorted tags. It pads to 12 rows with blank
     * rows whose cells are null, so the view is filled. updateTable later relies on those nulls to
     * find the padding.
     */
    public void buildTable()
    {
        Vector column = new Vector();
        column.addElement(VxVmCommon.resource.getText("DiskTagAddPage_NAME_TAB"));
        column.addElement(VxVmCommon.resource.getText("DiskTagAddPage_VALUE_TAB"));
        tableData = createTableData();
        model = new DefaultTableModel(tableData, column);
        if(tableData.size() < 12)
            model.setRowCount(12);
        tagTable = new NonEditableTable(model);
        tagTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tagTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public final void valueChanged(ListSelectionEvent evt)
            {
                // Skips intermediate events while a selection drag is in progress, so the fields
                // are filled once per final selection.
                if(evt.getValueIsAdjusting())
                    return;
                if(tagTable.getRowCount() == 0)
                    return;
                // Selecting a row copies its name and value into the text fields, so a tag can be
                // changed by editing it and pressing Add again.
                if(tagTable.getSelectedRowCount() == 1)
                {
                    int i = tagTable.getSelectedRow();
                    txtName.setText((String)model.getValueAt(i, 0));
                    txtValue.setText((String)model.getValueAt(i, 1));
                } else
                {
                    txtName.setText("");
                    txtValue.setText("");
                }
            }

        }
);
        JTableHeader header = tagTable.getTableHeader();
        header.setReorderingAllowed(false);
        header.setResizingAllowed(true);
        ObHeaderRenderer headerRenderer = new ObHeaderRenderer();
        tagTable.getColumnModel().getColumn(0).setHeaderRenderer(headerRenderer);
        tagTable.getColumnModel().getColumn(1).setHeaderRenderer(headerRenderer);
        tagTable.validate();
        tagTable.repaint();
    }

    /**
     * Returns true for a name not yet in disktags, or when the trimmed stored value differs from
     * the new value.
     */
    public boolean hasChange(String name, String value)
    {
        Object oldValue = disktags.get(name);
        if(oldValue == null)
            return true;
        else
            return !oldValue.toString().trim().equals(value);
    }

    /**
     * Collects the tag names, sorts them with VoStringUtil.sortAscending, and emits one [name,
     * value] row per tag, showing a null value as an empty string.
     */
    public Vector createTableData()
    {
        Vector rows = new Vector();
        Vector tagNames = new Vector();
        String tag;
        // The loop's update clause adds each tag after the body has read it, so every key is
        // collected.
        for(Iterator iterator = disktags.keySet().iterator(); iterator.hasNext(); tagNames.add(tag))
            tag = (String)iterator.next();

        VoStringUtil.sortAscending(tagNames);
        for(int i = 0; i < tagNames.size(); i++)
        {
            Vector row = new Vector();
            tag = (String)tagNames.elementAt(i);
            String value = (String)disktags.get(tag);
            if(value == null)
                value = "";
            row.add(tag);
            row.add(value);
            rows.addElement(row);
        }

        return rows;
    }

    /**
     * Keeps the table ordered while adding or replacing one row. For example, rows alpha, beta,
     * delta plus Charlie: alpha and beta compare lower ignoring case, so i becomes 1 and Charlie
     * is inserted at 2. An empty table leaves i at -1 and inserts at 0.
     */
    public void updateTable(String name, String value)
    {
        int i = -1;
        boolean found = false;
        Vector row = new Vector();
        if(value == null)
            value = "";
        row.add(name);
        row.add(value);
        int j = model.getRowCount();
        int k = 0;
        // drop the blank padding rows before placing the new entry
        for(int l = j - 1; l >= 0; l--)
            if(model.getValueAt(l, 0) == null)
            {
                k++;
                model.removeRow(l);
            }

        // j now counts only real tag rows. Replacing a row keeps that count, so the scan bound
        // stays valid.
        j -= k;
        for(int i1 = 0; i1 < j; i1++)
        {
            Object rowName = model.getValueAt(i1, 0);
            // An exact, case-sensitive name match replaces the row in place instead of inserting a
            // second one.
            if(rowName.toString().equals(name))
            {
                found = true;
                model.removeRow(i1);
                model.insertRow(i1, row);
                continue;
            }
            if(rowName.toString().compareToIgnoreCase(name) < 0)
                i = i1;
        }

        if(!found)
            model.insertRow(i + 1, row);
        // Padding back to 12 rows restores the blank filler removed above.
        if(model.getRowCount() < 12)
            model.setRowCount(12);
        tagTable.validate();
        tagTable.repaint();
    }

    private final void initFields()
    {
        disk = null;
        addtags = new HashMap();
        tableData = new Vector();
        selection = -1;
        model = null;
    }
}
