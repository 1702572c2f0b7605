/*
 * Runs volume-set jobs against the simulated server. Each test opens a job from vset1's or a
 * volume's action menu, or builds the action itself, then drives the dialog or the create-set
 * wizard and checks the operation codes and inputs the server logged. Rename and delete log 11007
 * before their own operation, so their checks count from that entry. Volumes go out as object ids
 * inside brackets, which id() reproduces for the expected values. Objects a test adds to the
 * shared simulated database are removed in finally blocks.
 */
package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.widgets.wizard33.WizardDialog;
import vrts.ob.gui.widgets.wizard33.WizardUtility;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.gui.wizards.CreateVSetFileSystemPage;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.VmVolumeAddAction;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolumeSetAccessModeAction;
import vrts.vxvm.ce.gui.actions.VolumeSetCreateAction;
import vrts.vxvm.ce.gui.actions.VolumeSetDeleteAction;
import vrts.vxvm.ce.gui.actions.VolumeSetDeviceVisibilityAction;
import vrts.vxvm.ce.gui.actions.VolumeSetRenameAction;
import vrts.vxvm.ce.gui.voltasks.VmAddVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmRemoveVolumeDialog;
import vrts.vxvm.ce.gui.vsettasks.VmCreateVolumeSetDialog;
import vrts.vxvm.ce.gui.vsettasks.VmRenameVolumeSetDialog;
import vrts.vxvm.ce.gui.vsettasks.VmVolumeSetDeviceVisDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Volume-set jobs (vset1 of the data file: vset01 in datadg, volumes vsvol01 and vsvol02, no
 * device node), from the set's action menu through the dialog to the operation the server receives.
 */
