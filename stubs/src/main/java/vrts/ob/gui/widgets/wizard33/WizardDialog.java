// Stand-in (host side) for the host framework's desktop wizard window driven by a WizardController.
// Not named by the program except as the pages' m_parentHandle.
package vrts.ob.gui.widgets.wizard33;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;

/**
 * Shows the controller's current page above a ControlBar. Button states come from the page's
 * getButtonStatus (1 enabled, 2 hidden, 4 disabled), read again when the page changes a button of
 * the bar (getControlBar); Next commits and follows the transition,
 * Previous commits with PreviousButton and goes back, Finish runs the operation (unless the page
 * refuses: the wizard stays on it) and shows its result when it has something to say, Cancel
 * closes. The window grows to fit each page it shows (650x500 at least).
 */
public class WizardDialog extends JDialog implements ActionListener {
    private final WizardController controller;
    private final ControlBar controlBar = new ControlBar();
    private final JPanel pageArea = new JPanel(new BorderLayout());
    private IOperationResult result;

    public WizardDialog(Frame owner, String title, WizardController controller) {
        super(owner, title, false);
        this.controller = controller;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pageArea, BorderLayout.CENTER);
        getContentPane().add(controlBar, BorderLayout.SOUTH);
        JButton[] b = {controlBar.getPreviousButton(), controlBar.getNextButton(), controlBar.getFinishButton(),
            controlBar.getCancelButton(), controlBar.getHelpButton()};
        for (int i = 0; i < b.length; i++) {
            b[i].addActionListener(this);
            b[i].addPropertyChangeListener("enabled", e -> javax.swing.SwingUtilities.invokeLater(this::statuses));
        }
        controlBar.getSkipButton().setVisible(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        controller.setPageBuilder(new java.util.function.Consumer() {
            public void accept(Object page) {
                if (page instanceof DefaultWizardPage) {
                    ((DefaultWizardPage) page).m_parentHandle = WizardDialog.this;
                }
            }
        });
    }

    public ControlBar getControlBar() {
        return controlBar;
    }

    public WizardController getController() {
        return controller;
    }

    /** The result of the finished operation; null before Finish. */
    public IOperationResult getResult() {
        return result;
    }

    public void start() {
        show(controller.start());
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (WizardController.NEXT.equals(cmd)) {
            show(controller.commit(cmd));
        } else if (WizardController.PREVIOUS.equals(cmd)) {
            show(controller.previous(true));
        } else if (WizardController.FINISH.equals(cmd)) {
            result = controller.finish();
            if (controller.getCurrentPage() != null) {
                return;
            }
            dispose();
            String text = result == null ? null : result.getResult();
            boolean failed = result != null && result.getError() != null;
            if (failed || text != null && text.trim().length() > 0) {
                JOptionPane.showMessageDialog(getOwner(),
                        failed && text == null ? result.getError().getMessage() : text,
                        getTitle(), failed ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (WizardController.CANCEL.equals(cmd)) {
            controller.cancel();
            dispose();
        } else if (WizardController.HELP.equals(cmd)) {
            Object page = controller.getCurrentPage();
            if (page instanceof DefaultWizardPage) {
                ((DefaultWizardPage) page).onHelp();
            }
        }
    }

    private void show(Object page) {
        pageArea.removeAll();
        if (page instanceof DefaultWizardPage) {
            DefaultWizardPage p = (DefaultWizardPage) page;
            p.m_parentHandle = this;
            p.layOutOnce();
        }
        if (page instanceof JComponent) {
            pageArea.add((JComponent) page, BorderLayout.CENTER);
        }
        statuses();
        pageArea.revalidate();
        pageArea.repaint();
        // the window grows to what the page's parts need, also where the page gives itself a
        // smaller fixed size
        Dimension size = getPreferredSize();
        if (page instanceof JComponent && ((JComponent) page).getLayout() != null) {
            JComponent c = (JComponent) page;
            Dimension need = c.getLayout().preferredLayoutSize(c);
            size.width += Math.max(0, need.width - c.getPreferredSize().width);
            size.height += Math.max(0, need.height - c.getPreferredSize().height);
        }
        Rectangle screen = getGraphicsConfiguration().getBounds();
        setSize(Math.min(screen.width, Math.max(getWidth(), Math.max(size.width, 650))),
                Math.min(screen.height, Math.max(getHeight(), Math.max(size.height, 500))));
    }

    private void statuses() {
        status(controlBar.getPreviousButton(), WizardController.PREVIOUS);
        status(controlBar.getNextButton(), WizardController.NEXT);
        status(controlBar.getFinishButton(), WizardController.FINISH);
        status(controlBar.getCancelButton(), WizardController.CANCEL);
        status(controlBar.getHelpButton(), WizardController.HELP);
    }

    private void status(JButton b, String id) {
        long s = controller.getButtonStatus(id);
        b.setVisible((s & 2) == 0);
        b.setEnabled((s & 1) != 0);
    }
}
