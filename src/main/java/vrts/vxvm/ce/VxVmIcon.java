package vrts.vxvm.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;
import vrts.util.objects.VISISObject;
import vrts.vxvm.VxVmBaseIcon;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Icon handler of the extension, kept in VxVmCommon.vxvmIcon. The host points it at one object at
 * a time through setCurrentObject; the tables and tree tables ask it directly for the icon and
 * overlay of a given object.
 */
public class VxVmIcon extends IconAdapter
{
    protected IData currentObject;

    public void setCurrentObject(IData obj)
    {
        currentObject = obj;
    }

    /**
     * Returns the icon of the current object, or null when there is none.
     */
    public ImageIcon getIcon()
    {
        return getIcon(currentObject);
    }

    /**
     * Returns the status overlay of the current object.
     */
    public int getOverlay()
    {
        return getOverlay(currentObject);
    }

    public ImageIcon getIcon(VISISObject obj)
    {
        if (obj == null)
            return null;
        return getIcon(obj.getIData());
    }

    public int getOverlay(VISISObject obj)
    {
        if (obj == null)
            return 0;
        return getOverlay(obj.getIData());
    }

    /**
     * The icon for a data object, from the base icon table.
     */
    protected ImageIcon getIcon(IData data)
    {
        if (data == null)
            return null;
        return VxVmBaseIcon.getIcon(VxVmCommon.images, data);
    }

    /**
     * The overlay for a data object, from its severity.
     */
    protected int getOverlay(IData data)
    {
        if (data == null)
            return 0;
        return new VmObject(data).getOverlay();
    }

    public VxVmIcon()
    {
    }
}
