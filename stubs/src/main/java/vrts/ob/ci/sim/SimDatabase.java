// Stand-in for the management server behind the client interface (in-memory server, see SimServer):
// one container of objects, its queries, operations, tasks and notifications.
package vrts.ob.ci.sim;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * The objects of the stand-in server. Every operation sent to one of its objects is recorded in
 * SimServer's log and answered with the first matching reply of the data file (else with what
 * SimReplies works out from the objects, which may be nothing); an
 * asynchronous call gets a VRTS_Task object that completes after SimServer.taskDelay() ms.
 * Notifications reach the registered listeners on the Swing event thread.
 */
public class SimDatabase implements Database {
    /** Error number for a missing object, a bad query or a bad request. */
    public static final long NOT_FOUND = 0x80040010L;

    static final String ROOT_TYPE = "VRTS_Object";
    static final String TASK_TYPE = "VRTS_Task";
    /** Type of the storage allocator's service object, whose tasks are the allocator's own. */
    static final String ALLOCATOR_TYPE = "vrts_alloc_provider";
    static final String DEFAULT_INTERFACE = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";

    /**
     * A query: a type, optionally a property compared with a value (the search types' operators);
     * type with a type name asks for the objects of that type.
     */
    private static final Pattern QUERY = Pattern.compile("\\s*SELECT\\s+FROM\\s+(\\S+)(?:\\s+WHERE\\s+(\\S+)\\s+"
            + "(==|!=|<=|>=|<|>|EQ|NE|LE|GE|LT|GT)\\s+(.*?))?\\s*", Pattern.CASE_INSENSITIVE);

    /** One canned reply of the data file; with input values, the reply for the object they name. */
    static class Reply {
        String iface = "*";
        int op;
        String type = "*";
        final Map<String, String> input = new LinkedHashMap<String, String>();
        long error;
        String message;
        PropertySet properties = new PropertySet();

        /** Whether the call's input has each of the reply's input values. */
        boolean matches(Object in) {
            for (Map.Entry<String, String> e : input.entrySet()) {
                Property p = in instanceof PropertySet ? ((PropertySet) in).getProperty(e.getKey()) : null;
                if (p == null || p.getValue() == null || !p.getValue().toString().trim().equals(e.getValue())) {
                    return false;
                }
            }
            return true;
        }
    }

    /** One registration: a listener and the event id pattern it asked for. */
    private static class Registration {
        final IDatabaseListener listener;
        final String pattern;

        Registration(IDatabaseListener listener, String pattern) {
            this.listener = listener;
            this.pattern = pattern;
        }
    }

    String serverName = "agent";
    String hostName = "localhost";
    String ipAddress = "127.0.0.1";
    int version = 30;
    GUID agentId = new GUID(UUID.randomUUID().toString());
    final Map<String, String> types;
    final Map<String, Provider> providers;
    final List<Reply> replies;
    private final List<Reply> queued = new ArrayList<Reply>();
    final Map<VxObjID, SimObject> objects = new LinkedHashMap<VxObjID, SimObject>();
    final Map<String, SimObject> byFileId = new HashMap<String, SimObject>();
    private final List<Registration> registrations = new ArrayList<Registration>();

    SimDatabase() {
        types = new HashMap<String, String>();
        providers = new LinkedHashMap<String, Provider>();
        replies = new ArrayList<Reply>();
    }

    /** A separate database (an operation's reply value) sharing the identity, types and replies. */
    SimDatabase(SimDatabase main) {
        types = main.types;
        providers = main.providers;
        replies = main.replies;
        serverName = main.serverName;
        hostName = main.hostName;
        ipAddress = main.ipAddress;
        version = main.version;
        agentId = main.agentId;
    }

    /** The object given the id fileId in the data file, or null. */
    public synchronized IData lookup(String fileId) {
        return byFileId.get(fileId);
    }

    // ---------------------------------------------------------------- types and relations

