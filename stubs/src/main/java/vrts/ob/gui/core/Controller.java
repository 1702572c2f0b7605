// Stand-in for the desktop host framework's Controller (the host's main window parts): only the members
// this program calls.
package vrts.ob.gui.core;

import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import vrts.ob.gui.core.frame.ISISMenuBar;

public class Controller {

    private static final Controller instance = new Controller();

    /** The host's menu bar. */
    public JMenuBar m_menuBar = new ISISMenuBar();

    /** Blocks input to the main window while long work runs. */
    public WaitQueue waitQueue = new WaitQueue();

    public static Controller getController() {
        return instance;
    }

    /**
     * Counts nested blocks; while any is open the main window shows the wait cursor and its glass
     * pane swallows input.
     */
    public static class WaitQueue {
        private int depth;

        public synchronized void blockFrame() {
            depth++;
            apply(true);
        }

        public synchronized void unBlockFrame() {
            if (depth > 0) {
                depth--;
            }
            if (depth == 0) {
                apply(false);
            }
        }

        private void apply(boolean block) {
            Frame f = Environment.getParentFrame();
            f.setCursor(Cursor.getPredefinedCursor(block ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
            if (f instanceof JFrame) {
                ((JFrame) f).getGlassPane().setVisible(block);
            }
        }
    }
}
