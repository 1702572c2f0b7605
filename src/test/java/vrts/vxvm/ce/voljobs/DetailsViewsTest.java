/*
 * Tests that the details-pane tables and the disk group's two windows show the simulated server's
 * data. setUp starts the console and a background thread that clicks OK on every message box, and
 * tearDown stops that thread and disposes the windows. The helper view selects an object on the
 * Swing thread, builds its views and fires VIEW_SHOWN on the ContentPanel with the wanted title.
 * rows reads the Name of each row object of that view, and row reads the rendered cells of one
 * table row. Tests that change simulator objects undo the change in finally blocks, so the next
 * test sees the data-file values.
 */
package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import deskhost.ConsoleFrame;
import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimDatabase;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.VmCapacitySlider;
import vrts.vxvm.ce.gui.actions.DissociatedViewAction;
import vrts.vxvm.ce.gui.actions.VolDiskViewAction;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;

/**
 * The details-pane tables the console adds for a selection (each a ContentPanel around a table
 * view, filled when the host shows it), and the dissociated-objects and volume-to-disk windows of a
 * disk group.
 */
public class DetailsViewsTest {

    /**
     * Messages of the boxes the acknowledging thread closed; that thread adds to this list.
     */
    private final List<String> warnings = new ArrayList<String>();
    /**
     * The thread from acknowledging, kept so tearDown can stop it.
     */
    private Thread ack;

    @Before
    public void setUp() throws Exception {
        start();
        // From here until tearDown, any licence warning that view or window work raises on the
        // Swing thread is acknowledged, so onEdt calls that raise one still return.
        ack = acknowledging(warnings);
    }

