package vrts.vxvm.ce;

import vrts.ob.gui.extension.IStatusBarCustomizer;

/**
 * Status bar customizer of the extension; the status bar is left as the host builds it.
 */
public class VxVmStatusBarCustomizer implements IStatusBarCustomizer
{
    public VxVmStatusBarCustomizer()
    {
    }
}
