/*
 * Lets the user add name/value tags to one volume inside a wizard, and collects the additions for
 * later pages. init takes the wizard title and the volume from the config map. showing loads the
 * volume's current tags from the session into voltags, and it refreshes the table if the table
 * already exists. Each press of the Add button runs checkInputs, records a changed pair in both
 * addtags and voltags, and merges the pair into the table through updateTable. commit keeps the
 * user on the page until at least one tag is pending, then stores the pending map under "Add_Tags"
 * and sets "Is_Add" in the session.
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
import java.util.List;
import java.util.Set;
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
import vrts.vxvm.util.objects2.VmVolume;

public class VolumeTagAddPage extends DefaultWizardPage implements ActionListener {
  public final static String PAGE_ID = "VolumeTagAddPage";
  private HashMap m_sessionData;
  private HashMap m_configData;
  private VmVolume vol;
  /**
   * Tags the volume already has, keyed by name, as read from the session in showing;
   * actionPerformed also writes each accepted addition here so later checks compare against it.
   */
  private HashMap voltags;
  private HashMap vxfstags;
  /**
   * Name/value pairs accepted on this page; initFields creates it empty and commit hands it to the
   * session.
   */
  private HashMap addtags;
  private String title;
  private VoTextField txtName;
  private VoTextField txtValue;
  private VLabel lblValue;

  private VButton btAdd;

  // instance variables
  private JTable tagTable;

  private Vector tableData;
  private int selection;
  /**
   * Model behind tagTable; it is null until buildTable runs, which showing checks before it
   * refreshes rows.
   */
  private DefaultTableModel model;
  private Vector volumes;

  /**
   * Runs before the page is built: keeps the config map and reads the wizard title and target
   * volume from it.
   */
  public void init(List pageList, List flowList, HashMap configData,
      CommonEnvironment env) {
    m_configData = configData;
    title = VolumeTagWizardHandler.getWizardTitle(configData);
    vol = VolumeTagWizardHandler.getVolume(configData);
  }

  /**
   * Lays out a three-column grid: name label, name field and Add button on row 0, value label and
   * value field on row 1, and the tag table below, spanning all three columns.
   */
  public VPanel buildUI() {
    vrts.common.ui.VPanel p = new vrts.common.ui.VPanel();
    VContentPanel content = new VContentPanel();

    GridBagConstraints gbc = new GridBagConstraints();

    // column 1 : label
    VLabel lblName = new VLabel(VxVmCommon.resource.getText(
      "VolumeTagAddPage_TAG_NAME"));

    txtName = new VoTextField(30);
    lblName.setLabelFor(txtName);
    MnemonicUtil.setMnemonicToControl(
      VxVmCommon.resource.getMnemonic("VolumeTagAddPage_TAG_NAME"), lblName);
    lblName.getAccessibleContext().setAccessibleDescription(
      VxVmCommon.resource.getText("VolumeTagAddPage_TAG_NAME_DESCR"));

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5, 5, 5, 5);
    content.placeComponent(lblName, gbc);
    // column 2 : text box
    gbc.gridx = 1;
    content.placeComponent(txtName, gbc);
    // column 3 : button
    btAdd = new VButton(VxVmCommon.resource
      .getText("VolumeTagAddPage_ADD"));
    btAdd.addActionListener(this);
    MnemonicUtil.setMnemonicToControl(
      VxVmCommon.resource.getMnemonic("VolumeTagAddPage_ADD"), btAdd);
    btAdd.getAccessibleContext().setAccessibleDescription(
      VxVmCommon.resource.getText("VolumeTagAddPage_ADD_DESCR"));

    gbc.gridx = 2;
    content.placeComponent(btAdd, gbc);

    // lblValue and txtValue are created in initFields from the constructor, not here, so they
    // already exist when this runs.
    lblValue.setLabelFor(txtValue);
    MnemonicUtil.setMnemonicToControl(
        VxVmCommon.resource.getMnemonic("VolumeTagAddPage_TAG_VALUE"),
        lblValue);
    lblValue.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText("VolumeTagAddPage_TAG_VALUE_DESCR"));

    gbc.gridx = 0;
    gbc.gridy = 1;
    content.placeComponent(lblValue, gbc);
    // The wider bottom inset separates the value row from the table below it.
    gbc.insets = new Insets(5, 5, 15, 5);
    gbc.gridx = 1;
    gbc.gridy = 1;
    content.placeComponent(txtValue, gbc);

    // table of all tags
    buildTable();

    JScrollPane sp = TableViewUtility.getViewScrollPane(tagTable);
    sp.setVerticalScrollBarPolicy(
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    sp.setHorizontalScrollBarPolicy(
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    sp.setSize(new Dimension(450, 380));
    tagTable.getAccessibleContext().setAccessibleName(
      VxVmCommon.resource.getText("VolumeTagAddPage_TAG_TABLE"));
    tagTable.getAccessibleContext().setAccessibleDescription(
      VxVmCommon.resource.getText("VolumeTagAddPage_TAG_TABLE_DESCR"));

    VBox tagTableBox = new VBox(sp,
      VxVmCommon.resource.getText("VolumeTagAddPage_TAG_TABLE_DESCR"),
      new Insets(2, 5, 2, 5));

    tagTableBox.setSize(new Dimension(450, 380));

    // gridy is the counter
    gbc.gridx = 0;
    // gridy is 1 after the value row, so this puts the table on row 2.
    gbc.gridy++;
    gbc.gridwidth = 3;
    gbc.gridheight = 3;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5, 5, 5, 5);
    content.placeComponent(tagTableBox, gbc);

    p.setLayout(new BorderLayout());
    p.add(content, BorderLayout.CENTER);
    return p;
  }
        /**
         * Invoked when an action occurs.
         */

        public void actionPerformed(ActionEvent e) {

    // assuming to be never null
    if (e.getSource().equals(btAdd)) {
      // Both inputs are trimmed, so leading or trailing blanks never reach the checks or the
      // stored tag.
      String nodename = txtName.getText().trim();
      String nodevalue = txtValue.getText().trim();

      // checkInputs shows its own message and returns false for a bad name, a value with a space,
      // or a declined overwrite; in that case the fields keep their text so the user can correct
      // it.
      if (checkInputs(nodename, nodevalue)) {
        if (nodevalue == null) {
          nodevalue = "";
        }
        // A pair equal to the volume's existing tag is not recorded as an addition; the table
        // update below still runs and leaves that row as it was.
        if (hasChange(nodename, nodevalue)) {
          // Putting the same name again replaces the earlier pending value, so each name appears
          // once in addtags.
          addtags.put(nodename, nodevalue);
          // remember the new keyword
          voltags.put(nodename, nodevalue);

        }
        // Merges the pair into the table whether or not it changed, keeping the rows in name
        // order.
        updateTable(nodename, nodevalue);
 
        // clean up the text box
        txtName.setText("");
        txtValue.setText("");
      }
            }
  }

