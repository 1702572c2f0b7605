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
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import vrts.ob.ci.lang.dom.GUID;

/**
 * Keeps the help sets the plug-ins add and shows a document (a topic id) as the page the first help
 * set that maps it names, in a plain HTML window. A help set is an XML file whose mapID elements map
 * a topic id (target) to a page (url, relative to the help set).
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

    /** The page the first help set that maps document (a mapID element's target) gives it. */
    private static synchronized URL find(String document) {
        for (int i = 0; i < helpSets.size(); i++) {
            URL helpSet = (URL) helpSets.get(i);
            try {
                NodeList ids = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(helpSet.toString()).getElementsByTagName("mapID");
                for (int j = 0; j < ids.getLength(); j++) {
                    Element id = (Element) ids.item(j);
                    if (document.equals(id.getAttribute("target"))) {
                        return new URL(helpSet, id.getAttribute("url"));
                    }
                }
            } catch (Exception e) {
                // an unreadable help set maps nothing
            }
        }
        return null;
    }
}
