// Stand-in for the desktop host framework's OBGUIViewEvent (an object picked in a view): only the members
// this program calls.
package vrts.ob.gui.core.event;

import java.util.EventObject;

import vrts.ob.ci.dom.IData;

public class OBGUIViewEvent extends EventObject {
    private final IData selectedObject;

    public OBGUIViewEvent(Object source, IData selectedObject) {
        super(source);
        this.selectedObject = selectedObject;
    }

    public IData getSelectedObject() {
        return selectedObject;
    }
}