/** Return the page text */
public String getPageTitle() {
  return VxVmCommon.resource
    .getText("VolumeTagAddPage_TITLE");
}

public String getDescription() {
  return VxVmCommon.resource
    .getText("VolumeTagAddPage_DESCR");
}

/** Return the wizard title */
public String getTitle() {
  return title;
}

public String getPageID() {
  return PAGE_ID;
}

/** This method is call to construct and return the UI */
public JPanel getUIPanel() {
  return buildUI();
}

/**
 * Returns 1 for the Previous, Next, Cancel and Help buttons and 4 for any other name.
 */
public long getButtonStatus(String button) {
  long status = 0;
  if (button.equals("PreviousButton")) {
    status = 1L;
  } else if (button.equals("NextButton")) {
    status = 1L;
  } else if (button.equals("CancelButton")) {
    status = 1L;
  } else if (button.equals("HelpButton")) {
    status = 1L;
  } else
    status = 4;

  return status;
}

/** Return the side banner image */
public Icon getBannerImage() {
  return VxVmImages.CREATE_VOLUME_BANNER;
}

/**
 * Reloads voltags from the session each time the page appears, so the table reflects the session's
 * current tags.
 */
public void showing(HashMap sessionData) {
  m_sessionData = sessionData;
  voltags = VolumeTagWizardHandler
    .getVolumeTags(sessionData);
        // model is null until buildUI has run; when it exists, every row is dropped and the rows
        // are rebuilt from voltags in sorted order.
        if (model != null) {
  // clean up
  for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
  Vector v = createTableData();
  for (int i = 0; i < v.size(); i++) {
    Vector tmp = (Vector) v.elementAt(i);
    model.addRow(tmp);
  }
  // Pads to 12 rows so the table always shows a block of blank rows; the padding rows hold nulls,
  // which updateTable relies on to find them.
  if (model.getRowCount() < 12) {
    model.setRowCount(12);
        }
  tagTable.validate();
  tagTable.repaint();
    }
  super.showing(sessionData);
}

