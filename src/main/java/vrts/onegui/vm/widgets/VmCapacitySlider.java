/*
 * Draws a horizontal bar filled to a percentage, coloured by two thresholds, with the percentage
 * centred on it; setters store a value and repaint, while setHeight revalidates because it changes
 * the preferred size.
 */
package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Bar showing how full something is, in percent: green up to the high mark, yellow from it, red
 * from the critical mark. A mark of 0 is not used.
 */
public class VmCapacitySlider extends JPanel {

    private int value = 0;
    private int high = 0;
    private int critical = 0;
    private int barHeight = 16;

    public VmCapacitySlider() {
        super();
        setOpaque(true);
    }

    /**
     * @param value percent used, 0..100
     */
    public void setValue(int value) {
        // Clamped so the fill never overruns the bar: 150 becomes 100, -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        repaint();
    }

    public int getValue() {
        return value;
    }

    public void setHigh(int high) {
        this.high = high;
        repaint();
    }

    public void setCritical(int critical) {
        this.critical = critical;
        repaint();
    }

    /**
     * @param height the bar's height in pixels
     */
    public void setHeight(int height) {
        barHeight = height;
        revalidate();
    }

    public Dimension getPreferredSize() {
        return new Dimension(100, barHeight);
    }

    private Color fillColor() {
        // Critical is tested first, so with high 70 and critical 85 a value of 90 is red, not
        // yellow; a mark of 0 skips its test.
        if (critical > 0 && value >= critical) {
            return Color.red;
        }
        if (high > 0 && value >= high) {
            return Color.yellow;
        }
        return new Color(0, 160, 0);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int w = getWidth() - 4;
        // The bar is inset 2 pixels on each side, its height capped by barHeight and centred
        // vertically.
        int h = Math.min(barHeight, getHeight()) - 4;
        int y = (getHeight() - h) / 2;
        g.setColor(isEnabled() ? Color.white : getBackground());
        g.fillRect(2, y, w, h);
        g.setColor(isEnabled() ? fillColor() : Color.gray);
        // Integer fill width: a panel 200 wide gives w 196, and value 33 fills 64 pixels.
        g.fillRect(2, y, w * value / 100, h);
        g.setColor(Color.darkGray);
        g.drawRect(2, y, w - 1, h - 1);
        String s = value + "%";
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getForeground());
        g.drawString(s, 2 + (w - fm.stringWidth(s)) / 2, y + (h + fm.getAscent() - fm.getDescent()) / 2);
    }
}
