/*
 * Runs the plug-in's wizards and actions through WebHost against the simulated server, then checks
 * the operations SimServer recorded (their numbers, targets and inputs) or the page shown when a
 * wizard refuses. Wizards are run whole with WebHost.wizard, finished or run, or step by step with
 * a Session whose next, post and finish calls stand for the browser's buttons, while
 * controller.previous stands for Previous. The helpers offered and offeredAnywhere check which
 * tasks the host lists for an object. Canned replies from WebHost.reply and property changes from
 * set are undone in finally with unreply and restore, and created server objects are deleted, so
 * the shared database stays as later tests expect.
 */
package vrts.vxvm.web.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.utils.WebString;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * The web plug-in's wizards and single-click actions that no earlier test runs: those the task lists
 * offer, and those only the host's configuration starts (run by their operation handler class, as the
 * host does). Each asserts the operation the server receives, or what the user is shown instead.
 */
public class WebWizardsTest {

    /**
     * Package prefix of the wizard handler classes; joined with "subpackage.Class" it gives the
     * class name the tests pass to the host.
     */
    private static final String WIZ = "vrts.vxvm.web.unix.schema.wizards.";

    /**
     * Null when the record has no input or no such key; otherwise String.valueOf of the value, so
     * a list reads like "[disk01]".
     */
    private static String input(SimServer.OperationRecord r, String key) {
        return r.input == null || r.input.getProperty(key) == null ? null
                : String.valueOf(r.input.getProperty(key).getValue());
    }

    /** The newest operation of the given number; fails when the server received none. */
    private static SimServer.OperationRecord op(int operation) {
        // Scans from the end of the recorded list, so the newest operation of that number wins;
        // the error message carries the whole list for diagnosis.
        List ops = SimServer.operations();
        for (int i = ops.size() - 1; i >= 0; i--) {
            SimServer.OperationRecord r = (SimServer.OperationRecord) ops.get(i);
            if (r.operation == operation) {
                return r;
            }
        }
        throw new AssertionError("no operation " + operation + " in " + ops);
    }

    /** Runs a wizard to its end and checks it finished without error. */
    private static WebHost.Run finished(String handlerClass, String fileId, String... typed) throws Exception {
        // WebHost.wizard steps through the pages with the typed fields; a null result means it
        // stopped before finishing, and the message then gives the pages visited and the last
        // page's HTML.
        WebHost.Run run = WebHost.wizard(handlerClass, WebHost.typed(typed), WebHost.object(fileId));
        assertNotNull("the wizard finished; pages " + run.pageIds + ", last: " + run.lastPage(), run.result);
        assertNull(run.result.getError());
        return run;
    }

    /** The offered task's handler class (fails when it is not offered). */
    private static String offered(String component, String fileId, String simpleName) throws Exception {
        // Answers the handler class the component's task list offers for the object under that
        // simple name; null means it is not offered.
        String cls = WebHost.offered(component, WebHost.object(fileId), simpleName);
        assertNotNull(simpleName + " is offered for " + fileId, cls);
        return cls;
    }

    /** Sets a property of a server object; answers the old one (for restore). */
    private static Property set(IData o, String key, Object value) throws Exception {
        // The key must already exist, since the new property's type is taken from the old one; the
        // replacement keeps that type and carries the value given.
        Property old = o.getProperty(key);
        ((SimObject) o).setProperty(new Property(old.getPropertyType(), 0, key, value));
        return old;
    }

    /**
     * Puts back the very Property object that set answered.
     */
    private static void restore(IData o, Property old) throws Exception {
        ((SimObject) o).setProperty(old);
    }

    /** The id part of a selection-table field name ("seltab_" + the object id's hex digits). */
    private static String seltab(IData o) {
        // Strips everything but hex digits from the id's text, so an id printed as "{ab-12}" gives
        // "seltab_ab12".
        return "seltab_" + o.getId().toString().replaceAll("[^0-9a-fA-F]", "");
    }

    // ---- storage pools (no task list entry: started by handler class) ----

    @Test
    public void newStoragePoolWizardCreatesTheNamedPool() throws Exception {
        // The pool is created by operation 1, with the typed name and dg1's name as its disk
        // group.
        finished(WIZ + "diskgroup.NewStoragePoolOperationHandler", "dg1", "PoolName=pool2");
        SimServer.OperationRecord r = op(1);
        assertEquals("pool2", input(r, "PoolName"));
        assertEquals("datadg", input(r, "DiskGroup"));
    }

    @Test
    public void renameStoragePoolWizard() throws Exception {
        // Operation 9 carries the old name taken from pool1 and the typed new name.
        finished(WIZ + "storagepool.RenameStoragePoolOperationHandler", "pool1", "val_name=pool9");
        SimServer.OperationRecord r = op(9);
        assertEquals("pool1", input(r, "PoolName"));
        assertEquals("pool9", input(r, "NewPoolName"));
    }

    @Test
    public void deleteStoragePoolWizardRemovesDisksThenThePool() throws Exception {
        // The pool's disks are taken out first (operation 7 with its DMs list), and the pool
        // removal, operation 2, is then the newest record.
        finished(WIZ + "storagepool.DeleteStoragePoolOperationHandler", "pool1");
        assertEquals("[disk01]", input(op(7), "DMs"));
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(2, r.operation);
        assertEquals("pool1", input(r, "PoolName"));
        // with its box unticked the selected pool stays chosen
        WebHost.Run run = WebHost.wizard(WIZ + "storagepool.DeleteStoragePoolOperationHandler",
                Collections.singletonMap("sp_pool1", null), WebHost.object("pool1"));
        // An sp_pool1 field posted with a null value stands for the unticked box; the run must
        // still end without error and delete pool1.
        assertNull(run.result.getError());
        assertEquals("pool1", input(WebHost.last(), "PoolName"));
    }

    @Test
    public void associateTemplateSetWizard() throws Exception {
        // With no fields typed, the wizard associates both template sets in one operation 9.
        finished(WIZ + "storagepool.AssociateTemplateSetOperationHandler", "pool1");
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(9, r.operation);
        assertEquals("[mirror_set, stripe_set]", input(r, "TemplateSets"));
    }

    @Test
    public void disassociateTemplateSetWizard() throws Exception {
        // After the disassociation, operation 10 on pool1 is the newest record.
        finished(WIZ + "storagepool.DisassociateTemplateSetOperationHandler", "pool1");
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(10, r.operation);
        assertEquals("pool1", input(r, "PoolName"));
    }

    @Test
    public void setPoolPolicyWizard() throws Exception {
        // Left as shown, the policy page sends operation 10 with Autogrow 2 and SelfSufficient 1.
        finished(WIZ + "storagepool.SetPoolPolicyOperationHandler", "pool1");
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(10, r.operation);
        assertEquals("2", input(r, "Autogrow"));
        assertEquals("1", input(r, "SelfSufficient"));
    }

