package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A component in a titled, etched box.
 */
public class VBox extends JPanel {

    /**
     * @param comp the content
     */
    public VBox(Component comp) {
        this(comp, null, null);
    }

    /**
     * @param comp the content
     * @param title the box's title, or null
     */
    public VBox(Component comp, String title) {
        this(comp, title, null);
    }

    /**
     * @param comp the content
     * @param title the box's title, or null
     * @param insets space between the box and the content, or null
     */
    public VBox(Component comp, String title, Insets insets) {
        super(new BorderLayout());
        if (title == null) {
            setBorder(BorderFactory.createEtchedBorder());
        } else {
            setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
        }
        JPanel inner = new JPanel(new BorderLayout());
        if (insets != null) {
            inner.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left,
                                                            insets.bottom, insets.right));
        }
        inner.add(comp, BorderLayout.CENTER);
        add(inner, BorderLayout.CENTER);
    }
}
