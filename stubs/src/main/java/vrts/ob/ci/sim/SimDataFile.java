// Stand-in for the management server's configuration (in-memory server, see SimServer): reads the data
// file with the JDK's DOM parser.
package vrts.ob.ci.sim;

import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Reads a data file into a SimDatabase. Format (see the starter file sim/server-data.xml):
 * <pre>
 * &lt;server serverName=".." version="30" host=".." agent="{guid}"&gt;   (host: default this machine)
 *   &lt;provider name="vxvm_provider" VERSION="SunOS 5.10"/&gt;          (other attributes: properties)
 *   &lt;type name="vrts_vxvm_volume" isa="vrts_vxvm_base_volume"/&gt;    (unknown types are VRTS_Object)
 *   &lt;object id="vol1" type=".." parent="dg1" flags="0" creator="vxvm_provider"
 *           interfaces="{guid},.." contains="type,.."&gt;
 *     &lt;p k="Name" t="UnicodeString"&gt;vol01&lt;/p&gt;
 *     &lt;p k="sites" t="Vector" of="UnicodeString"&gt;&lt;v&gt;siteA&lt;/v&gt;&lt;/p&gt;
 *     &lt;p k="ObjectId" t="VxObjID" ref="vol1"/&gt;  &lt;p k="x" t="PropertySet"&gt;&lt;p ../&gt;&lt;/p&gt;
 *   &lt;/object&gt;
 *   &lt;link parent="dg1" child="vol1"/&gt;
 *   &lt;reply iface="*" op="3025" type="*" error="0" message=".."&gt;&lt;p ../&gt;&lt;/reply&gt;
 *   &lt;reply op="10" input="Name=set1,.."&gt;..&lt;/reply&gt;   (answers only a call whose input has these values)
 *   &lt;database id="snapmap"&gt; objects and links &lt;/database&gt;   (value of &lt;p t="Database" ref="snapmap"/&gt;)
 * &lt;/server&gt;
 * </pre>
 * Value types: Bool, Int32, Uint32, Int64, Uint64, SimpleString, UnicodeString, GUID, VxObjID,
 * I18N and I18NFormattedString (text = default message), TimeTicks (seconds), PropertySet, Vector,
 * Database. An object id that is not a braced GUID is turned into a fixed GUID made from it.
 */
class SimDataFile {
    private final SimDatabase main = new SimDatabase();
    private final Map<String, SimDatabase> databases = new HashMap<String, SimDatabase>();
    private final Map<String, VxObjID> ids = new HashMap<String, VxObjID>();

