/*
 * A modal dialog that lets the user pick an attribute name, and optionally values, from the
 * properties of a set of LUNs, then turns the choice into quoted operand expressions for the
 * owning OperandPanel. setLunList gathers the properties from an AttributeModel and merges them by
 * name into attributesList, and it fills a sorted name list. Selecting a name triggers
 * valueChanged, which refills the value list. show preselects the expression already held at
 * editingRow, and OK runs getOperandList under the rules of ruleType before adding or replacing a
 * row in the OperandPanel.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.annotation.LUNPropertyObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.EnumRuleType;

/*
 * AttributeLUNPanel - Dialog for obtaining attribute names and values from the user.
 */
@SuppressWarnings("serial")
public class AttributeLUNPanel extends JDialog implements ListSelectionListener
{
  /**
   * Owner panel; it receives the finished expression, supplies the expression being edited and
   * checks duplicates.
   */
  private OperandPanel opPanel;

  /**
   * Decides what OK accepts: ATTRIBUTE_NAME_AND_VALUE_BOTH needs at least one value,
   * ATTRIBUTE_NAME forbids values, and any other type allows either.
   */
  private EnumRuleType ruleType;

  private VList attrNameList;

  private VList attrValueList;

  /**
   * Holds one merged LUNPropertyObject per property name; setAttributesList rebuilds it and
   * getPropertyValues searches it.
   */
  private HashSet attributesList;

  /**
   * -1 makes OK append a new expression; any other value makes OK replace that row, and show
   * preloads that row's expression.
   */
  private int editingRow;

  private VOKButton okBtn;

  private VCancelButton cancelBtn;

  private static AllocatorResource bundle;

  /**
   * These renderers are shared by every instance and built once in the static initializer from
   * icon paths in the bundle.
   */
  public static final ImageListCellRenderer lunListRenderer;

  public static final ImageListCellRenderer nameListRenderer;

  public static final ImageListCellRenderer valueListRenderer;

  /*
   * Initializes the dialog.
   */
  private final void init()
  {
    VPanel attributeLUNPanel = getAttributeLUNPanel();
    VPanel buttonPanel = getButtonPanel();

    getContentPane().setLayout(new BorderLayout());

    getContentPane().add(attributeLUNPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    setTitle(bundle.getString("ATTRIBUTELUNPANEL_TITLE"));

    setResizable(false);

    pack();

    // Close the dialog on pressing ESCAPE
    ActionListener close = new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        dispose();
      }
    };
    
    // ESCAPE anywhere in the window disposes the dialog, whereas Cancel and OK only hide it.
    getRootPane().registerKeyboardAction(close, "command", KeyStroke.
                                         getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                         JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /*
   * Returns the attribute/LUN panel.
   */
  private final VPanel getAttributeLUNPanel()
  {
    VPanel mainPanel = new VPanel();

    mainPanel.setLayout(new BorderLayout());

    mainPanel.add(getAttributesPanel(), BorderLayout.CENTER);
    mainPanel.setBorder(VBorderFactory.createEmptyBorder(3, 3, 3, 3));

    return mainPanel;
  }

  /*
   * Returns the attributes panel.
   */
  private final VPanel getAttributesPanel()
  {
    VPanel mainPanel = new VPanel(new BorderLayout());

    // create attribute Name list
    DefaultListModel lstModel = new DefaultListModel();

    attrNameList = new VList(lstModel);

    AccessibleContext ac = attrNameList.getAccessibleContext();

    ac.setAccessibleName(bundle.getString("ATTRIBUTE_NAME"));
    ac.setAccessibleDescription(bundle.getString("ATTRIBUTE_NAME_DESCRIPTION"));

    // A double click in either list goes through okBtn.doClick, so it passes the same validation
    // as pressing OK.
    MouseAdapter mouseListener = new MouseAdapter()
    {
      public final void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2) 
          okBtn.doClick();
      }
    };

    attrNameList.addMouseListener(mouseListener);

    attrNameList.setCellRenderer(nameListRenderer);

    // Single selection keeps getSelectedValue equal to the one name that every operand is built
    // from.
    attrNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The dialog itself listens, so each change of name refills the value list through
    // valueChanged.
    attrNameList.addListSelectionListener(this);

    VScrollPane namePane = new VScrollPane(attrNameList);

    namePane.setPreferredSize(new Dimension(125, 125));

    VLabel nLabel = new VLabel(bundle.getString("ATTRIBUTE_NAME"));

    nLabel.setFont(AllocatorHelper.getLabelFont());

    VPanel nPanel = new VPanel(new BorderLayout(2, 2));

