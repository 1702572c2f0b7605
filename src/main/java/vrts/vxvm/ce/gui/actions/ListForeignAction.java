package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmListForeignDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * The class is an Action class associated with a disk on which user 
 * chose List Foreign.
 */
public class ListForeignAction extends VmDefaultTaskAction {
	protected VmListForeignDialog dlg;
	private VmObject obj; 

	/**
	 * Builds a new dialog on each run for the object given at construction, parented to the active
	 * frame; dlg keeps the latest one.
	 */
	public void actionPerformed(ActionEvent e) {
		VBaseFrame frame = VISISCommon.getActiveFrame();
                dlg = new VmListForeignDialog(frame, obj);
		dlg.setVisible(true);
		
	}
	public ListForeignAction(VmObject obj) {
		super(VxVmCommon.resource.getText("LIST_FOREIGN")); 
                this.obj = obj;		
	}
}
