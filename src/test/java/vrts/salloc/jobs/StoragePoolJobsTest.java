/*
 * Runs pool and task jobs from the action menu: renaming a pool, setting its policy, deleting it,
 * cancelling a task and clearing finished tasks. Each job checks the inputs of the operation the
 * simulated server recorded, read with Jobs.op by interface id and number. Two tests instead read
 * the allocator's property page for a pool or a task and compare the page's flattened text.
 */
package vrts.salloc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.ob.gui.extension.PropertyPages;
import vrts.salloc.storagepool.actions.DeleteStoragePoolAction;
import vrts.salloc.storagepool.actions.RenameStoragePoolAction;
import vrts.salloc.storagepool.actions.SetPoolPolicyAction;
import vrts.salloc.storagepool.ui.RenameStoragePoolDialog;
import vrts.salloc.storagepool.ui.SetPoolPolicyDialog;
import vrts.salloc.task.actions.CancelTaskAction;
import vrts.salloc.task.actions.ClearFinishedTasksAction;

import testsupport.Console;

/** Storage-pool and task jobs, from the pool's / task's action menu to the server. */
public class StoragePoolJobsTest {

    /**
     * Interface ids for pool operations, pool disk operations and task operations.
     */
    static final String SP = "{8ce68ab6-1dd2-11b2-ba80-080020feefc9}";
    static final String SP_DISKS = "{80b078c8-1dd2-11b2-ba81-080020feefc9}";
    static final String TASK = "{db191cec-1dd1-11b2-94fd-080020feef8b}";

    /**
     * Disposes of showing dialogs so a leftover box is not found by the next test's waits.
     */
    @After
    public void close() throws Exception {
        Jobs.closeAll();
    }

    /**
     * Types the name into the dialog's last text component and presses OK. click waits until the
     * handler is done or has opened a dialog, so the caller can read whether the returned dialog
     * closed.
     */
    private static RenameStoragePoolDialog rename(String name) throws Exception {
        IData pool = Jobs.obj("pool1");
        RenameStoragePoolDialog d = Jobs.open(Jobs.action(pool, RenameStoragePoolAction.class), RenameStoragePoolDialog.class);
        List<JTextComponent> f = Jobs.all(d, JTextComponent.class);
        f.get(f.size() - 1).setText(name);
        Jobs.click(Jobs.button(d, "OK"));
        return d;
    }

    /** The rename reaches the server, which refuses only the name of a pool the disk group has. */
    @Test
    public void renamePoolRefusedOnlyForATakenName() throws Exception {
        // Renaming to pool2 closes the dialog and sends operation 9. Renaming to pool1, a name the
        // disk group has, brings up the refusal message instead.
        assertFalse(rename("pool2").isShowing());
        SimServer.OperationRecord r = Jobs.op(SP, 9);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
        assertEquals("pool2", Jobs.in(r, "NewPoolName"));
        assertEquals("datadg", Jobs.in(r, "DiskGroup"));
        rename("pool1");
        assertTrue(Jobs.message(), Jobs.message().contains("Storage pool name already in use"));
    }

    @Test
    public void setPoolPolicy() throws Exception {
        IData pool = Jobs.obj("pool1");
        SetPoolPolicyDialog d = Jobs.open(Jobs.action(pool, SetPoolPolicyAction.class), SetPoolPolicyDialog.class);
        List<JComboBox> c = Jobs.all(d, JComboBox.class);
        // Index 0 in the first box and index 1 in the second arrive in operation 10 as Autogrow
        // "1" and SelfSufficient "2".
        c.get(0).setSelectedIndex(0);
        c.get(1).setSelectedIndex(1);
        Jobs.click(Jobs.button(d, "OK"));
        SimServer.OperationRecord r = Jobs.op(SP, 10);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
        assertEquals("1", Jobs.in(r, "Autogrow"));
        assertEquals("2", Jobs.in(r, "SelfSufficient"));
    }

