// Stand-in for the Jazz zoomable-UI library's ZPanEventHandler (a small Java2D replacement): dragging with the
// left button moves the camera. Only the members this program calls.
package edu.umd.cs.jazz.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZCameraNode;

/**
 * Each left-drag step moves the camera by the pixels moved since the last press or drag event, via
 * Swing listeners on the camera's component.
 */
public class ZPanEventHandler {

    private final ZCamera camera;
    private final MouseAdapter mouse;
    private boolean active;

    public ZPanEventHandler(ZNode cameraNode) {
        camera = ((ZCameraNode) cameraNode).getCamera();
        mouse = new MouseAdapter() {
            private int lastX;
            private int lastY;

            public void mousePressed(MouseEvent e) {
                lastX = e.getX();
                lastY = e.getY();
            }

            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    camera.translate(e.getX() - lastX, e.getY() - lastY);
                }
                lastX = e.getX();
                lastY = e.getY();
            }
        };
    }

    public void setActive(boolean on) {
        if (on == active) {
            return;
        }
        active = on;
        JComponent c = camera.getSurface();
        if (on) {
            c.addMouseListener(mouse);
            c.addMouseMotionListener(mouse);
        } else {
            c.removeMouseListener(mouse);
            c.removeMouseMotionListener(mouse);
        }
    }
}
