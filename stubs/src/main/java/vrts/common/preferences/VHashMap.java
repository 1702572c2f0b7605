// Stand-in for the desktop host framework's VHashMap: a preference store that remembers values, tells its
// listeners of each change and saves itself to its file. Only the members this program calls.
package vrts.common.preferences;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.preferences.event.VDimensionEvent;

public class VHashMap extends VPreferences {

    private final File file;
    private final Hashtable values = new Hashtable();
    private final List listeners = new ArrayList();

    VHashMap(File file) {
        this.file = file;
    }

    public Object get(String name) {
        return values.get(name);
    }

    /**
     * Sets the named preference and tells every listener through the event kind that fits the value: ColorEvent, FontEvent, VDimensionEvent
     * or a plain PreferenceEvent. A null value removes the preference.
     */
    public void put(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
        PreferenceEvent event;
        if (value instanceof Color) {
            event = new ColorEvent(this, name, (Color) value);
        } else if (value instanceof Font) {
            event = new FontEvent(this, name, (Font) value);
        } else if (value instanceof Dimension) {
            event = new VDimensionEvent(this, name, (Dimension) value);
        } else {
            event = new PreferenceEvent(this, name, value);
        }
        Object[] targets;
        synchronized (listeners) {
            targets = listeners.toArray();
        }
        for (int i = 0; i < targets.length; i++) {
            ((PreferenceListener) targets[i]).preferenceChanged(event);
        }
    }

    public Enumeration keys() {
        return values.keys();
    }

    public void addPreferenceListener(PreferenceListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removePreferenceListener(PreferenceListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Writes every preference to the store's file. Values of registered types go through their
     * handlers (PrefEventFactory) first; a value that still cannot be written is left out.
     */
    public void save() throws IOException, PreferenceException {
        Map simple = PrefEventFactory.translateFromPrefTypes(new HashMap(values));
        HashMap out = new HashMap();
        for (Iterator it = simple.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getValue() instanceof Serializable) {
                out.put(e.getKey(), e.getValue());
            }
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File tmp = new File(file.getPath() + ".tmp");
        ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(tmp));
        try {
            os.writeObject(out);
        } finally {
            os.close();
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        }
    }

    /** Reads the values saved before, when the file exists; an unreadable file is reported and skipped. */
    void load() {
        if (!file.isFile()) {
            return;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                values.putAll(PrefEventFactory.translateToPrefTypes((Map) in.readObject()));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.err.println("Preferences " + file + " not read: " + e);
        }
    }
}
