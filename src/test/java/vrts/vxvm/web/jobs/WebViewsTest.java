/*
 * Drives the web console host (WebHost) against the simulated server to check what the plug-in
 * renders and sends. It covers property pages posted with typed fields, searches, object and
 * summary tables from the unix schema handlers and from the base schema, and row icons. Helpers
 * turn results into short strings: confirm returns a page's HTML, last and input read the newest
 * recorded server operation, names lists the rows' Name values and summary lists the keyed values.
 * Tests that add objects to the shared simulated database, or change a property, undo that in
 * finally so later tests see the same data.
 */
package vrts.vxvm.web.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.web.utils.ContextUtility;

/**
 * The web plug-in's views: the property pages, the search, and the rows and summary values the data
 * handlers of the unix and the base schema give the host.
 */
public class WebViewsTest {

    // ---- property pages ----

    /** Shows the property page, posts its form with the typed fields and presses OK; answers its HTML. */
    private static String confirm(String pageId, String fileId, String... typed) throws Exception {
        // The page's HTML is written into this buffer through a PrintStream and read back as a
        // string once the page has run.
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        // runPropertyPage must answer null, or the test fails before the HTML is used;
        // WebHost.typed turns the "name=value" strings into the posted form fields.
        assertNull(WebHost.console().runPropertyPage(pageId, WebHost.object(fileId), WebHost.typed(typed),
                new PrintStream(html)));
        return html.toString();
    }

    /**
     * Reads the newest recorded server operation and fails unless both its number and its target
     * name match, so a check on its input cannot pass against some other operation.
     */
    private static SimServer.OperationRecord last(int operation, String target) {
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(operation, r.operation);
        assertEquals(target, r.targetName);
        return r;
    }

    /**
     * Answers null when the record carries no input or no value under the key; otherwise it
     * answers the value's String.valueOf, so a list value reads as, for example, "[disk01]".
     */
    private static String input(SimServer.OperationRecord r, String key) {
        return r.input == null || r.input.getProperty(key) == null ? null
                : String.valueOf(r.input.getProperty(key).getValue());
    }

    @Test
    public void diskGroupPropertyPageSetsTheComment() throws Exception {
        // Posting txtcomment with OK must reach the server as operation 2011 on datadg, with the
        // typed text as its value input.
        confirm("PAGE.DISKGROUP.DETAILS", "dg1", "txtcomment=prod group");
        assertEquals("prod group", input(last(2011, "datadg"), "value"));
    }

    @Test
    public void diskPropertyPageShowsASetNoHotUseFlagAsYes() throws Exception {
        SimObject disk = (SimObject) WebHost.object("disk1");
        // The old property is kept so the finally block can put it back; its type is reused for
        // the replacement so only the value changes.
        Property old = disk.getProperty("nohotuse");
        disk.setProperty(new Property(old.getPropertyType(), 0, "nohotuse", new vrts.ob.ci.lang.dom.Bool(true)));
        try {
            // Tags become spaces and runs of whitespace become one space, so a label and its value
            // in separate cells read as "Not used for hot relocation Yes ".
            String html = confirm("PAGE.DISK.DETAILS", "disk1").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
            // The failure message is the text before "Comment"; if that word were missing, indexOf
            // would give -1 and substring would throw instead of the assertion failing.
            assertTrue(html.substring(0, html.indexOf("Comment")), html.contains("Not used for hot relocation Yes "));
        } finally {
            disk.setProperty(old);
        }
    }

    @Test
    public void volumePropertyPageShowsThePathsAndSetsTheComment() throws Exception {
        // The page must show both of vol01's device paths, and the comment post must arrive as
        // operation 3027 on vol01.
        String html = confirm("PAGE.VOLUME.DETAILS", "vol1", "txtcomment=logs");
        assertTrue(html, html.contains("/dev/vx/rdsk/datadg/vol01") && html.contains("/dev/vx/dsk/datadg/vol01"));
        assertEquals("logs", input(last(3027, "vol01"), "value"));
    }