    boolean isA(String type, String ancestor) {
        if (ancestor == null) {
            return false;
        }
        String t = type;
        for (int guard = 0; t != null && guard < 64; guard++) {
            if (t.equalsIgnoreCase(ancestor)) {
                return true;
            }
            t = t.equalsIgnoreCase(ROOT_TYPE) ? null : types.getOrDefault(t, ROOT_TYPE);
        }
        return false;
    }

    synchronized Vector related(List<VxObjID> ids, String type) {
        Vector out = new Vector();
        for (VxObjID id : ids) {
            SimObject o = objects.get(id);
            if (o != null && o.isA(type)) {
                out.addElement(id);
            }
        }
        return out;
    }

    synchronized SimObject require(VxObjID id) throws XError {
        SimObject o = id == null ? null : objects.get(id);
        if (o == null) {
            throw new XError(NOT_FOUND, "no object " + id);
        }
        return o;
    }

    void link(SimObject parent, SimObject child) {
        synchronized (this) {
            if (parent.children.contains(child.id)) {
                return;
            }
            parent.children.add(child.id);
            child.parents.add(parent.id);
        }
        fireChange(parent, "relation.child", null);
        fireChange(child, "relation.parent", null);
    }

    void unlink(SimObject parent, SimObject child) {
        synchronized (this) {
            if (!parent.children.remove(child.id)) {
                return;
            }
            child.parents.remove(parent.id);
        }
        fireChange(parent, "relation.child", null);
        fireChange(child, "relation.parent", null);
    }

    synchronized SimObject add(String fileId, VxObjID id, String type, long flags, Provider creator) {
        SimObject o = new SimObject(this, id, type, flags, creator);
        objects.put(id, o);
        if (fileId != null) {
            byFileId.put(fileId, o);
        }
        return o;
    }

    // ---------------------------------------------------------------- IContainer / Database

    public synchronized Vector getObjects(String type) throws XError {
        Vector out = new Vector();
        for (SimObject o : objects.values()) {
            if (o.isA(type)) {
                out.addElement(o);
            }
        }
        return out;
    }

    /** The objects of ids; a request naming no object at all is refused (XError), as the server does. */
    public synchronized Vector getObjects(Vector ids) throws XError {
        if (ids == null || ids.isEmpty()) {
            throw new XError(NOT_FOUND, "no object ids given");
        }
        Vector out = new Vector();
        if (ids != null) {
            for (Object id : ids) {
                SimObject o = objects.get(id);
                if (o != null) {
                    out.addElement(o);
                }
            }
        }
        return out;
    }

    /** The object with this id; an id the server does not hold (a deleted object's) is refused. */
    public synchronized IData getObject(VxObjID id) throws XError {
        return id == null ? null : require(id);
    }

    public synchronized Vector getObjectsByQuery(UnicodeString query) throws XError {
        Matcher m = QUERY.matcher(query == null ? "" : query.toString());
        if (!m.matches()) {
            throw new XError(NOT_FOUND, "query not understood: " + query);
        }
        Vector out = new Vector();
        for (SimObject o : objects.values()) {
            if (!o.isA(m.group(1))) {
                continue;
            }
            if ("type".equalsIgnoreCase(m.group(2)) && !m.group(4).matches("[-+]?[0-9.]+")) {
                // type compared with a type name (not with a code, as a volume layout is): whether
                // the object is of that type
                if (o.isA(m.group(4)) == m.group(3).matches("!=|(?i:NE)")) {
                    continue;
                }
            } else if (m.group(2) != null) {
                Property p = o.properties.getProperty(m.group(2));
                if (p == null || p.getValue() == null || !holds(p.getValue().toString().trim(), m.group(3), m.group(4))) {
                    continue;
                }
            }
            out.addElement(o);
        }
        return out;
    }

    /** Whether value stands in the relation op to wanted: as numbers when both are, else as text (any case). */
    private static boolean holds(String value, String op, String wanted) {
        int c;
        try {
            c = new BigDecimal(value).compareTo(new BigDecimal(wanted));
        } catch (NumberFormatException e) {
            c = value.compareToIgnoreCase(wanted);
        }
        switch (op.toUpperCase(Locale.ROOT)) {
            case "==": case "EQ":
                return c == 0;
            case "!=": case "NE":
                return c != 0;
            case "<": case "LT":
                return c < 0;
            case "<=": case "LE":
                return c <= 0;
            case ">": case "GT":
                return c > 0;
            default:
                return c >= 0;
        }
    }

