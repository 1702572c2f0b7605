// Stand-in for the desktop host framework's IToolBarCustomizer: the interface as the program implements it.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public interface IToolBarCustomizer {
    void update(IData selected, IToolBarArea toolBars);
}
