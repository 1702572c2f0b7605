// Stand-in for the host framework's client-interface provider: only the members this program calls.
package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A server-side provider (a module that owns objects and answers operations), with its id, name
 * and properties (e.g. VERSION).
 */
public class Provider {
    private final VxObjID id;
    private final String name;
    private final PropertySet properties;

    public Provider(VxObjID id, String name, PropertySet properties) {
        this.id = id;
        this.name = name;
        this.properties = properties == null ? new PropertySet() : properties;
    }

    public VxObjID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Property getProperty(String key) {
        return properties.getProperty(key);
    }

    public String toString() {
        return name;
    }
}
