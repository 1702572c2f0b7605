package vrts.vxvm.ce.gui.util;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;

/**
 * Builds the popup menu of an object shown in an object view, with the same entries as the
 * extension's popup menu in the main window.
 */
public class VmMenuUtil
{
    public static JPopupMenu getCustomizedPopupMenu(IData data)
    {
        JPopupMenu popup = new JPopupMenu();
        IMenuCustomizer customizer = null;
        if (VxVmCommon.entryPoint != null)
            customizer = VxVmCommon.entryPoint.getMenuHandler(data);
        if (customizer == null)
            customizer = new VxVmMenuCustomizer();
        customizer.updatePopupMenu(data, popup);
        return popup;
    }
}
