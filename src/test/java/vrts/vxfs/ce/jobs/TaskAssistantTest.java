/*
 * Runs the file-system plug-in through the task assistant, as the host would. Keywords are matched
 * by their display title, and tasks are kept when their keyword list holds that keyword's ID. A
 * task is then started on the Swing thread and followed through its selection dialog and parameter
 * dialog to the operation the simulated server records. Task states are read through the assistant
 * manager to check the licence gate. Each test ends by disposing dialogs left showing and clearing
 * recorded operations, so the next test's counts start from zero.
 */
package vrts.vxfs.ce.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import testsupport.Console;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.assistant.VTaskAssistantManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.assistant.Keyword;
import vrts.ob.gui.core.Environment;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSEntryPoint;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.FSCodes;

/**
 * The task assistant: the plug-in's keywords and tasks as the host lists them, a task found by a
 * keyword starting its action, and the licence gate of the task states.
 */
public class TaskAssistantTest {

    @After
    public void tearDown() throws Exception {
        FsUi.closeAll();
        SimServer.clearOperations();
    }

    /**
     * The title match ignores case, so "Snapshot" matches a keyword shown as "snapshot". The loop
     * does not break, so the last matching keyword's ID wins. An unmatched title fails the test
     * and lists every keyword. An ID that no task carries yields an empty list.
     */
    private static List<AssistantTask> tasksFor(FSEntryPoint fs, String keywordTitle) {
        List keywords = new ArrayList();
        fs.updateKeywords(keywords, Locale.getDefault());
        String id = null;
        for (Object o : keywords) {
            if (keywordTitle.equalsIgnoreCase(((Keyword) o).getDisplayString())) {
                id = ((Keyword) o).getID();
            }
        }
        assertNotNull("keyword " + keywordTitle + " in " + keywords, id);
        List tasks = new ArrayList();
        fs.updateTasks(tasks, Locale.getDefault());
        List<AssistantTask> found = new ArrayList<AssistantTask>();
        for (Object o : tasks) {
            if (((AssistantTask) o).getKeywords().contains(id)) {
                found.add((AssistantTask) o);
            }
        }
        return found;
    }

    /**
     * The ID match is exact and case-sensitive. A missing ID throws an AssertionError that lists
     * the candidates, so a lookup never returns null.
     */
    private static AssistantTask task(List<AssistantTask> tasks, String id) {
        for (AssistantTask t : tasks) {
            if (t.getTaskID().equals(id)) {
                return t;
            }
        }
        throw new AssertionError(id + " not in " + tasks);
    }

    @Test
    public void keywordFindsTaskThatStartsItsAction() throws Exception {
        final Environment env = Console.start();
        final FSEntryPoint fs = new FSEntryPoint();
        final AssistantTask snap = task(tasksFor(fs, "Snapshot"), "TA_CreateSnapshot");
        // The task is posted with invokeLater because it opens a modal dialog that would block
        // this thread. FsUi.dialog then polls for up to 5 s until the dialog shows.
        EventQueue.invokeLater(() -> fs.doAssistantTask(snap.getTaskID(), env.getContainer(),
                VISISCommon.getActiveFrame()));
        VObjectSelectionDialog select = FsUi.dialog(VObjectSelectionDialog.class);
        // The selection dialog must already hold the /data file system; the string form of the
        // selected object is compared.
        assertEquals("/data", String.valueOf(select.getSelectedObject()));
        FsUi.ok(select);
        FSParamDialog d = FsUi.dialog(FSParamDialog.class);
        // The size goes into the text field registered under this caption key; a non-text field
        // there would fail the cast in FsUi.type.
        FsUi.type(d, "SnapshotFSAction_SIZE", "4096");
        FsUi.ok(d);
        // ops(1) waits until at least one operation arrives, but the next assertion demands
        // exactly one, so a stray extra request also fails.
        List<SimServer.OperationRecord> ops = FsUi.ops(1);
        assertEquals(1, ops.size());
        assertEquals(FSCodes.VXFS_CREATE_SNAPSHOT, ops.get(0).operation);
        assertEquals("/data", ops.get(0).targetName);
    }

    /** Remove snapshot: the user picks the mounted file system, and its snapshot is what goes. */
    @Test
    public void removeSnapshotRemovesTheSnapshotOfThePickedFileSystem() throws Exception {
        Console.start();
        // The snapshot is added as a child of fs1, mounted at /data_snap. The finally block
        // deletes it so later tests do not find it.
        IData snap = FsUi.snapshot(Console.object("fs1"), "/data_snap");
        try {
            VObjectSelectionDialog select = FsUi.task("TA_RemoveSnapshot");
            assertEquals("/data", String.valueOf(select.getSelectedObject()));
            FsUi.ok(select);
            // Presses Yes on the confirmation pane; its message text is not checked.
            FsUi.answer("Yes");
            SimServer.OperationRecord r = FileSystemJobsTest.sent(FSCodes.FS_UNMOUNT, FSCodes.vrts_fs_guid);
            // The unmount carries the snapshot's mount point, not /data, so the child of the
            // picked file system is what gets removed.
            assertEquals("/data_snap", FileSystemJobsTest.in(r, "mount_point"));
        } finally {
            SimServer.getDatabase().deleteObject(snap.getId());
        }
    }

    /** Tasks of unlicensed features are disabled (2); licence-free ones are not. */
    @Test
    public void unlicensedTasksAreDisabled() throws Exception {
        IContainer host = Console.start().getContainer();
        FSEntryPoint fs = new FSEntryPoint();
        List tasks = new ArrayList();
        fs.updateTasks(tasks, Locale.getDefault());
        VTaskAssistantManager m = VTaskAssistantManager.getInstance();
        ClassLoader loader = FSEntryPoint.class.getClassLoader();
        for (String id : new String[] {"TA_CreateChkpt", "TA_EnableFCL", "TA_EnableQuickLog",
                "TA_MakeQuickLog", "TA_SetIntentLogOpt", "TA_AddVolumeToFS", "TA_EncapsulateVolume"}) {
            AssistantTask t = task(tasks, id);
            // Each task gets the host container before its state is asked for. The state is read
            // with the plug-in's own class loader.
            t.setContainer(host);
            assertEquals(id, 2, m.getTaskState(loader, t));
        }
        AssistantTask usage = task(tasks, "TA_SetUsageThreshold");
        usage.setContainer(host);
        // Only "not 2" is asserted, so any other state passes for the licence-free task.
        assertTrue(m.getTaskState(loader, usage) != 2);
    }
}
