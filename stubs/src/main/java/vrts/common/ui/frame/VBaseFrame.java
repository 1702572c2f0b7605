// Stand-in for the desktop host framework's VBaseFrame (the host's main window class): only the members this program calls.
package vrts.common.ui.frame;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.Vector;
import javax.swing.JFrame;

public class VBaseFrame extends JFrame {

    public VBaseFrame() {
        super();
    }

    /**
     * Shows the busy cursor over the whole frame (through its glass pane) while busy.
     */
    public void setWaitCursor(boolean wait) {
        Cursor cursor = wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor();
        setCursor(cursor);
        getGlassPane().setCursor(cursor);
        getGlassPane().setVisible(wait);
    }

    /**
     * The other frames of this application that are this frame's kind (VBaseFrame), still live.
     */
    public Vector getRelatedFrames() {
        Vector related = new Vector();
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != this && frames[i] instanceof VBaseFrame && frames[i].isDisplayable()) {
                related.addElement(frames[i]);
            }
        }
        return related;
    }
}