    @Test
    public void addRemoveDiskWizardAddsTheGroupsFreeDisk() throws Exception {
        // the pool's only disk holds volumes and the group has no disk outside a pool: nothing to offer
        WebHost.Run run = WebHost.wizard(WIZ + "storagepool.AddRemoveDiskOperationHandler", null,
                WebHost.object("pool1"));
        // Only the information page is shown, and its text says why nothing can be added.
        assertEquals("[WizardInfoPage]", run.pageIds.toString());
        assertTrue(run.lastPage(), run.lastPage().contains("No disk of the disk group can be added"));
        // disk01 leaves the pool: a disk of the group in no pool, offered for adding
        SimObject pool = (SimObject) WebHost.object("pool1");
        // Taking disk01 out of pool1 makes it a disk of the group in no pool; finally puts it back
        // whatever the outcome.
        pool.removeChild(WebHost.object("disk1").getId());
        try {
            // Ticking disk_disk01 sends operation 6 with disk01 in its DMs list.
            finished(WIZ + "storagepool.AddRemoveDiskOperationHandler", "pool1", "disk_disk01=on");
            assertEquals("[disk01]", input(op(6), "DMs"));
        } finally {
            pool.addChild(WebHost.object("disk1").getId());
        }
    }

    // ---- disks and paths (no task list entry) ----

    @Test
    public void evacuateDiskWizard() throws Exception {
        // Finishing with the defaults sends operation 1004 targeted at disk01.
        finished(WIZ + "disk.EvacuateDiskOperationHandler", "disk1");
        assertEquals("disk01", op(1004).targetName);
    }

    @Test
    public void evacuateDiskWizardWithEveryTargetUntickedAfterPreviousStaysOnTheTargets() throws Exception {
        SimObject dg = (SimObject) WebHost.object("dg1");
        dg.addChild(WebHost.object("disk2").getId()); // a second disk of the group to move onto
        try {
            // The manual choice with c1t1d0 as the target reaches the third page; Previous is then
            // driven on the controller directly, so the session's page and HTML are set by hand
            // before the next post.
            WebHost.Session s = WebHost.start(WIZ + "disk.EvacuateDiskOperationHandler", WebHost.object("disk1"));
            s.next(WebHost.typed("choice=manual")).next(WebHost.typed("c_disks=c1t1d0"));
            assertEquals("EvacuateDiskPage3", s.pageId());
            s.wizard.page = s.wizard.controller.previous(true);
            s.wizard.html = webhost.WebConsole.renderPage(s.wizard.page, s.wizard.controller);
            // Posting c_disks with a null value leaves no target ticked, and Next must then keep
            // the wizard on the target page.
            s.next(Collections.singletonMap("c_disks", null));
            assertEquals("EvacuateDiskPage2", s.pageId());
        } finally {
            // disk2 leaves the group again so that later tests see dg1 as before.
            dg.removeChild(WebHost.object("disk2").getId());
        }
    }

    @Test
    public void initDiskWizard() throws Exception {
        // Initialising c1t1d0 with nothing typed sends operation 1009 with force false.
        finished(WIZ + "disk.InitDiskOperationHandler", "disk2");
        SimServer.OperationRecord r = op(1009);
        assertEquals("c1t1d0", r.targetName);
        assertEquals("false", input(r, "force"));
    }

    @Test
    public void disablePathWizard() throws Exception {
        // Disabling path1 alone sends c1t0d0s2 with Option f.
        finished(WIZ + "path.DisablePathOperationHandler", "path1");
        SimServer.OperationRecord r = WebHost.last();
        assertEquals("c1t0d0s2", r.targetName);
        assertEquals("f", input(r, "Option"));
    }

    /** Both enabled paths of c1t0d0 disabled at once: the second is its last one, so both go with force. */
    @Test
    public void disablePathWizardForcesBothPathsOfADiskWhenBothAreSelected() throws Exception {
        // The second path copies path1's properties under the name c2t0d0s2 and is added to
        // ddldisk1, so that disk has two enabled paths.
        SimObject disk = (SimObject) WebHost.object("ddldisk1");
        SimObject second = (SimObject) SimServer.getDatabase().createObject("vrts_ddl_path", disk.getCreatorProvider());
        second.setProperties(WebHost.object("path1").getProperties());
        second.setProperty(new Property(7, 0, "Name", new UnicodeString("c2t0d0s2")));
        disk.addChild(second.getId());
        try {
            // Both paths are passed as the selection of one wizard run.
            WebHost.Run run = WebHost.wizard(WIZ + "path.DisablePathOperationHandler", null, WebHost.object("path1"),
                    second);
            assertNull(run.result.getError());
        } finally {
            SimServer.getDatabase().deleteObject(second.getId());
        }
        // Every recorded operation is listed as its target and Option; the exact match also shows
        // that nothing else was sent.
        List disabled = new java.util.ArrayList();
        for (Iterator it = SimServer.operations().iterator(); it.hasNext();) {
            SimServer.OperationRecord op = (SimServer.OperationRecord) it.next();
            disabled.add(op.targetName + " " + input(op, "Option"));
        }
        assertEquals("[c1t0d0s2 f, c2t0d0s2 f]", disabled.toString());
    }

    @Test
    public void enablePathWizardOnlyForADisabledPath() throws Exception {
        // path2 is enabled in the data, so the wizard shows only its information page and answers
        // no result.
        IData path = WebHost.object("path2");
        WebHost.Run run = WebHost.wizard(WIZ + "path.EnablePathOperationHandler", null, path);
        assertEquals("[WizardInfoPage]", run.pageIds.toString());
        assertNull(run.result);
        // With Enabled set to false the wizard runs to its end; finally puts the old value back.
        Property old = set(path, "Enabled", new vrts.ob.ci.lang.dom.Bool(false));
        try {
            finished(WIZ + "path.EnablePathOperationHandler", "path2");
        } finally {
            restore(path, old);
        }
        SimServer.OperationRecord r = WebHost.last();
        // The newest operation must target c1t1d0s2 as a vrts_ddl_path object.
        assertEquals("c1t1d0s2", r.targetName);
        assertEquals("vrts_ddl_path", r.targetObjectType);
    }

    @Test
    public void volumeUsageWizardSetsRoundRobinReads() throws Exception {
        // rbType=4 must arrive as operation 3002 on vol01 with round set to true.
        finished(WIZ + "volume.VolumeUsageOperationHandler", "vol1", "rbType=4");
        SimServer.OperationRecord r = WebHost.last();
        assertEquals(3002, r.operation);
        assertEquals("vol01", r.targetName);
        assertEquals("true", input(r, "round"));
    }

    // ---- tags (row operations of the detail tables) ----

    /** The handler class of an operation offered for the object anywhere (tasks, row operations, cells). */
    private static String offeredAnywhere(IData o, String simpleName) throws Exception {
        // Each offered operation is a WebString whose target is a handler class; matching on "."
        // plus the simple name keeps a class such as XAddMirrorOperationHandler from matching
        // AddMirrorOperationHandler.
        for (Iterator it = WebHost.console().operations(o).iterator(); it.hasNext();) {
            String cls = ((WebString) it.next()).getTarget();
            if (cls.endsWith("." + simpleName)) {
                return cls;
            }
        }
        return null;
    }

