// Stand-in for the host framework's client-interface database: only the members this program calls.
package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A container that also knows its providers by id. Every object's parent container is a Database;
 * an operation reply may carry a small separate Database as a value.
 */
public interface Database extends IContainer {
    Provider getProviderById(VxObjID id);
}
