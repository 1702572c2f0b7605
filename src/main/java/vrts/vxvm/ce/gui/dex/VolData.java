package vrts.vxvm.ce.gui.dex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetstructure;

/**
 * The structure of one volume for the layout view: the volume, its plexes, their subdisks and,
 * for layered volumes, the subvolumes under the subdisks with their plexes and subdisks. The
 * structure comes from the volume's getstructure operation (a small database and its root);
 * without it the volume's own objects are walked. Each node is handed to the view as
 * [DBNode, parent id, node id]. While a listener is set, plexes added to or removed from the
 * volume make the structure be read again and the differences handed to the view.
 */
class VolData implements VmVolumeListener {

    private VmVolume volume;
    private Dex dex;
    private Dex listener;
    /** The container the node ids are looked up in. */
    private IContainer container;
    /** node id -> public type */
    private Hashtable types;
    /** node id -> [DBNode, parent id, node id], of the last reading */
    private Hashtable nodes;
    /** node ids in reading order (parents first) */
    private Vector order;

    public VmVolume getVolume() {
	return volume;
    }

    public Object getID_obj(DBNode dbnode) {
	return dbnode == null ? null : dbnode.getId();
    }

    /**
     * The type the view draws a node as: the model type, or layered-subdisk (a subdisk holding a
     * subvolume), layered-volume (that subvolume) and layered-plex (a plex of a subvolume).
     */
    public String getPublicType(DBNode dbnode) {
	String t = (String)types.get(dbnode.getId());
	if (t != null) {
	    return t;
	}
	return modelType(dbnode);
    }

    private static final String modelType(IData node) {
	if (node.isA(Codes.vrts_vxvm_dco_log)) return Codes.vrts_vxvm_dco_log;
	if (node.isA(Codes.vrts_vxvm_cache_volume)) return Codes.vrts_vxvm_cache_volume;
	if (node.isA(Codes.vrts_vxvm_vset_volume)) return Codes.vrts_vxvm_vset_volume;
	if (node.isA(Codes.vrts_vxvm_volume)) return Codes.vrts_vxvm_volume;
	if (node.isA(Codes.vrts_vxvm_plex)) return Codes.vrts_vxvm_plex;
	if (node.isA(Codes.vrts_vxvm_subdisk)) return Codes.vrts_vxvm_subdisk;
	return node.getType();
    }

    private static final boolean isVolumeType(String t) {
	return Codes.vrts_vxvm_volume.equals(t) || Codes.vrts_vxvm_vset_volume.equals(t)
	    || Codes.vrts_vxvm_cache_volume.equals(t) || Codes.vrts_vxvm_dco_log.equals(t);
    }

    /**
     * The root node of the structure: the operation's, or the volume's own object.
     */
    private final DBNode readRoot() {
	container = volume.getIContainer();
	try {
	    VmVolumeGetstructure op = volume.getstructureOp();
	    op.doOperation();
	    Database db = op.getDatabase();
	    Object root = op.getRoot();
	    if (db != null && root != null) {
		IData r = null;
		if (root instanceof IData) {
		    r = (IData)root;
		} else if (root instanceof VxObjID) {
		    r = db.getObject((VxObjID)root);
		}
		if (r instanceof DBNode) {
		    container = db;
		    return (DBNode)r;
		}
	    }
	} catch (XError e) {
	    if (Bug.DEBUGLOG) {
		Bug.log(e);
	    }
	}
	IData own = volume.getIData();
	return (own instanceof DBNode) ? (DBNode)own : null;
    }

    private final IData lookup(Object id) {
	if (id instanceof IData) {
	    return (IData)id;
	}
	if (!(id instanceof VxObjID)) {
	    return null;
	}
	try {
	    return container.getObject((VxObjID)id);
	} catch (XError e) {
	    return null;
	}
    }

    /**
     * Read the structure into nodes/order/types.
     */
    private final void read() {
	types = new Hashtable();
	nodes = new Hashtable();
	order = new Vector();
	DBNode root = readRoot();
	if (root == null) {
	    return;
	}
	walk(root, null, null);
    }

