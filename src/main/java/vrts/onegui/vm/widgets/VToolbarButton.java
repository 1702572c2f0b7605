package vrts.onegui.vm.widgets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Toolbar button showing an action's icon (or its name when it has none) and its tip.
 */
public class VToolbarButton extends JButton {

    /**
     * @param a the action; VToolbar.addButton registers it as the button's listener
     */
    public VToolbarButton(Action a) {
        super();
        Icon icon = (Icon)a.getValue(Action.SMALL_ICON);
        if (icon != null) {
            setIcon(icon);
        } else {
            setText((String)a.getValue(Action.NAME));
        }
        Object tip = a.getValue(Action.SHORT_DESCRIPTION);
        setToolTipText((tip != null) ? tip.toString() : (String)a.getValue(Action.NAME));
        setEnabled(a.isEnabled());
        setFocusable(false);
    }
}
