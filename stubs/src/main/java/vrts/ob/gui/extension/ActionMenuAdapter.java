// Stand-in for the desktop host framework's ActionMenuAdapter: IActionMenuCustomizer adding nothing.
package vrts.ob.gui.extension;

import java.util.List;

import vrts.ob.ci.dom.IData;

public class ActionMenuAdapter implements IActionMenuCustomizer {
    public ActionMenuAdapter() {
    }

    public void updateActions(IData selected, List actions, List disabledIds) {
    }
}