    nPanel.add(nLabel, BorderLayout.NORTH);
    nPanel.add(namePane, BorderLayout.CENTER);
    nPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 0, 2));

    // create attribute value list
    lstModel = new DefaultListModel();

    attrValueList = new VList(lstModel);

    ac = attrValueList.getAccessibleContext();

    ac.setAccessibleName(bundle.getString("ATTRIBUTE_VALUE"));
    ac.setAccessibleDescription(bundle.getString("ATTRIBUTE_VALUE_DESCRIPTION"));

    attrValueList.addMouseListener(mouseListener);

    attrValueList.setCellRenderer(valueListRenderer);

    // This only warns when a value is picked while no name is selected; with a name selected it
    // does nothing.
    ListSelectionListener lsl = new ListSelectionListener()
    {
      public final void valueChanged(ListSelectionEvent e)
      {
        if (attrNameList.isSelectionEmpty())
        {
          VOptionPane.showMessageDialog(attrValueList,
            AllocatorUMIResource.getUMIMessage("WARNING.ATTRIBUTE_NAME_NOT_SELECTED"),
            AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
        }
        else
        {
          return;
        }
      }
    };
    
    attrValueList.addListSelectionListener(lsl);
    // Several values may be chosen; each one becomes its own "name"="value" operand, and OK joins
    // them with commas.
    attrValueList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    VScrollPane valuePane = new VScrollPane(attrValueList);

    VLabel vLabel = new VLabel(bundle.getString("ATTRIBUTE_VALUE"));

    vLabel.setFont(AllocatorHelper.getLabelFont());

    VPanel vPanel = new VPanel(new BorderLayout(2, 2));

    vPanel.add(vLabel, BorderLayout.NORTH);
    vPanel.add(valuePane, BorderLayout.CENTER);
    vPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 0, 2));

    // Create a split pane with the two scroll panes in it.
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, nPanel,
                                          vPanel);

    // Asks for the divider to sit at half the split pane's width, giving both lists equal room.
    splitPane.setDividerLocation(0.5);

    mainPanel.add(splitPane, BorderLayout.CENTER);
    mainPanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 5, 5));

    return mainPanel;
  }

  /*
   * Returns the button panel.
   */
  private final VPanel getButtonPanel()
  {
    okBtn = new VOKButton();

    okBtn.getAccessibleContext().setAccessibleDescription(bundle.getString("AttributePanel_OK_DESCRIPTION"));

    okBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));

    okBtn.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        // getOperandList fills this list and returns false after it has already shown a warning,
        // so OK just stops.
        ArrayList list = new ArrayList();

        if (getOperandList(list) == false) 
          return;
        
        if (list.size() > 0)
        {
          // With name "tier" and values gold and silver, this builds
          // "tier"="gold","tier"="silver".
          StringBuffer expr = new StringBuffer();

          for (Object lName : list)
          {
            expr.append(lName).append(",");
          }

          int nLength = expr.length();

          if (nLength > 0) 
          {
            // Drops the trailing comma left by the loop.
            expr.deleteCharAt(nLength - 1);
          }

          // The OperandPanel refuses an expression it already holds; the dialog stays open so the
          // user can change the choice.
          if (opPanel.isDuplicate(expr.toString()))
          {
            VOptionPane.showMessageDialog(AttributeLUNPanel.this,
              AllocatorUMIResource.getUMIMessage("WARNING.DUPLICATE_OPERAND_MSG"),
              AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);

            return;
          }

          if (editingRow != -1) 
          {
            opPanel.setExpression(expr.toString(), editingRow);
          }
          else 
          {
            opPanel.addExpression(expr.toString());
          }

          // hide, not dispose, so the same dialog can be shown again for another row.
          hide();
        }
      }
    });

    cancelBtn = new VCancelButton();

    cancelBtn.getAccessibleContext().setAccessibleDescription(bundle.getString(
      "AttributePanel_CANCEL_DESCRIPTION"));

    cancelBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString(
      "CANCEL_MNEMONIC")));

    cancelBtn.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        hide();
      }
    });

    VPanel buttons = new VPanel(new FlowLayout(FlowLayout.CENTER, 20, 2));

    buttons.add(okBtn);
    buttons.add(cancelBtn);

    VPanel mainPanel = new VPanel(new BorderLayout());

    mainPanel.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.NORTH);
    mainPanel.add(buttons, BorderLayout.CENTER);
    mainPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));

    return mainPanel;
  }

  /**
   * Each LUN's toString name is used to ask the model for its properties, and these are combined
   * in a set. A null or empty list yields an empty set, which clears both lists.
   */
  public void setLunList(ArrayList luns, AttributeModel attrModel)
  {
    HashSet lunProperties = new HashSet();

    if (luns != null && luns.size() > 0)
    {
      for (Object lun : luns)
      {
    	  String lunName = lun.toString();
        ArrayList lunProp = attrModel.getLUNProperties(lunName);
        lunProperties.addAll(lunProp);
      }
    }

    setAttributesList(lunProperties);
  }

  // Merges properties with the same name and fills the attribute name list.
  private final void setAttributesList(HashSet lunProperties)
  {
    boolean insertion = false;
    
    // Removing the set from itself empties it, so earlier LUNs' properties do not linger.
    attributesList.removeAll(attributesList);
    
    for (Object lunProperty : lunProperties)
    {
      // New objects built from the model's properties are flagged as user properties, and merging
      // adds values to these objects.
      LUNPropertyObject newObj = new LUNPropertyObject((LUNPropertyObject)lunProperty);
      newObj.setIsUserProperty(true);
      String propName = newObj.getPropertyName();
      
      LUNPropertyObject storedObj = null;
      
      for (Object obj : attributesList)
      {
        storedObj = (LUNPropertyObject) obj;
        
        String storedPropName = storedObj.getPropertyName();
        
        if (storedPropName.equals(propName))
        {
          insertion = true;
          HashSet lannotes = newObj.getPropertyValues();
          storedObj.addPropertyValues(lannotes);
          break;
        }
      }
      
      if (insertion == false)
      {
        attributesList.add(newObj);
      }
      
      // The flag is reset so the next property starts out as not yet merged.
      insertion = false;
    }

    // The value list is emptied first, while a name may still be selected.
    ((DefaultListModel) attrValueList.getModel()).removeAllElements();

    DefaultListModel model = (DefaultListModel) attrNameList.getModel();
    model.removeAllElements();

    // A TreeSet gives the name list String natural order, which does not depend on HashSet
    // iteration.
    TreeSet treeSet = new TreeSet();

    for (Object lp : attributesList)
    {
      LUNPropertyObject obj = (LUNPropertyObject)lp;
      treeSet.add(obj.getPropertyName());
    }

    for (Object lun : treeSet)
    {
      model.addElement(lun);
    }

    if (model.size() > 0) 
    {
      // Selecting the first name fires valueChanged, so its values appear at once.
      attrNameList.setSelectedIndex(0);
    }
  }

  public void setRuleType(EnumRuleType ruleType)
  {
    this.ruleType = ruleType;
  }

  void setEditingRow(int row)
  {
    editingRow = row;
  }

  /**
   * Refills the value list from the merged property whose name is selected. It returns early when
   * the selection is empty, which happens while the name model is being cleared.
   */
  public void valueChanged(ListSelectionEvent evt)
  {
    Object selected = attrNameList.getSelectedValue();

    if (selected == null) 
      return;

    String attrName = selected.toString();
    HashSet attrValues = getPropertyValues(attrName);
    DefaultListModel model = (DefaultListModel) attrValueList.getModel();
    model.removeAllElements();

    if (attrValues != null)
    {
      for (Object obj : attrValues)
      {
        // Values come from a HashSet, so their display order is not fixed.
        model.addElement(obj.toString());
      }
    }

    // selecting the attribute name again.
    attrNameList.setSelectedValue(attrName, true);
  }

  /**
   * Before the modal show blocks, this parses the row's expression to preselect it. "tier" selects
   * only the name, after its first and last characters (the quotes) are stripped. An expression
   * containing commas but no '=' preselects nothing. "tier"="gold" is split on '=', and the two
   * parts are unquoted the same way to give name tier and value gold. A null or empty expression
   * skips preselection.
   */
  public void show()
  {
    String value = opPanel.getExpressionAtRow(editingRow);

    if (value != null && !value.equals(""))
    {
      if (value.indexOf("=") == -1)
      {
        if (value.indexOf(",") == -1)
        {
          // The name is only selected if it is present in the current name list.
          value = value.substring(1, value.length() - 1);

          DefaultListModel model = (DefaultListModel) attrNameList.getModel();

          int index = model.indexOf(value);

          if (index != -1)
            attrNameList.setSelectedValue(value, true);
        }
      }
      else
      {
        StringTokenizer tokens = new StringTokenizer(value, "=");

        if (tokens.countTokens() > 1)
        {
          String name = tokens.nextToken();
          String val = tokens.nextToken();

          name = name.substring(1, name.length() - 1);
          val = val.substring(1, val.length() - 1);

          attrNameList.setSelectedValue(name, true);
          // Selecting the name first refills the value list, so the value can then be found in it.
          attrValueList.setSelectedValue(val, true);
        }
      }
    }

    super.show();
  }

  /**
   * A linear search by name; it returns null when no merged property has that name.
   */
  private final HashSet getPropertyValues(String attribute)
  {
    for (Object lpObj : attributesList)
    {
      LUNPropertyObject pObj = (LUNPropertyObject)lpObj;
      if (pObj.getPropertyName().equals(attribute))
      {
        return pObj.getPropertyValues();
      }
    }

    return null;
  }

  /**
   * Appends quoted operands for the current selection to list and returns whether they are valid.
   * It returns false after showing a warning in three cases: no name is selected, values are
   * missing under ATTRIBUTE_NAME_AND_VALUE_BOTH, or values are present under ATTRIBUTE_NAME.
   * Entries already in list are not added a second time.
   */
  boolean getOperandList(ArrayList list)
  {
    Object selectedName = attrNameList.getSelectedValue();
    
    if (selectedName == null)
    {
      VOptionPane.showMessageDialog(this,
        AllocatorUMIResource.getUMIMessage("WARNING.NO_SELECTION_MADE"),
        AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);

      return false;
    }
    else
    {
      String attrName = selectedName.toString();

      Object[] values = attrValueList.getSelectedValues();

      // With no values selected, the operand is the name alone, unless the rule type needs a
      // value.
      if (values == null || values.length == 0)
      {
        if (ruleType.equals(EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH))
        {
          VOptionPane.showMessageDialog(this,
            AllocatorUMIResource.getUMIMessage("WARNING.ONLY_ATTRIBUTE_NAME_NOT_SUPPORTED_MESSAGE"),
            AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);

          return false;
        }
        else
        {
          // Explicitly adding double quotes around the attribute name.
          StringBuffer attrExpression = new StringBuffer();

          attrExpression.append("\"").append(attrName).append("\"");

          if (list.indexOf(attrExpression.toString()) == -1)
          {
        	  list.add(attrExpression.toString());
          }

          return true;
        }
      }

      if (ruleType.equals(EnumRuleType.ATTRIBUTE_NAME))
      {
        VOptionPane.showMessageDialog(this,
          AllocatorUMIResource.getUMIMessage("WARNING.ATTRIBUTE_VALUE_NOT_SUPPORTED_MESSAGE"),
          AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);

        return false;
      }

      // For each selected value an operand of the form "name"="value" is added.
      for (int i = 0; i < values.length; i++)
      {
        StringBuffer attrExpression = new StringBuffer();

        attrExpression.append("\"").append(attrName).append("\"=");
        attrExpression.append("\"").append(values[i].toString()).append("\"");

        if (list.indexOf(attrExpression.toString()) == -1)
        {
          list.add(attrExpression.toString());
        }
      }
    }

    return true;
  }

  public AttributeLUNPanel(OperandPanel operand)
  {
    // The dialog is modal, with the operand panel as its owner; the default rule type allows
    // either a name alone or name and value pairs.
    super(operand, true);
    opPanel = operand;
    ruleType = EnumRuleType.ATTRIBUTE_NAME_AND_VALUE;

    init();

    attributesList = new HashSet();
    editingRow = -1;

    // The custom policy sets the Tab order between the two lists and OK.
    setFocusTraversalPolicy(new TraversalPolicy());
  }

  /* 
   * I18N resources and the list cell renderers using their icons
   */
  static
  {

    // The bundle is loaded first because the icon resource paths below are read from it; the icons
    // are resolved against RulePanel's class.
    bundle = AllocatorLocalizedResource.getBundle(
      "vrts/salloc/i18n/AllocatorResourceBundle");

    ImageIcon icon = new ImageIcon(RulePanel.class.getResource(
      bundle.getString("ATTRIBUTE_NAME_GIF")));

    nameListRenderer = new ImageListCellRenderer(icon);

    icon = new ImageIcon(RulePanel.class.getResource(
      bundle.getString("ATTRIBUTE_VALUE_GIF")));

    valueListRenderer = new ImageListCellRenderer(icon);

    icon = new ImageIcon(RulePanel.class.getResource(
      bundle.getString("LUN_GIF")));

    lunListRenderer = new ImageListCellRenderer(icon);
  }

  /**
   * Tab moves from the name list to the value list and then to OK, and Shift+Tab goes back the
   * same way; every other component keeps the layout-based order.
   */
  class TraversalPolicy extends LayoutFocusTraversalPolicy
  {
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
    {
      if (aComponent.equals(attrNameList))
      {
        return attrValueList;
      }
      else if (aComponent.equals(attrValueList))
      {
        return okBtn;
      }
      else
      {
        return super.getComponentAfter(focusCycleRoot, aComponent);
      }
    }
    
    public Component getComponentBefore(Container focusCycleRoot,
                                        Component aComponent)
    {
      if (aComponent.equals(attrValueList))
      {
        return attrNameList;
      }
      else if (aComponent.equals(okBtn))
      {
        return attrValueList;
      }
      else
      {
        return super.getComponentBefore(focusCycleRoot, aComponent);
      }
    }
  }
}
