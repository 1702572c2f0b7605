package vrts.onegui.vm.util;

import java.awt.Color;

/**
 * Lighter and darker shades of a colour, for painted bevels.
 */
public class VColorUtil {

    public static Color brighter(Color c) {
        return (c == null) ? null : c.brighter();
    }

    public static Color darker(Color c) {
        return (c == null) ? null : c.darker();
    }
}
