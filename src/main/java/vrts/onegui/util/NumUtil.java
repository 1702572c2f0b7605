package vrts.onegui.util;

/**
 * Size constants (powers of 1024) and number helpers.
 */
public class NumUtil {

    public static final long KILO = 1024L;
    public static final long MEGA = KILO * 1024L;
    public static final long GIGA = MEGA * 1024L;
    public static final long TERA = GIGA * 1024L;

    /**
     * @param n a number
     * @return true when n is even
     */
    public static boolean isEven(int n) {
        return (n % 2) == 0;
    }

    /**
     * Converts a size text such as "512", "10k", "1.5g" or "2t" into blocks. A plain number is
     * already a block count; a k/m/g/t suffix (either case, an optional trailing b) gives bytes,
     * which are divided by the block size (rounded up).
     * @param s the size text
     * @param bytesPerBlock bytes in one block (512 when 0 or less)
     * @return the size in blocks, or -1 when the text is not a size
     */
    public static long sizeToLong(String s, int bytesPerBlock) {
        if (s == null) {
            return -1;
        }
        String t = s.trim().toLowerCase();
        if (t.endsWith("b") && t.length() > 1 && Character.isLetter(t.charAt(t.length() - 2))) {
            t = t.substring(0, t.length() - 1);
        }
        if (t.length() == 0) {
            return -1;
        }
        long mult = 0;
        switch (t.charAt(t.length() - 1)) {
        case 'k': mult = KILO; break;
        case 'm': mult = MEGA; break;
        case 'g': mult = GIGA; break;
        case 't': mult = TERA; break;
        case 's': mult = -1; break;
        default: break;
        }
        if (mult != 0) {
            t = t.substring(0, t.length() - 1).trim();
        }
        try {
            double v = Double.parseDouble(t);
            if (v < 0) {
                return -1;
            }
            if (mult <= 0) {
                return (long)v;
            }
            int bs = (bytesPerBlock <= 0) ? 512 : bytesPerBlock;
            return (long)Math.ceil(v * mult / bs);
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }
}
