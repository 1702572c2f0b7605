/*
 * Toggles the "diskViewSdVolumeMap" user preference, which shows volume details inside subdisks,
 * from a check-box menu item or a toolbar toggle button that share this action. Unlike the expand
 * action, it does not touch any view directly. Views and menus, such as VmDiskViewOptionMenu,
 * follow the change by listening for the preference, so this class is only a wait cursor wrapped
 * around one preference write.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewSDToVolumeAction extends AbstractAction
	implements ActionListener
{
    private Component component;

    public void actionPerformed (ActionEvent event)
    {
	Object object = event.getSource();

	// Only VDialog and VBaseFrame owners get a wait cursor; other owners are left alone.
	if (component instanceof VDialog) ((VDialog) component).setWaitCursor(true);
	else if (component instanceof VBaseFrame) ((VBaseFrame) component).setWaitCursor(true);

	// An event from any other source type writes nothing, and only the wait cursor toggles.
	if (object instanceof JCheckBoxMenuItem) {
	    JCheckBoxMenuItem menu = (JCheckBoxMenuItem) object;
	    // For a JCheckBoxMenuItem, isSelected gives the same value as getState.
	    VxVmCommon.vup.put("diskViewSdVolumeMap", new Boolean(menu.isSelected()));
	} else if (object instanceof VToolbarToggleButton) {
	    VToolbarToggleButton button = (VToolbarToggleButton) object;
	    VxVmCommon.vup.put("diskViewSdVolumeMap", new Boolean(button.isSelected()));
	}

	if (component instanceof VDialog) ((VDialog)component).setWaitCursor(false);
	else if (component instanceof VBaseFrame) ((VBaseFrame)component).setWaitCursor(false);
    }

    public VmDiskViewSDToVolumeAction(Component comp, VmObjectSelection selection)
    {
	super(VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_MENU_ITEM"));
	component = comp;
	// Setting Action.NAME here replaces the menu text passed to the superclass.
	putValue("Name", VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_TOOLBAR_BUTTON"));
	putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_TOOLTIP"));
	// The description is set on the icon object held by VxVmImages itself.
	ImageIcon icon = VxVmImages.DISK_PROJECTION;
	icon.setDescription("Show volume details in subdisks");
	putValue("SmallIcon", icon);
    }

}
