// Stand-in for the host framework's client-interface signed 64-bit integer value: only the members this program calls.
package vrts.ob.ci.lang.dom;

public class Int64 {
    private final long value;

    public Int64() {
        this(0);
    }

    public Int64(long value) {
        this.value = value;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Int64 && ((Int64) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
