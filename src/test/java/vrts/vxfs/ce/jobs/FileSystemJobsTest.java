/*
 * Drives the single file-system jobs of the console against the simulated server, from the menu
 * built for an object to the operation recorded. Tests find an action with enabled, click it, fill
 * a dialog or answer a question, and check the result with sent and in. sent needs exactly one
 * recorded operation, and in reads one input as text. ClusterJobsTest and FileSystemViewsTest
 * reuse these three helpers. Properties a job depends on are switched with FsUi.set before the
 * menu is built and put back in finally. tearDown closes the windows and clears the recorded
 * operations. The last tests cover a server error, input refused before sending, and menus built
 * without licences.
 */
package vrts.vxfs.ce.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxfs.ce.gui.actions.*;
import vrts.vxfs.ce.gui.dialogs.CheckPointQuotaEnableDialog;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * The file-system jobs of the console, each from the menu the plug-in builds for the object
 * through its dialog to the operation the server receives.
 */
public class FileSystemJobsTest {

    /**
     * The simulated object "fs1", whose mount point the tests expect to be /data.
     */
    private IData fs1;

    @Before
    public void setUp() throws Exception {
        Console.start();
        fs1 = Console.object("fs1");
    }

    @After
    public void tearDown() throws Exception {
        FsUi.closeAll();
        SimServer.clearOperations();
    }

    /** The one operation the job sent; its number and interface are checked. */
    static SimServer.OperationRecord sent(int op, String iface) throws Exception {
        // The next assertion wants exactly one entry. Anything recorded since the last clear,
        // including during the click, counts against the job.
        List<SimServer.OperationRecord> ops = FsUi.ops(1);
        assertEquals("operations sent: " + ops, 1, ops.size());
        SimServer.OperationRecord r = ops.get(0);
        assertEquals(op, r.operation);
        assertEquals(iface, r.interfaceId);
        return r;
    }

    /**
     * Returns null for a missing key, otherwise the value's text; a Vector becomes "[a, b]" and a
     * Boolean "true".
     */
    static String in(SimServer.OperationRecord r, String key) {
        Property p = r.input.getProperty(key);
        return p == null ? null : String.valueOf(p.getValue());
    }

    /**
     * Fails the test, naming the action's class, when the menu lacks the action or shows it
     * disabled. On success the action is returned ready for FsUi.click.
     */
    static Action enabled(IData obj, Class<?> type) {
        Action a = FsUi.find(FsUi.menu(obj), type);
        assertNotNull(type.getSimpleName() + " offered", a);
        assertTrue(type.getSimpleName() + " enabled", a.isEnabled());
        return a;
    }

    @Test
    public void mountFileSystem() throws Exception {
        // fs1 is marked unmounted before the menu is built, so Mount is enabled; the prior value
        // goes back in finally.
        Property old = FsUi.set(fs1, FSCodes.mount_state, false);
        try {
            FsUi.click(enabled(fs1, MountFSAction.class));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            FsUi.type(d, "MountFSAction_MOUNT_POINT", "/data2");
            // Read-only is ticked, though only the mount point and block device are asserted
            // below.
            FsUi.check(d, "MountFSAction_READ_ONLY", true);
            FsUi.ok(d);
            SimServer.OperationRecord r = sent(FSCodes.FS_MOUNT, FSCodes.vrts_fs_guid);
            assertEquals("/data2", in(r, "mount_point"));
            // The block device is never typed; it comes from fs1's simulated data.
            assertEquals("/dev/vx/dsk/datadg/vol01", in(r, "block_device"));
        } finally {
            FsUi.restore(fs1, FSCodes.mount_state, old);
        }
    }

