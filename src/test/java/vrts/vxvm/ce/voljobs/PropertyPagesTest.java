/*
 * Builds each kind of object's property pages the way the host does, finds a page by its class's
 * simple name and checks the text it shows. Some tests also confirm a page and check which comment
 * operation, if any, is sent. Tests that need other data set properties on the simulated objects
 * or add a cache volume. They restore or delete them in finally blocks, so later tests see the
 * data file unchanged. A background thread started in setUp handles licence warnings for the whole
 * test and is stopped in tearDown.
 */
package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import deskhost.ConsoleFrame;
import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VoTextField;

/**
 * The property pages the console gives each kind of object in the host's properties dialog (built
 * as the host builds them, through every extension's updatePropertyPages), and the comment they
 * send back on OK.
 */
public class PropertyPagesTest {

    private final List<String> warnings = new ArrayList<String>();
    /**
     * The acknowledging thread; it runs from setUp until tearDown interrupts it.
     */
    private Thread ack;

    @Before
    public void setUp() throws Exception {
        start();
        // pages read the object's fields through operations, each behind the licence warning
        ack = acknowledging(warnings);
    }

    @After
    public void tearDown() throws Exception {
        // Interrupting and joining makes sure the thread has ended before closeAll runs and the
        // next test starts its own.
        ack.interrupt();
        ack.join();
        closeAll();
    }

    /** The page of the given class among the pages of the data-file object fileId. */
    private static IPropertyPage page(String fileId, String pageClass) throws Exception {
        // Resolves the data-file id to its object and delegates to the IData overload.
        return page(Console.object(fileId), pageClass);
    }

    private static IPropertyPage page(IData o, String pageClass) throws Exception {
        // Built on the event thread because the pages are Swing components; the first page whose
        // class's simple name matches is returned.
        return onEdt(() -> {
            StringBuilder all = new StringBuilder();
            Enumeration en = ConsoleFrame.buildPropertyPages(o).getPropertyPages();
            while (en.hasMoreElements()) {
                IPropertyPage p = (IPropertyPage) en.nextElement();
                if (p.getClass().getSimpleName().equals(pageClass)) {
                    return p;
                }
                all.append(p.getClass().getSimpleName()).append(' ');
            }
            // Reached only when no page matches; the message lists the simple name of every page
            // that was built.
            throw new AssertionError(o + " has no " + pageClass + ", only " + all);
        });
    }

    private static String text(IPropertyPage p) throws Exception {
        return onEdt(() -> allText(p.getComponent()));
    }

    @Test
    public void everyKindOfObjectShowsItsPage() throws Exception {
        // Each row holds a data-file id, the page class expected for it and a piece of text that
        // page must show; vsvol1, a component volume of vset01, gets the plain volume page.
        String[][] cases = {
            {"vol1", "VolumePropertyPanel", "vol01"}, {"vset1", "VolumeSetPropertyPanel", "vset01"},
            {"vsvol1", "VolumePropertyPanel", "vset01"}, {"plex1", "PlexPropertyPanel", "vol01-01"},
            {"sd1", "SDPropertyPanel", "disk01-01"}, {"disk1", "DiskPropertyPanel", "datadg"},
            {"dg1", "DGPropertyPanel", "1200000000.10.localhost"}, {"sys", "HostPropertyPanel", "localhost"},
            {"ctlr1", "ControllerPropertyPanel", "/pci@1f,0/scsi@1"}, {"encl1", "EnclosurePropertyPanel", "DISKS"},
            {"path1", "PathPropertyPanel", "c1t0d0s2"}, {"grp_vols", "VmGroupPropertyPanel", "Volumes"},
            {"atask1", "TaskPropertyPanel", "Create volume avol01"}};
        for (String[] c : cases) {
            IPropertyPage p = page(c[0], c[1]);
            // Every page must have a title, checked before its text.
            assertNotNull(c[0], p.getTitle());
            String t = text(p);
            assertTrue(c[0] + ": " + t, t.contains(c[2]));
        }
    }

    @Test
    public void volumePageShowsSizeAndSet() throws Exception {
        String t = text(page("vsvol1", "VolumePropertyPanel"));
        // component volume of vset01, 512 MB
        assertTrue(t, t.contains("vset01\n"));
        // The trailing newline makes the check match the value as a whole line.
        assertTrue(t, t.contains("512\n"));
    }

    @Test
    public void volumePageShowsTheStoredFields() throws Exception {
        String t = text(page("vol1", "VolumePropertyPanel"));
        // Labels and values follow one another, each ending with a newline, so a check like this
        // ties a value to its label.
        assertTrue(t, t.contains("Read policy\nBased on layouts\n"));
        assertTrue(t, t.contains("User\nroot\nGroup\nroot\nMode\n0600\n"));
    }

