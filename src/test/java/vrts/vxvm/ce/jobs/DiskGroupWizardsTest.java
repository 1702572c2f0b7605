/*
 * Runs the disk group's wizards and guarded dialogs in a console started once for the class. It
 * moves through wizard pages with next, Previous and finish, then checks the operations the
 * simulated server recorded. A wizard is reached in one of three ways: from dg1's action menu,
 * from a static action of VxVmEntryPoint after WizardUtility.setSelection names the selected
 * object, or by building its action directly when the menu here does not offer it. Private helpers
 * reach into panels by field name with get, or by component name with named, to type values and
 * press buttons on the event thread. Tests that change the misc object's nolivelinks property or
 * add objects restore them in finally blocks, because tidy here calls no removeAdded.
 */
package vrts.vxvm.ce.jobs;

import static org.junit.Assert.*;
import static vrts.vxvm.ce.jobs.JobSupport.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.ob.gui.widgets.wizard33.WizardDialog;
import vrts.ob.gui.widgets.wizard33.WizardUtility;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateLinksetAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DGSetActivationAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DGUnrelocateDiskAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.MixedSnapShotAction;
import vrts.vxvm.ce.gui.actions.VolSnapCreateAction;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupPage2;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.ce.gui.wizards.CreateLinksetWizard;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizardFinishPage;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizardMainPage;
import vrts.vxvm.ce.gui.wizards.DiskAddPage3;
import vrts.vxvm.ce.gui.wizards.DiskAddWizard;
import vrts.vxvm.ce.gui.wizards.InstantSnapshotWizard;
import vrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSWizardPage;
import vrts.vxvm.ce.gui.wizards.multivol.CreateMultiVolumeWizard;
import vrts.vxvm.ce.gui.wizards.multivol.VolumeDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

import testsupport.Console;

/** The disk group's wizards (new volume, add disk, new disk group, snapshots) and its guarded jobs. */
public class DiskGroupWizardsTest {

    @BeforeClass
    public static void startConsole() throws Exception {
        // Runs once, so the console and its objects are shared by all tests.
        start();
    }

    @Before
    public void clear() {
        // As in the setup of the disk group jobs test: no box answers are given and earlier
        // operations are cleared, so operation(...) finds only what this test sent.
        boxes();
        SimServer.clearOperations();
    }

