// Stand-in for the host framework's dialog wizard: only the members this program calls, plus the
// button handling.
package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import vrts.ob.gui.widgets.wizard33.ControlBar;
import vrts.ob.gui.widgets.wizard33.WizardUtility;

/**
 * A dialog showing one of its pages (by id, in the order added; the first added is shown first)
 * above a ControlBar. Next, Previous and Skip go to the page id the current page's actOnNext,
 * actOnPrevious or actOnSkip answers (null stays); Finish, Cancel and Help call the page's
 * actOnFinish, actOnCancel and actOnHelp. On a switch the old page's hiding() and the new page's
 * showing() are called, and a wizard that is an IPageShowing is told the new id.
 */
public class Wizard extends JDialog implements ActionListener {
    private final Map pages = new LinkedHashMap();
    private final ControlBar controlBar = new ControlBar();
    private final CardLayout cards = new CardLayout();
    private final JPanel pageArea = new JPanel(cards);
    private String currentPage;

    public Wizard(String title) {
        this(title, false);
    }

    public Wizard(String title, boolean modal) {
        this(WizardUtility.getParentFrame(), title, modal);
    }

    public Wizard(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pageArea, BorderLayout.CENTER);
        getContentPane().add(controlBar, BorderLayout.SOUTH);
        controlBar.getPreviousButton().addActionListener(this);
        controlBar.getNextButton().addActionListener(this);
        controlBar.getSkipButton().addActionListener(this);
        controlBar.getFinishButton().addActionListener(this);
        controlBar.getCancelButton().addActionListener(this);
        controlBar.getHelpButton().addActionListener(this);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(600, 450);
    }

    public void addWizardPage(IWizardPage page, String id) {
        pages.put(id, page);
        if (page instanceof JComponent) {
            pageArea.add((JComponent) page, id);
        }
    }

    public ControlBar getControlBar() {
        return controlBar;
    }

    public IWizardPage getPage(String id) {
        return (IWizardPage) pages.get(id);
    }

    public String getCurrentPageId() {
        return currentPage;
    }

    public IWizardPage getCurrentPage() {
        return currentPage == null ? null : getPage(currentPage);
    }

    /** Makes the page of the id current; an unknown id is ignored. */
    public void gotoPage(String id) {
        IWizardPage next = getPage(id);
        if (next == null) {
            return;
        }
        IWizardPage old = getCurrentPage();
        if (old != null) {
            old.hiding();
        }
        currentPage = id;
        cards.show(pageArea, id);
        next.showing();
        if (this instanceof IPageShowing) {
            ((IPageShowing) this).showingPage(id);
        }
        controlBar.revalidate();
        controlBar.repaint();
    }

    /** Shows the first page when the wizard is first made visible. */
    public void show() {
        if (currentPage == null && !pages.isEmpty()) {
            gotoPage((String) pages.keySet().iterator().next());
        }
        super.show();
    }

    public void actionPerformed(ActionEvent e) {
        IWizardPage page = getCurrentPage();
        if (page == null) {
            return;
        }
        Object src = e.getSource();
        if (src == controlBar.getNextButton()) {
            go(page.actOnNext());
        } else if (src == controlBar.getPreviousButton()) {
            go(page.actOnPrevious());
        } else if (src == controlBar.getSkipButton()) {
            go(page.actOnSkip());
        } else if (src == controlBar.getFinishButton()) {
            page.actOnFinish();
        } else if (src == controlBar.getCancelButton()) {
            page.actOnCancel();
        } else if (src == controlBar.getHelpButton()) {
            page.actOnHelp();
        }
    }

    private void go(String id) {
        if (id != null) {
            gotoPage(id);
        }
    }
}
