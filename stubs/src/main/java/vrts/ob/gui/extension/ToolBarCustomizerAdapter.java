// Stand-in for the desktop host framework's ToolBarCustomizerAdapter: IToolBarCustomizer changing nothing.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public class ToolBarCustomizerAdapter implements IToolBarCustomizer {
    public ToolBarCustomizerAdapter() {
    }

    public void update(IData selected, IToolBarArea toolBars) {
    }
}
