package vrts.salloc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import deskhost.ConsoleFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.ob.gui.widgets.wizard33.WizardDialog;
import vrts.ob.gui.widgets.wizard33.WizardUtility;
import vrts.salloc.AllocatorActionMenuCustomizer;
import vrts.salloc.common.AllocTaskNotificationListener;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.salloc.disk.actions.AddDiskAction;
import vrts.salloc.disk.actions.EvacuateDiskAction;
import vrts.salloc.disk.actions.MoveSubDiskAction;
import vrts.salloc.disk.actions.RemoveDiskAction;
import vrts.salloc.disk.ui.AddDiskDialog;
import vrts.salloc.disk.ui.EvacuateDiskDialog;
import vrts.salloc.disk.ui.MoveSubDiskDialog;
import vrts.salloc.disk.ui.RemoveDiskDialog;
import vrts.salloc.volume.actions.AddLogAction;
import vrts.salloc.volume.actions.AddMapAction;
import vrts.salloc.volume.actions.AddMirrorAction;
import vrts.salloc.volume.actions.DeleteVolumeAction;
import vrts.salloc.volume.actions.MakeSnapShotAction;
import vrts.salloc.volume.actions.PrepareVolumeAction;
import vrts.salloc.volume.actions.RemoveMirrorAction;
import vrts.salloc.volume.actions.ResizeVolumeAction;
import vrts.salloc.volume.actions.TransformVolumeAction;
import vrts.salloc.volume.actions.UnPrepareVolumeAction;
import vrts.salloc.volume.ui.AddLogDialog;
import vrts.salloc.volume.ui.AddPlexDialog;
import vrts.salloc.volume.ui.RemovePlexDialog;
import vrts.salloc.volume.ui.ResizeVolumeDialog;
import vrts.salloc.volume.ui.SnapShotMakeWizard;
import vrts.salloc.volume.ui.TransformVolumeWizard;
import vrts.salloc.volume.ui.VolumeSetSnapShotWizard;
import vrts.salloc.volume.ui.VsetSnapShotSummaryPage;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.VolInstantSnapAction;
import vrts.vxvm.ce.gui.actions.VolPrepareAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMapAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapCreateAction;
import vrts.vxvm.ce.gui.actions.VolSnapReattachAction;
import vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolUnPrepareAction;
import vrts.vxvm.unix.ce.VxVmEntryPoint;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/** Allocator volume, disk and subdisk jobs, from the object's action menu to the server. */
public class VolumeJobsTest {

    static final String VOL = "{8a082cd2-1dd2-11b2-ba82-080020feefc9}";
    static final String VOL_LOG = "{e34ccadc-1dd1-11b2-ba83-080020feefc9}";
    static final String VOL_MIRROR = "{30b4fde6-1dd2-11b2-be8c-4b1700026701}";
    static final String DG_MIGRATION = "{5c4a2448-1dd2-11b2-a992-0003ba02f694}";
    static final String SP_DISKS = "{80b078c8-1dd2-11b2-ba81-080020feefc9}";

    @After
    public void close() throws Exception {
        Jobs.closeAll();
    }

    @Test
    public void deleteVolume() throws Exception {
        IData vol = Jobs.obj("vol2");
        SimServer.clearOperations();
        Jobs.perform(Jobs.action(vol, DeleteVolumeAction.class));
        assertTrue(Jobs.message().contains("avol01"));
        Jobs.answer("Yes");
        SimServer.OperationRecord r = Jobs.op(VOL, 9);
        assertEquals("avol01", Jobs.in(r, "VolumeName"));
        assertEquals("false", Jobs.in(r, "ForceFlag"));
    }

