package vrts.salloc.common.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for decimal fields such as sizes: it keeps digits and a single decimal point, and
 * silently drops every other inserted character (and any second point).
 */
public class FloatTextListener
  extends PlainDocument
{
  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    if (text == null) {
      return;
    }
    boolean hasPoint = getText(0, getLength()).indexOf('.') != -1;
    StringBuffer filtered = new StringBuffer(text.length());
    for (int m = 0; m < text.length(); m++) {
      char c = text.charAt(m);
      if (c >= '0' && c <= '9') {
        filtered.append(c);
      } else if (c == '.' && !hasPoint) {
        filtered.append(c);
        hasPoint = true;
      }
    }
    super.insertString(offset, filtered.toString(), attributes);
  }
}
