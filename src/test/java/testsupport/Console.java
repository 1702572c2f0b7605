package testsupport;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import vrts.common.ui.frame.VBaseFrame;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.Environment;

import deskhost.DesktopConsole;

/**
 * Starts the desktop console once per test JVM, the way its host does, and reads what the
 * in-memory server was asked to do.
 */
public final class Console {

    private static VBaseFrame frame;

    private Console() {
    }

    /** The started console's environment; the first call starts it. */
    public static synchronized Environment start() throws Exception {
        if (frame == null) {
            // mouse events a test makes must not be the first: the class's initialization takes the
            // toolkit lock, which the toolkit thread holds while it waits for the class on a crossing
            Class.forName("java.awt.event.MouseEvent");
            frame = new VBaseFrame();
        }
        Environment env = DesktopConsole.start(frame);
        SimServer.clearOperations();
        return env;
    }

    /** The server object whose id in the data file is fileId. */
    public static IData object(String fileId) throws Exception {
        return SimServer.lookup(fileId);
    }

    /** Records of the operations the server received since the last start() or clear. */
    public static List<SimServer.OperationRecord> operations() {
        return new ArrayList<SimServer.OperationRecord>(SimServer.operations());
    }

    /** The last operation the server received, or null. */
    public static SimServer.OperationRecord lastOperation() {
        List<SimServer.OperationRecord> ops = SimServer.operations();
        return ops.isEmpty() ? null : ops.get(ops.size() - 1);
    }

    /** Runs what is queued on the Swing thread, so listeners and invokeLater work are done. */
    public static void flush() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /** Closes every modal dialog that shows, until the returned closer is stopped. */
    public static Thread closeModalDialogs() {
        Thread t = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    for (final Window w : Window.getWindows()) {
                        if (w instanceof Dialog && ((Dialog)w).isModal() && w.isShowing()) {
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    w.dispose();
                                }
                            });
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }
}
