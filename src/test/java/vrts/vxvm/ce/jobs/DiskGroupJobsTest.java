/*
 * Drives the disk group's dialogs and menu actions in a console that is started once for the
 * class, then checks the operations that the simulated server recorded. Each test takes an action
 * for the object dg1 (named datadg on the server) or builds one directly. It opens the dialog,
 * fills fields by name, presses OK, and reads back the recorded operation by its code, target and
 * named inputs. Before each test boxes() runs with no answers and the recorded operations are
 * cleared. After each test the error replies, added objects and open windows are removed, so no
 * test relies on what an earlier one left.
 */
package vrts.vxvm.ce.jobs;

import static org.junit.Assert.*;
import static vrts.vxvm.ce.jobs.JobSupport.*;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGDestroyAction;
import vrts.vxvm.ce.gui.actions.DGDetachPolicyAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGJoinAction;
import vrts.vxvm.ce.gui.actions.DGMoveAction;
import vrts.vxvm.ce.gui.actions.DGRecoverAction;
import vrts.vxvm.ce.gui.actions.DGRenameAction;
import vrts.vxvm.ce.gui.actions.DGSnapshotLunImportAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DGUpgradeAction;
import vrts.vxvm.ce.gui.dgtasks.VmDGSetDetachPolicyDialog;
import vrts.vxvm.ce.gui.dgtasks.VmDGSnapshotLunImportDialog;
import vrts.vxvm.ce.gui.dgtasks.VmDeportDiskGroupDialog;
import vrts.vxvm.ce.gui.dgtasks.VmImportDiskGroupDialog;
import vrts.vxvm.ce.gui.dgtasks.VmJoinDiskGroupDialog;
import vrts.vxvm.ce.gui.dgtasks.VmMoveDiskGroupDialog;
import vrts.vxvm.ce.gui.dgtasks.VmRecoverDiskGroupDialog;
import vrts.vxvm.ce.gui.dgtasks.VmRenameDiskGroupDialog;
import vrts.vxvm.ce.gui.dgtasks.VmSplitDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/** Disk group jobs of the volume-manager console, from the disk group's action menu to the server. */
public class DiskGroupJobsTest {

    @BeforeClass
    public static void startConsole() throws Exception {
        // Runs once before all tests, so every test shares the same console and its object tree.
        start();
    }

    @Before
    public void clear() {
        // Called with no answers, so a test that needs a box answered sets the answer itself, as
        // the deport and destroy tests do with boxes("Yes").
        boxes();
        // Without this, operations from an earlier test would still be recorded when this test
        // looks them up by code.
        SimServer.clearOperations();
    }

    @After
    public void tidy() throws Exception {
        // Error replies go first, so a later test that sends the same operation code gets the
        // normal reply.
        clearErrorReplies();
        removeAdded();
        closeAll();
    }

    @Test
    public void renameSendsTheNewName() throws Exception {
        // The action comes from dg1's menu, and open waits for a dialog of the given class.
        VmRenameDiskGroupDialog d = open(action("dg1", DGRenameAction.class), VmRenameDiskGroupDialog.class);
        type(d, "mnewName", "newdg");
        ok(d);
        // The text typed into mnewName arrives as the input newname. The target is datadg, the
        // server name of the console object dg1.
        OperationRecord r = operation(2005);
        assertEquals("datadg", r.targetName);
        assertEquals("newdg", input(r, "newname"));
        // Flushed before isShowing is read, so the check sees the dialog as the successful reply
        // left it, which is closed.
        testsupport.Console.flush();
        assertFalse(d.isShowing());
    }

    @Test
    public void renameRefusesABadNameAndKeepsTheDialogOnAServerError() throws Exception {
        VmRenameDiskGroupDialog d = open(action("dg1", DGRenameAction.class), VmRenameDiskGroupDialog.class);
        type(d, "mnewName", "bad/name");
        ok(d);
        // The slash makes the dialog refuse the name itself, so the test expects no operation 2005
        // within 300 ms.
        assertNull(waitForOperation(2005, 300));

        // From here on, operation 2005 gets an error reply. The next name passes the dialog's own
        // check and reaches the server, and the error text must be shown while the dialog stays
        // open for another try.
        errorReply(2005, 0x80040001L, "disk group name in use");
        type(d, "mnewName", "usedname");
        ok(d);
        assertNotNull(operation(2005));
        assertTrue(shown().contains("disk group name in use"));
        assertTrue(d.isShowing());
    }

