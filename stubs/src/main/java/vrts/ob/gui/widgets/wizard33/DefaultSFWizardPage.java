// Stand-in for the host framework's handler-driven wizard start/finish page: only the members this
// program calls or overrides.
package vrts.ob.gui.widgets.wizard33;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A welcome (page type 1) or finish (page type 2) page: the watermark down the left side, the
 * title, description and UI panel to its right. A page can ask to be hidden (skipped).
 */
public abstract class DefaultSFWizardPage extends DefaultWizardPage {
    public static final int STARTPAGE = 1;
    public static final int FINISHPAGE = 2;

    private boolean hiding;

    public DefaultSFWizardPage() {
    }

    public int getPageType() {
        return STARTPAGE;
    }

    public void setHiding(boolean hide) {
        hiding = hide;
    }

    public boolean isHiding() {
        return hiding;
    }

    public void layoutComponents() {
        removeAll();
        setLayout(new BorderLayout());
        setBackground(Color.white);
        Icon wm = getWatermark();
        if (wm != null) {
            add(new JLabel(wm), BorderLayout.WEST);
        }
        JPanel body = new JPanel(new BorderLayout());
        body.setBackground(Color.white);
        body.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel title = new JLabel(getPageTitle());
        title.setFont(title.getFont().deriveFont(Font.BOLD, title.getFont().getSize2D() + 2f));
        body.add(title, BorderLayout.NORTH);
        JPanel center = new JPanel(new BorderLayout());
        center.setOpaque(false);
        String desc = getDescription();
        if (desc != null && desc.length() > 0) {
            JTextArea d = new JTextArea(desc);
            d.setEditable(false);
            d.setLineWrap(true);
            d.setWrapStyleWord(true);
            d.setOpaque(false);
            center.add(d, BorderLayout.NORTH);
        }
        JPanel ui = getUIPanel();
        if (ui != null) {
            center.add(ui, BorderLayout.CENTER);
        }
        body.add(center, BorderLayout.CENTER);
        add(body, BorderLayout.CENTER);
        revalidate();
    }
}
