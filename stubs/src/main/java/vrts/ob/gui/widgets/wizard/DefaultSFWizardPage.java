// Stand-in for the host framework's dialog wizard start/finish page: only the members this program
// calls or overrides.
package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The start page (kind 1: Next goes to the given page, no Previous or Finish) or the finish page
 * (kind 2: Previous goes to the given page, Finish instead of Next) of a Wizard, with a welcome
 * message and the watermark down the left side.
 */
public class DefaultSFWizardPage extends DefaultWizardPage {
    public static final int STARTPAGE = 1;
    public static final int FINISHPAGE = 2;

    private final int kind;
    private String welcomeMsg;
    private ImageIcon overlay;

    public DefaultSFWizardPage(Wizard parentHandle, String page, int kind) {
        super(parentHandle, kind == FINISHPAGE ? page : null, kind == FINISHPAGE ? null : page);
        this.kind = kind;
        if (kind == FINISHPAGE) {
            setNextButtonFlags(HIDDEN);
        } else {
            setPreviousButtonFlags(HIDDEN);
            setFinishButtonFlags(HIDDEN);
        }
        layoutComponents();
    }

    public DefaultSFWizardPage(Wizard parentHandle, String page, int kind, Icon waterMark) {
        this(parentHandle, page, kind);
        setWaterMark(waterMark);
    }

    public int getPageKind() {
        return kind;
    }

    public void setWelcomeMsg(String msg) {
        welcomeMsg = msg;
        layoutComponents();
    }

    public void setWatermarkOverlayImage(ImageIcon image) {
        overlay = image;
        layoutComponents();
    }

    public void layoutComponents() {
        removeAll();
        setLayout(new BorderLayout());
        setBackground(Color.white);
        Icon wm = getWaterMarkIcon();
        if (wm != null || overlay != null) {
            JLabel l = new JLabel(wm);
            if (overlay != null) {
                l.setLayout(new BorderLayout());
                l.add(new JLabel(overlay), BorderLayout.SOUTH);
            }
            add(l, BorderLayout.WEST);
        }
        JPanel body = new JPanel(new BorderLayout());
        body.setOpaque(false);
        body.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        String head = welcomeMsg != null ? welcomeMsg : getTitleText();
        JLabel t = new JLabel(head == null ? "" : head);
        t.setFont(t.getFont().deriveFont(Font.BOLD, t.getFont().getSize2D() + 2f));
        body.add(t, BorderLayout.NORTH);
        JPanel center = new JPanel(new BorderLayout());
        center.setOpaque(false);
        if (getDescriptionText() != null) {
            center.add(textArea(getDescriptionText()), BorderLayout.NORTH);
        }
        JComponent ui = getUIPanelComponent();
        if (ui != null) {
            center.add(ui, BorderLayout.CENTER);
        }
        body.add(center, BorderLayout.CENTER);
        add(body, BorderLayout.CENTER);
        revalidate();
    }
}
