// Stand-in for the desktop host framework's ImageLoader: only the members this program calls.
package vrts.ob.gui.utils;

import java.net.URL;
import javax.swing.ImageIcon;

public class ImageLoader {

    /**
     * The image named name, found next to the class, else under the host's image folder
     * (vrts/ob/gui/images); null when neither has it.
     */
    public static ImageIcon getImageIcon(Class owner, String name) {
        URL url = owner == null ? null : owner.getResource(name);
        if (url == null) {
            url = ImageLoader.class.getClassLoader().getResource("vrts/ob/gui/images/" + name);
        }
        return url == null ? null : new ImageIcon(url);
    }
}
