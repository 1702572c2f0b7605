/*
 * Opens the site consistency dialog for a disk group. The group is stored as a VmObject at
 * construction, and each invocation builds a new dialog over the active frame and keeps it in the
 * protected dlg field.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.DGSiteConsistencyDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class DGSiteConsistencyAction extends VmDefaultTaskAction {

	private VmObject obj;
	protected DGSiteConsistencyDialog dlg;

	public DGSiteConsistencyAction(VmDiskGroup obj) {
		super(VxVmCommon.resource.getText("DG_MENU_SITECON"));
		this.obj = obj;

	}

	public void actionPerformed(ActionEvent evt) {
		VBaseFrame frame = VISISCommon.getActiveFrame();
		dlg = new DGSiteConsistencyDialog(frame, obj);
		dlg.setVisible(true);
	}

}
