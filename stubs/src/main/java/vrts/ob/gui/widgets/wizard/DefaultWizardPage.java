// Stand-in for the host framework's dialog wizard page: only the members this program calls or
// overrides.
package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.ob.gui.widgets.wizard33.ControlBar;

/**
 * A middle page of a Wizard: title, description and watermark across the top, the page's UI panel
 * below. Next and Previous go to the pages given at construction (or set later). Each button has a
 * flag the page sets: 0 enabled, 1 not shown, 2 disabled; they are put on the control bar when the
 * page is showing and whenever the page changes one while it is shown.
 */
public class DefaultWizardPage extends JPanel implements IWizardPage {
    public static final int ENABLED = 0;
    public static final int HIDDEN = 1;
    public static final int DISABLED = 2;

    protected Wizard m_parentHandle;
    protected String m_nextPage;
    protected String m_previousPage;

    private String title;
    private String description;
    private Icon waterMark;
    private JComponent uiPanel;
    private int nextFlag = ENABLED;
    private int previousFlag = ENABLED;
    private int finishFlag = ENABLED;
    private int skipFlag = HIDDEN;

    public DefaultWizardPage(Wizard parentHandle, String previousPage, String nextPage) {
        m_parentHandle = parentHandle;
        m_previousPage = previousPage;
        m_nextPage = nextPage;
        layoutComponents();
    }

    public void setTitle(String title) {
        this.title = title;
        layoutComponents();
    }

    public void setDescription(String description) {
        this.description = description;
        layoutComponents();
    }

    public void setWaterMark(Icon icon) {
        waterMark = icon;
        layoutComponents();
    }

    public void setUIPanel(JComponent panel) {
        uiPanel = panel;
        layoutComponents();
    }

    public void setNextPage(String id) {
        m_nextPage = id;
    }

    public void setPreviousPage(String id) {
        m_previousPage = id;
    }

    public void setNextButtonFlags(int flag) {
        nextFlag = flag;
        applyFlags();
    }

    public void setPreviousButtonFlags(int flag) {
        previousFlag = flag;
        applyFlags();
    }

    public void setFinishButtonFlags(int flag) {
        finishFlag = flag;
        applyFlags();
    }

    public void setSkipButtonFlags(int flag) {
        skipFlag = flag;
        applyFlags();
    }

    public void setNextButtonEnabled(boolean enabled) {
        setNextButtonFlags(enabled ? ENABLED : DISABLED);
    }

    protected String getTitleText() {
        return title;
    }

    protected String getDescriptionText() {
        return description;
    }

    protected Icon getWaterMarkIcon() {
        return waterMark;
    }

    protected JComponent getUIPanelComponent() {
        return uiPanel;
    }

    public void layoutComponents() {
        removeAll();
        setLayout(new BorderLayout());
        JPanel header = new JPanel(new BorderLayout());
        header.setBackground(Color.white);
        header.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
        JLabel t = new JLabel(title == null ? "" : title);
        t.setFont(t.getFont().deriveFont(Font.BOLD));
        header.add(t, BorderLayout.NORTH);
        if (description != null) {
            header.add(textArea(description), BorderLayout.CENTER);
        }
        if (waterMark != null) {
            header.add(new JLabel(waterMark), BorderLayout.EAST);
        }
        add(header, BorderLayout.NORTH);
        if (uiPanel != null) {
            add(uiPanel, BorderLayout.CENTER);
        }
        revalidate();
    }

    static JTextArea textArea(String text) {
        JTextArea d = new JTextArea(text);
        d.setEditable(false);
        d.setLineWrap(true);
        d.setWrapStyleWord(true);
        d.setOpaque(false);
        return d;
    }

    /** Puts the button flags on the wizard's control bar while this page is the current one. */
    protected void applyFlags() {
        if (m_parentHandle == null || m_parentHandle.getCurrentPage() != this) {
            return;
        }
        ControlBar bar = m_parentHandle.getControlBar();
        flag(bar.getNextButton(), nextFlag);
        flag(bar.getPreviousButton(), previousFlag);
        flag(bar.getFinishButton(), finishFlag);
        flag(bar.getSkipButton(), skipFlag);
    }

    private static void flag(JButton b, int f) {
        b.setVisible(f != HIDDEN);
        b.setEnabled(f == ENABLED);
    }

    public boolean showing() {
        applyFlags();
        return true;
    }

    public boolean hiding() {
        return true;
    }

    public String actOnNext() {
        return m_nextPage;
    }

    public String actOnPrevious() {
        return m_previousPage;
    }

    public String actOnSkip() {
        return null;
    }

    public void actOnCancel() {
        if (m_parentHandle != null) {
            m_parentHandle.dispose();
        }
    }

    public void actOnFinish() {
        if (m_parentHandle != null) {
            m_parentHandle.dispose();
        }
    }

    public void actOnHelp() {
    }

    public void actOnFocus() {
    }

    public void actOnCustomAction(Object actionObject) {
    }
}
