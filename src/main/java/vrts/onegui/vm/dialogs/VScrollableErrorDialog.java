package vrts.onegui.vm.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;

/**
 * Error dialog showing a long text (e.g. a stack trace) in a scrolling area, with an OK button.
 */
public class VScrollableErrorDialog extends VDialog {

    /**
     * @param frame the owning frame
     * @param title the title
     * @param text the error text
     * @param modal whether the dialog blocks its owner
     */
    public VScrollableErrorDialog(VBaseFrame frame, String title, String text, boolean modal) {
        super(frame, title, modal, true);
        VContentPanel cp = new VContentPanel();
        cp.setLayout(new java.awt.BorderLayout());
        cp.add(new VOptionScrollPanel(text), java.awt.BorderLayout.CENTER);
        setVContentPanel(cp);
        setVActionPanel(new VActionPanel(true, false, false, false, false, false));
        pack();
        center();
    }

    protected void okAction(ActionEvent e) {
        dispose();
    }
}
