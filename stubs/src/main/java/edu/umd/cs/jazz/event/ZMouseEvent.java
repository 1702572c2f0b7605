// Stand-in for the Jazz zoomable-UI library's ZMouseEvent (a small Java2D replacement): a canvas mouse event
// with the scene object it hit. Only the members this program calls.
package edu.umd.cs.jazz.event;

import java.awt.event.MouseEvent;

import edu.umd.cs.jazz.util.ZSceneGraphPath;

public class ZMouseEvent extends MouseEvent {

    private final ZSceneGraphPath path;

    /** The event of the canvas, given anew with the id (a MOUSE_* code) and the path to the hit object. */
    public ZMouseEvent(MouseEvent e, int id, ZSceneGraphPath path) {
        super(e.getComponent(), id, e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(),
                e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
        this.path = path;
    }

    public ZSceneGraphPath getPath() {
        return path;
    }
}
