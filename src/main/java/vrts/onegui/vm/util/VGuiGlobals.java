package vrts.onegui.vm.util;

import java.awt.Font;
import java.awt.Insets;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;

/**
 * Values shared by the widgets of the library: insets for the layouts (named
 * insets_top_left_bottom_right; they are shared, so never change them) and the library's
 * preferences.
 */
public class VGuiGlobals {

    /**
     * Name under which the library keeps its preferences
     */
    public static final String appname = "onegui";

    public static final Insets emptyInsets = new Insets(0, 0, 0, 0);
    public static final Insets insets_0_0_0_4 = new Insets(0, 0, 0, 4);
    public static final Insets insets_0_0_0_5 = new Insets(0, 0, 0, 5);
    public static final Insets insets_0_0_0_10 = new Insets(0, 0, 0, 10);
    public static final Insets insets_0_0_4_0 = new Insets(0, 0, 4, 0);
    public static final Insets insets_0_0_10_0 = new Insets(0, 0, 10, 0);
    public static final Insets insets_0_2_0_0 = new Insets(0, 2, 0, 0);
    public static final Insets insets_0_5_0_0 = new Insets(0, 5, 0, 0);
    public static final Insets insets_0_10_0_0 = new Insets(0, 10, 0, 0);
    public static final Insets insets_0_10_10_10 = new Insets(0, 10, 10, 10);
    public static final Insets insets_1_0_1_0 = new Insets(1, 0, 1, 0);
    public static final Insets insets_2_0_0_0 = new Insets(2, 0, 0, 0);
    public static final Insets insets_2_2_2_2 = new Insets(2, 2, 2, 2);
    public static final Insets insets_5_0_0_0 = new Insets(5, 0, 0, 0);
    public static final Insets insets_5_5_5_5 = new Insets(5, 5, 5, 5);
    public static final Insets insets_8_0_0_0 = new Insets(8, 0, 0, 0);
    public static final Insets insets_10_0_0_0 = new Insets(10, 0, 0, 0);
    public static final Insets insets_10_10_10_10 = new Insets(10, 10, 10, 10);

    /**
     * Text field margins under the Motif and the Windows look and feels
     */
    public static final Insets motifTextFieldInsets = new Insets(2, 4, 2, 4);
    public static final Insets windowsTextFieldInsets = new Insets(1, 2, 1, 2);

    /**
     * The library's preferences; every entry the widgets read is seeded with its default
     */
    public static VHashMap vup = VPreferences.getUserPreferences(appname);

    static {
        seed("buttonMarginWidth", Integer.valueOf(2));
        seed("buttonMarginHeight", Integer.valueOf(4));
        seed("expandDialogDetailArea", Boolean.FALSE);
        seed("gainFocusSelectAll", Boolean.TRUE);
        seed("userFont", new Font("Dialog", Font.PLAIN, 12));
        seed("systemFont", new Font("Dialog", Font.PLAIN, 12));
    }

    private static void seed(String key, Object value) {
        if (vup.get(key) == null) {
            vup.put(key, value);
        }
    }
}
