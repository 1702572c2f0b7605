// Stand-in for the Jazz zoomable-UI library's ZVisualGroup (a small Java2D replacement): only the members this
// program calls.
package edu.umd.cs.jazz;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import edu.umd.cs.jazz.util.ZRenderContext;

/**
 * A node that shows a front visual component over an optional back one, with child nodes on top.
 */
public class ZVisualGroup extends ZNode {

    private final ZVisualComponent front;
    private final ZVisualComponent back;
    private final ZNodeEditor editor = new ZNodeEditor(this);

    public ZVisualGroup(ZVisualComponent front, ZVisualComponent back) {
        this.front = front;
        this.back = back;
        if (front != null) {
            front.setOwner(this);
        }
        if (back != null) {
            back.setOwner(this);
        }
    }

    public ZVisualComponent getFrontVisualComponent() {
        return front;
    }

    /** The editor that manages the nodes decorating this one (its layout group). */
    public ZNodeEditor editor() {
        return editor;
    }

    protected void renderContent(ZRenderContext context) {
        if (back != null) {
            back.render(context);
        }
        if (front != null) {
            front.render(context);
        }
    }

    protected ZVisualComponent pickContent(Point2D p) {
        if (front != null && front.pick(p.getX(), p.getY())) {
            return front;
        }
        if (back != null && back.pick(p.getX(), p.getY())) {
            return back;
        }
        return null;
    }

    protected void addContentBounds(Rectangle2D r, double x, double y) {
        if (front != null) {
            Rectangle2D b = front.getBounds();
            r.add(new Rectangle2D.Double(b.getX() + x, b.getY() + y, b.getWidth(), b.getHeight()));
        }
    }
}
