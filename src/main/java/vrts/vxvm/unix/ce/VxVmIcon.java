package vrts.vxvm.unix.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.unix.VxVmBaseIcon;

/**
 * Icon handler of the UNIX extension: the UNIX icon table (controllers, enclosures, paths,
 * cluster nodes) is asked first, then the base handler.
 */
public class VxVmIcon extends vrts.vxvm.ce.VxVmIcon
{
    protected ImageIcon getIcon(IData data)
    {
        if (data == null)
            return null;
        ImageIcon icon = VxVmBaseIcon.getIcon(VxVmCommon.images, data);
        if (icon == null)
            icon = super.getIcon(data);
        return icon;
    }

    public VxVmIcon()
    {
    }
}
