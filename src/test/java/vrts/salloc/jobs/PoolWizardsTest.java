/*
 * Drives the allocator's wizards from start to finish with the Jobs helpers. Each test takes an
 * action from an object's popup or action menu and opens its Wizard. It then steps through the
 * pages with Next, sets fields on the Swing thread and presses Finish. Last, it reads the
 * operation the simulated server recorded under an interface id and operation number and checks
 * that operation's inputs. All the tests share the simulator's objects, so any test that moves a
 * disk between the pool and the disk group puts it back afterwards.
 */
package vrts.salloc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.salloc.storagepool.actions.AddRemoveDiskAction;
import vrts.salloc.storagepool.actions.AssociateTemplateSetAction;
import vrts.salloc.storagepool.actions.CreateStoragePoolAction;
import vrts.salloc.storagepool.actions.DisassociateTemplateSetAction;
import vrts.salloc.storagepool.ui.TemplateSetTableModel;
import vrts.salloc.storagetemplate.actions.ActivateStorageTemplateAction;
import vrts.salloc.storagetemplate.actions.DeactivateStorageTemplateAction;
import vrts.salloc.storagetemplate.actions.InstallStorageTemplateAction;
import vrts.salloc.storagetemplate.actions.UnInstallStorageTemplateAction;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;

/**
 * Storage-pool and storage-template wizards, from the disk group's / pool's menu through their
 * pages to the server.
 */
public class PoolWizardsTest {

    /**
     * Interface ids that the server's operations are filed under. Jobs.op matches them without
     * regard to case and returns the last matching operation.
     */
    static final String SP = "{8ce68ab6-1dd2-11b2-ba80-080020feefc9}";
    static final String SP_DISKS = "{80b078c8-1dd2-11b2-ba81-080020feefc9}";
    /** templates of a disk group / pool: install (1,1), uninstall (1,6), template sets (1,9 / 1,10) */
    static final String SP_ADD_TEMPLATES = "{30f5a096-1dd2-11b2-ba84-080020feefc9}";
    /**
     * The activate test reads operation 2 and the deactivate test reads operation 3 under this id.
     */
    static final String ACTIVATE = "{a45c12a4-1dd1-11b2-ba85-080020feefc9}";

    /**
     * Runs after every test, whether it passed or failed. It disposes of showing dialogs so the
     * next test's waitFor or pane cannot find a leftover wizard or message box. It also re-adds
     * disk1 to pool1, which undoes freeDiskInGroup without each test having to clean up.
     */
    @After
    public void close() throws Exception {
        Jobs.closeAll();
        ((SimObject) Jobs.obj("pool1")).addChild(Jobs.obj("disk1").getId());
    }

    /** disk01 leaves the pool: the server lists it as the disk group's free disk. */
    static void freeDiskInGroup() throws Exception {
        ((SimObject) Jobs.obj("pool1")).removeChild(Jobs.obj("disk1").getId());
    }

    /**
     * Searches run on the page that is showing, so Jobs.all and Jobs.button see only that page's
     * components.
     */
    static Container page(Wizard w) {
        return (Container) w.getCurrentPage();
    }

    /**
     * Builds the popup for data from every extension. Jobs.open clears the server's recorded
     * operations before it runs the action, so the operations read later come from this wizard.
     */
    static Wizard wizard(IData data, Class action) throws Exception {
        return Jobs.open(Jobs.popupAction(data, action), Wizard.class);
    }

