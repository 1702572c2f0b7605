/*
 * Drives the volume-manager console's controller, path and enclosure actions and checks what
 * reaches the simulated server. The console starts once for the class. Before each test,
 * message-box answers are reset and recorded operations cleared. After each test, queued error
 * replies are cleared, objects the test added are removed and dialogs are closed, so no test sees
 * another's leftovers. A typical test takes the named object's action, opens its dialog or
 * performs it directly, and presses OK. It then finds the recorded operation by object type and
 * operation number and checks its target name and input properties.
 */
package vrts.vxvm.ce.jobs;

import static org.junit.Assert.*;
import static vrts.vxvm.ce.jobs.JobSupport.*;

import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.vxvm.ce.gui.actions.ControllerDisableAction;
import vrts.vxvm.ce.gui.actions.ControllerEnableAction;
import vrts.vxvm.ce.gui.actions.EnclosureRenameAction;
import vrts.vxvm.ce.gui.actions.PathDisableAction;
import vrts.vxvm.ce.gui.actions.PathEnableAction;
import vrts.vxvm.ce.gui.actions.SetIOPolicyAction;
import vrts.vxvm.ce.gui.ctrltasks.VmDisableControllerDialog;
import vrts.vxvm.ce.gui.encltasks.VmRenameEnclosureDialog;
import vrts.vxvm.ce.gui.encltasks.VmSetIOPolicyDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;

