package vrts.vxvm.ce;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

/**
 * Toolbar customizer of the extension. The toolbar entries come through the action menu
 * customizer (VxVmActionMenuCustomizer.updateToolbarActions), so update adds no tools.
 */
public class VxVmToolbarCustomizer extends ToolBarCustomizerAdapter
{
    public VxVmToolbarCustomizer()
    {
    }

    /**
     * Update the given toolbar area whenever the selected object changes. No tools are added.
     */
    public void update(IData pData, IToolBarArea pToolBar)
    {
    }
}