    /** A volume with no file system: the mount starts from the volume and its devices. */
    @Test
    public void mountVolumeWithoutFileSystem() throws Exception {
        // The targetId check below shows that the mount goes to the volume object itself.
        IData vol = Console.object("acpt2");
        FsUi.click(enabled(vol, MountFSAction.class));
        FSParamDialog d = FsUi.dialog(FSParamDialog.class);
        FsUi.type(d, "MountFSAction_MOUNT_POINT", "/avol");
        // Clearing before ok keeps anything recorded while the dialog opened out of sent's
        // one-operation count.
        SimServer.clearOperations();
        FsUi.ok(d);
        SimServer.OperationRecord r = sent(FSCodes.FS_MOUNT, FSCodes.vrts_fs_guid);
        assertEquals(vol.getId(), r.targetId);
        // The raw device comes from the volume, here avol01 in disk group datadg, and not from any
        // typed field.
        assertEquals("/dev/vx/rdsk/datadg/avol01", in(r, "raw_device"));
        assertEquals("/avol", in(r, "mount_point"));
    }

    @Test
    public void unmountFileSystem() throws Exception {
        FsUi.click(enabled(fs1, UnMountFSAction.class));
        // Unmount asks for confirmation; answering Yes is what sends the operation.
        FsUi.answer("Yes");
        SimServer.OperationRecord r = sent(FSCodes.FS_UNMOUNT, FSCodes.vrts_fs_guid);
        assertEquals("/data", in(r, "mount_point"));
    }

    @Test
    public void setUsageThreshold() throws Exception {
        FsUi.click(enabled(fs1, FSUsageAction.class));
        FSParamDialog d = FsUi.dialog(FSParamDialog.class);
        FsUi.type(d, "FSUsageAction_THRESHOLD", "90");
        FsUi.ok(d);
        SimServer.OperationRecord r = sent(511, FSCodes.vrts_fs_guid);
        // The typed threshold comes back unchanged as the input's text form.
        assertEquals("90", in(r, "capmon_threshold_percent"));
    }

    @Test
    public void createSnapshot() throws Exception {
        FsUi.click(enabled(fs1, SnapshotFSAction.class));
        FSParamDialog d = FsUi.dialog(FSParamDialog.class);
        FsUi.type(d, "SnapshotFSAction_MOUNT_POINT", "/snap1");
        FsUi.type(d, "SnapshotFSAction_SIZE", "65536");
        FsUi.ok(d);
        SimServer.OperationRecord r = sent(FSCodes.VXFS_CREATE_SNAPSHOT, FSCodes.vrts_fs_vxfs_guid);
        assertEquals("/snap1", in(r, "mount_point"));
        // The size is passed through exactly as typed.
        assertEquals("65536", in(r, "snap_size"));
    }

    @Test
    public void remountFileSystem() throws Exception {
        IData type = Console.object("fstype_vxfs");
        // remountable sits on the vxfs type object, not on fs1, and is set before the menu is
        // built.
        Property old = FsUi.set(type, "remountable", true);
        try {
            FsUi.click(enabled(fs1, RemountFSAction.class));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            FsUi.type(d, "MountFSAction_OPTIONS", "largefiles");
            FsUi.ok(d);
            SimServer.OperationRecord r = sent(FSCodes.FS_REMOUNT, FSCodes.vrts_fs_guid);
            // The option is looked for anywhere in the input's text rather than under one key.
            assertTrue(r.input.toString(), r.input.toString().contains("largefiles"));
        } finally {
            FsUi.restore(type, "remountable", old);
        }
    }

    @Test
    public void checkFileSystem() throws Exception {
        IData type = Console.object("fstype_vxfs");
        // The check needs both can_checkfs on the type and an unmounted fs1. Both are switched
        // before the menu is built and each is restored in finally.
        Property oldCheck = FsUi.set(type, "can_checkfs", true);
        Property oldMount = FsUi.set(fs1, FSCodes.mount_state, false);
        try {
            FsUi.click(enabled(fs1, CheckFSAction.class));
            FsUi.answer("Yes");
            SimServer.OperationRecord r = sent(FSCodes.FS_CHECKFS, FSCodes.vrts_fs_guid);
            // The raw-device counterpart of the block device that mountFileSystem expects.
            assertEquals("/dev/vx/rdsk/datadg/vol01", in(r, "raw_device"));
        } finally {
            FsUi.restore(type, "can_checkfs", oldCheck);
            FsUi.restore(fs1, FSCodes.mount_state, oldMount);
        }
    }

