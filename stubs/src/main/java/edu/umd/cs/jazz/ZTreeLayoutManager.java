// Stand-in for the Jazz zoomable-UI library's ZTreeLayoutManager (a small Java2D replacement): lays a tree of
// visual groups out and routes the links between parents and children. Only the members this program calls.
package edu.umd.cs.jazz;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Codes as the program uses them: orientation 0 vertical (children below their parent), 1
 * horizontal (children to the right); link style 0 straight, 1 angled (right-angled elbows);
 * heading style 0 "head in" (parent centred over its immediate children), 1 "head out" (centred
 * over its whole subtree), 2 "head side" (parent level with the start of its subtree).
 */
public class ZTreeLayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private static final double LEVEL_GAP = 40;
    private static final double SIBLING_GAP = 12;
    private static final double MARGIN = 20;

    private int orientation = HORIZONTAL;
    private int linkStyle = 0;
    private int headStyle = 0;

    public ZTreeLayoutManager() {
    }

    public void setCurrentOrientation(ZLayoutGroup group, int orientation) {
        this.orientation = orientation;
        relayout(group);
    }

    public void setLinkStyle(ZLayoutGroup group, int style) {
        linkStyle = style;
        relayout(group);
    }

    public void setCurrentHeadingStyle(ZLayoutGroup group, int style) {
        headStyle = style;
        relayout(group);
    }

    public int getLinkStyle() {
        return linkStyle;
    }

    public int getCurrentHeadStyle() {
        return headStyle;
    }

    public int getCurrentOrientation() {
        return orientation;
    }

    private void relayout(ZLayoutGroup group) {
        if (group != null) {
            group.invalidate();
        }
    }

    // ---- layout

    /** Measured subtree of one visual group. */
    private final class Box {
        final ZNode node;          // the visual group
        final double depth;        // size of the node's visual along the depth axis
        final double breadth;      // ... and across it
        final List kids = new ArrayList();
        double kidsBreadth;
        double span;               // breadth of the whole subtree
        double absDepth;           // placed position (top-left of the visual), scene axes
        double absBreadth;

        Box(ZNode node) {
            this.node = node;
            Rectangle2D b = visualBounds(node);
            depth = orientation == HORIZONTAL ? b.getWidth() : b.getHeight();
            breadth = orientation == HORIZONTAL ? b.getHeight() : b.getWidth();
        }
    }

    /** Places every visual group of the tree under root, and the root at the scene's top-left margin. */
    public void doLayout(ZLayoutGroup root) {
        ZNode top = root.getLayoutChild();
        if (top == null) {
            return;
        }
        root.setOffset(0, 0);
        Box b = measure(top);
        place(b, MARGIN, MARGIN);
        apply(b, 0, 0);
    }

    private Box measure(ZNode node) {
        Box box = new Box(node);
        ZNode[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            ZNode vg = layoutChildOf(children[i]);
            if (vg != null) {
                box.kids.add(measure(vg));
            }
        }
        for (int i = 0; i < box.kids.size(); i++) {
            box.kidsBreadth += ((Box) box.kids.get(i)).span + (i > 0 ? SIBLING_GAP : 0);
        }
        box.span = Math.max(box.breadth, box.kidsBreadth);
        return box;
    }

    private void place(Box box, double depthPos, double breadthStart) {
        box.absDepth = depthPos;
        double kidDepth = depthPos + box.depth + LEVEL_GAP;
        double start = breadthStart;
        if (headStyle != 2) {
            start += (box.span - box.kidsBreadth) / 2;
        }
        for (int i = 0; i < box.kids.size(); i++) {
            Box k = (Box) box.kids.get(i);
            place(k, kidDepth, start);
            start += k.span + SIBLING_GAP;
        }
        double pos;
        if (box.kids.isEmpty()) {
            pos = breadthStart + (box.span - box.breadth) / 2;
        } else if (headStyle == 2) {
            pos = breadthStart;
        } else if (headStyle == 1) {
            pos = breadthStart + (box.span - box.breadth) / 2;
        } else {
            Box first = (Box) box.kids.get(0);
            Box last = (Box) box.kids.get(box.kids.size() - 1);
            double centre = (first.absBreadth + first.breadth / 2 + last.absBreadth + last.breadth / 2) / 2;
            pos = centre - box.breadth / 2;
        }
        box.absBreadth = Math.max(breadthStart, Math.min(pos, breadthStart + box.span - box.breadth));
    }

    /** Sets each node's offset from the scene positions; (px, py) is the parent group's scene position. */
    private void apply(Box box, double px, double py) {
        double x = orientation == HORIZONTAL ? box.absDepth : box.absBreadth;
        double y = orientation == HORIZONTAL ? box.absBreadth : box.absDepth;
        Rectangle2D b = visualBounds(box.node);
        x -= b.getX();
        y -= b.getY();
        ZNode parent = box.node.getParent();
        if (parent instanceof ZLayoutGroup) {
            parent.setOffset(0, 0);
        }
        box.node.setOffset(x - px, y - py);
        for (int i = 0; i < box.kids.size(); i++) {
            apply((Box) box.kids.get(i), x, y);
        }
    }

    // ---- links

    /** Draws the links from the group's layout child to each of its children, in the group's coordinates. */
    void drawLinks(ZLayoutGroup group, Graphics2D g) {
        ZNode node = group.getLayoutChild();
        if (node == null) {
            return;
        }
        Rectangle2D pb = offsetBy(visualBounds(node), node.getOffsetX(), node.getOffsetY());
        Graphics2D lg = (Graphics2D) g.create();
        lg.setColor(Color.darkGray);
        lg.setStroke(new BasicStroke(1f));
        ZNode[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            ZNode kid = layoutChildOf(children[i]);
            if (kid == null) {
                continue;
            }
            Rectangle2D kb = offsetBy(visualBounds(kid),
                    node.getOffsetX() + children[i].getOffsetX() + (kid != children[i] ? kid.getOffsetX() : 0),
                    node.getOffsetY() + children[i].getOffsetY() + (kid != children[i] ? kid.getOffsetY() : 0));
            double x1, y1, x2, y2;
            if (orientation == HORIZONTAL) {
                x1 = pb.getMaxX();
                y1 = pb.getCenterY();
                x2 = kb.getMinX();
                y2 = kb.getCenterY();
            } else {
                x1 = pb.getCenterX();
                y1 = pb.getMaxY();
                x2 = kb.getCenterX();
                y2 = kb.getMinY();
            }
            if (linkStyle == 1) {
                Path2D.Double path = new Path2D.Double();
                path.moveTo(x1, y1);
                if (orientation == HORIZONTAL) {
                    double mx = (x1 + x2) / 2;
                    path.lineTo(mx, y1);
                    path.lineTo(mx, y2);
                } else {
                    double my = (y1 + y2) / 2;
                    path.lineTo(x1, my);
                    path.lineTo(x2, my);
                }
                path.lineTo(x2, y2);
                lg.draw(path);
            } else {
                lg.draw(new Line2D.Double(x1, y1, x2, y2));
            }
        }
        lg.dispose();
    }

    // ---- helpers

    /** The visual group a child node stands for: the layout child of a layout group, or a visual group itself. */
    private static ZNode layoutChildOf(ZNode n) {
        if (n instanceof ZLayoutGroup) {
            return ((ZLayoutGroup) n).getLayoutChild();
        }
        return n instanceof ZVisualGroup ? n : null;
    }

    private static Rectangle2D visualBounds(ZNode n) {
        if (n instanceof ZVisualGroup && ((ZVisualGroup) n).getFrontVisualComponent() != null) {
            return ((ZVisualGroup) n).getFrontVisualComponent().getBounds();
        }
        return new Rectangle2D.Double();
    }

    private static Rectangle2D offsetBy(Rectangle2D r, double dx, double dy) {
        return new Rectangle2D.Double(r.getX() + dx, r.getY() + dy, r.getWidth(), r.getHeight());
    }
}
