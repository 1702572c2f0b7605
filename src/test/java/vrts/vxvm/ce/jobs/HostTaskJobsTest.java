/*
 * Tests the host device jobs (listing and removing foreign devices, including or excluding array
 * libraries) and the jobs offered for a task row and a linkset row. Each test opens the job's
 * dialog or runs the action from the menu built for a data-file object, drives it on the event
 * thread, and checks the server's operation record or the recorded message-box texts.
 * Confirmations are answered with boxes(..) before the job runs; the last answer repeats for any
 * further box, so a refusal box after a confirmation also gets it. An error reply is set before OK
 * so it answers the operation that OK sends. The fixture resets box answers and the operation log
 * before each test and removes error replies and dialogs after it.
 */
package vrts.vxvm.ce.jobs;

import static org.junit.Assert.*;
import static vrts.vxvm.ce.jobs.JobSupport.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IncludeArrayAction;
import vrts.vxvm.ce.gui.actions.LinksetDeleteAction;
import vrts.vxvm.ce.gui.actions.LinksetStartAction;
import vrts.vxvm.ce.gui.actions.LinksetStopAction;
import vrts.vxvm.ce.gui.actions.ListForeignAction;
import vrts.vxvm.ce.gui.actions.RemoveForeignAction;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.ce.gui.actions.TaskPauseAction;
import vrts.vxvm.ce.gui.actions.TaskResumeAction;
import vrts.vxvm.ce.gui.actions.TaskThrottleAction;
import vrts.vxvm.ce.gui.hosttasks.VmArrayActionDialog;
import vrts.vxvm.ce.gui.hosttasks.VmListForeignDialog;
import vrts.vxvm.ce.gui.hosttasks.VmRemoveForeignDialog;
import vrts.vxvm.ce.gui.livelinks.ui.StartLinksetDialog;
import vrts.vxvm.ce.gui.tasktasks.VmTaskThrottleDialog;


/** Host device jobs (foreign devices, arrays) and the jobs of task and linkset rows. */
public class HostTaskJobsTest {

    @BeforeClass
    public static void startConsole() throws Exception {
        start();
    }

    @Before
    public void clear() {
        boxes();
        SimServer.clearOperations();
    }

    @After
    public void tidy() throws Exception {
        clearErrorReplies();
        closeAll();
    }