/**
 * Returns 1 and stays on the page when nothing was added; otherwise it stores the pending tags and
 * the add flag in the session and returns 0.
 */
public int commit(String button) {

  if (!checkAdd())
    return 1;
  else {
          m_sessionData.put("Add_Tags", addtags);
    m_sessionData.put("Is_Add", new Boolean(true));
    return 0;
        }

}

/** Returns true if ok to proceed to next screen; false otherwise */
private final boolean checkAdd() {

  // initFields creates addtags, so an empty map here means no changed tag was ever added.
  if (addtags.size() <= 0) {
    VOptionPane.showMessageDialog(this, VxVmCommon.resource
      .getText("VolumeTagAddPage_NO_ADD"), VxVmCommon.resource
      .getText("PRODUCT_NAME"), 2);
    return false;
  }
  return true;
}

public Dimension getPreferredSize() {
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

public String onHelp() {
  VxVmCommon.showDocument(PAGE_ID);
  return null;
}

/**
 * Check inputs.
 * 
 * @param tname tag name
 * @param tvalue tag value
 * @return boolean, true, if inputs are ok .
 */

private final boolean checkInputs(String tname, String tvalue) {
  // The checks run in this order and stop at the first failure, each showing its own message:
  // empty name, name longer than 256 characters, name starting with a digit, name containing a
  // space, reserved name, then value containing a space.
  String illname = "";
  MessageFormat form;
  // check if tag name is null ot blank
  // check if tag name length is too long
  // check if tag name starts with  digit
  // check if tag name has a space
  // check if tag name equals to vxvm reserved name
  // check if tag value has a space

  if (tname.length() < 1) {
    VOptionPane.showMessageDialog(this, VxVmCommon.resource
      .getText("NO_TAG_NAME"), VxVmCommon.resource
      .getText("PRODUCT_NAME"), 2);
    return false;
  } else if (tname.length() > 256) {
        VOptionPane.showMessageDialog(this, VxVmCommon.resource
      .getText("TAG_NAME_TOO_LONG"), VxVmCommon.resource
      .getText("PRODUCT_NAME"), 2);
        return false;
  } else if (Character.isDigit(tname.charAt(0))) {
    VOptionPane.showMessageDialog(this, VxVmCommon.resource
      .getText("NO_DIGIT"), VxVmCommon.resource
      .getText("PRODUCT_NAME"), 2);
        return false;
  } else if (tname.indexOf(" ") != -1) {
        VOptionPane.showMessageDialog(this, VxVmCommon.resource
      .getText("SPACE_IN_TAG"), VxVmCommon.resource
      .getText("PRODUCT_NAME"), 2);
        return false;
  }

  // if name equals vxvm reserved names

  String voltag = VxVmCommon.resource.getText("RESERVE_VOLTAG");
  // The three reserved names come from the resource bundle and are matched without regard to case,
  // so a name that differs only in letter case is also refused.
  String ncopy = VxVmCommon.resource.getText("RESERVE_VOLTAG1");
  String ndco = VxVmCommon.resource.getText("RESERVE_VOLTAG2");

  String rname = "";
  if (tname.compareToIgnoreCase(voltag) == 0)
    rname = voltag;
  else if (tname.compareToIgnoreCase(ncopy) == 0)
    rname = ncopy;
  else if (tname.compareToIgnoreCase(ndco) == 0)
    rname = ndco;
  // rname stays empty unless a reserved name matched, and the message shows the reserved spelling
  // from the bundle rather than what the user typed.
  if (rname.length() > 0) {

    String pattern = VxVmCommon.resource
      .getText("VolumeTagAddPage_INVALID_TAG_NAME");
    form = new MessageFormat(pattern);
    Object args[] = { rname };
    illname = form.format(args);
    VOptionPane.showMessageDialog(this, illname, VxVmCommon.resource
      .getText("PRODUCT_NAME"), 2);
    return false;
  }
        // An empty value is allowed; only a value containing a space is rejected.
        if (tvalue != null && tvalue.length() > 0)
          if (tvalue.indexOf(" ") != -1) {
          VOptionPane.showMessageDialog(this,
          VxVmCommon.resource.getText("SPACE_IN_TAG_VALUE"),
                      VxVmCommon.resource.getText("PRODUCT_NAME"),
                      2);
                return false;
        }
  // check if the volume has a same tagname
  // if it has, then
  // giving warning!!!
        if (voltags.get(tname) != null) {
    // The existing value is trimmed before comparing, so an existing "a " and a new "a" count as
    // equal and pass without a prompt.
    String original = voltags.get(tname).toString().trim();
    if (!original.equals(tvalue)) {
      String warnmsg = VxVmCommon.resource
        .getText("VolumeTagAddPage_CONFIRM");
      String confirm = VxVmCommon.resource.getText("CONFIRM_ID");
      // Only the message text shows the placeholder for an empty value; the reassignment is local,
      // so the caller still stores an empty string.
      if ("".equals(tvalue))
        tvalue = VxVmCommon.resource.getText("BLANk");

      form = new MessageFormat(warnmsg);
      Object args[] = { tname, original, tvalue };
      String content = form.format(args);

      // Any answer other than yes cancels the add; returning true lets actionPerformed overwrite
      // the existing value.
      int ret = VOptionPane.showConfirmationDialog(this, confirm,
        content, false, false);
      if (ret == VOptionPane.YES_ANSWER)
        return true;
      else
        return false;

    }
        }
  return true;
}

public void buildTable() {

  Vector col = new Vector();
  col.addElement(VxVmCommon.resource
    .getText("VolumeTagAddPage_NAME_TAB"));
  col.addElement(VxVmCommon.resource
    .getText("VolumeTagAddPage_VALUE_TAB"));

  // createTableData reads voltags, so showing must already have set it.
  tableData = createTableData();

  model = new DefaultTableModel(tableData, col);
  // Pads short tables to 12 rows; for example, 3 tags give 3 filled rows and 9 rows of nulls.
  if (tableData.size() < 12)
    model.setRowCount(12);
  // Single selection means a click picks exactly one row to copy into the text fields.
  tagTable = new NonEditableTable(model);
  tagTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

  tagTable.getSelectionModel().addListSelectionListener(
    new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent e) {
        // Ignores intermediate events while the selection is still moving, so the fields update
        // once per final selection.
        if (e.getValueIsAdjusting())
          return;
        if (tagTable.getRowCount() == 0)
          return;
        // Copies the selected row into the name and value fields so it can be edited and added
        // again; with no selection, the fields are cleared.
        if (tagTable.getSelectedRowCount() == 1) {
          int ind = tagTable.getSelectedRow();
          txtName.setText((String) model.getValueAt(ind, 0));
          txtValue.setText((String) model.getValueAt(ind, 1));

        } else {
          txtName.setText("");
          txtValue.setText("");
        }
      }
    });

  // Columns cannot be reordered, so column 0 is always the name and column 1 the value, as the
  // listener and updateTable assume.
  JTableHeader th = tagTable.getTableHeader();
  th.setReorderingAllowed(false);
  th.setResizingAllowed(true);

  ObHeaderRenderer headerRenderer = new ObHeaderRenderer();
  TableColumn column;
  column = tagTable.getColumnModel().getColumn(0);
  column.setPreferredWidth(200);
  column.setHeaderRenderer(headerRenderer);

  column = tagTable.getColumnModel().getColumn(1);
        column.setPreferredWidth(200);

  column.setHeaderRenderer(headerRenderer);

  tagTable.validate();
  tagTable.repaint();

}

