/*
 * Integer codes naming volume manager object kinds, plus a marker for no object.
 */
package vrts.vxvm.ce.gui.assistant;

public interface VmAssistantConstants
{
    /**
     * Negative, so it lies outside the zero-based kind codes below.
     */
    public static final int NO_OBJ = -128;

    public static final int DG = 0;
    public static final int VOL = 1;
    public static final int PLEX = 2;
    public static final int SUBDISK = 3;
    public static final int DISK = 4;
    public static final int VOLUME_SET = 5;
    public static final int IDATA = 6;
    public static final int STO_POOL = 7;

}