    /** Runs a wizard from the command line's parts: an operation offered for the object, page fields. */
    private static IOperationResult run(String operation, String fileId, String... fields) throws Exception {
        // A field may carry a page prefix such as "TagDGAddTagPage:tagname=site"; runWizard must
        // answer a result without error, and the HTML it wrote becomes the failure message.
        java.io.ByteArrayOutputStream html = new java.io.ByteArrayOutputStream();
        IOperationResult r = WebHost.console().runWizard(operation, WebHost.object(fileId), WebHost.typed(fields),
                new java.io.PrintStream(html));
        assertNotNull(html.toString(), r);
        assertNull(r.getError());
        return r;
    }

    @Test
    public void tagDiskGroupWizardFromItsRowOperationAddsTheTagThroughTheAddButton() throws Exception {
        // offered only as a row operation of the disk group tables
        assertNull(WebHost.offered("COMP_DISKGROUP_TASKS", WebHost.object("dg1"), "TagDGOperationHandler"));
        // The wizard is named here by its operation, TagDGOperation, not by class; Add on the
        // details page leads to the add-tag page, which takes the name and the value.
        run("TagDGOperation", "dg1", "TagDGTagsDetailsPage:HIDDENACTION=Add", "TagDGAddTagPage:tagname=site",
                "TagDGAddTagPage:tagvalue=east");
        // The tag is set by operation 6023 on datadg, with the new name in tagnames.
        SimServer.OperationRecord r = op(6023);
        assertEquals("datadg", r.targetName);
        assertEquals("[site]", input(r, "tagnames"));
    }

    @Test
    public void tagDiskWizardAddsTheTagThroughTheAddButton() throws Exception {
        // The same steps for disk01, checked here through the tagvalues input.
        run(WIZ + "disk.TagDiskOperationHandler", "disk1", "TagDiskTagsDetailsPage:HIDDENACTION=Add",
                "TagDiskAddTagPage:tagname=site", "TagDiskAddTagPage:tagvalue=east");
        SimServer.OperationRecord r = op(6023);
        assertEquals("disk01", r.targetName);
        assertEquals("[east]", input(r, "tagvalues"));
    }

    @Test
    public void tagDiskWizardReportsATagChangeTheServerRefuses() throws Exception {
        // the server answers the tag's set with a failed result, without an error
        vrts.ob.ci.lang.dom.Uint32 failed = new vrts.ob.ci.lang.dom.Uint32(5);
        // The canned answer to operation 6023 carries a Result of 5; the wizard must turn it into
        // the resource text for a failed tag change.
        Object reply = WebHost.reply(6023, "*", new Property(Property.typeOf(failed), 0, "Result", failed));
        try {
            IOperationResult r = run(WIZ + "disk.TagDiskOperationHandler", "disk1",
                    "TagDiskTagsDetailsPage:HIDDENACTION=Add", "TagDiskAddTagPage:tagname=site",
                    "TagDiskAddTagPage:tagvalue=east");
            assertEquals(VxVmSchemaHandler.resource.getText("TagDiskWizardHandler_FAIL"), r.getResult());
        } finally {
            // The canned reply is dropped in finally, so later tests get the server's normal
            // answer.
            WebHost.unreply(reply);
        }
    }

    @Test
    public void aCellLinkOffersTheAddMirrorWizardTheTaskListLeavesOut() throws Exception {
        // AddMirror is missing from vol01's task list, yet it is present among all the operations
        // offered for vol01.
        assertNull(WebHost.offered("COMP_VOLUME_TASKS", WebHost.object("vol1"), "AddMirrorOperationHandler"));
        assertNotNull(offeredAnywhere(WebHost.object("vol1"), "AddMirrorOperationHandler"));
    }

    @Test
    public void tagVolumeWizardAddsTheTypedTag() throws Exception {
        IData vol = WebHost.object("vol1");
        // Add leads to the tag page, the name and value are typed there, and a Next with no fields
        // reaches the summary before finish.
        WebHost.Session s = WebHost.start(WIZ + "volume.TagVolOperationHandler", vol);
        s.next(WebHost.typed("HIDDENACTION=Add"));
        s.next(WebHost.typed("tagname=tier", "tagvalue=gold"));
        s.next(null);
        assertEquals("TagVolSummaryPage", s.pageId());
        assertNull(s.finish(null).getError());
        // The newest operation's input, as printed, must mention the typed name.
        assertTrue(String.valueOf(WebHost.last().input), String.valueOf(WebHost.last().input).contains("tier"));
    }

    @Test
    public void tagVolumePageShowsRemoveAllWhole() throws Exception {
        // The wizard's first page must show the whole Remove all resource text as the button's
        // value.
        String html = WebHost.start(WIZ + "volume.TagVolOperationHandler", WebHost.object("vol1")).html();
        assertTrue(html, html.contains("value = \"" + VxVmSchemaHandler.resource.getText("REMOVE_ALL") + "\""));
    }

    @Test
    public void fileSystemTagVolumeWizardAddsTheTypedTag() throws Exception {
        IData vol = WebHost.object("vol1");
        // The same steps as the volume tag wizard, with a name only.
        WebHost.Session s = WebHost.start(WIZ + "volume.FSTagVolOperationHandler", vol);
        s.next(WebHost.typed("HIDDENACTION=Add"));
        s.next(WebHost.typed("tagname=backup"));
        s.next(null);
        assertEquals("FSTagVolSummaryPage", s.pageId());
        assertNull(s.finish(null).getError());
        assertTrue(String.valueOf(WebHost.last().input), String.valueOf(WebHost.last().input).contains("backup"));
    }

    @Test
    public void tagVolumeSetWizardAddsTheTypedTag() throws Exception {
        // The volume set version of the same add-tag steps.
        IData vset = WebHost.object("vset1");
        WebHost.Session s = WebHost.start(WIZ + "volume.TagVSetOperationHandler", vset);
        s.next(WebHost.typed("HIDDENACTION=Add"));
        s.next(WebHost.typed("tagname=owner", "tagvalue=ops"));
        s.next(null);
        assertNull(s.finish(null).getError());
        assertTrue(String.valueOf(WebHost.last().input), String.valueOf(WebHost.last().input).contains("owner"));
    }

    @Test
    public void tagWizardsFinishWhenTwoAddedTagsAreTakenBack() throws Exception {
        // Each pair is a tag wizard class under WIZ and the object it runs on.
        String[][] wizards = {{"volume.TagVolOperationHandler", "vol1"}, {"diskgroup.TagDGOperationHandler", "dg1"},
                {"disk.TagDiskOperationHandler", "disk1"}, {"volume.FSTagVolOperationHandler", "vol1"},
                {"volume.TagVSetOperationHandler", "vset1"}};
        for (int i = 0; i < wizards.length; i++) {
            WebHost.Session s = WebHost.start(WIZ + wizards[i][0], WebHost.object(wizards[i][1]));
            // Add pressed twice in one visit, as a browser lets the user, then both taken back
            s.post(WebHost.typed("HIDDENACTION=Add")).post(WebHost.typed("tagname=gone1", "tagvalue=v"));
            s.post(WebHost.typed("HIDDENACTION=Add")).post(WebHost.typed("tagname=gone2", "tagvalue=v"));
            s.post(WebHost.typed("HIDDENACTION=RemoveAll")).post(null);
            assertNull(wizards[i][0], s.finish(null).getError());
            // The check covers the whole recorded list after each wizard, so neither gone1 nor
            // gone2 may have reached the server.
            String ops = String.valueOf(SimServer.operations());
            assertTrue(ops, !ops.contains("gone"));
        }
    }

