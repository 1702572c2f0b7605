package vrts.onegui.vm.widgets;

import javax.swing.JSeparator;

/**
 * Horizontal separator of dialog bodies.
 */
public class VoSeparator extends JSeparator {

    public VoSeparator() {
        super(JSeparator.HORIZONTAL);
    }

    /**
     * @param orientation JSeparator.HORIZONTAL or VERTICAL
     */
    public VoSeparator(int orientation) {
        super(orientation);
    }
}
