// Stand-in for the desktop host framework's PrefEventFactory: the registry of handlers that turn values of
// program types into storable ones and back. Only the members this program calls.
package vrts.common.preferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import vrts.common.preferences.handler.PrefTypeHandlerAdapter;

public class PrefEventFactory {

    /** Keys of the map that stands for a translated value: the registered type name and the simple form. */
    static final String TYPE_KEY = "#prefType";
    static final String VALUE_KEY = "#prefValue";

    private static final Map handlersByClass = new LinkedHashMap(); // Class -> Entry
    private static final Map entriesByName = new HashMap();         // type name -> Entry

    private static final class Entry {
        final Class type;
        final String name;
        final PrefTypeHandlerAdapter handler;

        Entry(Class type, String name, PrefTypeHandlerAdapter handler) {
            this.type = type;
            this.name = name;
            this.handler = handler;
        }
    }

    public static synchronized void registerClass(Class type, String name, PrefTypeHandlerAdapter handler)
            throws PreferenceException {
        if (type == null || name == null || handler == null) {
            throw new PreferenceException("Incomplete registration for " + type);
        }
        if (handlersByClass.containsKey(type) || entriesByName.containsKey(name)) {
            throw new PreferenceException("Already registered: " + type.getName() + " (" + name + ")");
        }
        Entry e = new Entry(type, name, handler);
        handlersByClass.put(type, e);
        entriesByName.put(name, e);
    }

    public static synchronized void unregisterClass(Class type) throws PreferenceException {
        Entry e = (Entry) handlersByClass.remove(type);
        if (e == null) {
            throw new PreferenceException("Not registered: " + (type == null ? null : type.getName()));
        }
        entriesByName.remove(e.name);
    }

    /**
     * Returns a copy of map in which each value of a registered type is replaced by its simple form
     * (from the type's handler), tagged with the type's registered name.
     */
    public static Map translateFromPrefTypes(Map map) throws PreferenceException {
        Map out = new HashMap();
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry me = (Map.Entry) it.next();
            Object value = me.getValue();
            Entry e = value == null ? null : entryFor(value.getClass());
            if (e != null) {
                Map tagged = new HashMap();
                tagged.put(TYPE_KEY, e.name);
                tagged.put(VALUE_KEY, e.handler.convertToSimple(value));
                value = tagged;
            }
            out.put(me.getKey(), value);
        }
        return out;
    }

    /**
     * The reverse of translateFromPrefTypes: returns a copy of map in which each tagged simple form
     * is rebuilt, by its type's handler, into a value of that type.
     */
    public static Map translateToPrefTypes(Map map) throws PreferenceException {
        Map out = new HashMap();
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry me = (Map.Entry) it.next();
            Object value = me.getValue();
            if (value instanceof Map && ((Map) value).size() == 2 && ((Map) value).containsKey(TYPE_KEY)) {
                Map tagged = (Map) value;
                Entry e;
                synchronized (PrefEventFactory.class) {
                    e = (Entry) entriesByName.get(tagged.get(TYPE_KEY));
                }
                if (e == null) {
                    throw new PreferenceException("No handler for " + tagged.get(TYPE_KEY));
                }
                value = e.handler.convertFromSimple(e.type, tagged.get(VALUE_KEY));
            }
            out.put(me.getKey(), value);
        }
        return out;
    }

    private static synchronized Entry entryFor(Class c) {
        Entry exact = (Entry) handlersByClass.get(c);
        if (exact != null) {
            return exact;
        }
        for (Iterator it = handlersByClass.values().iterator(); it.hasNext();) {
            Entry e = (Entry) it.next();
            if (e.type.isAssignableFrom(c)) {
                return e;
            }
        }
        return null;
    }
}
