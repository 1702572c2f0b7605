package vrts.onegui.vm.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;

/**
 * Dialog of one task on an object: OK, Apply, Reset, Cancel and Help in the button bar, a help
 * id, and the "do action" buttons (OK and Apply) that the subclass enables when the input is
 * complete.
 */
public abstract class VoTaskDialog extends VDialog {

    /**
     * the help id, also the key of the title
     */
    protected String helpId;

    /**
     * @param parent the owning frame
     */
    public VoTaskDialog(VBaseFrame parent) {
        this(parent, null, false);
    }

    /**
     * @param parent the owning frame
     * @param helpId the help id
     * @param modal whether the dialog blocks its owner
     */
    public VoTaskDialog(VBaseFrame parent, String helpId, boolean modal) {
        this(parent, helpId, modal, true, false);
    }

    /**
     * @param showApply whether the Apply button is shown
     */
    public VoTaskDialog(VBaseFrame parent, String helpId, boolean modal, boolean showApply) {
        this(parent, helpId, modal, showApply, false);
    }

    /**
     * @param showApply whether the Apply button is shown
     * @param waited whether the opener waits for the answer (reads it once the dialog closes, or
     *        opens it from a modal window): the dialog then blocks its owner as well
     */
    public VoTaskDialog(VBaseFrame parent, String helpId, boolean modal, boolean showApply,
                        boolean waited) {
        super(parent, "", modal || waited, true);
        this.helpId = helpId;
        setVActionPanel(new VActionPanel(true, showApply, false, true, false, true));
    }

    /**
     * Enables or disables OK and Apply together.
     */
    public void enableDoAction(boolean b) {
        if (actionPanel != null) {
            actionPanel.okEnabled(b);
            actionPanel.applyEnabled(b);
        }
    }

    public void okEnabled(boolean b) {
        if (actionPanel != null) {
            actionPanel.okEnabled(b);
        }
    }

    public void showApply(boolean b) {
        if (actionPanel != null) {
            actionPanel.showApply(b);
        }
    }

    public void showHelp(boolean b) {
        if (actionPanel != null) {
            actionPanel.showHelp(b);
        }
    }

    /**
     * @param msg the error, shown in a message box titled like the dialog
     */
    public void showError(String msg) {
        VOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * @param title the box's title
     * @param msg the warning
     */
    public void showWarning(String title, String msg) {
        VOptionPane.showMessageDialog(this, msg, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Shows a help document; subclasses know how.
     * @param path the help id
     */
    public void showHelpDocument(String path) {
    }

    /**
     * Help: shows the dialog's help document.
     */
    protected void helpAction(ActionEvent e) {
        if (helpId != null) {
            showHelpDocument(helpId);
        }
    }
}
