// Stand-in for the host framework's wizard button bar: only the members this program calls.
package vrts.ob.gui.widgets.wizard33;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The row of wizard buttons (Previous, Next, Skip, Finish, Cancel, Help) in a GridBagLayout.
 */
public class ControlBar extends JPanel {
    private final JButton previous = new JButton("< Previous");
    private final JButton next = new JButton("Next >");
    private final JButton skip = new JButton("Skip");
    private final JButton finish = new JButton("Finish");
    private final JButton cancel = new JButton("Cancel");
    private final JButton help = new JButton("Help");

    public ControlBar() {
        super(new GridBagLayout());
        JButton[] all = {previous, next, skip, finish, cancel, help};
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 3, 5, 3);
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.EAST;
        for (int i = 0; i < all.length; i++) {
            c.gridx = i;
            c.weightx = i == 0 ? 1.0 : 0.0;
            add(all[i], c);
        }
        previous.setActionCommand("PreviousButton");
        next.setActionCommand("NextButton");
        skip.setActionCommand("SkipButton");
        finish.setActionCommand("FinishButton");
        cancel.setActionCommand("CancelButton");
        help.setActionCommand("HelpButton");
    }

    public JButton getPreviousButton() {
        return previous;
    }

    public JButton getNextButton() {
        return next;
    }

    public JButton getSkipButton() {
        return skip;
    }

    public JButton getFinishButton() {
        return finish;
    }

    public JButton getCancelButton() {
        return cancel;
    }

    public JButton getHelpButton() {
        return help;
    }
}
