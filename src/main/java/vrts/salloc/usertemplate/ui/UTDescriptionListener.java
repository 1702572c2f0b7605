/*
 * Text document that removes every double quote, newline and backslash from inserted text, keeping
 * the other characters in their original order.
 */
package vrts.salloc.usertemplate.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class UTDescriptionListener
  extends PlainDocument
{
  private static char[] invalid = { '"', '\n', '\\' };
  
  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    // Valid characters are packed to the front of filtered, and i counts them; for example, a"b\c
    // becomes abc. Text with only invalid characters inserts an empty string.
    char[] source = text.toCharArray();
    char[] filtered = new char[source.length];
    int i = 0;
    for (int m = 0; m < filtered.length; m++) {
      if (isValid(source[m])) {
        filtered[(i++)] = source[m];
      }
    }
    super.insertString(offset, new String(filtered, 0, i), attributes);
  }
  
  private final boolean isValid(char c)
  {
    for (int i = 0; i < invalid.length; i++) {
      if (invalid[i] == c) {
        return false;
      }
    }
    return true;
  }
}
