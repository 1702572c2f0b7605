/*
 * Shows the attribute values common to the current LUN list (the lunList field) and lets the user
 * add, modify and remove user-defined name/value properties for that list. Properties from the
 * model are split by isIsUserProperty into a read-only table of discovered attributes and an
 * editable table of user attributes, and the two sit in a vertical split pane. The add/modify and
 * remove handlers copy the model's common property list, change the copy and write it back through
 * attributeModel.setLUNProperties. The tables themselves are refilled only in setLunList. The
 * isAdd flag, the table selection and the two text fields together decide whether the first button
 * adds or modifies, so every path ends in resetNVPairMgmtPanel to restore add mode.
 */
package vrts.salloc.annotation.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AnnotationModel;
import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.annotation.event.AttributesSortListener;
import vrts.salloc.annotation.event.ResetEvent;
import vrts.salloc.annotation.event.ResetEventListener;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

/** The attribute panel for devices attributes and user defined properties
 * @see TableSorter
 * @see AttributeTableModel
 */
public class AttributePanel extends VPanel {
  private AllocatorResource bundle = null;
  private JTable properties;
  private JTable discoveredProperties;
  private ArrayList lunProperties = null;
  private ArrayList userProperties;
  private ArrayList naturalProperties;
  private AttributeTableModel propertyTableModel;
  private AttributeTableModel discoveredPropertyTableModel;
  private AnnotationModel attributeModel = null;
  private ArrayList lunList = null;
  private EventListenerList eventListenerList;
  private TableSorter sorter;

  private VTextField nameField;
  private VTextField valueField;
  private VButton addBtn;
  private VButton removeBtn;

  private boolean isAdd;
  private JSplitPane attrSplitPane;

