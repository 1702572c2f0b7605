// Stand-in for the desktop host framework's RolloverButton: a flat tool button that shows its border only
// under the mouse.
package vrts.ob.gui.widgets;

import javax.swing.JButton;

public class RolloverButton extends JButton {

    public RolloverButton() {
        super();
        setRolloverEnabled(true);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setBorderPainted(false);
        getModel().addChangeListener(e -> {
            boolean over = getModel().isRollover();
            if (over != isBorderPainted()) {
                setBorderPainted(over);
                setContentAreaFilled(over);
            }
        });
    }
}