    @After
    public void tidy() throws Exception {
        clearErrorReplies();
        // Disposes, on the event thread, any wizard still open, including one a failed assertion
        // left halfway, so that closeAll and the next test do not meet it.
        onEdt(new Callable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Wizard || w instanceof WizardDialog) {
                        w.dispose();
                    }
                }
            }
        });
        closeAll();
    }

    /**
     * Wraps the console object dg1, for actions built directly rather than taken from a menu.
     */
    private static VmDiskGroup dg1() throws Exception {
        return VmObjectFactory.createDiskGroup(Console.object("dg1"));
    }

    /** Types a name and size into the volume panel (cvp1) of a create-volume page. */
    private static void volume(final Object page, final String name, final String size) throws Exception {
        // The size goes only into the text field of the VDecIntTextCombo, and its unit combo is
        // left as it is. The unit test relies on this.
        onEdt(new Callable() {
            public void run() throws Exception {
                Object top = get(get(page, "cvp1"), "topPanel");
                ((JTextComponent) get(top, "vnTextField")).setText(name);
                ((VDecIntTextCombo) get(top, "sizeTextCombo")).getTextfield().setText(size);
            }
        });
    }

    @Test
    public void newVolumeWizardOfTheActionMenuCreatesTheVolume() throws Exception {
        // The action is found by its menu text. The wizard takes its disk group from the selection
        // set just before.
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        WizardDialog w = open(actionNamed("dg1", "Create Volume Wizard"), WizardDialog.class);
        next(w);
        // One next leads to the main page, which holds cvp1.
        assertTrue(page(w) instanceof CreateVolumeWizardMainPage);
        volume(page(w), "newvol", "100");
        next(w);
        // The pages between the main page and the finish page are passed with their defaults.
        next(w);
        next(w);
        assertTrue(page(w) instanceof CreateVolumeWizardFinishPage);
        finish(w);
        OperationRecord r = operation(2006);
        assertEquals("datadg", r.targetName);
        assertEquals("newvol", input(r, "volname"));
        // 100 is typed with MB as the unit, and the size is sent in sectors with an s suffix: 100
        // × 1024 × 1024 / 512 = 204800.
        assertEquals("204800s", input(r, "size"));
        assertEquals("3", input(r, "layout"));
        // the handler's result has no text: no box tells of it (only the licence warnings show)
        assertFalse(shown(), ("\n" + shown()).contains("\nnull\n"));
    }

    /** Size 1 typed, then its unit changed from MB to GB: the number stays, so the volume is 1 GB. */
    @Test
    public void newVolumeSizeKeepsItsNumberWhenItsUnitChanges() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        WizardDialog w = open(actionNamed("dg1", "Create Volume Wizard"), WizardDialog.class);
        next(w);
        volume(page(w), "vol09", "1");
        // Only the unit changes, from MB to GB. The typed 1 stays.
        onEdt(() -> ((VDecIntTextCombo) get(get(get(page(w), "cvp1"), "topPanel"), "sizeTextCombo"))
                .getCombobox().setSelectedItem("GB"));
        next(w);
        next(w);
        next(w);
        finish(w);
        // 1 GB sent in sectors: 1024 × 1024 × 1024 / 512 = 2097152. Had the number been converted
        // to keep 1 MB, the result would be 2048.
        assertEquals("2097152s", input(operation(2006), "size"));
    }

    @Test
    public void volumeMigrationPageShowsWhole() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        // The migration wizard's action is a static field of VxVmEntryPoint, and it reads the
        // selection set just before.
        WizardDialog w = open(VxVmEntryPoint.dgVolMigWizardAction, WizardDialog.class);
        next(w);
        Container page = (Container) page(w);
        // The page must be at least as wide as its layout's preferred width, so nothing on it is
        // cut off.
        assertTrue(page.getWidth() >= page.getLayout().preferredLayoutSize(page).width);
    }

    @Test
    public void volumeMigrationComboShowsTheVolumeName() throws Exception {
        actions("dg1"); // the disk group's menu makes the wizard's action
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        WizardDialog w = open(VxVmEntryPoint.dgVolMigWizardAction, WizardDialog.class);
        next(w);
        JComboBox combo = (JComboBox) get(page(w), "cbVolume");
        // The test expects vol01 to be selected without any choice made.
        assertEquals("vol01", combo.getSelectedItem().toString());
        // the width beside the arrow button (as wide as the combo is high) holds the name
        int text = combo.getFontMetrics(combo.getFont()).stringWidth("vol01");
        // The failure message gives the combo width and the text width.
        assertTrue(combo.getWidth() + " for " + text, combo.getWidth() - combo.getHeight() >= text);
    }

    /** The file system is made on the access point of the volume the server has just added. */
    @Test
    public void newVolumeWithAFileSystemGetsItOnTheNewVolume() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        WizardDialog w = open(actionNamed("dg1", "Create Volume Wizard"), WizardDialog.class);
        next(w);
        volume(page(w), "fsvol1", "100");
        next(w);
        next(w);
        // Two next calls from the main page reach the page with rbCreateFS and its mount point
        // field.
        final Object fs = page(w);
        onEdt(new Callable() {
            public void run() throws Exception {
                ((AbstractButton) get(fs, "rbCreateFS")).doClick();
                ((JTextComponent) get(get(fs, "panelCreateFS"), "txtMountPoint")).setText("/fsvol1");
            }
        });
        next(w);
        finish(w);
        OperationRecord create = operation(2006);
        OperationRecord mkfs = operation(502);
        // The file system operation 502 must follow the create in recorded order, since it targets
        // something the create adds.
        assertTrue(SimServer.operations().indexOf(create) < SimServer.operations().indexOf(mkfs));
        // The new volume is looked up by name among dg1's volume children, so it must exist by
        // now. Its first access point must be the target of operation 502.
        IData vol = (IData) VmObjectFactory.getChildren(Console.object("dg1"), "vrts_vxvm_volume", "Name", "fsvol1")
                .get(0);
        assertEquals(vol.getChildren("vrts_vxvm_volume_access_point").get(0), mkfs.targetId);
        assertEquals("/fsvol1", input(mkfs, "mount_point"));
    }

    @Test
    public void newVolumeOfTheMenuBarCreatesTheVolume() throws Exception {
        JMenu menu = new JMenu();
        // Builds the menu-bar menu for dg1 into a fresh JMenu. The loop keeps the last item whose
        // action is a DGCreateVolAction, and it skips the nulls that JMenu.getItem returns for
        // separators.
        DiskGroupMenuFactory.addMenuItems(menu, dg1());
        Action create = null;
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item != null && item.getAction() instanceof DGCreateVolAction) {
                create = item.getAction();
            }
        }
        CreateVolumeWizard w = open(create, CreateVolumeWizard.class);
        next(w);
        volume(page(w), "menuvol", "100");
        next(w);
        // Only one next before finish: this wizard has fewer pages than the action menu's.
        finish(w);
        OperationRecord r = operation(2006);
        assertEquals("datadg", r.targetName);
        assertEquals("menuvol", input(r, "volname"));
        // Unlike the action menu's wizard, this one sends the size as typed with its unit, not in
        // sectors.
        assertEquals("100 MB", input(r, "size"));
    }

    @Test
    public void newVolumeNeedsANameAndAFreeOne() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        WizardDialog w = open(actionNamed("dg1", "Create Volume Wizard"), WizardDialog.class);
        next(w);
        // An empty name must keep the wizard on its main page, with a box containing V-5-1-1019.
        volume(page(w), "", "100");
        next(w);
        assertTrue(page(w) instanceof CreateVolumeWizardMainPage);
        assertTrue(shown(), shown().contains("V-5-1-1019"));
        boxes();
        // vol01 already exists in datadg, so a free name is required, and the box must name vol01.
        volume(page(w), "vol01", "100");
        next(w);
        assertTrue(page(w) instanceof CreateVolumeWizardMainPage);
        assertTrue(shown(), shown().contains("vol01"));
    }

    @Test
    public void newVolumesWizardCreatesTheAddedVolumes() throws Exception {
        CreateMultiVolumeWizard w = open(action("dg1", DGCreateMultiVolAction.class), CreateMultiVolumeWizard.class);
        final AbstractButton add = (AbstractButton) named((Container) page(w), "add");
        // Next is disabled while no volume has been added.
        assertFalse(w.getControlBar().getNextButton().isEnabled());
        // Add opens the modal volume dialog: single volume, name and size, OK
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                add.doClick();
            }
        });
        // Fetches the modal VolumeDialog once it is showing, so its fields can be set from the
        // test.
        final VolumeDialog d = showing(VolumeDialog.class);
        onEdt(new Callable() {
            public void run() throws Exception {
                ((AbstractButton) named(d.getContentPane(), "showvol")).doClick();
                // The name and size fields sit in namePanel, inside vmDlgPanel.
                Object names = get(get(d, "vmDlgPanel"), "namePanel");
                ((JTextComponent) get(names, "vnTextField")).setText("mv1");
                ((VDecIntTextCombo) get(names, "sizeTextCombo")).getTextfield().setText("50");
                ((AbstractButton) named(d.getContentPane(), "ok")).doClick();
            }
        });
        // Flushed so that Next, which becomes enabled once the dialog's OK has added the volume,
        // is read after that change.
        Console.flush();
        assertTrue(w.getControlBar().getNextButton().isEnabled());
        next(w);
        finish(w);
        OperationRecord r = operation(2029);
        assertEquals("datadg", r.targetName);
        // Both inputs are lists in brackets, one entry per added volume. 50 MB in sectors: 50 ×
        // 2048 = 102400.
        assertEquals("[mv1]", input(r, "volname"));
        assertEquals("[102400s]", input(r, "size"));
    }

    /** Adds one volume through the Add dialog of the new-volumes wizard's volume page. */
    private static void addVolume(Window w, final String name, final String size) throws Exception {
        final AbstractButton add = (AbstractButton) named((Container) page(w), "add");
        // Queued for the same reason as in the test above: Add's modal dialog would block a
        // waiting call.
        EventQueue.invokeLater(() -> add.doClick());
        final VolumeDialog d = showing(VolumeDialog.class);
        onEdt(new Callable() {
            public void run() throws Exception {
                ((AbstractButton) named(d.getContentPane(), "showvol")).doClick();
                Object names = get(get(d, "vmDlgPanel"), "namePanel");
                ((JTextComponent) get(names, "vnTextField")).setText(name);
                ((VDecIntTextCombo) get(names, "sizeTextCombo")).getTextfield().setText(size);
                ((AbstractButton) named(d.getContentPane(), "ok")).doClick();
            }
        });
        // Flushed so the wizard's table shows the new volume before the caller goes on.
        Console.flush();
    }

    /** An Add given up on its first card, then Edit of an added volume: its card offers OK. */
    @Test
    public void newVolumesWizardEditsAVolumeAfterAnAddGivenUp() throws Exception {
        CreateMultiVolumeWizard w = open(action("dg1", DGCreateMultiVolAction.class), CreateMultiVolumeWizard.class);
        addVolume(w, "mv1", "50");
        final Object p = page(w);
        // A second Add, given up with cancel on its first card, comes before the Edit.
        EventQueue.invokeLater(() -> ((AbstractButton) named((Container) p, "add")).doClick());
        final VolumeDialog cancelled = showing(VolumeDialog.class);
        onEdt(() -> ((AbstractButton) named(cancelled.getContentPane(), "cancel")).doClick());
        // Selects the first row, mv1, so Edit has a volume to open.
        onEdt(() -> ((javax.swing.JTable) get(p, "volTab")).setRowSelectionInterval(0, 0));
        // Edit also shows the modal VolumeDialog, so its click is queued too.
        EventQueue.invokeLater(() -> ((AbstractButton) named((Container) p, "edit")).doClick());
        final VolumeDialog d = showing(VolumeDialog.class);
        final AbstractButton ok = (AbstractButton) named(d.getContentPane(), "ok");
        assertTrue(ok.isVisible());
        onEdt(() -> ok.doClick());
    }

    /**
     * Searches depth first in component order, checking each component's own name before its
     * children. It returns the first match, or null when nothing under c has that name.
     */
    private static Component named(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName())) {
                return k;
            }
            if (k instanceof Container) {
                Component f = named((Container) k, name);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void addDiskWizardChecksThenAddsTheDiskToTheGroup() throws Exception {
        boxes("Yes");
        // disk2 is a console object whose server name is c1t1d0, the target of the add.
        DiskAddWizard w = open(action("disk2", DiskAddAction.class), DiskAddWizard.class);
        next(w);
        next(w);
        assertTrue(page(w) instanceof DiskAddPage3);
        // By the time page 3 shows, operation 6007, the check this test is named for, must have
        // been sent.
        assertNotNull(operation(6007));
        finish(w);
        OperationRecord r = operation(6003);
        assertEquals("datadg", input(r, "dgname"));
        // "false" because the disk joins the existing datadg. The new disk group test expects
        // "true".
        assertEquals("false", input(r, "createdg"));
        assertEquals("c1t1d0", r.targetName);
    }

    @Test
    public void newDiskGroupWizardCreatesTheGroupOnTheChosenDisk() throws Exception {
        boxes("Yes");
        CreateDiskGroupWizard w = open(action("disk2", CreateDiskGroupAction.class), CreateDiskGroupWizard.class);
        next(w);
        final Object p = page(w);
        assertTrue(p instanceof CreateDiskGroupPage2);
        onEdt(new Callable() {
            public void run() throws Exception {
                ((JTextComponent) get(p, "dgName")).setText("newdg");
            }
        });
        // No disk is chosen yet, so the same page object must stay, with a box containing
        // V-5-1-1008.
        next(w);
        // no disk chosen: refused on the page
        assertSame(p, page(w));
        assertTrue(shown(), shown().contains("V-5-1-1008"));
        onEdt(new Callable() {
            public void run() throws Exception {
                Object lists = get(p, "list2list");
                // Calls list2list by reflection to set every disk of the first list as chosen.
                call(lists, "setSelectedList", call(lists, "getAllList1Objects"));
            }
        });
        next(w);
        next(w);
        finish(w);
        // The new group is created through the same operation 6003 as an added disk, here with
        // createdg "true" and the typed name.
        OperationRecord r = operation(6003);
        assertEquals("newdg", input(r, "dgname"));
        assertEquals("true", input(r, "createdg"));
        assertEquals("c1t1d0", r.targetName);
    }

    @Test
    public void setActivationSendsTheChosenMode() throws Exception {
        // DGSetActivationAction takes a Vector of groups. Here it holds only dg1's.
        Vector<VmDiskGroup> dgs = new Vector<VmDiskGroup>();
        dgs.add(dg1());
        // the menus offer it only on the OS type that has activation modes; this host has none
        assertNull(action("dg1", DGSetActivationAction.class));
        CreateDGActivateDialog d = open(new DGSetActivationAction(dgs), CreateDGActivateDialog.class);
        final Object cp = get(d, "cp");
        onEdt(new Callable() {
            public void run() throws Exception {
                ((javax.swing.AbstractButton) get(cp, "readonly")).doClick();
            }
        });
        ok(d);
        OperationRecord r = operation(2008);
        assertEquals("datadg", r.targetName);
        assertEquals("ro", input(r, "mode"));
    }

    @Test
    public void setActivationRefusedKeepsTheDialog() throws Exception {
        Vector<VmDiskGroup> dgs = new Vector<VmDiskGroup>();
        dgs.add(dg1());
        // The server refuses operation 2008. The operation is still sent, its error text is shown,
        // and the dialog stays open.
        errorReply(2008, 0x80040001L, "activation refused");
        CreateDGActivateDialog d = open(new DGSetActivationAction(dgs), CreateDGActivateDialog.class);
        ok(d);
        assertNotNull(operation(2008));
        assertTrue(shown(), shown().contains("activation refused"));
        assertTrue(d.isShowing());
    }

    @Test
    public void splitUndoRelocationAndLinksetAreRefusedForThisGroup() throws Exception {
        // a linkset needs live links, which this host has switched off
        assertNull(action("dg1", DGCreateLinksetAction.class));
        // split needs the split/join licence, which the host lacks
        assertNull(action("dg1", DGSplitAction.class));
        // nothing was relocated: the entry is off, and run anyway it sends nothing
        DGUnrelocateDiskAction undo = action("dg1", DGUnrelocateDiskAction.class);
        assertFalse(undo.isEnabled());
        // Run despite being disabled, it must still send no operation 2007.
        perform(undo);
        assertNull(waitForOperation(2007, 300));
    }

    @Test
    public void newLinksetOffersTheTargetsCacheVolumes() throws Exception {
        // live links on, a second group as the source, a cache volume in datadg (the target) and
        // one in no group
        final SimObject misc = (SimObject) Console.object("misc");
        // The original property is kept for the finally block. The new one sets nolivelinks to
        // false.
        Property off = misc.getProperty("nolivelinks");
        misc.setProperty(new Property(1, 0, "nolivelinks", new Bool(false)));
        try {
            addObject("vrts_vxvm_diskgroup", null, "Name", "otherdg", "imported", true);
            // cvol01 goes under dg1, and cvol99 under no group. Only cvol01 may be offered.
            addObject("vrts_vxvm_cache_volume", "dg1", "Name", "cvol01");
            addObject("vrts_vxvm_cache_volume", null, "Name", "cvol99");
            final Window w = open(action("dg1", DGCreateLinksetAction.class), CreateLinksetWizard.class);
            next(w);
            // Index 1 is taken on the group page. The request later expects otherdg as
            // linkfrom_dgname.
            onEdt(() -> ((JComboBox) get(page(w), "diskGroupCombo")).setSelectedIndex(1));
            next(w);
            next(w);
            final Object p = get(page(w), "panel");
            onEdt(() -> {
                ((JTextComponent) get(p, "linksetName")).setText("lset02");
                ((AbstractButton) get(p, "rec1")).doClick();
            });
            // not the cache volume outside the target
            assertEquals(1, ((JComboBox) get(p, "cacheName")).getItemCount());
            next(w);
            finish(w);
            OperationRecord r = operation(2035);
            assertEquals("otherdg", input(r, "linkfrom_dgname"));
            assertEquals("datadg", input(r, "linkto_dgname"));
            assertEquals("cvol01", input(r, "cache_name"));
        } finally {
            misc.setProperty(off);
            // The live links switch is restored and the added objects are removed, because tidy in
            // this class does not remove them.
            removeAdded();
        }
    }

    /**
     * Assumes every item is a VmDiskGroup. With duplicate names the last match is selected, and
     * with no match the selection is left as it was.
     */
    private static void pick(JComboBox c, String name) {
        for (int i = 0; i < c.getItemCount(); i++) {
            if (((VmDiskGroup) c.getItemAt(i)).getName().equals(name)) {
                c.setSelectedIndex(i);
            }
        }
    }

    /** Consistent chosen for datadg, then the target changed to a group with no cache volume. */
    @Test
    public void linksetTargetWithoutCacheVolumesAsksNoRecovery() throws Exception {
        final SimObject misc = (SimObject) Console.object("misc");
        Property off = misc.getProperty("nolivelinks");
        misc.setProperty(new Property(1, 0, "nolivelinks", new Bool(false)));
        try {
            addObject("vrts_vxvm_diskgroup", null, "Name", "otherdg", "imported", true);
            addObject("vrts_vxvm_diskgroup", null, "Name", "nocachedg", "imported", true);
            addObject("vrts_vxvm_cache_volume", "dg1", "Name", "cvol01");
            final Window w = open(action("dg1", DGCreateLinksetAction.class), CreateLinksetWizard.class);
            next(w);
            onEdt(() -> pick((JComboBox) get(page(w), "diskGroupCombo"), "otherdg"));
            next(w);
            next(w);
            onEdt(() -> ((AbstractButton) get(get(page(w), "panel"), "rec1")).doClick());
            // Back from the linkset page to the group page after rec1 was chosen, and nocachedg is
            // picked instead. The request must then carry nocachedg and recovery_mode "2", not the
            // earlier choice.
            press(((vrts.ob.gui.widgets.wizard33.ControlBar) call(w, "getControlBar")).getPreviousButton());
            onEdt(() -> pick((JComboBox) get(page(w), "diskGroupCombo"), "nocachedg"));
            next(w);
            onEdt(() -> ((JTextComponent) get(get(page(w), "panel"), "linksetName")).setText("lset03"));
            next(w);
            finish(w);
            OperationRecord r = operation(2035);
            assertEquals("nocachedg", input(r, "linkto_dgname"));
            assertEquals("2", input(r, "recovery_mode"));
        } finally {
            misc.setProperty(off);
            removeAdded();
        }
    }

    @Test
    public void manageSitesAddsTheTypedSite() throws Exception {
        // the menu's entry, which the missing campus-cluster licence only disables
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        // A static action of VxVmEntryPoint that reads the selected dg1. Per the comment above,
        // its menu entry is only disabled.
        final WizardDialog w = open(VxVmEntryPoint.manageSiteWizardAction, WizardDialog.class);
        next(w);
        // siteB is set on the cbSite combo, and it is sent as sitename.
        onEdt(() -> ((JComboBox) get(page(w), "cbSite")).setSelectedItem("siteB"));
        finish(w);
        OperationRecord r = operation(2040);
        assertEquals("datadg", r.targetName);
        assertEquals("siteB", input(r, "sitename"));
    }

    @Test
    public void manageSitesStaysOpenWhenTheSiteIsLeftEmpty() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("dg1")));
        WizardDialog w = open(VxVmEntryPoint.manageSiteWizardAction, WizardDialog.class);
        next(w);
        // With no site given, finish must leave the wizard open and send no operation 2040.
        finish(w);
        assertTrue(w.isShowing());
        assertNull(waitForOperation(2040, 300));
    }

    @Test
    public void snapshotOfVolumesSnapsTheVolumeAddedThroughItsWizard() throws Exception {
        // grp_dgs is the selection, and the snapshot action is taken from its menu.
        WizardUtility.setSelection(Collections.singletonList(Console.object("grp_dgs")));
        MSSWizardPage main = open(action("grp_dgs", MixedSnapShotAction.class), MSSWizardPage.class);
        next(main);
        // Add opens a second WizardDialog for the volume, while the main wizard waits behind it.
        press((AbstractButton) named((Container) page(main), "Add"));
        WizardDialog w = showing(WizardDialog.class);
        final Object p = page(w);
        final AbstractButton nextButton = w.getControlBar().getNextButton();
        // Next stays hidden until a volume is picked (the page's status 2)
        assertFalse(nextButton.isVisible());
        onEdt(() -> {
            ((javax.swing.JList) get(p, "diskGroupList")).setSelectedIndex(0);
            ((javax.swing.JList) get(p, "volList")).setSelectedIndex(0);
        });
        // Flushed so the Next button's change after both list selections is seen.
        Console.flush();
        assertTrue(nextButton.isVisible() && nextButton.isEnabled());
        next(w);
        final Object prepare = get(page(w), "pnlPrepare");
        type(prepare, "txtMirrors", "1");
        type(prepare, "txtRegionSize", "128");
        next(w);
        // The pages after the prepare page are passed with their defaults until the page holding
        // cvp1.
        next(w);
        next(w);
        next(w);
        final Object info = page(w);
        type(get(get(info, "cvp1"), "topPanel"), "vnTextField", "snapvol01");
        next(w);
        finish(w);
        // The adding wizard is finished, so the main wizard goes on to its own finish.
        next(main);
        finish(main);
        // Three operations are expected: prepare on vol01 (12002), create of the snapshot volume
        // (2006), and the snapshot (12004), whose sources list the prepared volume's id in
        // brackets.
        OperationRecord prep = operation(12002);
        assertEquals("vol01", prep.targetName);
        assertEquals("1", input(prep, "ndcomirs"));
        assertEquals("256", input(prep, "regionsize")); // 128 KB in sectors
        OperationRecord create = operation(2006);
        assertEquals("datadg", create.targetName);
        assertEquals("snapvol01", input(create, "volname"));
        // 1 GB in sectors: 1024 × 1024 × 1024 / 512 = 2097152.
        assertEquals("2097152s", input(create, "size"));
        OperationRecord snap = operation(12004);
        assertEquals("[" + prep.targetId + "]", input(snap, "sources"));
    }

    /** With the volume set box ticked, a picked disk group leaves its volumes unpickable. */
    @Test
    public void snapshotOfAVolumeSetKeepsTheVolumeListOff() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("grp_dgs")));
        MSSWizardPage main = open(action("grp_dgs", MixedSnapShotAction.class), MSSWizardPage.class);
        next(main);
        press((AbstractButton) named((Container) page(main), "Add"));
        final Object p = page(showing(WizardDialog.class));
        // The volume set box is ticked before any group is picked. Picking one afterwards must
        // leave volList disabled.
        press((AbstractButton) get(p, "chkVolSet"));
        onEdt(() -> ((javax.swing.JList) get(p, "diskGroupList")).setSelectedIndex(0));
        assertFalse(((javax.swing.JList) get(p, "volList")).isEnabled());
    }

    /** Opens the snapshot wizard, adds vol01 (1 mirror) and returns the adding wizard on its type page. */
    private static WizardDialog snapshotTypeOfVol01() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("grp_dgs")));
        MSSWizardPage main = open(action("grp_dgs", MixedSnapShotAction.class), MSSWizardPage.class);
        next(main);
        press((AbstractButton) named((Container) page(main), "Add"));
        WizardDialog w = showing(WizardDialog.class);
        onEdt(() -> {
            ((javax.swing.JList) get(page(w), "diskGroupList")).setSelectedIndex(0);
            ((javax.swing.JList) get(page(w), "volList")).setSelectedIndex(0);
        });
        next(w);
        Object prepare = get(page(w), "pnlPrepare");
        type(prepare, "txtMirrors", "1");
        type(prepare, "txtRegionSize", "128");
        // Past the prepare page, which is left with 1 mirror and a 128 KB region. Callers start on
        // the type page.
        next(w);
        return w;
    }

    /** Finishes the adding wizard, then the snapshot wizard. */
    private static void finishSnapshot(WizardDialog w) throws Exception {
        finish(w);
        // The main wizard showing after the adding wizard finishes is taken as the one to finish.
        MSSWizardPage main = showing(MSSWizardPage.class);
        next(main);
        finish(main);
    }

    /** Opens the snapshot wizard, adds the allocator volume avol01 and returns the adding wizard on its template page. */
    private static WizardDialog snapshotTemplatesOfAvol01() throws Exception {
        WizardUtility.setSelection(Collections.singletonList(Console.object("grp_dgs")));
        MSSWizardPage main = open(action("grp_dgs", MixedSnapShotAction.class), MSSWizardPage.class);
        next(main);
        press((AbstractButton) named((Container) page(main), "Add"));
        WizardDialog w = showing(WizardDialog.class);
        onEdt(() -> {
            ((javax.swing.JList) get(page(w), "diskGroupList")).setSelectedIndex(0);
            ((javax.swing.JList) get(page(w), "volList")).setSelectedIndex(1); // avol01
        });
        next(w);
        Object prepare = get(page(w), "pnlPrepare");
        type(prepare, "txtMirrors", "1");
        type(prepare, "txtRegionSize", "128");
        next(w);
        // One more page than snapshotTypeOfVol01 reaches, namely the template page.
        next(w);
        return w;
    }

    /** Names the snapshot, finishes both wizards and returns the allocator's create request, as text. */
    private static String allocatorSnapshotRequest(WizardDialog w, String name) throws Exception {
        type(page(w), "txtName", name);
        next(w);
        // Cleared after naming, so that only the operations of the finish are recorded. The
        // allocator's request is then the 2 sent to a vrts_alloc_provider object, returned as
        // text.
        SimServer.clearOperations();
        finishSnapshot(w);
        return String.valueOf(operationOn("vrts_alloc_provider", 2).input);
    }

    /** A user template (ut_mirror, a mirroring one) taken, then given up for a blank one, is not used. */
    @Test
    public void snapshotBackToTheBlankTemplateSendsNoTemplateCapability() throws Exception {
        WizardDialog w = snapshotTemplatesOfAvol01();
        Object templates = page(w);
        // The user template is taken, then after next and Previous the blank template replaces it.
        // The request must not carry DataMirroring.
        press((AbstractButton) get(templates, "existingBtn"));
        next(w);
        press(w.getControlBar().getPreviousButton());
        press((AbstractButton) get(templates, "newBtn"));
        next(w);
        String request = allocatorSnapshotRequest(w, "asnap01");
        assertFalse(request, request.contains("DataMirroring"));
    }

    /** Back to the snapshot type and on again: the user template still taken is used. */
    @Test
    public void snapshotBackToTheTypeKeepsTheTemplateTaken() throws Exception {
        WizardDialog w = snapshotTemplatesOfAvol01();
        press((AbstractButton) get(page(w), "existingBtn"));
        next(w);
        // Two Previous presses lead back to the type page, and two next presses return to the name
        // page with the template still taken.
        press(w.getControlBar().getPreviousButton());
        press(w.getControlBar().getPreviousButton());
        next(w);
        next(w);
        String request = allocatorSnapshotRequest(w, "asnap02");
        assertTrue(request, request.contains("DataMirroring"));
    }

    @Test
    public void snapshotOnAPickedDiskCreatesTheSnapshotVolumeThere() throws Exception {
        WizardDialog w = snapshotTypeOfVol01();
        next(w);
        next(w);
        // Manual storage, so the disk page follows and its choice is sent.
        press((AbstractButton) get(page(w), "rbManualStorage"));
        next(w);
        // the group's only disk, disk01
        Object disks = get(get(get(page(w), "panelAssignStorage"), "diskPanel"), "tree2list");
        press((AbstractButton) get(disks, "addAllButton"));
        next(w);
        next(w);
        finishSnapshot(w);
        OperationRecord create = operation(2006);
        assertEquals("SNAP-vol01", input(create, "volname"));
        // The chosen disk arrives as alloc_priority on the create, and the volume name defaults to
        // SNAP- plus the source's name.
        assertEquals("disk01", input(create, "alloc_priority"));
    }

    @Test
    public void snapshotSwitchedToANewCacheSendsNoExistingCache() throws Exception {
        addObject("vrts_vxvm_cache_volume", "dg1", "Name", "cvol01");
        try {
            WizardDialog w = snapshotTypeOfVol01();
            // Space-optimized. The existing cache is taken first, then after Previous a new cache
            // is chosen.
            press((AbstractButton) get(page(w), "rbSO"));
            next(w);
            Object cache = page(w);
            press((AbstractButton) get(cache, "rbUseCache"));
            next(w);
            press(w.getControlBar().getPreviousButton());
            press((AbstractButton) get(cache, "rbCreateCache"));
            next(w);
            type(page(w), "txtName", "sosnap01");
            next(w);
            finishSnapshot(w);
            OperationRecord snap = operation(12004);
            assertEquals("[{00000000-0000-0000-0000-000000000000}]", input(snap, "cache"));
        } finally {
            removeAdded();
        }
    }

    /** The instant snapshot, begun behind the FastResync licence check as the volume's menu creates it. */
    @Test
    public void instantSnapshotBackFromNameToANewCacheSendsNoExistingCache() throws Exception {
        addObject("vrts_vxvm_cache_volume", "dg1", "Name", "cvol01");
        try {
            // Built on vol1 directly, as the volume's menu builds it.
            InstantSnapshotWizard w = open(new VolSnapCreateAction(VmObjectFactory.createVolume(Console.object("vol1"))),
                    InstantSnapshotWizard.class);
            next(w);
            next(w);
            next(w);
            press((AbstractButton) get(page(w), "rbSO"));
            next(w);
            Object cache = page(w);
            // The existing cache is taken before Previous, and Previous must return to the same
            // page with that choice still set.
            press((AbstractButton) get(cache, "rbUseCache"));
            next(w);
            // the name page's Previous leads back to the space-optimized options, as they were left
            press(w.getControlBar().getPreviousButton());
            assertSame(cache, page(w));
            assertTrue(((AbstractButton) get(cache, "rbUseCache")).isSelected());
            press((AbstractButton) get(cache, "rbCreateCache"));
            next(w);
            type(page(w), "txtName", "isnap01");
            next(w);
            finish(w);
            // After switching to a new cache, this wizard's snapshot request is expected to have
            // no cache input at all.
            assertNull(input(operation(12004), "cache"));
        } finally {
            removeAdded();
        }
    }

    /** A snapshot into an existing volume that the server refuses leaves that volume as it was. */
    @Test
    public void instantSnapshotIntoAnExistingVolumeKeepsItWhenTheSnapshotFails() throws Exception {
        // a volume vol01's snapshot can go into: as large, started, instant
        SimObject target = (SimObject) addObject("vrts_vxvm_volume", "dg1", "Name", "tgt01", "vxvmstate", 2);
        target.setProperty(new Property(5, 0, "size", new Uint64(2097152)));
        target.setProperty(new Property(5, 0, "bits", new Uint64(4)));
        // The snapshot operation 12004 fails with this text.
        errorReply(12004, 0x80040001L, "snapshot failed");
        try {
            InstantSnapshotWizard w = open(new VolSnapCreateAction(VmObjectFactory.createVolume(Console.object("vol1"))),
                    InstantSnapshotWizard.class);
            next(w);
            next(w);
            next(w);
            next(w); // full-sized, the default
            press((AbstractButton) get(page(w), "rbUseVolume"));
            next(w);
            next(w);
            finish(w);
            assertNotNull(operation(12004));
            // After the failure, the test expects no operation 6005 within 500 ms. That is how it
            // checks that tgt01 is left as it was.
            assertNull(waitForOperation(6005, 500));
        } finally {
            removeAdded();
        }
    }
}
