package vrts.onegui.util;

import java.text.Collator;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static string helpers: splitting, wrapping, sorting and checking texts.
 */
public class VoStringUtil {

    /**
     * Sorts a vector in place in ascending order; strings are compared by the locale's collator,
     * other objects by their toString().
     * @param v the vector to sort
     */
    public static void sortAscending(Vector v) {
        if (v == null) {
            return;
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(v, (a, b) -> collator.compare(String.valueOf(a), String.valueOf(b)));
    }

    /**
     * Splits a text into its words; spaces, tabs, new lines and commas separate them.
     * @param s the text
     * @return the words, empty for a null text
     */
    public static Vector parseString(String s) {
        Vector v = new Vector();
        if (s == null) {
            return v;
        }
        StringTokenizer st = new StringTokenizer(s, " \t\n\r\f,");
        while (st.hasMoreTokens()) {
            v.addElement(st.nextToken());
        }
        return v;
    }

    /**
     * Breaks a text into lines of at most width characters, at spaces where it can.
     * @param s the text
     * @param width the longest line
     * @return the lines
     */
    public static String[] splitString(String s, int width) {
        Vector lines = new Vector();
        if (s == null) {
            return new String[0];
        }
        if (width <= 0) {
            width = s.length() + 1;
        }
        StringTokenizer paras = new StringTokenizer(s, "\n", true);
        while (paras.hasMoreTokens()) {
            String para = paras.nextToken();
            if (para.equals("\n")) {
                continue;
            }
            while (para.length() > width) {
                int cut = para.lastIndexOf(' ', width);
                if (cut <= 0) {
                    cut = width;
                }
                lines.addElement(para.substring(0, cut));
                para = para.substring(cut).trim();
            }
            lines.addElement(para);
        }
        String[] ret = new String[lines.size()];
        lines.copyInto(ret);
        return ret;
    }

    /**
     * @param s a text
     * @return true when every character is printable ASCII (space to tilde)
     */
    public static boolean isPrintableASCIIString(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param s a text
     * @return the number of lines in it (0 for null or empty)
     */
    public static int numLines(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        int n = 1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\n' && i < s.length() - 1) {
                n++;
            }
        }
        return n;
    }

    /**
     * Drops the decimal part of a number text: "12.0" gives "12", "3.75" gives "3".
     * @param s the number text
     * @return the text up to the decimal point
     */
    public static String removeDecimals(String s) {
        if (s == null) {
            return null;
        }
        int dot = s.indexOf('.');
        return (dot < 0) ? s : s.substring(0, dot);
    }
}
