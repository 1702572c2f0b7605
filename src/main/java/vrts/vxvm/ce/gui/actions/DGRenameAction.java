/*
 * Opens the rename dialog for the first disk group in its list and passes the group's current name
 * along with the group. It extends AbstractAction directly and does not pass itself to the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmRenameDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGRenameAction extends AbstractAction
{
	private Vector diskgroups;

	public DGRenameAction( VmDiskGroup dg )
	{
		super(VxVmCommon.resource.getText("DISK_GROUP_RENAME_ID"));
		this_();
		diskgroups.add(dg);
	}

	public DGRenameAction( Vector dgs)
	{
		super(VxVmCommon.resource.getText("DISK_GROUP_RENAME_ID"));
		this_();
		diskgroups = dgs;
	}

	private void this_()
	{
		diskgroups = new Vector();
	}

	public void actionPerformed (ActionEvent evt)
	{
		// The vector must hold at least one VmDiskGroup; reading element 0 of an empty vector
		// throws.
		VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);
		String oldName = dg.getName();
		VBaseFrame frame = VISISCommon.getActiveFrame();
		VmRenameDiskGroupDialog dlg = new VmRenameDiskGroupDialog( frame, oldName, dg);
		dlg.setVisible(true);
	}		
}
