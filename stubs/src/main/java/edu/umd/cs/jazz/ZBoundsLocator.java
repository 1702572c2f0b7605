// Stand-in for the Jazz zoomable-UI library's ZBoundsLocator (a small Java2D replacement): only the members
// this program calls.
package edu.umd.cs.jazz;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Locates a point on a component's bounds: a corner or the middle of a side, given as fractions
 * of the width and height (0 left/top, 0.5 middle, 1 right/bottom).
 */
public class ZBoundsLocator extends ZLocator {

    private final ZVisualComponent component;
    private final double fx;
    private final double fy;

    public ZBoundsLocator(ZVisualComponent component, double fx, double fy) {
        this.component = component;
        this.fx = fx;
        this.fy = fy;
    }

    public Point2D locate() {
        Rectangle2D b = component.getBounds();
        return new Point2D.Double(b.getX() + fx * b.getWidth(), b.getY() + fy * b.getHeight());
    }

    public static ZBoundsLocator createNorthLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 0.5, 0);
    }

    public static ZBoundsLocator createNorthEastLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 1, 0);
    }

    public static ZBoundsLocator createEastLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 1, 0.5);
    }

    public static ZBoundsLocator createSouthEastLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 1, 1);
    }

    public static ZBoundsLocator createSouthLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 0.5, 1);
    }

    public static ZBoundsLocator createSouthWestLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 0, 1);
    }

    public static ZBoundsLocator createWestLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 0, 0.5);
    }

    public static ZBoundsLocator createNorthWestLocator(ZVisualComponent c) {
        return new ZBoundsLocator(c, 0, 0);
    }
}
