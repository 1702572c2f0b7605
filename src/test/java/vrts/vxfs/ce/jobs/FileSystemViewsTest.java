/*
 * Checks what the plug-in hands the host for display. This covers the views and property pages
 * FSEntryPoint builds for a simulated object, a wizard page, an assistant task, and the
 * allocation-policy menus and jobs. There is no setUp; each test or helper starts the console
 * itself, and tearDown closes the windows and clears the recorded operations. views unwraps each
 * ContentPanel to its table view so that view can match by class, and rows and firstPage turn what
 * is shown into list text for assertions. The allocation-policy tests run inside withProvider41,
 * which changes the provider's VERSION and restores it afterwards.
 */
package vrts.vxfs.ce.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import testsupport.Console;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.assistant.VTaskAssistantManager;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.extension.PropertyPages;
import vrts.ob.gui.extension.ViewStore;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.ob.gui.widgets.wizard33.WizardRegistry;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.FSEntryPoint;
import vrts.vxfs.ce.gui.actions.AssignAllocpFSAction;
import vrts.vxfs.ce.gui.actions.DefineAllocpAction;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.ce.gui.views.AllFSView;
import vrts.vxfs.ce.gui.views.CheckPointView;
import vrts.vxfs.ce.gui.views.FSDetailsView;
import vrts.vxfs.ce.gui.views.FSSnapshotView;
import vrts.vxfs.ce.gui.views.SubFileSystemView;
import vrts.vxfs.ce.gui.wizards.CreateFileSystemPage;
import vrts.vxfs.ce.gui.wizards.CreateVolFsWizardHandler;
import vrts.vxfs.util.FSCodes;
import vrts.vxvm.ce.gui.views.ContentPanel;

/**
 * What the user sees of file systems (the views and property pages the plug-in gives the host),
 * the file-system page of the Create Volume wizard, a confirmation task of the assistant and the
 * allocation-policy jobs of a multi-volume file system (fs2 on volume set vset02, with sub-file
 * systems mvvol01/02 and the snapshot /mvfs_snap).
 */
public class FileSystemViewsTest {

    @After
    public void tearDown() throws Exception {
        FsUi.closeAll();
        SimServer.clearOperations();
    }

    /** The table views the plug-in puts in a fresh store for the selected object, by class. */
    private static List<IView> views(String fileId) throws Exception {
        // Starting the console here lets each test call views without a setUp.
        Console.start();
        // A fresh store per call keeps views from earlier calls out of the result.
        ViewStore store = new ViewStore();
        new FSEntryPoint().updateViews(Console.object(fileId), store);
        List<IView> out = new ArrayList<IView>();
        for (Enumeration e = store.getViews(); e.hasMoreElements();) {
            IView v = (IView) e.nextElement();
            // A ContentPanel wraps a table view, and the wrapped view is kept instead, so lookups
            // by classes such as AllFSView can match it.
            out.add(v instanceof ContentPanel ? ((ContentPanel) v).getTableView() : v);
        }
        return out;
    }

