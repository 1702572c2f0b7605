// Stand-in for the Jazz zoomable-UI library's ZNode (a small Java2D replacement): only the members this program
// calls, plus what the other stand-in classes need.
package edu.umd.cs.jazz;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

import edu.umd.cs.jazz.util.ZRenderContext;

/**
 * A node of the scene tree. Each node is placed at an offset from its parent; children are
 * painted after (over) their parent's own content.
 */
public class ZNode extends ZSceneGraphObject {

    private ZNode parent;
    private final List children = new ArrayList();
    private double offsetX;
    private double offsetY;
    private JComponent surface;

    public ZNode getParent() {
        return parent;
    }

    public void addChild(ZNode child) {
        if (child.parent != null) {
            child.parent.removeChild(child);
        }
        child.parent = this;
        children.add(child);
        repaint();
    }

    public void removeChild(ZNode child) {
        if (children.remove(child)) {
            repaint();
            child.parent = null;
        }
    }

    /** The children, in paint order. */
    public ZNode[] getChildren() {
        return (ZNode[]) children.toArray(new ZNode[children.size()]);
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    /** Places this node at (x, y) in its parent's coordinates. */
    public void setOffset(double x, double y) {
        offsetX = x;
        offsetY = y;
    }

    /** The component this scene is shown on (set on the root by the canvas), or null. */
    public JComponent getSurface() {
        for (ZNode n = this; n != null; n = n.parent) {
            if (n.surface != null) {
                return n.surface;
            }
        }
        return null;
    }

    public void setSurface(JComponent surface) {
        this.surface = surface;
    }

    public void repaint() {
        JComponent s = getSurface();
        if (s != null) {
            s.revalidate();
            s.repaint();
        }
    }

    /** Paints this node and its children; g is in the parent's coordinates. */
    public void render(Graphics2D g) {
        Graphics2D local = (Graphics2D) g.create();
        try {
            local.translate(offsetX, offsetY);
            renderContent(new ZRenderContext(local));
            ZNode[] kids = getChildren();
            for (int i = 0; i < kids.length; i++) {
                kids[i].render(local);
            }
        } finally {
            local.dispose();
        }
    }

    /** Paints what this node itself shows, in its own coordinates. */
    protected void renderContent(ZRenderContext context) {
    }

    /** The top-most visual component under p (in the parent's coordinates), or null. */
    public ZVisualComponent pick(Point2D p) {
        Point2D local = new Point2D.Double(p.getX() - offsetX, p.getY() - offsetY);
        ZNode[] kids = getChildren();
        for (int i = kids.length - 1; i >= 0; i--) {
            ZVisualComponent hit = kids[i].pick(local);
            if (hit != null) {
                return hit;
            }
        }
        return pickContent(local);
    }

    protected ZVisualComponent pickContent(Point2D p) {
        return null;
    }

    /** Adds the bounds of what this node and its children show to r (in the parent's coordinates). */
    public void addSceneBounds(Rectangle2D r, double x, double y) {
        x += offsetX;
        y += offsetY;
        addContentBounds(r, x, y);
        ZNode[] kids = getChildren();
        for (int i = 0; i < kids.length; i++) {
            kids[i].addSceneBounds(r, x, y);
        }
    }

    protected void addContentBounds(Rectangle2D r, double x, double y) {
    }
}
