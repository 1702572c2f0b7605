// Stand-in for a management-server object as the client sees it (in-memory server, see SimServer).
package vrts.ob.ci.sim;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * One object of a SimDatabase: one VxObjID instance for its whole life, a type of the database's
 * type tree, typed properties and parent/child links (kept on both sides by the database).
 */
public class SimObject extends DBNode {
    final SimDatabase db;
    final VxObjID id;
    /** Its type; a volume that joins a volume set becomes one of its component volumes. */
    String type;
    final long flags;
    final Provider creator;
    final PropertySet properties = new PropertySet();
    final Vector interfaces = new Vector();
    final Vector containedTypes = new Vector();
    final List<VxObjID> parents = new ArrayList<VxObjID>();
    final List<VxObjID> children = new ArrayList<VxObjID>();

    SimObject(SimDatabase db, VxObjID id, String type, long flags, Provider creator) {
        this.db = db;
        this.id = id;
        this.type = type;
        this.flags = flags;
        this.creator = creator;
    }

    public IContainer getParentContainer() {
        return db;
    }

    public IContainer getDomainContainer() {
        return db.getDomainContainer();
    }

    public ProviderInterface getInterface(GUID iface) {
        return null;
    }

    public VxObjID getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getFlags() {
        return flags;
    }

    public Provider getCreatorProvider() {
        return creator;
    }

    public PropertySet getProperties() {
        synchronized (db) {
            PropertySet copy = new PropertySet();
            copy.merge(properties);
            return copy;
        }
    }

    public Property getProperty(String name) {
        synchronized (db) {
            return properties.getProperty(name);
        }
    }

    public OperationResponse callDispatch(IOperation request) throws XError {
        return db.dispatch(this, request);
    }

    public Vector getParents() {
        synchronized (db) {
            return new Vector(parents);
        }
    }

    public Vector getChildren() {
        synchronized (db) {
            return new Vector(children);
        }
    }

    public Vector getParents(String relType) throws XError {
        return db.related(parents, relType);
    }

    public Vector getChildren(String relType) throws XError {
        return db.related(children, relType);
    }

    public Vector queryInterfaces() {
        synchronized (db) {
            return new Vector(interfaces);
        }
    }

    public Provider getProviderForInterface(GUID iface) {
        return creator;
    }

    public boolean isA(String aType) {
        return db.isA(type, aType);
    }

    public Vector getContainedTypes() {
        return new Vector(containedTypes);
    }

    public void setProperty(Property property) throws XError {
        synchronized (db) {
            properties.update(property);
        }
        db.fireChange(this, "data.change", null);
    }

    public void setProperties(PropertySet set) throws XError {
        synchronized (db) {
            properties.merge(set);
        }
        db.fireChange(this, "data.change", null);
    }

    public void registerInterface(GUID iface, VxObjID provider) throws XError {
        synchronized (db) {
            if (!interfaces.contains(iface)) {
                interfaces.addElement(iface);
            }
        }
    }

    public void deregisterInterface(GUID iface) throws XError {
        synchronized (db) {
            interfaces.removeElement(iface);
        }
    }

    public void addChild(VxObjID child) throws XError {
        db.link(this, db.require(child));
    }

    public void removeChild(VxObjID child) throws XError {
        db.unlink(this, db.require(child));
    }

    public void addParent(VxObjID parent) throws XError {
        db.link(db.require(parent), this);
    }

    public void removeParent(VxObjID parent) throws XError {
        db.unlink(db.require(parent), this);
    }

    public String toString() {
        Property name = getProperty("Name");
        return type + " " + (name == null ? "" : name.getValue() + " ") + id;
    }
}