    /** A DCO log volume of vol01: its property page, and its row's disk-group link opens the disk group. */
    @Test
    public void dcoLogPropertyPageAndDiskGroupLink() throws Exception {
        SimObject vol = (SimObject) WebHost.object("vol1");
        // The DCO log object takes vol01's property set with Name and size replaced, and becomes a
        // child of vol01 so the volume's DCO view finds it.
        SimObject dco = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_dco_log", vol.getCreatorProvider());
        PropertySet p = vol.getProperties();
        p.update(new Property(7, 0, "Name", new UnicodeString("vol01_dco")));
        p.update(new Property(5, 0, "size", new Uint64(1056)));
        dco.setProperties(p);
        vol.addChild(dco.getId());
        try {
            ByteArrayOutputStream html = new ByteArrayOutputStream();
            assertNull(WebHost.console().runPropertyPage("PAGE.DCO.DETAILS", dco, null, new PrintStream(html)));
            // (?s) lets the dots cross line breaks, and the three texts must appear in this order;
            // with 512-byte units, as vol01's 2097152 units shown as 1 GB imply, a size of 1056
            // reads as 528.
            assertTrue(html.toString(), html.toString().matches("(?s).*Concatenated.*datadg.*528.*"));
            String row = WebHost.console().renderView("COMP_DETAIL_VOLUME_DETAILS_DCO", vol, false);
            // The link target is the disk group's context info, URL-encoded in UTF-8 as it is
            // written into the row's href.
            String dg = URLEncoder.encode(ContextUtility.getContextInfo(WebHost.object("dg1")), "UTF-8");
            assertTrue(row, row.contains("ContextInfo=" + dg + "'>datadg<"));
        } finally {
            SimServer.getDatabase().deleteObject(dco.getId());
        }
    }

    @Test
    public void memberVolumesSetLinkOpensTheVolumeSet() throws Exception {
        // Renders vset1's components table with the unix handlers (base false) and expects its row
        // link to open vset01's own page; the & in the href is HTML-escaped as &amp;.
        String html = WebHost.console().renderView("COMP_DETAIL_VOLUME_DETAILS_COMPONENTS", WebHost.object("vset1"),
                false);
        String vset = URLEncoder.encode(ContextUtility.getContextInfo(WebHost.object("vset1")), "UTF-8");
        assertTrue(html, html.contains("PAGE.VOLUME_SET.DETAILS&amp;ContextInfo=" + vset + "'>vset01<"));
    }

