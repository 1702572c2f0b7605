// Part of the stand-in for the Jazz zoomable-UI library (a small Java2D replacement): the surface a canvas
// paints its scene on.
package edu.umd.cs.jazz.util;

import javax.swing.JComponent;

public class ZDrawingSurface {

    private final JComponent component;

    ZDrawingSurface(JComponent component) {
        this.component = component;
    }

    public void repaint() {
        component.revalidate();
        component.repaint();
    }
}