    @Test
    public void diskGroupPageShowsTheStoredFields() throws Exception {
        String t = text(page("dg1", "DGPropertyPanel"));
        assertTrue(t, t.contains("Activation mode\nrw\nDisk detach policy\nLocal\nDisk group failure policy\nLeave\n"));
    }

    @Test
    public void stripedVolumePageShowsTheStripeUnit() throws Exception {
        // vol01 made striped: 2 columns, stripe unit 128
        SimObject vol = (SimObject) Console.object("vol1");
        // The original properties are kept so the finally block can put them back.
        Property ncol = vol.getProperty("ncol"), stripe = vol.getProperty("stripe_size");
        vol.setProperty(new Property(2, 0, "ncol", new Int32(2)));
        vol.setProperty(new Property(2, 0, "stripe_size", new Int32(128)));
        try {
            String t = text(page("vol1", "VolumePropertyPanel"));
            assertTrue(t, t.contains("Stripe\n128\n"));
        } finally {
            vol.setProperty(ncol);
            vol.setProperty(stripe);
        }
    }

    /** The server fails the device-path query: the page is still built, with no paths. */
    @Test
    public void volumePageShowsNoPathsWhenTheirQueryFails() throws Exception {
        // Only the device-path query, operation 3019, fails; the page must still build and show
        // "-" for both paths.
        SimServer.queueErrorReply(3019, 0x80040011L, "no device paths");
        String t = text(page("vol1", "VolumePropertyPanel"));
        assertTrue(t, t.contains("vol01\n"));
        assertTrue(t, t.contains("Raw path\n-\nBlock path\n-\n"));
    }

    /** A cache volume of datadg, 1 GB (as vol01) with 256 MB in use: its usage is worked out from both. */
    @Test
    public void cacheVolumePageShowsItsUsage() throws Exception {
        // With inuse at 524288, 256 MB of the 1024 MB volume is in use, so the page must show 25%.
        SimObject cache = cacheVolume("cvol01", new Property(5, 0, "inuse", new Uint64(524288)));
        try {
            String t = text(page(cache, "VolumePropertyPanel"));
            assertTrue(t, t.contains("Cache usage\n25%\n"));
        } finally {
            // The cache volume is deleted even when the check fails, so it does not stay in the
            // database for later tests.
            SimServer.getDatabase().deleteObject(cache.getId());
        }
    }

    @Test
    public void volumeSetCommentIsSentOnOk() throws Exception {
        final IPropertyPage p = page("vset1", "VolumeSetPropertyPanel");
        final VoTextField c = field(p, "txtCommentValue");
        // Cleared after the page is built, because building it sends operations of its own;
        // whatever is recorded afterwards comes from onConfirm.
        SimServer.clearOperations();
        // Setting the text and confirming run in one event-thread task, so the page sees the edit
        // when onConfirm runs.
        onEdt(() -> {
            c.setText("archive");
            p.onConfirm();
            return null;
        });
        OperationRecord r = opNumber(11001);
        assertEquals("vset01", r.targetName);
        assertEquals("archive", in(r, "value"));
    }

    @Test
    public void unchangedCommentSendsNothing() throws Exception {
        final IPropertyPage p = page("vset1", "VolumeSetPropertyPanel");
        SimServer.clearOperations();
        onEdt(() -> {
            p.onConfirm();
            return null;
        });
        // With the comment left as loaded, onConfirm must send nothing; on failure the message
        // prints the recorded list.
        assertTrue(Console.operations().toString(), Console.operations().isEmpty());
    }

    /** disk01 with a comment: the page shows it, and OK without an edit does not send it again. */
    @Test
    public void diskCommentIsShownAndKeptOnOk() throws Exception {
        SimObject disk = (SimObject) Console.object("disk1");
        // The comment set here is what the page loads into txtCommentValue.
        disk.setProperty(new Property(7, 0, "comment", new UnicodeString("spare")));
        try {
            final IPropertyPage p = page(disk, "DiskPropertyPanel");
            assertEquals("spare", ((VoTextField) field(p, "txtCommentValue")).getText());
            SimServer.clearOperations();
            onEdt(() -> {
                p.onConfirm();
                return null;
            });
            assertTrue(Console.operations().toString(), Console.operations().isEmpty());
        } finally {
            // The comment is set back to an empty string afterwards for the tests that follow.
            disk.setProperty(new Property(7, 0, "comment", new UnicodeString("")));
        }
    }
}
