// Stand-in for the Jazz zoomable-UI library's ZSceneGraphObject (a small Java2D replacement): only the members
// this program calls.
package edu.umd.cs.jazz;

/**
 * Anything that is part of a scene: nodes and the visual components they show.
 */
public abstract class ZSceneGraphObject implements Cloneable {

    protected boolean volatileBounds;

    /** Asks the canvas that shows this object to paint again. */
    public abstract void repaint();

    /** Called after the object's geometry changed: its bounds are recomputed and it is repainted. */
    public void reshape() {
        repaint();
    }

    /** Marks the bounds as changing on every paint (true) or only on reshape (false). */
    public void setVolatileBounds(boolean v) {
        volatileBounds = v;
    }

    /** A shallow copy of this object; subclasses deepen it where they hold mutable geometry. */
    protected Object duplicateObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
