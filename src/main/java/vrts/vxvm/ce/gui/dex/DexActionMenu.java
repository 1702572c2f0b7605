/*
 * Actions menu for the volume view, titled from the shared resources; the constructor keeps
 * neither argument, and items are added and cleared by other code.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class DexActionMenu extends VoMenu {
    public DexActionMenu( VBaseFrame theFrame,
			  VmObjectSelection theSelection)
    {
        super( VxVmCommon.resource.getText("VmDexView_ACTIONS") );
    }

    public void cleanup() {
	// deletes all menu items in this menu.
	removeAll();
    }
}
