package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.AllocatorRule;
import vrts.salloc.rule.ExpressionTreeNode;
import vrts.salloc.rule.OperatorRule;
import vrts.salloc.rule.Rule;
import vrts.salloc.rule.RuleModel;

/**
 *
 * RulePanel
 *
 * Panel to be used for the rules of the LUN's the panel contians 
 * the table for the rules.  
 */
public class RulePanel extends VPanel implements ItemListener
{
	
	/**
	 * Resource Bundle for the application
	 */
	private AllocatorResource bundle;
	
	/**
	 * Entity that contains all the rule information
	 */
	private RuleModel ruleModel;
	
	/**
	 * All the supported rules and operators in the application,
	 * keyed by their display string
	 */
	private HashMap ruleList;
	
	/**
	 * JTable containing the rules and the values for the rule 
	 */
	private JTable ruleTable;
	
	/**
	 * Combobox containing the rules
	 */
	private VComboBox ruleComboBox;
	
	/**
	 * Dialog that uses this panel
	 */
	private Dialog owner;
	
	/**
	 * OperandPanel is a custom dialog for Editing the 
	 * Operand in the table
	 */
	private OperandPanel operandPanel;
	
	/**
	 * One Cell editor will be required for the entire table
	 */
	private ButtonCellEditor btnCellEditor;
	
	/**
	 * Width of the table.
	 */
	private int tableWidth;
	
	/**
	 * To init the panel
	 */
	private final void initRulePanel()
	{
		createSupportedOperatorRuleList();
		init();
		this.setBorder(VBorderFactory.createEmptyBorder(2,5,5,2));
	}
	
	
	/**
	 * Builds the list of the operators that are supported 
	 * for each rule of the rule model
	 */
	private final void createSupportedOperatorRuleList()
	{
		ruleList = new HashMap();
		Set keySet = ruleModel.getRuleList().keySet();
		Iterator rules = keySet.iterator();
		Iterator operators;
		String displayString;
		while (rules.hasNext())
		{
			Rule 	rule 	= (Rule) rules.next();
			operators = rule.getOperatorList().iterator();
			
			while(operators.hasNext())
			{
				String operator = operators.next().toString();
				displayString = getDisplayString(rule, operator);
				OperatorRule operatorRule = new OperatorRule(rule, operator, displayString);
				// Keys are localized display strings, one per rule and operator pair. If two pairs
				// localize to the same string, the later one replaces the earlier.
				ruleList.put(displayString, operatorRule);
			}
		}//end while 
	}//end createSupportedOperatorRuleList
	
