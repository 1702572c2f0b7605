// Stand-in for the management server's answers that depend on its objects (in-memory server, see SimServer):
// worked out from the data file's objects when the data file holds no reply for the call.
package vrts.ob.ci.sim;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * A volume's device paths (operation 3019) are those of its access point; the free disks of a disk
 * group (allocator disk-group interface, operation 4) are its disks that no storage pool holds.
 */
final class SimReplies {
    private static final String ALLOCATOR_DISK_GROUPS = "{282a8178-1dd2-11b2-8eef-8582bb207c2c}";

    private SimReplies() {
    }

    /** The computed output of the call (empty when the server has nothing to work out for it). */
    static PropertySet answer(SimDatabase db, String iface, int op, SimObject target, Object input) throws XError {
        PropertySet out = new PropertySet();
        if (op == 3019 && target.isA("vrts_vxvm_base_volume")) {
            Vector points = target.getChildren("vrts_vxvm_volume_access_point");
            SimObject point = points.isEmpty() ? null : (SimObject) db.getObject((VxObjID) points.get(0));
            String[] keys = {"blockpath", "rawpath"};
            for (int i = 0; point != null && i < keys.length; i++) {
                Property p = point.getProperty(keys[i] + "_w");
                if (p != null) {
                    out.update(new Property(7, 0, keys[i], p.getValue()));
                    out.update(new Property(7, 0, keys[i] + "_w", p.getValue()));
                }
            }
        } else if (op == 4 && iface.equalsIgnoreCase(ALLOCATOR_DISK_GROUPS) && input instanceof PropertySet) {
            Property group = ((PropertySet) input).getProperty("DiskGroup");
            Vector luns = new Vector();
            for (Object o : db.getObjects("vrts_vxvm_disk")) {
                SimObject disk = (SimObject) o;
                if (group != null && inGroup(db, disk, group.getValue().toString())
                        && disk.getParents("vrts_vxvm_storage_pool").isEmpty()) {
                    PropertySet lun = new PropertySet();
                    lun.update(new Property(7, 0, "DM", new UnicodeString(text(disk, "Name"))));
                    lun.update(new Property(7, 0, "DeviceName", new UnicodeString(text(disk, "daname"))));
                    Property free = disk.getProperty("unallocated");
                    if (free != null) {
                        lun.update(new Property(5, 0, "Total Free Space", free.getValue()));
                    }
                    Vector ddl = disk.getChildren("vrts_ddl_disk");
                    if (!ddl.isEmpty()) {
                        lun.update(new Property(7, 0, "LunId", new UnicodeString(
                                text((SimObject) db.getObject((VxObjID) ddl.get(0)), "Udid"))));
                    }
                    luns.addElement(lun);
                }
            }
            out.update(new Property(0, 0, "Luns", luns));
        }
        return out;
    }

    private static boolean inGroup(SimDatabase db, SimObject disk, String group) throws XError {
        for (Object id : disk.getParents("vrts_vxvm_diskgroup")) {
            if (group.equals(text((SimObject) db.getObject((VxObjID) id), "Name"))) {
                return true;
            }
        }
        return false;
    }

    private static String text(SimObject o, String key) {
        Property p = o.getProperty(key);
        return p == null || p.getValue() == null ? "" : p.getValue().toString();
    }
}
