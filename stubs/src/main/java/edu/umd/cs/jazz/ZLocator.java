// Stand-in for the Jazz zoomable-UI library's ZLocator (a small Java2D replacement): a point found on a
// visual component.
package edu.umd.cs.jazz;

import java.awt.geom.Point2D;

public abstract class ZLocator {

    /** The point, in the located component's coordinates. */
    public abstract Point2D locate();
}
