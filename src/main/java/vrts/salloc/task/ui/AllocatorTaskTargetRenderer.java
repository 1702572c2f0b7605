/*
 * Table cell renderer that labels a task's target. It looks up the object named by the task's
 * ObjectId and uses its display name from the Integrator, unless the task carries its own
 * AllocatorTaskTarget string, which takes precedence.
 */
package vrts.salloc.task.ui;

import java.awt.Component;

import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.views.table.ObTableCellRenderer;

public class AllocatorTaskTargetRenderer extends ObTableCellRenderer {

    /*Overide the component*/
    public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
	// The cell value itself is the task, unlike the status renderer, which reads it back from the
	// model.
	IData task = (IData)value;
	if (task == null) return null;
	Object tarProp =  task.getProperty("ObjectId").getValue();
	
	String taskTarget = "";
	// The target is found inside the task's own parent container, and its Integrator display name
	// becomes the default text.
	IData targetObject = ISISUtility.getObject(task.getParentContainer(), (VxObjID)tarProp);

	Integrator integrator = Integrator.getInstance();

	taskTarget = integrator.getDisplayName(targetObject);

	Property allocTaskTargetProp = task.getProperty("AllocatorTaskTarget");
	if (allocTaskTargetProp != null) {
	    UnicodeString allocTarget = (UnicodeString)allocTaskTargetProp.getValue();
	    // A non-null AllocatorTaskTarget overrides the looked-up display name; otherwise the
	    // default stays.
	    if (allocTarget!=null){
		taskTarget = allocTarget.toString();
	    }
	}
	setText(taskTarget);
	return this;
   }
}
