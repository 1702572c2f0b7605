package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxvm.ce.gui.actions.PlexAttachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.ce.gui.sdtasks.VmSplitSubdiskDialog;

/**
 * Plex and subdisk jobs (plex1 / sd1 of the data file: the only plex of vol01 and its 1 GB
 * subdisk disk01-01), from the object's action menu to the server.
 */
public class PlexSubdiskJobsTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void splitSubdiskSendsTheNewLength() throws Exception {
        choose(entry(menu("sd1"), SubDiskSplitAction.class));
        VmSplitSubdiskDialog d = window(VmSplitSubdiskDialog.class);
        final VDecIntTextCombo size = field(d, "cmbNewSize");
        onEdt(() -> {
            size.getTextfield().setText("512");
            return null;
        });
        ok(d);
        licenceWarning();
        OperationRecord r = op(1);
        assertEquals("disk01-01", r.targetName);
        assertEquals(String.valueOf(size.getSectorValue()), in(r, "length"));
        assertEquals(5002, r.operation);
    }

    @Test
    public void splitSubdiskRefusesAnEmptySize() throws Exception {
        choose(entry(menu("sd1"), SubDiskSplitAction.class));
        VmSplitSubdiskDialog d = window(VmSplitSubdiskDialog.class);
        final VDecIntTextCombo size = field(d, "cmbNewSize");
        onEdt(() -> {
            size.getTextfield().setText("0");
            return null;
        });
        ok(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(Console.operations().isEmpty());
    }

    @Test
    public void enableRulesOfTheOnlyPlexAndSubdisk() throws Exception {
        List<Object> plex = menu("plex1");
        // the only plex of a volume cannot be removed or attached again
        assertFalse(entry(plex, PlexRemoveAction.class).isEnabled());
        assertFalse(entry(plex, PlexAttachMirrorAction.class).isEnabled());
        // a single subdisk has nothing to join with
        assertFalse(entry(menu("sd1"), SubDiskJoinAction.class).isEnabled());
    }
}