    @Test
    public void removeAllOnAVolumeSetsTagsEmptiesTheTableAndRemovesThem() throws Exception {
        // the allocator lists vset01's tags
        PropertySet tags = new PropertySet();
        // A canned reply to operation 1 gives the wizard one tag, tier=gold, in the VolumeTags
        // list of property sets.
        java.util.Vector names = new java.util.Vector(Collections.singletonList(new UnicodeString("tier=gold")));
        tags.update(new Property(Property.typeOf(names), 0, "Tags", names));
        java.util.Vector sets = new java.util.Vector(Collections.singletonList(tags));
        Object reply = WebHost.reply(1, "{e78a637e-1dd1-11b2-814a-0003ba7f4d85}",
                new Property(Property.typeOf(sets), 0, "VolumeTags", sets));
        try {
            WebHost.Session s = WebHost.start(WIZ + "volume.TagVSetOperationHandler", WebHost.object("vset1"));
            // The tag appears as a selectable table row, and the Remove all button is shown.
            assertTrue(s.html(), s.html().contains("TAGSTABLE_sel' value='tier'")
                    && s.html().contains("value = \"" + VxVmSchemaHandler.resource.getText("REMOVE_ALL") + "\""));
            // After Remove all the table has no selectable row, and the finish must send tier=gold
            // in RemoveTags.
            s.next(WebHost.typed("HIDDENACTION=RemoveAll"));
            assertTrue(s.html(), !s.html().contains("TAGSTABLE_sel"));
            s.next(null);
            assertNull(s.finish(null).getError());
            assertEquals("[tier=gold]", input(WebHost.last(), "RemoveTags"));
        } finally {
            WebHost.unreply(reply);
        }
    }

    // ---- disk groups ----

    @Test
    public void splitMoveJoinAreNotOfferedWithoutTheSplitJoinLicence() throws Exception {
        // None of the three disk group wizards is offered anywhere for dg1, and Split is also
        // absent from disk01's task list.
        String[] ops = {"SplitDGOperationHandler", "MoveDGOperationHandler", "JoinDGOperationHandler"};
        for (int i = 0; i < ops.length; i++) {
            assertNull(ops[i], offeredAnywhere(WebHost.object("dg1"), ops[i]));
        }
        assertNull(WebHost.offered("COMP_DISK_TASKS", WebHost.object("disk1"), "SplitDGOperationHandler"));
    }

    @Test
    public void importDiskGroupWizardOnlyForADeportedGroup() throws Exception {
        IData dg = WebHost.object("dg1");
        // While dg1 is imported the import wizard is not offered; once imported is false it is
        // offered, and running it sends operation 2003 on datadg.
        assertNull(WebHost.offered("COMP_DISKGROUP_TASKS", dg, "ImportDGOperationHandler"));
        Property old = set(dg, "imported", new vrts.ob.ci.lang.dom.Bool(false));
        try {
            finished(offered("COMP_DISKGROUP_TASKS", "dg1", "ImportDGOperationHandler"), "dg1");
        } finally {
            restore(dg, old);
        }
        assertEquals("datadg", op(2003).targetName);
    }

    @Test
    public void createDiskGroupWizardWithTheTickedDisk() throws Exception {
        IData disk = WebHost.object("disk2");
        // txtName names the group and disk2's seltab field ticks its row; operation 6003 must then
        // target c1t1d0 with createdg true.
        finished(offered("COMP_ALL_TASKS", "misc", "CreateDiskGroupOperationHandler"), "misc", "txtName=newdg",
                seltab(disk) + "=on");
        SimServer.OperationRecord r = op(6003);
        assertEquals("newdg", input(r, "dgname"));
        assertEquals("true", input(r, "createdg"));
        assertEquals("c1t1d0", r.targetName);
    }

    @Test
    public void removeDiskWizardFindsNoRemovableDisk() throws Exception {
        // datadg's only disk holds the volumes' subdisks and is in a storage pool
        WebHost.Run run = WebHost.wizard(offered("COMP_ALL_TASKS", "misc", "RemoveDiskOperationHandler"), null,
                WebHost.object("misc"));
        // With no removable disk, only the information page is shown and nothing is sent.
        assertEquals("[WizardInfoPage]", run.pageIds.toString());
        assertTrue(run.lastPage(), run.lastPage().contains("No imported disk group has a disk that can be removed"));
        assertEquals("[]", SimServer.operations().toString());
    }

    // ---- volumes ----

    /** The New Volume and New Volumes attribute pages: the total mirrors list holds the numbers only. */
    @Test
    public void totalMirrorsListHoldsNumbersOnly() throws Exception {
        // The one-volume wizard runs with no fields and the multi-volume wizard with a group,
        // name, count and size, so that each passes its attributes page 2.
        WebHost.Run one = WebHost.wizard(offered("COMP_ALL_TASKS", "misc", "CreateVolumeOperationHandler"), null,
                WebHost.object("misc"));
        WebHost.Run many = WebHost.wizard(offered("COMP_ALL_TASKS", "misc", "CreateMultiVolumeOperationHandler"),
                WebHost.typed("DiskGroups_Table_sel=datadg", "volumeName=mv", "noOfVols=2", "volumesize=1", "unit=GB"),
                WebHost.object("misc"));
        // Each run's html list lines up with its pageIds, so a page id's index picks its HTML; a
        // page that was not visited gives -1, and get then throws.
        String[] pages = {(String) one.html.get(one.pageIds.indexOf("NewVolAttributesPage2")),
            (String) many.html.get(many.pageIds.indexOf("CreateMultiVolumeAttributesPage2"))};
        for (String html : pages) {
            // The total mirrors list must be disabled and hold the single option 1.
            assertTrue(html, html.matches("(?s).*<select name='cmbTotalMirrors' size=1 disabled='true' >"
                    + "<option>1</option></select>.*"));
        }
    }

    /** Delete Volume asked for by a request that names no host: no parent container, so no misc object. */
    @Test
    public void deleteVolumeWizardWithoutAHostContextShowsItsWarningPage() throws Exception {
        // The container list holds only the database, and the selection holds vol2's context info.
        List containers = Collections.singletonList(SimServer.getDatabase());
        List selection = Collections.singletonList(vrts.ob.web.utils.ContextUtility.getContextInfo(WebHost.object("vol2")));
        // The wizard is built by hand rather than through WebHost: the handler is fetched by
        // operation name and initialised, a controller is made on the same lists and given the
        // wizard data, and start must land on the warning page.
        vrts.ob.common.wizard.IWizardHandler wizard = WebHost.console().getSchema().getWizardHandler(
                "DelVolOperation", new java.util.HashMap());
        wizard.init(containers, selection, WebHost.console().getEnvironment());
        WizardController controller = new WizardController(containers, selection, WebHost.console().getEnvironment());
        wizard.updateWizardData(controller);
        controller.start();
        assertEquals("DelVolWarningPage", controller.getCurrentPageId());
    }

