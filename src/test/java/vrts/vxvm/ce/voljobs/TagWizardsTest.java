package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.sim.SimServer.OperationRecord;
import vrts.ob.gui.widgets.wizard33.WizardAction;
import vrts.ob.gui.widgets.wizard33.WizardDialog;
import vrts.onegui.vm.widgets.VoTextField;

/**
 * The tag wizards the action menus offer (volume set, file-system volume, disk, disk group): from
 * the menu's wizard entry through the pages to the tag operation the server receives.
 */
public class TagWizardsTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof WizardDialog) {
                    w.dispose();
                }
            }
            return null;
        });
        closeAll();
    }

    private static WizardAction tagWizard(String fileId, String opId) throws Exception {
        for (Object o : menu(fileId)) {
            if (o instanceof WizardAction && opId.equals(((WizardAction) o).getOperationID())) {
                return (WizardAction) o;
            }
        }
        throw new AssertionError("no " + opId + " in the menu of " + fileId);
    }

    /** Opens the wizard and goes to its add/remove choice, taking the given one. */
    private static WizardDialog toChoice(String fileId, String opId, String radio) throws Exception {
        WizardDialog d = wizard(tagWizard(fileId, opId), fileId);
        next(d);
        press((AbstractButton) field(page(d), radio));
        next(d);
        return d;
    }

    /** Types a tag on the add page and presses its Add button. */
    private static void addTag(Object page, String name, String value) throws Exception {
        final VoTextField n = field(page, "txtName");
        onEdt(() -> {
            n.setText(name);
            return null;
        });
        if (value != null) {
            final VoTextField v = field(page, "txtValue");
            onEdt(() -> {
                v.setText(value);
                return null;
            });
        }
        press((AbstractButton) field(page, "btAdd"));
    }

    private static void selectFirstRow(Object page) throws Exception {
        final JTable t = field(page, "tagTable");
        onEdt(() -> {
            t.setRowSelectionInterval(0, 0);
            return null;
        });
    }

    /** Adds one tag through the wizard of opId for fileId and returns the operation sent. */
    private static OperationRecord addThroughWizard(String fileId, String opId, String value)
            throws Exception {
        WizardDialog d = toChoice(fileId, opId, "rbAdd");
        addTag(page(d), "owner", value);
        next(d);
        SimServer.clearOperations();
        finish(d);
        licenceWarning();
        return op(1);
    }

    @Test
    public void volumeSetTagIsAdded() throws Exception {
        OperationRecord r = addThroughWizard("vset1", "VSetTagID", "ops");
        assertEquals(3043, r.operation);
        assertEquals("vset01", r.targetName);
        assertEquals("[owner=ops]", in(r, "tags"));
    }

    @Test
    public void volumeSetTagIsRemoved() throws Exception {
        WizardDialog d = toChoice("vset1", "VSetTagID", "rbRemove");
        // the set's own tag tier=gold is offered
        JTable t = field(page(d), "tagTable");
        assertEquals("tier", String.valueOf(t.getValueAt(0, 0)));
        selectFirstRow(page(d));
        next(d);
        SimServer.clearOperations();
        finish(d);
        licenceWarning();
        OperationRecord r = op(1);
        assertEquals(3044, r.operation);
        assertEquals("[tier]", in(r, "tags"));
    }

    /** Previous on the remove page, with no tag picked, goes back to the add/remove choice at once. */
    @Test
    public void volumeSetTagRemovalGoesBackWithNoTagPicked() throws Exception {
        WizardDialog d = toChoice("vset1", "VSetTagID", "rbRemove");
        Object remove = page(d);
        press(d.getControlBar().getPreviousButton());
        assertTrue(page(d) != remove);
    }

    @Test
    public void volumeTagIsAdded() throws Exception {
        OperationRecord r = addThroughWizard("vol1", "VolumeTagID", "ops");
        assertEquals(3043, r.operation);
        assertEquals("vol01", r.targetName);
        assertEquals("[owner=ops]", in(r, "tags"));
    }

    @Test
    public void fileSystemVolumeTagIsAdded() throws Exception {
        OperationRecord r = addThroughWizard("vol1", "FSVolTagID", null);
        assertEquals("vol01", r.targetName);
        // the tag goes out behind the file-system prefix, itself a tag-shaped word
        assertEquals("[vxfs.owner]", in(r, "tags"));
    }

    @Test
    public void diskTagIsAdded() throws Exception {
        OperationRecord r = addThroughWizard("disk1", "DiskTagID", "ops");
        assertEquals("disk01", r.targetName);
        assertTrue(String.valueOf(r.input), String.valueOf(r.input).contains("owner"));
    }

    @Test
    public void diskGroupTagIsAdded() throws Exception {
        OperationRecord r = addThroughWizard("dg1", "DiskgroupTagID", "ops");
        assertEquals("datadg", r.targetName);
        assertTrue(String.valueOf(r.input), String.valueOf(r.input).contains("owner"));
    }

    /**
     * A tag change the server refuses ends each tag wizard with a failed result, which the wizard
     * shows after the operation's own error box, no longer as done.
     */
    @Test
    public void refusedTagChangesEndTheWizardsWithTheError() throws Exception {
        String[][] wizards = {{"vset1", "VSetTagID", "3043"}, {"vol1", "VolumeTagID", "3043"},
                {"disk1", "DiskTagID", "6023"}, {"dg1", "DiskgroupTagID", "6023"}};
        for (String[] w : wizards) {
            SimServer.queueErrorReply(Integer.parseInt(w[2]), 0x80040011L, "tag refused");
            WizardDialog d = toChoice(w[0], w[1], "rbAdd");
            addTag(page(d), "owner", "ops");
            next(d);
            finish(d);
            licenceWarning();
            // the operation's own error box, then the wizard's
            answer("OK");
            assertTrue(w[1], message().contains("tag refused"));
            assertNotNull(w[1], onEdt(() -> d.getResult().getError()));
            answer("OK");
        }
    }

    @Test
    public void badTagNamesAreRefused() throws Exception {
        WizardDialog d = toChoice("vset1", "VSetTagID", "rbAdd");
        Object add = page(d);
        addTag(add, "1st", "x");
        assertTrue(message().length() > 0);
        answer("OK");
        addTag(add, "a b", "x");
        assertTrue(message().length() > 0);
        answer("OK");
        // nothing added: Next stays on the page
        next(d);
        assertTrue(message().length() > 0);
        answer("OK");
        assertTrue(page(d) == add);
    }
}
