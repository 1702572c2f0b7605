/*
 * Modal dialog for editing the operands of one ExpressionTreeNode as rows of a one-column table.
 * setExpression loads the text of the node's children into rows, or one empty row, and remembers
 * the caller's row and column. The Add button and each row's operand button open an
 * AttributeLUNPanel. The package-level methods addExpression, setExpression(String,int),
 * getExpressionAtRow and isDuplicate read and change rows by index. OK joins the non-blank rows
 * with commas, rebuilds the node's children from that string, hands the node, the string and the
 * stored row and column to the RulePanel, then clears the table and hides the dialog; Cancel
 * clears and hides, while Escape only disposes.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.EnumRuleType;
import vrts.salloc.rule.ExpressionTreeNode;

public class OperandPanel extends JDialog{
	
    private 		AllocatorResource 	bundle;
    private		JTable				table;
    private 		ExpressionTreeNode 	expressionNode;
    /**
     * Cell of the RulePanel being edited; it is stored by setExpression and passed back unchanged
     * when OK is pressed.
     */
    private 		int					row, column;
    private			RulePanel			rulePanel;
    private			EnumRuleType		ruleType;
    private			AttributeLUNPanel	attrLUNPanel;
    /**
     * One editor instance shared by every row of column 0; it tracks which row it last served.
     */
    private			LinkCellEditor		editor;
    private			VOKButton			okBtn;
    private			VCancelButton		cancelBtn;

	
	
    /**
     * Reads the bundle for its titles, so initBundle must run first. The AttributeLUNPanel is
     * created last and gets this dialog as its owner.
     */
    private final void init(){
	VPanel	tablePanel	= getTablePanel();
	VPanel	buttonPanel	= getButtonPanel();
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(tablePanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	setTitle(bundle.getString("OPERAND_TITLE"));
	setResizable(false);
	pack();
		
	ActionListener		escapeListener = new ActionListener(){
		public final void actionPerformed(ActionEvent event){
		    dispose();
		}
	    };
	// Escape disposes without clearing the rows, unlike Cancel, which empties the table before
	// hiding.
	getRootPane().registerKeyboardAction(escapeListener, "command",
					     KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					     JComponent.WHEN_IN_FOCUSED_WINDOW);
	attrLUNPanel	= new AttributeLUNPanel(this);
    }
	
    private final VPanel getTablePanel(){		
	// Starts with zero rows and one column; the column identifiers are then replaced so the header
	// shows the localized name.
	table	= new JTable(0, 1);
	table.getAccessibleContext().setAccessibleName(bundle.getString("OPERAND_COLUMN_HEADER"));
	Vector 	columnNames  = new Vector ();
	columnNames.add(bundle.getString("OPERAND_COLUMN_HEADER"));
	DefaultTableModel	model	= (DefaultTableModel) table.getModel();
	model.setColumnIdentifiers(columnNames);
		
	HeaderRenderer			headerRenderer	= new HeaderRenderer();
	table.getTableHeader().setDefaultRenderer(headerRenderer);
	// Space starts editing the selected cell and moves focus into the editor's component, so its
	// operand button can be reached by keyboard; it needs both a selected row and a selected
	// column.
	table.addKeyListener(new KeyAdapter(){
		public final void keyPressed(KeyEvent event){
		    if((event.getKeyChar() == KeyEvent.VK_SPACE)){	
			int					row		= table.getSelectedRow();
			if(row != -1){
			    int					column	= table.getSelectedColumn();
			    if(column != -1){
				table.editCellAt(row, column);
				TableCellEditor		tableCellEditor = table.getCellEditor(row, column);
				Component			component		= tableCellEditor.getTableCellEditorComponent(table, table.getValueAt(row, column), true, row, column);
				component.requestFocus();
			    }
			}		
		    }
		}
	    });
	table.setRowHeight(22);
		
	TableColumn					tableColumn			= table.getColumnModel().getColumn(0);
	editor					= new LinkCellEditor();
	tableColumn.setCellEditor(editor);
	DefaultTableCellRenderer	defaultTableCellRenderer 	= new DefaultTableCellRenderer();
	defaultTableCellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
	tableColumn.setCellRenderer(defaultTableCellRenderer);
		
	VScrollPane		scrollPane	= new VScrollPane(table);
		
	VLabel			label		= new VLabel(bundle.getString("ENTER_OPERANDS"));
	label.setLabelFor(table);
	Font			labelFont	= AllocatorHelper.getLabelFont();
	label.setFont(labelFont);
		
	VPanel			tablePanel	= new VPanel(new BorderLayout());
		
	VButton			addButton	= new VButton(bundle.getString("ADD"));
	int				addMnemonic	= AllocatorHelper.getMnemonicFromString(bundle.getString("ADD_MNEMONIC"));
	addButton.setMnemonic(addMnemonic);
	AccessibleContext	accessibleContext			= addButton.getAccessibleContext();
	accessibleContext.setAccessibleName(bundle.getString("ADD"));
	accessibleContext.setAccessibleDescription(bundle.getString("OperandPanel_ADD_DESCRIPTION"));
	addButton.addActionListener(new ActionListener(){
		public final void actionPerformed(ActionEvent event){
		    // Passes -1 as the editing row, unlike the operand button, which passes the row it
		    // serves; this marks that no existing row is being edited.
		    attrLUNPanel.setEditingRow(-1);
		    attrLUNPanel.setLocation(getLocationOnScreen());
		    attrLUNPanel.show();	
		}
	    });

	VButton 		removeButton	= new VButton(bundle.getString("REMOVE"));
	int				removeMnemonic	= AllocatorHelper.getMnemonicFromString(bundle.getString("REMOVE_MNEMONIC"));
	removeButton.setMnemonic(removeMnemonic);
	AccessibleContext	removeContext			= removeButton.getAccessibleContext();
	removeContext.setAccessibleName(bundle.getString("REMOVE"));
	removeContext.setAccessibleDescription(bundle.getString("OperandPanel_REMOVE_DESCRIPTION"));
		
	removeButton.addActionListener(new ActionListener(){
		public final void actionPerformed(ActionEvent event){
		    int	row	= table.getSelectedRow();
		    if(row == -1){
			VOptionPane.showMessageDialog(table, AllocatorUMIResource.getUMIMessage("WARNING.SELECT_OPERAND_MSG"),
						      AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
			// With no selection the user is warned and the first row is selected, so a second
			// press removes that row.
			if ( table.getRowCount() > 0 )
			    table.changeSelection(0, 0, false, false);
		    }
		    else{
			// Ends any edit first so the committed value lands while the row still exists;
			// otherwise the edit would target a removed index.
			if(table.isEditing()){
			    editor.stopCellEditing();
			}			
			DefaultTableModel model = (DefaultTableModel)table.getModel();
			model.removeRow(row);
			// Moves the selection up one row, so removing row 2 selects row 1; removing row 0
			// passes -1.
			table.changeSelection(row - 1, 0, false, false);
		    }
		}
	    });
	VPanel		buttonColumnPanel	= new VPanel(new GridLayout(2, 1, 0, 5));
	buttonColumnPanel.add(addButton);
	buttonColumnPanel.add(removeButton);
	VPanel		eastPanel	=	new VPanel();
	eastPanel.setLayout(new BorderLayout());
	eastPanel.add(buttonColumnPanel, BorderLayout.NORTH);
	eastPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
	tablePanel.add(scrollPane, BorderLayout.CENTER);
	tablePanel.add(label, BorderLayout.NORTH);
	tablePanel.add(eastPanel, BorderLayout.EAST);
	tablePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
	Dimension	d	= new Dimension(300, 200);
	tablePanel.setPreferredSize(d);
		
	return tablePanel;
    }
	
    private final VPanel getButtonPanel(){
	okBtn	=	new VOKButton();
	int				mnemonic	= 0;
	mnemonic = AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC"));
	okBtn.setMnemonic(mnemonic);
	AccessibleContext	accessibleContext			= okBtn.getAccessibleContext();
	accessibleContext.setAccessibleName(bundle.getString("OK"));
	accessibleContext.setAccessibleDescription(bundle.getString("OperandPanel_OK_DESCRIPTION"));
		
	// For example, rows "a", "  ", empty and "b" give "a,b". Non-blank values are appended
	// untrimmed, so surrounding spaces survive into the tree nodes.
	okBtn.addActionListener(new ActionListener(){
		public final void actionPerformed(ActionEvent event){
		    try{
			DefaultTableModel	model			= (DefaultTableModel) table.getModel();
			int						tableRowCount	= model.getRowCount();
			StringBuffer			buffer			= new StringBuffer();
			for(int i = 0; i < tableRowCount; i++){
			    Object			objValue		= model.getValueAt(i, 0);
			    if(objValue != null){
				String 		value			= objValue.toString();
				if( ! value.trim().equals("") ){
				    buffer.append(value).append(",");
				}
			    }
			}
			int		length	= buffer.length();
			if ( length > 0 ){
			    // Drops the trailing comma left by the loop; when every row is blank the buffer
			    // stays empty.
			    buffer.deleteCharAt(length - 1);
			}				
			// Any exception is printed and shown, and the dialog stays open with its rows intact.
			constructTreeNodes(buffer.toString());
			rulePanel.setExpression(expressionNode, buffer.toString(), row, column);
			// Clearing happens only after setExpression returns without an exception.
			clearTableModel();
			hide();
		    }
		    catch(Exception e){
			e.printStackTrace(System.out);
			VOptionPane.showMessageDialog(table, e.toString(),
						      AllocatorUMIResource.getProductName(), JOptionPane.ERROR_MESSAGE);
		    }
		}
	    });
		
	cancelBtn	=	new VCancelButton();
	mnemonic = AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC"));
	cancelBtn.setMnemonic(mnemonic);
	AccessibleContext	accessibleContext1			= cancelBtn.getAccessibleContext();
	accessibleContext1.setAccessibleName(bundle.getString("CANCEL"));
	accessibleContext1.setAccessibleDescription(bundle.getString("OperandPanel_CANCEL_DESCRIPTION"));
		
	cancelBtn.addActionListener(new ActionListener(){
		public final void actionPerformed(ActionEvent event){
		    clearTableModel();
		    hide();
		}
	    });
		
	VPanel  panel	= new VPanel(new FlowLayout(FlowLayout.CENTER, 20, 2));
	panel.add(okBtn);
	panel.add(cancelBtn);
		
	VPanel	buttonPanel		= new VPanel(new BorderLayout());
	buttonPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.NORTH);
	buttonPanel.add(panel, BorderLayout.CENTER);
	buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
	return buttonPanel;	
    }
	
    /**
     * Stops editing first so a pending edit is committed before its row disappears; rows are
     * removed from last to first, which keeps the remaining indexes valid.
     */
    private final void clearTableModel(){
	if(table.isEditing()){
	    editor.stopCellEditing();
	}			
	DefaultTableModel model = (DefaultTableModel)table.getModel();
	for(int i = model.getRowCount()-1; i >= 0; i--){
	    model.removeRow(i);
	}
    }
	
    /**
     * Does nothing for a null node. Otherwise it empties the list returned by getChildNodeList
     * through its iterator and adds one child per non-blank comma token, so "x,y" yields two
     * children. A value that itself contains a comma becomes several operands.
     */
    private final void constructTreeNodes(String operands){
	if(expressionNode == null){
	    return;
	}
	StringTokenizer		tokenizer			= new StringTokenizer(operands, ",");
	ArrayList			childNodeList		= expressionNode.getChildNodeList();
	ExpressionTreeNode	aNode				= null;
	if(childNodeList != null){			
	    for (Iterator iter = childNodeList.iterator(); iter.hasNext();) {
		aNode = (ExpressionTreeNode) iter.next();
		iter.remove();
	    }
	}
	while(tokenizer.hasMoreTokens()){
	    String token = tokenizer.nextToken();
	    if(! token.trim().equals("")){
		aNode = new ExpressionTreeNode(token);
		expressionNode.addChildNode(aNode);
	    }
	}
    }

    public void setLunList(ArrayList lunList, AttributeModel attrModel){
	attrLUNPanel.setLunList(lunList, attrModel);
    }

    public void setRuleType(EnumRuleType ruleType){
	this.ruleType	= ruleType;
	attrLUNPanel.setRuleType(this.ruleType);
    }
	
    /**
     * After loading rows, an empty or missing operand list resets the button to its placeholder
     * text. If any row exists, editing starts on row 0 and focus moves into its editor. When every
     * child has null user data, no rows are added even though fillTableModel returns true.
     */
    public void setExpression(ExpressionTreeNode expressionNode, int row, int column){
	this.expressionNode	= expressionNode;
	this.row			= row;
	this.column			= column;
		
	if(! fillTableModel()){
	    editor.clearTextOnButton();
	}
	if ( table.getRowCount() > 0 ){
	    table.editCellAt(0, 0);
	    TableCellEditor		tableCellEditor = table.getCellEditor(0, 0);
	    Component			component		= tableCellEditor.getTableCellEditorComponent(table, table.getValueAt(0, 0), true, 0, 0);
	    component.requestFocus();
	    table.changeSelection(0, 0, false, false);
	}
    }
	
    /**
     * Appends the expression as the last row, then selects it and opens its editor.
     */
    void addExpression(String expression){
	DefaultTableModel	model	= (DefaultTableModel) table.getModel();
	Vector 				rowData  = new Vector ();
	rowData.add(expression);
	model.addRow(rowData);
		
	int					row		= model.getRowCount();
	table.changeSelection(row - 1, 0, false, false);
	table.editCellAt(row - 1, 0);	
    }
	
    /**
     * Ignores rows at or beyond the row count. The editor's setCellEditorValue also sets the
     * button text and writes to the cell it last served, before the model cell at row is set.
     */
    void setExpression(String expression, int row){
	DefaultTableModel	model	= (DefaultTableModel) table.getModel();
	if(row < model.getRowCount() ){
	    editor.setCellEditorValue(expression);
	    model.setValueAt(expression, row, 0);
	}
    }
    /**
     * Returns null for -1, for an out-of-range row, or for a cell holding null.
     */
    String getExpressionAtRow(int row){
	DefaultTableModel	model	= (DefaultTableModel) table.getModel();
	String value = null;			
	if((row != -1) && (row < model.getRowCount())){
	    Object	o	= model.getValueAt(row, 0);
	    if(o != null){
		value	= o.toString();
	    }
	}		
	return value;
    }
	
    /**
     * Clears the table, then returns false after adding one empty row when the node is null or has
     * no children. Otherwise it adds one row per child whose user data is non-null and returns
     * true.
     */
    private final boolean fillTableModel(){
		
	DefaultTableModel		model		= (DefaultTableModel)table.getModel();		
	for(int i = model.getRowCount()-1; i >= 0; i--){
	    model.removeRow(i);
	}
	Vector				rowData = null;
	if(expressionNode == null){
	    rowData = new Vector();
	    model.addRow(rowData);
	    return false;
	}
	ArrayList			childNodeList	= expressionNode.getChildNodeList();		
	if(childNodeList == null || childNodeList.size() == 0){
	    rowData = new Vector();
	    model.addRow(rowData);
	    return false;
	}
		
	for (Iterator iter = childNodeList.iterator(); iter.hasNext();) {
	    ExpressionTreeNode	aNode = (ExpressionTreeNode) iter.next();
	    Object 				attrName				= aNode.getUserData();
	    if(attrName != null){
		rowData = new Vector();
		rowData.add(attrName.toString());
		model.addRow(rowData);
	    }
	}
	return true;
    }

    /**
     * Compares with equals against the raw cell value, so matching is case-sensitive and
     * untrimmed; " a" is not a duplicate of "a".
     */
    boolean isDuplicate(String expression){
	boolean	duplicate	= false;
	DefaultTableModel	model	= (DefaultTableModel) table.getModel();
	int					rowCount= model.getRowCount();
		
	for(int i = 0; i < rowCount; i++){
	    Object	o	= model.getValueAt(i, 0);
	    if(o != null){
		if(o.equals(expression)){
		    duplicate	= true;
		    break;
		}
	    }
	}		
	return duplicate;
    }
	
    private final void initBundle(){
	bundle 	= AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
	
    /**
     * The bundle is loaded before init because every label, title and accessible name comes from
     * it.
     */
    public OperandPanel(Dialog owner, RulePanel rulePanel){
	super(owner, true);
	initBundle();
	this.rulePanel	= rulePanel;
	ruleType		= EnumRuleType.ATTRIBUTE_NAME_AND_VALUE;
	init();
    }	
	
	
    //Inner classes
    class LinkCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener{

	/**
	 * This panel is the single component returned for every row being edited, and it centres the
	 * operand button between two horizontal glues.
	 */
	private				VPanel		panel		= new VPanel();
	private				LinkButton	operandBtn;// button to fire action for attributes, luns etc dialogs
	/**
	 * Updated each time getTableCellEditorComponent runs; the operand button and
	 * setCellEditorValue act on this cell.
	 */
	private				int opRow, opColumn;

	/**
	 * Maps the placeholder text back to an empty string, so a row that was never set commits ""
	 * instead of the placeholder.
	 */
	public Object getCellEditorValue(){
	    String		operand		= operandBtn.getText();
	    if(operand.equals(bundle.getString("OPERAND"))){
		operand = "";
	    }
	    return operand;
	}
		
	public void setCellEditorValue(String operand){
	    operandBtn.setText(operand);	   
	    DefaultTableModel	model	= (DefaultTableModel) table.getModel();
	    model.setValueAt(operand, opRow, opColumn);
	}
		
	public void clearTextOnButton(){
	    operandBtn.setText(bundle.getString("OPERAND"));
	}
		
	/**
	 * Shows the trimmed cell text, or the placeholder when the cell is null or blank, and uses the
	 * same text as the button's accessible name; isSelected is ignored.
	 */
	public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
				
	    DefaultTableModel	model	= (DefaultTableModel) table.getModel();
	    opRow		= row;
	    opColumn	= column;
			
	    Object 		object	= model.getValueAt(row, column);
	    String		navigation	= null;
	    
	    navigation		=  bundle.getString("OPERAND");
	    if(object != null){
		String	str		= object.toString().trim();
		if( ! str.equals("")){
		    navigation  = str;
		}
	    }		
	    operandBtn.setText(navigation);
	   
	    AccessibleContext	accessibleContext	= operandBtn.getAccessibleContext();
	    accessibleContext.setAccessibleName(navigation);
	    return panel;
	}
	/**
	 * Passes focus from the wrapper panel to the button, so keyboard activation reaches the
	 * operand action.
	 */
	public void focusGained(FocusEvent fe){
	    operandBtn.requestFocus();
	}
	public void focusLost(FocusEvent fe){
	}

	LinkCellEditor(){
	    operandBtn	=	new LinkButton(bundle.getString("OPERAND"));
	    operandBtn.setMargin(new Insets(2, 2, 2, 2));
	    operandBtn.addActionListener(new ActionListener(){
		    public final void actionPerformed(ActionEvent event){
			// Hands the chooser the row this editor last served, so its result can be written back
			// to that row rather than added as a new one.
			attrLUNPanel.setEditingRow(opRow);
			attrLUNPanel.setLocation(getLocationOnScreen());
			attrLUNPanel.show();	
		    }
		});
	    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	    panel.add(Box.createHorizontalGlue());
	    panel.add(operandBtn);
	    panel.add(Box.createHorizontalGlue());
	    panel.setBackground(Color.white);
	    panel.addFocusListener(this);
			
	    // Makes the operand button both the first and the default component when focus enters the
	    // panel.
	    panel.setFocusTraversalPolicy(new TraversalPolicy());
	}

	class TraversalPolicy extends LayoutFocusTraversalPolicy{
	    public java.awt.Component getFirstComponent(java.awt.Container focusCycleRoot ){
		return operandBtn;
	    }
	    public java.awt.Component getDefaultComponent(java.awt.Container focusCycleRoot ){
		return operandBtn;
	    }
	}
    }
}
