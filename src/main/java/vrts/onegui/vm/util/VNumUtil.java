package vrts.onegui.vm.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Shows sizes held in blocks (sectors) in the unit that suits them, e.g. "12.5 GB".
 */
public class VNumUtil {

    /**
     * Units of sizes, as the size fields and sizeToGridDisplayUnits number them
     */
    public static final byte UNIT_SECTORS = 0;
    public static final byte UNIT_KB = 1;
    public static final byte UNIT_MB = 2;
    public static final byte UNIT_GB = 3;
    public static final byte UNIT_TB = 4;
    /**
     * The largest unit in which the size is at least 1
     */
    public static final byte UNIT_AUTO = 5;

    /**
     * Display styles: number and unit ("12.5 GB"), or the number alone
     */
    public static final int SHORT_DISPLAY = 0;
    public static final int NUMBER_DISPLAY = 1;

    private static final String[] UNIT_KEYS = {
        "UNIT_SECTOR_ID", "UNIT_KB_ID", "UNIT_MB_ID", "UNIT_GB_ID", "UNIT_TB_ID"
    };

    /**
     * @param unit UNIT_SECTORS .. UNIT_TB
     * @return the unit's localized name
     */
    public static String getUnitName(int unit) {
        return VoConstants.guiLocalizedResource.getText(UNIT_KEYS[unit]);
    }

    /**
     * @param unit UNIT_SECTORS .. UNIT_TB
     * @param blockSize bytes in one sector
     * @return bytes in one of the unit
     */
    public static double bytesPerUnit(int unit, int blockSize) {
        return (unit == UNIT_SECTORS) ? (double)blockSize : Math.pow(1024.0, unit);
    }

    /**
     * @param bytes a size in bytes
     * @return the largest unit (KB..TB) in which the size is at least 1, or UNIT_SECTORS below 1 KB
     */
    public static byte bestUnit(double bytes) {
        for (byte u = UNIT_TB; u >= UNIT_KB; u--) {
            if (bytes >= Math.pow(1024.0, u)) {
                return u;
            }
        }
        return UNIT_SECTORS;
    }

    /**
     * @param size a size in sectors
     * @param unit the unit to show it in, UNIT_AUTO for the one that suits
     * @param style SHORT_DISPLAY for number and unit, NUMBER_DISPLAY for the number alone
     * @param precision decimals shown at most
     * @param blockSize bytes in one sector (512 when 0 or less)
     * @return the size text, e.g. "12.5 GB"
     */
    public static String sizeToGridDisplayUnits(long size, byte unit, int style, int precision,
                                                 int blockSize) {
        if (blockSize <= 0) {
            blockSize = 512;
        }
        double bytes = (double)size * blockSize;
        int u = (unit < UNIT_SECTORS || unit > UNIT_TB) ? bestUnit(bytes) : unit;
        double value = bytes / bytesPerUnit(u, blockSize);
        NumberFormat nf = NumberFormat.getNumberInstance(java.util.Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(Math.max(0, precision));
        String text = nf.format(roundToPrecision(value, precision));
        if (style == NUMBER_DISPLAY) {
            return text;
        }
        return text + " " + getUnitName(u);
    }

    /**
     * @param f a number
     * @param precision decimals to keep
     * @return the number rounded to that many decimals
     */
    public static float setPrecision(float f, int precision) {
        if (Float.isNaN(f) || Float.isInfinite(f)) {
            return f;
        }
        return new BigDecimal(Float.toString(f)).setScale(Math.max(0, precision),
                BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * @param f a number
     * @param precision decimals to keep
     * @return the number rounded to that many decimals
     */
    public static float setPrecision(Float f, int precision) {
        return setPrecision(f.floatValue(), precision);
    }

    /**
     * @param d a number
     * @param precision decimals to keep
     * @return the number rounded to that many decimals
     */
    private static double roundToPrecision(double d, int precision) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return d;
        }
        return new BigDecimal(Double.toString(d)).setScale(Math.max(0, precision),
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
