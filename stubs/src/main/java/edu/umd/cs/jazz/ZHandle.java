// Stand-in for the Jazz zoomable-UI library's ZHandle (a small Java2D replacement): only the members this
// program calls or overrides.
package edu.umd.cs.jazz;

import java.awt.geom.Point2D;

/**
 * A drag handle kept at the point its locator finds. Subclasses change their component in
 * handleDragged; the handle then follows through its locator.
 */
public class ZHandle {

    private final ZLocator locator;

    public ZHandle(ZLocator locator) {
        this.locator = locator;
    }

    public ZLocator getLocator() {
        return locator;
    }

    /** Where the handle is now. */
    public Point2D getLocation() {
        return locator.locate();
    }

    /** Called as the handle is dragged by (dx, dy), in the component's coordinates. */
    public void handleDragged(double dx, double dy) {
    }
}
