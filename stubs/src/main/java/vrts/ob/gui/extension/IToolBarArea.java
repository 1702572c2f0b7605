// Stand-in for the desktop host framework's IToolBarArea (the host's tool bars): the interface as the
// program calls it.
package vrts.ob.gui.extension;

import java.util.Vector;

public interface IToolBarArea {
    /** The host's tool bars (JToolBar), first the main one. */
    Vector getToolBars();
}
