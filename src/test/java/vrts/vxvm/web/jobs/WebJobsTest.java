/*
 * Runs the web plug-in's jobs through the shared WebHost console against the simulated server,
 * then checks either the operation records the server logged or the HTML the user is shown. Tests
 * find a job by asking a component's task list for a handler's simple name, so a job that is not
 * offered fails or returns null before anything runs. Each call to WebHost.console(), which
 * offered, wizard, start and action all make, clears the server's operation log, so last() and
 * op() see only what the current test caused. Fixture IDs and object names differ: vol2 is avol01,
 * vol1 is vol01, disk1 is disk01 and dg1 is datadg. The simulated database is shared by all tests,
 * so a test that changes it restores it.
 */
package vrts.vxvm.web.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.wizard.IOperationResult;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import webhost.WebConsole;

/**
 * The web plug-in's jobs run as the web host runs them, through the unix schema handler: the operation
 * the server receives, or what the user sees.
 */
public class WebJobsTest {

    /**
     * Package prefix for handler classes that some tests name directly instead of looking them up
     * through a task list, e.g. WIZ + "misc.EnableCtlrActionHandler".
     */
    private static final String WIZ = "vrts.vxvm.web.unix.schema.wizards.";

    /**
     * Text of one input property of a logged operation, or null when the record has no input or
     * lacks the key, so a missing field fails an assertEquals instead of throwing.
     */
    private static String input(SimServer.OperationRecord r, String key) {
        return r.input == null || r.input.getProperty(key) == null ? null
                : String.valueOf(r.input.getProperty(key).getValue());
    }

    // ---- the web host: a wizard, a table, an action and a property page ----

    @Test
    public void renameVolumeWizardSendsTypedName() throws Exception {
        // Looking up by fixture ID: vol2 resolves to the volume named avol01, which is the name
        // the summary and the operation carry.
        IData vol = WebHost.object("vol2");
        String handler = WebHost.offered("COMP_VOLUME_TASKS", vol, "RenameVolumeOperationHandler");
        assertNotNull("rename is offered for an unmounted volume", handler);
        // WebHost.wizard presses Next while it is enabled and Finish once only Finish remains,
        // typing val_name on every page; at most 30 steps.
        WebHost.Run run = WebHost.wizard(handler, WebHost.typed("val_name=vol02"), vol);
        assertTrue(((String) run.html.get(0)).contains("name='val_name'"));
        // pageIds holds the first page, added by start, plus one entry for each page shown after a
        // Next.
        assertEquals("[SetStringDetailsPage, SetStringSummaryPage]", run.pageIds.toString());
        assertTrue(run.lastPage(), run.lastPage().contains("Rename volume avol01 to vol02"));
        // A non-null result proves Finish was pressed; a null error means the server accepted the
        // operation.
        assertNull(run.result.getError());
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(3004, r.operation);
        assertEquals("avol01", r.targetName);
        assertEquals("vol02", input(r, "newname"));
    }

    @Test
    public void renameIsNotOfferedForAVolumeWithAMountedFileSystem() throws Exception {
        // vol01 carries the mounted /data file system
        assertNull(WebHost.offered("COMP_VOLUME_TASKS", WebHost.object("vol1"), "RenameVolumeOperationHandler"));
        // Checking that comment is offered shows that rename's absence comes from the mounted file
        // system, not from an empty task list.
        assertNotNull(WebHost.offered("COMP_VOLUME_TASKS", WebHost.object("vol1"), "CommentVolumeOperationHandler"));
    }

    @Test
    public void allControllersTableListsTheController() throws Exception {
        String html = WebHost.console().renderTable("COMP_DETAIL_ALL_CONTROLLERS");
        // Either form passes: an exact table cell, or c1 as the text of any element.
        assertTrue(html, html.contains("<td>c1</td>") || html.contains(">c1<"));
        // Splitting on "<tr>" gives one more piece than there are rows: with two rows there are
        // three pieces, and 3 - 1 = 2.
        assertTrue(html, html.split("<tr>").length - 1 >= 2);
    }

