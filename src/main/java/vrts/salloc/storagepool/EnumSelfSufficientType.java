/*
 * Defines three fixed values for the scope a pool draws its resources from: POOL with code 1,
 * DISKGROUP with code 2 and HOST with code 3, and maps codes back to them. Equality and hash use
 * only the code, and toString returns the localized display name.
 */
package vrts.salloc.storagepool;

import java.io.Serializable;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public final class EnumSelfSufficientType
    implements Serializable
{
    public static final EnumSelfSufficientType POOL = new EnumSelfSufficientType(1);
    public static final EnumSelfSufficientType DISKGROUP = new EnumSelfSufficientType(2);
    public static final EnumSelfSufficientType HOST = new EnumSelfSufficientType(3);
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
        if(val == null || !(val instanceof EnumSelfSufficientType))
        {
            return false;
        } else
        {
            EnumSelfSufficientType tmp = (EnumSelfSufficientType)val;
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
     * Any code other than 1, 2 or 3 gives null; for example, 0 returns null.
     */
    public static final EnumSelfSufficientType getObject(int data)
    {
        EnumSelfSufficientType val = null;
        if(data == POOL.getData())
            val = POOL;
        else
        if(data == DISKGROUP.getData())
            val = DISKGROUP;
        else
        if(data == HOST.getData())
            val = HOST;
        return val;
    }

    public final String toString()
    {
        return displayName;
    }

    private EnumSelfSufficientType(int data)
    {
        initBundle();
        this.data = data;
        // Any code other than 1 or 2 gets the HOST label.
        if(data == 1)
            displayName = bundle.getString("POOL");
        else
        if(data == 2)
            displayName = bundle.getString("DISKGROUP");
        else
            displayName = bundle.getString("HOST");
    }
}
