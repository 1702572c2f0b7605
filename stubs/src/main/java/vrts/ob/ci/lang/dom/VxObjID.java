// Stand-in for the host framework's client-interface object id: only the members this program calls.
package vrts.ob.ci.lang.dom;

/**
 * Id of a server object: a GUID, shown in its braced form. The no-argument form is a placeholder
 * (the nil GUID).
 */
public class VxObjID {
    private static final String NIL = "{00000000-0000-0000-0000-000000000000}";

    private final GUID guid;

    public VxObjID() {
        this(new GUID(NIL));
    }

    public VxObjID(GUID guid) {
        this.guid = guid;
    }

    public GUID getGUID() {
        return guid;
    }

    public boolean equals(Object o) {
        return o instanceof VxObjID && ((VxObjID) o).guid.equals(guid);
    }

    public int hashCode() {
        return guid.hashCode();
    }

    public String toString() {
        return guid.toString();
    }
}
