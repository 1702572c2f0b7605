// Stand-in for the Jazz zoomable-UI library's ZoomEventHandler (a small Java2D replacement): dragging with the
// right button zooms about the point pressed (up or right zooms in). Only the members this program calls.
package edu.umd.cs.jazz.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZCameraNode;
import edu.umd.cs.jazz.ZNode;

/**
 * Each right-drag step scales the camera about the press point by 1.01 raised to pixels moved
 * right plus up; 10 right and 5 up give about 1.16.
 */
public class ZoomEventHandler {

    private final ZCamera camera;
    private final MouseAdapter mouse;
    private boolean active;

    public ZoomEventHandler(ZNode cameraNode) {
        camera = ((ZCameraNode) cameraNode).getCamera();
        mouse = new MouseAdapter() {
            private int pressX;
            private int pressY;
            private int lastX;
            private int lastY;

            public void mousePressed(MouseEvent e) {
                pressX = lastX = e.getX();
                pressY = lastY = e.getY();
            }

            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    int d = (e.getX() - lastX) - (e.getY() - lastY);
                    camera.scale(Math.pow(1.01, d), pressX, pressY);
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
