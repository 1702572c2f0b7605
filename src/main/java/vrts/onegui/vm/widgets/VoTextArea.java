package vrts.onegui.vm.widgets;

import javax.swing.JTextArea;

/**
 * Text area of the dialogs, wrapping at words.
 */
public class VoTextArea extends JTextArea {

    public VoTextArea() {
        super();
        setWrapStyleWord(true);
    }

    /**
     * @param text the text
     * @param rows rows shown
     * @param columns columns shown
     */
    public VoTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
        setWrapStyleWord(true);
    }
}