    @Test
    public void createMultiVolumeWizardInTheChosenGroup() throws Exception {
        // Two volumes named mv become mv_0 and mv_1, sent in one operation 2029 on datadg.
        finished(offered("COMP_ALL_TASKS", "misc", "CreateMultiVolumeOperationHandler"), "misc",
                "DiskGroups_Table_sel=datadg", "volumeName=mv", "noOfVols=2", "volumesize=1", "unit=GB");
        SimServer.OperationRecord r = op(2029);
        assertEquals("datadg", r.targetName);
        assertEquals("[mv_0, mv_1]", input(r, "volname"));
    }

    @Test
    public void createVolumeSetWizardWithTheTickedVolume() throws Exception {
        // volume_0 ticks the first volume listed, avol01, whose id goes in the volume input of
        // operation 11003.
        finished(offered("COMP_ALL_TASKS", "misc", "CreateVolumeSetOperationHandler"), "misc", "txtName=vset9",
                "volume_0=on");
        SimServer.OperationRecord r = op(11003);
        assertEquals("datadg", r.targetName);
        assertEquals("vset9", input(r, "newname"));
        assertEquals("[" + WebHost.object("vol2").getId() + "]", input(r, "volume"));
        // the server made avol01 a component volume of vset9: undone for the jobs after this one
        SimObject vol = (SimObject) WebHost.object("vol2");
        // SimObject's private type field is set back through reflection, and every volume set that
        // lists avol01 as a parent is deleted.
        Field type = SimObject.class.getDeclaredField("type");
        type.setAccessible(true);
        type.set(vol, "vrts_vxvm_volume");
        for (Object set : vol.getParents("vrts_vxvm_volume_set")) {
            SimServer.getDatabase().deleteObject((VxObjID) set);
        }
    }

    @Test
    public void snapshotManagerCreatesAFullSnapshotOfTheChosenVolume() throws Exception {
        // the volume comes from the object page's table (no selection is passed by the host)
        finished(offered("COMP_ALL_TASKS", "misc", "SnapshotManagerOperationHandler"), "misc",
                "volumename=snap01");
        // The full snapshot of avol01 is operation 12002, and the association, operation 19, names
        // avol01 as the source and snap01 as the destination.
        assertEquals("avol01", op(12002).targetName);
        String assoc = String.valueOf(op(19).input);
        assertTrue(assoc, assoc.contains("SourceVolume=avol01, DestinationVolume=snap01"));
    }

    @Test
    public void snapshotManagerSnapsAPlainVolumeOntoTheNewVolumeItNames() throws Exception {
        // groupdatadg selects vol01's row, and volumeName names the volume that operation 2006
        // creates.
        finished(offered("COMP_ALL_TASKS", "misc", "SnapshotManagerOperationHandler"), "misc",
                "groupdatadg=" + seltab(WebHost.object("vol1")), "volumeName=snap02");
        assertEquals("snap02", input(op(2006), "volname"));
        SimServer.OperationRecord snap = op(12004);
        assertEquals("vol01", snap.targetName);
        // The snapshot's snapvol input is the new object's id; its name is checked, and then the
        // object is deleted.
        IData made = SimServer.getDatabase().getObject((VxObjID) snap.input.getProperty("snapvol").getValue());
        assertEquals("snap02", String.valueOf(made.getProperty("Name").getValue()));
        SimServer.getDatabase().deleteObject(made.getId()); // undone for the jobs after this one
    }

    /** New Volume on datadg made an allocator group with 2 GB free: Next after Maximum size goes on. */
    @Test
    public void createVolumeOnAnAllocatorGroupAtMaximumSize() throws Exception {
        IData dg = WebHost.object("dg1");
        IData disk = WebHost.object("disk1");
        // bits 1 makes dg1 an allocator group, and 4194304 unallocated units on disk01 at 512
        // bytes each give 2147483648 bytes, that is 2 GB free.
        Property bits = set(dg, "bits", new vrts.ob.ci.lang.dom.Uint64(1));
        Property free = set(disk, "unallocated", new vrts.ob.ci.lang.dom.Uint64(4194304));
        try {
            // MaxSize fills the size from the free space, so with unit GB, operation 2's
            // VolumeGroups must carry VolumeSize=2147483648 for avol08.
            run("CreateVolumeOperation", "dg1", "VolumeAttributesPage:volumename=avol08",
                    "VolumeAttributesPage:HIDDENACTION=MaxSize", "VolumeAttributesPage:unit=GB");
        } finally {
            restore(dg, bits);
            restore(disk, free);
        }
        String request = input(op(2), "VolumeGroups");
        assertTrue(request, request.contains("VolumeName=avol08, VolumeSize=2147483648"));
        for (Object o : SimServer.getDatabase().getObjects("vrts_vxvm_volume")) { // undone for the jobs after this one
            if ("avol08".equals(String.valueOf(((IData) o).getProperty("Name").getValue()))) {
                SimServer.getDatabase().deleteObject(((IData) o).getId());
            }
        }
    }

    /** New Volume on datadg made an allocator group: a creation the server refuses is returned with its error. */
    @Test
    public void createVolumeOnAnAllocatorGroupReportsACreationTheServerRefuses() throws Exception {
        IData dg = WebHost.object("dg1");
        Property bits = set(dg, "bits", new vrts.ob.ci.lang.dom.Uint64(1));
        IOperationResult r;
        try {
            WebHost.Session s = WebHost.start(offered("COMP_ALL_TASKS", "misc", "CreateVolumeOperationHandler"),
                    WebHost.object("misc"));
            java.util.Map typed = WebHost.typed("volumename=avol09", "volumesize=1", "unit=GB");
            // Next is pressed only while it is enabled and at most ten times, so a page that never
            // disables Next cannot loop forever.
            for (int step = 0; step < 10 && s.wizard.controller.isEnabled(WizardController.NEXT); step++) {
                s.next(typed);
            }
            // The error reply is queued only after the pages were passed, ready for the operation
            // 2 that finish sends.
            SimServer.queueErrorReply(2, 0x80040011L, "not enough space in the disk group");
            r = s.finish(typed);
        } finally {
            restore(dg, bits);
        }
        // The request still went out with avol09, and the result must carry both an error and the
        // server's text.
        assertTrue(input(op(2), "VolumeGroups"), input(op(2), "VolumeGroups").contains("VolumeName=avol09"));
        assertNotNull("the wizard finished with a result", r);
        assertNotNull(r.getResult(), r.getError());
        assertTrue(r.getResult(), r.getResult().contains("not enough space in the disk group"));
    }

    // ---- volume set actions ----

    @Test
    public void deviceVisibilityActionOnAVolumeSet() throws Exception {
        IData vset = WebHost.object("vset1");
        // The action runs without pages on vset1 and sends operation 11009 with makedev true.
        IOperationResult r = WebHost.action(WIZ + "volume.DeviceVisibilityActionHandler", null, vset);
        assertNull(r.getError());
        SimServer.OperationRecord op = WebHost.last();
        assertEquals(11009, op.operation);
        assertEquals("vset01", op.targetName);
        assertEquals("true", input(op, "makedev"));
    }

