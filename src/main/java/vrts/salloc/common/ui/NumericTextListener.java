package vrts.salloc.common.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for number fields: it silently drops every inserted character that is not a digit.
 */
public class NumericTextListener
  extends PlainDocument
{
  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    if (text == null) {
      return;
    }
    StringBuffer filtered = new StringBuffer(text.length());
    for (int m = 0; m < text.length(); m++) {
      char c = text.charAt(m);
      if (c >= '0' && c <= '9') {
        filtered.append(c);
      }
    }
    super.insertString(offset, filtered.toString(), attributes);
  }
}
