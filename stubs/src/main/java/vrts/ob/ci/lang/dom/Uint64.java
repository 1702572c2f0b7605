// Stand-in for the host framework's client-interface unsigned 64-bit integer value: only the members this program calls.
package vrts.ob.ci.lang.dom;

public class Uint64 {
    private final long value;

    public Uint64() {
        this(0);
    }

    public Uint64(long value) {
        this.value = value;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Uint64 && ((Uint64) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public String toString() {
        return Long.toUnsignedString(value);
    }
}
