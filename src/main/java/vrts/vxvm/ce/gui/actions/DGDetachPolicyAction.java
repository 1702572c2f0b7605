/*
 * Opens the dialog that sets a disk group's local detach policy. The group is stored at
 * construction, and each actionPerformed builds a new dialog over the active frame and shows it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmDGSetDetachPolicyDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGDetachPolicyAction extends AbstractAction {
	private VmDiskGroup diskgroup = null;
	/**
	 * Holds the most recently opened dialog and is replaced on every invocation.
	 */
	private VmDGSetDetachPolicyDialog dlg = null;

	public DGDetachPolicyAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("SET_LOCAL_DETACH_POLICY_ID"));
		diskgroup = dg;
	}

	public void actionPerformed(ActionEvent evt) {

		VBaseFrame parent = VISISCommon.getActiveFrame();
		dlg = new VmDGSetDetachPolicyDialog(parent, diskgroup);
		dlg.setVisible(true);

	}
}