    /**
     * Joins every cell row by row, each followed by a space, so contains() can find a value in any
     * cell; for a 2 by 2 table a, b / c, d this gives "a b c d ", and an empty cell reads as null.
     */
    private static String tableText(JTable t) {
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int c = 0; c < t.getColumnCount(); c++) {
                b.append(t.getValueAt(r, c)).append(' ');
            }
        }
        return b.toString();
    }

    @Test
    public void listForeignShowsTheServersDevices() throws Exception {
        VmListForeignDialog d = open(action("sys", ListForeignAction.class), VmListForeignDialog.class);
        String rows = tableText((JTable) get(d, "fdTable"));
        // The assertion message is the whole table text, so a failure shows what was listed.
        assertTrue(rows, rows.contains("/dev/dsk/emcpower0c"));
        assertTrue(rows, rows.contains("Option -f"));
    }

    @Test
    public void removeForeignSendsTheChosenDeviceAndShowsARefusal() throws Exception {
        final VmRemoveForeignDialog d = open(action("sys", RemoveForeignAction.class), VmRemoveForeignDialog.class);
        // nothing chosen: nothing sent
        ok(d);
        // With no row chosen, OK sends nothing for 300 ms.
        assertNull(waitForOperation(1, 300));
        // onEdt rethrows an exception thrown inside, so a missing field fails the test here.
        onEdt(new Callable() {
            public void run() throws Exception {
                ((JTable) get(d, "fdTable")).setRowSelectionInterval(0, 0);
            }
        });
        // Set before the confirmed OK: Yes answers the confirmation, and the refusal box gets Yes
        // too.
        errorReply(1, 0x80040001L, "device busy");
        boxes("Yes");
        ok(d);
        OperationRecord r = operation(1);
        assertEquals("DDL", r.targetName);
        // DevicePaths must hold the chosen row's path; the assertion message shows the value sent.
        assertTrue(input(r, "DevicePaths"), input(r, "DevicePaths").contains("/dev/dsk/emcpower0c"));
        assertTrue(shown(), shown().contains("device busy"));
        // After the refusal, the dialog stays open.
        assertTrue(d.isShowing());
    }

    @Test
    public void excludeArraySendsTheMovedLibrary() throws Exception {
        final VmArrayActionDialog d = open(action("sys", IncludeArrayAction.class), VmArrayActionDialog.class);
        onEdt(new Callable() {
            public void run() throws Exception {
                SelectFromListPanel libs = (SelectFromListPanel) get(d, "listPanel1");
                // Replaces the panel's selected list on the event thread with a single library.
                libs.setSelList(new ArrayList<Object>(Arrays.asList("libvxemc.so")));
            }
        });
        ok(d);
        OperationRecord r = operation(3);
        assertTrue(input(r, "AslSpec"), input(r, "AslSpec").contains("libvxemc.so"));
        // Only operation 3 is sent for the chosen library; operation 4 must stay absent for 200
        // ms.
        assertNull(waitForOperation(4, 200));
    }

    /** A double click on the emptied list of included libraries moves nothing to the excluded ones. */
    @Test
    public void excludeArrayDoubleClickOnAnEmptyListAddsNothing() throws Exception {
        final VmArrayActionDialog d = open(action("sys", IncludeArrayAction.class), VmArrayActionDialog.class);
        final SelectFromListPanel libs = (SelectFromListPanel) get(d, "listPanel1");
        // press clicks addAll later on the event thread and waits until no modal dialog shows,
        // leaving availItems empty.
        press((AbstractButton) get(libs, "addAll"));
        onEdt(new Callable() {
            public void run() throws Exception {
                JList included = (JList) get(libs, "availItems");
                // A click with count 2 at 5, 5 on the empty list points at no item.
                included.dispatchEvent(new MouseEvent(included, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
            }
        });
        // The selected list may not gain a null entry; its contents are the failure message.
        assertFalse(libs.getSelList().toString(), libs.getSelList().contains(null));
    }

    @Test
    public void runningTaskCanBeAbortedPausedThrottledAndCleared() throws Exception {
        // a running task: no resume
        assertFalse(action("vtask1", TaskResumeAction.class).isEnabled());
        // Yes answers every confirmation box the following task jobs show.
        boxes("Yes");
        perform(action("vtask1", TaskAbortAction.class));
        // The record's operation number is the one that was awaited.
        assertEquals(7004, operation(7004).operation);
        perform(action("vtask1", TaskPauseAction.class));
        assertNotNull(operation(7002));
        perform(action("vtask1", TaskClearAction.class));
        assertNotNull(operation(501));
        VmTaskThrottleDialog d = open(action("vtask1", TaskThrottleAction.class), VmTaskThrottleDialog.class);
        ((JSpinner) get(d, "throttle")).setValue(Integer.valueOf(250));
        ok(d);
        assertEquals("250", input(operation(7001), "throttle"));
    }

    @Test
    public void aTaskNotOfTheVolumeManagerHasNoTaskEntries() throws Exception {
        // The menu for atask1 offers no TaskAbortAction, so action returns null.
        assertNull(action("atask1", TaskAbortAction.class));
    }

    @Test
    public void stopLinksetAfterConfirmSendsItsTarget() throws Exception {
        boxes("Yes");
        // Confirmed with Yes; operation 16002 targets lset01 and carries target group remotedg.
        perform(action("lset1", LinksetStopAction.class));
        OperationRecord r = operation(16002);
        assertEquals("lset01", r.targetName);
        assertEquals("remotedg", input(r, "targetdgname"));
    }

    @Test
    public void deleteLinksetSecondChoiceKeepsTheVolumes() throws Exception {
        // The box's options are matched against this resource label, ignoring case, so the second
        // option is chosen and recurse is sent as false.
        boxes(VxVmCommon.resource.getText("DELETE_LINKSET_OPTION_2"));
        perform(action("lset1", LinksetDeleteAction.class));
        assertEquals("false", input(operation(16001), "recurse"));
    }

    @Test
    public void startLinksetWaitsForYesAndSendsTheChoice() throws Exception {
        StartLinksetDialog d = open(action("lset1", LinksetStartAction.class), StartLinksetDialog.class);
        // The dialog is modal; the event thread runs its loop while this thread keeps driving it.
        assertTrue(d.isModal());
        // the question and its check box show above the buttons
        assertTrue(d.getVContentPanel().getHeight() > 0);
        ((AbstractButton) get(get(d, "panel"), "discardCheck")).doClick();
        // press returns once no modal dialog shows, or after 5 s, so the operation can be read
        // afterwards.
        press(d.getVActionPanel().getOkButton());
        OperationRecord r = operation(16003);
        assertEquals("lset01", r.targetName);
        assertEquals("remotedg", input(r, "targetdgname"));
        assertEquals("false", input(r, "preserve_link_updates"));
    }
}