    public IData createObject(String type, Provider creator) throws XError {
        SimObject o = add(null, new VxObjID(new GUID(UUID.randomUUID().toString())), type, 0, creator);
        if (isA(type, TASK_TYPE)) {
            synchronized (this) {
                o.properties.update(new Property(16, 0, "DisplayName",
                        new I18N(null, new Uint32(0), new SimpleString(type))));
                o.properties.update(new Property(3, 0, "State", new Uint32(3)));
                o.properties.update(new Property(3, 0, "PercentComplete", new Uint32(0)));
            }
        }
        fireChange(o, "object.add", null);
        return o;
    }

    public void deleteObject(VxObjID id) throws XError {
        remove(require(id), null);
    }

    void remove(SimObject o, Object data) {
        for (VxObjID p : new ArrayList<VxObjID>(o.parents)) {
            SimObject parent = objects.get(p);
            if (parent != null) {
                unlink(parent, o);
            }
        }
        for (VxObjID c : new ArrayList<VxObjID>(o.children)) {
            SimObject child = objects.get(c);
            if (child != null) {
                unlink(o, child);
            }
        }
        synchronized (this) {
            objects.remove(o.id);
            byFileId.values().remove(o);
        }
        fireChange(o, "object.delete", data);
    }

    public String getServerName() {
        return serverName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getServerIPAddress() {
        return ipAddress;
    }

    public int getVersion() {
        return version;
    }

    public GUID getAgentId() {
        return agentId;
    }

    public Object[] getAgentIdsInDomain() {
        return new Object[] {agentId};
    }

    public IContainer getAgentContainerFromDomain(GUID agent) throws XError {
        if (!agentId.equals(agent)) {
            throw new XError(NOT_FOUND, "no agent " + agent + " in this domain");
        }
        return this;
    }

    public IContainer getDomainContainer() {
        return this;
    }

    public Provider getProviderByName(String name) {
        return providers.get(name);
    }

    public Provider getProviderById(VxObjID id) {
        for (Provider p : providers.values()) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public synchronized void registerForEvent(IDatabaseListener listener, String eventId) throws XError {
        registrations.add(new Registration(listener, eventId));
    }

    public void registerForEventForAll(IDatabaseListener listener, String eventId) throws XError {
        registerForEvent(listener, eventId);
    }

    public synchronized void unRegisterForEvent(IDatabaseListener listener, String eventId) throws XError {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.pattern.equals(eventId)) {
                registrations.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------- notifications

    /** The listeners (each once) with a registration matching eventId. */
    private synchronized List<IDatabaseListener> listenersFor(String eventId) {
        List<IDatabaseListener> out = new ArrayList<IDatabaseListener>();
        for (Registration r : registrations) {
            if (!out.contains(r.listener) && EventTreeModel.eventMatch(this, eventId, r.pattern)) {
                out.add(r.listener);
            }
        }
        return out;
    }

    /** Sends event.vrts.dom.object.TYPE.KIND.ID for o, on the Swing event thread. */
    void fireChange(SimObject o, String kind, Object data) {
        final ChangeNotification n = new ChangeNotification(this, "event.vrts.dom.object." + o.type + "." + kind
                + "." + o.id.toString().toLowerCase(Locale.ROOT), o.id, o.type, data);
        final List<IDatabaseListener> targets = listenersFor(n.getNotificationId());
        if (!targets.isEmpty()) {
            EventQueue.invokeLater(() -> {
                for (IDatabaseListener l : targets) {
                    l.onChange(n);
                }
            });
        }
    }

    /** Sends an event (e.g. event.vrts.vxvm.snap.changed) with its properties, on the Swing event thread. */
    public void fireEvent(String eventId, PropertySet properties) {
        final EventNotification n = new EventNotification(this, eventId, agentId, properties);
        final List<IDatabaseListener> targets = listenersFor(eventId);
        if (!targets.isEmpty()) {
            EventQueue.invokeLater(() -> {
                for (IDatabaseListener l : targets) {
                    l.onEvent(n);
                }
            });
        }
    }

    // ---------------------------------------------------------------- operations

    OperationResponse dispatch(SimObject target, IOperation request) throws XError {
        if (!(request instanceof ISISOperation)) {
            throw new XError(NOT_FOUND, "not an operation request: " + request);
        }
        ISISOperation op = (ISISOperation) request;
        Object objectId = op.getOperationValue("ObjectId");
        SimObject addressed = objectId instanceof VxObjID ? objects.get(objectId) : null;
        if (addressed == null) {
            addressed = target;
        }
        Object iface = op.getOperationValue("InterfaceId");
        String ifaceText = iface == null ? DEFAULT_INTERFACE : iface.toString();
        Object flag = op.getOperationValue("OperationFlag");
        long flags = flag instanceof Uint32 ? ((Uint32) flag).longValue() : 0;
        Object input = op.getOperationValue("InputPropertySet");
        Property name = addressed.getProperty("Name");
        SimServer.record(new SimServer.OperationRecord(op.getTargetType(), op.getOperationNumber(), ifaceText,
                addressed.id, addressed.type, name == null ? "" : name.getValue().toString(), flags,
                copy(input instanceof PropertySet ? (PropertySet) input : null)));

        Reply reply = findReply(ifaceText, op.getOperationNumber(), addressed, input);
        if (reply == null) {
            reply = SimReplies.refusal(this, op.getOperationNumber(), input);
        }
        PropertySet out = new PropertySet();
        out.update(new Property(3, 0, "Result", new Uint32(reply == null ? 0 : reply.error)));
        if (reply != null) {
            out.merge(deepCopy(reply.properties));
        } else {
            out.merge(SimReplies.answer(this, ifaceText, op.getOperationNumber(), addressed, input));
        }
        if (reply != null && reply.error != 0) {
            Vector params = new Vector();
            params.addElement(new OperationResponse(reply.error, out, null));
            throw new XError(reply.error, reply.message == null ? "operation " + op.getOperationNumber()
                    + " failed" : reply.message, 0, params);
        }
        if (flags == 1) {
            SimObject task = startTask(addressed, op.getOperationNumber(), input, out);
            return new OperationResponse(0, out, task.id);
        }
        // a synchronous answer's set holds only the reply's output (callers read it as their data);
        // a result worked out from the data (e.g. a member already in its group) is the response's
        Property result = out.getProperty("Result");
        out.remove("Result");
        return new OperationResponse(((Uint32) result.getValue()).longValue(), out, null);
    }

    private static PropertySet copy(PropertySet set) {
        PropertySet out = new PropertySet();
        out.merge(set);
        return out;
    }

    /** A copy of a reply's set down to its nested sets and vectors: callers may change what they get. */
    private static PropertySet deepCopy(PropertySet set) {
        PropertySet out = new PropertySet();
        for (Object o : set.getProperties()) {
            Property p = (Property) o;
            out.update(new Property(p.getPropertyType(), 0, p.getKey(), deepCopyValue(p.getValue())));
        }
        return out;
    }

    private static Object deepCopyValue(Object value) {
        if (value instanceof PropertySet) {
            return deepCopy((PropertySet) value);
        }
        if (value instanceof Vector) {
            Vector v = new Vector();
            for (Object e : (Vector) value) {
                v.addElement(deepCopyValue(e));
            }
            return v;
        }
        return value;
    }

    /** Makes the next call of operation op answer error with message (once). */
    synchronized void queueReply(int op, long error, String message) {
        Reply r = new Reply();
        r.op = op;
        r.error = error;
        r.message = message;
        queued.add(r);
    }

    private synchronized Reply findReply(String iface, int op, SimObject target, Object input) {
        for (Reply r : queued) {
            if (r.op == op) {
                queued.remove(r);
                return r;
            }
        }
        return dataReply(iface, op, target, input);
    }

    /** The first reply of the data file for the call, or null. */
    synchronized Reply dataReply(String iface, int op, SimObject target, Object input) {
        for (Reply r : replies) {
            if (r.op == op && (r.iface.equals("*") || r.iface.equalsIgnoreCase(iface))
                    && (r.type.equals("*") || target.isA(r.type)) && r.matches(input)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Creates the task of an asynchronous call; after the task delay it finishes with the Result of
     * the reply's set (0 unless the reply gives one). A task of the allocator's service object is
     * tagged (AllocatorTaskTag), named after the object its request names (AllocatorTaskTarget), shows
     * its status (AllocatorTaskStatus), ends in State 4 (done) or 5 (failed) with the reply's set as
     * AllocatorOutput, and stays, as the allocator keeps its finished tasks for the user to clear; any
     * other ends in State 2 and goes away.
     */
    private SimObject startTask(SimObject target, int op, Object input, final PropertySet result) {
        final SimObject task = add(null, new VxObjID(new GUID(UUID.randomUUID().toString())), TASK_TYPE, 0,
                target.creator);
        final boolean allocator = target.isA(ALLOCATOR_TYPE);
        Property code = result.getProperty("Result");
        final Uint32 resultCode = code == null ? new Uint32(0) : (Uint32) code.getValue();
        Property targetName = target.getProperty("Name");
        String subject = allocator ? SimReplies.subject(input) : null;
        String text = "operation " + op + " on " + (subject != null ? subject
                : targetName == null ? target.id : targetName.getValue());
        synchronized (this) {
            I18N display = new I18N(null, new Uint32(op), new SimpleString(text));
            task.properties.update(new Property(11, 0, "ObjectId", target.id));
            task.properties.update(new Property(16, 0, "DisplayName", display));
            task.properties.update(new Property(16, 0, "vxvmtaskname", display));
            task.properties.update(new Property(3, 0, "State", new Uint32(3)));
            task.properties.update(new Property(3, 0, "PercentComplete", new Uint32(0)));
            task.properties.update(new Property(2, 0, "vxvmstate", new Int32(1)));
            task.properties.update(new Property(2, 0, "vxvmtaskop", new Int32(op)));
            task.properties.update(new Property(7, 0, "target",
                    new UnicodeString(targetName == null ? "" : targetName.getValue().toString())));
            task.interfaces.addElement(new GUID(DEFAULT_INTERFACE));
            if (allocator) {
                task.properties.update(new Property(7, 0, "AllocatorTaskTag", new UnicodeString(text)));
                task.properties.update(new Property(7, 0, "AllocatorTaskTarget",
                        new UnicodeString(subject != null ? subject : text)));
                task.properties.update(status("In progress"));
            }
        }
        fireChange(task, "object.add", null);
        javax.swing.Timer timer = new javax.swing.Timer(SimServer.taskDelay(), e -> {
            synchronized (SimDatabase.this) {
                int state = !allocator ? 2 : resultCode.longValue() == 0 ? 4 : 5;
                task.properties.update(new Property(3, 0, "State", new Uint32(state)));
                task.properties.update(new Property(3, 0, "PercentComplete", new Uint32(100)));
                task.properties.update(new Property(3, 0, "Result", resultCode));
                if (allocator) {
                    task.properties.update(new Property(10, 0, "AllocatorOutput", result));
                    task.properties.update(status(state == 4 ? "Completed" : "Failed"));
                }
            }
            fireChange(task, "data.change", null);
            // removed after the listeners have read the finished task
            if (!allocator) {
                EventQueue.invokeLater(() -> remove(task, result));
            }
        });
        timer.setRepeats(false);
        timer.start();
        return task;
    }

    private static Property status(String text) {
        return new Property(16, 0, "AllocatorTaskStatus", new I18NFormattedString(null, new Uint32(0),
                new SimpleString(text)));
    }

    public String toString() {
        return "SimDatabase[" + serverName + "@" + hostName + ", " + objects.size() + " objects]";
    }
}
