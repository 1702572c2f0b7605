// Stand-in for the desktop host framework's PreferenceManager (the host's preferences dialog): only the
// members this program calls.
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 * Builds the preferences dialog from the pages added through UserPreferenceUtility.
 */
public class PreferenceManager {
    private static final PreferenceManager instance = new PreferenceManager();

    private JDialog dialog;
    private JButton cancel;

    public static PreferenceManager getPreferenceManager() {
        return instance;
    }

    /** The dialog, made on first use with a tab per page (rebuilt whenever it is not showing). */
    public synchronized JDialog getPreferenceDialog() {
        if (dialog == null) {
            dialog = new JDialog(Environment.getParentFrame(), "Preferences", true);
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    cancel.doClick();
                }
            });
        } else if (dialog.isVisible()) {
            return dialog;
        }
        final List pages = UserPreferenceUtility.getPreferencePages();
        JTabbedPane tabs = new JTabbedPane();
        for (int i = 0; i < pages.size(); i++) {
            DefaultPreferencePage p = (DefaultPreferencePage) pages.get(i);
            tabs.addTab(p.getTitle(), p.getIcon(), p.getComponent(), p.getTooltip());
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton reset = new JButton("Reset");
        cancel = new JButton("Cancel");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < pages.size(); i++) {
                    ((DefaultPreferencePage) pages.get(i)).onOk();
                }
                dialog.setVisible(false);
            }
        });
        reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < pages.size(); i++) {
                    ((DefaultPreferencePage) pages.get(i)).onReset();
                }
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < pages.size(); i++) {
                    ((DefaultPreferencePage) pages.get(i)).onReset();
                }
                dialog.setVisible(false);
            }
        });
        buttons.add(ok);
        buttons.add(reset);
        buttons.add(cancel);
        dialog.getContentPane().removeAll();
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(tabs, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        return dialog;
    }
}
