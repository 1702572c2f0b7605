// Stand-in for the desktop host framework's help viewer: only the members this program calls.
package vrts.ob.gui.help;

import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import vrts.ob.ci.lang.dom.GUID;

/**
 * Keeps the help sets the plug-ins add and shows a document from the first help set that has it,
 * in a plain HTML window.
 */
public class VRTSHelp {

    private static final List helpSets = new ArrayList(); // URL

    public static synchronized void addHelpSet(URL helpSet, GUID owner) {
        if (helpSet != null && !helpSets.contains(helpSet)) {
            helpSets.add(helpSet);
        }
    }

    public static synchronized void removeHelpSet(URL helpSet) {
        helpSets.remove(helpSet);
    }

    public static synchronized void removeHelpSet(URL helpSet, GUID owner) {
        removeHelpSet(helpSet);
    }

    /** Help content is read when shown, so nothing is queued. */
    public static void downloadQueuedContent() {
    }

    public static void showDocument(String document) {
        showDocument(document, null);
    }

    public static void showDocument(String document, JDialog owner) {
        URL page = find(document);
        if (page == null) {
            JOptionPane.showMessageDialog(owner, "No help is installed for \"" + document + "\".", "Help",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            JEditorPane pane = new JEditorPane(page);
            pane.setEditable(false);
            JDialog window = new JDialog((Window) owner, "Help", Dialog.ModalityType.MODELESS);
            window.getContentPane().add(new JScrollPane(pane));
            window.setSize(640, 480);
            window.setLocationRelativeTo(owner);
            window.setVisible(true);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(owner, "Help \"" + document + "\" cannot be read: " + e.getMessage(), "Help",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private static synchronized URL find(String document) {
        for (int i = 0; i < helpSets.size(); i++) {
            try {
                URL url = new URL((URL) helpSets.get(i), document);
                url.openStream().close();
                return url;
            } catch (IOException e) {
                // not in this help set
            }
        }
        return null;
    }
}
