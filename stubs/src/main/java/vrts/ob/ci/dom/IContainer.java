// Stand-in for the host framework's client-interface container (the objects of one server): only the
// members this program calls.
package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * The objects of one server. getObjects(type) gives every object that isA(type), never null;
 * getObjectsByQuery takes "SELECT FROM type WHERE property OP value", OP one of == != < <= > >=
 * (or EQ NE LT LE GT GE).
 * Event ids for registration follow the EventTreeModel.eventMatch rules.
 */
public interface IContainer {
    Vector getObjects(String type) throws XError;

    Vector getObjects(Vector ids) throws XError;

    IData getObject(VxObjID id) throws XError;

    Vector getObjectsByQuery(UnicodeString query) throws XError;

    IData createObject(String type, Provider creator) throws XError;

    void deleteObject(VxObjID id) throws XError;

    String getServerName();

    String getHostName();

    String getServerIPAddress();

    int getVersion();

    GUID getAgentId();

    Object[] getAgentIdsInDomain();

    IContainer getAgentContainerFromDomain(GUID agentId) throws XError;

    IContainer getDomainContainer();

    Provider getProviderByName(String name);

    void registerForEvent(IDatabaseListener listener, String eventId) throws XError;

    void registerForEventForAll(IDatabaseListener listener, String eventId) throws XError;

    void unRegisterForEvent(IDatabaseListener listener, String eventId) throws XError;
}
