package vrts.onegui.vm.util;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * Grey copy of an icon, shown for disabled rows.
 */
public class GraydIcon extends ImageIcon {

    /**
     * @param icon the icon to grey
     */
    public GraydIcon(ImageIcon icon) {
        super();
        if (icon != null && icon.getImage() != null) {
            setImage(GrayFilter.createDisabledImage(icon.getImage()));
        }
    }
}
