/*
 * Renders a task table cell as a localized state label, taken from the task built from the cell's
 * model value. The read-only flag wins over the state number; finished tasks are split into
 * successful or failed by their exit codes. A null value, an unknown state or a task that cannot
 * be built makes the method return null instead of the component.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.isis.task.TreeTableModelAdapter;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

public class TaskStateRenderer extends ObTableCellRenderer {	
	public Component getTableCellRendererComponent(
						JTable table, 
						Object value, 
						boolean isSelected, 
						boolean hasFocus, 
						int row, 
						int column) 
    {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		TreeTableModelAdapter model = (TreeTableModelAdapter) table.getModel();
		// The value comes from the model at this row and column, not from the value argument.
		IData data = (IData) model.getValueAt(row, column);
		
		if (data == null) {
			return null;
		}
		
		try {
			VmProgress task = VmObjectFactory.createTask(data);
			// task states: 1 started, 2 finished, 3 in progress, 4 suspended
			if (task.isReadOnly()) {
				setText(VxVmCommon.resource.getText("TaskStateRenderer_READONLY"));
			}
			else if (task.getState() == 1) {
				setText(VxVmCommon.resource.getText("TaskStateRenderer_STARTED"));
			}
			else if (task.getState() == 2) {
				if (isSuccessful(task)) {
					setText(VxVmCommon.resource.getText("TaskStateRenderer_SUCCESSFUL"));
				}
				else {
					setText(VxVmCommon.resource.getText("TaskStateRenderer_FAILED"));
				}
			}
			else if (task.getState() == 3) {
				setText(VxVmCommon.resource.getText("TaskStateRenderer_IN_PROGRESS"));
			}
			else if (task.getState() == 4) {
				setText(VxVmCommon.resource.getText("TaskStateRenderer_SUSPENDED"));
			}
			else {
				// A state outside 1 to 4, such as 0 or 5, gives no component at all.
				return null;
			}
			
			
		}
		catch(InvalidTypeException e) {
			// A data object that is not a task is logged and rendered as null.
			Bug.log(e);
			return null;
		}

		return this;
	}
	
    /**
     * Success means no non-zero exit code: a null or empty vector counts as success, and codes [0,
     * 1] give false at the second entry.
     */
    private final boolean isSuccessful(VmProgress task) {
    	Vector exitcodes = task.getExitCodes();
    	if (exitcodes != null) {
    		for (int i = 0; i < exitcodes.size(); i++) {
    			// Each entry must be an Int32, or the cast throws.
    			Int32 exitcode = (Int32) exitcodes.elementAt(i);
    			if (exitcode.intValue() != 0) {
    				return false;
    			}
    		}
    		return true;
    	}
    	else {
    		return true;
    	}
    }
}
