package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.onegui.vm.util.VGuiGlobals;

/**
 * One entry of a colour legend: a swatch of the colour kept under a preference name, and its
 * label.
 */
public class VLegendColor extends JPanel {

    /**
     * @param colorPref name of the colour preference
     * @param label what the colour means
     */
    public VLegendColor(final String colorPref, String label) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 2));
        JComponent swatch = new JComponent() {
            protected void paintComponent(Graphics g) {
                Object c = VGuiGlobals.vup.get(colorPref);
                g.setColor((c instanceof Color) ? (Color)c : Color.lightGray);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        swatch.setPreferredSize(new Dimension(16, 12));
        swatch.setBorder(BorderFactory.createLineBorder(Color.black));
        add(swatch);
        add(new JLabel(label));
    }
}
