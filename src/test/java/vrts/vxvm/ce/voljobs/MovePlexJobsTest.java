/*
 * Drives the console's volume-move, subdisk-move and plex confirmation jobs against the simulated
 * server and checks the operation each one sends, or that none is sent. Each test picks an action
 * from an object's menu or builds one directly, then works the dialog or confirmation through the
 * JobSupport helpers and reads the recorded operations. The move tests depend on datadg having a
 * single disk, so the server picks where vol01 goes and the subdisk move has no target. start and
 * closeAll bracket every test.
 */
package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDissocMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveLogAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.SubDiskMoveAction;
import vrts.vxvm.ce.gui.actions.VolumeMoveAction;
import vrts.vxvm.ce.gui.sdtasks.VmMoveSubdiskDialog;
import vrts.vxvm.ce.gui.voltasks.VmVolumeMoveDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

/**
 * Moving a volume's storage and a subdisk, and the plex jobs that only ask for confirmation
 * (vol1 / plex1 / sd1 of the data file: vol01 on disk01, the only disk of datadg).
 */
public class MovePlexJobsTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void moveVolumeLetsTheServerChooseTheDisks() throws Exception {
        choose(entry(menu("vol1"), VolumeMoveAction.class));
        VmVolumeMoveDialog d = window(VmVolumeMoveDialog.class);
        ok(d);
        licenceWarning();
        // The default choice is left as it is, so the source is disk1's id in the bracketed list
        // form that in() returns, and no destination is given.
        OperationRecord r = opNumber(3041);
        assertEquals("vol01", r.targetName);
        assertEquals(1, r.flags);
        assertEquals("[" + Console.object("disk1").getId() + "]", in(r, "src_daids"));
        assertEquals(null, in(r, "dest_daids"));
    }

    @Test
    public void moveVolumeToChosenDisksNeedsADisk() throws Exception {
        choose(entry(menu("vol1"), VolumeMoveAction.class));
        VmVolumeMoveDialog d = window(VmVolumeMoveDialog.class);
        press((AbstractButton) field(d, "madRB"));
        // Cleared after the dialog opens, so any operation recorded from here on can only come
        // from pressing OK.
        vrts.ob.ci.sim.SimServer.clearOperations();
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(Console.operations().isEmpty());
        // A refused OK leaves the dialog open for another choice.
        assertTrue(d.isShowing());
    }

    @Test
    public void moveSubdiskWithNoOtherDiskIsRefused() throws Exception {
        choose(entry(menu("sd1"), SubDiskMoveAction.class));
        VmMoveSubdiskDialog d = window(VmMoveSubdiskDialog.class);
        // disk01 is the only disk of datadg: no target
        assertEquals(0, ((JList) field(d, "diskList")).getModel().getSize());
        // Only operations caused by OK itself are counted.
        vrts.ob.ci.sim.SimServer.clearOperations();
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(Console.operations().isEmpty());
    }

    private static VmPlex plex() throws Exception {
        // Wraps the data file's plex1 as a VmPlex for the action constructors.
        return VmObjectFactory.createPlex(Console.object("plex1"));
    }

    /** Confirms a plex job and returns the operation it sends. */
    private static OperationRecord confirmed(Action a) throws Exception {
        // The confirmation is answered Yes, then the licence warning is handled, and only after
        // that is op(1) read.
        choose(a);
        message();
        answer("Yes");
        licenceWarning();
        return op(1);
    }

    // The plex menu offers these jobs disabled for the only plex of a volume (see
    // PlexSubdiskJobsTest); they are built here as the menu builds them.

    @Test
    public void detachPlex() throws Exception {
        // vol01-01 is plex1's name on the server, so the operation targets the plex rather than
        // its volume.
        OperationRecord r = confirmed(new PlexDetachMirrorAction(plex()));
        assertEquals(4002, r.operation);
        assertEquals("vol01-01", r.targetName);
    }

    @Test
    public void dissociatePlex() throws Exception {
        assertEquals(4005, confirmed(new PlexDissocMirrorAction(plex())).operation);
    }

    @Test
    public void removeLogPlex() throws Exception {
        assertEquals(4003, confirmed(new PlexRemoveLogAction(plex())).operation);
    }

    @Test
    public void removeMirrorPlex() throws Exception {
        assertEquals(4004, confirmed(new PlexRemoveMirrorAction(plex())).operation);
    }

    @Test
    public void plexJobAnsweredNoSendsNothing() throws Exception {
        choose(new PlexDetachMirrorAction(plex()));
        message();
        answer("No");
        // Answering No must end the job before any operation is recorded.
        assertTrue(Console.operations().isEmpty());
    }
}
