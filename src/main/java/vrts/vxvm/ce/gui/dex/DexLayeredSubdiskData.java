package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;

/**
 * The subdisk properties shown in a subdisk box: name, type, column and size.
 */
class DexLayeredSubdiskData {

    public Object name;
    public Object vxvmtype;
    public Object column;
    public Object size;

    public DexLayeredSubdiskData(DBNode dbnode) {
	name = DexLayeredPlexData.value(dbnode, "Name");
	vxvmtype = DexLayeredPlexData.value(dbnode, "type");
	column = DexLayeredPlexData.value(dbnode, "column");
	size = DexLayeredPlexData.value(dbnode, "size");
    }
}
