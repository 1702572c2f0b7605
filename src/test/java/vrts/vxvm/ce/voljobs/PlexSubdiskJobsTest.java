/*
 * Runs subdisk split and join and checks the plex and subdisk menu enable rules against the
 * simulated server. Dialogs are opened from the object's menu, filled on the event thread and
 * confirmed with OK. The recorded operation's target and inputs are then compared with what was
 * entered. Join needs more subdisks than the data file holds, so subdisk adds two through the
 * server's database interface and the test deletes them again in a finally block.
 */
package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.util.List;

import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxvm.ce.gui.actions.PlexAttachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.ce.gui.sdtasks.VmJoinSubdiskDialog;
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
        // The text field is set on the event thread, as Swing changes must be.
        onEdt(() -> {
            size.getTextfield().setText("512");
            return null;
        });
        ok(d);
        licenceWarning();
        OperationRecord r = op(1);
        assertEquals("disk01-01", r.targetName);
        // The expected length is the combo's own conversion of "512" to sectors, not a number
        // written into the test.
        assertEquals(String.valueOf(size.getSectorValue()), in(r, "length"));
        assertEquals(5002, r.operation);
    }

    @Test
    public void splitSubdiskRefusesAnEmptySize() throws Exception {
        choose(entry(menu("sd1"), SubDiskSplitAction.class));
        VmSplitSubdiskDialog d = window(VmSplitSubdiskDialog.class);
        final VDecIntTextCombo size = field(d, "cmbNewSize");
        onEdt(() -> {
            // A size of 0 must be refused: the dialog shows a message and, once that is
            // acknowledged, no operation is recorded.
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

    /** A subdisk of vol01's plex on disk01, made through the client interface. */
    private static IData subdisk(String name, long offset) throws Exception {
        // The object is created for vxvm_provider, named, placed at offset and given 524288 as its
        // size. It is then linked under both plex1 and disk1, so menus and the join dialog find it
        // as a subdisk of that plex on that disk.
        IContainer db = (IContainer) SimServer.getDatabase();
        IData sd = db.createObject("vrts_vxvm_subdisk", db.getProviderByName("vxvm_provider"));
        sd.setProperty(new Property(7, 0, "Name", new UnicodeString(name)));
        sd.setProperty(new Property(5, 0, "offset", new Uint64(offset)));
        sd.setProperty(new Property(5, 0, "size", new Uint64(524288)));
        Console.object("plex1").addChild(sd.getId());
        Console.object("disk1").addChild(sd.getId());
        return sd;
    }

    @Test
    public void joinOffersThePlexsOtherSubdisksAndSendsTheChosenOnes() throws Exception {
        // b starts where a ends (3145728 + 524288 = 3670016), so the two are contiguous on disk01.
        IData a = subdisk("disk01-03", 3145728);
        IData b = subdisk("disk01-04", 3670016);
        try {
            choose(entry(menu(a), SubDiskJoinAction.class));
            VmJoinSubdiskDialog d = window(VmJoinSubdiskDialog.class);
            assertTrue(d.getTitle().startsWith("Join Subdisks"));
            final JList list = field(d, "list");
            // The dialog opened from a lists three subdisks of plex1; rows 1 and 2 are chosen.
            assertEquals(3, list.getModel().getSize());
            onEdt(() -> {
                list.setSelectedIndices(new int[] {1, 2});
                return null;
            });
            ok(d);
            licenceWarning();
            OperationRecord r = opNumber(5001);
            assertEquals("disk01-03", r.targetName);
            // The chosen rows come back as a then b in a bracketed list, with a as the target.
            assertEquals("[" + a.getId() + ", " + b.getId() + "]", in(r, "sdids"));
        } finally {
            // Runs even if an assertion fails, so both added objects leave the database.
            IContainer db = (IContainer) SimServer.getDatabase();
            db.deleteObject(a.getId());
            db.deleteObject(b.getId());
        }
    }
}
