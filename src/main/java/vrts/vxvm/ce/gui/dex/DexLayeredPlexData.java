package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.Property;

/**
 * The plex properties shown in a plex box: name, type and size.
 */
class DexLayeredPlexData {

    public Object name;
    public Object vxvmtype;
    public Object size;

    /**
     * The value of a property, or an empty string when the node does not have it.
     */
    static Object value(DBNode dbnode, String key) {
	Property p = dbnode.getProperty(key);
	if (p == null || p.getValue() == null) {
	    return "";
	}
	return p.getValue();
    }

    public DexLayeredPlexData(DBNode dbnode) {
	name = value(dbnode, "Name");
	vxvmtype = value(dbnode, "type");
	size = value(dbnode, "size");
    }
}
