/*
 * Starts disk group recovery by opening the recover dialog for the first group of its list. The
 * dialog receives the group's current name, the group and this action. The single-group
 * constructor adds its group to a new vector, and the list constructor replaces that vector with
 * the caller's. doOperation returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmRecoverDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGRecoverAction extends VmDefaultTaskAction {

	private Vector diskgroups;

	/*
	 * **********************************************
	 * 
	 * Constructors
	 * 
	 * **********************************************
	 */
	public DGRecoverAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RECOVER_ID"));
		this_();
		diskgroups.add(dg);
	}

	public DGRecoverAction(Vector dgs) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RECOVER_ID"));
		this_();
		diskgroups = dgs;
	}

	private void this_() {
		diskgroups = new Vector();
	}

	/*
	 * ************************************************************ Invokes the
	 * action's functionality.
	 * ************************************************************
	 */
	public void actionPerformed(ActionEvent evt) {
		VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);
		// The name is read before the dialog opens, so the dialog gets the name as it stood at
		// that moment.
		String oldName = dg.getName();
		VBaseFrame frame = VISISCommon.getActiveFrame();
		VmRecoverDiskGroupDialog dlg = new VmRecoverDiskGroupDialog(frame,
				oldName, dg, this);
		dlg.setVisible(true);
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}
}
