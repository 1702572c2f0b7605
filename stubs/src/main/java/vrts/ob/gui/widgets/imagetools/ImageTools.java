// Stand-in for the desktop host framework's ImageTools: only the members this program calls.
package vrts.ob.gui.widgets.imagetools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

public class ImageTools {

    /** Overlay codes, as the program's objects give them: 1 error, 2 information, 4 warning. */
    private static final int ERROR = 1;
    private static final int INFO = 2;
    private static final int WARNING = 4;

    /** A copy of base with overlay drawn on it, its top-left corner at (x, y). */
    public static Image composite(Image base, Image overlay, int x, int y) {
        base = loaded(base);
        overlay = loaded(overlay);
        int w = Math.max(1, base.getWidth(null));
        int h = Math.max(1, base.getHeight(null));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(base, 0, 0, null);
        if (overlay != null) {
            g.drawImage(overlay, x, y, null);
        }
        g.dispose();
        return out;
    }

    /**
     * A copy of an icon image with a status badge in its lower right quarter: a red disc with a
     * cross (error), a yellow triangle with a bar (warning) or a blue disc with a bar (information).
     * Any other code gives the image unchanged.
     */
    public static Image overlayIcon(Image image, int overlay) {
        if (overlay != ERROR && overlay != INFO && overlay != WARNING) {
            return image;
        }
        image = loaded(image);
        int w = Math.max(1, image.getWidth(null));
        int h = Math.max(1, image.getHeight(null));
        int s = Math.max(6, Math.min(w, h) / 2);
        BufferedImage badge = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = badge.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(Math.max(1f, s / 6f)));
        if (overlay == WARNING) {
            Polygon p = new Polygon(new int[] {s / 2, s - 1, 0}, new int[] {0, s - 1, s - 1}, 3);
            g.setColor(new Color(255, 204, 0));
            g.fill(p);
            g.setColor(Color.black);
            g.draw(p);
            g.drawLine(s / 2, s / 3, s / 2, s * 2 / 3);
        } else {
            g.setColor(overlay == ERROR ? new Color(204, 0, 0) : new Color(0, 80, 200));
            g.fillOval(0, 0, s - 1, s - 1);
            g.setColor(Color.white);
            if (overlay == ERROR) {
                g.drawLine(s / 4, s / 4, s * 3 / 4, s * 3 / 4);
                g.drawLine(s * 3 / 4, s / 4, s / 4, s * 3 / 4);
            } else {
                g.drawLine(s / 2, s / 4, s / 2, s * 3 / 4);
            }
        }
        g.dispose();
        return composite(image, badge, w - s, h - s);
    }

    private static Image loaded(Image image) {
        return image == null ? null : new ImageIcon(image).getImage();
    }
}
