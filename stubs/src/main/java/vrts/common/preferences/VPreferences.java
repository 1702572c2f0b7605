// Stand-in for the desktop host framework's VPreferences: the per-user preference stores, one per application
// (and sub-part), each kept in a file under the user's home folder. Only the members this program calls.
package vrts.common.preferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class VPreferences {

    /** Folder, in the user's home, that holds one file per store. */
    static final String FOLDER = ".vprefs";

    private static final Map stores = new HashMap();

    public static VHashMap getUserPreferences(String app) {
        return getUserPreferences(app, null);
    }

    /**
     * The store for app (and sub, when not null). The first request reads it from its file, when
     * there is one; later requests give the same object.
     */
    public static VHashMap getUserPreferences(String app, String sub) {
        String key = sub == null ? app : app + "." + sub;
        synchronized (stores) {
            VHashMap store = (VHashMap) stores.get(key);
            if (store == null) {
                File file = new File(new File(System.getProperty("user.home"), FOLDER), key + ".prefs");
                store = new VHashMap(file);
                store.load();
                stores.put(key, store);
            }
            return store;
        }
    }

    /** The value of the named preference, or null when it is not set. */
    public abstract Object get(String name);
}
