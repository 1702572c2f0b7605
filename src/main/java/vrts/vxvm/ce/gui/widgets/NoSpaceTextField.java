package vrts.vxvm.ce.gui.widgets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import vrts.onegui.vm.widgets.VoTextField;

/**
 *  Text field with no spaces
 */
public class NoSpaceTextField extends VoTextField
{
    /**
     * createDefaultModel runs inside the super constructor before this field is set, so the
     * document always starts with limit 0. Only setMaxLen applies a limit.
     */
    private int maxLen=0;
    /**
     * Updates only the document; the field maxLen keeps its old value.
     */
    public void setMaxLen(int len){((NoSpaceDocument)getDocument()).setMaxLen(len);}
    public Document createDefaultModel() {
        return new NoSpaceDocument(maxLen);
    }

    private void initFields() {
        maxLen = 0;  // no limit
    }

    public NoSpaceTextField(int cols){
        super(cols);
        initFields();
    }

    private static class NoSpaceDocument extends PlainDocument {
        private int maxLen;

        public void setMaxLen(int len){maxLen = len;} 
        /**
         * All white space is stripped from each inserted chunk, including inner spaces of pasted text.
         * Inserted text is cut to the room left below maxLen.
         */
        public void insertString(int offs, String str, AttributeSet a) 
            throws BadLocationException { 

            if (str == null)
                return;

            /* strip off white space */
            str = str.trim().replaceAll("\\s", "");

            // do not take any more characters
            // Note that maxLen is 0 by default 
            //  so it is treated as no limit.
            if( maxLen <= 0)
                super.insertString(offs, str, a); 
            else if (getLength() < maxLen)
                super.insertString(offs, str.substring(0, Math.min(str.length(), maxLen - getLength())), a);
            else
                super.insertString(offs, "", a);

        } //

        private void initFields() {
            maxLen = 0;
        }

        public NoSpaceDocument(int len) {
            initFields();
            maxLen = len;
        }

        public NoSpaceDocument() {
            initFields();
            // -1, like 0, means no limit.
            maxLen = -1;
        }

    }
}
