/*
 * Table cell renderer that shows a task's AllocatorTaskStatus as text formatted through
 * AllocatorRequestHandler for that task. When the row holds no task, or the task has no status
 * property or value, null is returned instead of this component.
 */
package vrts.salloc.task.ui;

import java.awt.Component;

import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.gui.isis.task.TreeTableModelAdapter;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.salloc.common.AllocatorRequestHandler;

public class AllocatorTaskStatusRenderer extends ObTableCellRenderer {

    /*Overide the component*/
    public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
	TreeTableModelAdapter treeTableModel = (TreeTableModelAdapter) table.getModel();
	// The task is read from the model at this row and column rather than taken from the value
	// argument.
	IData task = (IData)treeTableModel.getValueAt(row, column);
	if (task == null) return null;
	Property tarProp =  task.getProperty("AllocatorTaskStatus");
	I18NFormattedString taskTarget;
	if (tarProp != null) {
	    taskTarget =(I18NFormattedString) tarProp.getValue();
	}else {
	    return null;
	}

	if (taskTarget == null) {
	    return null;	
	}else {
	    String taskStatus = AllocatorRequestHandler.getFormattedString(task, taskTarget); 
	    // Surrounding whitespace in the formatted status is trimmed before display.
	    setText(taskStatus.trim());
       }
       return this;
     }
}