    @After
    public void tearDown() throws Exception {
        // Interrupt, then join, so the thread has stopped clicking buttons before windows are
        // disposed and the next test starts; its sleep returns on the interrupt.
        ack.interrupt();
        ack.join();
        // The two window classes these tests open are disposed here by class, and closeAll then
        // disposes any dialog still showing.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof VmDissociatedFrame || w instanceof VoldiskView) {
                    w.dispose();
                }
            }
            return null;
        });
        closeAll();
    }

    /** The table view titled title among the views of fileId, after the host selected the object and showed that view. */
    private static BaseTableView view(String fileId, String title) throws Exception {
        // The whole lookup runs on the Swing thread because it touches the selection and Swing
        // views.
        return onEdt(() -> {
            IData o = Console.object(fileId);
            // The object is made the selection before its views are built, as the host does.
            ObjectUtility.setSelectedObject(o);
            // Titles are collected so that a failure names every view the object has.
            StringBuilder all = new StringBuilder();
            Enumeration en = ConsoleFrame.buildViews(o).getViews();
            while (en.hasMoreElements()) {
                IView v = (IView) en.nextElement();
                all.append(v.getTitle()).append("; ");
                // A view needs both to be a ContentPanel and to carry exactly this title; a view
                // of another kind with the same title is passed over.
                if (v instanceof ContentPanel && title.equals(v.getTitle())) {
                    // Firing VIEW_SHOWN is what fills the panel's table; without it the table view
                    // would hold no rows.
                    EventInfrastructure.getEventInfrastructure().fireViewEvent(EventInfrastructure.VIEW_SHOWN, v);
                    return (BaseTableView) ((ContentPanel) v).getTableView();
                }
            }
            // Reached only when no ContentPanel has the title, e.g. a misspelt title or a view the
            // object type lacks.
            throw new AssertionError(fileId + " has no view " + title + ", only " + all);
        });
    }

    /** The names of the rows of the table titled title among the views of fileId. */
    private static List<String> rows(String fileId, String title) throws Exception {
        List<String> names = new ArrayList<String>();
        // Rows come from the table's model objects, not from rendered cells, so names are raw
        // property values; a row object without a Name property is listed as "-".
        for (Object x : view(fileId, title).getRows()) {
            vrts.ob.ci.dom.Property n = ((IData) x).getProperty("Name");
            names.add(n == null ? "-" : String.valueOf(n.getValue()));
        }
        return names;
    }

    /** The row of that table whose first cell is name, as "column=value" pairs. */
    private static String row(String fileId, String title, String name) throws Exception {
        // The table is taken from the view, then its cells are read on the Swing thread.
        final JTable t = view(fileId, title).getTable();
        return onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < t.getRowCount(); r++) {
                // Rows are matched by the string form of their first cell; no match gives an empty
                // string, and several matches are joined one after another.
                if (name.equals(String.valueOf(t.getValueAt(r, 0)))) {
                    for (int c = 0; c < t.getColumnCount(); c++) {
                        // Every pair ends in a space, so a test that looks for "Column=value "
                        // does not also match a longer value that begins the same way.
                        sb.append(t.getColumnName(c)).append('=').append(t.getValueAt(r, c)).append(' ');
                    }
                }
            }
            return sb.toString();
        });
    }

    /**
     * Checks only that each name is present, not order or extra rows; the failure message shows
     * the whole list.
     */
    private static void has(List<String> rows, String... names) {
        for (String n : names) {
            assertTrue(rows + " lacks " + n, rows.contains(n));
        }
    }

    @Test
    public void foldersListTheirObjects() throws Exception {
        // Folder tables are checked for membership only, since they list every object of their
        // kind.
        has(rows("grp_vols", "Volumes"), "vol01", "avol01", "vsvol01", "vsvol02");
        has(rows("grp_disks", "Disks"), "disk01", "c1t1d0");
        has(rows("grp_dgs", "Disk groups"), "datadg");
        has(rows("grp_vsets", "Volume sets"), "vset01");
        has(rows("grp_ctlrs", "Controllers"), "c1");
        has(rows("grp_encls", "Enclosures"), "Disk");
    }

    @Test
    public void diskTableShowsASetNoHotUseFlagAsYes() throws Exception {
        SimObject disk = (SimObject) Console.object("disk1");
        vrts.ob.ci.dom.Property old = disk.getProperty("nohotuse");
        // The replacement keeps the original property type and sets the flag to true; the original
        // object is put back in finally.
        disk.setProperty(new vrts.ob.ci.dom.Property(old.getPropertyType(), 0, "nohotuse", new Bool(true)));
        try {
            // The disk1 object's row is keyed by c1t0d0 in the first column of the Disks table.
            String s = row("grp_disks", "Disks", "c1t0d0");
            assertTrue(s, s.contains("No hot use=Yes "));
        } finally {
            disk.setProperty(old);
        }
    }

    @Test
    public void volumeSetListsOnlyItsVolumes() throws Exception {
        // An exact list: the set shows only its own two volumes, although the Volumes folder holds
        // more.
        assertEquals("[vsvol01, vsvol02]", rows("vset1", "Volumes").toString());
    }

    @Test
    public void volumeShowsItsDiskMirrorAndSubdisk() throws Exception {
        assertEquals("[disk01]", rows("vol1", "Disks").toString());
        assertEquals("[vol01-01]", rows("vol1", "Mirrors").toString());
        assertEquals("[disk01-01]", rows("vol1", "Subdisks").toString());
        // An empty list still means a Logs view exists, because view throws when the title is
        // absent.
        assertEquals("[]", rows("vol1", "Logs").toString());
    }

    @Test
    public void diskGroupShowsItsDisksSetsAndPools() throws Exception {
        assertEquals("[disk01]", rows("dg1", "Disks").toString());
        assertEquals("[vset01, vset02]", rows("dg1", "Volume sets").toString());
        assertEquals("[pool1]", rows("dg1", "Storage pools").toString());
        // regions of disk01: its two subdisks and the free gap
        assertEquals(3, rows("disk1", "Disk regions").size());
    }

    @Test
    public void clusterNodesAndLinksetsShowTheirColumns() throws Exception {
        String s = row("grp_nodes", "Cluster nodes", "localhost");
        // The node row is found by its name localhost in the first column.
        assertTrue(s, s.contains("Name=localhost ") && s.contains("Cluster=clus1 ") && s.contains("Master=Yes "));
        IData misc = Console.object("misc");
        vrts.ob.ci.dom.Property off = misc.getProperty("nolivelinks");
        ((SimObject) misc).setProperty(new vrts.ob.ci.dom.Property(off.getPropertyType(), 0, "nolivelinks", new Bool(false)));
        try {
            s = row("dg1", "Linksets", "lset01");
            // Matches any column whose value is remotedg.
            assertTrue(s, s.contains("=remotedg "));
        } finally {
            ((SimObject) misc).setProperty(off);
        }
    }

    /** Adds to the server an object of type named name under the data-file object parentFileId. */
    private static SimObject add(String type, String parentFileId, String name) throws Exception {
        // New objects are created through the vxvm_provider provider of the simulator database.
        SimDatabase db = (SimDatabase) SimServer.getDatabase();
        SimObject o = (SimObject) db.createObject(type, db.getProviderByName("vxvm_provider"));
        // Name uses the same property type code 7 that JobSupport.cacheVolume uses.
        o.setProperty(new vrts.ob.ci.dom.Property(7, 0, "Name", new UnicodeString(name)));
        // The database's private link method is called by reflection to make the new object a
        // child of the parent, so it shows among the parent's rows.
        java.lang.reflect.Method link = SimDatabase.class.getDeclaredMethod("link", SimObject.class, SimObject.class);
        link.setAccessible(true);
        link.invoke(db, Console.object(parentFileId), o);
        return o;
    }

    @Test
    public void cacheVolumeWithAutogrowOffShowsNoGrowValues() throws Exception {
        // made with autogrow off, the cache volume has no grow-by, maximum or watermark property
        SimObject cv = add("vrts_vxvm_cache_volume", "grp_vols", "cvol01");
        cv.setProperty(new vrts.ob.ci.dom.Property(1, 0, "autogrow", new Bool(false)));
        try {
            String s = row("grp_vols", "Volumes", "cvol01");
            // Both checks look for a whole cell value followed by the pair's trailing space.
            assertTrue(s, s.contains("=Auto-grow disabled ") && s.contains("Cache high-water mark=- "));
        } finally {
            ((SimDatabase) SimServer.getDatabase()).deleteObject(cv.getId());
        }
    }

    /** A cache volume made with autogrow off, 150 MB of its 1 GB in use: 14 % in the volumes table and on its own page. */
    @Test
    public void cacheVolumeUsageIsInUseOverTotal() throws Exception {
        SimObject cv = add("vrts_vxvm_cache_volume", "grp_vols", "cvol02");
        // 2097152 total and 307200 in use give 307200 * 100 / 2097152 = 14.65.
        cv.setProperty(new vrts.ob.ci.dom.Property(5, 0, "total", new Uint64(2097152)));
        cv.setProperty(new vrts.ob.ci.dom.Property(5, 0, "inuse", new Uint64(307200)));
        try {
            String s = row("grp_vols", "Volumes", "cvol02");
            // 14.65 must show as 14, so the percentage drops its fraction instead of rounding to
            // 15.
            assertTrue(s, s.contains("Capacity=14 "));
            VmCapacitySlider bar = onEdt(() -> {
                ObjectUtility.setSelectedObject(cv);
                Enumeration en = ConsoleFrame.buildViews(cv).getViews();
                // No VIEW_SHOWN is fired here; the slider is found in the first view the object
                // gets.
                IView v = (IView) en.nextElement();
                return find((ContentPanel) v, VmCapacitySlider.class);
            });
            // The slider is read off the Swing thread after onEdt has returned it.
            assertEquals(14, bar.getValue());
        } finally {
            ((SimDatabase) SimServer.getDatabase()).deleteObject(cv.getId());
        }
    }

    @Test
    public void alertViewShowsTheSelectedObjectsAlerts() throws Exception {
        // an alert on disk01 and one on vol01, whose severity tells the view to look at them
        SimObject[] alerts = {add("vrts_vxvm_disk_failed", "disk1", "disk failed"),
            add("vrts_vxvm_disk_removed", "vol1", "plex lost")};
        // Condition and Timestamp are set on the second alert only; the first is checked by name
        // alone.
        alerts[1].setProperty(new vrts.ob.ci.dom.Property(7, 0, "Condition", new UnicodeString("vol01 lost a plex")));
        TimeTicks when = new TimeTicks(1700000000L);
        alerts[1].setProperty(new vrts.ob.ci.dom.Property(12, 0, "Timestamp", when));
        // Severity 2 on both objects; finally sets it back to 0.
        for (String id : new String[] {"disk1", "vol1"}) {
            ((SimObject) Console.object(id)).setProperty(new vrts.ob.ci.dom.Property(3, 0, "Severity", new Uint32(2)));
        }
        try {
            assertEquals("[disk failed]", rows("disk1", "Alerts").toString());
            String s = row("vol1", "Alerts", "plex lost");
            assertTrue(s, s.contains("Alert condition=vol01 lost a plex "));
            // The expected time comes from the default locale's date-time format of the same
            // ticks, so the check does not depend on the locale.
            assertTrue(s, s.contains("Alert time=" + java.text.DateFormat.getDateTimeInstance().format(when.getTime()) + " "));
        } finally {
            for (String id : new String[] {"disk1", "vol1"}) {
                ((SimObject) Console.object(id)).setProperty(new vrts.ob.ci.dom.Property(3, 0, "Severity", new Uint32(0)));
            }
            for (SimObject a : alerts) {
                ((SimDatabase) SimServer.getDatabase()).deleteObject(a.getId());
            }
        }
    }

    /** disk01's alerts, then the Disks folder's: a later change of disk01 leaves the folder's summary shown. */
    @Test
    public void alertSummaryStaysOnTheFolderWhenTheDiskShownBeforeChanges() throws Exception {
        // disk01's alert view is shown first so its summary was live before the folder's.
        view("disk1", "Alerts");
        // The table view's parent is the ContentPanel that holds the summary.
        final ContentPanel cp = (ContentPanel) view("grp_disks", "Alerts").getParent();
        SimObject disk = (SimObject) Console.object("disk1");
        // Setting Name to its own value sends a change of disk01 without altering data.
        disk.setProperty(disk.getProperty("Name"));
        // flush lets the change be handled before the summary is read.
        Console.flush();
        // The summary is the panel's private topView; its text must still name the folder and not
        // disk01.
        String s = onEdt(() -> allText(((IView) field(cp, "topView")).getViewComponent()));
        assertTrue(s, s.contains("Disks") && !s.contains("disk01"));
    }

    @Test
    public void dissociatedViewOpensForTheDiskGroup() throws Exception {
        // choose runs the action on the Swing thread without waiting; window then polls up to five
        // seconds for the frame.
        choose(entry(menu("dg1"), DissociatedViewAction.class));
        VmDissociatedFrame f = window(VmDissociatedFrame.class);
        assertTrue(f.getTitle(), f.getTitle().contains("datadg"));
    }

    @Test
    public void volumeToDiskMappingShowsVolumesAndDisks() throws Exception {
        choose(entry(menu("dg1"), VolDiskViewAction.class));
        VoldiskView f = window(VoldiskView.class);
        assertTrue(allText(f).contains("disk01"));
        // one column a volume, one row a disk, a cell the volume's subdisks on the disk
        final JTable t = find(f.getContentPane(), JTable.class);
        String s = onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < t.getColumnCount(); c++) {
                // Only row 0 is read; the row count check below proves it is the only row.
                sb.append(t.getColumnName(c)).append('=').append(t.getValueAt(0, c)).append(' ');
            }
            return sb.toString();
        });
        assertTrue(s, s.contains("vol01=disk01-01 "));
        assertTrue(s, s.contains("avol01=disk01-02 "));
        assertEquals(1, t.getRowCount());
    }

    /** The avol01 column dragged before vol01: a click on its cell selects avol01's subdisk. */
    @Test
    public void volumeToDiskMappingSelectsTheClickedVolumesSubdisksAfterAColumnMove() throws Exception {
        choose(entry(menu("dg1"), VolDiskViewAction.class));
        VoldiskView f = window(VoldiskView.class);
        final JTable t = find(f.getContentPane(), JTable.class);
        onEdt(() -> {
            // moveColumn changes only the view order; avol01 keeps its model index, so the click
            // tests that the view column is mapped back to the model column.
            t.moveColumn(t.getColumnModel().getColumnIndex("avol01"), 0);
            // View column 0 is now avol01; the press lands two pixels inside its cell.
            Rectangle r = t.getCellRect(0, 0, true);
            // dispatchEvent runs the table's mouse listeners at once on the Swing thread, so the
            // selection is set when onEdt returns.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false));
            return null;
        });
        // The window keeps its selection in a private field, read by reflection.
        VmObjectSelection sel = field(f, "selection");
        assertEquals(1, sel.size());
        // disk01-02 is avol01's subdisk, as the previous test's cell values show.
        assertEquals("disk01-02", sel.getDataAt(0).getProperty("Name").getValue().toString());
    }
}
