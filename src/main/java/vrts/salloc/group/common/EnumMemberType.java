/*
 * Typed enumeration with two fixed instances: LUN wraps 0 and GROUP wraps 1, each in a Uint32.
 * getObject maps an int back to one of the two instances. equals compares the wrapped numbers, so
 * instances can be matched by value as well as by identity.
 */
package vrts.salloc.group.common;

import vrts.ob.ci.lang.dom.Uint32;

// salloc:Enum (EnumMemberType)
public final class EnumMemberType {
    private Uint32 data;

    private final void setData(final Uint32 data) {
        this.data = data;
    }

    public final Uint32 getData() {
        return data;
    }

    public final boolean equals(Object object) {
        if (object!=null && object instanceof EnumMemberType) {
            final EnumMemberType obj = (EnumMemberType) object;
            return data.longValue()==obj.data.longValue();
        } else {
            return false;
        }
    }

    /**
     * Any value other than LUN's 0 falls through to GROUP, so getObject(7) returns GROUP rather
     * than failing.
     */
    public static final EnumMemberType getObject(int value) {
        if (value==LUN.getData().intValue()) {
            return LUN;
        } else {
            return GROUP;
        }
    }


    // values of enumeration type
    public static final EnumMemberType LUN = new EnumMemberType(0);
    public static final EnumMemberType GROUP = new EnumMemberType(1);

    // constructor
    private EnumMemberType(int value) {
        setData(new Uint32(value));
    }
}