    @Test
    public void defragmentFileSystem() throws Exception {
        // Unlike remountable and can_checkfs, which sit on the type, can_defrag is a property of
        // fs1 itself.
        Property old = FsUi.set(fs1, "can_defrag", true);
        try {
            FsUi.click(enabled(fs1, DefragFSAction.class));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            FsUi.type(d, "DefragFSAction_PASSES", "3");
            FsUi.ok(d);
            SimServer.OperationRecord r = sent(FSCodes.FS_DEFRAG, FSCodes.vrts_fs_guid);
            assertEquals("/data", in(r, "mount_point"));
            assertTrue(r.input.toString(), r.input.toString().contains("3"));
        } finally {
            FsUi.restore(fs1, "can_defrag", old);
        }
    }

    @Test
    public void removeFileSystemEntry() throws Exception {
        // The entry is tied to fs1's file_system_tab_status, and the operation goes to the Unix
        // interface rather than the generic one.
        Property old = FsUi.set(fs1, FSCodes.file_system_tab_status, true);
        try {
            FsUi.click(enabled(fs1, RemoveFSAction.class));
            FsUi.answer("Yes");
            SimServer.OperationRecord r = sent(FSCodes.FS_UNIX_DEL_FSTAB_ENTRY, FSCodes.vrts_fs_unix_guid);
            assertEquals("/data", in(r, "mount_point"));
        } finally {
            FsUi.restore(fs1, FSCodes.file_system_tab_status, old);
        }
    }

    @Test
    public void removeSnapshot() throws Exception {
        // The expected operation for removing a snapshot is the plain unmount, with fs1's mount
        // point.
        Property old = FsUi.set(fs1, "is_snapshot", true);
        try {
            FsUi.click(enabled(fs1, RemoveSnapshotAction.class));
            FsUi.answer("Yes");
            SimServer.OperationRecord r = sent(FSCodes.FS_UNMOUNT, FSCodes.vrts_fs_guid);
            assertEquals("/data", in(r, "mount_point"));
        } finally {
            FsUi.restore(fs1, "is_snapshot", old);
        }
    }

    @Test
    public void createFileSystemOnVolume() throws Exception {
        // the dialog sizes itself; it opens over the console's window
        final Frame console = Environment.getParentFrame();
        // The frame is changed on the event thread, and invokeAndWait blocks until that is done.
        // The dialog therefore opens over a console already placed at 300,200 and sized 600 by
        // 400.
        EventQueue.invokeAndWait(() -> {
            console.setBounds(300, 200, 600, 400);
            console.setVisible(true);
        });
        FsUi.click(enabled(Console.object("acpt2"), CreateFSAction.class));
        CreateFileSystemDialog d = FsUi.dialog(CreateFileSystemDialog.class);
        // Hidden again once the dialog is up, so later tests do not find the frame shown.
        EventQueue.invokeAndWait(() -> console.setVisible(false));
        // Rectangle.contains accepts x from 300 to 899 and y from 200 to 599, so a dialog placed
        // at 0,0 would fail.
        assertTrue(d.getBounds().toString(), new Rectangle(300, 200, 600, 400).contains(d.getLocation()));
        // The fields are taken in container order: the first is the block size and the third the
        // mount point. The second is left as the dialog filled it.
        List<JTextField> f = FsUi.all(d.getContentPane(), JTextField.class);
        f.get(0).setText("8192");
        f.get(2).setText("/data2");
        SimServer.clearOperations();
        FsUi.ok(d);
        SimServer.OperationRecord r = sent(FSCodes.FS_CREATE, FSCodes.vrts_fs_guid);
        // No type is picked in the test, so "vxfs" is what the dialog sends on its own.
        assertEquals("vxfs", in(r, "fs_type"));
        assertEquals("/data2", in(r, "mount_point"));
        assertEquals("8192", in(r, "block_size"));
    }