    /** A cache volume in datadg: the base views render its row as they render a volume's. */
    @Test
    public void baseViewsShowACacheVolumesValues() throws Exception {
        SimObject vol = (SimObject) WebHost.object("vol1");
        // A cache volume copying vol01's properties but named cachevol1, added to dg1 so that both
        // the all-volumes view and the group's volumes view list it.
        SimObject cache = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_cache_volume",
                vol.getCreatorProvider());
        PropertySet p = vol.getProperties();
        p.update(new Property(7, 0, "Name", new UnicodeString("cachevol1")));
        cache.setProperties(p);
        ((SimObject) WebHost.object("dg1")).addChild(cache.getId());
        try {
            // Both views are rendered with the base schema (last argument true), and each must
            // hold the cache volume's row and no missing-string text.
            String[] views = {WebHost.console().renderView("COMP_DETAIL_ALL_VOLUMES", null, true),
                WebHost.console().renderView("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES", WebHost.object("dg1"), true)};
            for (String html : views) {
                // its row is the last: its name, group and size
                assertTrue(html, html.matches("(?s).*>cachevol1<.*>datadg<.*>1 GB<.*") && !html.contains("No string"));
            }
        } finally {
            SimServer.getDatabase().deleteObject(cache.getId());
        }
    }

    /** A cache volume on vol01's plex (subdisk on disk01): the base Disks table of its page lists disk01. */
    @Test
    public void baseDisksTableOfACacheVolumeListsItsDisk() throws Exception {
        SimObject vol = (SimObject) WebHost.object("vol1");
        // The cache volume gets vol01's properties and vol01's plex as its child, so its disks are
        // reached through that plex's subdisk.
        SimObject cache = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_cache_volume",
                vol.getCreatorProvider());
        cache.setProperties(vol.getProperties());
        cache.addChild(WebHost.object("plex1").getId());
        try {
            assertEquals("[disk01]", names(WebHost.console().rows("COMP_DETAIL_VOLUME_DETAILS_DISKS", cache, true)));
        } finally {
            SimServer.getDatabase().deleteObject(cache.getId());
        }
    }

    /** A disk group whose first volume is a cache volume: its base volumes table has a text in every cell. */
    @Test
    public void baseVolumesTableOfAGroupWhoseFirstVolumeIsACacheVolume() throws Exception {
        SimObject dg1 = (SimObject) WebHost.object("dg1");
        // A second disk group copying dg1's properties holds only the cache volume, so that volume
        // is the first one its table meets.
        SimObject dg = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_diskgroup",
                dg1.getCreatorProvider());
        dg.setProperties(dg1.getProperties());
        SimObject cache = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_cache_volume",
                dg1.getCreatorProvider());
        cache.setProperties(WebHost.object("vol1").getProperties());
        dg.addChild(cache.getId());
        try {
            String html = WebHost.console().renderView("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES", dg, true);
            // The cache icon shows the row was drawn as a cache volume, and the absent "No string
            // found" shows that no cell lacked its text.
            assertTrue(html, html.contains("cache_16.gif") && !html.contains("No string found"));
        } finally {
            SimServer.getDatabase().deleteObject(cache.getId());
            SimServer.getDatabase().deleteObject(dg.getId());
        }
    }

    @Test
    public void volumeSetPropertyPageSetsTheComment() throws Exception {
        confirm("PAGE.VOLUME_SET.DETAILS", "vset1", "txtcomment=tiered");
        assertEquals("tiered", input(last(11001, "vset01"), "value"));
    }

    @Test
    public void controllerAndEnclosurePropertyPagesAreReadOnly() throws Exception {
        // Both pages are confirmed with no fields; the operation list must stay empty, so pressing
        // OK on them sends nothing to the server.
        String html = confirm("PAGE.CONTROLLER.DETAILS", "ctlr1");
        assertTrue(html, html.contains("/pci@1f,0/scsi@1"));
        html = confirm("PAGE.ENCLOSURE.DETAILS", "encl1");
        assertTrue(html, html.contains("Disk"));
        assertEquals("[]", SimServer.operations().toString());
    }

    // ---- search ----

    @Test
    public void searchFindsAVolumeByName() throws Exception {
        // Splitting on "<tr>" gives one more piece than there are tags, so the count minus one
        // must be exactly two.
        String html = WebHost.console().search("vrts_vxvm_volume", "Name", "==", "vol01");
        assertTrue(html, html.contains(">vol01<") && html.split("<tr>").length - 1 == 2);
    }

    /** A size compared: the volumes above it (vol01, 2097152 sectors), not avol01 at it. */
    @Test
    public void searchByComparisonFindsTheVolumesAboveTheSize() throws Exception {
        // With ">" and 1048576, vol01 at 2097152 is found while a volume at exactly 1048576 is
        // not, which the same count of two checks.
        String html = WebHost.console().search("vrts_vxvm_volume", "size", ">", "1048576");
        assertTrue(html, html.contains(">vol01<") && html.split("<tr>").length - 1 == 2);
    }

    // ---- data handlers ----

    private static String names(List rows) {
        // Collects each row's Name value as text; every row must be an IData with a Name property,
        // or the cast or the getValue call fails.
        List n = new ArrayList();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            n.add(((IData) it.next()).getProperty("Name").getValue().toString());
        }
        return n.toString();
    }

    /** The rows of the component on the object's page: the host's (the base schema's) and its handler's. */
    private static String rows(boolean base, String component, String fileId) throws Exception {
        // A null fileId passes a null object, for the views of all objects of a kind that belong
        // to no object page.
        return names(WebHost.console().rows(component, fileId == null ? null : WebHost.object(fileId), base));
    }

    /** The "key=value" lines a summary handler puts in place of (or after) the host's first line. */
    private static String summary(boolean base, String component, String fileId) throws Exception {
        // Values with a null key are skipped, and the rest are written as "key=value" in list
        // form, for example "[Number of volumes=4]".
        List out = new ArrayList();
        List values = WebHost.console().summary(component, fileId == null ? null : WebHost.object(fileId), base);
        for (Iterator it = values.iterator(); it.hasNext();) {
            Property p = (Property) it.next();
            if (p.getKey() != null) {
                out.add(p.getKey() + "=" + p.getValue());
            }
        }
        return out.toString();
    }

    @Test
    public void objectTableListsTheHostsRowsAndTheHandlersInTheColumnsOfTheirType() throws Exception {
        // Rendered with the unix handlers, the disk group's table must list the volumes and the
        // volume set together, with sizes under the SIZE header.
        String html = WebHost.console().renderView("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES", WebHost.object("dg1"),
                false);
        assertTrue(html, html.contains(">vol01<") && html.contains(">avol01<") && html.contains(">vset01<"));
        assertTrue(html, html.contains("<th>SIZE</th>") && html.contains(">1 GB<"));
    }

    @Test
    public void controllerDisksTableShowsTheDisksUdid() throws Exception {
        String html = WebHost.console().renderView("COMP_DETAIL_CONTROLLER_DETAILS_DISKS", WebHost.object("ctlr1"),
                false);
        assertTrue(html, html.contains("<td>DISK_c1t0d0</td>"));
    }

    @Test
    public void summaryAndTaskListViews() throws Exception {
        // The all-volumes summary must show a count of 4 in a cell, and vol01's task list must
        // hold both wizard links and action links.
        String html = WebHost.console().renderView("COMP_SUMMARY_ALL_VOLUMES", null, false);
        assertTrue(html, html.contains("<td>4</td>"));
        html = WebHost.console().renderView("COMP_VOLUME_TASKS", WebHost.object("vol1"), false);
        assertTrue(html, html.contains("<li><a href='?wizard=") && html.contains("<li><a href='?action="));
    }

    @Test
    public void baseSchemaViewDrawsOnlyTheColumnsItsRendererKnows() throws Exception {
        // The base schema's disks view must show both disks and a USAGE header, with no
        // missing-string text in any cell.
        String html = WebHost.console().renderView("COMP_DETAIL_ALL_DISKS", null, true);
        assertTrue(html, html.contains(">c1t0d0<") && html.contains(">c1t1d0<") && html.contains("<th>USAGE</th>"));
        assertTrue(html, !html.contains("No string found"));
    }

    @Test
    public void unixSummaries() throws Exception {
        assertEquals("[Number of volumes=4]", summary(false, "COMP_SUMMARY_ALL_VOLUMES", null));
        assertEquals("[Number of controllers=1, Disabled controllers=0]",
                summary(false, "COMP_SUMMARY_ALL_CONTROLLERS", null));
        assertEquals("[Number of enclosures=1, Disconnected enclosures=0]",
                summary(false, "COMP_SUMMARY_ALL_ENCLOSURES", null));
        assertEquals("[Number of alerts=0]", summary(false, "COMP_SUMMARY_ALL_ALERTS", null));
    }

    @Test
    public void unixDetailTablesOfAnObjectPage() throws Exception {
        // Each case is the component, the object's name in WebHost (null for none) and the
        // expected Name list, in order, from the unix handlers.
        String[][] cases = {
            {"COMP_DETAIL_DISKGROUP_DETAILS_POOLS", "dg1", "[pool1]"},
            {"COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES", "dg1", "[vol01, avol01, vset01, vset02]"},
            {"COMP_DETAIL_VOLUME_DETAILS_COMPONENTS", "vset1", "[vsvol01, vsvol02]"},
            {"COMP_DETAIL_VOLUME_DETAILS_DISKS", "vol1", "[disk01]"},
            {"COMP_DETAIL_CONTROLLER_DETAILS_DISKS", "ctlr1", "[disk01, c1t1d0]"},
            {"COMP_DETAIL_CONTROLLER_DETAILS_ENCLOSURES", "ctlr1", "[Disk]"},
            {"COMP_DETAIL_CONTROLLER_DETAILS_PATHS", "ctlr1", "[c1t0d0s2, c1t1d0s2]"},
            {"COMP_DETAIL_DISK_DETAILS_PATHS", "disk1", "[c1t0d0s2]"},
            {"COMP_DETAIL_DISK_DETAILS_CONTROLLERS", "disk1", "[c1]"},
            {"COMP_DETAIL_ENCLOSURE_DETAILS_CONTROLLERS", "encl1", "[c1]"},
            {"COMP_DETAIL_ENCLOSURE_DETAILS_DISKS", "encl1", "[disk01, c1t1d0]"},
            {"COMP_DETAIL_DISKGROUP_DETAILS_CACHES", "dg1", "[]"},
            {"COMP_DETAIL_VOLUME_DETAILS_SNAPSHOTS", "vol1", "[]"},
            {"COMP_DETAIL_VOLUME_DETAILS_DCO", "vol1", "[]"},
            {"COMP_DETAIL_ALL_ALERTS", null, "[]"},
        };
        for (int i = 0; i < cases.length; i++) {
            // The component name is the failure message, so a failing case names its table.
            assertEquals(cases[i][0], cases[i][2], rows(false, cases[i][0], cases[i][1]));
        }
    }

    @Test
    public void baseSchemaSummariesAndInfoPanels() throws Exception {
        // The base schema counts only vol01 and avol01, where the unix summary above counts 4.
        assertEquals("[Number of volumes=2, Unhealthy volumes=0]", summary(true, "COMP_SUMMARY_ALL_VOLUMES", null));
        assertEquals("[Number of disks=2, Free disks=1, Uninitialized disks=0, Unhealthy disks=0]",
                summary(true, "COMP_SUMMARY_ALL_DISKS", null));
        assertEquals("[Number of disk groups=1, Deported disk groups=0, Unhealthy disk groups=0]",
                summary(true, "COMP_SUMMARY_ALL_DISKGROUPS", null));
        assertEquals("[Device=c1t0d0, Disk name=disk01, Disk group=datadg, Public region size=2 GB, Unallocated=512 MB]",
                summary(true, "DISK_SUMMARY", "disk1"));
        assertEquals("[Name=datadg]", summary(true, "DISKGROUP_SUMMARY_VOLUMES", "dg1"));
        assertEquals("[Name=datadg]", summary(true, "DISKGROUP_SUMMARY_DISKS", "dg1"));
        assertEquals("[Name=vol01, Disk group=datadg, Size=1 GB]", summary(true, "VOLUME_SUMMARY", "vol1"));
    }

    @Test
    public void baseSchemaDetailTables() throws Exception {
        // The base schema lists plain volumes only, without the volume sets the unix handler adds
        // to datadg's table.
        assertEquals("[vol01, avol01]", rows(true, "COMP_DETAIL_ALL_VOLUMES", null));
        assertEquals("[disk01, c1t1d0]", rows(true, "COMP_DETAIL_ALL_DISKS", null));
        assertEquals("[datadg]", rows(true, "COMP_DETAIL_ALL_DISKGROUPS", null));
        assertEquals("[vol01, avol01]", rows(true, "COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES", "dg1"));
        assertEquals("[disk01]", rows(true, "COMP_DETAIL_DISKGROUP_DETAILS_DISKS", "dg1"));
        assertEquals("[disk01]", rows(true, "COMP_DETAIL_VOLUME_DETAILS_DISKS", "vol1"));
    }

    /** The icons of vol01 and then disk01, as the host asks each schema for a row's icon: vol01's stays a volume. */
    @Test
    public void iconOfARowStaysItsOwnAfterTheNextRowsIcon() throws Exception {
        // Each schema is asked for vol01's icon and then for disk01's; the icon object returned
        // first must still describe a volume after the second call.
        vrts.ob.web.schema.datahandler.SchemaHandlerAdapter[] schemas = {WebHost.console().getSchema(),
            vrts.vxvm.web.unix.schema.VxVmSchemaHandler.getBaseSchema()};
        for (int i = 0; i < schemas.length; i++) {
            vrts.ob.web.extension.IWebIcon vol = schemas[i].getObjectIcon(WebHost.object("vol1"),
                    WebHost.console().getEnvironment());
            schemas[i].getObjectIcon(WebHost.object("disk1"), WebHost.console().getEnvironment());
            String icon = vol.getIcon().getDescription();
            assertTrue(icon, icon.endsWith("/volume16.gif"));
        }
    }

    /** A 2 PB volume in datadg: its property page shows its size in TB, the largest unit it offers. */
    @Test
    public void volumePropertyPageOfAPetabyteVolume() throws Exception {
        // The new volume has 1L << 42 units; at 512 bytes a unit that is 2^51 bytes, or 2048 TB,
        // which the page must show as 2048.0 with TB selected.
        SimObject vol = (SimObject) WebHost.object("vol1");
        SimObject big = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_volume",
                vol.getCreatorProvider());
        PropertySet p = vol.getProperties();
        p.update(new Property(7, 0, "Name", new UnicodeString("bigvol")));
        p.update(new Property(5, 0, "size", new Uint64(1L << 42)));
        big.setProperties(p);
        ((SimObject) WebHost.object("dg1")).addChild(big.getId());
        try {
            ByteArrayOutputStream html = new ByteArrayOutputStream();
            assertNull(WebHost.console().runPropertyPage("PAGE.VOLUME.DETAILS", big, null, new PrintStream(html)));
            assertTrue(html.toString(),
                    html.toString().matches("(?s).*value=\"2048\\.0\".*<option selected>TB</option>.*"));
        } finally {
            SimServer.getDatabase().deleteObject(big.getId());
        }
    }
}
