// Stand-in for the host framework's client-interface object: only the members this program calls.
package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * One server object: id, type, typed properties, relations and the operations it answers.
 * getProperty gives null for a property the object does not have; getChildren/getParents take
 * a type name and give the ids of the related objects of that type (or of a subtype).
 */
public interface IData {
    IContainer getParentContainer();

    IContainer getDomainContainer();

    ProviderInterface getInterface(GUID id);

    VxObjID getId();

    String getType();

    long getFlags();

    Provider getCreatorProvider();

    PropertySet getProperties();

    Property getProperty(String name);

    OperationResponse callDispatch(IOperation request) throws XError;

    Vector getParents(String type) throws XError;

    Vector getChildren(String type) throws XError;

    Vector queryInterfaces();

    Provider getProviderForInterface(GUID id);

    boolean isA(String type);

    Vector getContainedTypes();

    void setProperty(Property property) throws XError;

    void registerInterface(GUID id, VxObjID provider) throws XError;

    void deregisterInterface(GUID id) throws XError;

    void addChild(VxObjID child) throws XError;

    void removeChild(VxObjID child) throws XError;

    void addParent(VxObjID parent) throws XError;

    void removeParent(VxObjID parent) throws XError;

    void setProperties(PropertySet properties) throws XError;
}