    @Test
    public void unmountClusterFileSystem() throws Exception {
        // This class has no setUp that marks clustering, so this test sets is_cluster itself and
        // restores it in finally.
        Property old = FsUi.set(fs1, "is_cluster", true);
        Vector<UnicodeString> nodes = new Vector<UnicodeString>(
                Arrays.asList(new UnicodeString("node1"), new UnicodeString("node2")));
        // The canned mount list supplies the node names the unmount dialog works from.
        Object list = FsUi.reply(FSCodes.VXFS_CFS_LIST_MOUNT, "*", 0, null,
                new Property(Property.typeOf(nodes), 0, "node_names", nodes));
        try {
            FsUi.click(enabled(fs1, UnMountCFSAction.class));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            SimServer.clearOperations();
            FsUi.ok(d);
            // Two recorded operations are requested and the returned list is ignored. The last
            // operation is then read through Console.lastOperation, and only its number is
            // checked, not its interface.
            FsUi.ops(2);
            SimServer.OperationRecord r = Console.lastOperation();
            assertEquals(FSCodes.FS_UNMOUNT, r.operation);
            assertEquals("true", in(r, "cluster_unmount_or_not"));
            // node2 must appear somewhere in the input, under whatever key.
            assertTrue(r.input.toString(), r.input.toString().contains("node2"));
        } finally {
            FsUi.unreply(list);
            FsUi.restore(fs1, "is_cluster", old);
        }
    }

