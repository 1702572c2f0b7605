/*
 * Runs the console's volume jobs against the simulated server. Each test takes an entry from an
 * object's action menu, or builds the action directly, then fills the dialog or wizard that opens
 * and confirms it. It then reads back the operation records the server logged and checks their
 * code, target name and inputs. Every test runs between start() and closeAll(). Tests that add or
 * change objects in the shared simulated database put them back in a finally block. Sizes reach
 * the server as counts of 512-byte sectors, so the expected strings are worked out from the sizes
 * typed.
 */
package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.ob.gui.widgets.wizard33.WizardDialog;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.*;
import vrts.vxvm.ce.gui.voltasks.ChangeVolLayoutDialog;
import vrts.vxvm.ce.gui.voltasks.SetCacheVolParams;
import vrts.vxvm.ce.gui.voltasks.VmAssignStoragePanel;
import vrts.vxvm.ce.gui.voltasks.VmRenameVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmVolumeUsageDialog;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Volume jobs of the console (vol1 of the data file: vol01, 1 GB concat in datadg, /data on it),
 * from the volume's action menu through the dialog to the operation the server receives.
 */
public class VolumeJobsTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    /**
     * Sets the field's text inside an onEdt callback, which returns null because onEdt takes a
     * lambda that returns a value.
     */
    private static void text(final VoTextField f, final String s) throws Exception {
        onEdt(() -> {
            f.setText(s);
            return null;
        });
    }

    /**
     * Typing 1.5 in the unit the combo starts on means 1.5 GB. That is 1.5 × 1024 × 1024 × 2 =
     * 3145728 sectors, sent with the "s" suffix as the newsize input of 3011 on vol01.
     */
    @Test
    public void resizeSendsNewSizeInSectors() throws Exception {
        choose(entry(menu("vol1"), VolResizeAction.class));
        VmResizeVolumeDialog d = window(VmResizeVolumeDialog.class);
        VDecIntTextCombo size = field(d, "cmbSize");
        text(size.getTextfield(), "1.5");
        ok(d);
        // The warning that follows OK is read back here and must mention the limit.
        String w = licenceWarning(); assertTrue(w, w.contains("limit"));
        OperationRecord r = op(1);
        assertEquals(3011, r.operation);
        assertEquals("vol01", r.targetName);
        assertEquals("3145728s", in(r, "newsize"));
        assertEquals(1, r.flags);
    }

    /**
     * A malformed number (1.5.5) and zero each raise a message box. After both, no operation has
     * been sent and the dialog is still showing, so the size can be corrected in place.
     */
    @Test
    public void resizeRefusesBadSizes() throws Exception {
        choose(entry(menu("vol1"), VolResizeAction.class));
        VmResizeVolumeDialog d = window(VmResizeVolumeDialog.class);
        assertTrue(d.getTitle(), d.getTitle().startsWith("Resize Volume - "));
        VDecIntTextCombo size = field(d, "cmbSize");
        text(size.getTextfield(), "1.5.5");
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        text(size.getTextfield(), "0");
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(Console.operations().isEmpty());
        assertTrue(d.isShowing());
    }

    /** Max size: vol01's 1 GB and the 512 MB free on datadg's disk, not the 2 GB of a disconnected one. */
    @Test
    public void resizeMaxSizeAddsTheFreeSpaceOfConnectedDisks() throws Exception {
        // Adds a disconnected disk03 to datadg with 4194304 unallocated sectors (2 GB). If Max
        // counted it, the result would be 1 + 0.5 + 2 = 3.5 GB instead of the expected 1.5.
        IContainer db = (IContainer) SimServer.getDatabase();
        IData disk = db.createObject("vrts_vxvm_disk", db.getProviderByName("vxvm_provider"));
        disk.setProperty(new Property(7, 0, "Name", new UnicodeString("disk03")));
        disk.setProperty(new Property(2, 0, "vxvmstate", new Int32(DiskState.disconnected)));
        disk.setProperty(new Property(5, 0, "unallocated", new Uint64(4194304)));
        Console.object("dg1").addChild(disk.getId());
        // The extra disk is deleted in finally, so a failed assertion still leaves datadg with
        // only the data file's disks for later tests.
        try {
            choose(entry(menu("vol1"), VolResizeAction.class));
            VmResizeVolumeDialog d = window(VmResizeVolumeDialog.class);
            press((AbstractButton) field(d, "maximizeButton"));
            assertEquals("1.5", ((VDecIntTextCombo) field(d, "cmbSize")).getText());
        } finally {
            db.deleteObject(disk.getId());
        }
    }

    /** Where decimals take a comma, the "1.5" Max shows, then meaning MB, is read as 1.5 MB. */
    @Test
    public void resizeReadsTheShownMaxInACommaLocale() throws Exception {
        // Locale.setDefault changes the whole JVM, so the old default is kept here and restored in
        // finally.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            choose(entry(menu("vol1"), VolResizeAction.class));
            VmResizeVolumeDialog d = window(VmResizeVolumeDialog.class);
            press((AbstractButton) field(d, "maximizeButton"));
            final VDecIntTextCombo size = field(d, "cmbSize");
            // Only the unit changes, to MB, so the text Max filled in is read as 1.5 MB = 1536 KB
            // = 3072 sectors. The expected "3072s" shows the dot in "1.5" was taken as the decimal
            // point even under the German locale.
            onEdt(() -> {
                size.getCombobox().setSelectedIndex(VNumUtil.UNIT_MB);
                return null;
            });
            ok(d);
            licenceWarning();
            assertEquals("3072s", in(opNumber(3011), "newsize"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void renameSendsNewName() throws Exception {
        choose(entry(menu("vol1"), VolRenameAction.class));
        VmRenameVolumeDialog d = window(VmRenameVolumeDialog.class);
        text((VoTextField) field(d, "mnewName"), "newvol");
        ok(d);
        licenceWarning();
        OperationRecord r = op(1);
        assertEquals(3004, r.operation);
        assertEquals("newvol", in(r, "newname"));
    }

    /**
     * A name of two blanks counts as empty: OK shows a message box and the operation log stays
     * empty.
     */
    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        choose(entry(menu("vol1"), VolRenameAction.class));
        VmRenameVolumeDialog d = window(VmRenameVolumeDialog.class);
        text((VoTextField) field(d, "mnewName"), "  ");
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(Console.operations().isEmpty());
    }

    /**
     * The confirmation names the volume; answering Yes sends 3007 against vol01.
     */
    @Test
    public void stopAsksThenStops() throws Exception {
        choose(entry(menu("vol1"), VolStopAction.class));
        assertEquals("Stop volume vol01?", message());
        answer("Yes");
        licenceWarning();
        OperationRecord r = op(1);
        assertEquals(3007, r.operation);
        assertEquals("vol01", r.targetName);
    }

    /**
     * Answering No must leave the operation log empty, checked after Console.flush().
     */
    @Test
    public void stopAnsweredNoSendsNothing() throws Exception {
        choose(entry(menu("vol1"), VolStopAction.class));
        message();
        answer("No");
        Console.flush();
        assertTrue(Console.operations().isEmpty());
    }

    /**
     * Recover asks first; after Yes the single operation sent is 3006.
     */
    @Test
    public void recoverStartsTheVolume() throws Exception {
        choose(entry(menu("vol1"), VolRecoverAction.class));
        message();
        answer("Yes");
        licenceWarning();
        assertEquals(3006, op(1).operation);
    }

    @Test
    public void prepareForRestore() throws Exception {
        choose(entry(menu("vol1"), VolPrepareRestoreAction.class));
        assertTrue(message().contains("vol01"));
        answer("Yes");
        licenceWarning();
        assertEquals(3023, op(1).operation);
    }

    /**
     * Delete asks twice: once to confirm, and once more because /data is mounted on vol01. The
     * unmount (505 with mount_point /data) is logged before the destroy (3021 on vol01), so op(1)
     * and op(2) come in that order.
     */
    @Test
    public void deleteUnmountsTheFileSystemThenDestroys() throws Exception {
        choose(entry(menu("vol1"), VolDeleteAction.class));
        message();
        answer("Yes");
        assertTrue(message().contains("/data"));
        answer("Yes");
        OperationRecord unmount = op(1);
        assertEquals(505, unmount.operation);
        assertEquals("/data", in(unmount, "mount_point"));
        licenceWarning();
        OperationRecord destroy = op(2);
        assertEquals(3021, destroy.operation);
        assertEquals("vol01", destroy.targetName);
    }

    /** Deleting several volumes (avol01, then vsvol01 of a volume set): each is checked, nothing is destroyed. */
    @Test
    public void deleteOfSeveralVolumesChecksEachOne() throws Exception {
        // Wraps vol2 and vsvol1 of the data file as volume objects, so one action deletes two
        // volumes, the second of them in a volume set.
        Vector<Object> vols = new Vector<Object>();
        vols.add(VmObjectFactory.createVolume(Console.object("vol2")));
        vols.add(VmObjectFactory.createVolume(Console.object("vsvol1")));
        choose(new VolDeleteAction(vols));
        answer("Yes");
        answer("Yes");
        // The list is filled by the acknowledging thread and read by this one, hence a
        // copy-on-write list that allows writes and reads from both threads.
        List<String> seen = new CopyOnWriteArrayList<String>();
        Thread t = acknowledging(seen);
        try {
            // Polls every 20 ms for up to 5 seconds until a seen message names vsvol01. The thread
            // is interrupted in finally so it does not outlive the test.
            long end = System.currentTimeMillis() + 5000;
            while (!seen.toString().contains("vsvol01") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } finally {
            t.interrupt();
        }
        // One seen message must mention the volume set, and no logged operation may be 6005, the
        // code the volume-set delete test sees when a set is destroyed.
        assertTrue(seen.toString(), seen.toString().contains("volume set"));
        for (OperationRecord r : Console.operations()) {
            assertFalse(r.operation == 6005);
        }
    }

    @Test
    public void usageSetsTheReadPolicy() throws Exception {
        choose(entry(menu("vol1"), VolumeUsageAction.class));
        licenceWarning();
        VmVolumeUsageDialog d = window(VmVolumeUsageDialog.class);
        // opens on the volume's stored read policy (based on layouts)
        assertTrue(((AbstractButton) field(d, "layoutOption")).isSelected());
        ok(d);
        licenceWarning();
        // OK on the unchanged dialog still sends 3028, and it must carry a readpol input.
        OperationRecord r = opNumber(3028);
        assertNotNull(in(r, "readpol"));
    }

    /** vol01 with a second mirror that is its preferred plex: the dialog starts on that plex and OK keeps it. */
    @Test
    public void usageStartsOnTheVolumesPreferredPlex() throws Exception {
        // Builds a second plex, vol01-02, from plex1's properties and attaches it to vol01. It
        // becomes the preferred plex (prefer true, select false, plex pointing at it); the old
        // prefer and select values are kept for restoring.
        SimObject vol = (SimObject) Console.object("vol1");
        SimObject plex = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_plex", vol.getCreatorProvider());
        plex.setProperties(Console.object("plex1").getProperties());
        plex.setProperty(new Property(7, 0, "Name", new UnicodeString("vol01-02")));
        vol.addChild(plex.getId());
        Property prefer = vol.getProperty("prefer"), select = vol.getProperty("select");
        vol.setProperty(new Property(1, 0, "prefer", new Bool(true)));
        vol.setProperty(new Property(1, 0, "select", new Bool(false)));
        vol.setProperty(new Property(11, 0, "plex", plex.getId()));
        try {
            choose(entry(menu("vol1"), VolumeUsageAction.class));
            licenceWarning();
            ok(window(VmVolumeUsageDialog.class));
            licenceWarning();
            // OK with no change must send 3002 with the new plex's id, which shows the dialog
            // opened on that plex.
            assertEquals(String.valueOf(plex.getId()), in(opNumber(3002), "plexid"));
        } finally {
            // Puts back both saved flags and deletes the extra plex, so vol01 again has only its
            // original mirror.
            vol.setProperty(prefer);
            vol.setProperty(select);
            SimServer.getDatabase().deleteObject(plex.getId());
        }
    }

    /**
     * A 5 GB temporary space goes to the server as its sector count, not in exponent form (the
     * entry the menu adds once the relayout licence is found).
     */
    @Test
    public void changeLayoutSendsTheTempSizeInSectors() throws Exception {
        choose(new VolChangeLayoutAction(VmObjectFactory.createVolume(Console.object("vol1"))));
        ChangeVolLayoutDialog d = window(ChangeVolLayoutDialog.class);
        final VDecIntTextCombo tmp = field(d.getDetailPanel(), "tmpSizeCombo");
        // 5 GB is 5 × 1024 × 1024 × 2 = 10485760 sectors. The expected tmpsize is that plain
        // integer, with no exponent and no "s" suffix.
        onEdt(() -> {
            tmp.getTextfield().setText("5");
            tmp.getCombobox().setSelectedIndex(VNumUtil.UNIT_GB);
            return null;
        });
        ok(d);
        licenceWarning();
        assertEquals("10485760", in(opNumber(3012), "tmpsize"));
    }

    /** A cache volume of datadg that grows by 100 MB up to 1 GB: its usage dialog shows the maximum as 1 GB. */
    @Test
    public void usageOfACacheVolumeShowsItsMaximumGrowth() throws Exception {
        // cache01 grows by 204800 sectors (100 MB) up to 2097152 sectors (1 GB). The dialog must
        // show the maximum as the text "1" beside the unit "GB".
        SimObject cache = cacheVolume("cache01",
                new Property(7, 0, "cachename", new UnicodeString("cobj01")),
                new Property(1, 0, "autogrow", new Bool(true)),
                new Property(5, 0, "autogrowby", new Uint64(204800)),
                new Property(5, 0, "max_autogrow_size", new Uint64(2097152)),
                new Property(3, 0, "high_watermark", new Uint32(80)));
        try {
            choose(entry(menu(cache), VolumeUsageAction.class));
            VDecIntTextCombo max = field(window(SetCacheVolParams.class), "dcMaxAutogrow");
            assertEquals("1 GB", max.getText() + " " + max.getSelectedItem());
        } finally {
            // The cache volume is deleted in finally, so datadg keeps only its own volumes for
            // later tests.
            SimServer.getDatabase().deleteObject(cache.getId());
        }
    }

    /** The same cache volume set to grow by 100 sectors: the server gets the increment in sectors. */
    @Test
    public void usageOfACacheVolumeSendsAGrowthInSectors() throws Exception {
        SimObject cache = cacheVolume("cache01",
                new Property(7, 0, "cachename", new UnicodeString("cobj01")),
                new Property(1, 0, "autogrow", new Bool(true)),
                new Property(5, 0, "autogrowby", new Uint64(204800)),
                new Property(5, 0, "max_autogrow_size", new Uint64(2097152)),
                new Property(3, 0, "high_watermark", new Uint32(80)));
        try {
            choose(entry(menu(cache), VolumeUsageAction.class));
            SetCacheVolParams d = window(SetCacheVolParams.class);
            final VDecIntTextCombo by = field(d, "dcAutogrowBy");
            // Only the unit changes, to sectors, so the "100" shown for the 100 MB growth is now
            // read as 100 sectors. It goes out in 14006 as "100s".
            onEdt(() -> {
                by.getCombobox().setSelectedIndex(VNumUtil.UNIT_SECTORS);
                return null;
            });
            ok(d);
            licenceWarning();
            assertEquals("100s", in(opNumber(14006), "autogrowby"));
        } finally {
            SimServer.getDatabase().deleteObject(cache.getId());
        }
    }

    /** The same cache volume in an allocator disk group: its growth is shown in percent and steps on. */
    @Test
    public void usageOfACacheVolumeInAnAllocatorGroupStepsItsGrowth() throws Exception {
        SimObject dg = (SimObject) Console.object("dg1");
        // Keeps dg1's bits property and sets it to 1, which makes datadg the allocator group of
        // the doc comment. Both the cache volume and the old bits are put back in finally.
        Property bits = dg.getProperty("bits");
        dg.setProperty(new Property(5, 0, "bits", new Uint64(1)));
        SimObject cache = cacheVolume("cache01",
                new Property(7, 0, "cachename", new UnicodeString("cobj01")),
                new Property(1, 0, "autogrow", new Bool(true)),
                new Property(5, 0, "autogrowby", new Uint64(204800)),
                new Property(5, 0, "max_autogrow_size", new Uint64(2097152)),
                new Property(3, 0, "high_watermark", new Uint32(80)));
        try {
            choose(entry(menu(cache), VolumeUsageAction.class));
            final JSpinner by = field(window(SetCacheVolParams.class), "jsAutogrowBy");
            // The growth spinner's next value must be 10, which is the step shown for a growth in
            // percent.
            assertEquals(10, onEdt(() -> by.getNextValue()));
        } finally {
            SimServer.getDatabase().deleteObject(cache.getId());
            dg.setProperty(bits);
        }
    }

    @Test
    public void maxSizeOnOrderedDisksAsksOrderedAndShowsTheirFreeSpace() throws Exception {
        // Counts dg1's volumes first, because asking for the maximum size must not create a
        // volume.
        int volumes = Console.object("dg1").getChildren("vrts_vxvm_volume").size();
        menu("dg1");
        WizardDialog w = wizard(VxVmEntryPoint.dummyCreateVolumeWizardAction, "dg1");
        press((AbstractButton) field(page(w), "rbManualStorage"));
        next(w);
        final VmAssignStoragePanel s = field(page(w), "panelAssignStorage");
        onEdt(() -> {
            // Row 2 of the storage table is disk01, below the root and the Disks node. It is added
            // to the chosen disks, and setOrdered(true) asks for ordered allocation.
            find(s, JTable.class).setRowSelectionInterval(2, 2); // disk01, under the root and Disks
            button(s, "Add").doClick();
            s.setOrdered(true);
            return null;
        });
        next(w);
        Object info = field(field(page(w), "cvp1"), "topPanel");
        // Max sends 2006 with maxsize true, disk01 as alloc_priority and ordered true. The field
        // then shows 512, disk01's free space in MB.
        press((AbstractButton) field(info, "maximizeButton"));
        licenceWarning();
        assertEquals("512", ((VDecIntTextCombo) field(info, "sizeTextCombo")).getText()); // MB free on disk01
        assertEquals(volumes, Console.object("dg1").getChildren("vrts_vxvm_volume").size());
        OperationRecord r = opNumber(2006);
        assertEquals("true", in(r, "maxsize"));
        assertEquals("disk01", in(r, "alloc_priority"));
        assertEquals("true", in(r, "ordered"));
    }

    /**
     * Of the jobs listed, only resize is offered without further licences. The site-consistency
     * entry passes whether it is missing or present but disabled.
     */
    @Test
    public void unlicensedJobsAreNotOffered() throws Exception {
        List<Object> m = menu("vol1");
        assertNotNull(entry(m, VolResizeAction.class));
        assertNull(entry(m, VolChangeLayoutAction.class));
        assertNull(entry(m, VolAddMirrorAction.class));
        assertNull(entry(m, VolAddLogAction.class));
        assertNull(entry(m, VolSnapStartAction.class));
        assertNull(entry(m, VolSnapCreateAction.class));
        assertNull(entry(m, VolAddFMRAction.class));
        VolSiteConsistencyAction site = entry(m, VolSiteConsistencyAction.class);
        assertFalse(site != null && site.isEnabled());
    }
}