    @Test
    public void componentAccessModeActionOnAVolumeOffersItsSets() throws Exception {
        IData vol = WebHost.object("vol1");
        // The handler class comes from vol1's task list; because vset01 has no device node, the
        // action only shows a message and records no operation.
        String cls = offered("COMP_VOLUME_TASKS", "vol1", "VSetComponentVolumeAccessModeHandler");
        // vset01 has no device node: the user is told so and nothing is sent
        IOperationResult r = WebHost.action(cls, WebHost.typed("vsetselect=vset01"), vol);
        assertNull(r.getError());
        assertEquals("[]", SimServer.operations().toString());
        // on the set itself the refusal is a message box: its text is shown, its OK performs nothing
        IData vset = WebHost.object("vset1");
        java.io.ByteArrayOutputStream html = new java.io.ByteArrayOutputStream();
        // Run on the set itself with no fields, the action answers null and writes a message
        // naming vset01.
        assertNull(WebHost.console().runAction(cls, java.util.Arrays.asList(vset), null, null,
                new java.io.PrintStream(html)));
        assertTrue(html.toString(), html.toString().contains("vset01"));
        // With pflag set to BITS_DEVICE_NODE_RD the set has a device node, and the action then
        // sends read-write for vset01.
        Property old = set(vset, "pflag", new vrts.ob.ci.lang.dom.Uint32(vrts.vxvm.util.objects2.VmVolumeSet
                .BITS_DEVICE_NODE_RD));
        try {
            assertNull(WebHost.action(cls, WebHost.typed("vsetselect=vset01"), vol).getError());
        } finally {
            restore(vset, old);
        }
        SimServer.OperationRecord op = WebHost.last();
        assertEquals("vset01", op.targetName);
        assertEquals("read-write", input(op, "compvol_access"));
    }

    /** One of vol01's two tags removed, then Remove all: both tags go to the allocator for removal. */
    @Test
    public void tagVolumeRemoveAllAfterARemoveRemovesBothTags() throws Exception {
        PropertySet tags = new PropertySet();
        // The canned reply to operation 1 gives vol01 two tags.
        java.util.Vector names = new java.util.Vector(java.util.Arrays.asList(new UnicodeString("tier=gold"),
                new UnicodeString("site=east")));
        tags.update(new Property(Property.typeOf(names), 0, "Tags", names));
        java.util.Vector sets = new java.util.Vector(Collections.singletonList(tags));
        Object reply = WebHost.reply(1, "{e78a637e-1dd1-11b2-814a-0003ba7f4d85}",
                new Property(Property.typeOf(sets), 0, "VolumeTags", sets));
        try {
            WebHost.Session s = WebHost.start(WIZ + "volume.TagVolOperationHandler", WebHost.object("vol1"));
            // Remove with tier selected, then Remove all; the finish must list both tier=gold and
            // site=east in RemoveTags, in any order.
            s.post(WebHost.typed("HIDDENACTION=Remove", "TAGSTABLE_sel=tier"));
            s.post(WebHost.typed("HIDDENACTION=RemoveAll")).next(null);
            assertEquals("TagVolSummaryPage", s.pageId());
            assertNull(s.finish(null).getError());
            String removed = input(WebHost.last(), "RemoveTags");
            assertTrue(removed, removed.contains("tier=gold") && removed.contains("site=east"));
        } finally {
            WebHost.unreply(reply);
        }
    }

    /** Device visibility asked for two volume sets at once: both sets are changed. */
    @Test
    public void deviceVisibilityActionOnTwoVolumeSetsChangesBoth() throws Exception {
        // Both sets go in one action call; only the 11009 records are listed, and each set must
        // have one, in selection order.
        IOperationResult r = WebHost.action(WIZ + "volume.DeviceVisibilityActionHandler", null,
                WebHost.object("vset1"), WebHost.object("vset2"));
        assertNull(r.getError());
        List changed = new java.util.ArrayList();
        for (Iterator it = SimServer.operations().iterator(); it.hasNext();) {
            SimServer.OperationRecord op = (SimServer.OperationRecord) it.next();
            if (op.operation == 11009) {
                changed.add(op.targetName + " makedev=" + input(op, "makedev"));
            }
        }
        assertEquals("[vset01 makedev=true, vset02 makedev=true]", changed.toString());
    }

    /** Component access mode asked for two sets, the last read-write: both are made read-only, as the dialog asks. */
    @Test
    public void componentAccessModeOnTwoVolumeSetsGivesBothTheModeAsked() throws Exception {
        IData vset1 = WebHost.object("vset1");
        SimObject vset2 = (SimObject) WebHost.object("vset2");
        // vset01 gets the read flag through set, while vset02 has no pflag to read a type from, so
        // its property is built with the type of vset01's old one and given the write flag.
        Property old = set(vset1, "pflag", new vrts.ob.ci.lang.dom.Uint32(vrts.vxvm.util.objects2.VmVolumeSet
                .BITS_DEVICE_NODE_RD));
        vset2.setProperty(new Property(old.getPropertyType(), 0, "pflag", new vrts.ob.ci.lang.dom.Uint32(
                vrts.vxvm.util.objects2.VmVolumeSet.BITS_DEVICE_NODE_WR)));
        java.io.ByteArrayOutputStream html = new java.io.ByteArrayOutputStream();
        try {
            IOperationResult r = WebHost.console().runAction(WIZ + "volume.VSetComponentVolumeAccessModeHandler",
                    java.util.Arrays.asList(vset1, vset2), null, null, new java.io.PrintStream(html));
            assertNull(r.getError());
        } finally {
            restore(vset1, old);
            // vset02's added pflag is taken out through SimObject's private properties field,
            // since there is no old property to restore.
            Field properties = SimObject.class.getDeclaredField("properties");
            properties.setAccessible(true);
            ((PropertySet) properties.get(vset2)).remove("pflag"); // vset02 has no pflag in the data
        }
        // The dialog asks about both sets as read-only, and each set must get operation 11010 with
        // read-only.
        assertTrue(html.toString(), html.toString().contains("vset01, vset02 read-only?"));
        List changed = new java.util.ArrayList();
        for (Iterator it = SimServer.operations().iterator(); it.hasNext();) {
            SimServer.OperationRecord op = (SimServer.OperationRecord) it.next();
            if (op.operation == 11010) {
                changed.add(op.targetName + " " + input(op, "compvol_access"));
            }
        }
        assertEquals("[vset01 read-only, vset02 read-only]", changed.toString());
    }