	/**
	 * Get the format of the display string of the operator
	 */
	private final String getDisplayString(Rule rule, String operator)
	{
		StringBuffer sb = new StringBuffer();
		// The bundle key is the rule name, a dash, then the operator. Rows rebuilt from the model
		// use the same key so ruleList lookups match.
		sb.append(rule.getRuleName()).append("-").append(operator);
		return bundle.getString(sb.toString());
	}
	/**
	 *	Init's the panel for the rule panel use
	 */
	private final void init()
	{
		setLayout(new BorderLayout());
		VPanel ruleTablePanel = getRuleTablePanel();
		VPanel buttonPanel 	 = getButtonPanel();
		add(ruleTablePanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		// The operand dialog is created only after the table and buttons are built.
		operandPanel 		 = new OperandPanel(owner, this);
	}//end init
	
	/**
	 * Creates the table for the rules
	 */
	private final VPanel getRuleTablePanel()
	{
		VPanel ruleTablePanel = new VPanel();
		Vector v = new Vector();
		// The TreeSet sorts the display strings, so combo item 0, the default for new rows, is the
		// alphabetically first one.
		Iterator itr = new TreeSet(ruleList.keySet()).iterator();
		
		while(itr.hasNext())
		{
			Object key = itr.next();
			v.addElement(key.toString());
		}
		
		ruleComboBox = new VComboBox(v);
		ruleComboBox.addItemListener(this);
		
		HeaderRenderer headerRenderer = new HeaderRenderer();
		// Must come after ruleComboBox is assigned, because an empty model falls back to the
		// combo's item 0.
		ruleTable = new JTable(createRuleTableModel());
		AccessibleContext ac = ruleTable.getAccessibleContext();
        ac.setAccessibleName(bundle.getString("RULE_TABLE"));
        ac.setAccessibleDescription(bundle.getString("RULE_TABLE_DESCRIPTION"));
		//edit on space bar
		ruleTable.addKeyListener(new RuleTableKeyListener());
		ruleTable.getTableHeader().setDefaultRenderer(headerRenderer);
		JViewport jView = new JViewport();
		jView.setView(ruleTable.getTableHeader());
		ruleTable.setShowGrid(true);
		ruleTable.getSelectionModel();
		ruleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		TableColumnModel model = ruleTable.getColumnModel();
		TableColumn column 	   = model.getColumn(0);
		// Column 0 is edited through the rule combo. Column 1 uses one shared button editor for
		// all rows.
		column.setCellEditor(new DefaultCellEditor(ruleComboBox));
		
		column 				    = model.getColumn(1);
		btnCellEditor			= new ButtonCellEditor();
		column.setCellEditor(btnCellEditor);
		
		ruleTable.setRowHeight(21);
		VScrollPane scrollPane    = new VScrollPane(ruleTable);
		// The header is shown through its own viewport set as the scroll pane's column header.
		scrollPane.setColumnHeader(jView);
		VLabel ruleFieldLabel   = new VLabel(bundle.getString("RULE_LABEL"));
		ruleFieldLabel.setFont(AllocatorHelper.getLabelFont());
		ruleTablePanel.setLayout(new BorderLayout());
		ruleTablePanel.add(ruleFieldLabel, BorderLayout.NORTH);
		ruleTablePanel.add(scrollPane, BorderLayout.CENTER);
		ruleTablePanel.setPreferredSize(new Dimension(200, 200));
		
		tableWidth = ruleTablePanel.getWidth();
		return ruleTablePanel;
	}//end getRuleTablePanel
	
	/**
	 * Create the TableModel for the rule table
	 */
	private final RuleTableModel createRuleTableModel()
	{
		RuleTableModel ruleTableModel = new RuleTableModel();
		fillRuleTableModel(ruleTableModel);
		return ruleTableModel;
	}
	
	/**
	 * fill the table model for the rule table
	 */
	private final void fillRuleTableModel(RuleTableModel ruleTableModel)
	{
		if (ruleModel == null)
		{
			return;
		}
		HashMap ruleHashMap = ruleModel.getRuleList();
		if (ruleHashMap == null)
		{
			return;
		}
		Set ruleSet = ruleHashMap.keySet();
		Iterator iter = ruleSet.iterator();
		
		while (iter.hasNext())
		{
			Rule rule = (Rule) iter.next();
			ExpressionTreeNode expression = (ExpressionTreeNode)ruleHashMap.get(rule);
			if (expression != null)
			{
				//find the tree code for that depending on the filter count we are able to 
				//figure out if we have childNodes for that filter if we have then we create 
				//entries in the tableModel
				ArrayList children = expression.getChildNodeList();
				// A rule whose root has no children adds no rows.
				if (children != null && children.size() != 0)
				{
					Iterator itr = children.iterator();
					while(itr.hasNext())
					{
						ExpressionTreeNode childNode = (ExpressionTreeNode) itr.next();
						//use the operator field from the childNode to get the operatorRule 
						String displayString = getDisplayString(rule,childNode.getUserData().toString());
						ruleTableModel.addRow(displayString, childNode);
					}
				}
			}//end if
		}//end while 
		
		//populate atleast one entry in the model
		if (ruleTableModel.getRowCount() == 0)
		{
			// Ensures at least one row. This needs at least one supported rule, or getItemAt(0)
			// returns null and toString throws.
			Object firstItem = ruleComboBox.getItemAt(0);
			String itemAtZero = firstItem.toString();
			OperatorRule firstOperatorRule = (OperatorRule) ruleList.get(itemAtZero);
			ruleTableModel.addRow(itemAtZero, new ExpressionTreeNode(firstOperatorRule.getOperator()));
		}
	}//end fillRuleTableModel
	
	/**
	 * Start editing the combo of the table 
	 * at the last row
	 */
	public void startEditing()
	{
		// Commit any pending edit before opening the last row's operand cell.
		stopEditing();
		int count = ((RuleTableModel)ruleTable.getModel()).getRowCount();
		if ( count > 0)
		{
			ruleTable.editCellAt(count-1,1);
			ruleTable.changeSelection(count-1, 0, false, false);
		}
		
		ruleTable.requestFocus();
	}
	
	/**
	 * Create the panel containing the buttona to be displayed 
	 */
	private final VPanel getButtonPanel()
	{
		VPanel buttonPanel = new VPanel();
		final VButton addRuleButton;
		
		addRuleButton = new VButton(bundle.getString("ADD"));
		addRuleButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("ADD_MNEMONIC")));
		AccessibleContext ac = addRuleButton.getAccessibleContext();
		ac.setAccessibleName(bundle.getString("ADD"));
		ac.setAccessibleDescription(bundle.getString("RulePanel_ADD_DESCRIPTION"));
		addRuleButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ev)
			{
				//add a new row in the table
				RuleTableModel ruleTableModel = (RuleTableModel) ruleTable.getModel();
				
				Object firstItem = ruleComboBox.getItemAt(0);
				String itemAtZero = firstItem.toString();
				
				OperatorRule firstOperatorRule = (OperatorRule) ruleList.get(itemAtZero);
				
				ExpressionTreeNode expressionTreeNode = firstOperatorRule.getExpressionTreeNode();
	
				ruleTableModel.addRow(itemAtZero, expressionTreeNode);
				
				int rowCount = ruleTableModel.getRowCount();
				
				// Open the operand editor on the new row while the selection sits on its rule
				// column.
				ruleTable.editCellAt(rowCount -1, 1);
				ruleTable.setRowSelectionInterval(rowCount-1, rowCount-1);
				ruleTable.changeSelection(rowCount-1, 0, false, false);
			}
		}
		);
		
		VButton removeRuleButton = new VButton(bundle.getString("REMOVE"));
		removeRuleButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("REMOVE_MNEMONIC")));
		AccessibleContext removeContext = removeRuleButton.getAccessibleContext();
		removeContext.setAccessibleName(bundle.getString("REMOVE"));
		removeContext.setAccessibleDescription(bundle.getString("RulePanel_REMOVE_DESCRIPTION"));
		removeRuleButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ev)
			{
				//get the selected row in the table and remove that row 			
				int row = ruleTable.getSelectedRow();
				if ( row == -1)
				{
					VOptionPane.showMessageDialog(ruleTable, AllocatorUMIResource.getUMIMessage("WARNING.SELECT_RULE_MSG"),AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
					// With no selection, warn and then select the first row if there is one.
					if (ruleTable.getRowCount()  > 0)
					{
						ruleTable.changeSelection(0, 0, false, false);
					}
				} else
				{
					if (ruleTable.isEditing())
					{
						// Commit a pending edit before the row's node is removed.
						ruleTable.getCellEditor().stopCellEditing();
					}
					//Remove the row from the table model and from the corresponding entity in the rule model.
					RuleTableModel ruleTableModel = (RuleTableModel) ruleTable.getModel();
					String operatorString	= ruleTableModel.getRuleOperatorString(row);
					ExpressionTreeNode expressionNode = ruleTableModel.getRuleExpressionNode(row);
					OperatorRule operatorRule = (OperatorRule) ruleList.get(operatorString);
					Rule rule = operatorRule.getRule();
					// Removing a row also detaches its node from the rule's root expression in
					// ruleModel.
					ExpressionTreeNode rootNode = ruleModel.getExpression(rule);
					rootNode.removeChildNode(expressionNode);
					ruleTableModel.removeRow(row);
					// Select the previous row, or row 0 when the first row was removed. Removing
					// the only row leaves count 0, the test fails and nothing is selected.
					int newRow  = row -1 ;
					if (row == 0)
					{
						newRow = row;
					}
					
					if ( newRow <= ruleTableModel.getRowCount()-1)
					{
						ruleTable.editCellAt(newRow, 1);
						ruleTable.changeSelection(newRow, 0, false, false);
					}
				}//end else the row selected is not -1
			}
		}
		);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20,5));
		buttonPanel.add(addRuleButton);
		buttonPanel.add(removeRuleButton);
		return buttonPanel;
	}
	
	public void setLunList(ArrayList list, AttributeModel model)
	{
		operandPanel.setLunList(list, model);
	}
	
	/**
	 * Removes all the elements from the table model
	 */
	public void emptyRuleList()
	{
		RuleTableModel ruleTableModel = (RuleTableModel) ruleTable.getModel();
		ruleTableModel.removeAllElements();
	}
	
	public RuleModel getRuleModel()
	{
		return ruleModel;
	}
	
	/**
	 * set the rule model for the panel
	 * @param ruleModel RuleModel object
	 */
	public void setRuleModel(RuleModel 	ruleModel)
	{
		this.ruleModel = ruleModel;
		RuleTableModel ruleTableModel = (RuleTableModel) ruleTable.getModel();
		// Rows are cleared and rebuilt. A model with no expressions still gets one default row.
		ruleTableModel.removeAllElements();
		//fill the rule table model
		fillRuleTableModel(ruleTableModel);
	}
	
	/**
	 * set the expression 
	 * @param ExpressionTreeNode	node
	 * @param String				operand
	 * @param int 					row
	 * @param int 					column
	 */
	void setExpression(ExpressionTreeNode node, String operand, int row, int column)
	{
		if (node == null)
		{
			return;
		}
		RuleTableModel ruleTableModel 	= (RuleTableModel) ruleTable.getModel();
		//setting the table value will set the expression value for the 
		//tableModel and that in turn will set the values for the corresponding 
		//data structures that are being maintained for the ruleModel	
		ruleTableModel.setValueAt(node, row, column);
		String operatorString 			= ruleTableModel.getRuleOperatorString(row);
		OperatorRule operatorRule 		= (OperatorRule) ruleList.get(operatorString);
		Rule rule 						= operatorRule.getRule();
		ExpressionTreeNode rootNode 	= ruleModel.getExpression(rule);
		ArrayList children 				= node.getChildNodeList();
		// A node with children is added to the rule's root and its operand shown. A childless node
		// is removed and the cell cleared.
		if (children != null && children.size()!=0)
		{
			rootNode.addChildNode(node);
			btnCellEditor.setCellEditorValue(operand);
		} else 
		{
			rootNode.removeChildNode(node);
			btnCellEditor.setCellEditorValue("");
		}
	}//end setExpression
	
	/**
	 * Call this method when clicked on Done of OKCancelPanel to stop the editing if any 
	 */
	public void stopEditing()
	{
		if (ruleTable.isEditing())
		{
			ruleTable.getCellEditor().stopCellEditing();
		}
	}
	
	/**
	 * This Item State listener is hooked up with the
	 * combo box. If the Item is changed then we will get 
	 * notified of the change and the state of the item changed 
	 * The JTable will fire the event that the cell editor is stopped
	 * since the ItemStateChanged is called only when a change is made and 
	 * a value is making a change to another value , hence we check to see if the 
	 * table is editing.
	 */
	public void itemStateChanged(ItemEvent ev)
	{
		//update the table
		int row = ruleTable.getEditingRow();
		// Only acts while a row is being edited. The old rule's node is removed before the row
		// gets a fresh node for the newly chosen rule. That node joins a root only later, through
		// setExpression.
		if (row != -1)
		{
			RuleTableModel ruleTableModel = (RuleTableModel) ruleTable.getModel();
			String operatorKey =  ruleTableModel.getRuleOperatorString(row);
			OperatorRule remOperatorRule = (OperatorRule) ruleList.get(operatorKey);
			Rule remRule = remOperatorRule.getRule();
			
			ExpressionTreeNode expressionNode = ruleModel.getExpression(remRule);
			expressionNode.removeChildNode(ruleTableModel.getRuleExpressionNode(row));
	
			String key = ruleComboBox.getSelectedItem().toString();
			OperatorRule value = (OperatorRule) ruleList.get(key);
			Rule   rule  = value.getRule();
			ruleTableModel.setValueAt(value.getExpressionTreeNode(), row , 1);
		}//end if
	}//end item state changed
	
	/**
	 * To init the bundle that is used by this object.
	 */
	private final void initBundle()
	{
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}
	
	/**
	 * Constructor used for creating the rule panel
	 * @param Dialog     Owner for the panel
	 */
	public RulePanel(Dialog ownerobj)
	{
		// call the other constructor 
		this(ownerobj, null);
	}
	
	/**
	 * Constructor used for creating the rule panel
	 * @param Dialog     Owner for the panel
	 * @param RuleModel  The Rule model for the panel
	 */
	public RulePanel(Dialog ownerobj, RuleModel model)
	{
		initBundle();
		owner = ownerobj;
		// A null model is replaced by an empty RuleModel.
		if (model != null)
		{
			ruleModel = model;
		} else
		{
			ruleModel = new RuleModel();
		}
		initRulePanel();
	}//end constructor
	
	
	/**
	 * <br>
	 * RuleTableKeyListener:
	 * <br> opens the cell editor on space bar
	 */
	 class RuleTableKeyListener extends KeyAdapter 
	 {
	 	
		public void keyPressed(KeyEvent ev)
		{
			if (ev.getKeyChar()==' ')
			{
				int selectedRow =ruleTable.getSelectedRow();
				if (selectedRow !=-1)
				{
					int selectedColumn =ruleTable.getSelectedColumn();
					if (selectedColumn !=-1)
					{
						ruleTable.editCellAt(selectedRow,selectedColumn);
						// For column 1 this returns the shared panel, whose focus listener passes
						// focus on to the "..." button.
						ruleTable.getCellEditor(selectedRow,selectedColumn)
						.getTableCellEditorComponent(ruleTable,
										ruleTable.getValueAt(selectedRow,selectedColumn),
										true,selectedRow,selectedColumn)
						//requestFocus will make the edit button request thefocus
						.requestFocus();					
					}
				}
			}
		}
	 }
	
	/**
	 * Cell editor class for the table, since there will be one cell editor
	 * for all it's instances in the table we will have the same button
	 * for all the cades
	 */
	class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener
	{
		private VButton 	btn = new VButton("...");
		private VPanel 		panel;
		private VTextField		textField;
		private EditDelegator 	delegator;
		
		/**
		 * Get the cell value for the ruleTable 
		 */
		public Object getCellEditorValue()
		{
			// The editor's value is the displayed text, not the expression node.
			return textField.getText();
		}
		
		/**
		 * Is the cell editable
		 */
		public boolean isCellEditable(EventObject obj)
		{
			return true;
		}
		
		/**
		 * Set the cell editor value
		 * @param String value for the cell editor text 
		 */
		public void setCellEditorValue(String val)
		{
			textField.setText(val);
			textField.setToolTipText(val);
		}
		
		/**
		 * Constructor of the button Cell Editor
		 */
		public ButtonCellEditor()
		{
			btn.setFont(AllocatorHelper.getLabelFont());
			btn.setMargin(new Insets(1,1,1,1));
			delegator = new EditDelegator();
			btn.addActionListener(delegator);

			textField = new VTextField();
			// Read-only: the text changes only through setCellEditorValue after the operand
			// dialog.
			textField.setEditable(false);
			
			panel = new VPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			panel.add(textField);
			panel.add(btn);
			panel.addFocusListener(this);
		}
		
		/**
		 * Get the component for the table
		 * @param JTable    The table in which the cell belongs to
		 * @param Object    The Object that is the value for the cell
		 * @param boolean   Flag to know if the cell is selected
		 * @param int       The row number of the cell
		 * @param int       The column number of the cell
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			RuleTableModel ruleTableModel = (RuleTableModel) table.getModel();
			ExpressionTreeNode expressionTreeNode = ruleTableModel.getRuleExpressionNode(row);
			
			// One editor serves every row, so the delegator is re-aimed at this cell on each call.
			// The button always acts on the last cell requested.
			delegator.setExpressionNode(expressionTreeNode);
			Object object = ruleTableModel.getValueAt(row, 0);
			delegator.setSelectedRule(object.toString());
			delegator.setSelectedCell(row, column);
			Object obj = ruleTableModel.getValueAt(row, column);
			String val = "";
			if (obj != null)
			{
				val = obj.toString();
			}
			
			if ( val != null)
			{
				val = val.trim();
				textField.setText(val);
				if (!val.equals(""))
				{
					textField.setToolTipText(val);
				}
			}
			// Select the whole text.
			textField.setSelectionStart(0);
			textField.setSelectionEnd(val.length());
			return panel;
		}
		
		/**
		 * Inner class for the cell editor
		 */
		class EditDelegator implements ActionListener
		{
			private String selectedRule;
			private int row, column;
			private ExpressionTreeNode expressionNode;
			
			/**
			 * The edit button of the cell was pressed
			 */
			public void actionPerformed(ActionEvent ev)
			{
				//based on the rule we create and set the operand panel to display that.
				OperatorRule operatorRule = (OperatorRule) ruleList.get(selectedRule);
				AllocatorRule allocRule    = (AllocatorRule) operatorRule.getRule();
				operandPanel.setRuleType(allocRule.getRuleType());
				operandPanel.setExpression(expressionNode, row, column);
				Point ownerLoc = RulePanel.this.getLocationOnScreen();
				tableWidth = ruleTable.getWidth();
				// Place the dialog at the panel's screen position, shifted right by half of
				// tableWidth.
				ownerLoc.x = ownerLoc.x + tableWidth/2;
				operandPanel.setLocation(ownerLoc);
				operandPanel.show();
			}//end actionPerformed
			
			/**
			 * Get the selected Rule that is used for the combo application
			 */
			String getSelectedRule()
			{
				return selectedRule;
			}
			
			/**
			 * Set the selected rule that it operates upon, depending on the 
			 * selected rule we create the appropriate operand dialog for it
			 * @param String   the Rule name
			 */
			void setSelectedRule(String val)
			{
				selectedRule = val;
			}//end setSelectedRule
			
			/**
			 * Set the selected cell
			 * @param int the row number
			 * @param int the column number
			 */
			void setSelectedCell(int i, int j)
			{
				this.row = i;
				this.column = j;
			}
			
			/**
			 * Set the Expression Node associated with this cell editor
			 * @param ExpressionTreeNode for this cell editor
			 */
			void setExpressionNode(ExpressionTreeNode node)
			{
				this.expressionNode = node;
			}//end setExpressionNode
			
		}//end class EditDelegator
		

	/**
	 * focus listener to see that when the panel get's 
	 * focused the button gets focus so that the user 
	 * can directly use the key to get the dialog 
	 * @param FocusEvent that is captured
	 */
    public void focusGained(FocusEvent ev)
    {
    	// Forward focus to the button so a key press can open the operand dialog directly.
    	btn.requestFocus();
    }
    
    public void focusLost(FocusEvent ev)
    {}

		
	}//end class ButtonCellEditor
}//end RulePanel
