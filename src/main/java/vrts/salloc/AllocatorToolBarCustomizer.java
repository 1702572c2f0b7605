package vrts.salloc;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;
import vrts.salloc.annotation.actions.ManageAttributesAction;

/**
 * Holds the environment and the shared action. update adds nothing, so the toolbar stays as the
 * environment built it.
 */
public class AllocatorToolBarCustomizer
    extends ToolBarCustomizerAdapter
{
    private Environment envObject;
    
    private ManageAttributesAction mngAttrAction;

    public AllocatorToolBarCustomizer(Environment e, ManageAttributesAction mngAttrAction) {
        envObject = e;
        this.mngAttrAction = mngAttrAction;
    }
    
    /**
     * Update the given toolbar area, whenever the selected object changes
     * in the GUI environment. No tools are added.
     * @see vrts.ob.gui.extension.IToolBarArea
     * @see vrts.ob.gui.extension.ToolBarCustomizerAdapter
     *
     */
    public void update(IData pData, IToolBarArea pToolBar) {
    }
}
