// Stand-in for the desktop host framework's WaitCursorUtility: only the members this program calls.
package vrts.ob.gui.utils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Shows the busy cursor over the window that holds a component, and restores it.
 */
public class WaitCursorUtility {

    public static void showWaitCursor(Component c) {
        setCursor(c, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void hideWaitCursor(Component c) {
        setCursor(c, Cursor.getDefaultCursor());
    }

    private static void setCursor(Component c, Cursor cursor) {
        if (c == null) {
            return;
        }
        Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
        Component target = w != null ? w : c;
        target.setCursor(cursor);
        if (target instanceof RootPaneContainer) {
            Component glass = ((RootPaneContainer) target).getGlassPane();
            glass.setCursor(cursor);
            glass.setVisible(cursor.getType() == Cursor.WAIT_CURSOR);
        }
    }
}
