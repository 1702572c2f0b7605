/*
 * Opens the activation dialog for the first disk group in its list and passes this action to the
 * dialog. The single-group constructor adds its group to a new vector, and the list constructor
 * replaces that vector with the caller's. doOperation returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGSetActivationAction extends VmDefaultTaskAction
{
	private Vector diskgroups;

	public DGSetActivationAction( VmDiskGroup dg )
	{
		super(VxVmCommon.resource.getText("ACTIVATE_DISKGROUP_ID"));
		this_();
		diskgroups.add(dg);
	}

	public DGSetActivationAction( Vector dgs)
	{
		super(VxVmCommon.resource.getText("ACTIVATE_DISKGROUP_ID"));
		this_();
		diskgroups = dgs;
	}

	private void this_()
	{
		diskgroups = new Vector();
	}

	public void actionPerformed (ActionEvent evt)
	{
		// Only element 0 reaches the dialog, whatever the size of the list.
		VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);
		VBaseFrame frame = VISISCommon.getActiveFrame();
		CreateDGActivateDialog dlg = new CreateDGActivateDialog( frame, dg, this);
		dlg.setVisible(true);
	}		

	public OperationResponse doOperation() throws XError
	{
		return null;
	}

}
