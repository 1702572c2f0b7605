/*
 * Starts disk group import by opening the import dialog for the first group of its list, with this
 * action passed to the dialog. this_ always creates an empty vector first. The single-group
 * constructor adds its group to it, and the list constructor replaces it with the caller's vector.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmImportDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGImportAction extends VmDefaultTaskAction {
	private Vector diskgroups;

	public DGImportAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("IMPORT_DISK_GROUP_ID"));
		this_();
		diskgroups.add(dg);
	}

	public DGImportAction(Vector dgs) {
		super(VxVmCommon.resource.getText("IMPORT_DISK_GROUP_ID"));
		this_();
		diskgroups = dgs;
	}

	private void this_() {
		diskgroups = new Vector();
	}

	public void actionPerformed(ActionEvent evt) {
		// Only element 0 reaches the dialog; any other groups in the vector are not used here.
		VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);
		VBaseFrame frame = VISISCommon.getActiveFrame();
		VmImportDiskGroupDialog dlg = new VmImportDiskGroupDialog(frame, dg,
				this);
		dlg.setVisible(true);
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}
}
