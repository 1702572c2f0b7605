/*
 * Selects "volume details" for the disk view by setting both "diskViewVolumeDetail" and
 * "diskViewShowFullVolumeInfo" to true, with a wait cursor shown on a dialog or frame owner
 * meanwhile. VmDiskViewShowSubMenu maps that pair to its volume-details radio item, and views
 * follow the same preferences.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewVolDetailsAction extends AbstractAction
	implements ActionListener
{
    //instance variables
    private Component component;

    public VmDiskViewVolDetailsAction(Component comp, VmObjectSelection selection) {
	super(VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_MENU_ITEM"));
	component = comp;
	// Action.NAME is replaced with the toolbar text here, after the superclass received the menu
	// text.
	putValue("Name", VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_TOOLBAR_BUTTON"));
	putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_TOOLTIP"));
	// The description is set on the icon object held by VxVmImages, not on a separate icon.
	ImageIcon icon = VxVmImages.SHOW_VOLUME_DETAILS;
	icon.setDescription("Show volume details in subdisks");
	putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
	event.getSource();

	if (component instanceof VDialog) ((VDialog)component).setWaitCursor(true);
	else if (component instanceof VBaseFrame) ((VBaseFrame)component).setWaitCursor(true);

	// Both keys must end up true for the volume-details mode. Listeners such as
	// VmDiskViewShowSubMenu re-read both keys on a change to either, so they only see the final
	// mode once the second write is done.
	VxVmCommon.vup.put("diskViewVolumeDetail", new Boolean(true));
	VxVmCommon.vup.put("diskViewShowFullVolumeInfo", new Boolean(true));

	if (component instanceof VDialog) ((VDialog)component).setWaitCursor(false);
	else if (component instanceof VBaseFrame) ((VBaseFrame)component).setWaitCursor(false);
    }
}