    @Test
    public void deportAfterConfirmSendsNewNameAndHost() throws Exception {
        // Answers the confirmation box that deport raises before it sends anything.
        boxes("Yes");
        VmDeportDiskGroupDialog d = open(action("dg1", DGDeportAction.class), VmDeportDiskGroupDialog.class);
        ((AbstractButton) get(d, "cbOptions")).doClick();
        type(d, "newNameTextField", "otherdg");
        type(d, "newHostTextField", "otherhost");
        ok(d);
        // With cbOptions ticked, both typed fields are sent: the new name as newname and the new
        // host as newhost.
        OperationRecord r = operation(2001);
        assertEquals("datadg", r.targetName);
        assertEquals("otherdg", input(r, "newname"));
        assertEquals("otherhost", input(r, "newhost"));
    }

    @Test
    public void deportAnsweredNoSendsNothing() throws Exception {
        // With the confirmation answered No, the test expects no operation within 300 ms and the
        // dialog still open.
        boxes("No");
        VmDeportDiskGroupDialog d = open(action("dg1", DGDeportAction.class), VmDeportDiskGroupDialog.class);
        ok(d);
        assertNull(waitForOperation(2001, 300));
        assertTrue(d.isShowing());
    }

    @Test
    public void recoverSendsTheGroup() throws Exception {
        VmRecoverDiskGroupDialog d = open(action("dg1", DGRecoverAction.class), VmRecoverDiskGroupDialog.class);
        ok(d);
        OperationRecord r = operation(2004);
        assertEquals("datadg", r.targetName);
        // Checked with contains, so the group's id only has to appear somewhere in the ids text.
        assertTrue(input(r, "ids").contains(r.targetId.toString()));
    }

    @Test
    public void detachPolicySendsBothPolicies() throws Exception {
        VmDGSetDetachPolicyDialog d = open(action("dg1", DGDetachPolicyAction.class), VmDGSetDetachPolicyDialog.class);
        ((AbstractButton) get(d, "globalRB")).doClick();
        ((AbstractButton) get(d, "dgdisableRB")).doClick();
        ok(d);
        // Each policy is sent in its own operation, 2033 and 2034. With globalRB and dgdisableRB
        // clicked, both inputs are expected to read "1".
        assertEquals("1", input(operation(2033), "diskdetpolicy"));
        assertEquals("1", input(operation(2034), "dgfailpolicy"));
    }

    @Test
    public void detachPolicyUnreadSendsNoChangeTheUserDidNotMake() throws Exception {
        // Set before the dialog opens, so operation 2012 fails while the dialog starts up. The
        // test then expects OK, with nothing changed, to send neither policy operation.
        errorReply(2012, 0x80040001L, "fields unreadable");
        VmDGSetDetachPolicyDialog d = open(action("dg1", DGDetachPolicyAction.class), VmDGSetDetachPolicyDialog.class);
        ok(d);
        assertNull(waitForOperation(2033, 300));
        // The wait is shorter here because the one before has already waited 300 ms.
        assertNull(waitForOperation(2034, 100));
    }

    @Test
    public void destroyAfterBothConfirmations() throws Exception {
        // Destroy confirms twice, as the test after this one shows by needing two answers. Here
        // one Yes is given, and the test expects operation 2002 to reach datadg.
        boxes("Yes");
        perform(action("dg1", DGDestroyAction.class));
        assertEquals("datadg", operation(2002).targetName);
    }

    @Test
    public void destroyAnsweredNoAtTheWarningSendsNothing() throws Exception {
        // The first confirmation is answered Yes and the warning is answered No, so nothing is
        // sent.
        boxes("Yes", "No");
        perform(action("dg1", DGDestroyAction.class));
        assertNull(waitForOperation(2002, 300));
    }

    @Test
    public void upgradeAndClearRelocationInfoAfterConfirm() throws Exception {
        // One Yes is given, and the two actions then run one after another, each expected to reach
        // datadg.
        boxes("Yes");
        perform(action("dg1", DGUpgradeAction.class));
        assertEquals("datadg", operation(2009).targetName);
        perform(action("dg1", DGClearUnrelocateInfoAction.class));
        assertEquals("datadg", operation(2022).targetName);
    }

    @Test
    public void menuRulesForAnImportedCurrentGroup() throws Exception {
        // imported: no import; at the highest version: no upgrade; split/join/move need a licence
        assertFalse(action("dg1", DGImportAction.class).isEnabled());
        assertFalse(action("dg1", DGUpgradeAction.class).isEnabled());
        assertTrue(action("dg1", DGDeportAction.class).isEnabled());
        // The result is null rather than disabled: without the licence, dg1's menu has no such
        // entry at all.
        assertNull(action("dg1", DGJoinAction.class));
        assertNull(action("dg1", DGMoveAction.class));
    }

