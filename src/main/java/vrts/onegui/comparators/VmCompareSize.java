/*
 * Orders size strings of the form number, space, unit by converting each to a byte count with
 * binary multiples and comparing the results. A missing or unrecognized unit counts as bytes. A
 * null or unparsable number becomes the largest value, so such entries sort last. Both arguments
 * are cast to String.
 */
package vrts.onegui.comparators;

import java.util.Comparator;

import vrts.onegui.vm.util.VoConstants;

public class VmCompareSize implements Comparator {

    /**
     * Unit names are looked up once when the class loads and are matched exactly against the text
     * after the first space.
     */
    private static String TB = VoConstants.guiLocalizedResource.getText("UNIT_TB_ID");
    private static String GB = VoConstants.guiLocalizedResource.getText("UNIT_GB_ID");
    private static String MB = VoConstants.guiLocalizedResource.getText("UNIT_MB_ID");
    private static String KB = VoConstants.guiLocalizedResource.getText("UNIT_KB_ID");
    private static String SECTOR = VoConstants.guiLocalizedResource.getText("UNIT_SECTOR_ID");
    private static String BYTE = VoConstants.guiLocalizedResource.getText("UNIT_BYTE_ID");

    private final String getModifier(String s)
    {
        String unit = null;
        boolean isNull = false;
        if(s == null)
            isNull = true;
        boolean isNullOrEmpty = false;
        if(isNull || s.length() == 0)
            isNullOrEmpty = true;
        if(isNull | isNullOrEmpty)
            return BYTE;
        int x = s.indexOf(' ');
        if(x < 0)
            return BYTE;
        if(x >= s.length())
            return BYTE;
        // Everything after the first space is taken as the unit, so 1 GB free yields GB free,
        // which matches no unit and counts as bytes.
        unit = s.substring(x + 1);
        if(!unit.equals(TB) && !unit.equals(GB) && !unit.equals(MB) && !unit.equals(KB) && !unit.equals(SECTOR) && !unit.equals(BYTE))
            unit = BYTE;
        return unit;
    }

    private final double getNumber(String s)
    {
        // Double.MAX_VALUE here becomes Long.MAX_VALUE through the long cast in getSize, even
        // after multiplying by a unit.
        if(s == null)
            return Double.MAX_VALUE;
        int x = s.indexOf(' ');
        if(x > 0)
            s = s.substring(0, x);
        try
        {
            return Double.valueOf(s).doubleValue();
        }
        catch(NumberFormatException ne)
        {
            return Double.MAX_VALUE;
        }
    }

    private final long getSize(String s)
    {
        String modifier = getModifier(s);
        double d = getNumber(s);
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
                                d = Double.MAX_VALUE;
        // Example: 1.5 GB gives 1.5 × 1073741824 = 1610612736; the cast drops any fraction.
        return (long)d;
    }

    public int compare(Object obj, Object obj1) {
        long o1 = getSize((String) obj);
        long o2 = getSize((String) obj1);
        return o1 <= o2 ? (o1 >= o2 ? 0 : -1) : 1;
    }

}
