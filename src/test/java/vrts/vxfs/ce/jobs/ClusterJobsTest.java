/*
 * Drives the cluster jobs against the simulated server, with fs1 flagged as clustered for every
 * test. setUp sets is_cluster and keeps the property it replaced, and tearDown closes all windows,
 * passes that property back to FsUi.restore and clears the recorded operations. Each test takes an
 * enabled action through FileSystemJobsTest.enabled and clicks it. It then fills or confirms the
 * dialog and reads the last recorded operation through last, and its inputs through
 * FileSystemJobsTest.in. Canned server replies and switched properties are undone in finally
 * blocks, so the next test starts from the same objects.
 */
package vrts.vxfs.ce.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimServer;
import vrts.vxfs.ce.gui.actions.ClearPolicyAction;
import vrts.vxfs.ce.gui.actions.DeleteClusterMountAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.SetPolicyNodesAction;
import vrts.vxfs.ce.gui.actions.SetPrimaryAction;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.FSCodes;

/**
 * The cluster-mount jobs of a file system mounted in a cluster, and clearing a finished task, each
 * from the menu the plug-in builds through its dialog to the operation the server receives.
 */
public class ClusterJobsTest {

    /**
     * The simulated object "fs1", looked up again in each setUp once the console has started.
     */
    private IData fs1;
    /**
     * What FsUi.set returned for is_cluster, kept so tearDown can hand it back to FsUi.restore.
     */
    private Property cluster;

    @Before
    public void setUp() throws Exception {
        Console.start();
        fs1 = Console.object("fs1");
        // Set before any test builds a menu, so every action the tests find sees fs1 as clustered.
        cluster = FsUi.set(fs1, "is_cluster", true);
    }

    @After
    public void tearDown() throws Exception {
        FsUi.closeAll();
        FsUi.restore(fs1, "is_cluster", cluster);
        // Runs after the windows are closed, so each test's operation counts start from an empty
        // record.
        SimServer.clearOperations();
    }

    /** The last operation sent once at least n arrived; its number and interface are checked. */
    private static SimServer.OperationRecord last(int n, int op, String iface) throws Exception {
        List<SimServer.OperationRecord> ops = FsUi.ops(n);
        // The list may hold more than n entries; only the last one is checked, and earlier entries
        // are not inspected.
        assertTrue("operations sent: " + ops, ops.size() >= n);
        SimServer.OperationRecord r = ops.get(ops.size() - 1);
        assertEquals(op, r.operation);
        assertEquals(iface, r.interfaceId);
        return r;
    }

    /** Mounting on all nodes sends the node names the server's reply gives (as its text values). */
    @Test
    public void clusterMountOnAllNodes() throws Exception {
        Vector<UnicodeString> nodes = new Vector<UnicodeString>(
                Arrays.asList(new UnicodeString("node1"), new UnicodeString("node2")));
        // A canned reply carrying node1 and node2. The handle is kept so that finally can remove
        // it with unreply even when an assertion fails.
        Object info = FsUi.reply(505, "{78280f1a-1dd2-11b2-a13f-080020b057b0}", 0, null,
                new Property(Property.typeOf(nodes), 0, "node_names", nodes));
        // mount_state is cleared before the menu is built, and the prior value comes back in
        // finally.
        Property mounted = FsUi.set(fs1, FSCodes.mount_state, false);
        try {
            FsUi.click(FileSystemJobsTest.enabled(fs1, MountFSAction.class));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            // Clearing here drops whatever was recorded while the menu and dialog opened. Of what
            // ok sends, at least two operations are required, and the mount must be the last.
            SimServer.clearOperations();
            FsUi.ok(d);
            SimServer.OperationRecord r = last(2, FSCodes.FS_MOUNT, FSCodes.vrts_fs_guid);
            assertEquals("true", FileSystemJobsTest.in(r, "cluster_mount_or_not"));
            // The node list is a Vector, so its text form reads "[node1, node2]".
            assertEquals("[node1, node2]", FileSystemJobsTest.in(r, "node_names"));
        } finally {
            FsUi.unreply(info);
            FsUi.restore(fs1, FSCodes.mount_state, mounted);
        }
    }

    @Test
    public void setPolicyNodes() throws Exception {
        FsUi.click(FileSystemJobsTest.enabled(fs1, SetPolicyNodesAction.class));
        FSParamDialog d = FsUi.dialog(FSParamDialog.class);
        // Typed as "node2, node1". The expected "[node2, node1]" shows the order is kept as typed,
        // not sorted.
        FsUi.type(d, "SetPolicyNodesAction_NODES", "node2, node1");
        SimServer.clearOperations();
        FsUi.ok(d);
        SimServer.OperationRecord r = last(1, 507, FSCodes.vrts_fs_vxfs_cfs_guid);
        assertEquals("[node2, node1]", FileSystemJobsTest.in(r, "policy_node_names"));
    }

    @Test
    public void clearPolicy() throws Exception {
        FsUi.click(FileSystemJobsTest.enabled(fs1, ClearPolicyAction.class));
        // Confirms the question the action asks; no dialog fields are involved in clearing.
        FsUi.answer("Yes");
        SimServer.OperationRecord r = last(1, 507, FSCodes.vrts_fs_vxfs_cfs_guid);
        // in returns null when the key is absent from the input, which is what this checks.
        assertNull("an empty node list is not sent", FileSystemJobsTest.in(r, "policy_node_names"));
    }

    @Test
    public void setPrimaryNode() throws Exception {
        Vector<String> nodes = new Vector<String>(Arrays.asList("node1", "node2"));
        // A reply to the mount-list query on any interface ("*"); it supplies the node names the
        // combo box offers.
        Object list = FsUi.reply(FSCodes.VXFS_CFS_LIST_MOUNT, "*", 0, null,
                new Property(Property.typeOf(nodes), 0, "node_names", nodes));
        try {
            FsUi.click(FileSystemJobsTest.enabled(fs1, SetPrimaryAction.class));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            ((JComboBox) FsUi.field(d, "SetPrimaryAction_NODE")).setSelectedItem("node2");
            SimServer.clearOperations();
            FsUi.ok(d);
            SimServer.OperationRecord r = last(1, 505, FSCodes.vrts_fs_vxfs_cfs_guid);
            assertEquals("node2", FileSystemJobsTest.in(r, "node_name"));
        } finally {
            FsUi.unreply(list);
        }
    }

    /** Offered only while the cluster file system is unmounted. */
    @Test
    public void deleteClusterMount() throws Exception {
        Action mounted = FsUi.find(FsUi.menu(fs1), DeleteClusterMountAction.class);
        // With fs1 as first loaded, the action must be found but disabled; mount_state is switched
        // only afterwards.
        assertFalse("enabled while mounted", mounted.isEnabled());
        Property old = FsUi.set(fs1, FSCodes.mount_state, false);
        try {
            FsUi.click(FileSystemJobsTest.enabled(fs1, DeleteClusterMountAction.class));
            FsUi.answer("Yes");
            SimServer.OperationRecord r = last(1, 506, FSCodes.vrts_fs_vxfs_cfs_guid);
            assertEquals("/data", FileSystemJobsTest.in(r, "mount_point"));
        } finally {
            FsUi.restore(fs1, FSCodes.mount_state, old);
        }
    }
}