/** Controller, path and enclosure jobs of the volume-manager console, from the action menu to the server. */
public class DeviceJobsTest {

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
        removeAdded();
        closeAll();
    }

    @Test
    public void disableController() throws Exception {
        // The answer is set before the action runs, so its confirmation question gets Yes.
        boxes("Yes");
        VmDisableControllerDialog d = open(action("ctlr1", ControllerDisableAction.class), VmDisableControllerDialog.class);
        ok(d);
        OperationRecord r = operationOn("vrts_ddl_controller", 0);
        assertEquals("c1", r.targetName);
        // The disable request for c1 must carry the Option input "f".
        assertEquals("f", input(r, "Option"));
    }

    /** Enabling two disabled controllers (as the menu does for both selected): the first fails, the second is still enabled. */
    @Test
    public void enableOfSeveralControllersGoesOnAfterAFailure() throws Exception {
        Vector<Object> ctlrs = new Vector<Object>();
        // Two extra controllers, c2 and c3, are added disabled and with no parent, so the enable
        // action applies to both.
        ctlrs.add(VmObjectFactory.createController(addObject("vrts_ddl_controller", null, "Name", "c2", "Enabled", false)));
        ctlrs.add(VmObjectFactory.createController(addObject("vrts_ddl_controller", null, "Name", "c3", "Enabled", false)));
        // The queued error is for operation 1, the operation this test counts on controllers.
        SimServer.queueErrorReply(1, 0x80040001L, "controller busy");
        boxes("Yes");
        perform(new ControllerEnableAction(ctlrs));
        int enabled = 0;
        for (OperationRecord r : SimServer.operations()) {
            if (r.operation == 1 && r.targetObjectType.equals("vrts_ddl_controller")) {
                enabled++;
            }
        }
        // A count of 2 shows that the second controller's request was still sent after the first
        // one failed. The assertion message prints what was shown if the error text is absent.
        assertEquals(2, enabled);
        assertTrue(shown(), shown().contains("controller busy"));
    }

    @Test
    public void disablePathAfterConfirm() throws Exception {
        boxes("Yes");
        perform(action("path1", PathDisableAction.class));
        OperationRecord r = operationOn("vrts_ddl_path", 3);
        assertEquals("c1t0d0s2", r.targetName);
    }

    @Test
    public void disablePathRunAgainAnsweredNoSendsNothing() throws Exception {
        // The same action instance is performed twice, to check that a second run asks again
        // rather than reusing the first answer.
        PathDisableAction a = action("path1", PathDisableAction.class);
        boxes("Yes");
        perform(a);
        assertNotNull(operationOn("vrts_ddl_path", 3));
        SimServer.clearOperations();
        boxes("No");
        perform(a);
        // Absence is only checked over a 300 ms wait, so a request sent later than that would go
        // unseen.
        assertNull(waitForOperation(3, 300));
    }

    /** Both enabled paths of c1t0d0 disabled together: the one disabled second is its last, so both go with force. */
    @Test
    public void disableBothPathsOfADiskForcesBoth() throws Exception {
        Vector<Object> paths = new Vector<Object>();
        paths.add(VmObjectFactory.createDdlPath(testsupport.Console.object("path1")));
        // A second enabled path, c2t0d0s2, is added under ddldisk1, beside path1's c1t0d0s2.
        paths.add(VmObjectFactory.createDdlPath(addObject("vrts_ddl_path", "ddldisk1", "Name", "c2t0d0s2", "Enabled", true)));
        boxes("Yes");
        perform(new PathDisableAction(paths));
        StringBuilder disabled = new StringBuilder();
        for (OperationRecord r : SimServer.operations()) {
            if (r.operation == 3 && r.targetObjectType.equals("vrts_ddl_path")) {
                disabled.append(r.targetName).append(' ').append(input(r, "Option")).append(';');
            }
        }
        // The expected string fixes both the order of the requests and the "f" option on each; if
        // either request lacks force or they arrive swapped, the test fails.
        assertEquals("c1t0d0s2 f;c2t0d0s2 f;", disabled.toString());
    }

    @Test
    public void enableRulesFollowTheEnabledFlag() throws Exception {
        // In the fixture, ctlr1 and path1 are enabled, so only their disable actions may be
        // active.
        assertFalse(action("ctlr1", ControllerEnableAction.class).isEnabled());
        assertTrue(action("ctlr1", ControllerDisableAction.class).isEnabled());
        assertFalse(action("path1", PathEnableAction.class).isEnabled());
        assertTrue(action("path1", PathDisableAction.class).isEnabled());
    }

    @Test
    public void renameEnclosure() throws Exception {
        VmRenameEnclosureDialog d = open(action("encl1", EnclosureRenameAction.class), VmRenameEnclosureDialog.class);
        type(d, "mnewName", "array1");
        ok(d);
        OperationRecord r = operationOn("vrts_ddl_enclosure", 2);
        // The request targets the enclosure by its current name, Disk, and carries the new name as
        // the Name input.
        assertEquals("Disk", r.targetName);
        assertEquals("array1", input(r, "Name"));
    }

    @Test
    public void setIOPolicyOfTheChosenArrayType() throws Exception {
        final VmSetIOPolicyDialog d = open(action("grp_encls", SetIOPolicyAction.class), VmSetIOPolicyDialog.class);
        // The combo is reached by its field name and set on the Swing thread before OK is pressed.
        onEdt(() -> ((JComboBox) get(d, "policyCombo")).setSelectedItem("round-robin"));
        ok(d);
        OperationRecord r = operationOn("vrts_ddl_service", 4);
        // The policy goes to the service object through this interface, with the array type taken
        // from the group.
        assertEquals("{48224317-A9E5-45A6-86E5-54DDBD9643E5}", r.interfaceId);
        assertEquals("Disk", input(r, "ArrayType"));
        assertEquals("round-robin", input(r, "IOPolicy"));
    }

    /** The server answers the policy with a failed result code: the dialog stays open. */
    @Test
    public void setIOPolicyFailedResultKeepsTheDialogOpen() throws Exception {
        // The reply is set up before the dialog opens, so the first operation-4 request gets
        // result code 5.
        resultReply(4, 5);
        final VmSetIOPolicyDialog d = open(action("grp_encls", SetIOPolicyAction.class), VmSetIOPolicyDialog.class);
        ok(d);
        assertNotNull(operationOn("vrts_ddl_service", 4));
        // The flush lets the reply be handled before the dialog's visibility is checked.
        testsupport.Console.flush();
        assertTrue(d.isShowing());
    }

    @Test
    public void renameEnclosureErrorIsShownAndTheDialogStays() throws Exception {
        // The error reply is set up first, so the rename fails with this message, which must then
        // appear among the shown messages.
        errorReply(2, 0x80040003L, "enclosure name in use");
        VmRenameEnclosureDialog d = open(action("encl1", EnclosureRenameAction.class), VmRenameEnclosureDialog.class);
        type(d, "mnewName", "array2");
        ok(d);
        assertNotNull(operationOn("vrts_ddl_enclosure", 2));
        testsupport.Console.flush();
        assertTrue(shown().contains("enclosure name in use"));
        assertTrue(d.isShowing());
    }
}
