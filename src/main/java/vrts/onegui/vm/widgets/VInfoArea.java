package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A line of information above a separator, e.g. what the user must still enter.
 */
public class VInfoArea extends JPanel {

    private final JLabel message;
    private final VoSeparator separator;

    /**
     * @param text the first message
     */
    public VInfoArea(String text) {
        super(new BorderLayout(0, 4));
        message = new JLabel();
        separator = new VoSeparator();
        add(message, BorderLayout.CENTER);
        add(separator, BorderLayout.SOUTH);
        setInfoMessage(text);
    }

    public void setInfoMessage(String text) {
        message.setText((text == null || text.length() == 0) ? " " : text);
    }

    public void clearMessage() {
        setInfoMessage(null);
    }

    public void hideSeparator() {
        separator.setVisible(false);
    }
}
