package vrts.onegui.comparators;

import java.util.Comparator;

import vrts.onegui.vm.util.VoConstants;

/**
 * Compares size strings of the form "<number> <unit>" by converting them to bytes, using the
 * localized unit names.
 */
public class VmCompareSize implements Comparator {

    private static String TB = VoConstants.guiLocalizedResource.getText("UNIT_TB_ID");
    private static String GB = VoConstants.guiLocalizedResource.getText("UNIT_GB_ID");
    private static String MB = VoConstants.guiLocalizedResource.getText("UNIT_MB_ID");
    private static String KB = VoConstants.guiLocalizedResource.getText("UNIT_KB_ID");
    private static String SECTOR = VoConstants.guiLocalizedResource.getText("UNIT_SECTOR_ID");
    private static String BYTE = VoConstants.guiLocalizedResource.getText("UNIT_BYTE_ID");

    private final String getModifier(String s)
    {
        Object obj = null;
        boolean flag = false;
        if(s == null)
            flag = true;
        boolean flag1 = false;
        if(flag || s.length() == 0)
            flag1 = true;
        if(flag | flag1)
            return BYTE;
        // With no space there is no unit, so the value counts as bytes.
        int x = s.indexOf(' ');
        if(x < 0)
            return BYTE;
        if(x >= s.length())
            return BYTE;
        obj = s.substring(x + 1);
        // An unknown unit also counts as bytes.
        if(!((String)(obj)).equals(TB) && !((String)(obj)).equals(GB) && !((String)(obj)).equals(MB) && !((String)(obj)).equals(KB) && !((String)(obj)).equals(SECTOR) && !((String)(obj)).equals(BYTE))
            obj = BYTE;
        return ((String)(obj));
    }

    private final double getNumber(String s)
    {
        if(s == null)
            return 1.7976931348623157E+308D;
        int x = s.indexOf(' ');
        if(x > 0)
            s = s.substring(0, x);
        try
        {
            return Double.valueOf(s).doubleValue();
        }
        catch(NumberFormatException ne)
        {
            // An unparsable number sorts after every parsable size.
            return 1.7976931348623157E+308D;
        }
    }

    private final long getSize(String s)
    {
        long l = 0L;
        String modifier = getModifier(s);
        double d = getNumber(s);
        // Units are binary multiples, so "1.5 GB" becomes 1.5 × 1073741824 = 1610612736 bytes.
        if(modifier.equals(TB))
            d *= 1099511627776D;
        else
            if(modifier.equals(GB))
                d *= 1073741824D;
            else
                if(modifier.equals(MB))
                    d *= 1048576D;
                else
                    if(modifier.equals(KB))
                        d *= 1024D;
                    else
                        if(modifier.equals(SECTOR))
                            d *= 512D;
                        else
                            if(modifier.equals(BYTE))
                                d *= 1.0D;
                            else
                                d = 1.7976931348623157E+308D;
        // Fractions of a byte are truncated, and the largest double saturates to Long.MAX_VALUE.
        return (long)d;
    }

    public int compare(Object obj, Object obj1) {
        long o1 = getSize((String) obj);
        long o2 = getSize((String) obj1);
        // Explicit comparisons avoid the overflow that subtracting two longs could cause.
        return o1 <= o2 ? (o1 >= o2 ? 0 : -1) : 1;
    }

}