  /**
   * Builds the whole component from lunProperties, so the constructor must set that field (never
   * null) and the bundle before calling this. userProperties must be filled before
   * createNVPairMgmtPanel runs, because that method builds the editable table model from it.
   */
  private final void init() {

    userProperties = new ArrayList();
    naturalProperties = new ArrayList();

    PropertyObject proObj = null;
    // Each property goes to exactly one list: user-defined ones to the editable table, all others
    // to the discovered table.
    for (Iterator iterator = lunProperties.iterator(); iterator.hasNext();) {
      proObj = (PropertyObject)iterator.next();
      if(proObj.isIsUserProperty()){
        userProperties.add(proObj);
      }else
        naturalProperties.add(proObj);
    }
    Vector columnNames = new Vector();

    columnNames.add(bundle.getString("ATTR_NAME_HEADING"));
    columnNames.add(bundle.getString("ATTR_VALUE_HEADING"));
    //create user defined attribute panel
    VPanel nameValPairPanel = createNVPairMgmtPanel();

    //create device attribute panel
    VPanel deviceAttrPanel = new VPanel(new BorderLayout());
    // Both tables get the same two localized headings, name then value.
    discoveredPropertyTableModel = new AttributeTableModel(naturalProperties, columnNames);
    discoveredProperties = new JTable(discoveredPropertyTableModel);
    discoveredProperties.setGridColor(new Color(191,191,191));
    AccessibleContext accessibleContext = discoveredProperties.getAccessibleContext();
    accessibleContext.setAccessibleDescription(bundle.getString("DISCOVERED_ATTRIBUTES"));
    accessibleContext.setAccessibleName(bundle.getString("DISCOVERED_ATTRIBUTES"));
    // This sorter is not kept. Only the user table's sorter is stored in a field and receives the
    // sort listeners.
    new TableSorter(discoveredProperties);
    // Painting the grid in the panel's background colour hides the grey grid set just above, so
    // discovered attributes read as a plain list.
    Color tableColor = deviceAttrPanel.getBackground();
    discoveredProperties.setBackground(tableColor);
    discoveredProperties.setGridColor(tableColor);
    // With both kinds of selection off, discovered attributes can only be viewed, never picked for
    // modify or remove.
    discoveredProperties.setRowSelectionAllowed(false);
    discoveredProperties.setColumnSelectionAllowed(false);

    VScrollPane deviceAttrTableSP = new VScrollPane(discoveredProperties);
    JViewport deviceAttrTableVP = new JViewport();
    // The header is put into the column header viewport by hand so that it stays visible while the
    // rows scroll.
    deviceAttrTableVP.setView(discoveredProperties.getTableHeader());
    deviceAttrTableSP.setColumnHeader(deviceAttrTableVP);
    deviceAttrPanel.add(new VLabel(bundle.getString("DISCOVERED_ATTRIBUTES")),BorderLayout.NORTH);
    deviceAttrPanel.add(deviceAttrTableSP,BorderLayout.CENTER);
    deviceAttrPanel.setPreferredSize(new Dimension(200,200));

    // Discovered attributes go above, the user-attribute editor below; a resize weight of .5
    // shares any extra height equally between them.
    attrSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, deviceAttrPanel, nameValPairPanel);
    setLayout(new BorderLayout());
    this.add(attrSplitPane,BorderLayout.CENTER);
    attrSplitPane.setDividerLocation(.5);
    attrSplitPane.setResizeWeight(.5);

  }

  /**
   * Builds the user-attribute table, its selection handling, the name/value entry fields and the
   * buttons. The handlers read nameField, valueField, addBtn and removeBtn, all of which
   * constructNameValuePairPanel creates before any event can arrive.
   */
  private final VPanel createNVPairMgmtPanel(){
    Vector columnNames = new Vector();
    columnNames.add(bundle.getString("ATTR_NAME_HEADING"));
    columnNames.add(bundle.getString("ATTR_VALUE_HEADING"));
    propertyTableModel = new AttributeTableModel(userProperties, columnNames );
    properties = new JTable(propertyTableModel);
    properties.setGridColor(new Color(191,191,191));
    AccessibleContext accessibleContext = properties.getAccessibleContext();
    accessibleContext.setAccessibleDescription(bundle.getString("ADD_REMOVE_ATTRIBUTES"));
    accessibleContext.setAccessibleName(bundle.getString("ADD_REMOVE_ATTRIBUTES"));
    ListSelectionModel rowSM = properties.getSelectionModel();
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent evt)  {
        //Ignore extra messages.
        if (evt.getValueIsAdjusting())  {
          return;
        }
        // clearSelection on an empty table still notifies this listener, so without this check an
        // empty table would enable Remove.
        if(properties.getRowCount() == 0){
          return;
        }
        // Any settled selection, including an empty one after clearSelection, enables Remove here.
        // resetNVPairMgmtPanel disables it again after clearing.
        removeBtn.setEnabled(true);
        // One selected row switches the first button to Modify mode. The row's name and value are
        // copied into the fields, and isAdd=false makes the add handler replace by name instead of
        // checking for duplicates.
        if(properties.getSelectedRowCount() == 1){
          int index = properties.getSelectedRow();
          nameField.setText((String)propertyTableModel.getValueAt(index, 0));
          valueField.setText((String)propertyTableModel.getValueAt(index, 1));
          addBtn.setText(bundle.getString("MODIFY"));
          addBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("MODIFY_MNEMONIC")));
          addBtn.setToolTipText(bundle.getString("MODIFY_TOOLTIP"));
          addBtn.getAccessibleContext().setAccessibleDescription(bundle.getString("MODIFY_ATTRIBUTES_DESCR"));
          addBtn.setEnabled(true);
          isAdd = false;
        }else{
          nameField.setText("");
          valueField.setText("");
          addBtn.setEnabled(false);
        }
      }
    });
    // Only this sorter is kept, both for the sort-listener methods and for ordering rows in
    // setLunList.
    sorter = new TableSorter(properties);
    VPanel tablePanel = new VPanel(new BorderLayout());
    tablePanel.setBackground(Color.white);
    // The table sits in a white panel rather than being the scroll pane's view directly, so the
    // header has to be installed below as a separate column header.
    tablePanel.add(properties,BorderLayout.CENTER);

    VScrollPane lunPropertyTableSP = new VScrollPane(tablePanel);
    lunPropertyTableSP.setBackground(Color.white);
    JViewport viewport = new JViewport();
    viewport.setView(properties.getTableHeader());
    lunPropertyTableSP.setColumnHeader(viewport);

    //create name value input text field panel
    VPanel nvTextFieldPanel = constructNameValuePairPanel();

    VPanel namevalPairPanel = new VPanel(new BorderLayout());
    namevalPairPanel.add(nvTextFieldPanel, BorderLayout.NORTH);
    namevalPairPanel.add(lunPropertyTableSP, BorderLayout.CENTER);

    VLabel namevalPairMgmtLbl = new VLabel(bundle.getString("USER_SPECIFIED_ATTR_HEADING"));

    VPanel adminAddRemovePropPanel = new VPanel(new BorderLayout());
    adminAddRemovePropPanel.add(namevalPairMgmtLbl, BorderLayout.NORTH);
    adminAddRemovePropPanel.add(namevalPairPanel, BorderLayout.CENTER);
    return adminAddRemovePropPanel;
  }

  /**
   * Lays out the name and value fields in a 2x2 grid and puts the button column beside them. The
   * strings passed to add() must match the component= names in buildHtmlString and
   * getNVPanelString, or AllocatorLayout cannot place them.
   */
  private final VPanel constructNameValuePairPanel(){
    AllocatorLayout nvLayout = new AllocatorLayout(buildHtmlString());
    VPanel nvTextPanel = new VPanel(nvLayout);
    VLabel nameLbl = new VLabel(bundle.getString("ATTR_NAME_HEADING"));
    VLabel valueLbl = new VLabel(bundle.getString("ATTR_VALUE_HEADING"));

    // Both fields get key listeners that switch Add on only when both trimmed texts are non-empty.
    nameField = new VTextField(10);
    nameField.addKeyListener(new NameFieldListener());
    nameField.getAccessibleContext().setAccessibleDescription(bundle.getString("NAMEFIELD_DESCR"));
    nameLbl.setLabelFor(nameField);

    valueField = new VTextField(10);
    valueField.addKeyListener(new ValueFieldListener());
    valueField.getAccessibleContext().setAccessibleDescription(bundle.getString("VALUEFIELD_DESCR"));
    valueLbl.setLabelFor(valueField);

    nvTextPanel.add(nameLbl, "nameLbl");
    nvTextPanel.add(nameField, "name");
    nvTextPanel.add(valueLbl, "valueLbl");
    nvTextPanel.add(valueField, "value");

    //create the button to Add, Modify and Remove user properties
    VPanel btnPanel = constructBtnPropetyPanel();

    AllocatorLayout propTableLayout = new AllocatorLayout(getNVPanelString());
    VPanel nameValPairPanel = new VPanel(propTableLayout);
    nameValPairPanel.add(nvTextPanel, "txtFieldPanel");
    nameValPairPanel.add(btnPanel, "btnPanel");

    // The FlowLayout keeps the field/button block at its preferred size, centred, instead of
    // stretching it.
    VPanel adminPropertyPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
    adminPropertyPanel.add(nameValPairPanel);

    VPanel containerPanel = new VPanel(new BorderLayout());
    containerPanel.add(adminPropertyPanel,BorderLayout.CENTER);
    return containerPanel;
  }

  /**
   * Layout spec for AllocatorLayout: two rows, each a left-aligned label followed by its field,
   * with 10-pixel gaps.
   */
  private final String buildHtmlString(){
    StringBuffer sb = new StringBuffer();
    sb.append("<table rows=2 cols=2 vgap=10 hgap=10>");
    sb.append("<tr>");
    sb.append("<td horz=LEFT component=nameLbl>");
    sb.append("<td horz=LEFT component=name>");
    sb.append("<tr>");
    sb.append("<td horz=LEFT component=valueLbl>");
    sb.append("<td horz=LEFT component=value>");
    sb.append("</table>");
    return sb.toString();
  }

  /**
   * One row with the field panel on the left and the button panel on the right, 20 pixels apart
   * horizontally.
   */
  private final String getNVPanelString(){
    StringBuffer sb = new StringBuffer();
    sb.append("<table rows=1 cols=2 vgap=10 hgap=20>");
    sb.append("<tr>");
    sb.append("<td horz=LEFT component=txtFieldPanel>");
    sb.append("<td horz=LEFT component=btnPanel>");
    sb.append("</table>");
    return sb.toString();
  }

  /**
   * Creates the Add/Modify and Remove buttons stacked in a 2x1 grid, with 5-pixel gaps, and wires
   * their handlers to the model.
   */
  private final VPanel constructBtnPropetyPanel() {
    VPanel btnPanel =  new VPanel();

    btnPanel.setLayout(new GridLayout(2,1,5,5));

    Insets btnInset = new Insets(0, 2, 0, 2);

    addBtn = new VButton(bundle.getString("ADD"));
    addBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("ADD_MNEMONIC")));
    addBtn.setToolTipText(bundle.getString("ADD_TOOLTIP"));
    // The button starts in add mode; the selection listener and the key listeners switch isAdd
    // later.
    isAdd = true;
    AccessibleContext accessibleContext = addBtn.getAccessibleContext();
    accessibleContext.setAccessibleDescription(bundle.getString("ADD_ATTRIBUTES_DESCR"));
    accessibleContext.setAccessibleName(bundle.getString("ADD"));
    addBtn.setMargin(btnInset);
    // Disabled until both fields hold non-blank text (key listeners) or a single row is selected
    // (selection listener).
    addBtn.setEnabled(false);
    addBtn.addActionListener(new ActionListener(){
      public final void actionPerformed(ActionEvent evt) {
        // Both texts are trimmed, so " a " is stored as "a", and the duplicate check compares the
        // trimmed name.
        String propertyName = nameField.getText().trim();

        String propertyValue = valueField.getText().trim();

        PropertyObject property = new PropertyObject();
        property.setPropertyName(propertyName);
        property.setPropertyValues(propertyValue);
        property.setIsUserProperty(true);
        // Validation runs only when adding. In modify mode the name came from an existing row and
        // is the key used to find the entry to replace.
        if(isAdd && !validateNameField(property)){
          nameField.requestFocus();
          nameField.selectAll();
          return;
        }
        try{
          // Get common properties. ArrayList may be null
          ArrayList properties = attributeModel.getCommonProperties(lunList);
          ArrayList newProperties =  null;
          // The model's list is copied so that adding or replacing never changes the list it
          // returned directly; null is treated as no properties.
          if (properties != null)
            newProperties = new ArrayList(properties);
          else
            newProperties = new ArrayList();
          if(isAdd){
            newProperties.add(property);
          }else{
            // Modify mode is reached only while the name is unchanged, because any key released in
            // the name field switches back to add mode. So matching by name finds the selected
            // row.
            modifyProperty(newProperties, property);
          }
          attributeModel.setLUNProperties(newProperties, lunList);
        }catch ( XError xe){
          String otherInfoMsg = AllocatorRequestHandler.getFormattedString(xe);
          VOptionPane.showMessageDialog(AttributePanel.this,
                              bundle.getString("ERROR_IN_SETTING_PROPERTY") +
                              otherInfoMsg, AllocatorRequestHandler.getProductName(xe),
                              VOptionPane.ERROR_MESSAGE);
          // Whether setting succeeds or fails, the editor returns to empty add mode.
          resetNVPairMgmtPanel();
          return;
        }
        resetNVPairMgmtPanel();
      }
    });

    removeBtn = new VButton(bundle.getString("REMOVE"));
    removeBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("REMOVE_MNEMONIC")));
    removeBtn.setToolTipText(bundle.getString("REMOVE_TOOTIP"));
    accessibleContext = removeBtn.getAccessibleContext();
    accessibleContext.setAccessibleDescription(bundle.getString("REMOVE_ATTRIBUTES_DESCR"));
    accessibleContext.setAccessibleName(bundle.getString("REMOVE"));
    removeBtn.setMargin(btnInset);
    removeBtn.setEnabled(false);
    removeBtn.addActionListener(new ActionListener(){
      public final void actionPerformed(ActionEvent evt) {
        // The dialog is given the user-attribute table. A null or empty result means nothing was
        // chosen, and only the editor is reset.
        DeleteAttributesDialog dialog = new DeleteAttributesDialog(
                        bundle.getString("CONFIRM_PROPERTY_DELETE"),
                        bundle.getString("CONFIRM_MULTI_PROPERTY_DELETE"),
                        bundle.getString("DELETE_PROPERTY"), properties);
        Vector selectedIndex  = dialog.showDialog();
        if(selectedIndex == null || selectedIndex.size() == 0) {
            resetNVPairMgmtPanel();
            return;
        }

        int size = selectedIndex.size();

        try {
          ArrayList propertyList = new ArrayList();
          // Each returned Integer is treated as a row index into the user-attribute model; the
          // matching PropertyObjects are collected for removal.
          for (int ii = 0; ii < size; ii++) {
              int index = ((Integer)selectedIndex.get(ii)).intValue();
              PropertyObject property = propertyTableModel.getProperty(index);
              propertyList.add(property);
          }
          ArrayList newProperties = attributeModel.getCommonProperties(lunList);
          if (newProperties != null)
            newProperties = new ArrayList(newProperties);
          else
            newProperties = new ArrayList();

          // removeAll matches entries through equals, so each chosen object is dropped from a
          // fresh copy of the common list, never from the model's own list.
          newProperties.removeAll(propertyList);
          // Method returns list of errors hence we need to process it
          List changed = attributeModel.setLUNProperties(newProperties, lunList);
          // A null result means no errors and showErrors returns at once.
          showErrors((ArrayList) changed);
        } catch ( XError xe){
          String otherInfoMsg = AllocatorRequestHandler.getFormattedString(xe);
          VOptionPane.showMessageDialog(AttributePanel.this,
                              bundle.getString("ERROR_IN_SETTING_PROPERTY") +
                              otherInfoMsg, AllocatorRequestHandler.getProductName(xe),
                              VOptionPane.ERROR_MESSAGE);
          resetNVPairMgmtPanel();
          return;
        }
        resetNVPairMgmtPanel();
      }
    });

    btnPanel.add(addBtn);
    btnPanel.add(removeBtn);
    btnPanel.setBorder(VBorderFactory.createEmptyBorder(0, 20, 5, 20));

      VPanel southPanel = new VPanel( new BorderLayout());
      southPanel.add(btnPanel,BorderLayout.CENTER);
      return southPanel;
  }

  /**
   * Builds one error dialog from the list returned by setLUNProperties. Element 0 is a string
   * appended straight after the localized ERROR text. Each later element is a list of three
   * strings: a device name, a property name and an annotation id.
   */
  private void showErrors(ArrayList list) {
    if ( list == null)
      return;
    StringBuffer strBuf = new StringBuffer();

    String errorDesc = bundle.getString("PROPERTY_DOES_NOT_EXIST");
    // First element holds the error header text
    String lineSeperator = (String) list.get(0);
    strBuf.append(bundle.getString("ERROR") + lineSeperator + '\n');
    ArrayList errors;
    // Process the rest of the array list
    for ( int i = 1; i < list.size(); i++){
      errors = (ArrayList)list.get(i);
      // First element
      String dName = (String)errors.get(0);
      // Second element
      String name = (String)errors.get(1);
      // Third element
      String aUID = (String)errors.get(2);
      // Get the annotation object for the id
      String value = attributeModel.getAnnotationObject(aUID).toString();

      // The pattern receives {0}=property name, {1}=device name, {2}=annotation text. With name
      // "owner", device "d1" and annotation text "A", the placeholders become owner, d1 and A.
      String message = MessageFormat.format(errorDesc, name, dName, value);
      strBuf.append(message + '\n');
    }
    // One dialog lists every error line, each ending in a newline.
    VOptionPane.showMessageDialog(this,strBuf,
        AllocatorUMIResource.getProductName(), VOptionPane.ERROR_MESSAGE);
    return;
  }

  /**
   * Returns false after showing a warning when the name contains the localized comma text, or
   * equals the name of any property in lunProperties, user or discovered. Returns true otherwise.
   */
  private final boolean validateNameField(PropertyObject property) {
      String name = property.getPropertyName();
      PropertyObject propObj = null;
      if(name.indexOf(bundle.getString("COMMA")) != -1){
        VOptionPane.showMessageDialog(this,
                AllocatorUMIResource.getUMIMessage("WARNING.COMMA_NOT_ALLOWED_IN_NAME"),
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
        return false;
      }
      // The match is exact and case-sensitive, so "Owner" and "owner" both pass. Only the list
      // from the constructor or the latest setLunList is checked, not changes made by the model
      // since then.
      for (Iterator iterator = lunProperties.iterator(); iterator.hasNext();) {
          propObj = (PropertyObject)iterator.next();
          if(name.equals(propObj.getPropertyName())){
            VOptionPane.showMessageDialog(this,
                AllocatorUMIResource.getUMIMessage("WARNING.DUPLICATE_ATTRIBUTE"),
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            return false;
          }
      }
      return true;
  }

  /**
   * Returns the editor to its start state: nothing selected, empty fields, focus in the name
   * field, Add/Modify disabled and labelled Add, Remove disabled.
   */
  private final void resetNVPairMgmtPanel(){
    // Clearing first matters. It triggers the selection listener, which may enable Remove, and the
    // later lines then settle every control into add mode.
    properties.clearSelection();
    nameField.setText("");
    nameField.requestFocus();
    valueField.setText("");
    addBtn.setEnabled(false);
    addBtn.setText(bundle.getString("ADD"));
    addBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("ADD_MNEMONIC")));
    addBtn.setToolTipText(bundle.getString("ADD_TOOLTIP"));
    addBtn.getAccessibleContext().setAccessibleDescription(bundle.getString("ADD_ATTRIBUTES_DESCR"));
    isAdd = true;
    removeBtn.setEnabled(false);
  }
  /**
   * Replaces the first entry whose name equals the new property's name. The replacement is
   * appended at the end, so the list order changes. If no name matches, the list is left as it
   * was.
   */
  private void modifyProperty(ArrayList newProperties,
                                     PropertyObject modPropObj) {
      //Search for the modified property name in the list of properties.
      //When it is found, replace it with the new property.
      String propName = modPropObj.getPropertyName();
      int length = newProperties.size();
      for( int ii=0; ii<length; ii++ ) {
          String propertyName =
              ((PropertyObject)newProperties.get(ii)).getPropertyName();
          if( propName.equals(propertyName) ) {
              newProperties.remove(ii);
              newProperties.add(modPropObj);
              break;
          }
      }
  }

  //accessor methods
  public ArrayList getLunList() {
    return lunList;
  }
  /** A list of common PropertyObjects is displayed for the LUNObject. */
  public void setLunList(ArrayList list) {
    // Needs attributeModel and the stored sorter, so it can only be called after construction.
    // lunProperties keeps the unsorted common list and is what validateNameField checks for
    // duplicates.
    lunList = list;
    lunProperties = attributeModel.getCommonProperties(list);
    if (lunProperties == null)
      lunProperties = new ArrayList();
    // A copy is sorted with the user table's sorter, so both tables show rows in that sorter's
    // order while lunProperties keeps the model's order.
    ArrayList temp = new ArrayList(lunProperties);
    sorter.sortList(temp);
    userProperties = new ArrayList();
    naturalProperties = new ArrayList();
    PropertyObject proObj = null;
    for (Iterator iterator = temp.iterator(); iterator.hasNext();) {
      proObj = (PropertyObject)iterator.next();
      if(proObj.isIsUserProperty()){
        userProperties.add(proObj);
      }else
        naturalProperties.add(proObj);
    }
    // Both table models are refilled from the new split. This method is the only place where the
    // displayed rows follow changes pushed to the model.
    propertyTableModel.setLUNProperties( userProperties );
    discoveredPropertyTableModel.setLUNProperties(naturalProperties);
    discoveredProperties.validate();
    discoveredProperties.repaint();
    // Any selection or half-typed entry from the previous LUN list is discarded.
    resetNVPairMgmtPanel();
    properties.validate();
    properties.repaint();
    this.validate();
    this.repaint();
  }
  public ArrayList getLUNProperties() {
    // Discovered properties first, then the rows currently held by the user-attribute table model.
    ArrayList arrayProper = new ArrayList();
    arrayProper.addAll(naturalProperties);
    arrayProper.addAll(propertyTableModel.getLUNProperties());
    return arrayProper;
  }
  public AttributeTableModel getPropertyTableModel() {
    return propertyTableModel;
  }
  /**
   * Only the field is replaced. The handlers read rows through this field, while the table keeps
   * the model it was built with.
   */
  public void setPropertyTableModel(AttributeTableModel propertyTableModel) {
    this.propertyTableModel = propertyTableModel;
  }

  public JTable getPropertiesTable() {
      return properties;
  }

  /**
   * Sort listeners are attached to the user-attribute table's sorter only.
   */
  public void addAttributesSortListener(AttributesSortListener listener) {
      sorter.addAttributesSortListener(listener);
  }

  public void removeAttributesSortListener(AttributesSortListener listener) {
      sorter.removeAttributesSortListener(listener);
  }

  public void addResetEventListener(ResetEventListener l){
      // The same key must be used here, in remove and in fireReset, or listeners would never
      // match.
      eventListenerList.add(ResetEventListener.class, l);
  }

  public void removeResetEventListener(ResetEventListener l){
      eventListenerList.remove(ResetEventListener.class, l);
  }

  /**
   * Calls reset on each registered ResetEventListener, most recently added first.
   */
  protected void fireReset(ResetEvent event){
      Object listeners[] = eventListenerList.getListenerList();
      // EventListenerList stores pairs of class and listener, so the even index is the key and the
      // next index the listener. The loop walks from the last pair back to the first.
      for(int i = listeners.length - 2; i >= 0; i -= 2)
          if(listeners[i] == ResetEventListener.class)
              ((ResetEventListener)listeners[i + 1]).reset(event);

  }

  public AttributeTableModel getDiscoveredPropertyTableModel() {
    return discoveredPropertyTableModel;
  }

  public void setDiscoveredPropertyTableModel(AttributeTableModel
          discoveredPropertyTableModel) {
    this.discoveredPropertyTableModel = discoveredPropertyTableModel;
  }

  class NameFieldListener extends java.awt.event.KeyAdapter{


    /**
     * Any key in the name field turns editing into adding. If a row is selected, the texts are
     * saved, the selection is cleared and the texts are restored. Clearing fires the selection
     * listener, which blanks both fields whenever the table has rows.
     */
    public void keyReleased(KeyEvent keyEvent) {
      String name = nameField.getText().trim();
      String val = valueField.getText().trim();
      if(properties.getSelectedRowCount() > 0){
        String nameText = nameField.getText();
        String valText = valueField.getText();
        properties.clearSelection();
        nameField.setText(nameText);
        valueField.setText(valText);
      }
      // Remove applies only to a selection, and the selection is gone by this point.
      removeBtn.setEnabled(false);
      if(name.equals("") || val.equals("")){
        addBtn.setEnabled(false);
      }else{
        addBtn.setEnabled(true);
        //reset add button text
        addBtn.setText(bundle.getString("ADD"));
        addBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("ADD_MNEMONIC")));
        addBtn.setToolTipText(bundle.getString("ADD_TOOLTIP"));
        addBtn.getAccessibleContext().setAccessibleDescription(bundle.getString("ADD_ATTRIBUTES_DESCR"));
        isAdd = true;
      }
    }
  }
  /**
   * Typing in the value field only toggles Add/Modify and keeps isAdd, so changing the value of a
   * selected row still modifies that row.
   */
  class ValueFieldListener extends java.awt.event.KeyAdapter{
    public void keyReleased(KeyEvent keyEvent) {
      String name = nameField.getText().trim();
      String val = valueField.getText().trim();
      if(name.equals("") || val.equals("")){
        addBtn.setEnabled(false);
      }else{
        addBtn.setEnabled(true);
      }
    }
  }
  /**
   * Loads the resource bundle that every later label lookup uses, so this must run before init.
   */
  private void initFields(){
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    isAdd = true;
  }

  /**
   * Starts with no properties; setLunList fills the tables later.
   */
  public AttributePanel(AnnotationModel model) {
    this(model, (ArrayList)null);

  }

  /**
   * A null list is replaced by an empty one, so init and validateNameField can iterate without
   * null checks.
   */
  public AttributePanel(AnnotationModel model, ArrayList lunProperList) {
    initFields();
    attributeModel = model;
    if( lunProperList != null )
      lunProperties = lunProperList;
    else
      lunProperties = new ArrayList();
    // Builds the UI, then puts the editor into add mode before the panel is shown.
    init();
    resetNVPairMgmtPanel();
    // Created only after init and the reset, so no reset listener can be added or fired before
    // this line runs.
    eventListenerList = new EventListenerList();
  }
}
