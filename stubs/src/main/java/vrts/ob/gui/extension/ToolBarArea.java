// Stand-in (host side) for the desktop host framework's tool bar area: the IToolBarArea a host hands to
// the tool bar customizers. Not named by the program.
package vrts.ob.gui.extension;

import java.util.Vector;

import javax.swing.JToolBar;

public class ToolBarArea implements IToolBarArea {
    private final Vector toolBars = new Vector();

    public ToolBarArea(JToolBar main) {
        toolBars.addElement(main);
    }

    public void addToolBar(JToolBar toolBar) {
        if (!toolBars.contains(toolBar)) {
            toolBars.addElement(toolBar);
        }
    }

    public Vector getToolBars() {
        return toolBars;
    }
}
