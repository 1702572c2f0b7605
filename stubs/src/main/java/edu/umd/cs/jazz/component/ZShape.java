// Stand-in for the Jazz zoomable-UI library's ZShape (a small Java2D replacement): only the members this
// program calls or overrides.
package edu.umd.cs.jazz.component;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.util.ZRenderContext;

/**
 * A visual component drawn from a Java2D shape: filled, then outlined with the stroke.
 */
public abstract class ZShape extends ZVisualComponent {

    protected double penWidth = 1.0;
    protected boolean absPenWidth;
    protected Stroke stroke = new BasicStroke(1.0f);
    protected Color penColor = Color.black;
    protected Color fillColor = Color.white;

    public abstract Shape getShape();

    public Rectangle2D getBounds() {
        Shape s = getShape();
        return s == null ? new Rectangle2D.Double() : s.getBounds2D();
    }

    public boolean pick(double x, double y) {
        Shape s = getShape();
        return s != null && s.getBounds2D().contains(x, y);
    }

    public void render(ZRenderContext context) {
        Shape s = getShape();
        if (s == null) {
            return;
        }
        Graphics2D g = context.getGraphics2D();
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fill(s);
        }
        if (penColor != null && stroke != null) {
            g.setColor(penColor);
            g.setStroke(stroke);
            g.draw(s);
        }
    }
}