    /** Welcome, name, pool definition, the definition's templates, disks (all), summary, Finish. */
    @Test
    public void createPool() throws Exception {
        // disk01 must be out of the pool so the disk page can offer it; @After puts it back.
        freeDiskInGroup();
        Wizard w = wizard(Jobs.obj("dg1"), CreateStoragePoolAction.class);
        Jobs.next(w);
        // The first text field on the name page. It is written through edt, so the change runs on
        // the Swing thread and is done before the next press.
        final JTextField name = Jobs.all(page(w), JTextField.class).get(0);
        Jobs.edt(() -> name.setText("pool2"));
        // These three presses move past the name page, the pool definition page and the
        // definition's templates page, which reaches the disk page.
        Jobs.next(w);
        Jobs.next(w);
        Jobs.next(w);
        assertEquals("selectdiskpage", w.getCurrentPageId());
        // disk01's free space, 1048576 sectors, offered in bytes
        JTable disks = Jobs.all(page(w), JTable.class).get(0);
        // Column 2 of the last row holds the size: 1048576 sectors × 512 bytes = 536870912 bytes,
        // shown as 512.000 MB.
        assertEquals("512.000 MB", disks.getValueAt(disks.getRowCount() - 1, 2));
        Jobs.click(Jobs.button(page(w), "Add all"));
        Jobs.next(w);
        Jobs.finish(w);
        // op polls for up to 10 s because task threads can dispatch late. The pool name, disk
        // group and disks come from create operation 1. The template names come from a separate
        // operation 1 under the templates interface.
        SimServer.OperationRecord r = Jobs.op(SP, 1);
        assertEquals("pool2", Jobs.in(r, "PoolName"));
        assertEquals("datadg", Jobs.in(r, "DiskGroup"));
        assertEquals("[MirroredVolumes, StripedVolumes]", Jobs.in(Jobs.op(SP_ADD_TEMPLATES, 1), "TemplateNames"));
        assertEquals("[disk01]", Jobs.in(r, "DMs"));
    }