/**
 * Returns true when the volume has no tag by that name or its trimmed value differs; for example,
 * an existing "x" with value "x" gives false, while "y" gives true.
 */
public boolean hasChange(String key, String value) {
  Object original = voltags.get(key);
  if (original == null)
    return true;
  if (original.toString().trim().equals(value))
    return false;
  else
    return true;
}

/**
 * Builds one two-element row per tag, name then value, in the order VoStringUtil.sortAscending
 * leaves the names; a null value becomes an empty string.
 */
public Vector createTableData() {
  Object[][] data = null;
  Vector ftagname = new Vector();
  Vector t = new Vector();

  Set fset = voltags.keySet();
  for (String s : (Set<String>) fset) {
    ftagname.add(s);
  }
  VoStringUtil.sortAscending(ftagname);
  Vector tagrow;
  for (int i = 0; i < ftagname.size(); i++) {
    tagrow = new Vector();

    String fname = (String) ftagname.elementAt(i);

    String ftagvalue = (String) voltags.get(fname);

    if (ftagvalue == null) {
      ftagvalue = "";
    }
    tagrow.add(fname);
    tagrow.add(ftagvalue);

    t.addElement(tagrow);
  }

  return t;

}

/*
 * Drops the empty rows, then replaces the row of an existing name
 * or inserts a new row in sorted position.
 */

