/*
 * Swing table model for rule rows kept in two parallel lists, where row i pairs the operator
 * display string at index i with the expression node at the same index. Every mutator changes both
 * lists at one index and then fires a table event so attached views repaint. getValueAt shows
 * column 0 as the operator string and column 1 as the comma-joined user data of the node's
 * children. Messages and headers come from a resource bundle that the constructor loads first.
 */
package vrts.salloc.common.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.ExpressionTreeNode;

public class RuleTableModel extends AbstractTableModel
                            implements Serializable {

    private AllocatorResource bundle;
    private ArrayList displayStrings; // display string for operators
    /**
     * Holds the ExpressionTreeNode of each row. Its size is the row count, and it must stay the
     * same length as displayStrings.
     */
    private ArrayList ruleExpressions;
    private Vector columnNames;

    public int findColumn(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public String getColumnName(int columnIndex) {
        // Only indices 0 and 1 have headers. A larger index yields null, and a negative one makes
        // the Vector throw.
        if (columnIndex > 1)
            return null;
        else
            return (columnNames.get(columnIndex).toString());
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    /**
     * Returns the model's own list rather than a copy, so changes made through it reach the table
     * but raise no table event.
     */
    public ArrayList getRuleExpressionNodes() {
        return ruleExpressions;
    }

    public ArrayList getRuleOperatorStrings() {
        return displayStrings;
    }

    public ExpressionTreeNode getRuleExpressionNode(int rowIndex) {
        return (ExpressionTreeNode)ruleExpressions.get(rowIndex);
    }

    public String getRuleOperatorString(int rowIndex) {
        return (String)displayStrings.get(rowIndex);
    }

    /**
     * Both arguments are required so the two lists never get out of step. The event row is
     * computed after the add: with 3 rows, the new row is index 3.
     */
    public void addRow(String operator, ExpressionTreeNode node) {
        if (node == null || operator == null)
            throw new IllegalArgumentException (bundle.getString ("INVALID_DATA")); 
            
        displayStrings.add (operator);
        ruleExpressions.add (node);
        fireTableChanged (new TableModelEvent (this, getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    /**
     * An out-of-range index throws from the first remove, before either list changes.
     */
    public void removeRow (int rowIndex) {
        ruleExpressions.remove (rowIndex);
        displayStrings.remove (rowIndex);
        fireTableRowsDeleted (rowIndex, rowIndex);
    }

      
    public void insertRow (int rowIndex, String operator, ExpressionTreeNode node) {
        if (node == null || operator == null)
            throw new IllegalArgumentException (bundle.getString ("INVALID_DATA")); 
            
        displayStrings.add (rowIndex, operator);
        ruleExpressions.add(rowIndex, node);
        fireTableChanged (new TableModelEvent (this, rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    public int getRowCount() { 
        return (ruleExpressions.size());
    }

    public int getColumnCount() { 
        return 2;
    }

    public Object getValueAt(int row, int column) { 
        // A row past the end reads as null instead of throwing, and so does any column other than
        // 0 and 1.
        if (row >= ruleExpressions.size())
            return null;

        Object retValue = null;

        switch (column) {
          case 0: retValue = (String )displayStrings.get(row);
                  break;

          case 1: ExpressionTreeNode temp = (ExpressionTreeNode )
                                                            ruleExpressions.get(row);
                  StringBuffer description = new StringBuffer();
                  // Starts from an empty buffer, so the trailing-character removal in
                  // getExpressionString only strips the comma it added.
                  getExpressionString (temp, description);
                  retValue = description.toString();
                  break;
        }
        return retValue;
    }

    // Fills the buffer with the comma separated user data of the node's children
    private final void getExpressionString (ExpressionTreeNode node, 
                                                            StringBuffer stringToFill) {
        if (node == null)
            return;

        ArrayList children = node.getChildNodeList();
        // A leaf or empty node leaves the buffer untouched, so the cell shows an empty string.
        if (children == null || children.size() == 0)
            return;
        
        Iterator iter = children.iterator();
        ExpressionTreeNode temp = null;
        while (iter.hasNext()) {
            temp = (ExpressionTreeNode )iter.next();
            stringToFill.append (temp.getUserData()).append (",");
        }
        // Drops the trailing comma: children A and B produce "A,B," which becomes "A,B".
        int appendedLen = stringToFill.length(); 
        if (appendedLen > 0)
            stringToFill.deleteCharAt (appendedLen-1);
    }

    /**
     * Column 0 accepts only a String and column 1 only an ExpressionTreeNode, even though column 1
     * is displayed as text. Any other value or column, or a row past the end, is ignored without
     * an event.
     */
    public void setValueAt(Object value, int row, int column) { 
        if (row >= ruleExpressions.size())
            return;

        boolean needToNotify = false;
        switch (column) {
          case 0: if (value instanceof String) {
                      needToNotify = true;
                      // Removing and then adding at the same index replaces the element in place
                      // and keeps the row order.
                      displayStrings.remove(row);
                      displayStrings.add(row, value);
                  }
                  break;

          case 1: if (value instanceof ExpressionTreeNode) {
                      needToNotify = true;
                      ruleExpressions.remove(row);
                      ruleExpressions.add (row, value);
                  }
                  break;
        }
        if (needToNotify)
            fireTableChanged (new TableModelEvent (this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
    }

    public void removeAllElements() {
        // Removing a list's own elements empties it in place, so lists handed out by the getters
        // become empty as well.
        displayStrings.removeAll (displayStrings);
        ruleExpressions.removeAll (ruleExpressions);
        fireTableDataChanged ();
    }

    private final void initFields() {
        bundle = AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    public RuleTableModel() {
        // with no data
        this (null, null);
    }

    public RuleTableModel (ArrayList firstList, ArrayList secondList) {
        // The bundle must be loaded first, because the mismatch checks and the column headers
        // below read from it.
        initFields();

        if (firstList != null)
            this.displayStrings = firstList;
        else
            displayStrings = new ArrayList();

        if (secondList != null) {
            ruleExpressions = secondList;
            if (displayStrings.size() != ruleExpressions.size()) {
                throw new IllegalArgumentException (bundle.getString ("DATA_MISMATCH"));
            }
        }
        else {
            ruleExpressions = new ArrayList();
            // ruleExpressions is empty here, so a non-empty operator list passed without
            // expressions is rejected.
            if (displayStrings.size() != ruleExpressions.size()) {
                throw new IllegalArgumentException (bundle.getString ("DATA_MISMATCH"));
            }
        }

        columnNames = new Vector();
        // The header order makes column 0 the rule operator and column 1 the operands, matching
        // getValueAt.
        columnNames.add (bundle.getString ("RULE_COLUMN_HEADER"));
        columnNames.add (bundle.getString ("OPERAND_COLUMN_HEADER"));
    }
}