    @Test
    public void deletePool() throws Exception {
        IData pool = Jobs.obj("pool1");
        // perform does not clear operations the way Jobs.open does, so they are cleared here. The
        // confirm box must name pool1. After Yes, the disk removal, operation 7 with [disk01], and
        // the delete, operation 2, are each looked up.
        SimServer.clearOperations();
        Jobs.perform(Jobs.action(pool, DeleteStoragePoolAction.class));
        assertTrue(Jobs.message().contains("pool1"));
        Jobs.answer("Yes");
        assertEquals("[disk01]", Jobs.in(Jobs.op(SP_DISKS, 7), "DMs"));
        SimServer.OperationRecord r = Jobs.op(SP, 2);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
    }

    @Test
    public void cancelTask() throws Exception {
        IData task = Jobs.obj("atask1");
        SimServer.clearOperations();
        Jobs.perform(Jobs.action(task, CancelTaskAction.class));
        Jobs.answer("Yes");
        SimServer.OperationRecord r = Jobs.op(TASK, 2);
        // ObjectIds is the list form of the single task's id.
        assertEquals("[" + task.getId() + "]", Jobs.in(r, "ObjectIds"));
    }

    @Test
    public void clearFinishedTasks() throws Exception {
        IData task = Jobs.obj("atask1");
        SimServer.clearOperations();
        Jobs.perform(Jobs.action(task, ClearFinishedTasksAction.class));
        Jobs.answer("Yes");
        // Only checks that clear operation 1 arrives within op's 10 s.
        assertNotNull(Jobs.op(TASK, 1));
    }
    /** Text of the labels and text areas of the page, in order. */
    static String text(java.awt.Container c) {
        // Goes over components in tree order, with each container before its children. It appends
        // non-null label text, or else text-component text, each followed by '|'. An empty text
        // area therefore gives the "||" seen after Error.
        StringBuilder b = new StringBuilder();
        for (java.awt.Component k : Jobs.all(c, java.awt.Component.class)) {
            if (k instanceof javax.swing.JLabel && ((javax.swing.JLabel) k).getText() != null) {
                b.append(((javax.swing.JLabel) k).getText()).append('|');
            } else if (k instanceof JTextComponent) {
                b.append(((JTextComponent) k).getText()).append('|');
            }
        }
        return b.toString();
    }

    /** The pool's Properties: only the allocator's page, filled from the server's pool details (2,3). */
    @Test
    public void poolProperties() throws Exception {
        IData pool = Jobs.obj("pool1");
        PropertyPages pages = new PropertyPages();
        Integrator.getInstance().getClientExtension("Allocator").updatePropertyPages(pool, pages);
        // The Allocator extension alone adds exactly one page for a pool. The expected text lists
        // the page's labels first and then the values from the server.
        assertEquals(1, pages.size());
        IPropertyPage page = (IPropertyPage) pages.getPropertyPages().nextElement();
        assertEquals("pool1|Description|Pool type|Auto-grow|Self-sufficient|Capabilities|Volumes|Disks|Data pool|Data pool|Pool|"
                + "Disk group|DataMirroring, MirrorsOnSeparateComponents, DataStriping|vol01, avol01|disk01|", text(page.getComponent()));
    }

    /** An allocator task's Properties show the command it ran and its status. */
    @Test
    public void taskProperties() throws Exception {
        IData task = Jobs.obj("atask1");
        PropertyPages pages = new PropertyPages();
        Integrator.getInstance().getClientExtension("Allocator").updatePropertyPages(task, pages);
        IPropertyPage page = (IPropertyPage) pages.getPropertyPages().nextElement();
        // The expected text pairs each label with its value, and the empty error field ends the
        // text.
        assertEquals("Create volume avol01|Command executed|vxassist -g datadg make avol01 512m|Exit status|Completed|Error||",
                text(page.getComponent()));
    }
}
