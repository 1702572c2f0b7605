package vrts.onegui.util;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Static helpers for measuring and sizing text drawn by the object views.
 */
public class GraphicsUtil {

    /**
     * Width of a string, capped at a maximum width.
     * @param fm the font metrics to measure with
     * @param s the string; null counts as empty
     * @param maxWidth the largest width returned; 0 or less means no cap
     * @return the width in pixels
     */
    public static int stringWidth(FontMetrics fm, String s, int maxWidth) {
        if (fm == null || s == null) {
            return 0;
        }
        int w = fm.stringWidth(s);
        if (maxWidth > 0 && w > maxWidth) {
            w = maxWidth;
        }
        return w;
    }

    /**
     * A font like the given one with its point size changed by delta (never below 1).
     * @param f the font
     * @param delta points to add (negative to shrink)
     * @return the derived font, or null for a null font
     */
    public static Font adjustFontSize(Font f, int delta) {
        if (f == null) {
            return null;
        }
        int size = Math.max(1, f.getSize() + delta);
        return f.deriveFont((float)size);
    }
}
