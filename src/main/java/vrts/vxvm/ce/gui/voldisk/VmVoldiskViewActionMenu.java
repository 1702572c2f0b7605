/*
 * Builds an empty Action menu for the disk view, titled from the resource bundle. The frame and
 * selection arguments are not kept.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmVoldiskViewActionMenu extends VoMenu {


    /**
     * Removes every menu item so the menu no longer holds them.
     */
    public void cleanup()  {
	removeAll();
    }


    public VmVoldiskViewActionMenu( VBaseFrame frame, VmObjectSelection selection ) {
	super( VxVmCommon.resource.getText("VoldiskView_Action") );
    }

}