    static SimDatabase read(InputStream in, String location) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        Element root = f.newDocumentBuilder().parse(in, location).getDocumentElement();
        return new SimDataFile().load(root);
    }

    /** The id of the object named fileId in a data file. */
    static VxObjID idOf(String fileId) {
        if (fileId.startsWith("{")) {
            return new VxObjID(new GUID(fileId));
        }
        return new VxObjID(new GUID(UUID.nameUUIDFromBytes(("sim:" + fileId).getBytes(StandardCharsets.UTF_8))
                .toString()));
    }

    private SimDatabase load(Element root) throws Exception {
        main.serverName = attr(root, "serverName", main.serverName);
        main.version = Integer.parseInt(attr(root, "version", String.valueOf(main.version)));
        InetAddress local;
        try {
            local = InetAddress.getLocalHost();
        } catch (java.io.IOException e) {
            local = InetAddress.getLoopbackAddress();
        }
        main.hostName = attr(root, "host", local.getHostName());
        main.ipAddress = local.getHostAddress();
        if (root.hasAttribute("agent")) {
            main.agentId = new GUID(root.getAttribute("agent"));
        }
        for (Element e : children(root, "provider")) {
            PropertySet ps = new PropertySet();
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                Node a = e.getAttributes().item(i);
                if (!a.getNodeName().equals("name")) {
                    ps.update(new Property(7, 0, a.getNodeName(), new UnicodeString(a.getNodeValue())));
                }
            }
            String name = e.getAttribute("name");
            main.providers.put(name, new Provider(idOf("provider:" + name), name, ps));
        }
        for (Element e : children(root, "type")) {
            main.types.put(e.getAttribute("name"), attr(e, "isa", SimDatabase.ROOT_TYPE));
        }
        databases.put("", main);
        for (Element e : children(root, "database")) {
            databases.put(e.getAttribute("id"), new SimDatabase(main));
        }
        // objects first (ids known), then their properties, which may refer to any object
        List<Element[]> pending = new ArrayList<Element[]>();
        createObjects(root, main, pending);
        for (Element e : children(root, "database")) {
            createObjects(e, databases.get(e.getAttribute("id")), pending);
        }
        for (Element[] p : pending) {
            SimObject o = (SimObject) databaseOf(p[1]).lookup(p[0].getAttribute("id"));
            readProperties(p[0], o.properties);
        }
        readLinks(root, main);
        for (Element e : children(root, "database")) {
            readLinks(e, databases.get(e.getAttribute("id")));
        }
        for (Element e : children(root, "reply")) {
            SimDatabase.Reply r = new SimDatabase.Reply();
            r.iface = attr(e, "iface", "*");
            r.op = Integer.parseInt(e.getAttribute("op"));
            r.type = attr(e, "type", "*");
            for (String c : list(e.getAttribute("input"))) {
                r.input.put(c.substring(0, c.indexOf('=')).trim(), c.substring(c.indexOf('=') + 1).trim());
            }
            r.error = Long.decode(attr(e, "error", "0"));
            r.message = e.hasAttribute("message") ? e.getAttribute("message") : null;
            readProperties(e, r.properties);
            main.replies.add(r);
        }
        return main;
    }

    private SimDatabase databaseOf(Element container) {
        return container.getTagName().equals("database") ? databases.get(container.getAttribute("id")) : main;
    }

    private void createObjects(Element container, SimDatabase db, List<Element[]> pending) {
        Provider first = main.providers.isEmpty() ? null : main.providers.values().iterator().next();
        for (Element e : children(container, "object")) {
            String fileId = e.getAttribute("id");
            VxObjID id = idOf(fileId);
            ids.put(fileId, id);
            Provider creator = e.hasAttribute("creator") ? main.providers.get(e.getAttribute("creator")) : first;
            SimObject o = db.add(fileId, id, e.getAttribute("type"), Long.decode(attr(e, "flags", "0")), creator);
            for (String g : list(e.getAttribute("interfaces"))) {
                o.interfaces.addElement(new GUID(g));
            }
            for (String t : list(e.getAttribute("contains"))) {
                o.containedTypes.addElement(t);
            }
            pending.add(new Element[] {e, container});
        }
    }

    private void readLinks(Element container, SimDatabase db) throws Exception {
        for (Element e : children(container, "object")) {
            if (e.hasAttribute("parent")) {
                link(db, e.getAttribute("parent"), e.getAttribute("id"));
            }
        }
        for (Element e : children(container, "link")) {
            link(db, e.getAttribute("parent"), e.getAttribute("child"));
        }
    }

    private void link(SimDatabase db, String parent, String child) throws Exception {
        SimObject p = (SimObject) db.lookup(parent);
        SimObject c = (SimObject) db.lookup(child);
        if (p == null || c == null) {
            throw new IllegalArgumentException("link to an unknown object: " + parent + " -> " + child);
        }
        db.link(p, c);
    }

    private void readProperties(Element owner, PropertySet into) {
        for (Element p : children(owner, "p")) {
            String t = p.getAttribute("t");
            Object value;
            int code;
            if (t.equals("Vector")) {
                Vector v = new Vector();
                String of = p.getAttribute("of");
                for (Element item : children(p, "v")) {
                    v.addElement(value(of, item));
                }
                value = v;
                code = v.isEmpty() ? codeOf(of) : Property.typeOf(v);
            } else {
                value = value(t, p);
                code = Property.typeOf(value);
            }
            into.update(new Property(code, 0, p.getAttribute("k"), value));
        }
    }

    private Object value(String t, Element e) {
        String text = e.getTextContent().trim();
        switch (t) {
            case "Bool":
                return new Bool(Boolean.parseBoolean(text));
            case "Int32":
                return new Int32(Long.decode(text));
            case "Uint32":
                return new Uint32(Long.decode(text));
            case "Int64":
                return new Int64(Long.decode(text));
            case "Uint64":
                return new Uint64(Long.parseUnsignedLong(text));
            case "SimpleString":
                return new SimpleString(text);
            case "UnicodeString":
                return new UnicodeString(text);
            case "GUID":
                return new GUID(text);
            case "VxObjID":
                String ref = e.hasAttribute("ref") ? e.getAttribute("ref") : text;
                return ids.containsKey(ref) ? ids.get(ref) : idOf(ref);
            case "I18N":
                return new I18N(e.hasAttribute("catalog") ? new GUID(e.getAttribute("catalog")) : null,
                        new Uint32(Long.decode(attr(e, "msg", "0"))), new SimpleString(text));
            case "I18NFormattedString":
                return new I18NFormattedString(e.hasAttribute("catalog") ? new GUID(e.getAttribute("catalog")) : null,
                        new Uint32(Long.decode(attr(e, "msg", "0"))), new SimpleString(text));
            case "TimeTicks":
                return new TimeTicks(Long.parseLong(text));
            case "PropertySet":
                PropertySet ps = new PropertySet();
                readProperties(e, ps);
                return ps;
            case "Database":
                SimDatabase db = databases.get(e.getAttribute("ref"));
                if (db == null) {
                    throw new IllegalArgumentException("unknown database: " + e.getAttribute("ref"));
                }
                return db;
            default:
                throw new IllegalArgumentException("unknown value type: " + t);
        }
    }

    private static int codeOf(String t) {
        String[] names = {"", "Bool", "Int32", "Uint32", "Int64", "Uint64", "SimpleString", "UnicodeString",
            "", "GUID", "PropertySet", "VxObjID", "TimeTicks", "Database", "", "", "I18N"};
        for (int i = 1; i < names.length; i++) {
            if (names[i].equals(t)) {
                return i;
            }
        }
        return 0;
    }

    private static String attr(Element e, String name, String dflt) {
        return e.hasAttribute(name) ? e.getAttribute(name) : dflt;
    }

    private static List<String> list(String text) {
        List<String> out = new ArrayList<String>();
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> out = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                out.add((Element) n);
            }
        }
        return out;
    }
}