    private final void walk(DBNode node, Object parentId, String parentType) {
	Object id = node.getId();
	if (id == null || nodes.containsKey(id)) {
	    return;
	}
	String t = modelType(node);
	if (parentType != null) {
	    if (isVolumeType(t) && (Codes.vrts_vxvm_subdisk.equals(parentType) || "layered-subdisk".equals(parentType))) {
		t = "layered-volume";
	    } else if (Codes.vrts_vxvm_plex.equals(t) && "layered-volume".equals(parentType)) {
		t = "layered-plex";
	    }
	}
	Vector children = new Vector();
	Vector ids = node.getChildren();
	for (int i = 0; ids != null && i < ids.size(); i++) {
	    IData child = lookup(ids.elementAt(i));
	    if (child instanceof DBNode && wanted(t, (DBNode)child)) {
		children.addElement(child);
	    }
	}
	if (Codes.vrts_vxvm_subdisk.equals(t)) {
	    for (int i = 0; i < children.size(); i++) {
		if (isVolumeType(modelType((IData)children.elementAt(i)))) {
		    t = "layered-subdisk";
		    break;
		}
	    }
	}
	types.put(id, t);
	Vector entry = new Vector(3);
	entry.addElement(node);
	entry.addElement(parentId);
	entry.addElement(id);
	nodes.put(id, entry);
	order.addElement(id);
	for (int i = 0; i < children.size(); i++) {
	    walk((DBNode)children.elementAt(i), id, t);
	}
    }

    /**
     * Which children belong to the structure: plexes (and logs) of volumes, subdisks of plexes,
     * subvolumes of subdisks.
     */
    private static final boolean wanted(String parentType, DBNode child) {
	String ct = modelType(child);
	if (isVolumeType(parentType) || "layered-volume".equals(parentType)) {
	    return Codes.vrts_vxvm_plex.equals(ct) || isVolumeType(ct);
	}
	if (Codes.vrts_vxvm_plex.equals(parentType) || "layered-plex".equals(parentType)) {
	    return Codes.vrts_vxvm_subdisk.equals(ct);
	}
	if (Codes.vrts_vxvm_subdisk.equals(parentType) || "layered-subdisk".equals(parentType)) {
	    return isVolumeType(ct);
	}
	return false;
    }

    /**
     * Every node of the structure, parents first, as additions.
     */
    public Vector getInitialConditions() {
	read();
	Vector v = new Vector();
	for (int i = 0; i < order.size(); i++) {
	    v.addElement(nodes.get(order.elementAt(i)));
	}
	return v;
    }

    /**
     * Read the structure again and hand the view what was added, changed and removed.
     */
    private final void update() {
	Hashtable oldNodes = nodes;
	Vector oldOrder = order;
	read();
	Vector add = new Vector();
	Vector change = new Vector();
	Vector remove = new Vector();
	for (int i = 0; i < order.size(); i++) {
	    Object id = order.elementAt(i);
	    if (oldNodes != null && oldNodes.containsKey(id)) {
		change.addElement(nodes.get(id));
	    } else {
		add.addElement(nodes.get(id));
	    }
	}
	for (int i = 0; oldOrder != null && i < oldOrder.size(); i++) {
	    Object id = oldOrder.elementAt(i);
	    if (!nodes.containsKey(id)) {
		remove.addElement(oldNodes.get(id));
	    }
	}
	if (listener != null) {
	    listener.processChanges(add, change, remove);
	}
    }

    private final void scheduleUpdate() {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		if (listener != null) {
		    update();
		}
	    }
	});
    }

    public void addListener(Dex d) {
	listener = d;
	volume.addVolumeListener(this);
    }

    public void removeListener(Dex d) {
	if (listener == d) {
	    listener = null;
	    volume.removeVolumeListener(this);
	}
    }

    // VmVolumeListener
    public void addPlex(VmVolume vol, VmPlex plex) {
	scheduleUpdate();
    }

    public void removePlex(VmVolume vol, VxObjID plexId) {
	scheduleUpdate();
    }

    public void addTask(VmObject object, VmProgress task) {}

    public void removeTask(VmObject object, VxObjID taskId) {}

    public void change(VISISObject obj) {
	scheduleUpdate();
    }

    public void remove(VISISObject obj) {}

    public void cleanup() {
	if (listener != null) {
	    volume.removeVolumeListener(this);
	    listener = null;
	}
	if (nodes != null) {
	    nodes.clear();
	}
	if (types != null) {
	    types.clear();
	}
	if (order != null) {
	    order.removeAllElements();
	}
    }

    public VolData(VmVolume vol, Dex dex) {
	volume = vol;
	this.dex = dex;
	types = new Hashtable();
	nodes = new Hashtable();
	order = new Vector();
    }
}
