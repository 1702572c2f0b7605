/*
 * Typed enumeration with two fixed instances: SCOPE_DOMAIN wraps 0 and SCOPE_LOCAL wraps 1, each
 * in a Uint32. getObject turns an int back into an instance. equals compares the wrapped numbers.
 */
package vrts.salloc.group.common;

import vrts.ob.ci.lang.dom.Uint32;

// salloc:Enum (EnumScope)
public final class EnumScope {
    private Uint32 data;

    private final void setData(final Uint32 data) {
        this.data = data;
    }

    public final Uint32 getData() {
        return data;
    }

    public final boolean equals(Object object) {
        if (object!=null && object instanceof EnumScope) {
            final EnumScope obj = (EnumScope) object;
            return data.longValue()==obj.data.longValue();
        } else {
            return false;
        }
    }

    /**
     * Only 0 yields SCOPE_DOMAIN, and any other int maps to SCOPE_LOCAL. For example, getObject(2)
     * returns SCOPE_LOCAL.
     */
    public static final EnumScope getObject(int value) {
        if (value==SCOPE_DOMAIN.getData().intValue()) {
            return SCOPE_DOMAIN;
        } else {
            return SCOPE_LOCAL;
        }
    }


    // values of enumeration type
    public static final EnumScope SCOPE_DOMAIN = new EnumScope(0);
    public static final EnumScope SCOPE_LOCAL = new EnumScope(1);

    // constructor
    private EnumScope(int value) {
        setData(new Uint32(value));
    }
}
