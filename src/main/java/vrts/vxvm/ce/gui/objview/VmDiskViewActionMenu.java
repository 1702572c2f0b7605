package vrts.vxvm.ce.gui.objview;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * The VmDiskViewActionMenu is the Actions pulldown menu of the disk view.
 */
public class VmDiskViewActionMenu extends VoMenu
{

    public void cleanup()
    {
        removeAll();
    }

    public VmDiskViewActionMenu (VBaseFrame gui, VmObjectSelection vmselection)
    {
        // Both arguments are ignored; the menu only gets its label from "ACTION_ID".
        super (VxVmCommon.resource.getText ("ACTION_ID"));
    }                
}
