/*
 * Turns the disk view preference for showing full volume information on or off from a check box
 * menu item, storing the item's state under diskViewShowFullVolumeInfo in VxVmCommon.vup. The wait
 * cursor is set when the parent is a VDialog or a VBaseFrame; any other parent gets none.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

@SuppressWarnings("serial")
public class VmDVVolumeDisplayModeAction extends AbstractAction 
					implements ActionListener {

    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();

	if(component instanceof VDialog)
		((VDialog)component).setWaitCursor(true);

	else
		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(true);

   // Events from any other source, such as a toolbar button, change no preference.
   if (source instanceof JCheckBoxMenuItem) {
	    JCheckBoxMenuItem mi = (JCheckBoxMenuItem) source;
	    // A JCheckBoxMenuItem toggles before it fires its action, so the value stored is the new
	    // state.
	    VxVmCommon.vup.put ("diskViewShowFullVolumeInfo", 
		new Boolean (mi.getState()));
	}


	// change the cursor back
	//
	if(component instanceof VDialog)
		((VDialog)component).setWaitCursor(false);

	else
		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(false);

    }

    public VmDVVolumeDisplayModeAction(Component parent,
				            VmObjectSelection selection) {

	super(VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_MENU_ITEM"));
	this.component = parent;

	putValue(Action.NAME, 
	    VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_TOOLBAR_BUTTON"));
	putValue(Action.SHORT_DESCRIPTION,
	    VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_TOOLTIP"));

    }

    private Component component;
}