    @Test
    public void disableControllerActionSendsDisable() throws Exception {
        IData ctlr = WebHost.object("ctlr1");
        String action = WebHost.offered("COMP_CONTROLLER_TASKS", ctlr, "DisableCtlrActionHandler");
        assertNotNull(action);
        // Null form and null button: runAction runs the action as if OK were pressed without typed
        // fields, and its output goes to a discarded stream.
        IOperationResult r = WebHost.action(action, null, ctlr);
        assertNull(r.getError());
        SimServer.OperationRecord op = WebHost.last();
        assertEquals("c1", op.targetName);
        // Option "f" is the value the disable action is expected to send for controller c1.
        assertEquals("f", input(op, "Option"));
    }

    /** Runs a single-click action on the objects with the typed fields; answers the dialog's HTML. */
    private static String action(String cls, String button, IData... selected) throws Exception {
        // Captures everything runAction writes, so the caller can inspect the dialog's HTML; the
        // button name is passed through to runAction.
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        WebHost.console().runAction(cls, Arrays.asList(selected), null, button, new PrintStream(html));
        return html.toString();
    }

    @Test
    public void aMessageDialogIsClosedByItsOkAndPerformsNothing() throws Exception {
        // c1 is enabled: Enable controller only tells so, and its dialog offers no choice
        String html = action(WIZ + "misc.EnableCtlrActionHandler", null, WebHost.object("ctlr1"));
        // (?s) lets .* span line breaks; the page must hold a bodyText paragraph of plain text and
        // no Cancel button.
        assertTrue(html, html.matches("(?s).*<p class='bodyText'>[^<]+</p>.*") && !html.contains("'Cancel'"));
        // The log was cleared by the console() call inside action, so "[]" means the OK sent
        // nothing.
        assertEquals("[]", SimServer.operations().toString());
    }

    @Test
    public void theRequestSelectsTheSchemaTextsOfTheLocale() throws Exception {
        WebConsole c = WebHost.console();
        // Saved so the finally block can put the plug-in's resource back; without it every later
        // test would use the fresh resource.
        VLocalizedResource old = VxVmSchemaHandler.resource;
        // as the plug-in makes it on its first start: no bundle selected yet
        VxVmSchemaHandler.resource = new VLocalizedResource("VmUnixSchemaResourceBundle",
                VxVmSchemaHandler.class.getClassLoader(), false);
        try {
            // Pressing Cancel still renders the dialog; it must name vol01 and must not show "not
            // initialized", so its texts came from a bundle selected for the request.
            String html = action(WIZ + "misc.RecoverActionHandler", "Cancel", WebHost.object("vol1"));
            assertTrue(html, html.contains("vol01") && !html.contains("not initialized"));
        } finally {
            VxVmSchemaHandler.resource = old;
        }
    }

    @Test
    public void diskPropertyPageOkSetsTheChangedComment() throws Exception {
        WebConsole c = WebHost.console();
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        // A null form only renders the page into the buffer; runPropertyPage answers null here and
        // on the OK below.
        assertNull(c.runPropertyPage("PAGE.DISK.DETAILS", WebHost.object("disk1"), null, new PrintStream(html)));
        assertTrue(html.toString(), html.toString().contains("name='txtcomment'"));
        // Showing the page alone must not send the comment operation 1013 that is asserted after
        // the OK.
        assertTrue(String.valueOf(SimServer.operations()), !SimServer.operations().toString().contains("/1013 "));
        // The same buffer is reused, so its text now holds both renderings; only the operation log
        // is checked after this call.
        assertNull(c.runPropertyPage("PAGE.DISK.DETAILS", WebHost.object("disk1"), WebHost.typed("txtcomment=db disk"),
                new PrintStream(html)));
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(1013, r.operation);
        assertEquals("disk01", r.targetName);
        assertEquals("db disk", input(r, "value"));
    }

    // ---- one test a job ----