    @Test
    public void tagDiskGroupWizardAddsOnlyTheNewNameOfAnAddedTagEditedUnderAnotherName() throws Exception {
        WebHost.Session s = WebHost.start(WIZ + "diskgroup.TagDGOperationHandler", WebHost.object("dg1"));
        // A tag is added, then picked in the table and edited under the name zone; only zone may
        // reach operation 6023.
        s.post(WebHost.typed("HIDDENACTION=Add")).post(WebHost.typed("tagname=site", "tagvalue=east"));
        // the added tag picked in the table and edited: its name changed
        s.post(WebHost.typed("TAGSTABLE_sel=site", "HIDDENACTION=Add")).post(WebHost.typed("tagname=zone",
                "tagvalue=east"));
        s.post(null);
        assertEquals("TagDGSummaryPage", s.pageId());
        assertNull(s.finish(null).getError());
        assertEquals("[zone]", input(op(6023), "tagnames"));
    }

    @Test
    public void tagDiskGroupWizardRemoveAllAfterRemoveRemovesBothTags() throws Exception {
        // the server lists two tags of datadg
        PropertySet tags = new PropertySet();
        // The canned reply to operation 6027 lists datadg's tags, site and tier, as a property set
        // stored under the group's name.
        tags.update(new Property(Property.typeOf(new SimpleString("east")), 0, "site", new SimpleString("east")));
        tags.update(new Property(Property.typeOf(new SimpleString("gold")), 0, "tier", new SimpleString("gold")));
        Object reply = WebHost.reply(6027, "{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}",
                new Property(Property.typeOf(tags), 0, "datadg", tags));
        try {
            WebHost.Session s = WebHost.start(WIZ + "diskgroup.TagDGOperationHandler", WebHost.object("dg1"));
            // Remove of site, then Remove all; operation 6024 must remove both names, in either
            // order.
            s.post(WebHost.typed("TAGSTABLE_sel=site", "HIDDENACTION=Remove"));
            s.post(WebHost.typed("HIDDENACTION=RemoveAll")).post(null);
            assertEquals("TagDGSummaryPage", s.pageId());
            assertNull(s.finish(null).getError());
        } finally {
            WebHost.unreply(reply);
        }
        String removed = input(op(6024), "tagnames");
        assertTrue(removed, removed.equals("[site, tier]") || removed.equals("[tier, site]"));
    }

    @Test
    public void tagDiskGroupWizardReportsATagSetTheServerAnswersAsFailed() throws Exception {
        // the server answers the set-tag call with a failure result
        Object reply = WebHost.reply(6023, "{e82690f8-1dd1-11b2-805a-2b7f063965ec}",
                new Property(3, 0, "Result", new vrts.ob.ci.lang.dom.Uint32(0x80040011L)));
        // Operation 6023 is answered with a failing Result, so the tag still goes out, but the
        // result must be the resource's failure text.
        IOperationResult r;
        try {
            WebHost.Session s = WebHost.start(WIZ + "diskgroup.TagDGOperationHandler", WebHost.object("dg1"));
            s.post(WebHost.typed("HIDDENACTION=Add")).post(WebHost.typed("tagname=site", "tagvalue=east"));
            s.post(null);
            r = s.finish(null);
        } finally {
            WebHost.unreply(reply);
        }
        assertEquals("[site]", input(op(6023), "tagnames"));
        assertEquals(VxVmSchemaHandler.resource.getText("TagDGWizardHandler_FAIL"), r.getResult());
    }

    @Test
    public void newStoragePoolWizardWithNoGroupSelectedCreatesThePoolInTheChosenGroup() throws Exception {
        // No object is passed; the diskgroup field picks datadg, which must appear as the pool's
        // group in operation 1.
        WebHost.Run run = WebHost.wizard(WIZ + "diskgroup.NewStoragePoolOperationHandler",
                WebHost.typed("PoolName=pool3", "diskgroup=datadg"));
        assertNotNull("the wizard finished; pages " + run.pageIds + ", last: " + run.lastPage(), run.result);
        assertNull(run.result.getError());
        SimServer.OperationRecord r = op(1);
        assertEquals("pool3", input(r, "PoolName"));
        assertEquals("datadg", input(r, "DiskGroup"));
    }

    @Test
    public void newStoragePoolWizardWithItsDiskUntickedAfterPreviousCreatesThePoolWithoutIt() throws Exception {
        SimObject pool = (SimObject) WebHost.object("pool1");
        pool.removeChild(WebHost.object("disk1").getId()); // disk01 in no pool, offered for the new one
        try {
            WebHost.Session s = WebHost.start(WIZ + "diskgroup.NewStoragePoolOperationHandler", WebHost.object("dg1"));
            java.util.Map typed = WebHost.typed("PoolName=pool4");
            // Next is pressed with the pool name until the disk selection page, at most ten times.
            for (int step = 0; step < 10 && !"NewStoragePoolDiskSelectPage".equals(s.pageId()); step++) {
                s.next(typed);
            }
            // disk01 is ticked, then Previous, then a post with the box null; the finish must
            // create pool4 without disk01 in any DMs list.
            s.next(WebHost.typed("disk_disk01=on"));
            s.wizard.page = s.wizard.controller.previous(true);
            s.wizard.html = webhost.WebConsole.renderPage(s.wizard.page, s.wizard.controller);
            s.next(Collections.singletonMap("disk_disk01", null));
            assertNull(s.finish(null).getError());
            String ops = SimServer.operations().toString();
            assertTrue(ops, ops.contains("PoolName=pool4") && !ops.contains("DMs=[disk01]"));
        } finally {
            pool.addChild(WebHost.object("disk1").getId());
        }
    }

    @Test
    public void reverseVolumeMigrationWithNoVolumeTickedStaysOnItsPage() throws Exception {
        IData dg = WebHost.object("dg1");
        Property bits = set(dg, "bits", new vrts.ob.ci.lang.dom.Uint64(1)); // an allocator disk group
        WebHost.Run run;
        try {
            // rbOperation=1 chooses reverse migration; with no volume ticked the page comes back,
            // and the run ends without a result.
            run = WebHost.wizard(WIZ + "diskgroup.VolMigrationOperationHandler", WebHost.typed("rbOperation=1"), dg);
        } finally {
            restore(dg, bits);
        }
        // The page list must show the reverse page twice, and no operation may be recorded.
        assertEquals("[VolMigrationDetailsPage, VolRevMigrationPage, VolRevMigrationPage]", run.pageIds.toString());
        assertNull(run.result);
        assertEquals("[]", SimServer.operations().toString());
    }

    @Test
    public void reverseVolumeMigrationStillReverseMigratesWhileAnotherMigrationWizardIsOpened() throws Exception {
        IData dg = WebHost.object("dg1");
        Property bits = set(dg, "bits", new vrts.ob.ci.lang.dom.Uint64(1)); // an allocator disk group
        try {
            // A second session opened on the same group between the steps must not change the
            // first session's choice; ticking avol01 then finishes with operation 37 on datadg.
            WebHost.Session s = WebHost.start(WIZ + "diskgroup.VolMigrationOperationHandler", dg);
            s.next(WebHost.typed("rbOperation=1"));
            WebHost.start(WIZ + "diskgroup.VolMigrationOperationHandler", dg); // another user's, on migrating
            s.next(WebHost.typed("c_vols_0=avol01"));
            assertEquals("VolMigrationSummaryPage", s.pageId());
            assertNull(s.finish(null).getError());
        } finally {
            restore(dg, bits);
        }
        assertEquals("datadg", op(37).targetName);
    }

