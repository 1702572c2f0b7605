// Stand-in for the Jazz zoomable-UI library's ZMouseListener (a small Java2D replacement).
package edu.umd.cs.jazz.event;

import java.util.EventListener;

public interface ZMouseListener extends EventListener {

    void mouseClicked(ZMouseEvent e);

    void mousePressed(ZMouseEvent e);

    void mouseReleased(ZMouseEvent e);

    void mouseEntered(ZMouseEvent e);

    void mouseExited(ZMouseEvent e);
}