    /** Add volume, begun behind its licence check: a volume of the set not yet in the file system. */
    @Test
    public void addVolumeToMultiVolumeFileSystem() throws Exception {
        IData vset = Console.object("vset2");
        IData vol = Console.object("vsvol1");
        // vsvol1 is made a child of vset2 for this test only and detached again in finally.
        vset.addChild(vol.getId());
        Vector<PropertySet> listed = new Vector<PropertySet>();
        // The reply lists three volume names; of these, only vsvol01 is expected in mds_volumes.
        for (String name : new String[] {"mvvol01", "mvvol02", "vsvol01"}) {
            PropertySet ps = new PropertySet();
            ps.update(new Property(Property.typeOf(new UnicodeString(name)), 0, "Name", new UnicodeString(name)));
            listed.add(ps);
        }
        // A canned reply to operation 15001 on any interface, carrying the names as one Vector
        // property, VsetVolumes.
        Object reply = FsUi.reply(15001, "*", 0, null,
                new Property(Property.typeOf(listed), 0, "VsetVolumes", listed));
        try {
            // The action is built directly rather than found in a menu, because
            // unlicensedFeaturesAreRefused shows the menu withholds it. Its file-system wrapper is
            // made from the fs2 object.
            FsUi.click(new FsVolumeAddAction(VxFileSystemObjectFactory.createFileSystem(Console.object("fs2"))));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            SimServer.clearOperations();
            FsUi.ok(d);
            SimServer.OperationRecord r = sent(504, "{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
            assertEquals("[vsvol01]", in(r, "mds_volumes"));
            // The expected text is "[536870912]": the long product 1048576 × 512 in a one-element
            // list.
            assertEquals("[" + 1048576L * 512 + "]", in(r, "sizes_in_bytes"));
        } finally {
            FsUi.unreply(reply);
            vset.removeChild(vol.getId());
        }
    }

    /** Checkpoint quotas, begun behind their licence check: "fail on soft limit" left ticked is sent as set. */
    @Test
    public void enableCheckpointQuotaFailsOnTheSoftLimitAsTicked() throws Exception {
        // Built directly as well, since the menu withholds the checkpoint quota actions without a
        // licence.
        FsUi.click(new CheckPointQuotaEnableAction(VxFileSystemObjectFactory.createFileSystem(fs1)));
        CheckPointQuotaEnableDialog d = FsUi.dialog(CheckPointQuotaEnableDialog.class);
        List<VDecIntTextCombo> limits = FsUi.all(d.getContentPane(), VDecIntTextCombo.class);
        // The limit fields are Swing components, so their text is set on the event thread: 200 in
        // the first and 100 in the second.
        EventQueue.invokeAndWait(() -> {
            limits.get(0).getTextfield().setText("200");
            limits.get(1).getTextfield().setText("100");
        });
        SimServer.clearOperations();
        FsUi.ok(d);
        SimServer.OperationRecord r = sent(505, "{3905808a-1dd2-11b2-a4dd-080020b057b0}");
        // The tick box is never touched, so its initial ticked state is what reaches the server.
        assertEquals("true", in(r, "fail_on_slimit"));
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void serverErrorIsShownToTheUser() throws Exception {
        // A canned failure for the unmount on the generic interface, with the busy return code and
        // the message the user should see.
        Object err = FsUi.reply(FSCodes.FS_UNMOUNT, FSCodes.vrts_fs_guid, FSCodes.FS_RETURN_FS_BUSY,
                "file system busy");
        try {
            FsUi.click(enabled(fs1, UnMountFSAction.class));
            FsUi.answer("Yes");
            // The second answer dismisses the error box and returns its text, which must carry the
            // server's message.
            String shown = FsUi.answer("OK");
            assertTrue(shown, shown.contains("file system busy"));
        } finally {
            FsUi.unreply(err);
        }
    }

    @Test
    public void badInputIsRefusedBeforeTheServer() throws Exception {
        FsUi.click(enabled(fs1, FSUsageAction.class));
        FSParamDialog d = FsUi.dialog(FSParamDialog.class);
        // A non-number, and later 150, are each answered by a message box that OK dismisses; the
        // dialog must stay open between the two attempts.
        FsUi.type(d, "FSUsageAction_THRESHOLD", "ninety");
        FsUi.ok(d);
        FsUi.answer("OK");
        assertTrue("dialog stays open", d.isShowing());
        FsUi.type(d, "FSUsageAction_THRESHOLD", "150");
        FsUi.ok(d);
        FsUi.answer("OK");
        // All windows are closed before the create dialog opens, so its OK is the only one in
        // play.
        FsUi.closeAll();

        FsUi.click(enabled(Console.object("acpt2"), CreateFSAction.class));
        CreateFileSystemDialog c = FsUi.dialog(CreateFileSystemDialog.class);
        FsUi.all(c.getContentPane(), JTextField.class).get(0).setText("-1");
        // Clearing here drops what the threshold attempts recorded, so the final count covers only
        // the create dialog's -1 and empty block size.
        SimServer.clearOperations();
        FsUi.ok(c);
        FsUi.answer("OK");
        // The first text field is the block size, as in createFileSystemOnVolume.
        FsUi.all(c.getContentPane(), JTextField.class).get(0).setText("");
        FsUi.ok(c);
        FsUi.answer("OK");
        // Zero recorded operations shows that both refusals happened before anything reached the
        // server.
        assertEquals("nothing sent", 0, Console.operations().size());
    }

    /** The server licenses no file-system feature: none of their menu entries is offered. */
    @Test
    public void unlicensedFeaturesAreRefused() throws Exception {
        // The menu is built once and searched for each class; find returns null when the class is
        // absent.
        List<Action> menu = FsUi.menu(fs1);
        Class<?>[] refused = {CreateCheckPointAction.class, MountCheckPointAction.class,
            RemoveCheckPointAction.class, CheckPointQuotaEnableAction.class, CheckPointQuotaDisableAction.class,
            FCLEnableAction.class, FCLDisableAction.class, FCLSyncAction.class, FCLTuneAction.class,
            FCLRemoveAction.class, QLogEnableAction.class, QLogDisableAction.class, ILogEnableAction.class,
            FsVolumeAddAction.class, RemoveSubFSAction.class, EncapVolumeAction.class, ConvertFSAction.class};
        for (Class<?> c : refused) {
            assertNull(c.getSimpleName() + " offered without licence", FsUi.find(menu, c));
        }
        // The quick-log volume actions are looked for in the menu of volume acpt2 rather than in
        // fs1's.
        List<Action> vol = FsUi.menu(Console.object("acpt2"));
        for (Class<?> c : new Class<?>[] {QLogMakeAction.class, QLogRemoveAction.class,
                QLogAttachAction.class, QLogDetachAction.class}) {
            assertNull(c.getSimpleName() + " offered without licence", FsUi.find(vol, c));
        }
    }
}
