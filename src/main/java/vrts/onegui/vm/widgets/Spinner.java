/*
 * Stacks an up arrow button above a down arrow button in a two-row grid. It holds no number
 * itself: the owner attaches listeners to the buttons the getters return and changes its own
 * field.
 */
package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Up and down arrow buttons stacked beside a number field; the owner listens to the buttons and
 * changes the number.
 */
public class Spinner extends JPanel {

    private final JButton increment;
    private final JButton decrement;

    public Spinner() {
        super(new GridLayout(2, 1));
        increment = new BasicArrowButton(SwingConstants.NORTH);
        decrement = new BasicArrowButton(SwingConstants.SOUTH);
        add(increment);
        add(decrement);
    }

    public JButton getIncrementButton() {
        return increment;
    }

    public JButton getDecrementButton() {
        return decrement;
    }

    /**
     * The preferred size is fixed at 16 by 22 pixels, whatever the buttons would ask for.
     */
    public Dimension getPreferredSize() {
        return new Dimension(16, 22);
    }

    public void setEnabled(boolean enabled) {
        // Disabling the panel does not disable its children, so both buttons are set explicitly.
        super.setEnabled(enabled);
        increment.setEnabled(enabled);
        decrement.setEnabled(enabled);
    }
}
