package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Long message text in a read-only scrolling area, for use as the message of an option pane.
 */
public class VOptionScrollPanel extends JPanel {

    /**
     * @param text the message
     */
    public VOptionScrollPanel(String text) {
        super(new BorderLayout());
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setBackground(UIManager.getColor("Panel.background"));
        area.setCaretPosition(0);
        JScrollPane sp = new JScrollPane(area);
        sp.setPreferredSize(new Dimension(450, 200));
        add(sp, BorderLayout.CENTER);
    }
}
