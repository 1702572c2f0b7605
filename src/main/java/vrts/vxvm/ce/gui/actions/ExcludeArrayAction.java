package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmArrayActionDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This action invokes a dialog to exclude
 * a particular array vendor.
 */
public class ExcludeArrayAction extends AbstractAction {

	/**
	 * Invoked when the exclude menu item in a particular entity(it could be
	 * host or domain) is selected.
	 */
    	public void actionPerformed(ActionEvent e) {
		// A new dialog is built on every invocation, owned by whichever frame is active at that
		// moment.
		VmArrayActionDialog d = new VmArrayActionDialog(VISISCommon.getActiveFrame(), obj, VxVmCommon.resource.getText("EXCLUDE_ARRAY_Dialog_Title"));
		d.setVisible(true);
    	}
    
    
	private final void initFields() {
		obj = null;
	}
   
	/**
	 * @params VmObject object on which action is invoked.
	 */
   	public ExcludeArrayAction(VmObject o) {
        	super(VxVmCommon.resource.getText("EXCLUDE_ARRAY_MENU_ID"));
		initFields();
		// Overwrites the null set by initFields; a null object is passed to the dialog as is.
		obj = o;
    	}

	private VmObject obj;
}
