/*
 * Collects new volume tag names from the user in a wizard step and records them in the session for
 * later steps. showing loads the volume's existing tags from the session into voltags and refills
 * the one-column table. Each Add click validates the trimmed text with checkInput. A name not yet
 * in voltags is then recorded in both voltags and addtags, and updateTable places it in the sorted
 * table. commit refuses to go on, with a warning, while addtags is empty; otherwise it stores
 * addtags under "Add_Tags" and a true "Is_Add" flag in the session map.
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
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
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

/**
 * A wizard panel used to prompt the user for new tags.
 *
 */
public class FSVolTagAddPage extends DefaultWizardPage implements ActionListener {
  public static final String PAGE_ID = "FSVolTagAddPage";

  /**
   * Session map received in showing; commit writes the chosen tags into it, so commit needs
   * showing to have run first.
   */
  private HashMap m_sessionData;
  private HashMap m_configData;
  private VmVolume vol;		//the selected volume

  /**
   * Every tag name known to the page, keyed by name with empty-string values: those loaded from
   * the session in showing plus those added here. Only the keys are ever read, by hasChange and
   * createTableData.
   */
  private HashMap voltags;		//all exist voltag
  /**
   * Holds only names added on this page; this map, not voltags, is what commit hands on, so
   * existing tags are never reported as additions.
   */
  private HashMap addtags;		//voltag to be add

  private String title;

  private VoTextField txtName;		//textField
  private VButton btAdd;		//Add button
  private JTable tagTable;		//table to display tag name
  private Vector tableData;
  private int selection;		//selected row number
  private DefaultTableModel model;
  private Vector volumes;		//selected volumes

  /**
   * Resets per-instance state; voltags and the session map stay unset until showing supplies them.
   */
  private void initFields() {
    vol = null;
    addtags = new HashMap();
    tableData = new Vector();
    selection = -1;
    model = null;
  }

  /**
   * Reads the wizard title and selected volume from the configuration map.
   */
  public void	init(List pageList, List handlers,
		HashMap cfgData, CommonEnvironment env) {
    m_configData = cfgData;
    title = FSVolTagWizardHandler.getWizardTitle(m_configData);
    vol = FSVolTagWizardHandler.getVolume(m_configData);
  }

  /**
   * Lays out the name field and Add button on row 0 and the tag table spanning three columns
   * below. getUIPanel calls this each time, so each call creates new components and rebinds
   * txtName, btAdd, tagTable and model to them.
   */
  public VPanel buildUI() {
    //build the add tag ui
    VPanel basePanel = new VPanel();	//base panel
    VContentPanel UIPanel = new VContentPanel();
    GridBagConstraints gbc = new GridBagConstraints();

    VLabel lbName = new VLabel(VxVmCommon.resource.getText("FSVolTagAddPage_TAG_NAME"));
    txtName = new VoTextField(30);
    lbName.setLabelFor(txtName);

    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
              getMnemonic("FSVolTagAddPage_TAG_NAME"), lbName);
    lbName.getAccessibleContext().setAccessibleDescription(VxVmCommon.
	resource.getText("FSVolTagAddPage_TAG_NAME_DESCR"));

    //name editable part
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = gbc.WEST;
    gbc.fill = gbc.NONE; 
    gbc.insets = new Insets(5, 5, 5, 5);
    UIPanel.placeComponent(lbName, gbc);

    gbc.gridx = 1;
    UIPanel.placeComponent(txtName, gbc);

