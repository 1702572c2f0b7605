// Stand-in for the desktop host framework's debug log: only the members this program calls.
package vrts.ob.gui.utils;

/**
 * Writes to standard error when the system property vrts.ob.debug is "true".
 */
public class Debug {

    private static final boolean ON = Boolean.getBoolean("vrts.ob.debug");

    public static void log(String message) {
        if (ON) {
            System.err.println(message);
        }
    }
}