public void updateTable(String name, String value) {
  // last ends as the index of the last row whose name sorts before the new name, ignoring case, so
  // inserting at last + 1 keeps the rows in order.
  int last = -1;
  Object ob;
  boolean found = false;
  Vector v = new Vector();

  if (value == null) {
    value = "";
  }
  v.add(name);
  v.add(value);

  int numrow = model.getRowCount();
  int hole = 0;
  // Walks from the bottom so that removing a row does not shift rows not yet visited; every
  // padding row has a null name and is dropped.
  for (int i = numrow - 1; i >= 0; i--) {
    if (model.getValueAt(i, 0) == null) {
      model.removeRow(i);
            hole++;
    }

  }

  // numrow now counts only the filled rows, which are all at the top after the removals.
  numrow -= hole;
  for (int i = 0; i < numrow; i++) {
    ob = model.getValueAt(i, 0);
    String rowName = ob.toString();
    // An exact, case-sensitive name match replaces that row in place instead of adding a second
    // row.
    if (rowName.equals(name)) {
      found = true;
      model.removeRow(i);
      model.insertRow(i, v);
    } else if (rowName.compareToIgnoreCase(name) < 0) {
      last = i;
    }
  }
  // Example: with rows a and c and the new name b, last = 0, so b is inserted at index 1; a name
  // sorting before every row leaves last = -1 and goes to index 0.
  if (found == false) {
    model.insertRow((last + 1), v);
  }
  // Restores the blank padding removed above.
  if (model.getRowCount() < 12)
    model.setRowCount(12);
  tagTable.validate();
  tagTable.repaint();

}

/**
 * Called from the constructor, so these fields exist before init, buildUI or showing run; vol
 * stays null until init.
 */
private final void initFields() {
  vol = null;
  addtags = new HashMap();
  txtValue = new VoTextField(30);
  lblValue = new VLabel(VxVmCommon.resource
    .getText("VolumeTagAddPage_TAG_VALUE"));

  tableData = new Vector();
  selection = -1;

  model = null;

}

public VolumeTagAddPage() {
  super();
  initFields();

}
}
