/*
 * Defines two fixed values for where automatic growth applies, POOL with code 1 and DISKGROUP with
 * code 2, and maps codes back to them. Equality and hash use only the code, and toString returns
 * the localized display name.
 */
package vrts.salloc.storagepool;

import java.io.Serializable;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public final class EnumAutogrowType
    implements Serializable
{
    public static final EnumAutogrowType POOL = new EnumAutogrowType(1);
    public static final EnumAutogrowType DISKGROUP = new EnumAutogrowType(2);
    private int data;
    private String displayName;
    private AllocatorResource bundle;
    private final void initBundle()
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public final int getData()
    {
        return data;
    }

    /**
     * Compares codes, so a deserialized copy equals its matching constant.
     */
    public final boolean equals(Object val)
    {
        if(val == null || !(val instanceof EnumAutogrowType))
        {
            return false;
        } else
        {
            EnumAutogrowType tmp = (EnumAutogrowType)val;
            boolean returnVal = false;
            int tmpData = tmp.getData();
            if(data == tmpData)
                returnVal = true;
            return returnVal;
        }
    }

    public final int hashCode()
    {
        return data;
    }

    /**
     * Any code other than 1 or 2 gives null; for example, 3 returns null.
     */
    public static final EnumAutogrowType getObject(int data)
    {
        EnumAutogrowType val = null;
        if(data == POOL.getData())
            val = POOL;
        else
        if(data == DISKGROUP.getData())
            val = DISKGROUP;
        return val;
    }

    public final String toString()
    {
        return displayName;
    }

    private EnumAutogrowType(int data)
    {
        initBundle();
        this.data = data;
        // Any code other than 1 gets the DISKGROUP label.
        if(data == 1)
            displayName = bundle.getString("POOL");
        else
            displayName = bundle.getString("DISKGROUP");
    }
}
