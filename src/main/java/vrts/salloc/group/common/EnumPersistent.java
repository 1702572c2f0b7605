/*
 * Typed enumeration with two fixed instances: NON_PERSISTENT wraps 0 and PERSISTENT wraps 1, each
 * in a Uint32. getObject turns an int back into one of them. equals compares the wrapped numbers
 * rather than identity.
 */
package vrts.salloc.group.common;

import vrts.ob.ci.lang.dom.Uint32;

// salloc:Enum (EnumPersistent)
public final class EnumPersistent {
    private Uint32 data;

    private final void setData(final Uint32 data) {
        this.data = data;
    }

    public final Uint32 getData() {
        return data;
    }

    public final boolean equals(Object object) {
        if (object!=null && object instanceof EnumPersistent) {
            final EnumPersistent obj = (EnumPersistent) object;
            return data.longValue()==obj.data.longValue();
        } else {
            return false;
        }
    }

    /**
     * Only 1 yields PERSISTENT. Every other value yields NON_PERSISTENT, including 0 and
     * out-of-range numbers such as -3.
     */
    public static final EnumPersistent getObject(int value) {
        if (value==PERSISTENT.getData().intValue()) {
            return PERSISTENT;
        } else {
            return NON_PERSISTENT;
        }
    }


    // values of enumeration type
    public static final EnumPersistent NON_PERSISTENT = new EnumPersistent(0);
    public static final EnumPersistent PERSISTENT = new EnumPersistent(1);

    // constructor
    private EnumPersistent(int value) {
        setData(new Uint32(value));
    }
}
