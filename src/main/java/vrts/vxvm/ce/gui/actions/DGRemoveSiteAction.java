/*
 * Opens the dialog for removing a site from a disk group. The group is kept as a VmObject, and
 * each invocation builds and shows a new dialog over the active frame.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.DGRemoveSiteDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class DGRemoveSiteAction extends VmDefaultTaskAction {

	private VmObject obj;
	protected DGRemoveSiteDialog dlg;

	public DGRemoveSiteAction(VmDiskGroup obj) {
		super(VxVmCommon.resource.getText("DG_MENU_RMSITE"));
		this.obj = obj;

	}

	public void actionPerformed(ActionEvent evt) {
		VBaseFrame parent = VISISCommon.getActiveFrame();
		dlg = new DGRemoveSiteDialog(parent, obj);
		dlg.setVisible(true);
	}

}
