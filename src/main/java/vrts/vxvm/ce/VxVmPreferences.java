/*
 * Fills defaults into a shared preference map. initPreferences stores the map in a field and then
 * calls put for each key, and put writes only when the map has no value for that key. Calling
 * initPreferences again therefore never overwrites stored values, and the map must be non-null
 * before the first put. The values are AWT Colors, Fonts and Dimensions, Booleans, Integers and
 * one image file name.
 */
package vrts.vxvm.ce;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import vrts.common.preferences.VHashMap;

/**
 * Puts the default user preferences of the volume manager extension into the preference map. A
 * value the user has already stored is kept; only missing entries get their default. The disk
 * view, volume view and table code read these entries without a null check.
 */
public class VxVmPreferences
{
    /**
     * Set by initPreferences; put reads it, so put cannot run before that call.
     */
    private VHashMap vup;

    public void initPreferences(VHashMap vup)
    {
        // Stored before the first put, because put checks and writes this map.
        this.vup = vup;

        // General look
        put("background", new Color(255, 255, 255));
        put("foreground", new Color(0, 0, 0));
        put("explorerBackground", new Color(255, 255, 255));
        put("gridBackground", new Color(255, 255, 255));
        put("userFont", new Font("Dialog", Font.PLAIN, 12));
        put("systemFont", new Font("Dialog", Font.PLAIN, 12));
        put("systemTitleFont", new Font("Dialog", Font.BOLD, 12));
        put("selectionColor", new Color(0, 0, 128));
        put("selectionForegroundColor", new Color(255, 255, 255));
        put("projectionColor", new Color(255, 255, 0));
        put("evenColumnColor", new Color(255, 255, 255));
        put("oddColumnColor", new Color(240, 240, 240));

        // Object bodies and layouts
        put("diskBodyColor", new Color(204, 204, 204));
        put("volumeBodyColor", new Color(204, 204, 255));
        put("plexBodyColor", new Color(204, 255, 204));
        put("volumeUnavailableColor", new Color(153, 153, 153));
        put("gapColor", new Color(255, 255, 255));
        put("dissociatedSubdiskColor", new Color(255, 204, 153));
        put("extendedPartitionColor", new Color(204, 204, 153));
        put("rootColor", new Color(255, 153, 153));
        put("relayoutColor", new Color(255, 204, 0));
        put("unknownColor", new Color(192, 192, 192));
        put("concatColor", new Color(153, 204, 255));
        put("stripeColor", new Color(153, 255, 153));
        put("raid5Color", new Color(255, 153, 204));
        put("mixedColor", new Color(204, 153, 255));
        put("concatMirrorColor", new Color(102, 153, 204));
        put("stripeMirrorColor", new Color(102, 204, 102));
        put("mirroredConcatColor", new Color(51, 102, 204));
        put("mirroredStripeColor", new Color(51, 153, 51));
        // A file name, not a color, so whatever reads this key gets a String.
        put("alertGif_10", "alert_10.gif");

        // Disk view and volume view
        put("diskViewSize", new Dimension(640, 480));
        put("dissociatedViewSize", new Dimension(640, 480));
        // Booleans use the shared Boolean.TRUE and Boolean.FALSE constants rather than new
        // objects.
        put("diskViewExpand", Boolean.FALSE);
        put("diskViewShowLegend", Boolean.TRUE);
        put("diskViewSdVolumeMap", Boolean.FALSE);
        put("diskViewVolumeDetail", Boolean.TRUE);
        put("diskViewShowFullVolumeInfo", Boolean.FALSE);
        put("volumeExpanded", Boolean.FALSE);
        put("expandedViewSubdiskFill", Boolean.TRUE);
        // Integer.valueOf boxes the numbers, because the map holds objects.
        put("plexGap", Integer.valueOf(4));
        put("subdiskVolumeBarHeight", Integer.valueOf(4));
        put("subdiskVolumeBarHeightFull", Integer.valueOf(12));
        put("standardColumnGapAdjustment", Integer.valueOf(2));
        put("layeredColumnGapAdjustment", Integer.valueOf(4));
        put("startDragTolerance", Integer.valueOf(5));

        // General preference page
        put("showDialogInfoPanel", Boolean.TRUE);
        put("taskDialogsModal", Boolean.FALSE);
        put("readableDiskOption", Boolean.FALSE);
    }

    private final void put(String key, Object value)
    {
        // A null value counts as missing, so a key mapped to null is also replaced. For example,
        // if the user saved plexGap as 6 it stays 6; otherwise it becomes 4.
        if (vup.get(key) == null) {
            vup.put(key, value);
        }
    }
}
