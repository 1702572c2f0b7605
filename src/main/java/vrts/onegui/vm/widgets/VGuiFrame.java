package vrts.onegui.vm.widgets;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;

/**
 * Frame of an object view opened from the console. It follows the library's font preference,
 * cleans up when it closes, and can close together with the frame it was opened from.
 */
public class VGuiFrame extends VBaseFrame implements WindowListener, PreferenceListener, VCleanup {

    private JFrame parentFrame;
    private WindowListener parentListener;

    /**
     * @param title the title
     * @param parent the frame the view was opened from
     * @param closeWithParent whether this frame closes when the parent closes
     */
    public VGuiFrame(String title, JFrame parent, boolean closeWithParent) {
        super();
        setTitle(title);
        parentFrame = parent;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(this);
        VGuiGlobals.vup.addPreferenceListener(this);
        if (closeWithParent && parent != null) {
            parentListener = new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    cleanup();
                    dispose();
                }
            };
            parent.addWindowListener(parentListener);
        }
    }

    /**
     * @return the frame the view was opened from
     */
    public JFrame getParentFrame() {
        return parentFrame;
    }

    public void preferenceChanged(PreferenceEvent e) {
        if (e instanceof FontEvent && "systemFont".equals(e.getPreferenceName())) {
            setFont(((FontEvent)e).getFontValue());
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    /**
     * Drops the listeners this frame added.
     */
    public void cleanup() {
        VGuiGlobals.vup.removePreferenceListener(this);
        removeWindowListener(this);
        if (parentFrame != null && parentListener != null) {
            parentFrame.removeWindowListener(parentListener);
        }
        parentListener = null;
        parentFrame = null;
    }

    public void windowClosing(WindowEvent e) {
        cleanup();
        dispose();
    }

    public void windowOpened(WindowEvent e) { }

    public void windowClosed(WindowEvent e) { }

    public void windowIconified(WindowEvent e) { }

    public void windowDeiconified(WindowEvent e) { }

    public void windowActivated(WindowEvent e) { }

    public void windowDeactivated(WindowEvent e) { }
}
