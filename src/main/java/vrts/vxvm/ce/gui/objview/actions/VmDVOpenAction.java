/*
 * Lets the user pick disks for a disk frame through the BrowseDisk dialog and passes any chosen
 * disks to that frame with setDisks. When the stored object is a disk, it is first swapped for its
 * parent disk group, because the dialog is given the group. The wait cursor is set around the
 * step, on the frame itself or on its enclosing frame.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.ce.gui.voltasks.BrowseDisk;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

// This action is associated with the
// VmDiskFrame only.
//
// This is menu OPEN ......
//
// The BrowseDisk dialog picks the disks
// that the frame then shows.
//
@SuppressWarnings("serial")
public class VmDVOpenAction extends AbstractAction
		implements ActionListener {

    public void actionPerformed(ActionEvent e) {
		// Looked up before the branch because a VmDiskFrame that is not itself a VBaseFrame shows
		// its wait cursor through this enclosing frame.
		VBaseFrame vFrame = VGuiUtil.getVFrameParent(component);
		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(true);
		else
			vFrame.setWaitCursor(true);

		// If the user selected a disk object, we must pass
		//    the parent diskgroup to the BrowseDisk dialog.
		//
		if (idata.isA(Codes.vrts_vxvm_disk)) {
			try {
				VmDiskGroup vm =
					VmObjectFactory.createDisk(idata).
							getDiskGroup();
				if (vm != null) {
					// Overwrites the field, not a local, so later invocations start from the disk
					// group and skip this conversion.
					idata = vm.getIData();
				}
			} catch (InvalidTypeException ex) {
				// On failure the disk object itself is passed to the dialog.
				Bug.log("VmDVOpenAction - create diskgroup failed "
									    + ex);
			}
		}

		BrowseDisk dialog = new BrowseDisk(component, idata, null);

		Vector v = dialog.getSelectedObjects();
		// An empty selection leaves the frame's current disks as they were.
		if(v.size() > 0)
			component.setDisks(v);

		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(false);
		else
			vFrame.setWaitCursor(false);
    }

    public VmDVOpenAction(VmDiskFrame source, IData idata) {
	super(VxVmCommon.resource.getText("OPEN_MENU_ITEM"));
	this.component = source;
	this.idata = idata;

	putValue(Action.NAME, VxVmCommon.resource.getText("OPEN_MENU_ITEM"));
	putValue(Action.SHORT_DESCRIPTION,
        VxVmCommon.resource.getText("ViewOPEN_TOOLTIP"));
    }

    private VmDiskFrame component;
    private IData idata;

}
