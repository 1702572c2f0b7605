/*
 * Paints a string turned a quarter turn counterclockwise, reading bottom to top: the preferred
 * size swaps the text's width and height, and paintComponent picks a baseline point from the two
 * alignments and rotates about it before drawing.
 */
package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A label written upwards (rotated a quarter turn to the left).
 */
public class VVerticalLabel extends JComponent {

    private final String text;
    private final int horizontalAlignment;
    private final int verticalAlignment;

    /**
     * @param text the text
     * @param horizontalAlignment SwingConstants.LEFT, CENTER or RIGHT
     * @param verticalAlignment SwingConstants.TOP, CENTER or BOTTOM (where the text starts)
     */
    public VVerticalLabel(String text, int horizontalAlignment, int verticalAlignment) {
        this.text = (text == null) ? "" : text;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.getHeight() + 4, fm.stringWidth(text) + 4);
    }

    protected void paintComponent(Graphics g) {
        FontMetrics fm = g.getFontMetrics(getFont());
        int tw = fm.stringWidth(text);
        int x;
        // After the rotation the ascent lies left of the baseline, so LEFT puts the glyph tops 2
        // pixels from the left edge.
        if (horizontalAlignment == SwingConstants.LEFT) {
            x = 2 + fm.getAscent();
        } else if (horizontalAlignment == SwingConstants.RIGHT) {
            x = getWidth() - 2 - fm.getDescent();
        } else {
            x = (getWidth() + fm.getAscent() - fm.getDescent()) / 2;
        }
        int y;
        // The text runs upward from y: TOP ends it 2 pixels below the top; CENTER with height 100
        // and text width 40 gives y 70, spanning 70 up to 30.
        if (verticalAlignment == SwingConstants.TOP) {
            y = 2 + tw;
        } else if (verticalAlignment == SwingConstants.BOTTOM) {
            y = getHeight() - 2;
        } else {
            y = (getHeight() + tw) / 2;
        }
        // Rotating a copy keeps the caller's Graphics unturned.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setFont(getFont());
        g2.setColor(getForeground());
        g2.rotate(-Math.PI / 2, x, y);
        g2.drawString(text, x, y);
        g2.dispose();
    }
}
