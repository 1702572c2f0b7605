// Part of the stand-in for the Jazz zoomable-UI library (a small Java2D replacement): the view transform of a
// canvas, a pan offset and a scale.
package edu.umd.cs.jazz;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import javax.swing.JComponent;

public class ZCamera {

    private final JComponent surface;
    private double scale = 1.0;
    private double tx;
    private double ty;

    public ZCamera(JComponent surface) {
        this.surface = surface;
    }

    public JComponent getSurface() {
        return surface;
    }

    public double getScale() {
        return scale;
    }

    /** Multiplies the scale by factor, keeping the view's top-left scene point in place. */
    public void scale(double factor) {
        if (factor > 0 && !Double.isInfinite(factor)) {
            scale *= factor;
            changed();
        }
    }

    /** Multiplies the scale by factor about the given view point. */
    public void scale(double factor, double viewX, double viewY) {
        if (factor > 0 && !Double.isInfinite(factor)) {
            tx = viewX - (viewX - tx) * factor;
            ty = viewY - (viewY - ty) * factor;
            scale *= factor;
            changed();
        }
    }

    /** Moves the view by (dx, dy) view pixels. */
    public void translate(double dx, double dy) {
        tx += dx;
        ty += dy;
        changed();
    }

    public AffineTransform getViewTransform() {
        AffineTransform t = AffineTransform.getTranslateInstance(tx, ty);
        t.scale(scale, scale);
        return t;
    }

    /** The scene point under the given view point. */
    public Point2D viewToScene(Point2D p) {
        return new Point2D.Double((p.getX() - tx) / scale, (p.getY() - ty) / scale);
    }

    private void changed() {
        surface.revalidate();
        surface.repaint();
    }
}
