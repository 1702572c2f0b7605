// Stand-in for the host framework's client-side object node: only the members this program calls.
package vrts.ob.ci.compat30.dom;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * An object of a container with its relations: besides the typed getParents/getChildren of
 * IData it gives the ids of all parents and all children.
 */
public abstract class DBNode implements IData {
    public abstract Vector getParents();

    public abstract Vector getChildren();
}