public class VolumeSetJobsTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    /** The entries of a class in the menu, in menu order. */
    private static <T> List<T> entries(List<Object> menu, Class<T> c) {
        // Keeps every match in menu order, not just the first, so a test can pick among several
        // entries of one class by index. The list is empty when the menu has none.
        List<T> out = new java.util.ArrayList<T>();
        for (Object o : menu) {
            if (c.isInstance(o)) {
                out.add(c.cast(o));
            }
        }
        return out;
    }

    /**
     * Sets the field's text inside an onEdt callback, returning null as the callback's value.
     */
    private static void text(final VoTextField f, final String s) throws Exception {
        onEdt(() -> {
            f.setText(s);
            return null;
        });
    }

    /**
     * Turns a data-file id such as vol2 into the server object id as a string, the form the volume
     * inputs are logged in.
     */
    private static String id(String fileId) throws Exception {
        return Console.object(fileId).getId().toString();
    }

    @Test
    public void addVolumeSendsTheChosenVolumes() throws Exception {
        choose(entry(menu("vset1"), VmVolumeAddAction.class));
        VmAddVolumeDialog d = window(VmAddVolumeDialog.class);
        final List2ListPanel p = field(d, "pnlVolumes");
        // offered: avol01 only (vol01 carries a mounted file system)
        assertEquals(1, p.getAllList1Objects().size());
        // Moves every offered volume to the chosen list. With only avol01 offered, 11004 carries a
        // one-element list holding vol2's id.
        onEdt(() -> {
            p.addList2Objects(p.getAllList1Objects());
            return null;
        });
        ok(d);
        licenceWarning();
        OperationRecord r = opNumber(11004);
        assertEquals("vset01", r.targetName);
        assertEquals("[" + id("vol2") + "]", in(r, "volume"));
    }

    @Test
    public void createListsEachVolumeOnceAndSendsTheTrimmedName() throws Exception {
        // as the volume menu's volume-set submenu makes it for vol01
        Vector<Object> vols = new Vector<Object>();
        vols.add(VmObjectFactory.createVolume(Console.object("vol1")));
        choose(new VolumeSetCreateAction(vols));
        VmCreateVolumeSetDialog d = window(VmCreateVolumeSetDialog.class);
        List2ListPanel p = field(d, "pnlVolumes");
        // avol01 is listed once, and the name typed with blanks around it goes out in 11003 as
        // vset03.
        assertEquals("[avol01]", p.getAllList1Objects().toString());
        text((VoTextField) field(d, "txtName"), " vset03 ");
        ok(d);
        licenceWarning();
        assertEquals("vset03", in(opNumber(11003), "newname"));
    }

    @Test
    public void addVolumeRefusesAnEmptySelection() throws Exception {
        choose(entry(menu("vset1"), VmVolumeAddAction.class));
        VmAddVolumeDialog d = window(VmAddVolumeDialog.class);
        // Clears the log just before OK, so only what OK itself would send is checked.
        SimServer.clearOperations();
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(Console.operations().isEmpty());
        assertTrue(d.isShowing());
    }

    @Test
    public void removeVolumeSendsTheSelectedVolume() throws Exception {
        choose(entry(menu("vset1"), VmVolumeRemoveAction.class));
        VmRemoveVolumeDialog d = window(VmRemoveVolumeDialog.class);
        final JList l = field(d, "volumeList");
        // the set's volumes in set order
        assertEquals("vsvol02", String.valueOf(l.getModel().getElementAt(1)));
        // Index 1 is vsvol02, so 11005 carries vsvol2's id with force false.
        onEdt(() -> {
            l.setSelectedIndex(1);
            return null;
        });
        ok(d);
        licenceWarning();
        OperationRecord r = opNumber(11005);
        assertEquals("[" + id("vsvol2") + "]", in(r, "volume"));
        assertEquals("false", in(r, "force"));
    }

    @Test
    public void removeVolumeRefusesNoSelection() throws Exception {
        choose(entry(menu("vset1"), VmVolumeRemoveAction.class));
        VmRemoveVolumeDialog d = window(VmRemoveVolumeDialog.class);
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(Console.operations().isEmpty());
    }

    @Test
    public void renameAsksWhetherOpenThenRenames() throws Exception {
        // Opening the rename logs 11007 before the dialog is used, which is why op(1) is checked
        // first.
        choose(entry(menu("vset1"), VolumeSetRenameAction.class));
        licenceWarning();
        assertEquals(11007, op(1).operation);
        VmRenameVolumeSetDialog d = window(VmRenameVolumeSetDialog.class);
        text((VoTextField) field(d, "mnewName"), " vset02 ");
        ok(d);
        licenceWarning();
        OperationRecord r = opNumber(11002);
        assertEquals("vset01", r.targetName);
        assertEquals("vset02", in(r, "newname"));
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        choose(entry(menu("vset1"), VolumeSetRenameAction.class));
        licenceWarning();
        VmRenameVolumeSetDialog d = window(VmRenameVolumeSetDialog.class);
        text((VoTextField) field(d, "mnewName"), "");
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        // The one logged operation is the 11007 sent on opening. The empty name adds none and the
        // dialog stays open.
        assertEquals(1, Console.operations().size());
        assertTrue(d.isShowing());
    }

    @Test
    public void deleteAsksThenDestroys() throws Exception {
        // After Yes, 11007 is logged first and 6005 destroys vset01 second, each after its own
        // licence warning.
        choose(entry(menu("vset1"), VolumeSetDeleteAction.class));
        message();
        answer("Yes");
        licenceWarning();
        assertEquals(11007, op(1).operation);
        licenceWarning();
        OperationRecord r = op(2);
        assertEquals(6005, r.operation);
        assertEquals("vset01", r.targetName);
    }

    @Test
    public void deleteAnsweredNoSendsNothing() throws Exception {
        choose(entry(menu("vset1"), VolumeSetDeleteAction.class));
        message();
        answer("No");
        assertTrue(Console.operations().isEmpty());
    }

    @Test
    public void deviceVisibilityOnMakesTheDevice() throws Exception {
        // The first device-visibility entry turns the device on: OK sends 11009 with makedev true
        // and no force input at all.
        choose(entries(menu("vset1"), VolumeSetDeviceVisibilityAction.class).get(0));
        VmVolumeSetDeviceVisDialog d = window(VmVolumeSetDeviceVisDialog.class);
        ok(d);
        licenceWarning();
        OperationRecord r = op(1);
        assertEquals(11009, r.operation);
        assertEquals("true", in(r, "makedev"));
        assertNull(in(r, "force"));
    }

    @Test
    public void deviceVisibilityErrorKeepsTheDialogOpen() throws Exception {
        // The error reply for 11009 is queued before the job runs, so the 11009 this job sends is
        // refused. Its text must appear in a message box, and the dialog must stay open after it.
        SimServer.queueErrorReply(11009, 0x80040011L, "device busy");
        choose(entries(menu("vset1"), VolumeSetDeviceVisibilityAction.class).get(0));
        VmVolumeSetDeviceVisDialog d = window(VmVolumeSetDeviceVisDialog.class);
        ok(d);
        licenceWarning();
        assertTrue(message().contains("device busy"));
        answer("OK");
        assertTrue(d.isShowing());
    }

    @Test
    public void enableRulesOfASetWithNoDeviceNode() throws Exception {
        // With no device node, the first visibility entry is enabled and the second is not. Every
        // access-mode entry is disabled, while adding and removing volumes stay enabled.
        List<Object> m = menu("vset1");
        List<VolumeSetDeviceVisibilityAction> vis = entries(m, VolumeSetDeviceVisibilityAction.class);
        assertTrue(vis.get(0).isEnabled());
        assertFalse(vis.get(1).isEnabled());
        for (VolumeSetAccessModeAction a : entries(m, VolumeSetAccessModeAction.class)) {
            assertFalse(a.isEnabled());
        }
        assertTrue(entry(m, VmVolumeAddAction.class).isEnabled());
        assertTrue(entry(m, VmVolumeRemoveAction.class).isEnabled());
    }

    @Test
    public void newSetWizardListsEachVolumeOnceAndTheSelectedOneAsChosen() throws Exception {
        // The wizard opens on vol2 (avol01). It is the only datadg volume that may join a set, so
        // it starts on the chosen side and nothing is left to offer.
        List<Object> m = menu("vol2");
        assertTrue(m.contains(VxVmEntryPoint.createVSetWizardAction));
        WizardDialog w = wizard(VxVmEntryPoint.createVSetWizardAction, "vol2");
        next(w);
        List2ListPanel p = field(page(w), "pnlVolumes");
        // avol01, the selection, is the only volume of datadg that may join a set
        assertEquals("[]", p.getAllList1Objects().toString());
        assertEquals("[avol01]", p.getAllList2Objects().toString());
    }

    /** A new set with a file system: the set goes out (11003), and once its task is done the file system on it (502). */
    @Test
    public void newSetWizardCreatesTheFileSystemOnTheNewSet() throws Exception {
        // Goes through the pages in turn: the volumes, the name vsetfs, then the file-system page,
        // where rbCreateFS is pressed and /vsetfs is typed as the mount point.
        menu("vol2");
        WizardDialog w = wizard(VxVmEntryPoint.createVSetWizardAction, "vol2");
        next(w);
        text((VoTextField) field(page(w), "txtName"), "vsetfs");
        next(w);
        final CreateVSetFileSystemPage fs = (CreateVSetFileSystemPage) page(w);
        press((AbstractButton) field(fs, "rbCreateFS"));
        onEdt(() -> {
            ((JTextField) field(fs.panelCreateFS, "txtMountPoint")).setText("/vsetfs");
            return null;
        });
        next(w);
        finish(w);
        licenceWarning();
        // Both records must be logged: 11003 creating vsetfs, and 502 targeting vsetfs.
        assertEquals("vsetfs", in(opNumber(11003), "newname"));
        assertEquals("vsetfs", opNumber(502).targetName);
    }

    /** Opened on the host, the wizard takes datadg, not a deported group listed after it. */
    @Test
    public void newSetWizardOnTheHostOffersTheVolumesOfAUsableGroup() throws Exception {
        // olddg is created with imported false. Opened from the host sys, the wizard must still
        // offer avol01 of datadg. olddg is deleted in finally.
        IContainer db = (IContainer) SimServer.getDatabase();
        IData dg = db.createObject("vrts_vxvm_diskgroup", db.getProviderByName("vxvm_provider"));
        dg.setProperty(new Property(7, 0, "Name", new UnicodeString("olddg")));
        dg.setProperty(new Property(1, 0, "imported", new Bool(false)));
        try {
            menu("sys");
            WizardDialog w = wizard(VxVmEntryPoint.createVSetWizardAction, "sys");
            next(w);
            List2ListPanel p = field(page(w), "pnlVolumes");
            assertEquals("[avol01]", p.getAllList1Objects().toString());
        } finally {
            db.deleteObject(dg.getId());
        }
    }

    /** The name typed with blanks around it goes out trimmed, as the page checked it (on a volume of its own). */
    @Test
    public void newSetWizardSendsTheTrimmedName() throws Exception {
        // avol02 copies vol2's properties under a new name and joins dg1, so the wizard runs on a
        // volume of its own.
        IContainer db = (IContainer) SimServer.getDatabase();
        IData dg = Console.object("dg1");
        IData vol = db.createObject("vrts_vxvm_volume", db.getProviderByName("vxvm_provider"));
        vol.setProperties(Console.object("vol2").getProperties());
        vol.setProperty(new Property(7, 0, "Name", new UnicodeString("avol02")));
        dg.addChild(vol.getId());
        try {
            menu(vol);
            // Sets the wizard's selection to avol02 directly, then chooses the action and takes
            // the WizardDialog that opens.
            WizardUtility.setSelection(java.util.Collections.singletonList(vol));
            choose(VxVmEntryPoint.createVSetWizardAction);
            WizardDialog w = window(WizardDialog.class);
            next(w);
            text((VoTextField) field(page(w), "txtName"), " vsetw ");
            next(w);
            // Passes the remaining pages unchanged before Finish.
            next(w);
            finish(w);
            licenceWarning();
            assertEquals("vsetw", in(opNumber(11003), "newname"));
        } finally {
            // Cleanup deletes every set named vsetw, its access points before the set itself, then
            // deletes avol02.
            for (Object set : db.getObjects("vrts_vxvm_volume_set")) {
                if ("vsetw".equals(String.valueOf(((IData) set).getProperty("Name").getValue()))) {
                    for (Object point : ((IData) set).getChildren("vrts_vxvm_vset_access_point")) {
                        db.deleteObject((vrts.ob.ci.lang.dom.VxObjID) point);
                    }
                    db.deleteObject(((IData) set).getId());
                }
            }
            db.deleteObject(vol.getId());
        }
    }
}
