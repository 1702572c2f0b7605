// Stand-in for the host framework's client-interface event id matching: only the members this program calls.
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.IContainer;

/**
 * Event ids are dotted names. A pattern matches an id when each of its segments equals the id's
 * segment at the same place (ignoring case) or is "*"; a pattern shorter than the id matches the
 * id's beginning (so "event.vrts.dom.object.*.object.delete" matches
 * "event.vrts.dom.object.vrts_vxvm_volume.object.delete.{id}").
 */
public class EventTreeModel {
    public static boolean eventMatch(IContainer container, String eventId, String pattern) {
        if (eventId == null || pattern == null) {
            return false;
        }
        String[] id = eventId.split("\\.");
        String[] pat = pattern.split("\\.");
        if (pat.length > id.length) {
            return false;
        }
        for (int i = 0; i < pat.length; i++) {
            if (!pat[i].equals("*") && !pat[i].equalsIgnoreCase(id[i])) {
                return false;
            }
        }
        return true;
    }
}
