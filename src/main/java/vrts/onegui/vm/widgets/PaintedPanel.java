package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panel with a background shading from its background colour to a lighter one at the bottom.
 */
public class PaintedPanel extends JPanel {

    public PaintedPanel() {
        super();
    }

    protected void paintComponent(Graphics g) {
        Color c = getBackground();
        if (!isOpaque() || c == null) {
            super.paintComponent(g);
            return;
        }
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setPaint(new GradientPaint(0, 0, c, 0, getHeight(), c.brighter()));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
}