    /** Runs the wizard the component's task list offers for the object; fails when it is not offered. */
    private static WebHost.Run task(String component, String fileId, String handler, String... typed)
            throws Exception {
        // Looks the handler up by simple name, so a job that is not offered fails here with the
        // fixture ID in the message rather than later on a null class.
        IData o = WebHost.object(fileId);
        String cls = WebHost.offered(component, o, handler);
        assertNotNull(handler + " is offered for " + fileId, cls);
        WebHost.Run run = WebHost.wizard(cls, WebHost.typed(typed), o);
        // run.result is set only by Session.finish, so a null result means the wizard stopped
        // before Finish, and the message shows the page where it stopped.
        assertNotNull("the wizard finished; last page: " + run.lastPage(), run.result);
        assertNull(run.result.getError());
        return run;
    }

    /**
     * Walks the log from newest to oldest, so the most recent record with that operation number
     * wins; when there is none it fails and prints the whole log.
     */
    private static SimServer.OperationRecord op(int operation) {
        for (int i = SimServer.operations().size() - 1; i >= 0; i--) {
            SimServer.OperationRecord r = SimServer.operations().get(i);
            if (r.operation == operation) {
                return r;
            }
        }
        throw new AssertionError("no operation " + operation + " in " + SimServer.operations());
    }

    @Test
    public void commentVolumeWizard() throws Exception {
        // "web data" is typed into val_name on every page; only the page with that field uses it.
        task("COMP_VOLUME_TASKS", "vol1", "CommentVolumeOperationHandler", "val_name=web data");
        SimServer.OperationRecord r = op(3027);
        assertEquals("vol01", r.targetName);
        assertEquals("web data", input(r, "value"));
    }

    @Test
    public void renameDiskWizard() throws Exception {
        task("COMP_DISK_TASKS", "disk1", "RenameDiskOperationHandler", "val_name=disk09");
        SimServer.OperationRecord r = op(1003);
        assertEquals("disk01", r.targetName);
        assertEquals("disk09", input(r, "newname"));
    }

    @Test
    public void commentDiskWizard() throws Exception {
        task("COMP_DISK_TASKS", "disk1", "CommentDiskOperationHandler", "val_name=spare one");
        assertEquals("spare one", input(op(1013), "value"));
    }

    @Test
    public void renameDiskGroupWizard() throws Exception {
        task("COMP_DISKGROUP_TASKS", "dg1", "RenameDiskGroupOperationHandler", "val_name=newdg");
        SimServer.OperationRecord r = op(2005);
        assertEquals("datadg", r.targetName);
        assertEquals("newdg", input(r, "newname"));
    }

    @Test
    public void commentDiskGroupWizard() throws Exception {
        task("COMP_DISKGROUP_TASKS", "dg1", "CommentDiskGroupOperationHandler", "val_name=prod");
        assertEquals("prod", input(op(2011), "value"));
    }

    @Test
    public void deportDiskGroupWizardStopsVolumesThenDeports() throws Exception {
        // No typed fields: the wizard's pages are expected to go to Finish on their defaults.
        task("COMP_DISKGROUP_TASKS", "dg1", "DeportDGOperationHandler");
        assertEquals("datadg", op(2001).targetName);
        // The first logged operation must be 3021, which puts it before the deport record (2001)
        // that op finds.
        assertEquals(3021, ((SimServer.OperationRecord) SimServer.operations().get(0)).operation);
    }

    @Test
    public void destroyDiskGroupWizard() throws Exception {
        task("COMP_DISKGROUP_TASKS", "dg1", "DestroyDGOperationHandler");
        assertEquals("datadg", op(2002).targetName);
    }

    @Test
    public void resizeVolumeWizard() throws Exception {
        task("COMP_VOLUME_TASKS", "vol1", "ResizeVolumeOperationHandler");
        assertEquals("vol01", op(3011).targetName);
    }

