// Stand-in for the management server's answers that depend on its objects (in-memory server, see SimServer):
// worked out from the data file's objects when the data file holds no reply for the call.
package vrts.ob.ci.sim;

import java.util.Arrays;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * A volume's device paths (operation 3019) are those of its access point; the free disks of a disk
 * group (allocator disk-group interface, operation 4) are its disks that no storage pool holds, with
 * their free space in bytes. The volumes of a disk group (allocator volume-info interface, 4/12) are
 * listed with their cache flag, pool and size in bytes; the details of the volumes of the disk group a
 * call names (allocator volume and volume-info interfaces, 4/4) are their size in bytes, columns and
 * mirrors; a cache volume's usage (14005) is its size and its stored inuse, in bytes. A group's members
 * are kept in its member listing of the data; a LUN member's properties (LUN interface, 1/4) are the
 * device name and size in bytes of the disk it names.
 * The disks of a storage pool (allocator pool interface, operation 8) are the disks it holds, with
 * their free space in bytes. The LUNs matching a rule (allocator disk-group interface, 5/10) are those
 * of the data's LUN listing (5/3) whose name/value entries hold each "name" = "value" term of the rule.
 * Create operations add what they name, with the add notifications: a volume and its access point
 * under the disk group (2006, its id answered as objectid), a volume set with its access point whose
 * member volumes become its component volumes (11003), the volumes of the allocator's volume
 * requests (4/2; a cache request's, Type 2, a cache volume). A verify or read-only call adds nothing.
 * The get-fields of a volume (3028) and of a disk group (2012) answer the object's stored fields.
 * The largest size of a new volume (2006 with maxsize, allocator 4/1) or of a grown volume (3025,
 * allocator 4/21) is worked out from the unallocated space of the disks the request may use.
 */
final class SimReplies {
    private static final String ALLOCATOR_DISK_GROUPS = "{282a8178-1dd2-11b2-8eef-8582bb207c2c}";
    private static final String ALLOCATOR_VOLUMES = "{8a082cd2-1dd2-11b2-ba82-080020feefc9}";
    private static final String ALLOCATOR_VOLUME_INFO = "{0e624e32-1dd2-11b2-ba82-080020feefc9}";
    private static final String ALLOCATOR_POOLS = "{0193d156-1dd2-11b2-b767-b3b37639e6ce}";
    private static final String GROUPS = "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}";
    private static final String LUNS = "{971055f4-1dd1-11b2-860e-4c37111ad77e}";
    /** The fields a volume's (3028) and a disk group's (2012) get-fields answer unasked. */
    private static final String[] VOLUME_FIELDS = {"comment", "fmr", "layered", "plex", "prefer", "raid", "round",
        "select", "shared", "usetype", "qlog_device_num", "regionsz"};
    private static final String[] GROUP_FIELDS = {"activation_mode", "comment", "diskdetpolicy", "dgfailpolicy"};
    /** Error number of a name or member already in use. */
    private static final long IN_USE = 0x80040105L;
    private static final Pattern SIZE = Pattern.compile("\\s*([0-9.]+)\\s*([a-zA-Z]?).*");
    /** A "name" = "value" term of an allocator rule. */
    private static final Pattern TERM = Pattern.compile("\"([^\"]*)\"\\s*=\\s*\"([^\"]*)\"");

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
                        long bytes = ((Uint64) free.getValue()).longValue() * blocksize(db);
                        lun.update(new Property(5, 0, "Total Free Space", new Uint64(bytes)));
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
        } else if (op == 10 && iface.equalsIgnoreCase(ALLOCATOR_DISK_GROUPS) && input instanceof PropertySet) {
            ruleLuns(db, iface, target, (PropertySet) input, out);
        } else if (op == 12 && iface.equalsIgnoreCase(ALLOCATOR_VOLUME_INFO) && input instanceof PropertySet) {
            out.update(new Property(10, 0, "Volumes", volumes(db, value((PropertySet) input, "DiskGroup"))));
        } else if (op == 4 && (iface.equalsIgnoreCase(ALLOCATOR_VOLUMES)
                || iface.equalsIgnoreCase(ALLOCATOR_VOLUME_INFO)) && input instanceof PropertySet) {
            out.update(new Property(10, 0, "Volumes", details(db, (PropertySet) input)));
        } else if (op == 14005 && target.isA("vrts_vxvm_cache_volume")) {
            out.update(new Property(5, 0, "total", new Uint64(bytes(db, target, "size"))));
            out.update(new Property(5, 0, "inuse", new Uint64(bytes(db, target, "inuse"))));
        } else if (op == 8 && iface.equalsIgnoreCase(ALLOCATOR_POOLS) && input instanceof PropertySet) {
            poolDisks(db, (PropertySet) input, out);
        } else if ((op == 7 || op == 8) && iface.equalsIgnoreCase(GROUPS) && input instanceof PropertySet) {
            synchronized (db) {
                member(db, iface, op, target, (PropertySet) input, out);
            }
        } else if (op == 4 && iface.equalsIgnoreCase(LUNS) && input instanceof PropertySet) {
            memberLun(db, (PropertySet) input, out);
        } else if ((op == 3028 && target.isA("vrts_vxvm_base_volume")
                || op == 2012 && target.isA("vrts_vxvm_diskgroup")) && input instanceof PropertySet) {
            fields(target, op == 3028 ? VOLUME_FIELDS : GROUP_FIELDS, (PropertySet) input, out);
        } else if (input instanceof PropertySet && (op == 3025 || op == 2006 && flag((PropertySet) input,
                "maxsize") || (op == 1 || op == 21) && iface.equalsIgnoreCase(ALLOCATOR_VOLUME_INFO))) {
            maxSize(db, op, target, (PropertySet) input, out);
        } else if (input instanceof PropertySet && !flag((PropertySet) input, "verify")
                && !flag((PropertySet) input, "_readonly")) {
            synchronized (db) {
                create(db, iface, op, target, (PropertySet) input, out);
            }
        }
        return out;
    }

    /**
     * The disks of the pool PoolName of the disk group DiskGroup: dm name, LUN id (the Udid of its DDL
     * disk), its daname as device name and its free space in bytes.
     */
    private static void poolDisks(SimDatabase db, PropertySet in, PropertySet out) throws XError {
        SimObject dg = named(db, "vrts_vxvm_diskgroup", value(in, "DiskGroup"));
        Vector disks = new Vector();
        for (Object p : dg == null ? new Vector() : dg.getChildren("vrts_vxvm_storage_pool")) {
            SimObject pool = db.objects.get(p);
            if (!text(pool, "Name").equals(value(in, "PoolName"))) {
                continue;
            }
            for (Object id : pool.getChildren("vrts_vxvm_disk")) {
                SimObject disk = db.objects.get(id);
                PropertySet lun = new PropertySet();
                lun.update(new Property(7, 0, "DM", new UnicodeString(text(disk, "dmname"))));
                lun.update(new Property(7, 0, "DeviceName", new UnicodeString(text(disk, "daname"))));
                Property free = disk.getProperty("unallocated");
                long sectors = free == null ? 0 : ((Uint64) free.getValue()).longValue();
                lun.update(new Property(5, 0, "Total Free Space", new Uint64(sectors * blocksize(db))));
                Vector ddl = disk.getChildren("vrts_ddl_disk");
                if (!ddl.isEmpty()) {
                    String udid = text(db.objects.get(ddl.get(0)), "Udid");
                    lun.update(new Property(7, 0, "LunId", new UnicodeString(udid)));
                }
                disks.addElement(lun);
            }
        }
        out.update(new Property(0, 0, "Disks", disks));
    }

    /**
     * The LUNs matching the rule Rules (5/10): those of the LUN listing (5/3) of the data whose
     * name/value entries (n1/v1, n2/v2, ...) hold each "name" = "value" term of the rule.
     */
    private static void ruleLuns(SimDatabase db, String iface, SimObject target, PropertySet in, PropertySet out) {
        SimDatabase.Reply listing = db.dataReply(iface, 3, target, in);
        Property p = listing == null ? null : listing.properties.getProperty("Luns");
        Vector luns = new Vector();
        for (Object o : p == null ? new Vector() : (Vector) p.getValue()) {
            PropertySet lun = (PropertySet) o;
            boolean holds = true;
            Matcher term = TERM.matcher(value(in, "Rules"));
            while (holds && term.find()) {
                holds = false;
                for (int i = 1; lun.getProperty("n" + i) != null; i++) {
                    holds |= value(lun, "n" + i).equals(term.group(1)) && value(lun, "v" + i).equals(term.group(2));
                }
            }
            if (holds) {
                PropertySet copy = new PropertySet();
                copy.merge(lun);
                luns.addElement(copy);
            }
        }
        out.update(new Property(10, 0, "Luns", luns));
    }

    /**
     * The refusal (an error reply) of a call the data forbids, or null: renaming a storage pool (2/9)
     * to the name of a pool of its disk group.
     */
    static SimDatabase.Reply refusal(SimDatabase db, int op, Object input) throws XError {
        PropertySet in = input instanceof PropertySet ? (PropertySet) input : new PropertySet();
        if (op == 9 && in.getProperty("NewPoolName") != null) {
            SimObject dg = named(db, "vrts_vxvm_diskgroup", value(in, "DiskGroup"));
            for (Object id : dg == null ? new Vector() : dg.getChildren("vrts_vxvm_storage_pool")) {
                if (text(db.objects.get(id), "Name").equals(value(in, "NewPoolName"))) {
                    SimDatabase.Reply r = new SimDatabase.Reply();
                    r.op = op;
                    r.error = IN_USE;
                    r.message = "Storage pool name already in use";
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * A get-fields answer (volume 3028, disk group 2012): the operation's own fields and each field the
     * request names (its keys), from the target's stored property of the same name; a field the object
     * does not store is left out.
     */
    private static void fields(SimObject target, String[] own, PropertySet in, PropertySet out) {
        Vector keys = new Vector(Arrays.asList(own));
        for (Object p : in.getProperties()) {
            keys.addElement(((Property) p).getKey());
        }
        for (Object key : keys) {
            Property p = target.getProperty((String) key);
            if (p != null) {
                out.update(new Property(p.getPropertyType(), 0, p.getKey(), p.getValue()));
            }
        }
    }

    /**
     * Adds (7) or removes (8) a member of a group in the group's member listing (9) of the data; a
     * member the group already has is not added again, its add answers IN_USE.
     */
    private static void member(SimDatabase db, String iface, int op, SimObject target, PropertySet in,
            PropertySet out) {
        SimDatabase.Reply listing = db.dataReply(iface, 9, target, in);
        if (listing == null) {
            listing = new SimDatabase.Reply();
            listing.iface = iface;
            listing.op = 9;
            listing.input.put("GroupName", value(in, "GroupName"));
            listing.input.put("TypeName", value(in, "TypeName"));
            db.replies.add(0, listing);
        }
        Property p = listing.properties.getProperty("Members");
        Vector members = p == null ? new Vector() : (Vector) p.getValue();
        for (Object m : members) {
            if (value((PropertySet) m, "Member").equals(value(in, "Member"))) {
                if (op == 7) {
                    out.update(new Property(3, 0, "Result", new Uint32(IN_USE)));
                } else {
                    members.remove(m);
                }
                return;
            }
        }
        if (op == 7) {
            PropertySet m = new PropertySet();
            m.merge(in);
            m.remove("GroupName");
            m.remove("TypeName");
            members.addElement(m);
            listing.properties.update(new Property(10, 0, "Members", members));
        }
    }

    /**
     * The properties of the LUN member LunName, a disk's name (DiskName(DiskGroupName) as members added
     * from the LUN list are named): the disk's daname and its size (publen) in bytes, as text.
     */
    private static void memberLun(SimDatabase db, PropertySet in, PropertySet out) throws XError {
        SimObject disk = named(db, "vrts_vxvm_disk", value(in, "LunName").replaceFirst("\\(.*", ""));
        if (disk != null) {
            out.update(new Property(6, 0, "LUNName", new SimpleString(text(disk, "daname"))));
            out.update(new Property(6, 0, "LUNSize", new SimpleString(Long.toString(bytes(db, disk, "publen")))));
        }
    }

    private static void create(SimDatabase db, String iface, int op, SimObject target, PropertySet in,
            PropertySet out) throws XError {
        if (op == 2006 && target.isA("vrts_vxvm_diskgroup")) {
            SimObject vol = volume(db, target, value(in, "volname"), sectors(db, value(in, "size")), 0);
            put(vol, "type", new Int32(number(in, "layout", 3)));
            if (in.getProperty("comment") != null) {
                put(vol, "comment", new UnicodeString(value(in, "comment")));
            }
            out.update(new Property(11, 0, "objectid", vol.id));
        } else if (op == 11003 && target.isA("vrts_vxvm_diskgroup")) {
            String name = value(in, "newname");
            SimObject set = make(db, target, "vrts_vxvm_volume_set", name);
            put(set, "vsetguid", new GUID(UUID.randomUUID().toString()));
            put(set, "bits", new Uint64(0));
            accessPoint(db, set, "vrts_vxvm_vset_access_point", target, name);
            Property p = in.getProperty("volume");
            Object ids = p == null ? null : p.getValue();
            Vector members = ids instanceof Vector ? (Vector) ids : new Vector();
            if (ids instanceof VxObjID) {
                members.addElement(ids);
            }
            for (int i = 0; i < members.size(); i++) {
                SimObject member = db.objects.get(members.get(i));
                if (member != null) {
                    member.type = "vrts_vxvm_vset_volume";
                    put(member, "vset_index", new Int32(i));
                    db.link(set, member);
                }
            }
        } else if (op == 2 && iface.equalsIgnoreCase(ALLOCATOR_VOLUMES)) {
            Property groups = in.getProperty("VolumeGroups");
            for (Object g : groups == null ? new Vector() : (Vector) groups.getValue()) {
                PropertySet group = (PropertySet) g;
                SimObject dg = named(db, "vrts_vxvm_diskgroup", value(group, "DiskGroup"));
                Property requests = group.getProperty("VolumeRequests");
                for (Object r : dg == null || requests == null ? new Vector() : (Vector) requests.getValue()) {
                    PropertySet request = (PropertySet) r;
                    if (request.getProperty("VolumeName") == null) {
                        continue;
                    }
                    long bytes = Long.parseLong(value(request, "VolumeSize"));
                    String type = number(request, "Type", 0) == 2 ? "vrts_vxvm_cache_volume" : "vrts_vxvm_volume";
                    SimObject vol = volume(db, dg, type, value(request, "VolumeName"), bytes / blocksize(db), 1);
                    if (vol.isA("vrts_vxvm_cache_volume")) { // named as its cache; the percentages it names, else 90, 20, 100
                        long size = bytes / blocksize(db);
                        put(vol, "cachename", new UnicodeString(value(request, "VolumeName")));
                        put(vol, "autogrow", new Bool(flag(request, "Autogrow")));
                        put(vol, "high_watermark", new Uint32(number(request, "HighWaterMark", 90)));
                        put(vol, "autogrowby", new Uint64((size * number(request, "GrowBy", 20) + 99) / 100));
                        put(vol, "max_autogrow_size", new Uint64((size * number(request, "MaxGrow", 100) + 99) / 100));
                        put(vol, "total", new Uint64(size));
                        put(vol, "inuse", new Uint64(0));
                    }
                    for (Object id : dg.getChildren("vrts_vxvm_storage_pool")) {
                        SimObject pool = db.objects.get(id);
                        if (text(pool, "Name").equals(value(request, "PoolName"))) {
                            db.link(pool, vol);
                        }
                    }
                }
            }
        }
    }

    /**
     * The largest size a request may reach, from the unallocated sectors of the disks it names
     * (alloc_priority less those marked "!", disks, IncludeStorage as dm:NAME), else of its disk
     * group's disks that are not disconnected (vxvmstate 0), divided by its mirrors (nmirrors, the
     * allocator's nmirs; a grown volume's own): a new volume's (2006 with maxsize; 4/1 in bytes), a
     * volume's size plus that (3025; 4/21 in bytes). 2006 and 3025 answer sectors as text in outputs.
     */
    private static void maxSize(SimDatabase db, int op, SimObject target, PropertySet in, PropertySet out)
            throws XError {
        SimObject vol = op == 3025 ? target : op == 21 ? named(db, "vrts_vxvm_base_volume", value(in, "VolumeName"))
                : null;
        SimObject dg = op == 2006 || op == 3025 ? target : named(db, "vrts_vxvm_diskgroup", value(in, "DiskGroup"));
        while (!dg.isA("vrts_vxvm_diskgroup")) { // a volume's, through its volume set or storage pool
            dg = db.objects.get(dg.getParents().get(0));
        }
        Vector<String> names = new Vector<String>();
        Vector<String> excluded = new Vector<String>();
        for (String name : value(in, "alloc_priority").split(",")) {
            if (name.startsWith("!")) {
                excluded.add(name.substring(1));
            } else if (!name.isEmpty() && !name.contains(":")) {
                names.add(name);
            }
        }
        for (String key : new String[] {"disks", "IncludeStorage"}) {
            Property p = in.getProperty(key);
            for (Object o : p == null ? new Vector() : (Vector) p.getValue()) {
                names.add(o instanceof VxObjID ? text(db.objects.get(o), "Name")
                        : o.toString().replaceFirst("^dm:", ""));
            }
        }
        long free = 0;
        for (Object id : dg.getChildren("vrts_vxvm_disk")) {
            SimObject disk = db.objects.get(id);
            String name = text(disk, "Name");
            if ((names.isEmpty() ? number(disk.properties, "vxvmstate", 0) != 0 : names.contains(name))
                    && !excluded.contains(name)) {
                free += number(disk.properties, "unallocated", 0);
            }
        }
        String nmirs = find(in, "nmirs");
        long mirrors = vol != null ? number(vol.properties, "nummirrors", 1)
                : nmirs != null ? Math.max(1, Long.parseLong(nmirs)) : number(in, "nmirrors", 1);
        long sectors = (vol == null ? 0 : number(vol.properties, "size", 0)) + free / mirrors;
        if (op == 2006 || op == 3025) {
            Vector outputs = new Vector();
            outputs.addElement(new UnicodeString(Long.toString(sectors)));
            out.update(new Property(7, 0, "outputs", outputs));
        } else {
            out.update(new Property(5, 0, op == 1 ? "Size" : "GrownSize",
                    new Uint64(sectors * blocksize(db))));
        }
    }

    /** A new volume (started, concat) of size sectors with its access point, under the disk group dg. */
    private static SimObject volume(SimDatabase db, SimObject dg, String name, long size, long bits) {
        return volume(db, dg, "vrts_vxvm_volume", name, size, bits);
    }

    /** The same, of the volume type type (a cache volume's, for one). */
    private static SimObject volume(SimDatabase db, SimObject dg, String type, String name, long size, long bits) {
        SimObject vol = make(db, dg, type, name);
        put(vol, "size", new Uint64(size));
        put(vol, "type", new Int32(3));
        put(vol, "vxvmstate", new Int32(2));
        put(vol, "ncol", new Int32(1));
        put(vol, "nummirrors", new Int32(1));
        put(vol, "bits", new Uint64(bits));
        put(vol, "volguid", new GUID(UUID.randomUUID().toString()));
        SimObject point = accessPoint(db, vol, "vrts_vxvm_volume_access_point", dg, name);
        put(point, "size", new Uint64(size));
        put(point, "blocksize", new Int32(blocksize(db)));
        return vol;
    }

    /** The device node of a new volume or volume set, its paths under the host's device folders. */
    private static SimObject accessPoint(SimDatabase db, SimObject parent, String type, SimObject dg, String name) {
        SimObject point = make(db, parent, type, name);
        put(point, "bits", new Uint64(0));
        for (String key : new String[] {"blockpath", "rawpath"}) {
            put(point, key + "_w", new UnicodeString(misc(db, key) + "/" + text(dg, "Name") + "/" + name));
        }
        return point;
    }

    /**
     * A new object named name under parent. Its properties are set before the notifications go out
     * (they reach the listeners on the event thread): the object's add, then the parent's child relation.
     */
    private static SimObject make(SimDatabase db, SimObject parent, String type, String name) {
        SimObject o = db.add(null, new VxObjID(new GUID(UUID.randomUUID().toString())), type, 0, parent.creator);
        put(o, "Name", new UnicodeString(name));
        db.fireChange(o, "object.add", null);
        db.link(parent, o);
        return o;
    }

    /** The volumes of the disk group named group: name, cache flag, pool name ("" for none), size in bytes. */
    private static Vector volumes(SimDatabase db, String group) throws XError {
        Vector out = new Vector();
        SimObject dg = named(db, "vrts_vxvm_diskgroup", group);
        for (Object id : dg == null ? new Vector() : dg.getChildren("vrts_vxvm_base_volume")) {
            SimObject vol = db.objects.get(id);
            Vector pools = vol.getParents("vrts_vxvm_storage_pool");
            PropertySet entry = new PropertySet();
            entry.update(new Property(7, 0, "Name", new UnicodeString(text(vol, "Name"))));
            entry.update(new Property(1, 0, "CacheFlag", new Bool(vol.isA("vrts_vxvm_cache_volume"))));
            entry.update(new Property(7, 0, "PoolName",
                    new UnicodeString(pools.isEmpty() ? "" : text(db.objects.get(pools.get(0)), "Name"))));
            entry.update(new Property(5, 0, "Size", new Uint64(bytes(db, vol, "size"))));
            out.addElement(entry);
        }
        return out;
    }

    /**
     * The details of the volumes VolumeNames names that are volumes of the disk group DiskGroup: name,
     * size in bytes (Length), columns (NumColumns) and mirrors (NumMirrors).
     */
    private static Vector details(SimDatabase db, PropertySet in) throws XError {
        Vector out = new Vector();
        SimObject dg = named(db, "vrts_vxvm_diskgroup", value(in, "DiskGroup"));
        Property names = in.getProperty("VolumeNames");
        for (Object name : dg == null || names == null ? new Vector() : (Vector) names.getValue()) {
            for (Object id : dg.getChildren("vrts_vxvm_base_volume")) {
                SimObject vol = db.objects.get(id);
                if (text(vol, "Name").equals(name.toString())) {
                    PropertySet entry = new PropertySet();
                    entry.update(new Property(7, 0, "Name", new UnicodeString(text(vol, "Name"))));
                    entry.update(new Property(5, 0, "Length", new Uint64(bytes(db, vol, "size"))));
                    entry.update(new Property(5, 0, "NumColumns", new Uint64(number(vol.properties, "ncol", 1))));
                    entry.update(new Property(3, 0, "NumMirrors", new Uint32(number(vol.properties, "nummirrors", 1))));
                    out.addElement(entry);
                }
            }
        }
        return out;
    }

    /** A stored number of sectors of o in bytes, 0 when o has none. */
    private static long bytes(SimDatabase db, SimObject o, String key) {
        Property p = o.getProperty(key);
        return p == null ? 0 : ((Uint64) p.getValue()).longValue() * blocksize(db);
    }

    /** The name of the object an allocator request names (its volumes, pool or disk group), or null. */
    static String subject(Object input) {
        for (String key : new String[] {"VolumeName", "PoolName", "DiskGroup"}) {
            String name = find(input, key);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /** The first value of key in a set and the sets it holds, as text, or null. */
    private static String find(Object value, String key) {
        if (value instanceof Vector) {
            for (Object o : (Vector) value) {
                String found = find(o, key);
                if (found != null) {
                    return found;
                }
            }
        } else if (value instanceof PropertySet) {
            PropertySet set = (PropertySet) value;
            if (set.getProperty(key) != null) {
                return value(set, key);
            }
            for (Object p : set.getProperties()) {
                String found = find(((Property) p).getValue(), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void put(SimObject o, String key, Object value) {
        o.properties.update(new Property(Property.typeOf(value), 0, key, value));
    }

    private static SimObject named(SimDatabase db, String type, String name) throws XError {
        for (Object o : db.getObjects(type)) {
            if (text((SimObject) o, "Name").equals(name)) {
                return (SimObject) o;
            }
        }
        return null;
    }

    /** A value of the host's volume manager (its vrts_vxvm_misc object), "" when it gives none. */
    private static String misc(SimDatabase db, String key) {
        for (SimObject o : db.objects.values()) {
            if (o.isA("vrts_vxvm_misc")) {
                return text(o, key);
            }
        }
        return "";
    }

    /** The host's sector size in bytes, 512 when it gives none. */
    private static int blocksize(SimDatabase db) {
        String size = misc(db, "blocksize");
        return size.isEmpty() ? 512 : Integer.parseInt(size);
    }

    /** A size as the volume manager takes it: a number of sectors, or of the unit s, k, m, g or t. */
    private static long sectors(SimDatabase db, String size) {
        Matcher m = SIZE.matcher(size);
        if (!m.matches()) {
            return 0;
        }
        int shift = "kmgt".indexOf(m.group(2).toLowerCase()) + 1;
        double n = Double.parseDouble(m.group(1));
        return shift == 0 ? (long) n : (long) (n * (1L << (10 * shift)) / blocksize(db));
    }

    private static boolean flag(PropertySet in, String key) {
        return "true".equalsIgnoreCase(value(in, key));
    }

    private static long number(PropertySet in, String key, long otherwise) {
        String v = value(in, key);
        return v.isEmpty() || Long.parseLong(v) <= 0 ? otherwise : Long.parseLong(v);
    }

    private static String value(PropertySet in, String key) {
        Property p = in.getProperty(key);
        return p == null || p.getValue() == null ? "" : p.getValue().toString().trim();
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
