// Stand-in for the Jazz zoomable-UI library's ZScrollPane (a small Java2D replacement): a scroll pane around a
// canvas.
package edu.umd.cs.jazz.util;

import javax.swing.JScrollPane;

public class ZScrollPane extends JScrollPane {

    public ZScrollPane(ZCanvas canvas) {
        super(canvas);
        getViewport().setBackground(canvas.getBackground());
    }
}
