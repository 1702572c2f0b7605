package vrts.vxvm.ce.gui.util;

import vrts.onegui.vm.util.VNumUtil;

/**
 * How sizes are shown in the object views: in the best unit for each size, with two decimals in
 * the detailed texts.
 */
public class VxGuiUtil
{
    private static final int DETAILED_SIZE_PRECISION = 2;

    /**
     * The unit for size texts, a VNumUtil UNIT_ constant.
     */
    public static byte getDisplaySizeUnit()
    {
        return VNumUtil.UNIT_AUTO;
    }

    /**
     * The number of decimals in detailed size texts.
     */
    public static int getDetailedSizePrecision()
    {
        return DETAILED_SIZE_PRECISION;
    }
}
