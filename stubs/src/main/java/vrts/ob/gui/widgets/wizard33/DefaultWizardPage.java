// Stand-in for the host framework's handler-driven wizard page: only the members this program calls
// or overrides.
package vrts.ob.gui.widgets.wizard33;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IControllerPage;

/**
 * A page of a wizard run by the WizardController. Subclasses override init, the texts, images,
 * button status and commit; layoutComponents shows the title, description and banner above the
 * page's UI panel. m_parentHandle is the wizard window while the page is shown in one (null when
 * a host drives the controller without a window).
 */
public abstract class DefaultWizardPage extends JPanel implements IControllerPage {
    protected WizardDialog m_parentHandle;
    private HashMap sessionData;

    public DefaultWizardPage() {
    }

    public void init(List containers, List selection, HashMap configData, CommonEnvironment env) {
    }

    public String getPageID() {
        return getClass().getName();
    }

    public String getPageTitle() {
        return getTitle();
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public JPanel getUIPanel() {
        return null;
    }

    public Icon getBannerImage() {
        return null;
    }

    public Icon getWatermark() {
        return null;
    }

    public ImageIcon getWatermarkOverlayImage() {
        return null;
    }

    public String onHelp() {
        return null;
    }

    /** 1 enabled, 2 hidden, 4 disabled; by default every button is enabled. */
    public long getButtonStatus(String button) {
        return 1L;
    }

    /** The transition code for the button; 0 by default, -1 stays on the page. */
    public int commit(String button) {
        return 0;
    }

    /** Does the page's work before it commits; true when it succeeded. */
    public boolean doTask() {
        return true;
    }

    /** Keeps the session; a page in a wizard window is laid out on its first showing. */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        if (m_parentHandle != null) {
            layOutOnce();
        }
    }

    /** Lays the page out the first time only. */
    void layOutOnce() {
        if (getClientProperty(WizardDialog.class) == null) {
            putClientProperty(WizardDialog.class, Boolean.TRUE);
            layoutComponents();
        }
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    /** Lays the page out again from its title, description, banner and UI panel. */
    public void layoutComponents() {
        removeAll();
        setLayout(new BorderLayout());
        JPanel header = new JPanel(new BorderLayout());
        header.setBackground(Color.white);
        header.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
        JLabel title = new JLabel(getPageTitle());
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        header.add(title, BorderLayout.NORTH);
        String desc = getDescription();
        if (desc != null && desc.length() > 0) {
            JTextArea d = new JTextArea(desc);
            d.setEditable(false);
            d.setLineWrap(true);
            d.setWrapStyleWord(true);
            d.setBackground(Color.white);
            header.add(d, BorderLayout.CENTER);
        }
        Icon banner = getBannerImage();
        if (banner != null) {
            header.add(new JLabel(banner), BorderLayout.EAST);
        }
        add(header, BorderLayout.NORTH);
        JPanel ui = getUIPanel();
        if (ui != null) {
            add(ui, BorderLayout.CENTER);
        }
        revalidate();
    }
}
