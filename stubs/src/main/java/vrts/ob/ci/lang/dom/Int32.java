// Stand-in for the host framework's client-interface signed 32-bit integer value: only the members this program calls.
package vrts.ob.ci.lang.dom;

public class Int32 {
    private final int value;

    public Int32() {
        this(0);
    }

    public Int32(long value) {
        this.value = (int) value;
    }

    public int intValue() {
        return value;
    }

    public long longValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Int32 && ((Int32) o).value == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
