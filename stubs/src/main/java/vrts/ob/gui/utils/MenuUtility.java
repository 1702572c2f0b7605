// Stand-in for the desktop host framework's MenuUtility: only the members this program calls.
package vrts.ob.gui.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class MenuUtility {

    /** The menu or item of menuBar (at any depth) whose identity (ExtensionUtility) is identity. */
    public static JMenuItem getMenuItem(JMenuBar menuBar, String identity) {
        if (menuBar == null || identity == null) {
            return null;
        }
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            JMenuItem found = find(menuBar.getMenu(i), identity);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JMenuItem find(JMenuItem item, String identity) {
        if (item == null) {
            return null;
        }
        if (identity.equals(ExtensionUtility.getIdentity(item))) {
            return item;
        }
        if (item instanceof JMenu) {
            JMenu menu = (JMenu) item;
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem found = find(menu.getItem(i), identity);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Where to show popup for the mouse event, in the event component's coordinates: at the mouse,
     * moved left/up so that the popup stays on the screen.
     */
    public static Point getDesiredPopupMenuLocation(MouseEvent e, JPopupMenu popup) {
        Component c = e.getComponent();
        Point p = new Point(e.getX(), e.getY());
        if (c == null || !c.isShowing()) {
            return p;
        }
        Dimension size = popup.getPreferredSize();
        Point onScreen = new Point(p);
        SwingUtilities.convertPointToScreen(onScreen, c);
        GraphicsConfiguration gc = c.getGraphicsConfiguration();
        Rectangle screen = gc != null ? gc.getBounds()
                : new Rectangle(c.getToolkit().getScreenSize());
        if (onScreen.x + size.width > screen.x + screen.width) {
            p.x -= onScreen.x + size.width - (screen.x + screen.width);
        }
        if (onScreen.y + size.height > screen.y + screen.height) {
            p.y -= size.height;
        }
        return p;
    }
}
