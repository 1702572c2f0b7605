package vrts.vxvm.ce;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;

/**
 * Customizer handed to the host for its navigation tree. The tree shows the objects with the names
 * and icons of VxVmCommon, so nothing is changed here.
 */
public class VxVmTreeCustomizer implements ICustomize
{
    public void update(IData selected, Object viewCustomizer)
    {
    }

    public VxVmTreeCustomizer()
    {
    }
}