    //Add button
    btAdd = new VButton(VxVmCommon.resource.getText("FSVolTagAddPage_ADD"));
    btAdd.addActionListener(this);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
              getMnemonic("FSVolTagAddPage_ADD"), btAdd);
    btAdd.getAccessibleContext().setAccessibleDescription(VxVmCommon.
	resource.getText("FSVolTagAddPage_ADD_DESCR"));

    gbc.gridx = 2;
    UIPanel.placeComponent(btAdd, gbc);

    //specification table
    buildTable();
    JScrollPane tagScroll = TableViewUtility.getViewScrollPane(tagTable);
    tagScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    tagScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    tagScroll.setSize(new Dimension(450, 380));
    tagTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.
	getText("FSVolTagAddPage_TAG_TABLE"));
    tagTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.
	resource.getText("FSVolTagAddPage_TAG_TABLE_DESCR"));

    VBox tagBox = new VBox(tagScroll,
	VxVmCommon.resource.getText("FSVolTagAddPage_TAG_TABLE_DESCR"), 
	new Insets(2, 5, 2, 5));
    tagBox.setSize(new Dimension(450, 380));
    
    gbc.gridx = 0; 
    gbc.gridy = 1;
    gbc.gridwidth = 3;
    gbc.gridheight = 3;
    gbc.anchor = gbc.WEST;
    gbc.fill = gbc.NONE;
    gbc.insets = new Insets(5, 5, 5, 5); 
    UIPanel.placeComponent(tagBox, gbc);
    
    basePanel.setLayout(new BorderLayout());
    basePanel.add(UIPanel, BorderLayout.CENTER);

 
    return basePanel;
  }

  /**
   * ActionEvent listener.
   */ 
  public void actionPerformed(ActionEvent e) {
    // Only the Add button is handled; this page registers itself as that button's listener in
    // buildUI.
    if(e.getSource().equals(btAdd)) {
      // Surrounding whitespace is dropped before validation, so " abc " is stored as "abc"; an
      // invalid name leaves the field text in place for correction.
      String curName = txtName.getText().trim();
      if(!checkInput(curName)) return;	//check the name text

      // A name already in voltags, whether on the volume or added earlier, is not recorded again,
      // so addtags gets no duplicates; the table is still refreshed and the field cleared.
      boolean create = hasChange(curName);

      if(create == true) {
        addtags.put(curName, "");
        voltags.put(curName, "");
      }
      updateTable(curName);
      txtName.setText("");
    }  
  }

  public String getPageTitle() {
    return VxVmCommon.resource.getText("FSVolTagAddPage_TITLE");
  }

  public String getDescription() {
    return VxVmCommon.resource.getText("FSVolTagAddPage_DESCR");
  }

  public String getTitle() {
    return title;
  }

  public String getPageID() {
    return PAGE_ID;
  }

  public JPanel getUIPanel() {
    return buildUI();
  }

  /**
   * Returns 1 for the Previous, Next, Cancel and Help buttons and 4 for any other name.
   */
  public long getButtonStatus(String buttonName) {
    if(buttonName.equals("PreviousButton")) {
      return 1L;

    } else if(buttonName.equals("NextButton")) {
      return 1L;   

    } else if(buttonName.equals("CancelButton")) {
      return 1L;

    } else if(buttonName.equals("HelpButton")) {
      return 1L;

    }
    return 4;
  }

  public Icon getBannerImage() {
    return VxVmImages.CREATE_VOLUME_BANNER;
  }

  /**
   * Runs each time the page is displayed: reloads voltags from the session and, once buildUI has
   * created the model, rebuilds all rows from scratch so they match the session.
   */
  public void	showing(HashMap sessionData) {
    m_sessionData = sessionData; 		//get session data

    voltags = FSVolTagWizardHandler.getVxfsTags(sessionData);

    if(model != null) {
      // Rows are removed from the last index down so the indices of rows not yet removed stay
      // valid.
      for (int i = (model.getRowCount()-1); i>=0;i--) {
        model.removeRow(i);	
      }
    
      Vector datarow;
      Vector data = createTableData();
      for(int i=0; i<data.size(); i++) {
        datarow = (Vector)data.elementAt(i);
        model.addRow(datarow);
      }
      // Pads with empty rows so the table shows at least 12 lines; padding rows hold null, which
      // updateTable uses to find and strip them.
      if(model.getRowCount() < 12) {
        model.setRowCount(12);
      }
      tagTable.validate();
      tagTable.repaint();               
    }

    super.showing(sessionData);
  }	
        
  /**
   * Returns 1 after the warning in checkAdd when nothing was added, otherwise 0; direction is not
   * consulted, so the check applies whichever way the wizard moves.
   */
  public int commit(String direction) {
    if(checkAdd() == false) 
	return 1;
    
    // The stored value is the addtags instance itself, so later Add clicks on this page also
    // change what the session holds.
    m_sessionData.put("Add_Tags", addtags);

    m_sessionData.put("Is_Add", new Boolean(true));

    return 0;
  }

  private final boolean checkAdd() {
    //check whether there are voltags to add
    if(addtags.size() <=0) {
      VOptionPane.showMessageDialog(this, VxVmCommon.
      resource.getText("FSVolTagAddPage_NO_ADD"), VxVmCommon.resource.
      getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

  public java.awt.Dimension getPreferredSize() {
    return new java.awt.Dimension(650, 500);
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
 * Jump to help for this wizard page.
 *
 */
  public String onHelp() {
    VxVmCommon.showDocument(PAGE_ID);
    return null;
  }

/**
 * Default constructor.
 * Attributes of the class are initialized in initFields().
 *
 * @see #initFields
 */
  public FSVolTagAddPage() {
    super();
    initFields();
  }

  /**
   * check the voltag name
   */
  private final boolean checkInput(String curName) {
    //check whether it is empty
    if(curName.length() < 1) {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.
          getText("NO_TAG_NAME"), VxVmCommon.resource.getText("PRODUCT_NAME"), 
          JOptionPane.WARNING_MESSAGE);
      return false;
    }

    //check whether it is too long
    if(curName.length() > 256) {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.
          getText("TAG_NAME_TOO_LONG"), VxVmCommon.resource.getText("PRODUCT_NAME"), 
          JOptionPane.WARNING_MESSAGE);
      return false;
    }

    //check whether begin with digit    
    if(Character.isDigit(curName.charAt(0))) {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.
          getText("NO_DIGIT"), VxVmCommon.resource.getText("PRODUCT_NAME"), 
          JOptionPane.WARNING_MESSAGE);
      return false;
    }

    //check whether contain blank space
    if(curName.indexOf(" ") != -1) {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.
          getText("SPACE_IN_TAG"), VxVmCommon.resource.getText("PRODUCT_NAME"), 
          JOptionPane.WARNING_MESSAGE);
      return false;
    }

    //check whether it is a reserved name
    String	reserve1 = VxVmCommon.resource.getText("RESERVE_VOLTAG");
    String	reserve2 = VxVmCommon.resource.getText("RESERVE_VOLTAG1");
    String	reserve3 = VxVmCommon.resource.getText("RESERVE_VOLTAG2");

    // Reserved names come from the resource bundle and are matched ignoring case, so any
    // letter-case variant is rejected; the message shows the reserved spelling, not the user's.
    String	operator = "";
    if(curName.compareToIgnoreCase(reserve1) == 0) 
	    operator = reserve1;
    else if(curName.compareToIgnoreCase(reserve2) == 0) 
	    operator = reserve2;    
    else if(curName.compareToIgnoreCase(reserve3) == 0) 
	    operator = reserve3;
    
    //if one not legal
    if(operator.length() > 0) {
      String strMsg = VxVmCommon.resource.getText("FSVolTagAddPage_INVALID_TAG_NAME");
      // The matched reserved name fills argument {0} of the localized message pattern.
      Object[] msgs = { operator };
      strMsg =  MessageFormat.format(strMsg, msgs);
      VOptionPane.showMessageDialog(this, strMsg,
        VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * build the voltag list
   */
  public void buildTable() {
    Vector col = new Vector();
    col.addElement(VxVmCommon.resource.getText("FSVolTagAddPage_NAME_TAB"));

    tableData = createTableData();

    model = new DefaultTableModel(tableData, col);
    if(tableData.size() < 12) {
      model.setRowCount(12);
    }

    tagTable = new NonEditableTable(model);
    tagTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tagTable.getSelectionModel().
        addListSelectionListener(new ListSelectionListener() {
        public final void 
        valueChanged(ListSelectionEvent e) {
          // Skips intermediate events while a selection is still changing, reacting once to the
          // final selection.
          if(e.getValueIsAdjusting()) {
            return;
          }
          if (tagTable.getRowCount() == 0) {
            return;
          }	    
          if(tagTable.getSelectedRowCount() == 1) {
            int selRow = tagTable.getSelectedRow();
            String tag = (String)model.getValueAt(selRow,0);
            txtName.setText(tag);	
          }
          else {
            txtName.setText("");
          }
        }
    });    

      JTableHeader tablehead = tagTable.getTableHeader();
      tablehead.setReorderingAllowed(false);
      tablehead.setResizingAllowed(true);
      ObHeaderRenderer rendertag = new ObHeaderRenderer();
      TableColumn column = tagTable.getColumnModel().getColumn(0);
      column.setPreferredWidth(400);
      column.setHeaderRenderer(rendertag);

    tagTable.validate();
    tagTable.repaint();	
  }

  /**
   * see if the voltag is new
   */
  public boolean hasChange(String strName) {
    Object old = voltags.get(strName);
    if(old == null)			//not exist: new
      return true;

    return false;
  } 

  /**
   * create data for the voltag list
   */
  public Vector createTableData() {
    String key = null;

    Vector vecKeys = new Vector();		//key list
    Vector datarow = null;
    Vector tableData = new Vector();

    Object[] keyList = voltags.keySet().toArray();
    for(int i =  0; i < keyList.length; i++) 
      vecKeys.add(keyList[i]);

    VoStringUtil.sortAscending(vecKeys);
    for(int i = 0; i < vecKeys.size(); i++) {
        datarow = new Vector();
        datarow.add((String)vecKeys.elementAt(i));
        tableData.addElement(datarow);
    }
    return tableData;
  }

  /**
   * update the voltag list
   */
  public void updateTable(String strName) {
    int posNew = -1;			//index of row
    boolean exist = false;

    Vector datarow = new Vector();
    datarow.add(strName);

    Object old = null;			//old tag key
    int curnum = model.getRowCount();
    int delNum = 0;
 
    //delete empty row
    for(int i = curnum-1; i >= 0; i--) {
      old = model.getValueAt(i,0);
      if(old == null) {
          model.removeRow(i); 
          delNum ++;
      }
    }   

    int total = curnum - delNum;   
    for(int i=0; i<total; i++) {
      old = null;
      old = model.getValueAt(i,0);

      String vv  = old.toString();
      if(vv.equals(strName)) {
        exist = true;
        model.removeRow(i);
        model.insertRow(i, datarow);
      }
      else if(vv.toString().compareToIgnoreCase(strName) < 0) {
	posNew = i;
      }
    }

    if(exist == false) {
      posNew ++;
      model.insertRow(posNew, datarow);
    }
 
    if(model.getRowCount() < 12)
      model.setRowCount(12); 

    tagTable.validate();
    tagTable.repaint();
  }
}
