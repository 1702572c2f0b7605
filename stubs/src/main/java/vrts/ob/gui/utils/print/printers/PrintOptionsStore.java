// Stand-in for the desktop host framework's PrintOptionsStore: only the members this program calls, plus the
// setter the host's print settings use.
package vrts.ob.gui.utils.print.printers;

import java.util.HashMap;
import java.util.Map;

public class PrintOptionsStore {

    private static final PrintOptionsStore instance = new PrintOptionsStore();

    private final Map options = new HashMap();

    public static PrintOptionsStore getInstance() {
        return instance;
    }

    /** The stored option (e.g. "mediaTray", "mediaSizeName"), or null when it is not set. */
    public synchronized Object getOption(String name) {
        return options.get(name);
    }

    /** Host side: stores an option; null clears it. */
    public synchronized void setOption(String name, Object value) {
        if (value == null) {
            options.remove(name);
        } else {
            options.put(name, value);
        }
    }
}
