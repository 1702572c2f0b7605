/*
 * Type-safe set of snapshot kinds, each constant wrapping an int code. Equality and hashing
 * compare only that code, so any instance with the same code equals its constant. getObject turns
 * a code back into a constant.
 */
package vrts.salloc.volume;

import java.io.Serializable;

public final class EnumSnapShotType implements Serializable
{
    public static final EnumSnapShotType MIRROR_BREAKOFF =
                    new EnumSnapShotType(1);
    public static final EnumSnapShotType FULL =
                    new EnumSnapShotType(2);
    public static final EnumSnapShotType SPACE_OPTIMIZED =
                    new EnumSnapShotType(3);

    private int data;

    public final int getData()
    {
        return data;
    }

    public final boolean equals(Object obj) 
    {
        if (obj == null || !(obj instanceof EnumSnapShotType))
                return false;
        
        EnumSnapShotType iu = (EnumSnapShotType)obj;
        return data == iu.getData();
    }

    public final int hashCode()
    {
        return data;
    }
    
    /**
     * Any code other than 1 or 3 falls through to FULL, so getObject(2) and getObject(99) both
     * return FULL.
     */
    public static final EnumSnapShotType getObject(int d)
    {
        if (d == MIRROR_BREAKOFF.getData())
            return MIRROR_BREAKOFF;
        
        if (d == SPACE_OPTIMIZED.getData())
            return SPACE_OPTIMIZED;
        
        return FULL;
    }

    private EnumSnapShotType(int d)
    {
        data = d;
    }
}
