/*
 * A JRadioButton whose constructors pass text and selection straight to JRadioButton, adding no
 * behaviour of its own.
 */
package vrts.onegui.vm.widgets;

import javax.swing.JRadioButton;

/**
 * Radio button of the dialogs.
 */
public class VoRadioButton extends JRadioButton {

    public VoRadioButton() {
        super();
    }

    public VoRadioButton(String text) {
        super(text);
    }

    public VoRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
