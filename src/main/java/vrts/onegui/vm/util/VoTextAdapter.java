package vrts.onegui.vm.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Input handling of a text field: supplies its document, which takes only the text that
 * isAllowed accepts, and listens to its keys and edits. Subclasses narrow isAllowed.
 */
public class VoTextAdapter implements KeyListener, DocumentListener {

    /**
     * the text component served
     */
    protected JTextComponent textComponent;

    /**
     * @param tc the text component served
     */
    public VoTextAdapter(JTextComponent tc) {
        textComponent = tc;
    }

    /**
     * @param tc the text component served from now on
     */
    public void setTextComponent(JTextComponent tc) {
        textComponent = tc;
    }

    /**
     * @return the text component served
     */
    public JTextComponent getTextComponent() {
        return textComponent;
    }

    /**
     * @return a new document that filters inserted text through isAllowed
     */
    public Document createDefaultModel() {
        Document d = new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
                if (str != null && isAllowed(str)) {
                    super.insertString(offs, str, a);
                }
            }
        };
        d.addDocumentListener(this);
        return d;
    }

    /**
     * @param str text about to be inserted
     * @return true when the text may go into the document (any text here)
     */
    protected boolean isAllowed(String str) {
        return true;
    }

    public void keyTyped(KeyEvent e) { }

    public void keyPressed(KeyEvent e) { }

    public void keyReleased(KeyEvent e) { }

    public void insertUpdate(DocumentEvent e) { }

    public void removeUpdate(DocumentEvent e) { }

    public void changedUpdate(DocumentEvent e) { }
}