    @Test
    public void importWarningClosedUnansweredImportsNothing() throws Exception {
        // A group that is not imported is added with no parent. DGImportAction is built on it
        // directly, because dg1 is imported and its import entry is off.
        IData dg = addObject("vrts_vxvm_diskgroup", null, "Name", "olddg", "imported", false);
        VmImportDiskGroupDialog d = open(new DGImportAction(VmObjectFactory.createDiskGroup(dg)),
                VmImportDiskGroupDialog.class);
        // Ticking clearHostID makes the import raise a warning. Answering it with Close, neither
        // Yes nor No, must import nothing.
        onEdt(() -> ((AbstractButton) get(d, "clearHostID")).doClick());
        boxes("Close");
        ok(d);
        // The shown text is passed as the failure message, so a failed check prints what was
        // shown.
        assertTrue(shown(), shown().length() > 0);
        assertNull(waitForOperation(2003, 500));
        assertTrue(d.isShowing());
    }

    @Test
    public void snapshotLunImportSendsTheTypedTag() throws Exception {
        // (the menu enables it for a group with clone disks, which datadg has not here)
        VmDGSnapshotLunImportDialog d = open(action("dg1", DGSnapshotLunImportAction.class),
                VmDGSnapshotLunImportDialog.class);
        type(d, "txtNewName", "clonedg");
        onEdt(() -> ((AbstractButton) get(d, "cbTag")).doClick());
        type(d, "txtTagName", "site");
        type(d, "txtTagValue", "b");
        ok(d);
        OperationRecord r = operation(2038);
        assertEquals("site", input(r, "tagname"));
        assertEquals("b", input(r, "tagvalue"));
    }

    /**
     * Wraps the console object dg1 as a VmDiskGroup, so that actions the menu does not offer on
     * this host can be built directly.
     */
    private static VmDiskGroup datadg() throws Exception {
        return VmObjectFactory.createDiskGroup(Console.object("dg1"));
    }

    // split, join and move: made as the menu makes them with the split/join licence, which this host lacks

    @Test
    public void splitMovesTheChosenDiskToTheNewGroup() throws Exception {
        // disk02 is added under dg1 with vxvmstate 4, and the test expects it alone in the objects
        // sent.
        IData disk = addObject("vrts_vxvm_disk", "dg1", "Name", "disk02", "vxvmstate", 4);
        VmSplitDiskGroupDialog d = open(new DGSplitAction(datadg()), VmSplitDiskGroupDialog.class);
        // The split dialog's fields sit in its cp panel, so the later lookups go through cp.
        final Object cp = get(d, "cp");
        type(cp, "tfTargetDG", "newdg");
        onEdt(() -> {
            List2ListPanel p = (List2ListPanel) get(cp, "list2list");
            // Moves every object of the first list into the second, which chooses them for the new
            // group.
            p.addList2Objects(p.getAllList1Objects());
        });
        ok(d);
        OperationRecord r = operation(2013);
        assertEquals("newdg", input(r, "newdgname"));
        assertEquals("[" + disk.getId() + "]", input(r, "objects"));
    }

    @Test
    public void joinSendsTheChosenSourceGroup() throws Exception {
        // No source is picked in the dialog. The test expects otherdg, the only group added
        // besides datadg, to be sent as dgid.
        IData other = addObject("vrts_vxvm_diskgroup", null, "Name", "otherdg", "imported", true);
        VmJoinDiskGroupDialog d = open(new DGJoinAction(datadg()), VmJoinDiskGroupDialog.class);
        ok(d);
        OperationRecord r = operation(2014);
        assertEquals(String.valueOf(other.getId()), input(r, "dgid"));
        // The group the action was built on, datadg, goes as dgname.
        assertEquals("datadg", input(r, "dgname"));
    }

    @Test
    public void moveOffersOnlyDisksOutsideTheAllocator() throws Exception {
        IData other = addObject("vrts_vxvm_diskgroup", null, "Name", "otherdg", "imported", true);
        IData disk = addObject("vrts_vxvm_disk", "dg1", "Name", "disk02", "vxvmstate", 4);
        VmMoveDiskGroupDialog d = open(new DGMoveAction(datadg()), VmMoveDiskGroupDialog.class);
        final JList l = (JList) get(d, "diskList");
        // disk01 is in the allocator's storage pool
        assertEquals(1, l.getModel().getSize());
        // Selects the one disk offered, which the test expects to be disk02, the disk it added.
        onEdt(() -> l.setSelectedIndex(0));
        ok(d);
        OperationRecord r = operation(2018);
        assertEquals(String.valueOf(other.getId()), input(r, "destdg"));
        assertEquals("[" + disk.getId() + "]", input(r, "objects"));
    }
}
