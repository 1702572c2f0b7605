/*
 * Toolbar for the volume view frame with an expand toggle and a print button. The toggle's pressed
 * state starts from the volumeExpanded preference. Clicking it stores the new state in that
 * preference and tells the frame to expand or collapse the volumes.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.actions.VmVVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Toolbar of the volume view: expand/collapse toggle and print.
 */
public class VmVolumeToolbar extends VToolbar
{
	private VToolbarToggleButton expand;
	private VmVolumeFrame frame;

	/**
	 * Toggles the expanded plex display of the frame and keeps the choice in volumeExpanded.
	 */
	private class ExpandAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// By now the click has toggled the button, so this is the new state. The preference is
			// stored before the frame is changed, and the wait cursor is shown around the work.
			boolean state = expand.isSelected();
			frame.setWaitCursor(true);
			VxVmCommon.vup.put("volumeExpanded", Boolean.valueOf(state));
			frame.setVolumeExpanded(state);
			frame.setWaitCursor(false);
		}

		ExpandAction()
		{
			super(VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLBAR_BUTTON"));
			putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLTIP"));
			ImageIcon icon = VxVmImages.EXPAND_DISK;
			if (icon != null) {
				putValue(Action.SMALL_ICON, icon);
			}
		}
	}

	/**
	 * Show the expand button pressed or not (without acting).
	 */
	public void setExpandToggleState(boolean state)
	{
		expand.setSelected(state);
	}

	public void cleanup()
	{
		frame = null;
		super.cleanup();
	}

	public VmVolumeToolbar(VmVolumeFrame frame, VmObjectSelection selection, VOrientation axis)
	{
		super("Volume View Toolbar", axis);
		this.frame = frame;
		ExpandAction expandAction = new ExpandAction();
		expand = addToggleButton(expandAction);
		expand.addActionListener(expandAction);
		Boolean ex = (Boolean)VxVmCommon.vup.get("volumeExpanded");
		// A missing or false preference leaves the button unpressed.
		expand.setSelected(ex != null && ex.booleanValue());
		addSeparator();
		addButton(new VmVVPrintDisplayAction(frame, frame));
	}
}
