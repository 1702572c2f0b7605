package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedView;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

//
// Action expands the plexes of the Dissociated View
//
@SuppressWarnings("serial")
public class VmDissExpandAction extends AbstractAction 
					implements ActionListener {

    public void actionPerformed(ActionEvent e) {
	// The wait cursor is set only for a VDialog or VBaseFrame. The same test below resets it.
	if(component instanceof VDialog)
		((VDialog)component).setWaitCursor(true);

	else
		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(true);

	//  We use the following logic for expanding the Dissociated View...
	//  
	//  Expand must know if the calling component is a frame or is
	//  a view, or else lies inside a view.
	
	if (component instanceof VmDissociatedView) {
	    ((VmDissociatedView) component).setPlexExpanded(true);

	} else if (component instanceof VmDissociatedFrame) {
	    ((VmDissociatedFrame) component).setPlexExpanded(true);
	} else {
	    // Any other component has its view looked up from it.
	    VmDissociatedView v = VmDissociatedView.getVmDissociatedViewParent(component);

	    // If no view is found, nothing expands, but the cursor is still reset below.
	    if (v != null) {
		v.setPlexExpanded(true);
	    }
	}


	// change the cursor back
	//
	if(component instanceof VDialog)
		((VDialog)component).setWaitCursor(false);

	else
		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(false);

    }

    public VmDissExpandAction(Component source,
				      VmObjectSelection selection) {
	super(VxVmCommon.resource.getText("VmDissExpandAction_MENU_ITEM"));
	this.selection = selection;
	this.component = source;

	putValue(Action.NAME, 
	    VxVmCommon.resource.getText("VmDissExpandAction_TOOLBAR_BUTTON"));

	putValue(Action.SHORT_DESCRIPTION, 
	    VxVmCommon.resource.getText("VmDissExpandAction_TOOLTIP"));

	// EXPAND_DISK is a shared icon object, so this description applies to every user of it.
	ImageIcon icon = VxVmImages.EXPAND_DISK;
	icon.setDescription("Expand all disks");

	putValue(Action.SMALL_ICON, icon);
    }

    private VmObjectSelection selection;
    private Component component;
}
