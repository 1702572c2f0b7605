// Stand-in for the desktop widget library's VThinBevelBorder: a one-pixel bevel; only the members this program calls.
package vrts.common.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.border.BevelBorder;

public class VThinBevelBorder extends BevelBorder {

    public VThinBevelBorder() {
        this(LOWERED);
    }

    public VThinBevelBorder(int bevelType) {
        super(bevelType);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 1, 1, 1);
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color light = getHighlightOuterColor(c);
        Color dark = getShadowOuterColor(c);
        Color topLeft = bevelType == RAISED ? light : dark;
        Color bottomRight = bevelType == RAISED ? dark : light;
        Color old = g.getColor();
        g.setColor(topLeft);
        g.drawLine(x, y, x + width - 1, y);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(bottomRight);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.setColor(old);
    }
}
