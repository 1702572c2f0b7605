package vrts.onegui.vm.widgets;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;

/**
 * Button bar of a dialog: OK, Apply, Reset, Cancel, Close and Help, each shown when its flag is
 * set. A click goes to the receiver set for that button (setOkAction, ...), or else to the
 * panel's default receiver (the dialog that holds it).
 */
public class VActionPanel extends JPanel implements ActionListener {

    private final VButton okButton;
    private final VButton applyButton;
    private final VButton resetButton;
    private final VButton cancelButton;
    private final VButton closeButton;
    private final VButton helpButton;

    private VButtonAction okAction;
    private VButtonAction applyAction;
    private VButtonAction resetAction;
    private VButtonAction cancelAction;
    private VButtonAction closeAction;
    private VButtonAction helpAction;

    /**
     * receiver of clicks that have no receiver of their own
     */
    private VButtonAction defaultAction;

    private static String text(String key, String dflt) {
        String s = UIManager.getString(key);
        return (s == null) ? dflt : s;
    }

    /**
     * @param ok show OK
     * @param apply show Apply
     * @param reset show Reset
     * @param cancel show Cancel
     * @param close show Close
     * @param help show Help
     */
    public VActionPanel(boolean ok, boolean apply, boolean reset, boolean cancel, boolean close,
                        boolean help) {
        super(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        okButton = button(text("OptionPane.okButtonText", "OK"), ok);
        applyButton = button("Apply", apply);
        resetButton = button("Reset", reset);
        cancelButton = button(text("OptionPane.cancelButtonText", "Cancel"), cancel);
        closeButton = button("Close", close);
        helpButton = button(text("FileChooser.helpButtonText", "Help"), help);
        applyButton.setEnabled(false);
        resetButton.setEnabled(false);
    }

    private VButton button(String label, boolean shown) {
        VButton b = new VButton(label);
        b.addActionListener(this);
        b.setVisible(shown);
        add(b);
        return b;
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == okButton) {
            fire(okAction, e, VAction.OK);
        } else if (src == applyButton) {
            fire(applyAction, e, VAction.APPLY);
        } else if (src == resetButton) {
            fire(resetAction, e, VAction.RESET);
        } else if (src == cancelButton) {
            fire(cancelAction, e, VAction.CANCEL);
        } else if (src == closeButton) {
            fire(closeAction, e, VAction.CLOSE);
        } else if (src == helpButton) {
            fire(helpAction, e, VAction.HELP);
        }
    }

    private void fire(VButtonAction receiver, ActionEvent e, VAction action) {
        if (receiver == null) {
            receiver = defaultAction;
        }
        if (receiver != null) {
            receiver.buttonAction(e, action);
        }
    }

    public void setDefaultAction(VButtonAction a) {
        defaultAction = a;
    }

    public void setOkAction(VButtonAction a) {
        okAction = a;
    }

    public void setApplyAction(VButtonAction a) {
        applyAction = a;
    }

    public void setResetAction(VButtonAction a) {
        resetAction = a;
    }

    public void setCancelAction(VButtonAction a) {
        cancelAction = a;
    }

    public void setCloseAction(VButtonAction a) {
        closeAction = a;
    }

    public void setHelpAction(VButtonAction a) {
        helpAction = a;
    }

    public void setOkLabel(String label) {
        okButton.setText(label);
    }

    public void setCancelLabel(String label) {
        cancelButton.setText(label);
    }

    /**
     * Enables or disables OK.
     */
    public void okEnabled(boolean b) {
        okButton.setEnabled(b);
    }

    /**
     * Enables or disables Apply.
     */
    public void applyEnabled(boolean b) {
        applyButton.setEnabled(b);
    }

    public void showApply(boolean b) {
        applyButton.setVisible(b);
    }

    public void showReset(boolean b) {
        resetButton.setVisible(b);
    }

    public void showHelp(boolean b) {
        helpButton.setVisible(b);
    }

    /**
     * Something in the dialog changed: Apply and Reset become enabled.
     */
    public void setChangedNotify() {
        applyButton.setEnabled(true);
        resetButton.setEnabled(true);
    }

    /**
     * @return OK, the button that Enter clicks
     */
    public VButton getOkButton() {
        return okButton;
    }
}
