// Stand-in for the Jazz zoomable-UI library's ZRenderContext (a small Java2D replacement): only the members
// this program calls.
package edu.umd.cs.jazz.util;

import java.awt.Graphics2D;

public class ZRenderContext {

    private final Graphics2D graphics;

    public ZRenderContext(Graphics2D graphics) {
        this.graphics = graphics;
    }

    /** The graphics to draw with, already in the drawn object's coordinates. */
    public Graphics2D getGraphics2D() {
        return graphics;
    }
}
