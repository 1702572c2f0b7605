// Stand-in for the host framework's debug log: only the members this program calls.
package vrts.ob.ci.utils;

/**
 * Debug output goes to standard error when the system property vrts.ob.debug is "true".
 */
public class Debug {
    private static final boolean ON = Boolean.getBoolean("vrts.ob.debug");

    public static void write(Object source, Object message) {
        if (ON) {
            System.err.println("[" + name(source) + "] " + message);
        }
    }

    public static void write(Object source, String message, Object value) {
        if (ON) {
            System.err.println("[" + name(source) + "] " + message + value);
        }
    }

    public static void log(String message) {
        if (ON) {
            System.err.println(message);
        }
    }

    private static String name(Object source) {
        if (source == null) {
            return "null";
        }
        return source instanceof Class ? ((Class) source).getName() : source.getClass().getName();
    }
}