    @Test
    public void deleteVolumeWizardWarnsOfAMountedFileSystemAndDeletesAnAllocatorVolume() throws Exception {
        // vol01's file system /data is mounted: the wizard only tells so, and nothing is deleted
        IData vol = WebHost.object("vol1");
        // offered's answer goes straight into wizard with no typed fields; the run must stop on a
        // single info page.
        WebHost.Run run = WebHost.wizard(WebHost.offered("COMP_VOLUME_TASKS", vol, "DelVolOperationHandler"), null,
                vol);
        assertEquals("[WizardInfoPage]", run.pageIds.toString());
        // No Finish was pressed, so no result exists and nothing reached the server.
        assertTrue(run.lastPage(), run.lastPage().contains("vol01") && run.result == null);
        // vol2 (avol01) has no mounted file system, so this run goes through to Finish.
        task("COMP_VOLUME_TASKS", "vol2", "DelVolOperationHandler");
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(9, r.operation);
        assertEquals("avol01", input(r, "VolumeName"));
    }

    @Test
    public void moveVolumeWizard() throws Exception {
        task("COMP_VOLUME_TASKS", "vol1", "MoveVolumeOperationHandler");
        SimServer.OperationRecord r = op(3041);
        assertEquals("vol01", r.targetName);
        assertNotNull(input(r, "src_daids"));
    }

    @Test
    public void setDiskUsageWizardReservesTheDisk() throws Exception {
        task("COMP_DISK_TASKS", "disk1", "SetDiskUsageOperationHandler", "isReserved=true");
        assertEquals("disk01", WebHost.last().targetName);
    }

    @Test
    public void setDiskUsageSpareIsDroppedWithoutTheHotRelocationLicence() throws Exception {
        task("COMP_DISK_TASKS", "disk1", "SetDiskUsageOperationHandler", "isSpare=true");
        // The task still finishes without error, yet the log stays empty, so the spare setting
        // sent nothing.
        assertEquals("[]", SimServer.operations().toString());
    }

    @Test
    public void addDiskWizardAddsTheFreeDiskToTheGroup() throws Exception {
        task("COMP_DISK_TASKS", "disk2", "AddDiskOperationHandler");
        SimServer.OperationRecord r = op(6003);
        assertEquals("datadg", input(r, "dgname"));
        // The disk joins the existing group datadg, so no new group is created.
        assertEquals("false", input(r, "createdg"));
    }

    @Test
    public void createVolumeWizard() throws Exception {
        task("COMP_ALL_TASKS", "misc", "CreateVolumeOperationHandler");
        assertEquals("datadg", op(2006).targetName);
    }

    /** Maximum size fills the size field with disk01's free space (512 MB, in the default unit GB). */
    @Test
    public void createVolumeWizardMaximumSize() throws Exception {
        IData misc = WebHost.object("misc");
        WebHost.Session s = WebHost.start(WebHost.offered("COMP_ALL_TASKS", misc, "CreateVolumeOperationHandler"), misc);
        // Session.next returns the session, so calls chain; the first two pages are posted on
        // their defaults, and the third carries the volume name.
        s.next(null).next(null).next(WebHost.typed("volumeName=maxvol"));
        // HIDDENACTION posts the page's own MaxSize button; the page stays and is shown again with
        // the size filled in.
        s.next(WebHost.typed("HIDDENACTION=MaxSize"));
        // 512 MB of free space in the default unit GB is 512 / 1024 = 0.5.
        assertTrue(s.html(), s.html().contains("name='volumesize' type='text' value=\"0.5\""));
    }

    @Test
    public void scanDisksWizard() throws Exception {
        task("COMP_ALL_TASKS", "misc", "ScanDisksOperationHandler");
        assertEquals("DDL", WebHost.last().targetName);
    }

    @Test
    public void recoverActionOnVolumeVolumeSetAndDiskGroup() throws Exception {
        IData vol = WebHost.object("vol1");
        assertNull(WebHost.action(WebHost.offered("COMP_VOLUME_TASKS", vol, "RecoverActionHandler"), null, vol)
                .getError());
        assertEquals(3006, WebHost.last().operation);
        // a volume set starts its component volumes
        IData vset = WebHost.object("vset1");
        // The volume set's last logged operation goes to its component vsvol01, not to the set.
        assertNull(WebHost.action(WebHost.offered("COMP_VOLUME_TASKS", vset, "RecoverActionHandler"), null, vset)
                .getError());
        assertEquals(3006, WebHost.last().operation);
        assertEquals("vsvol01", WebHost.last().targetName);
        IData dg = WebHost.object("dg1");
        assertNull(WebHost.action(WebHost.offered("COMP_DISKGROUP_TASKS", dg, "RecoverActionHandler"), null, dg)
                .getError());
        assertEquals(2004, WebHost.last().operation);
    }

