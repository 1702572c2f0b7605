// Stand-in for the host framework's client-interface boolean value: only the members this program calls.
package vrts.ob.ci.lang.dom;

public class Bool {
    private final boolean value;

    public Bool() {
        this(false);
    }

    public Bool(boolean value) {
        this.value = value;
    }

    public boolean booleanValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Bool && ((Bool) o).value == value;
    }

    public int hashCode() {
        return value ? 1 : 0;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
