package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import vrts.common.ui.frame.VBaseFrame;

/**
 * Busy box shown while a long check runs: a message and a moving progress bar, shown by start()
 * and taken down by stopTimer().
 */
public class ProgressTimer {

    private final JDialog dialog;

    /**
     * @param frame the owning frame
     * @param title the box's title
     * @param message what is being done
     */
    public ProgressTimer(VBaseFrame frame, String title, String message) {
        dialog = new JDialog(frame, title, false);
        JPanel p = new JPanel(new BorderLayout(0, 10));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(new JLabel(message), BorderLayout.NORTH);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        p.add(bar, BorderLayout.CENTER);
        dialog.getContentPane().add(p);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
    }

    /**
     * Shows the box.
     */
    public void start() {
        run(() -> dialog.setVisible(true));
    }

    /**
     * Takes the box down.
     */
    public void stopTimer() {
        run(() -> dialog.dispose());
    }

    private static void run(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
