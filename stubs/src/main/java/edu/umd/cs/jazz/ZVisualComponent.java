// Stand-in for the Jazz zoomable-UI library's ZVisualComponent (a small Java2D replacement): only the members
// this program calls or overrides.
package edu.umd.cs.jazz;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.util.ZRenderContext;

/**
 * Something drawn in the scene, in its own coordinates; a ZVisualGroup places it.
 */
public class ZVisualComponent extends ZSceneGraphObject {

    private transient ZVisualGroup owner;
    private transient List mouseListeners = new ArrayList();

    /** Draws this component; the context's graphics are in the component's coordinates. */
    public void render(ZRenderContext context) {
    }

    /** The area this component covers, in its own coordinates. */
    public Rectangle2D getBounds() {
        return new Rectangle2D.Double();
    }

    public double getWidth() {
        return getBounds().getWidth();
    }

    public double getHeight() {
        return getBounds().getHeight();
    }

    public boolean pick(double x, double y) {
        return getBounds().contains(x, y);
    }

    public ZVisualGroup getOwner() {
        return owner;
    }

    void setOwner(ZVisualGroup owner) {
        this.owner = owner;
    }

    public void repaint() {
        if (owner != null) {
            owner.repaint();
        }
    }

    public void addMouseListener(ZMouseListener l) {
        if (!mouseListeners.contains(l)) {
            mouseListeners.add(l);
        }
    }

    public void removeMouseListener(ZMouseListener l) {
        mouseListeners.remove(l);
    }

    /** Delivers a mouse event (one of MouseEvent's MOUSE_* ids) to this component's listeners. */
    public void fireMouseEvent(ZMouseEvent e) {
        ZMouseListener[] ls = (ZMouseListener[]) mouseListeners.toArray(new ZMouseListener[mouseListeners.size()]);
        for (int i = 0; i < ls.length; i++) {
            switch (e.getID()) {
                case ZMouseEvent.MOUSE_CLICKED: ls[i].mouseClicked(e); break;
                case ZMouseEvent.MOUSE_PRESSED: ls[i].mousePressed(e); break;
                case ZMouseEvent.MOUSE_RELEASED: ls[i].mouseReleased(e); break;
                case ZMouseEvent.MOUSE_ENTERED: ls[i].mouseEntered(e); break;
                case ZMouseEvent.MOUSE_EXITED: ls[i].mouseExited(e); break;
                default: break;
            }
        }
    }

    protected Object duplicateObject() {
        ZVisualComponent copy = (ZVisualComponent) super.duplicateObject();
        copy.owner = null;
        copy.mouseListeners = new ArrayList(mouseListeners);
        return copy;
    }
}
