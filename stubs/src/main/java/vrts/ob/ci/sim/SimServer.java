// Stand-in for the management server (a plain in-memory server behind vrts.ob.ci.dom): start, data file
// and the operation log.
package vrts.ob.ci.sim;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Entry point of the in-memory server.
 * <ul>
 * <li>{@link #open()} loads the data file named by the system property {@value #DATA_PROPERTY}
 * (a file path, or a classpath resource), by default the classpath resource
 * {@value #DEFAULT_DATA}, and returns its Database (the root container; the root object is its
 * VRTS_SystemGroup, see {@link #getRoot()}).</li>
 * <li>Every callDispatch is recorded as an {@link OperationRecord}: {@link #operations()} gives
 * them in call order, {@link #clearOperations()} empties the log.</li>
 * <li>An asynchronous call's task completes after {@value #TASK_DELAY_PROPERTY} ms (default 1000).</li>
 * </ul>
 */
public class SimServer {
    public static final String DATA_PROPERTY = "sim.data";
    public static final String DEFAULT_DATA = "sim/server-data.xml";
    public static final String TASK_DELAY_PROPERTY = "sim.taskDelay";

    private static final List<OperationRecord> LOG = new ArrayList<OperationRecord>();
    private static SimDatabase current;

    /** One recorded callDispatch. */
    public static class OperationRecord {
        public final long time = System.currentTimeMillis();
        public final int targetType;
        public final int operation;
        public final String interfaceId;
        public final VxObjID targetId;
        public final String targetObjectType;
        public final String targetName;
        public final long flags;
        public final PropertySet input;

        OperationRecord(int targetType, int operation, String interfaceId, VxObjID targetId,
                String targetObjectType, String targetName, long flags, PropertySet input) {
            this.targetType = targetType;
            this.operation = operation;
            this.interfaceId = interfaceId;
            this.targetId = targetId;
            this.targetObjectType = targetObjectType;
            this.targetName = targetName;
            this.flags = flags;
            this.input = input;
        }

        public String toString() {
            return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(time)) + " op " + targetType + "/"
                    + operation + " iface " + interfaceId + " on " + targetObjectType + " " + targetName + " "
                    + targetId + (flags == 1 ? " async" : " sync") + " input " + input;
        }
    }

    /** Loads the configured data file (see the class comment) and makes it the current server. */
    public static synchronized Database open() throws Exception {
        return open(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    /** Loads the data file at location (a file path, else a classpath resource) as the current server. */
    public static synchronized Database open(String location) throws Exception {
        InputStream in;
        try {
            in = new FileInputStream(location);
        } catch (FileNotFoundException e) {
            in = SimServer.class.getClassLoader().getResourceAsStream(location);
            if (in == null) {
                throw new FileNotFoundException("server data file not found: " + location);
            }
        }
        try {
            current = SimDataFile.read(in, location);
        } finally {
            in.close();
        }
        return current;
    }

    /** The current server's Database, loading the configured data file the first time. */
    public static synchronized Database getDatabase() throws Exception {
        return current != null ? current : open();
    }

    /** The root object (the VRTS_SystemGroup) of the current server. */
    public static IData getRoot() throws Exception {
        List objs = getDatabase().getObjects("VRTS_SystemGroup");
        return objs.isEmpty() ? null : (IData) objs.get(0);
    }

    /** The object given the id fileId in the current data file, or null. */
    public static IData lookup(String fileId) throws Exception {
        return ((SimDatabase) getDatabase()).lookup(fileId);
    }

    /** Sends an event (not an object change) to the listeners of the current server. */
    public static void fireEvent(String eventId, PropertySet properties) throws Exception {
        ((SimDatabase) getDatabase()).fireEvent(eventId, properties);
    }

    /** The operations called so far, oldest first. */
    public static synchronized List<OperationRecord> operations() {
        return Collections.unmodifiableList(new ArrayList<OperationRecord>(LOG));
    }

    public static synchronized void clearOperations() {
        LOG.clear();
    }

    /** The next call of operation number op fails with error number error and message (once). */
    public static void queueErrorReply(int op, long error, String message) throws Exception {
        ((SimDatabase) getDatabase()).queueReply(op, error, message);
    }

    static synchronized void record(OperationRecord r) {
        LOG.add(r);
        if (Boolean.getBoolean("sim.trace")) {
            System.err.println("[sim] " + r);
        }
    }

    static int taskDelay() {
        return Integer.getInteger(TASK_DELAY_PROPERTY, 1000);
    }
}
