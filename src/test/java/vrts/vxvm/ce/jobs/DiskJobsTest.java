/*
 * Drives the disk jobs end to end: each test builds the console's action menu for a data-file
 * object through JobSupport, opens the job's dialog or runs the action on the event thread, and
 * checks the operation record the simulated server received. The console starts once per class.
 * Before each test the message-box answers are reset, so any box is closed with OK, and the
 * server's operation log is emptied, so waits see only this test's records. After each test, added
 * error replies are taken back and every showing dialog is disposed.
 */
package vrts.vxvm.ce.jobs;

import static org.junit.Assert.*;
import static vrts.vxvm.ce.jobs.JobSupport.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.vxvm.ce.gui.actions.DiskDisconnectAction;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.DiskInitAction;
import vrts.vxvm.ce.gui.actions.DiskRenameAction;
import vrts.vxvm.ce.gui.actions.DiskUsageAction;
import vrts.vxvm.ce.gui.actions.ScanDisksAction;
import vrts.vxvm.ce.gui.disktasks.MultiDiskInitDialog;
import vrts.vxvm.ce.gui.disktasks.VmEvacuateDiskDialog;
import vrts.vxvm.ce.gui.disktasks.VmDiskUsageDialog;
import vrts.vxvm.ce.gui.disktasks.VmRenameDiskDialog;
import vrts.vxvm.ce.gui.disktasks.VmScanDisksDialog;

/** Disk jobs of the volume-manager console, from the disk's action menu to the server. */
public class DiskJobsTest {

    @BeforeClass
    public static void startConsole() throws Exception {
        // Starts the console with a VBaseFrame as parent; the thread that answers message boxes is
        // created only on the first call.
        start();
    }

    @Before
    public void clear() {
        boxes();
        // Without this, a record left by an earlier test would satisfy operation(n) at once.
        SimServer.clearOperations();
    }

    @After
    public void tidy() throws Exception {
        clearErrorReplies();
        // Disposes every showing dialog, so the next showing(c) cannot return a stale window of
        // the same class.
        closeAll();
    }

    @Test
    public void renameSendsTheNewName() throws Exception {
        // open queues the action on the event thread and polls up to 5 s for a showing dialog of
        // that class, else it returns null.
        VmRenameDiskDialog d = open(action("disk1", DiskRenameAction.class), VmRenameDiskDialog.class);
        type(d, "mnewName", "disk09");
        ok(d);
        OperationRecord r = operation(1003);
        // The menu is built for the file id disk1, but the server sees the object's name disk01.
        assertEquals("disk01", r.targetName);
        assertEquals("disk09", input(r, "newname"));
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        VmRenameDiskDialog d = open(action("disk1", DiskRenameAction.class), VmRenameDiskDialog.class);
        type(d, "mnewName", "  ");
        ok(d);
        // Only spaces count as empty: nothing may arrive within 300 ms, and the dialog stays open.
        assertNull(waitForOperation(1003, 300));
        assertTrue(d.isShowing());
    }

    @Test
    public void initializeAFreeDisk() throws Exception {
        final MultiDiskInitDialog d = open(action("disk2", DiskInitAction.class), MultiDiskInitDialog.class);
        onEdt(new Callable() {
            public void run() {
                // Goes through buttonAction with VAction.OK rather than the okAction that ok(d)
                // calls.
                d.buttonAction(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, "OK"), VAction.OK);
            }
        });
        OperationRecord r = operation(1009);
        // The free disk disk2 is targeted by its device name c1t1d0.
        assertEquals("c1t1d0", r.targetName);
    }

    @Test
    public void disconnectAfterConfirm() throws Exception {
        boxes("Yes");
        // perform blocks in invokeAndWait while the box thread answers the confirmation with Yes.
        perform(action("disk1", DiskDisconnectAction.class));
        assertEquals("disk01", operation(1007).targetName);
    }

    @Test
    public void usageSetsReserveButNoSpareWithoutTheHotRelocationLicence() throws Exception {
        VmDiskUsageDialog d = open(action("disk1", DiskUsageAction.class), VmDiskUsageDialog.class);
        ((AbstractButton) get(d, "spareBox")).setSelected(true);
        ((AbstractButton) get(d, "reserveBox")).setSelected(true);
        ok(d);
        OperationRecord r = operation(1011);
        assertEquals("disk01", r.targetName);
        assertEquals("true", input(r, "value"));
        // Both boxes were checked, yet only operation 1011 is sent; 1010 must stay absent for 200
        // ms.
        assertNull(waitForOperation(1010, 200));
    }

    @Test
    public void dialogsThatDoNotSizeThemselvesOpenLaidOut() throws Exception {
        laidOut(open(action("disk1", DiskUsageAction.class), VmDiskUsageDialog.class));
        // Each dialog is closed before the next opens, so showing() finds the new one.
        closeAll();
        laidOut(open(action("disk2", DiskInitAction.class), MultiDiskInitDialog.class));
        closeAll();
        laidOut(open(action("sys", ScanDisksAction.class), VmScanDisksDialog.class));
    }

    private static void laidOut(VDialog d) {
        Dimension p = d.getPreferredSize();
        // The preferred width must exceed 100 and the size cover the preferred size; for example,
        // a preferred size of 300 by 200 fails with an actual size of 300 by 180.
        assertTrue(d.getTitle() + " " + d.getSize() + " of " + p,
                p.width > 100 && d.getWidth() >= p.width && d.getHeight() >= p.height);
    }

    @Test
    public void evacuatePickerShowsTheDiskNames() throws Exception {
        // A second disk in group dg1; the finally block removes it so later tests see the data
        // file unchanged.
        addObject("vrts_vxvm_disk", "dg1", "Name", "disk02", "dmname", "disk02", "vxvmstate", 4);
        try {
            DiskEvacuateAction a = action("disk1", DiskEvacuateAction.class);
            // With disk02 present, evacuate of disk1 is on; in
            // menuRulesForADiskInAGroupAndAFreeDisk, without it, the same action is off.
            assertTrue(a.isEnabled());
            JTreeTable t = (JTreeTable) get(get(open(a, VmEvacuateDiskDialog.class), "tree2list"), "leftPane");
            // The test takes the last row of the left pane to be the added disk.
            int row = t.getRowCount() - 1;
            assertEquals("disk02", t.getValueAt(row, 0).toString());
            // the name cell holds the tree's indent, the disk's icon and its name
            Rectangle cell = t.getCellRect(row, 0, false), node = t.getTree().getRowBounds(row);
            // For example, a tree node at x 20 and width 60 needs a cell at least 80 wide.
            assertTrue(cell + " for " + node, cell.width >= node.x + node.width);
        } finally {
            removeAdded();
        }
    }

    @Test
    public void menuRulesForADiskInAGroupAndAFreeDisk() throws Exception {
        // disk1 belongs to a group and disk2 is free, so only disk1 offers rename, disconnect and
        // usage.
        assertTrue(action("disk1", DiskRenameAction.class).isEnabled());
        assertFalse(action("disk2", DiskRenameAction.class).isEnabled());
        assertFalse(action("disk2", DiskDisconnectAction.class).isEnabled());
        assertFalse(action("disk2", DiskUsageAction.class).isEnabled());
        assertFalse(action("disk1", DiskEvacuateAction.class).isEnabled());
    }
}