    /** Device visibility of vol01's volume set, asked twice: Force goes out only with its box ticked. */
    @Test
    public void deviceVisibilityForceFollowsEachRequestsTick() throws Exception {
        IData vol = WebHost.object("vsvol1");
        String action = WebHost.offered("COMP_VOLUME_TASKS", vol, "DeviceVisibilityActionHandler");
        // Ticking forceCheck must send force "true"; op then finds this call's record.
        assertEquals("Device visibility changed for vset01.",
                WebHost.action(action, WebHost.typed("forceCheck=on"), vol).getResult());
        assertEquals("true", input(op(11009), "force"));
        // Without the tick the second call's newer record must carry force "false", so the setting
        // is not kept from the first call.
        assertNull(WebHost.action(action, null, vol).getError());
        assertEquals("false", input(op(11009), "force"));
    }

    @Test
    public void resizeAllocatorVolumeToLessShrinksIt() throws Exception {
        // avol01 is 512 MB: 256 MB is a shrink
        IData vol = WebHost.object("vol2");
        WebHost.Session s = WebHost.start(WebHost.offered("COMP_VOLUME_TASKS", vol, "ResizeVolumeOperationHandler"),
                vol);
        s.next(WebHost.typed("rdnGrow=shrink"));
        // The field's name is read from the rendered HTML by the label text before it, so the test
        // does not depend on how the name is made.
        Matcher to = Pattern.compile("Shrink to<input[^>]*name='(\\w+)'").matcher(s.html());
        assertTrue(s.html(), to.find());
        s.next(WebHost.typed(to.group(1) + "=256"));
        assertNull(s.finish(null).getError());
        // 256 MB is 256 × 1048576 = 268435456 bytes, which is the expected ShrinkToSize.
        assertTrue(input(op(6), "DiskGroups"), input(op(6), "DiskGroups").contains("ShrinkToSize=268435456"));
    }

    @Test
    public void resizeAllocatorVolumeGrowsOnTheTickedDisk() throws Exception {
        IData vol = WebHost.object("vol2");
        WebHost.Session s = WebHost.start(WebHost.offered("COMP_VOLUME_TASKS", vol, "ResizeVolumeOperationHandler"),
                vol);
        // Choosing grow with chkDisks on makes the next page list disks with checkboxes.
        s.next(WebHost.typed("rdnGrow=grow", "chkDisks=on"));
        // The checkbox named seltab_… whose label is disk01 is found in the HTML and ticked on the
        // next post.
        Matcher box = Pattern.compile("name='(seltab_\\w+)'>disk01").matcher(s.html());
        assertTrue(s.html(), box.find());
        s.next(WebHost.typed(box.group(1) + "=on"));
        Matcher to = Pattern.compile("Grow to<input[^>]*name='(\\w+)'").matcher(s.html());
        assertTrue(s.html(), to.find());
        s.next(WebHost.typed(to.group(1) + "=1024"));
        assertNull(s.finish(null).getError());
        // Growing must be confined to the ticked disk, as the UseStorage clause of operation 5
        // shows.
        assertTrue(input(op(5), "DiskGroups"), input(op(5), "DiskGroups").contains("UseStorage=allof( \"DM\" = \"disk01\")"));
    }

    @Test
    public void disconnectDiskAction() throws Exception {
        IData disk = WebHost.object("disk1");
        assertNull(WebHost.action(WebHost.offered("COMP_DISK_TASKS", disk, "DisconnectActionHandler"), null, disk)
                .getError());
        assertEquals(1007, WebHost.last().operation);
        assertEquals("disk01", WebHost.last().targetName);
    }

