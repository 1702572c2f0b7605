/*
 * Refreshes a disk view on request, with a label and tooltip taken from resources. It picks the
 * target from the stored component: a VmDiskFrame, a VmDiskView, or otherwise the VmDiskView that
 * getVmDiskViewParent finds for it. Dialogs and frames get a wait cursor around the refresh.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Rebuilds the disk view from the current objects.
 */
public class VmDiskViewRefreshAction extends AbstractAction implements ActionListener
{
	/**
	 * When null, the action does nothing.
	 */
	private Component component;

	public void actionPerformed(ActionEvent event)
	{
		// The wait cursor is set only for a VDialog or VBaseFrame and is cleared at the end in the
		// same way.
		if (component instanceof VDialog) ((VDialog)component).setWaitCursor(true);
		else if (component instanceof VBaseFrame) ((VBaseFrame)component).setWaitCursor(true);

		// The checks run in this order. Any other component goes through its enclosing VmDiskView,
		// and nothing happens if none is found.
		if (component instanceof VmDiskFrame) {
			((VmDiskFrame)component).refreshView();
		} else if (component instanceof VmDiskView) {
			((VmDiskView)component).refreshView();
		} else if (component != null) {
			VmDiskView parent = VmDiskView.getVmDiskViewParent(component);
			if (parent != null) {
				parent.refreshView();
			}
		}

		if (component instanceof VDialog) ((VDialog)component).setWaitCursor(false);
		else if (component instanceof VBaseFrame) ((VBaseFrame)component).setWaitCursor(false);
	}

	public VmDiskViewRefreshAction(Component comp, VmObjectSelection selection)
	{
		super(VxVmCommon.resource.getText("VmDiskViewREFRESH_VIEW_ID"));
		component = comp;
		putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewREFRESH_VIEW_ID"));
	}
}
