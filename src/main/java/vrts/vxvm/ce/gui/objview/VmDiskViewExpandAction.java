/*
 * Toggles whether the disk view shows its disks expanded, driven by a check-box menu item or a
 * toolbar toggle button that share this action. On each event it shows a wait cursor on the owning
 * dialog or frame, stores the new state under the "diskViewExpand" user preference, and then
 * pushes the same state directly into the owning disk view or frame, or the disk view that
 * encloses it. The preference write is what lets other preference listeners, such as the options
 * menu check box, follow the change.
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

public class VmDiskViewExpandAction extends AbstractAction
            implements ActionListener
{
    /**
     * Owner given at construction; its runtime type decides both which wait cursor is shown and
     * which view is told to expand.
     */
    private Component component;

    public void actionPerformed (ActionEvent event)
    {
        Object object = event.getSource();

        // Only VDialog and VBaseFrame owners get a wait cursor; any other owner type skips it here
        // and in the matching reset below.
        if (component instanceof VDialog) ((VDialog) component).setWaitCursor(true);
        else if (component instanceof VBaseFrame) ((VBaseFrame) component).setWaitCursor(true);

        if (object instanceof JCheckBoxMenuItem)
        {
            JCheckBoxMenuItem menu = (JCheckBoxMenuItem)object;
            // The preference is written before the view is updated, and as a Boolean, because
            // listeners read it back and cast it to Boolean.
            VxVmCommon.vup.put("diskViewExpand", new Boolean(menu.getState()));
            showDetails(menu.getState());
        }
        else if (object instanceof VToolbarToggleButton)
        {
            VToolbarToggleButton button = (VToolbarToggleButton)object;
            VxVmCommon.vup.put("diskViewExpand", new Boolean(button.isSelected()));
            showDetails(button.isSelected());
        }

        if (component instanceof VDialog) ((VDialog) component).setWaitCursor(false);
        else if (component instanceof VBaseFrame) ((VBaseFrame) component).setWaitCursor(false);

    }

    /**
     * A VmDiskView owner is updated first; then, independently, a VmDiskFrame owner is updated, or
     * any other owner is resolved to its enclosing VmDiskView.
     */
    private final void showDetails(boolean showExpanded) {
        if (component instanceof VmDiskView) {
            ((VmDiskView)component).setDiskExpanded(showExpanded);
        }

        if (component instanceof VmDiskFrame) {
            ((VmDiskFrame)component).setDiskExpanded(showExpanded);
        } else {
            // if component is part of a VmDiskView
            // need to reset disk expanded as well
            VmDiskView parent = VmDiskView.getVmDiskViewParent(component);

            // With no enclosing disk view, only the preference and any direct VmDiskView update
            // take effect.
            if (parent != null) {
                parent.setDiskExpanded(showExpanded);
            }
        }

    }

    // constructor(s)
    public VmDiskViewExpandAction(Component comp, VmObjectSelection selection)
    {
        super(VxVmCommon.resource.getText("VmDiskViewExpandAction_MENU_ITEM"));
        component = comp;
        // "Name" is the Action.NAME key, so this replaces the menu text passed to the superclass,
        // and menu items built from this action show the toolbar text.
        putValue("Name", VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLBAR_BUTTON"));
        putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLTIP"));
        // The icon object from VxVmImages is used as is, so the description set next is set on
        // that object itself.
        ImageIcon icon = VxVmImages.EXPAND_DISK;
        icon.setDescription("Expand all disks");
        putValue("SmallIcon", icon);
    }
}