    /** A pool is not created without a name: the wizard stays on the name page. */
    @Test
    public void createPoolNeedsName() throws Exception {
        // Next leads to the name page, and its field is left empty. The page id is kept to show
        // that the wizard did not move.
        Wizard w = wizard(Jobs.obj("dg1"), CreateStoragePoolAction.class);
        Jobs.next(w);
        String id = w.getCurrentPageId();
        // perform only queues the press on the Swing thread. That leaves the test free to wait for
        // the warning box the press opens.
        Jobs.perform(new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                w.getControlBar().getNextButton().doClick(0);
            }
        });
        assertEquals("Warning Enter a name for the storage pool.\nEnter a name for the storage pool.", Jobs.message());
        Jobs.answer("OK");
        assertEquals(id, w.getCurrentPageId());
    }

    /** A pool the server refuses on Finish: the error shows and the wizard stays open to correct it. */
    @Test
    public void createPoolRefusedKeepsWizard() throws Exception {
        Wizard w = wizard(Jobs.obj("dg1"), CreateStoragePoolAction.class);
        Jobs.next(w);
        final JTextField name = Jobs.all(page(w), JTextField.class).get(0);
        Jobs.edt(() -> name.setText("pool2"));
        // Presses Next for however many pages lie between the name page and the summary page.
        while (!"summaryPage".equals(Jobs.next(w))) {
        }
        // The error reply is queued before Finish, so the request that Finish sends receives it.
        // The message shown must then contain its text.
        SimServer.queueErrorReply(1, 0x80040011L, "disk group busy");
        Jobs.finish(w);
        assertTrue(Jobs.message(), Jobs.message().contains("disk group busy"));
        Jobs.answer("OK");
        // The wizard must still be showing after the error box is answered.
        assertTrue(w.isShowing());
    }

    @Test
    public void addDisksToPool() throws Exception {
        // With disk01 freed, the pool's wizard in its first mode offers it under Add all.
        // Operation 6 under the disk interface then carries the pool name and the disk list.
        freeDiskInGroup();
        Wizard w = wizard(Jobs.obj("pool1"), AddRemoveDiskAction.class);
        Jobs.next(w);
        Jobs.click(Jobs.button(page(w), "Add all"));
        Jobs.next(w);
        Jobs.finish(w);
        SimServer.OperationRecord r = Jobs.op(SP_DISKS, 6);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
        assertEquals("[disk01]", Jobs.in(r, "DMs"));
    }

    /**
     * Add or remove disks from datadg's popup (every popup offers it): the status dialog closes and
     * nothing opens, so the action returns.
     */
    @Test(timeout = 30000)
    public void addRemoveDisksOnDiskGroup() throws Exception {
        // The action is run with edt, which waits, so the test goes on only after actionPerformed
        // returns. The 30 s timeout fails the test if it never returns. After that, no dialog may
        // be showing.
        final Action a = Jobs.popupAction(Jobs.obj("dg1"), AddRemoveDiskAction.class);
        Jobs.edt(() -> a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, "test")));
        for (Window w : Window.getWindows()) {
            assertFalse(Jobs.showing(), w instanceof Dialog && w.isShowing());
        }
    }

    /**
     * Remove mode offers only the pool's disks without volumes: c1t1d0, made datadg's disk02 in pool1,
     * and not disk01 (vol01's and avol01's).
     */
    @Test
    public void removeDisksFromPool() throws Exception {
        // This makes disk2 the disk group's disk02 inside pool1 by setting its parent, its pool
        // link and its dmname property. The finally removes the two links again.
        SimObject dg = (SimObject) Jobs.obj("dg1"), disk = (SimObject) Jobs.obj("disk2"), pool = (SimObject) Jobs.obj("pool1");
        disk.addParent(dg.getId());
        pool.addChild(disk.getId());
        disk.setProperty(new Property(7, 0, "dmname", new UnicodeString("disk02")));
        try {
            Wizard w = wizard(pool, AddRemoveDiskAction.class);
            // Switches the first page to remove mode before pressing Next.
            Jobs.click(Jobs.button(page(w), "Remove disk from storage pool"));
            Jobs.next(w);
            // The right-hand list holds the device name c1t1d0. disk01 is absent because it
            // carries volumes.
            assertEquals("[c1t1d0]", Jobs.all(page(w), TreeTable2ListPanel.class).get(0).getAllListObjects().toString());
            Jobs.next(w);
            Jobs.finish(w);
            // Remove operation 7 names the disk by its dm name, disk02, and not by its device
            // name.
            assertEquals("[disk02]", Jobs.in(Jobs.op(SP_DISKS, 7), "DMs"));
        } finally {
            pool.removeChild(disk.getId());
            disk.removeParent(dg.getId());
        }
    }

    /**
     * Shared by the associate and disassociate tests. It checks row 1's name and ticks row 0
     * through the table model on the Swing thread, then moves on to Finish. Both callers then
     * expect [mirror_set] in TemplateSets.
     */
    static void associate(Class action) throws Exception {
        Wizard w = wizard(Jobs.obj("pool1"), action);
        Jobs.next(w);
        final JTable t = Jobs.all(page(w), JTable.class).get(0);
        // each template set of the server shows its own details
        assertEquals("Striping templates", String.valueOf(t.getValueAt(1, 0)));
        // The row is ticked through the model's setSelected and not by a mouse click on the cell.
        Jobs.edt(() -> ((TemplateSetTableModel) t.getModel()).setSelected(true, 0));
        Jobs.next(w);
        Jobs.finish(w);
    }

    @Test
    public void associateTemplateSet() throws Exception {
        associate(AssociateTemplateSetAction.class);
        SimServer.OperationRecord r = Jobs.op(SP_ADD_TEMPLATES, 9);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
        assertEquals("[mirror_set]", Jobs.in(r, "TemplateSets"));
    }

    @Test
    public void disassociateTemplateSet() throws Exception {
        associate(DisassociateTemplateSetAction.class);
        SimServer.OperationRecord r = Jobs.op(SP_ADD_TEMPLATES, 10);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
        assertEquals("[mirror_set]", Jobs.in(r, "TemplateSets"));
    }

    /** Picking the pool again lists its template sets anew, none of them checked. */
    @Test
    public void disassociatePoolPickedAgainListsItsSetsUnchecked() throws Exception {
        Wizard w = wizard(Jobs.obj("pool1"), DisassociateTemplateSetAction.class);
        Jobs.next(w);
        final TemplateSetTableModel sets = (TemplateSetTableModel) Jobs.all(page(w), JTable.class).get(0).getModel();
        Jobs.edt(() -> sets.setSelected(true, 0));
        // the disk group's, then the pool's
        final JComboBox pool = Jobs.all(page(w), JComboBox.class).get(1);
        // Picks pool1 again even though it is already chosen. The table must then hold the pool's
        // 2 sets anew, and row 0, ticked above, is unticked.
        Jobs.edt(() -> pool.setSelectedItem("pool1"));
        assertEquals(2, sets.getRowCount());
        assertFalse(sets.isSelected(0));
    }

    /**
     * Shared by the install and uninstall tests. It presses Add all, then ticks the last tree row,
     * which holds the pool with its disk group. Both tests then expect all three template names
     * for datadg.
     */
    static void installUninstall(Class action) throws Exception {
        Wizard w = wizard(Jobs.obj("pool1"), action);
        Jobs.next(w);
        Jobs.click(Jobs.button(page(w), "Add all"));
        Jobs.next(w);
        final JTree t = Jobs.all(page(w), JTree.class).get(0);
        // the pool (last row) with its disk group
        Jobs.clickRow(t, t.getRowCount() - 1);
        Jobs.next(w);
        Jobs.finish(w);
    }

    @Test
    public void installTemplates() throws Exception {
        installUninstall(InstallStorageTemplateAction.class);
        SimServer.OperationRecord r = Jobs.op(SP_ADD_TEMPLATES, 1);
        assertEquals("datadg", Jobs.in(r, "DiskGroup"));
        assertEquals("[MirroredVolumes, StripedVolumes, ConcatVolumes]", Jobs.in(r, "TemplateNames"));
    }

    @Test
    public void uninstallTemplates() throws Exception {
        installUninstall(UnInstallStorageTemplateAction.class);
        SimServer.OperationRecord r = Jobs.op(SP_ADD_TEMPLATES, 6);
        assertEquals("datadg", Jobs.in(r, "DiskGroup"));
        assertEquals("[MirroredVolumes, StripedVolumes, ConcatVolumes]", Jobs.in(r, "TemplateNames"));
    }

    /**
     * Unlike installUninstall, two Next presses come before Add all. Activate then sends
     * [StripedVolumes] and deactivate sends [MirroredVolumes], so the list that Add all takes from
     * differs by mode.
     */
    static void activateDeactivate(Class action) throws Exception {
        Wizard w = wizard(Jobs.obj("pool1"), action);
        Jobs.next(w);
        Jobs.next(w);
        Jobs.click(Jobs.button(page(w), "Add all"));
        Jobs.next(w);
        Jobs.finish(w);
    }

    @Test
    public void activateTemplates() throws Exception {
        activateDeactivate(ActivateStorageTemplateAction.class);
        SimServer.OperationRecord r = Jobs.op(ACTIVATE, 2);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
        assertEquals("[StripedVolumes]", Jobs.in(r, "TemplateNames"));
    }

    @Test
    public void deactivateTemplates() throws Exception {
        activateDeactivate(DeactivateStorageTemplateAction.class);
        SimServer.OperationRecord r = Jobs.op(ACTIVATE, 3);
        assertEquals("[MirroredVolumes]", Jobs.in(r, "TemplateNames"));
    }

    /**
     * New disk group (volume manager's wizard, from a free disk) organized from a pool set: once the
     * group's creation task is done, the pools are created from the chosen set.
     */
    @Test
    public void newDiskGroupFromPoolSet() throws Exception {
        // Jobs.action takes the last CreateDiskGroupAction on disk2's action menu, not on a popup.
        // Jobs.open clears the recorded operations first.
        Wizard w = Jobs.open(Jobs.action(Jobs.obj("disk2"), CreateDiskGroupAction.class), Wizard.class);
        Jobs.next(w);
        final JTextField name = Jobs.all(page(w), JTextField.class).get(0);
        Jobs.edt(() -> name.setText("tierdg"));
        Jobs.next(w);
        // Answers Yes to the box that the name page's Next opens. The next page's first list holds
        // the pool sets, and index 1 is chosen, which the operation later shows as
        // mirrored_data_with_clone.
        Jobs.answer("Yes");
        final JList sets = Jobs.all(page(w), JList.class).get(0);
        Jobs.edt(() -> sets.setSelectedIndex(1));
        Jobs.next(w);
        Jobs.next(w);
        Jobs.finish(w);
        // A message box follows Finish and is answered before reading. Operation 12 arrives only
        // after the group's creation task is done, so op's polling of up to 10 s covers the wait.
        Jobs.answer("OK");
        SimServer.OperationRecord r = Jobs.op(SP, 12);
        assertEquals("tierdg", Jobs.in(r, "DiskGroup"));
        assertEquals("mirrored_data_with_clone", Jobs.in(r, "StoragePoolSet"));
        assertEquals("[mirrored_data1, clone_pool1]", Jobs.in(r, "PoolNames"));
    }
}