    @Test
    public void reverseVolumeMigrationOfOneVolumeAfterPreviousFromAllReverseMigratesOnlyIt() throws Exception {
        IData dg = WebHost.object("dg1");
        Property bits = set(dg, "bits", new vrts.ob.ci.lang.dom.Uint64(1)); // an allocator disk group
        try {
            WebHost.Session s = WebHost.start(WIZ + "diskgroup.VolMigrationOperationHandler", dg);
            s.next(WebHost.typed("rbOperation=1"));
            // After ticking all volumes, then Previous and only avol01 ticked, the printed list
            // must hold an op 37 record and no op 38 record.
            s.next(WebHost.typed("c_rev_vol_all=on"));
            s.wizard.page = s.wizard.controller.previous(true);
            s.wizard.html = webhost.WebConsole.renderPage(s.wizard.page, s.wizard.controller);
            s.next(WebHost.typed("c_vols_0=avol01"));
            assertEquals("VolMigrationSummaryPage", s.pageId());
            assertNull(s.finish(null).getError());
        } finally {
            restore(dg, bits);
        }
        String ops = SimServer.operations().toString();
        assertTrue(ops, ops.contains(" op 4/37 ") && !ops.contains(" op 4/38 "));
    }

    @Test
    public void createMultiVolumeWizardBackFromTheSummaryStillCreatesEachVolumeOnce() throws Exception {
        WebHost.Session s = WebHost.start(offered("COMP_ALL_TASKS", "misc", "CreateMultiVolumeOperationHandler"),
                WebHost.object("misc"));
        java.util.Map typed = WebHost.typed("DiskGroups_Table_sel=datadg", "volumeName=mb", "noOfVols=2",
                "volumesize=1", "unit=GB");
        // Next is pressed until the summary page, at most ten times.
        for (int step = 0; step < 10 && !"MultiVolumeSummaryPage".equals(s.pageId()); step++) {
            s.next(typed);
        }
        // Previous on the summary commits it (web pages commit on every button), then Next comes back
        s.wizard.page = s.wizard.controller.previous(true);
        s.wizard.html = webhost.WebConsole.renderPage(s.wizard.page, s.wizard.controller);
        s.next(null);
        assertEquals("MultiVolumeSummaryPage", s.pageId());
        try {
            assertNull(s.finish(null).getError());
            // Each volume is created once: operation 2029 lists only mb_0 and mb_1.
            assertEquals("[mb_0, mb_1]", input(op(2029), "volname"));
        } finally {
            for (Object o : SimServer.getDatabase().getObjects("vrts_vxvm_volume")) { // undone for the jobs after this one
                if (String.valueOf(((IData) o).getProperty("Name").getValue()).startsWith("mb_")) {
                    SimServer.getDatabase().deleteObject(((IData) o).getId());
                }
            }
        }
    }

    @Test
    public void snapshotManagerKeepsTheUntickedLoggingBoxAfterPrevious() throws Exception {
        WebHost.Session s = WebHost.start(offered("COMP_ALL_TASKS", "misc", "SnapshotManagerOperationHandler"),
                WebHost.object("misc"));
        java.util.Map typed = WebHost.typed("volumename=snap03");
        // Next is pressed until the FMR options page, and chkDRL posted with a null value unticks
        // logging there.
        for (int step = 0; step < 10 && !"SMFMROptionsPage".equals(s.pageId()); step++) {
            s.next(typed);
        }
        // logging unticked, then Previous from the next page and Next again without touching the box
        s.next(Collections.singletonMap("chkDRL", null));
        s.wizard.page = s.wizard.controller.previous(true);
        s.wizard.html = webhost.WebConsole.renderPage(s.wizard.page, s.wizard.controller);
        assertEquals("SMFMROptionsPage", s.pageId());
        // After Previous the options page is shown again; Next goes on with the typed fields only,
        // without the box, and operation 12002 must still carry drl set to no.
        for (int step = 0; step < 10 && s.wizard.controller.isEnabled(WizardController.NEXT); step++) {
            s.next(typed);
        }
        try {
            assertNull(s.finish(typed).getError());
            assertEquals("no", input(op(12002), "drl"));
        } finally {
            for (Object o : SimServer.getDatabase().getObjects("vrts_vxvm_volume")) { // undone for the jobs after this one
                if ("snap03".equals(String.valueOf(((IData) o).getProperty("Name").getValue()))) {
                    SimServer.getDatabase().deleteObject(((IData) o).getId());
                }
            }
        }
    }

    @Test
    public void createMultiVolumeWizardOnAnAllocatorGroupKeepsTheSizeOfAnEditedVolume() throws Exception {
        IData dg = WebHost.object("dg1");
        Property bits = set(dg, "bits", new vrts.ob.ci.lang.dom.Uint64(1));
        try {
            WebHost.Session s = WebHost.start(offered("COMP_ALL_TASKS", "misc", "CreateMultiVolumeOperationHandler"),
                    WebHost.object("misc"));
            java.util.Map typed = WebHost.typed("DiskGroups_Table_sel=datadg", "volumename=ma", "noOfVols=2",
                    "volumesize=1", "unit=GB");
            // Next is pressed until the volumes details page; Edit of ma_0 then opens its
            // attributes, which are passed on unchanged with posts of no fields.
            for (int step = 0; step < 10 && !"MultiVolumesDetailsPage".equals(s.pageId()); step++) {
                s.next(typed);
            }
            // Edit of the first volume, its attributes page passed on as it is shown
            s.next(WebHost.typed("HIDDENACTION=Edit", "VOLUMESTABLE_sel=ma_0"));
            for (int step = 0; step < 10 && s.wizard.controller.isEnabled(WizardController.NEXT); step++) {
                s.next(null);
            }
            assertNull(s.finish(null).getError());
            String request = input(op(2), "VolumeGroups");
            // The 1 GB typed is 1073741824 bytes, and the request must keep that size for ma_0.
            assertTrue(request, request.contains("VolumeName=ma_0, VolumeSize=1073741824,"));
        } finally {
            restore(dg, bits);
            for (Object o : SimServer.getDatabase().getObjects("vrts_vxvm_volume")) { // undone for the jobs after this one
                if (String.valueOf(((IData) o).getProperty("Name").getValue()).startsWith("ma_")) {
                    SimServer.getDatabase().deleteObject(((IData) o).getId());
                }
            }
        }
    }

    @Test
    public void setPoolPolicyWizardWithoutAPoolSaysSo() throws Exception {
        // Run on dg1, which is no storage pool, the wizard shows only the SP_NOT_VALID text and
        // sends nothing.
        WebHost.Run run = WebHost.wizard(WIZ + "storagepool.SetPoolPolicyOperationHandler", null,
                WebHost.object("dg1"));
        assertEquals("[WizardInfoPage]", run.pageIds.toString());
        assertTrue(run.lastPage(), run.lastPage().contains(VxVmSchemaHandler.resource.getText("SP_NOT_VALID")));
        assertEquals("[]", SimServer.operations().toString());
    }
}
