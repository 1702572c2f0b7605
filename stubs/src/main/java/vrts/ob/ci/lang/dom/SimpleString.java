// Stand-in for the host framework's client-interface string value: only the members this program calls.
package vrts.ob.ci.lang.dom;

public class SimpleString {
    private final String value;

    public SimpleString() {
        this("");
    }

    public SimpleString(String value) {
        this.value = value == null ? "" : value;
    }

    public boolean equals(Object o) {
        return o instanceof SimpleString && ((SimpleString) o).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }
}
