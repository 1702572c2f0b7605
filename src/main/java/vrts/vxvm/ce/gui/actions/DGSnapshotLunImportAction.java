/*
 * Opens the snapshot LUN import dialog for the first disk group in its list and passes this action
 * to the dialog. Construction always starts from a new empty vector. The single-group constructor
 * appends its group, and the list constructor swaps in the caller's vector itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmDGSnapshotLunImportDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGSnapshotLunImportAction extends VmDefaultTaskAction {
	private Vector diskgroups;

	public DGSnapshotLunImportAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("DG_SNAPSHOT_LUN_IMPORT_ID"));
		this_();
		diskgroups.add(dg);
	}

	public DGSnapshotLunImportAction(Vector dgs) {
		super(VxVmCommon.resource.getText("DG_SNAPSHOT_LUN_IMPORT_ID"));
		this_();
		diskgroups = dgs;
	}

	private void this_() {
		diskgroups = new Vector();
	}

	public void actionPerformed(ActionEvent evt) {
		// Throws if the list is empty or its first element is not a VmDiskGroup.
		VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);
		VBaseFrame frame = VISISCommon.getActiveFrame();
		VmDGSnapshotLunImportDialog dlg = new VmDGSnapshotLunImportDialog(
				frame, dg, this);
		dlg.setVisible(true);
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}
}