    /** Add log, an asynchronous job: its task's successful end is told to the allocator's task listeners. */
    @Test
    public void addLog() throws Exception {
        IData vol = Jobs.obj("vol2");
        final List<Boolean> ends = new java.util.concurrent.CopyOnWriteArrayList<Boolean>();
        AllocTaskNotificationListener.getInstance(vol.getParentContainer())
                .addAllocTaskEventListener(e -> ends.add(e.isIsSuccess()));
        AddLogDialog d = Jobs.open(Jobs.action(vol, AddLogAction.class), AddLogDialog.class);
        Jobs.click(Jobs.button(d, "OK"));
        SimServer.OperationRecord r = Jobs.op(VOL_LOG, 7);
        assertEquals("avol01", Jobs.in(r, "VolumeName"));
        assertEquals("1", Jobs.in(r, "LogCount"));
        // 64 (KB) in the dialog reaches the server in bytes
        assertEquals("65536", Jobs.in(r, "RegionSize"));
        for (int i = 0; i < 500 && ends.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[true]", ends.toString());
    }

    /** The volume's only mirror may not be removed: a warning shows and nothing is sent. */
    @Test
    public void removingTheLastMirrorIsRefused() throws Exception {
        IData vol = Jobs.obj("vol2");
        RemovePlexDialog d = Jobs.open(Jobs.action(vol, RemoveMirrorAction.class), RemovePlexDialog.class);
        List<JList> l = Jobs.all(d, JList.class);
        l.get(0).setSelectedIndex(0);
        Jobs.click(Jobs.button(d, "Add"));
        Jobs.click(Jobs.button(d, "OK"));
        Jobs.pane();
        Jobs.answer("OK");
        assertTrue(d.isShowing());
        for (SimServer.OperationRecord r : SimServer.operations()) {
            assertTrue(r.toString(), r.operation != 11);
        }
    }

    @Test
    public void removeDiskFromPool() throws Exception {
        IData disk = Jobs.obj("disk1");
        RemoveDiskDialog d = Jobs.open(Jobs.action(disk, RemoveDiskAction.class), RemoveDiskDialog.class);
        Jobs.click(Jobs.button(d, "OK"));
        SimServer.OperationRecord r = Jobs.op(SP_DISKS, 7);
        assertEquals("pool1", Jobs.in(r, "PoolName"));
        assertEquals("[disk01]", Jobs.in(r, "DMs"));
    }

    /** Add disks to storage pool, the disk group picked again: the disk is sent by its disk name. */
    @Test
    public void addDiskToPoolAfterPickingTheGroup() throws Exception {
        SimObject dg = (SimObject) Jobs.obj("dg1"), disk = (SimObject) Jobs.obj("disk2");
        disk.addParent(dg.getId());
        for (String key : new String[] {"Name", "dmname"}) {
            disk.setProperty(new Property(7, 0, key, new UnicodeString("disk02")));
        }
        disk.setProperty(new Property(7, 0, "dgname", new UnicodeString("datadg")));
        try {
            AddDiskDialog d = Jobs.open(Jobs.action(disk, AddDiskAction.class), AddDiskDialog.class);
            final JComboBox group = Jobs.all(d, JComboBox.class).get(1);
            Jobs.edt(() -> group.setSelectedItem("datadg"));
            Jobs.click(Jobs.button(d, "Add all"));
            Jobs.click(Jobs.button(d, "OK"));
            assertEquals("[disk02]", Jobs.in(Jobs.op(SP_DISKS, 6), "DMs"));
        } finally {
            disk.removeParent(dg.getId());
            disk.setProperty(new Property(7, 0, "Name", new UnicodeString("c1t1d0")));
        }
    }

    @Test
    public void moveSubdisk() throws Exception {
        IData sd = Jobs.obj("sd2");
        MoveSubDiskDialog d = Jobs.open(Jobs.action(sd, MoveSubDiskAction.class), MoveSubDiskDialog.class);
        Jobs.click(Jobs.button(d, "OK"));
        SimServer.OperationRecord r = Jobs.op(VOL, 17);
        assertEquals("avol01", Jobs.in(r, "VolumeName"));
        assertEquals("[disk01-02]", Jobs.in(r, "ObjectNames"));
    }

    /** Grow by 1 GB (typed, Enter): the new size (original + 1 GB) is sent as a grow. */
    @Test
    public void resizeVolumeGrows() throws Exception {
        IData vol = Jobs.obj("vol2");
        ResizeVolumeDialog d = Jobs.open(Jobs.action(vol, ResizeVolumeAction.class), ResizeVolumeDialog.class);
        // fields: original size, grow by, shrink by, new size
        final JTextField grow = Jobs.all(d, JTextField.class).get(1);
        Jobs.edt(() -> {
            grow.setText("1");
            grow.postActionEvent();
        });
        Jobs.click(Jobs.button(d, "OK"));
        SimServer.OperationRecord r = Jobs.op(VOL, 5);
        assertTrue(Jobs.in(r, "DiskGroups"), Jobs.in(r, "DiskGroups").contains("VolumeName=avol01, VolumeSize=" + (536870912L + 1073741824L)));
    }

    /** Grow by 1 GB on the disk included by hand: the grow asks for that disk's storage. */
    @Test
    public void resizeVolumeGrowsOnTheIncludedDisk() throws Exception {
        ResizeVolumeDialog d = Jobs.open(Jobs.action(Jobs.obj("vol2"), ResizeVolumeAction.class), ResizeVolumeDialog.class);
        Jobs.click(Jobs.button(d, "Select disks manually"));
        // rows: the root, Disks, c1t0d0 (disk01)
        final JTable disks = Jobs.all(d, JTable.class).get(0);
        Jobs.edt(() -> disks.setRowSelectionInterval(2, 2));
        Jobs.click(Jobs.button(d, "Include >"));
        final JTextField grow = Jobs.all(d, JTextField.class).get(1);
        Jobs.edt(() -> {
            grow.setText("1");
            grow.postActionEvent();
        });
        Jobs.click(Jobs.button(d, "OK"));
        String groups = Jobs.in(Jobs.op(VOL, 5), "DiskGroups");
        assertTrue(groups, groups.contains("UseStorage=allof( \"DM\" = \"disk01\")"));
    }

    /** Maximum size: avol01's 512 MB and the 512 MB free on datadg's disk. */
    @Test
    public void resizeVolumeMaximumSize() throws Exception {
        ResizeVolumeDialog d = Jobs.open(Jobs.action(Jobs.obj("vol2"), ResizeVolumeAction.class), ResizeVolumeDialog.class);
        Jobs.click(Jobs.button(d, "Maximum size"));
        assertEquals("1", Jobs.all(d, JTextField.class).get(3).getText());
    }

    /** Resize volume on the pool's other volume shows that volume: vol01 and its 1 GB. */
    @Test
    public void resizeVolumeShowsTheVolumeItIsOn() throws Exception {
        ResizeVolumeDialog d = Jobs.open(Jobs.popupAction(Jobs.obj("vol1"), ResizeVolumeAction.class), ResizeVolumeDialog.class);
        List<String> labels = new ArrayList<String>();
        for (JLabel l : Jobs.all(d, JLabel.class)) {
            labels.add(l.getText());
        }
        assertTrue(labels.toString(), labels.contains("vol01"));
        assertEquals("1", Jobs.all(d, JTextField.class).get(0).getText());
    }

    @Test
    public void addMirror() throws Exception {
        IData vol = Jobs.obj("vol2");
        AddPlexDialog d = Jobs.open(Jobs.action(vol, AddMirrorAction.class), AddPlexDialog.class);
        Jobs.click(Jobs.button(d, "OK"));
        SimServer.OperationRecord r = Jobs.op(VOL_MIRROR, 8);
        assertEquals("avol01", Jobs.in(r, "VolumeName"));
        assertEquals("1", Jobs.in(r, "MirrorCount"));
    }

    /** Transform is appended to the volume's popup; its wizard (no user template) sends 4,14. */
    @Test
    public void transformVolume() throws Exception {
        IData vol = Jobs.obj("vol2");
        Wizard w = Jobs.open(Jobs.popupAction(vol, TransformVolumeAction.class), TransformVolumeWizard.class);
        Jobs.next(w);
        Jobs.next(w);
        Jobs.next(w);
        assertEquals("transformvolumesummarypage", Jobs.next(w));
        Jobs.finish(w);
        SimServer.OperationRecord r = Jobs.op(VOL, 14);
        assertEquals("[{DiskGroup=datadg, VolumeRequests=[{VolumeName=avol01, PoolName=pool1}]}]", Jobs.in(r, "VolumeGroups"));
    }

    /** Evacuate (on the disk's action menu, in place of the volume manager's item), disks assigned automatically. */
    @Test
    public void evacuateDisk() throws Exception {
        IData disk = Jobs.obj("disk1");
        assertNull(Jobs.action(disk, DiskEvacuateAction.class));
        EvacuateDiskDialog d = Jobs.open(Jobs.action(disk, EvacuateDiskAction.class), EvacuateDiskDialog.class);
        Jobs.click(Jobs.button(d, "OK"));
        SimServer.OperationRecord r = Jobs.op(VOL, 17);
        assertEquals("avol01", Jobs.in(r, "VolumeName"));
        assertEquals("[disk01]", Jobs.in(r, "ObjectNames"));
    }

    /** Migrating the disk group's plain volume into the pool (DG action menu, wizard33 wizard). */
    @Test
    public void migrateDiskGroupVolumes() throws Exception {
        IData dg = Jobs.obj("dg1");
        assertTrue(Jobs.actions(dg).contains(VxVmEntryPoint.dgVolMigWizardAction));
        WizardUtility.setSelection(Collections.singletonList(dg));
        WizardDialog w = Jobs.open(VxVmEntryPoint.dgVolMigWizardAction, WizardDialog.class);
        Jobs.click(w.getControlBar().getNextButton());
        // vol01 into pool1: a warning is shown before it is added
        Jobs.click(Jobs.button(w, "Add"));
        assertEquals("Every volume that shares a disk with the selected volume is migrated with it.", Jobs.message());
        Jobs.answer("OK");
        Jobs.click(w.getControlBar().getNextButton());
        Jobs.click(w.getControlBar().getFinishButton());
        SimServer.OperationRecord r = Jobs.op(DG_MIGRATION, 28);
        assertEquals("[{VolumeName=vol01, StoragePool=pool1}, {VolumeName=avol01, StoragePool=pool1}]", Jobs.in(r, "Volumes"));
        // the task's end is reported
        assertEquals("The volumes were migrated.", Jobs.message());
        Jobs.answer("OK");
    }

    /**
     * From the task assistant (which hands the wizard the first generic group, so Previous is
     * offered), Previous on the reverse migration page with no volume chosen goes back without a
     * warning.
     */
    @Test
    public void reverseMigrationPreviousWithoutVolumes() throws Exception {
        SimObject dg = (SimObject) Jobs.obj("dg1");
        dg.setProperty(new Property(5, 0, "bits", new Uint64(1)));
        try {
            Jobs.actions(dg); // the disk group's menu makes the wizard's action
            WizardUtility.setSelection(Collections.singletonList(Jobs.obj("grp_dgs")));
            WizardDialog w = Jobs.open(VxVmEntryPoint.dgVolMigWizardAction, WizardDialog.class);
            final JList dgs = Jobs.all(w, JList.class).get(0);
            Jobs.edt(() -> dgs.setSelectedIndex(0));
            Jobs.click(w.getControlBar().getNextButton());
            Jobs.click(Jobs.all(w, JRadioButton.class).get(1));
            Jobs.click(w.getControlBar().getNextButton());
            Jobs.click(w.getControlBar().getPreviousButton());
            for (Window x : Window.getWindows()) {
                assertFalse(Jobs.showing(), x.isShowing() && !Jobs.all(x, JOptionPane.class).isEmpty());
            }
            assertTrue(Jobs.all(w, JRadioButton.class).get(1).isShowing());
        } finally {
            dg.setProperty(new Property(5, 0, "bits", new Uint64(0)));
        }
    }

    /**
     * Create Volume Wizard from a pool disk of an allocator disk group (c1t1d0 made datadg's disk02 in
     * pool1): the Select Disk page lists the pool's disks and, switched to Manual, shows disk02 chosen.
     */
    @Test
    public void createVolumeFromAPoolDiskShowsItSelected() throws Exception {
        SimObject dg = (SimObject) Jobs.obj("dg1"), disk = (SimObject) Jobs.obj("disk2"), pool = (SimObject) Jobs.obj("pool1");
        dg.setProperty(new Property(5, 0, "bits", new Uint64(1)));
        disk.addParent(dg.getId());
        pool.addChild(disk.getId());
        for (String key : new String[] {"Name", "dmname"}) {
            disk.setProperty(new Property(7, 0, key, new UnicodeString("disk02")));
        }
        disk.setProperty(new Property(7, 0, "dgname", new UnicodeString("datadg")));
        try {
            WizardDialog w = createVolumeWizard(disk);
            Jobs.click(w.getControlBar().getNextButton());
            Jobs.click(w.getControlBar().getNextButton());
            TreeTable2ListPanel disks = Jobs.all(w, TreeTable2ListPanel.class).get(0);
            assertEquals("[disk01, disk02]", disks.getAllTreeObjects().toString());
            assertEquals("[disk02]", disks.getAllListObjects().toString());
        } finally {
            dg.setProperty(new Property(5, 0, "bits", new Uint64(0)));
            pool.removeChild(disk.getId());
            disk.removeParent(dg.getId());
            disk.setProperty(new Property(7, 0, "Name", new UnicodeString("c1t1d0")));
        }
    }

    /**
     * Create Volume Wizard of an allocator disk group whose pool has no disks yet: the Select Disk
     * page shows, without disks, and Next leads on to the volume information page.
     */
    @Test
    public void createVolumeOnAPoolWithoutDisks() throws Exception {
        SimObject dg = (SimObject) Jobs.obj("dg1"), disk = (SimObject) Jobs.obj("disk1"), pool = (SimObject) Jobs.obj("pool1");
        dg.setProperty(new Property(5, 0, "bits", new Uint64(1)));
        pool.removeChild(disk.getId());
        try {
            WizardDialog w = createVolumeWizard(dg);
            Jobs.click(w.getControlBar().getNextButton());
            Jobs.click(w.getControlBar().getNextButton());
            assertEquals("VMIntSelectDiskPage", w.getController().getCurrentPageId());
            Jobs.click(w.getControlBar().getNextButton());
            assertEquals(vrts.salloc.volume.ui.AllocatorVolumeInfoPage.PAGE_ID, w.getController().getCurrentPageId());
        } finally {
            dg.setProperty(new Property(5, 0, "bits", new Uint64(0)));
            pool.addChild(disk.getId());
        }
    }

    /** Maximum size on the allocator's volume information page keeps the fraction: 512 MB shows as 0.5 GB. */
    @Test
    public void createVolumeMaximumSizeInGigabytes() throws Exception {
        SimObject dg = (SimObject) Jobs.obj("dg1");
        dg.setProperty(new Property(5, 0, "bits", new Uint64(1)));
        try {
            WizardDialog w = createVolumeWizard(dg);
            for (int i = 0; i < 3; i++) {
                Jobs.click(w.getControlBar().getNextButton());
            }
            Container page = (Container) w.getController().getCurrentPage();
            Jobs.click(Jobs.button(page, "Maximum size"));
            assertEquals("0.5", Jobs.all(page, JTextField.class).get(1).getText());
        } finally {
            dg.setProperty(new Property(5, 0, "bits", new Uint64(0)));
        }
    }

    /**
     * The instant-snapshot jobs of the action menu sit behind the FastResync licence, which refuses;
     * Transform, which has no licence check, is still offered.
     */
    @Test
    public void snapshotJobsAbsentWithoutLicence() throws Exception {
        IData vol = Jobs.obj("vol2");
        assertNull(Jobs.action(vol, vrts.salloc.volume.actions.MakeSnapShotAction.class));
        assertNull(Jobs.action(vol, vrts.salloc.volume.actions.AddMapAction.class));
        assertNotNull(Jobs.action(vol, TransformVolumeAction.class));
        // the volume set's snapshot as well
        assertNull(Jobs.action(Jobs.obj("vset1"), vrts.salloc.volume.actions.MakeSnapShotAction.class));
    }

    /**
     * Snapshot of a volume set (begun behind the licence check, as the menu creates it for an
     * allocator volume set): a new cache, then Finish sends the cache's request (its name, type 2, the
     * pool) and one request a volume naming the cache; once the task is done the snapshot set is made
     * and associated.
     */
    @Test
    public void volumeSetSnapshot() throws Exception {
        Wizard w = Jobs.open(new MakeSnapShotAction(allocatorVolumeSet()), VolumeSetSnapShotWizard.class);
        Jobs.next(w);
        Jobs.next(w);
        final List<JTextField> cache = Jobs.all((Container) w.getCurrentPage(), JTextField.class);
        Jobs.edt(() -> {
            cache.get(0).setText("vset01_cache");
            cache.get(1).setText("1");
            cache.get(1).postActionEvent();
        });
        Jobs.next(w);
        Jobs.next(w);
        Jobs.next(w);
        assertEquals(VsetSnapShotSummaryPage.PAGE_ID, Jobs.next(w));
        Jobs.finish(w);
        assertEquals("[{DiskGroup=datadg, VolumeRequests=[{VolumeSize=1073741824, VolumeName=vset01_cache, Autogrow=true, Type=2, PoolName=pool1}, "
                + "{PoolName=pool1, VolumeName=SNAP-vsvol01, VolumeSize=536870912, Type=1, RegionSize=65536, CacheVolume=vset01_cache}, "
                + "{PoolName=pool1, VolumeName=SNAP-vsvol02, VolumeSize=536870912, Type=1, RegionSize=65536, CacheVolume=vset01_cache}]}]",
                Jobs.in(Jobs.op(VOL, 2), "VolumeGroups"));
        assertEquals("[{SourceVolume=vset01, DestinationVolume=SNAP-vset01}]", Jobs.in(Jobs.op(VOL, 19), "Associations"));
    }

    /**
     * Space-optimized snapshot of the allocator volume (begun behind the licence check, as the menu
     * creates it): the cache page offers the disk group's cache volume as the existing cache; a new
     * cache made instead shows its usage in its views (as File > Refresh builds them, it selected).
     */
    @Test
    public void snapshotOffersTheGroupsCacheVolumesAndMakesANewOne() throws Exception {
        SimObject dg = (SimObject) Jobs.obj("dg1");
        SimObject cache = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_cache_volume",
                dg.getCreatorProvider());
        cache.setProperty(new Property(7, 0, "Name", new UnicodeString("cvol01")));
        dg.addChild(cache.getId());
        try {
            Wizard w = Jobs.open(new MakeSnapShotAction(Jobs.obj("vol2")), SnapShotMakeWizard.class);
            Jobs.next(w);
            final Container info = (Container) w.getCurrentPage();
            Jobs.edt(() -> {
                Jobs.all(info, JTextField.class).get(0).setText("snap01");
                Jobs.all(info, JComboBox.class).get(0).setSelectedIndex(1);
            });
            Jobs.next(w);
            Container page = (Container) w.getCurrentPage();
            assertTrue(Jobs.button(page, "Use existing cache").isSelected());
            JComboBox names = Jobs.all(page, JComboBox.class).get(0);
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < names.getItemCount(); i++) {
                items.add(String.valueOf(names.getItemAt(i)));
            }
            assertTrue(items.toString(), items.contains("cvol01"));
            Jobs.click(Jobs.button(page, "Create new cache"));
            final List<JTextField> fields = Jobs.all(page, JTextField.class);
            Jobs.edt(() -> {
                fields.get(0).setText("avol01_cache");
                fields.get(1).setText("1");
                fields.get(1).postActionEvent();
            });
            Jobs.next(w);
            Jobs.next(w);
            Jobs.next(w);
            Jobs.finish(w);
            assertNotNull(Jobs.op(VOL, 19));
            final StringBuilder labels = new StringBuilder();
            for (Object o : SimServer.getDatabase().getObjects("vrts_vxvm_cache_volume")) {
                if (((IData) o).getProperty("Name").getValue().toString().equals("avol01_cache")) {
                    Jobs.edt(() -> {
                        for (Object v : Collections.list(ConsoleFrame.buildViews((IData) o).getViews())) {
                            for (JLabel l : Jobs.all((Container) ((IView) v).getViewComponent(), JLabel.class)) {
                                labels.append(l.getText()).append('\n');
                            }
                        }
                    });
                }
            }
            assertTrue(labels.toString(), labels.toString().contains("Cache volume usage : \n0 KB\n"));
        } finally {
            SimServer.getDatabase().deleteObject(cache.getId());
            for (Object o : SimServer.getDatabase().getObjects("vrts_vxvm_base_volume")) {
                if (((IData) o).getProperty("Name").getValue().toString().startsWith("avol01_")) {
                    SimServer.getDatabase().deleteObject(((IData) o).getId());
                }
            }
        }
    }

    /** The starter's first volume set, its volumes made allocator volumes. */
    static IData allocatorVolumeSet() throws Exception {
        for (String v : new String[] {"vsvol1", "vsvol2"}) {
            Jobs.obj(v).setProperty(new Property(5, 0, "bits", new Uint64(1)));
        }
        return Jobs.obj("vset1");
    }

    /**
     * The actions of data's instant-snapshot submenu as they are once the FastResync licence check
     * passes: the volume console's gated actions (made as its menu helper makes them) join its list
     * before the allocator's customizer runs.
     */
    static List<Class> snapshotSubmenu(IData data, String submenu, Action... gated) {
        List actions = new ArrayList();
        Integrator in = Integrator.getInstance();
        for (Object name : in.getNames()) {
            IActionMenuCustomizer c = in.getClientExtension((String) name).getActionMenuHandler(data);
            if (c instanceof AllocatorActionMenuCustomizer) {
                for (Action a : gated) {
                    ActionMenuUtility.addContainer(a, submenu);
                    ActionMenuUtility.addAction(a, actions, a.getClass().getName());
                }
            }
            if (c != null) {
                c.updateActions(data, actions, new ArrayList());
            }
        }
        List<Class> out = new ArrayList<Class>();
        for (Object a : ActionMenuUtility.getActions(actions, submenu, ActionMenuUtility.DEFAULT_PERSPECTIVE)) {
            out.add(a.getClass());
        }
        return out;
    }

    /** Behind the licence check the allocator's snapshot items join the volume console's submenu. */
    @Test
    public void snapshotItemsInTheInstantSnapshotSubmenu() throws Exception {
        VmVolume v = new VmVolume(Jobs.obj("vol2"));
        List<Class> items = snapshotSubmenu(v.getIData(), "VOLUME_ACTIONMENU_INSTANTSNAP_ID", new VolInstantSnapAction(v),
                new VolSnapCreateAction(v), new VolSnapAddMirrorAction(v), new VolSnapRemoveMirrorAction(v),
                new VolPrepareAction(v), new VolUnPrepareAction(v), new VolSnapAddMapAction(v));
        assertTrue(items.toString(), items.containsAll(Arrays.asList(MakeSnapShotAction.class, AddMapAction.class,
                PrepareVolumeAction.class, UnPrepareVolumeAction.class)));
        assertFalse(items.toString(), items.contains(VolPrepareAction.class) || items.contains(VolUnPrepareAction.class));
        VmVolumeSet s = new VmVolumeSet(allocatorVolumeSet());
        items = snapshotSubmenu(s.getIData(), "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1", new VolInstantSnapAction(s),
                new VolSnapCreateAction(s), new VolSnapReattachAction(s), new VolSnapAddMirrorAction(s),
                new VolSnapRemoveMirrorAction(s));
        assertTrue(items.toString(), items.containsAll(Arrays.asList(MakeSnapShotAction.class, PrepareVolumeAction.class,
                UnPrepareVolumeAction.class)));
    }

    /** Opens the Create Volume Wizard from the popup of the given object, as a right-click does. */
    private static WizardDialog createVolumeWizard(IData object) throws Exception {
        WizardUtility.setSelection(Collections.singletonList(object));
        Action create = null;
        for (JMenuItem i : Jobs.all(ConsoleFrame.buildPopup(object), JMenuItem.class)) {
            create = "Create Volume Wizard".equals(i.getText()) ? i.getAction() : create;
        }
        return Jobs.open(create, WizardDialog.class);
    }
}
