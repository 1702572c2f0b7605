// Stand-in for the host framework's client-interface unsigned 32-bit integer value: only the members this program calls.
package vrts.ob.ci.lang.dom;

public class Uint32 {
    private final long value;

    public Uint32() {
        this(0);
    }

    public Uint32(long value) {
        this.value = value & 0xffffffffL;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    public int hashCode() {
        return (int) value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