    @Test
    public void addDiskWizardStopsWhenTheDiskCheckFails() throws Exception {
        IData disk = WebHost.object("disk2");
        String cls = WebHost.offered("COMP_DISK_TASKS", disk, "AddDiskOperationHandler");
        // The next 6007 request is answered with the given error, so the disk check fails.
        SimServer.queueErrorReply(6007, 0x80040011L, "disk check failed");
        WebHost.Run run = WebHost.wizard(cls, null, disk);
        // The run must end on an info page without a result, and the log must hold no 6003 record.
        assertEquals("WizardInfoPage", run.pageIds.get(run.pageIds.size() - 1));
        assertNull(run.result);
        assertTrue(String.valueOf(SimServer.operations()), !SimServer.operations().toString().contains("/6003 "));
    }

    @Test
    public void disconnectActionDisconnectsEveryConfirmedDisk() throws Exception {
        IData disk = WebHost.object("disk1");
        String cls = WebHost.offered("COMP_DISK_TASKS", disk, "DisconnectActionHandler");
        assertNull(WebHost.action(cls, null, disk, WebHost.object("disk2")).getError());
        List targets = new ArrayList();
        for (Object o : SimServer.operations()) {
            if (((SimServer.OperationRecord) o).operation == 1007) {
                targets.add(((SimServer.OperationRecord) o).targetName);
            }
        }
        // Both selected disks are disconnected in selection order; disk2's target name is c1t1d0.
        assertEquals("[disk01, c1t1d0]", targets.toString());
    }

    @Test
    public void detailTablesListTheirObjects() throws Exception {
        WebConsole c = WebHost.console();
        // Pairs of table ID and the text that must appear as the whole text of some element.
        String[][] tables = {{"COMP_DETAIL_ALL_VOLUMES", "avol01"}, {"COMP_DETAIL_ALL_ENCLOSURES", "Disk"}};
        for (int i = 0; i < tables.length; i++) {
            String html = c.renderTable(tables[i][0]);
            assertTrue(tables[i][0] + ": " + html, html.contains(">" + tables[i][1] + "<"));
        }
    }

    /** Maximum size of a 16 TB free disk in MB: the size field shows the whole number and the volume gets it. */
    @Test
    public void createVolumeWizardMaximumSizeOfALargeDiskInMegabytes() throws Exception {
        IData misc = WebHost.object("misc");
        // Cast so the fixture disk's free space can be replaced; the old property is kept and
        // restored in finally.
        vrts.ob.ci.sim.SimObject disk = (vrts.ob.ci.sim.SimObject) WebHost.object("disk1");
        vrts.ob.ci.dom.Property free = disk.getProperty("unallocated");
        // 34359738368 is 2^35; at 512 bytes a unit that is 2^44 bytes, i.e. 16777216 MB, which the
        // size field must show.
        disk.setProperty(new vrts.ob.ci.dom.Property(free.getPropertyType(), 0, "unallocated",
                new vrts.ob.ci.lang.dom.Uint64(34359738368L)));
        try {
            WebHost.Session s = WebHost.start(WebHost.offered("COMP_ALL_TASKS", misc, "CreateVolumeOperationHandler"),
                    misc);
            s.next(null).next(null).next(WebHost.typed("volumeName=bigvol"));
            // Pressing MaxSize with unit MB shows the full figure as a whole number with no
            // rounding to a larger unit.
            s.next(WebHost.typed("HIDDENACTION=MaxSize", "unit=MB"));
            assertTrue(s.html(), s.html().contains("name='volumesize' type='text' value=\"16777216.0\""));
            // The last two pages are posted on their defaults before Finish.
            s.next(null).next(null);
            assertNull(s.finish(null).getError());
        } finally {
            disk.setProperty(free);
        }
        // The size goes out as the same 2^35 count with an "s" suffix, so nothing was lost in the
        // MB conversion.
        assertEquals("34359738368s", input(op(2006), "size"));
        for (Object o : SimServer.getDatabase().getObjects("vrts_vxvm_volume")) { // undone for the jobs after this one
            // Matches the created volume by its Name property and deletes it by ID from the
            // simulated database.
            if ("bigvol".equals(String.valueOf(((IData) o).getProperty("Name").getValue()))) {
                SimServer.getDatabase().deleteObject(((IData) o).getId());
            }
        }
    }
}
