// Stand-in for the desktop host framework's Integrator (the registry of loaded client extensions): the
// members this program calls, plus register/unregister for the host that loads the extensions.
package vrts.ob.gui.core.integration;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.isis.ISISUtility;

/**
 * Extensions are registered by name ("VxVmCE", "VxFsCE", ...) with the object types they own and,
 * optionally, the interface GUIDs they serve. An object belongs to the first extension (in
 * registration order) one of whose types the object is (IData.isA, or a type-name prefix); an
 * extension registered with no types owns every object no other extension owns.
 */
public class Integrator {
    private static final Integrator instance = new Integrator();

    private static class Entry {
        final String name;
        final IClientExtension extension;
        final String[] types;
        final List interfaces = new ArrayList();

        Entry(String name, IClientExtension extension, String[] types) {
            this.name = name;
            this.extension = extension;
            this.types = types == null ? new String[0] : types.clone();
        }
    }

    private final List entries = new ArrayList();

    public static Integrator getInstance() {
        return instance;
    }

    /** Host side: registers ext under name, owning objects of the given types. */
    public synchronized void register(String name, IClientExtension ext, String[] objectTypes) {
        unregister(name);
        entries.add(new Entry(name, ext, objectTypes));
    }

    /** Host side: registers ext under name without types (the owner of otherwise unowned objects). */
    public void register(String name, IClientExtension ext) {
        register(name, ext, null);
    }

    /** Host side: ext (registered under name) serves interface id. */
    public synchronized void registerInterface(String name, GUID id) {
        Entry e = find(name);
        if (e != null && id != null && !e.interfaces.contains(id)) {
            e.interfaces.add(id);
        }
    }

    public synchronized IClientExtension unregister(String name) {
        Entry e = find(name);
        if (e == null) {
            return null;
        }
        entries.remove(e);
        return e.extension;
    }

    private Entry find(String name) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The extension registered under name, or null. */
    public synchronized IClientExtension getClientExtension(String name) {
        Entry e = find(name);
        return e == null ? null : e.extension;
    }

    /** The registered names, in registration order. */
    public synchronized List getNames() {
        List names = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            names.add(((Entry) entries.get(i)).name);
        }
        return names;
    }

    /** data is of type (IData.isA) or its type name starts with type ("vrts_vxvm" owns "vrts_vxvm_volume"). */
    private static boolean owns(String type, IData data) {
        String t = data.getType();
        return data.isA(type) || (t != null && t.toLowerCase().startsWith(type.toLowerCase()));
    }

    /** The extension that owns data, or null. */
    public synchronized IClientExtension getClientExtension(IData data) {
        if (data == null) {
            return null;
        }
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            for (int t = 0; t < e.types.length; t++) {
                if (owns(e.types[t], data)) {
                    return e.extension;
                }
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            if (e.types.length == 0) {
                return e.extension;
            }
        }
        return null;
    }

    /** The extension serving interface id of data: the one registered for id, else data's owner. */
    public synchronized IClientExtension getClientExtension(IData data, GUID id) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            if (id != null && e.interfaces.contains(id)) {
                return e.extension;
            }
        }
        return getClientExtension(data);
    }

    private ICommon common(IData data) {
        IClientExtension ext = getClientExtension(data);
        return ext == null ? null : ext.getCommonHandler();
    }

    /** The name the owning extension gives data, else its Name property. */
    public String getDisplayName(IData data) {
        ICommon c = common(data);
        String name = c == null ? null : c.getName(data);
        return name != null ? name : ISISUtility.getName(data);
    }

    public String getTooltip(IData data) {
        ICommon c = common(data);
        String tip = c == null ? null : c.getToolTip(data);
        return tip != null ? tip : getDisplayName(data);
    }

    public ImageIcon getDisplayIcon(IData data) {
        ICommon c = common(data);
        IIcon icon = c == null ? null : c.getIconHandler(data);
        if (icon == null) {
            return null;
        }
        icon.setCurrentObject(data);
        return icon.getIcon();
    }
}
