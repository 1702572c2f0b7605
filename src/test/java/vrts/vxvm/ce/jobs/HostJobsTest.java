/*
 * Checks the host jobs offered for the object sys: the scan-disks choices, adding a foreign
 * device, and the site menu's licence rules. Scan and add-foreign results are found by operation
 * number together with target type vrts_ddl_service, waiting up to 3 s, and their interface ids
 * are compared verbatim. The fixture matches the disk tests: one console per class, box answers
 * and the operation log reset before each test, error replies removed and dialogs closed after it.
 * A reply set with errorReply stays in force only until that teardown.
 */
package vrts.vxvm.ce.jobs;

import static org.junit.Assert.*;
import static vrts.vxvm.ce.jobs.JobSupport.*;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.vxvm.ce.gui.actions.AddForeignAction;
import vrts.vxvm.ce.gui.actions.AddHostToSiteAction;
import vrts.vxvm.ce.gui.actions.RemoveHostFromSiteAction;
import vrts.vxvm.ce.gui.actions.ScanDisksAction;
import vrts.vxvm.ce.gui.actions.VmDefaultTaskAction;
import vrts.vxvm.ce.gui.disktasks.VmScanDisksDialog;
import vrts.vxvm.ce.gui.hosttasks.VmAddForeignDialog;
import vrts.vxvm.ce.gui.hosttasks.VmAddHostToSiteDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;

/** Host (system group) jobs of the volume-manager console, from the host's action menu to the server. */
public class HostJobsTest {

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

    @Test
    public void scanAllDisks() throws Exception {
        VmScanDisksDialog d = open(action("sys", ScanDisksAction.class), VmScanDisksDialog.class);
        ok(d);
        // The default choice sends operation 0 to the discovery service.
        OperationRecord r = operationOn("vrts_ddl_service", 0);
        assertEquals("{48224317-A9E5-45A6-86E5-54DDBD9643E5}", r.interfaceId);
    }

    @Test
    public void scanNewDisksOnly() throws Exception {
        VmScanDisksDialog d = open(action("sys", ScanDisksAction.class), VmScanDisksDialog.class);
        ((AbstractButton) get(get(d, "cp"), "newRB")).doClick();
        ok(d);
        // Choosing newRB, which sits in the dialog's cp panel, sends operation 1 instead, with
        // AttributeName=new in its input.
        OperationRecord r = operationOn("vrts_ddl_service", 1);
        assertTrue(r.input.toString().contains("AttributeName=new"));
    }

    @Test
    public void scanByControllerNeedsAController() throws Exception {
        VmScanDisksDialog d = open(action("sys", ScanDisksAction.class), VmScanDisksDialog.class);
        ((AbstractButton) get(get(d, "cp"), "ctlrRB")).doClick();
        ok(d);
        // With no controller given, nothing is sent for 300 ms; a box with some text must have
        // shown instead, and the dialog stays open.
        assertNull(waitForOperation(1, 300));
        assertFalse(shown().trim().isEmpty());
        assertTrue(d.isShowing());
    }

    @Test
    public void scanErrorIsShown() throws Exception {
        // Placed at the front of the server's reply list before OK, so operation 0 gets this
        // error.
        errorReply(0, 0x80040002L, "discovery failed");
        VmScanDisksDialog d = open(action("sys", ScanDisksAction.class), VmScanDisksDialog.class);
        ok(d);
        assertNotNull(operationOn("vrts_ddl_service", 0));
        // Flushed before the box texts are read, since the operation record alone does not show
        // that the error box has appeared.
        testsupport.Console.flush();
        assertTrue(shown().contains("discovery failed"));
        assertTrue(d.isShowing());
    }

    @Test
    public void addForeignDeviceSendsThePaths() throws Exception {
        VmAddForeignDialog d = open(action("sys", AddForeignAction.class), VmAddForeignDialog.class);
        // The block and character paths must both appear in the operation's input text.
        type(d, "blockField", "/dev/dsk/c5t0d0s2");
        type(d, "charField", "/dev/rdsk/c5t0d0s2");
        ok(d);
        OperationRecord r = operationOn("vrts_ddl_service", 0);
        assertEquals("{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}", r.interfaceId);
        assertTrue(r.input.toString().contains("/dev/dsk/c5t0d0s2"));
        assertTrue(r.input.toString().contains("/dev/rdsk/c5t0d0s2"));
    }

    @Test
    public void siteMenuIsOffWithoutTheCampusClusterLicence() throws Exception {
        VmDefaultTaskAction site = null;
        for (Object a : actions("sys")) {
            // Only the exact class matches, not subclasses; when there are several, the last one
            // is kept.
            if (a.getClass() == VmDefaultTaskAction.class) {
                site = (VmDefaultTaskAction) a;
            }
        }
        assertFalse(site.isEnabled());
        assertFalse(action("sys", RemoveHostFromSiteAction.class).isEnabled());
        // The add entry is still in the menu, though nothing here checks whether it is enabled.
        assertNotNull(action("sys", AddHostToSiteAction.class));
    }

    @Test
    public void addHostToSiteSendsTheSiteName() throws Exception {
        // made as the menu makes it with the campus-cluster licence, which this host lacks
        AddHostToSiteAction a = new AddHostToSiteAction(VmObjectFactory.createVmObject(Console.object("sys")));
        // open calls actionPerformed directly, without checking isEnabled, so the dialog opens for
        // this hand-made action.
        VmAddHostToSiteDialog d = open(a, VmAddHostToSiteDialog.class);
        type(d, "tfSiteName", "siteA");
        ok(d);
        // The typed site name reaches operation 6029 as input sitename.
        assertEquals("siteA", input(operation(6029), "sitename"));
    }
}
