// Stand-in for the desktop host framework's FrameManager (tracks the host's windows): only the members
// this program calls.
package vrts.ob.gui.core.frame;

import java.awt.Frame;

import vrts.common.ui.frame.VBaseFrame;

public class FrameManager {
    private static final FrameManager instance = new FrameManager();

    public static FrameManager getInstance() {
        return instance;
    }

    /** The focused host window (a VBaseFrame), or null when none of them has the focus. */
    public Frame getActiveFrame() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof VBaseFrame && frames[i].isActive()) {
                return frames[i];
            }
        }
        return null;
    }
}
