/*
 * A JCheckBox whose constructors pass text and selection straight to JCheckBox, adding no
 * behaviour of its own.
 */
package vrts.onegui.vm.widgets;

import javax.swing.JCheckBox;

/**
 * Check box of the dialogs.
 */
public class VoCheckBox extends JCheckBox {

    public VoCheckBox() {
        super();
    }

    public VoCheckBox(String text) {
        super(text);
    }

    public VoCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