    /**
     * Returns the first view that is an instance of type, or null when none is; the absence checks
     * in the tests rely on that null.
     */
    private static <T> T view(List<IView> views, Class<T> type) {
        for (IView v : views) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** The names of a view's rows. */
    private static String rows(vrts.onegui.vm.widgets.BaseTableView v) {
        List<String> names = new ArrayList<String>();
        for (Object o : v.getRows()) {
            // Each row is read as IData and shown by its Name property, giving text such as
            // "[mvvol01, mvvol02]".
            names.add(String.valueOf(((IData) o).getProperty("Name").getValue()));
        }
        return names.toString();
    }

    /** The texts of the labels of the first property page the plug-in gives for the object. */
    private static String firstPage(String fileId) throws Exception {
        Console.start();
        PropertyPages pages = new PropertyPages();
        new FSEntryPoint().updatePropertyPages(Console.object(fileId), pages);
        // Fails with a clear message when no page is given, before the enumeration is read.
        assertTrue("a page for " + fileId, pages.size() > 0);
        // Only the first page is read, and its label texts are gathered in container order.
        IPropertyPage p = (IPropertyPage) pages.getPropertyPages().nextElement();
        List<String> texts = new ArrayList<String>();
        for (JLabel l : FsUi.all((Container) p.getComponent(), JLabel.class)) {
            texts.add(l.getText());
        }
        return texts.toString();
    }

    // ---------------------------------------------------------------- views

    @Test
    public void allFileSystemsView() throws Exception {
        AllFSView v = view(views("grp_fss"), AllFSView.class);
        assertNotNull(v);
        // Any row named /data passes; the other rows are not checked.
        assertTrue(rows(v), rows(v).contains("/data"));
    }

    /** A multi-volume file system: its sub-file systems and snapshots; checkpoints are unlicensed. */
    @Test
    public void multiVolumeFileSystemViews() throws Exception {
        List<IView> views = views("fs2");
        assertEquals("[mvvol01, mvvol02]", rows(view(views, SubFileSystemView.class)));
        // Row 1, column 0 holds the second sub-file system's name, so the name is the table's
        // first column.
        assertEquals("mvvol02", view(views, SubFileSystemView.class).getTable().getValueAt(1, 0));
        assertEquals("[/mvfs_snap]", rows(view(views, FSSnapshotView.class)));
        // Null means the view was never added for fs2.
        assertNull("checkpoint view without licence", view(views, CheckPointView.class));
        assertNull("details only when nothing else", view(views, FSDetailsView.class));
    }

    /** A saved column layout picks the file-system columns shown and their order. */
    @Test
    public void savedColumnLayout() throws Exception {
        Console.start();
        // The key and the column ids are looked up in the plug-in's resources, so the test follows
        // whatever text they hold.
        String key = FSCommon.resource.getText("FSColumns");
        Object old = FSCommon.vup.get(key);
        String type = FSCommon.resource.getText("FS_TYPE_ID");
        String mount = FSCommon.resource.getText("FS_MOUNT_POINT_ID");
        // Type and mount point are marked shown and size hidden. The stored string reads
        // "type=true,mount=true,size=false", with the resource texts in place of each name.
        FSCommon.vup.put(key, type + "=true," + mount + "=true," + FSCommon.resource.getText("FS_SIZE_ID") + "=false");
        try {
            javax.swing.JTable t = view(views("grp_fss"), AllFSView.class).getTable();
            // Two columns with type first, so the mount point sits in column 1, where row 0 must
            // read /data.
            assertEquals(2, t.getColumnCount());
            assertEquals(type, t.getColumnName(0));
            assertEquals("/data", t.getValueAt(0, 1));
        } finally {
            // The prior layout value is put back whatever the outcome.
            FSCommon.vup.put(key, old);
        }
    }

    /** A tab built for one file system shows the rows of the next one selected, once shown. */
    @Test
    public void tabsFollowTheSelectedFileSystem() throws Exception {
        Console.start();
        IData fs1 = Console.object("fs1");
        // A snapshot of fs1 at /data_snap is added to the simulated data and deleted again by id
        // in finally.
        IData snap = FsUi.snapshot(fs1, "/data_snap");
        try {
            FSEntryPoint fs = new FSEntryPoint();
            // One entry point first builds views for fs2 into a store that is thrown away, then
            // builds them for fs1. The snapshot tab must then show fs1's snapshot, not fs2's
            // /mvfs_snap.
            fs.updateViews(Console.object("fs2"), new ViewStore());
            ViewStore store = new ViewStore();
            fs.updateViews(fs1, store);
            for (Enumeration e = store.getViews(); e.hasMoreElements();) {
                IView v = (IView) e.nextElement();
                if (v instanceof ContentPanel && ((ContentPanel) v).getTableView() instanceof FSSnapshotView) {
                    // The shown event is fired before the rows are read, since the rows are
                    // expected only once the tab is shown.
                    EventInfrastructure.getEventInfrastructure().fireViewEvent(EventInfrastructure.VIEW_SHOWN, v);
                    assertEquals("[/data_snap]", rows((FSSnapshotView) ((ContentPanel) v).getTableView()));
                    return;
                }
            }
            // Reached only when no ContentPanel in the store wraps an FSSnapshotView.
            throw new AssertionError("no snapshots tab for /data");
        } finally {
            SimServer.getDatabase().deleteObject(snap.getId());
        }
    }

    /** A file system on no volume gets the details view only. */
    @Test
    public void detailsView() throws Exception {
        List<IView> views = views("fs2snap");
        assertNotNull(views.toString(), view(views, FSDetailsView.class));
        // No sub-file-system view may sit beside the details view.
        assertNull(view(views, SubFileSystemView.class));
    }

    // ---------------------------------------------------------------- property pages

    @Test
    public void fileSystemPropertyPage() throws Exception {
        String shown = firstPage("fs1");
        assertTrue(shown, shown.contains("/data"));
    }

    @Test
    public void subFileSystemPropertyPage() throws Exception {
        String shown = firstPage("subfs1");
        // The page must show both mvvol01 and /mvfs, the mount point the allocation test expects
        // for fs2.
        assertTrue(shown, shown.contains("mvvol01") && shown.contains("/mvfs"));
    }

    @Test
    public void fileSystemFolderPropertyPage() throws Exception {
        String shown = firstPage("grp_fss");
        assertTrue(shown, shown.contains("1"));
    }

    @Test
    public void taskPropertyPage() throws Exception {
        String shown = firstPage("atask1");
        // atask1 is a task object, and its first page must carry this description text.
        assertTrue(shown, shown.contains("Create volume avol01"));
    }

    // ---------------------------------------------------------------- wizard page

    /** Create Volume with a file system: the plug-in's page builds the create operation. */
    @Test
    public void createVolumeWizardFileSystemPage() throws Exception {
        Console.start();
        IData dg = Console.object("dg1");
        List<Object> selection = new ArrayList<Object>();
        selection.add(dg);
        // The controller is created with the disk group as the only selected object.
        WizardController wc = WizardRegistry.getInstance().getWizardAction("CreateVolumeID")
                .createController(selection, null);
        wc.getConfigData().put("Data", dg); // set by the volume wizard's disk-group page
        CreateFileSystemPage page = (CreateFileSystemPage) wc.getPage(CreateFileSystemPage.PAGE_ID);
        HashMap session = wc.getSessionData();
        // showing builds the page against the session map that commit and the handler later use.
        page.showing(session);
        Container ui = page.getUIPanel();
        // Every button is scanned, and any whose text equals the CREATE_FS resource text is
        // clicked. The null check skips buttons without text.
        for (AbstractButton b : FsUi.all(ui, AbstractButton.class)) {
            if (b.getText() != null && b.getText().equals(
                    vrts.vxfs.ce.FSCommon.resource.getText("CreateFileSystemPage_CREATE_FS"))) {
                b.doClick();
            }
        }
        // As in the create dialog, the first field is the block size and the third the mount
        // point.
        List<JTextField> f = FsUi.all(ui, JTextField.class);
        f.get(0).setText("4096");
        f.get(2).setText("/newvol");
        page.commit(WizardController.NEXT);
        // The volume name goes into the session after commit and before the handler runs.
        session.put("VolumeName", "avol01");
        CreateVolFsWizardHandler h = null;
        // If more than one handler matches, the last one is kept.
        for (Object o : wc.getHandlers()) {
            if (o instanceof CreateVolFsWizardHandler) {
                h = (CreateVolFsWizardHandler) o;
            }
        }
        assertNotNull("file-system handler registered", h);
        // Clearing here leaves doOperation's create as the only operation that sent may count.
        SimServer.clearOperations();
        h.doOperation(session);
        SimServer.OperationRecord r = FileSystemJobsTest.sent(FSCodes.FS_CREATE, FSCodes.vrts_fs_guid);
        // The create must target acpt2, whose raw device the mount test expects under avol01, the
        // name the session gave.
        assertEquals(Console.object("acpt2").getId(), r.targetId);
        assertEquals("/newvol", FileSystemJobsTest.in(r, "mount_point"));
        assertEquals("4096", FileSystemJobsTest.in(r, "block_size"));
    }

    // ---------------------------------------------------------------- assistant

    /** A confirmation task: the user picks the mounted file system and confirms the unmount. */
    @Test
    public void confirmationTaskUnmounts() throws Exception {
        VObjectSelectionDialog select = FsUi.task("TA_UnMountFileSystem");
        // The selection dialog opens with /data already chosen, so OK takes it without a pick.
        assertEquals("/data", String.valueOf(select.getSelectedObject()));
        FsUi.ok(select);
        // Yes answers the unmount confirmation that follows the selection.
        FsUi.answer("Yes");
        SimServer.OperationRecord r = FileSystemJobsTest.sent(FSCodes.FS_UNMOUNT, FSCodes.vrts_fs_guid);
        assertEquals("/data", FileSystemJobsTest.in(r, "mount_point"));
    }

    // ---------------------------------------------------------------- allocation policies

    /** Runs body with the file-system provider reporting version 4.1. */
    private static void withProvider41(ThrowingRunnable body) throws Exception {
        // Console.start returns the environment, whose container holds the provider looked up by
        // name.
        Provider p = Console.start().getContainer().getProviderByName("vxfs_provider");
        Property version = p.getProperty("VERSION");
        // The old value is kept so finally can set it back even when body throws.
        Object old = version.getValue();
        version.setValue(new vrts.ob.ci.lang.dom.UnicodeString("4.1"));
        try {
            body.run();
        } finally {
            version.setValue(old);
        }
    }

    /**
     * Lets the lambdas passed to withProvider41 throw checked exceptions, which Runnable does not
     * allow.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Allocation policies need provider 4.1 and a multi-volume file system. */
    @Test
    public void allocationPolicyMenuNeedsProvider41AndMultiVolume() throws Exception {
        Console.start();
        // Without the version change fs2 gets no Define action, so the version is one condition.
        assertNull(FsUi.find(FsUi.menu(Console.object("fs2")), DefineAllocpAction.class));
        withProvider41(() -> {
            assertNotNull(FsUi.find(FsUi.menu(Console.object("fs2")), DefineAllocpAction.class));
            // fs1 still lacks the action at 4.1, so being multi-volume is the other condition.
            assertNull(FsUi.find(FsUi.menu(Console.object("fs1")), DefineAllocpAction.class));
        });
    }

    @Test
    public void assignAllocationPolicyToFileSystem() throws Exception {
        withProvider41(() -> {
            // fs2's menu is built inside the body, after the version has been set.
            FsUi.click(FileSystemJobsTest.enabled(Console.object("fs2"), AssignAllocpFSAction.class));
            FSParamDialog d = FsUi.dialog(FSParamDialog.class);
            FsUi.type(d, "AllocpAction_POLICY", "fastfirst");
            FsUi.ok(d);
            SimServer.OperationRecord r = FileSystemJobsTest.sent(FSCodes.VXFS_AP_ASSIGN_FS,
                    FSCodes.vrts_fs_vxfs_ckpt_guid);
            assertEquals("/mvfs", FileSystemJobsTest.in(r, "mount_point"));
            assertEquals("fastfirst", FileSystemJobsTest.in(r, "allocp_name"));
        });
    }

    /** The assistant's policy tasks stay behind the multi-volume licence, which the server refuses. */
    @Test
    public void allocationPolicyTasksNeedTheMultiVolumeLicence() throws Exception {
        Environment env = Console.start();
        FSEntryPoint fs = new FSEntryPoint();
        List tasks = new ArrayList();
        // The plug-in's tasks for the default locale are collected into the list.
        fs.updateTasks(tasks, Locale.getDefault());
        for (Object o : tasks) {
            AssistantTask t = (AssistantTask) o;
            if (t.getTaskID().contains("Allocp")) {
                // Each policy task is given the console's container before its state is asked for.
                // The state must be 2, and the task id serves as the assertion message.
                t.setContainer(env.getContainer());
                assertEquals(t.getTaskID(), 2, VTaskAssistantManager.getInstance()
                        .getTaskState(FSEntryPoint.class.getClassLoader(), t));
            }
        }
    }
}
