// Stand-in for the Jazz zoomable-UI library's ZCanvas (a small Java2D replacement): a Swing component that
// shows a scene through a camera and passes mouse events to the visual components hit. Only the members this
// program calls.
package edu.umd.cs.jazz.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZCameraNode;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZPanEventHandler;
import edu.umd.cs.jazz.event.ZoomEventHandler;

/**
 * Paints the layer through the camera and sends clicks, presses and releases to the visual
 * component under the pointer, plus exit and enter events as plain moves cross from one component
 * to another; the pan and zoom handlers start active. Each event's ZSceneGraphPath holds only the
 * picked component, unlike Jazz, whose paths record the camera and the nodes leading down to the
 * picked object.
 */
public class ZCanvas extends JComponent {

    private final ZNode layer = new ZNode();
    private final ZCamera camera = new ZCamera(this);
    private final ZCameraNode cameraNode = new ZCameraNode(camera);
    private final ZDrawingSurface surface = new ZDrawingSurface(this);
    private final ZPanEventHandler panHandler;
    private final ZoomEventHandler zoomHandler;
    private ZVisualComponent under;

    public ZCanvas() {
        setOpaque(true);
        setBackground(Color.white);
        setFocusable(true);
        layer.setSurface(this);
        panHandler = new ZPanEventHandler(cameraNode);
        zoomHandler = new ZoomEventHandler(cameraNode);
        setNavEventHandlersActive(true);
        MouseAdapter dispatcher = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                dispatch(e, MouseEvent.MOUSE_CLICKED);
            }

            public void mousePressed(MouseEvent e) {
                dispatch(e, MouseEvent.MOUSE_PRESSED);
            }

            public void mouseReleased(MouseEvent e) {
                dispatch(e, MouseEvent.MOUSE_RELEASED);
            }

            public void mouseMoved(MouseEvent e) {
                track(e);
            }

            public void mouseExited(MouseEvent e) {
                if (under != null) {
                    ZVisualComponent old = under;
                    under = null;
                    old.fireMouseEvent(new ZMouseEvent(e, MouseEvent.MOUSE_EXITED, new ZSceneGraphPath(old)));
                }
            }
        };
        addMouseListener(dispatcher);
        addMouseMotionListener(dispatcher);
    }

    /** The node the program's scene is added to. */
    public ZNode getLayer() {
        return layer;
    }

    public ZCamera getCamera() {
        return camera;
    }

    public ZCameraNode getCameraNode() {
        return cameraNode;
    }

    public ZDrawingSurface getDrawingSurface() {
        return surface;
    }

    /** Turns the canvas's own pan (left drag) and zoom (right drag) handlers on or off. */
    public void setNavEventHandlersActive(boolean active) {
        panHandler.setActive(active);
        zoomHandler.setActive(active);
    }

    /** The visual component under a point of the canvas, or null. */
    public ZVisualComponent pick(int x, int y) {
        return layer.pick(camera.viewToScene(new Point2D.Double(x, y)));
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Rectangle2D r = new Rectangle2D.Double();
        layer.addSceneBounds(r, 0, 0);
        Rectangle2D view = camera.getViewTransform().createTransformedShape(r).getBounds2D();
        return new Dimension((int) Math.ceil(Math.max(0, view.getMaxX()) + 20),
                (int) Math.ceil(Math.max(0, view.getMaxY()) + 20));
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(getBackground());
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.transform(camera.getViewTransform());
            layer.render(g2);
        } finally {
            g2.dispose();
        }
    }

    private void dispatch(MouseEvent e, int id) {
        ZVisualComponent hit = pick(e.getX(), e.getY());
        if (hit != null) {
            hit.fireMouseEvent(new ZMouseEvent(e, id, new ZSceneGraphPath(hit)));
        }
    }

    private void track(MouseEvent e) {
        ZVisualComponent hit = pick(e.getX(), e.getY());
        if (hit != under) {
            ZVisualComponent old = under;
            under = hit;
            if (old != null) {
                old.fireMouseEvent(new ZMouseEvent(e, MouseEvent.MOUSE_EXITED, new ZSceneGraphPath(old)));
            }
            if (hit != null) {
                hit.fireMouseEvent(new ZMouseEvent(e, MouseEvent.MOUSE_ENTERED, new ZSceneGraphPath(hit)));
            }
        }
    }
}
