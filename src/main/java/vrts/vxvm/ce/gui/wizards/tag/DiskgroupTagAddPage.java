/*
 * Wizard page where the user enters tag name and value pairs for a disk group, checks each pair,
 * and collects the accepted ones for the later wizard steps. init reads the wizard title, the disk
 * group and its current tag map from the config data, and that map fills the sorted two-column
 * table built in buildUI. Each Add click runs checkInputs and then hasChange, records a new or
 * changed pair in both addtags and dgtags, and updates the table in place. commit refuses to go on
 * while addtags is empty and otherwise stores it in the session map that showing handed in, so
 * showing must run before commit.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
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
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DiskgroupTagAddPage extends DefaultWizardPage
implements java.awt.event.ActionListener
{
  public static final String PAGE_ID = "DiskgroupTagAddPage";

  private HashMap m_configData;
  private HashMap m_sessionData;
  private VmDiskGroup dg;
  /**
   * Taken from the config data in init; Add writes accepted pairs back into it, so later checks
   * and hasChange compare against values entered on this page as well.
   */
  private HashMap dgtags;		// current disk group tags
  /**
   * Created empty in initFields and filled only with pairs that are new or that change an existing
   * value; commit puts this map into the session data.
   */
  private HashMap addtags;	// new tags
  private String title;

  private VoTextField txtName;
  private VoTextField txtValue;
  private VButton btAdd;

  private javax.swing.JTable tagTable;
  private javax.swing.table.DefaultTableModel model;
  private Vector tableData;
  private int selection;



  /**
   * dgtags must be non-null before buildUI runs, because createTableData iterates over it.
   */
  public void init(List pages,
                   List operationHandlers,
                   HashMap configData,
                   CommonEnvironment env)
  {
    m_configData = configData;
    title = DiskgroupTagWizardHandler.getWizardTitle(configData);
    dg = DiskgroupTagWizardHandler.getDiskgroup(configData);
    dgtags = DiskgroupTagWizardHandler.getDiskgroupTags(configData);
  }

  /**
   * Lays out a GridBag content panel: the name field and Add button on row 0, the value field on
   * row 1, and the tag table from row 2. Each call builds new widgets and replaces the fields that
   * actionPerformed and the table listener read.
   */
  public VPanel 
  buildUI() 
  {
    VPanel pnl = new VPanel();
    VContentPanel contentPanel = new VContentPanel();
    GridBagConstraints g = new GridBagConstraints();

    // tag name
    VLabel label = new VLabel(VxVmCommon.resource.getText("DiskgroupTagAddPage_TAG_NAME"));
    txtName = new VoTextField(30);
    label.setLabelFor(txtName);

    MnemonicUtil.setMnemonicToControl
    ( VxVmCommon.resource.getMnemonic(
      "DiskgroupTagAddPage_TAG_NAME"), label);
    label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskgroupTagAddPage_TAG_NAME_DESCR") );

    g.gridx = 0; g.gridy = 0;
    g.anchor = GridBagConstraints.WEST;
    g.fill = GridBagConstraints.NONE;
    g.insets = new Insets(5,5,5,5);
    contentPanel.placeComponent(label, g);
    g.gridx = 1;
    contentPanel.placeComponent(txtName, g);

    // add button
    btAdd = new VButton(VxVmCommon.resource.getText("DiskgroupTagAddPage_ADD"));
    btAdd.addActionListener(this);
    MnemonicUtil.setMnemonicToControl
    ( VxVmCommon.resource.getMnemonic(
      "DiskgroupTagAddPage_ADD"), btAdd);
    btAdd.getAccessibleContext().setAccessibleDescription
    (VxVmCommon.resource.getText("DiskgroupTagAddPage_ADD_DESCR") );
    g.gridx = 2; 
    contentPanel.placeComponent(btAdd, g);

    // tag value
    label = new VLabel(VxVmCommon.resource.getText("DiskgroupTagAddPage_TAG_VALUE"));
    txtValue = new VoTextField(30);
    label.setLabelFor(txtValue);
    MnemonicUtil.setMnemonicToControl
    (VxVmCommon.resource.getMnemonic("DiskgroupTagAddPage_TAG_VALUE"),
     label);
    label.getAccessibleContext().setAccessibleDescription(
      VxVmCommon.resource.getText("DiskgroupTagAddPage_TAG_VALUE_DESCR") );
    g.gridx = 0; g.gridy = 1;
    contentPanel.placeComponent(label, g);

    // value text field
    g.insets = new Insets(5,5,15,5);
    // The larger bottom inset set just above separates the value row from the table below.
    g.gridx = 1; g.gridy = 1;
    contentPanel.placeComponent(txtValue, g);

    // tag table
    buildTable();
    // buildTable has just created tagTable, which must exist before it is wrapped in the scroll
    // pane.
    JScrollPane sc = vrts.ob.gui.utils.TableViewUtility.
                     getViewScrollPane(tagTable);
    sc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    sc.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    sc.setSize(new Dimension(450, 380));
    tagTable.getAccessibleContext().setAccessibleName(
    VxVmCommon.resource.getText("DiskgroupTagAddPage_TAG_TABLE"));
    tagTable.getAccessibleContext().setAccessibleDescription(
    VxVmCommon.resource.getText("DiskgroupTagAddPage_TAG_TABLE_DESCR"));
    VBox bx = new VBox(sc, VxVmCommon.resource.getText("DiskgroupTagAddPage_TAG_TABLE_DESCR"), new Insets(2, 5, 2, 5));
    bx.setSize(new Dimension(450, 380));
    g.gridx = 0; g.gridy = 2;
    // The span of 3 covers the label, field and button columns; insets go back to 5 because g is
    // reused from the value row, which had a bottom inset of 15.
    g.gridwidth = 3;
    g.gridheight = 3;
    g.anchor = GridBagConstraints.WEST;
    g.fill = GridBagConstraints.NONE;
    g.insets = new Insets(5,5,5,5);
    contentPanel.placeComponent(bx, g);

    pnl.setLayout(new BorderLayout());
    pnl.add(contentPanel, BorderLayout.CENTER);

    return pnl;
  }

  // ActionListener interface
  // Button actions
  public void actionPerformed(ActionEvent e)
  {
    // Only the Add button is handled. Inputs are trimmed first, so leading and trailing blanks
    // never reach the checks. When checkInputs rejects the pair, the fields keep their text so the
    // user can correct it.
    if ( e.getSource().equals(btAdd))
    {
      boolean tagUpdated = true;
      String name = txtName.getText().trim();
      String val = txtValue.getText().trim();
      if ( checkInputs(name, val) )
      {
        if ( val == null ) val = "";
        tagUpdated = hasChange(name, val);
        if ( tagUpdated ) 
        {
          // A pair equal to the stored one skips both maps, but the table is still refreshed and
          // the fields cleared. Example: dgtags has owner=a; entering owner and b and confirming
          // puts owner=b in both maps, while entering owner and a puts nothing.
          addtags.put(name, val);
          dgtags.put(name, val);	// update map for other action
        }
        updateTable(name, val);
        txtName.setText("");
        txtValue.setText("");
        return;
     }
   }
 }

  public String getPageTitle()
  {
    return VxVmCommon.resource.getText("DiskgroupTagAddPage_TITLE");
  }

  public String getDescription()
  {
    return VxVmCommon.resource.getText("DiskgroupTagAddPage_DESCR");
  }

  // title for wizard
  public String getTitle()
  {
    return title;
  }

  public String getPageID()
  {
    return PAGE_ID;
  }

  public javax.swing.JPanel getUIPanel()
  {
    return buildUI();
  }

  /** Returns the button behavior.
   * @param buttonId The button ID.
   * @return The desired button behavior mask.
   */
  public long getButtonStatus(String buttonId)
  {    
    // Finish is not among the listed IDs, so it falls to the last branch and gets 4.
    if (buttonId.equals("PreviousButton"))
      return 1L;
    else if (buttonId.equals("NextButton") )
      return 1L;
    else if (buttonId.equals("CancelButton") )
      return 1L;
    else if (buttonId.equals("HelpButton") )
      return 1L;
    else
    return 4;
  }

  public Icon getBannerImage()
  {
    return vrts.vxvm.ce.VxVmImages.ADD_DISK_BANNER;
  }

  public void showing(HashMap sessionData)
  {
    // Kept so that commit can write the collected tags into the same session map.
    m_sessionData = sessionData;
    super.showing(sessionData);
  }

  public int commit(java.lang.String operation)
  {
    // Returns 1 without touching the session data when nothing was added; otherwise the addtags
    // map itself is stored and 0 is returned.
    boolean ok = checkAdd();
    if ( !ok )
      return 1;
    // save data in m_sessionData
    m_sessionData.put("Add_Tags", addtags);
    m_sessionData.put("Is_Add", new Boolean(true));
    return 0;
  }

  /**
   * Counts only the pairs recorded by Add, so text typed into the fields but never added is
   * ignored here.
   */
  private final boolean checkAdd()
  {
    if ( addtags.size() <= 0 ) 
    {
      VOptionPane.showMessageDialog
      (this,
      VxVmCommon.resource.getText("DiskgroupTagAddPage_NO_ADD"),
      VxVmCommon.resource.getText("PRODUCT_NAME"),
      2);
      return false;
    }
    return true;
  }


  /** Returns a Dimension object holding the preferred size of this panel. */
  public Dimension getPreferredSize()
  {
    return new Dimension(650, 500);
  }

  public ImageIcon getWatermarkOverlayImage()
  {
    return vrts.vxvm.ce.VxVmImages.NEW_DG_WATERMARK_OVERLAY;
  }

  public Icon getWatermark()
  {
    return vrts.vxvm.ce.VxVmImages.NEW_DG_WATERMARK;
  }

  public HashMap getSessionData()
  {
    return m_sessionData;
  }

  public String onHelp()
  {
    VxVmCommon.showDocument("DiskgroupTagAddPage");
    return null;
  }

  /**
   * Checks run in order and stop at the first failure, each showing its own message: empty name, a
   * space in the name, a reserved name, a space in a non-empty value, and finally an existing name
   * with a different value. An empty value is allowed. For an existing name, the user must confirm
   * the replacement, and any answer other than yes rejects the pair.
   */
  private final boolean checkInputs(String n, String v)
  {
    if ( n.length() < 1 )
    {
      VOptionPane.showMessageDialog
      (this,
      VxVmCommon.resource.getText("NO_TAG_NAME"),
      VxVmCommon.resource.getText("PRODUCT_NAME"),
      2);
      return false;
    }
    if ( n.indexOf(" ") != -1 )	// disallow space
    {
      VOptionPane.showMessageDialog
      (this,
      VxVmCommon.resource.getText("SPACE_IN_TAG"),
      VxVmCommon.resource.getText("PRODUCT_NAME"),
      2);
      return false;
    }
    if ( !checkReserved(n) )	// check if tag name is reserved
      return false;
    if ( v != null && v.length() > 0 )	// disallow space
    {
      if ( v.indexOf(" ") != -1 )
      {
        VOptionPane.showMessageDialog
        (this,
        VxVmCommon.resource.getText("SPACE_IN_TAG_VALUE"),
        VxVmCommon.resource.getText("PRODUCT_NAME"),
        2);
        return false;
       }
    }

    if ( dgtags.get(n) != null )
    {
      // The stored value is trimmed before comparing, as in hasChange, so an old value that
      // differs only by surrounding blanks raises no prompt.
      String old = dgtags.get(n).toString().trim();
      if ( !old.equals(v) )
      {
        String txt =  VxVmCommon.resource.getText(
                   "DiskgroupTagAddPage_CONFIRM");
        String m = v;
        // An empty new value is shown with the blank wording, so that the new-value slot of the
        // prompt is not left empty.
        if ( m != null && m.length() == 0 )
          m = VxVmCommon.resource.getText("DiskgroupTagAddPage_BLANk");
        // The placeholders are filled in order with the tag name, the old value and the new value.
        txt = MessageFormat.format(txt, new String [] {n, old, m });
        int opt = VOptionPane.showConfirmationDialog
                  (this, 
                   VxVmCommon.resource.getText("CONFIRM_ID"), 
                   txt, 
                   false, false);
        if ( opt == VOptionPane.YES_ANSWER) return true;
        else return false;
      }
    }
    return true;
  }

  /**
   * Compares the name, ignoring case, with four reserved names read from the resources and reports
   * the first one it matches. For example, if the SITE resource text is site, then Site is
   * rejected.
   */
  private final boolean checkReserved(String name)
  {
     String siteid = VxVmCommon.resource.getText("SITEID").trim();
     String site = VxVmCommon.resource.getText("SITE").trim();
     String udid = VxVmCommon.resource.getText("UDID").trim();
     String vdid = VxVmCommon.resource.getText("VDID").trim();
     String found = "";
     if ( name.compareToIgnoreCase(siteid) == 0 ) found = siteid;
     else if ( name.compareToIgnoreCase(site) == 0 )  found = site;
     else if ( name.compareToIgnoreCase(udid) == 0 ) found = udid;
     else if ( name.compareToIgnoreCase(vdid) == 0 ) found = vdid;

     if ( found.length() > 0  )
     {
      VOptionPane.showMessageDialog
      (this,
      MessageFormat.format(VxVmCommon.resource.getText(
                "RESERVED_TAG_NAME"), 
                new Object [] {found}),
      VxVmCommon.resource.getText("PRODUCT_NAME"),
      2);
      return false;
    }
    return true;
  }

  /**
   * The model is built from the sorted current tags and padded to 12 rows. Padding rows hold null
   * cells, which is how updateTable tells them apart from real rows. Selecting a row copies its
   * name and value into the fields, so pressing Add on an unchanged selection submits the same
   * pair again.
   */
  public void buildTable()
  {
    Vector headers = new Vector();
    headers.addElement
    (VxVmCommon.resource.getText("DiskgroupTagAddPage_NAME_TAB"));
    headers.addElement
    (VxVmCommon.resource.getText("DiskgroupTagAddPage_VALUE_TAB"));

    tableData = createTableData();
    model = new DefaultTableModel(tableData, headers);
    if ( tableData.size() < 12 )
      model.setRowCount(12);

    tagTable = new NonEditableTable(model);
    tagTable.setSelectionMode
    (javax.swing.ListSelectionModel.SINGLE_SELECTION);
    tagTable.getSelectionModel().addListSelectionListener
    (new javax.swing.event.ListSelectionListener()
      {
        public final void valueChanged (javax.swing.event.ListSelectionEvent e)
        {
          // Skips intermediate events while the selection is still moving, and does nothing for an
          // empty table.
          if ( e.getValueIsAdjusting() ) return;
          if ( tagTable.getRowCount() == 0 ) return;
          if ( tagTable.getSelectedRowCount() == 1 )
          {
            // put the selected item in the text fields
            int row = tagTable.getSelectedRow();
            txtName.setText((String)model.getValueAt(row, 0));
            txtValue.setText((String)model.getValueAt(row, 1));
          }
          else
          {
            txtName.setText(""); txtValue.setText("");
          }
        }
      }
     );
    JTableHeader tableHeader = tagTable.getTableHeader(); 
    tableHeader.setReorderingAllowed(false); 
    tableHeader.setResizingAllowed(true); 
    vrts.ob.gui.views.table.ObHeaderRenderer r =
     new vrts.ob.gui.views.table.ObHeaderRenderer(); 
    TableColumn col; 
    col =  tagTable.getColumnModel().getColumn(0); 
    col.setPreferredWidth(200); 
    col.setHeaderRenderer(r); 
    col =  tagTable.getColumnModel().getColumn(1); 
    col.setPreferredWidth(200); 
    col.setHeaderRenderer(r); 
    tagTable.validate();
    tagTable.repaint();
  }

  // check if tag value updated
  public boolean hasChange(String n, String v)
  {
    Object old = dgtags.get(n);
    if ( old == null )	// no such tag name
      return true;
    if ( old.toString().trim().equals(v) )
      return false;
    else
      return true;
  }

   /**
    * Rows follow the order that sortAscending gives the tag names. A null stored value is shown as
    * an empty string.
    */
   public Vector createTableData()
   {
     Object row [] = null;  
     Vector tagNames = new Vector();
     Vector data = new Vector();
     Iterator it = dgtags.keySet().iterator();
     while ( it.hasNext() )
     {
       String tag = (String) it.next();
       tagNames.add(tag);
     }

     // sort
     VoStringUtil.sortAscending(tagNames); 

     for ( int i = 0; i < tagNames.size(); i++ )
     {
       Vector rowData = new Vector();
       String tag = (String) tagNames.elementAt(i);
       String val = (String) dgtags.get(tag);
       if ( val == null ) val = "";
       rowData.add(tag);
       rowData.add(val);
       data.addElement(rowData);
     }
     return data;
   }

    /**
     * Keeps the table sorted without rebuilding it, then restores the padding to 12 rows. A row
     * with the same name, compared exactly, is replaced in place. Otherwise the new row goes after
     * the last row whose name sorts before it, ignoring case, or at the top when no row does,
     * because loc stays -1.
     */
    public void updateTable(String tagName, String val)
    {
      int loc = -1;
      boolean exist = false;
      Vector rowData = new Vector();
      if ( val == null ) val = "";
      rowData.add(tagName);
      rowData.add(val);
      int oldCount = model.getRowCount();

      // remove rows with null first col.
      int count = 0;
      // Walks from the bottom up, so that removing a padding row does not shift rows that are
      // still to be visited.
      for ( int i = oldCount-1; i >= 0; i-- )
      {
        if ( model.getValueAt(i, 0) == null ) 
        {
          model.removeRow(i); count++;
        }
      }

      int newCount = oldCount - count;
      // update table
      for ( int i = 0; i < newCount; i++ )
      {
        Object old = model.getValueAt(i, 0);
        if ( old.toString().equals(tagName) )	// replace existing
        {
          exist = true;
          model.removeRow(i);
          model.insertRow(i, rowData);
        }
        else if ( old.toString().compareToIgnoreCase(tagName) < 0 )
        {
          // insert new item after where
          loc = i;
        }
      }
      if ( !exist )	// insert accordingly
      {
        // Example: rows alpha and gamma with new name beta give loc 0, so beta is inserted at
        // index 1 between them.
        model.insertRow(loc+1, rowData);
      }
      if ( model.getRowCount() < 12 )
        model.setRowCount(12);

      tagTable.validate();
      tagTable.repaint();
    }

  /**
   * Runs from the constructor, so addtags exists before any Add or commit; dgtags, model and
   * tagTable are set later by init and buildUI.
   */
  private final void initFields()
  {
    dg = null;
    addtags = new HashMap();
    tableData = new Vector();
    selection = -1;
    model = null;
  }

  public DiskgroupTagAddPage()
  {
    initFields();
  }
}
