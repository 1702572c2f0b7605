/*
 * Toggles the "diskViewShowLegend" user preference from a check-box menu item or a toolbar toggle
 * button. It works the same way as the other disk view toggle actions: it shows a wait cursor on a
 * dialog or frame owner, records the source's selected state as a Boolean preference and clears
 * the cursor. Any view that shows or hides the legend reacts through its own preference listener.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewShowLegendAction extends AbstractAction
	implements ActionListener
{
    //instance variables
    private Component component;
    private VmObjectSelection selection;

    public VmDiskViewShowLegendAction(Component comp, VmObjectSelection selection) {
	super(VxVmCommon.resource.getText("VmDiskViewShowLegendAction_MENU_ITEM"));
	this.selection = selection;
	this.component = comp;
	// Action.NAME is set to the toolbar text here, replacing the menu text given to the
	// superclass.
	putValue("Name", VxVmCommon.resource.getText("VmDiskViewShowLegendAction_TOOLBAR_BUTTON"));
	putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewShowLegendAction_TOOLTIP"));
    }

    public void actionPerformed(ActionEvent evt) {
	Object obj = evt.getSource();

	// Only VDialog and VBaseFrame owners get a wait cursor.
	if (component instanceof VDialog) {
            ((VDialog)component).setWaitCursor(true);
	}
	else if (component instanceof VBaseFrame) {
	    ((VBaseFrame)component).setWaitCursor(true);
	}
	// The source's new selected state is stored. Sources other than these two types change
	// nothing.
	if (obj instanceof JCheckBoxMenuItem) {
	    JCheckBoxMenuItem menu = (JCheckBoxMenuItem)obj;
	    VxVmCommon.vup.put("diskViewShowLegend", new Boolean(menu.isSelected()));
	}
	else if (obj instanceof VToolbarToggleButton) {
	    VToolbarToggleButton button = (VToolbarToggleButton)obj;
	    VxVmCommon.vup.put("diskViewShowLegend", new Boolean(button.isSelected()));
	}
	if (component instanceof VDialog) {
	    ((VDialog)component).setWaitCursor(false);
	}
	else if (component instanceof VBaseFrame) {
	    ((VBaseFrame)component).setWaitCursor(false);
	}
    }
}
