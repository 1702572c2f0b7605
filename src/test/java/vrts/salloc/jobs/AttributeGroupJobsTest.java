/*
 * Drives the storage allocator's attribute window, disk attribute view and group-type manager
 * through their Swing components, and checks the operations each job sends to SimServer. Before
 * any test, a copy of the default data is written to a temp file with a second LUN in datadg, and
 * the server's data path is pointed at it. Jobs opens windows from popup actions, clicks on the
 * event thread, answers dialogs, and finds recorded operations by interface id and operation
 * number. State changed by one test carries into the next: a3 gives disk2 its names, and the
 * e-tests delete the groups made and used before. That is why the order by name is fixed.
 */
package vrts.salloc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.ViewStore;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.annotation.actions.ManageAttributesAction;
import vrts.salloc.annotation.ui.AttributeManagementWindow;
import vrts.salloc.annotation.views.AttributeView;
import vrts.salloc.group.grouptype.GroupTypeController;
import vrts.salloc.group.grouptype.ManageGroupTypeAction;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;

/**
 * LUN attribute jobs (attribute window, disk attribute view) and the group-type manager window's
 * jobs, from its tree popup through the wizards / confirm boxes to the server. The window and its
 * model are built once a session, so the jobs run in name order with the deletions last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AttributeGroupJobsTest {

    /**
     * Interface ids that Jobs.op matches, together with an operation number, against recorded
     * operations. c2EditGroup compares GROUP case-insensitively with each record's interfaceId.
     */
    static final String ATTR = "{e74d125a-1dd1-11b2-9b79-080020feefc9}";
    static final String LUNS = "{282a8178-1dd2-11b2-8eef-8582bb207c2c}";
    static final String GROUP_TYPE = "{145FB460-C295-11D4-80CF-00C04FBCEFDD}";
    static final String GROUP = "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}";
    static final String GROUP_MEMBER = "{f805e33c-1dd1-11b2-8778-01364503c161}";

    /** tree rows of the manager window: root, the type, its group, the group's member */
    static final int ROOT = 0, TYPE = 1, GROUP_ROW = 2, MEMBER = 3;

    /** The starter data, its second LUN (c1t1d0) in datadg as well. */
    @BeforeClass
    public static void data() throws Exception {
        // deleteOnExit removes the temp file when the JVM ends, not after this class.
        File f = File.createTempFile("server-data", ".xml");
        f.deleteOnExit();
        // String.replace rewrites every occurrence of the matched text. The change turns the count
        // of four into five and appends a fifth name/value/flag triple naming the disk group
        // datadg.
        Files.write(f.toPath(), new String(ClassLoader.getSystemResourceAsStream(SimServer.DEFAULT_DATA).readAllBytes(),
                "UTF-8").replace("\"Uint32\">4</p>", "\"Uint32\">5</p><p k=\"n5\" t=\"SimpleString\">DiskGroup</p>"
                + "<p k=\"v5\" t=\"UnicodeString\">datadg</p><p k=\"f5\" t=\"Uint32\">0</p>").getBytes("UTF-8"));
        // From now on the server data path property names the changed copy.
        System.setProperty(SimServer.DATA_PROPERTY, f.getPath());
    }

    @After
    public void close() throws Exception {
        // Runs after each test, whether it passed or failed.
        Jobs.closeAll();
    }

    /**
     * setText alone produces no key event, so a synthetic key release is dispatched as well. Both
     * steps run on the event thread through Jobs.edt.
     */
    static void type(final JTextField f, final String text) throws Exception {
        Jobs.edt(() -> {
            f.setText(text);
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
        });
    }

    /** A name / value typed and added to the selected disk's attributes, then saved. */
    @Test
    public void a1AddLunAttribute() throws Exception {
        // The window is opened through the disk's AttributeManagement popup action, as a user
        // would open it.
        IData disk = Jobs.obj("disk1");
        AttributeManagementWindow w = Jobs.open(
                Jobs.popupAction("AttributeManagement", disk, ManageAttributesAction.class), AttributeManagementWindow.class);
        try {
            // Fields are taken in component order: the first holds the attribute name, the second
            // its value.
            List<JTextField> f = Jobs.all(w, JTextField.class);
            type(f.get(0), "Site");
            type(f.get(1), "east");
            Jobs.click(Jobs.button(w, "Add"));
            Jobs.click(Jobs.button(w, "Save"));
            // The save request carries one pair in LunProperty: the name as n1, the value as a
            // one-element list v1, and flag f1=1.
            assertEquals("[{LunId=DISK_c1t0d0, n1=Site, v1=[east], f1=1, NumProperties=1}]", Jobs.in(Jobs.op(ATTR, 1), "LunProperty"));
        } finally {
            w.dispose();
        }
    }

    /** The name=value rows of both tables of the disk's attribute view, once shown. */
    static String attributes(IData disk) throws Exception {
        // A fresh ViewStore is filled by the extension for this disk, and its first view is taken.
        // VIEW_SHOWN is fired because the view's tables are read only after it is shown.
        ViewStore store = new ViewStore();
        Integrator.getInstance().getClientExtension("AttributeManagement").updateViews(disk, store);
        AttributeView v = (AttributeView) store.getViews().nextElement();
        EventInfrastructure.getEventInfrastructure().fireViewEvent(EventInfrastructure.VIEW_SHOWN, v);
        StringBuilder b = new StringBuilder();
        // Every table of the view is walked. Each row becomes "name=value " with a trailing space,
        // so contains("DM=disk01 ") matches a whole value.
        for (JTable t : Jobs.all(v.getViewComponent(), JTable.class)) {
            for (int r = 0; r < t.getRowCount(); r++) {
                b.append(t.getValueAt(r, 0)).append('=').append(t.getValueAt(r, 1)).append(' ');
            }
        }
        return b.toString();
    }

    /** A selected disk gets the attribute view; shown, it lists the LUN matching its device (5,10). */
    @Test
    public void a2DiskAttributeView() throws Exception {
        String rows = attributes(Jobs.obj("disk1"));
        // The LUN query (operation 10) selects by the disk's device name, c1t0d0 for disk1.
        assertEquals("allof( \"DeviceName\" = \"c1t0d0\")", Jobs.in(Jobs.op(LUNS, 10), "Rules"));
        assertTrue(rows, rows.contains("DM=disk01 "));
    }

    /** From the popup of a disk other than the first, the window shows that disk. */
    @Test
    public void a3PopupOfTheSecondDiskShowsIt() throws Exception {
        // The changes made to disk2's data object persist. a4 and the group tests depend on disk2
        // being named c1t1d0 in datadg.
        SimObject disk = (SimObject) Jobs.obj("disk2");
        disk.setProperty(new Property(7, 0, "dmname", new UnicodeString("c1t1d0")));
        disk.setProperty(new Property(7, 0, "dgname", new UnicodeString("datadg")));
        AttributeManagementWindow w = Jobs.open(
                Jobs.popupAction("AttributeManagement", disk, ManageAttributesAction.class), AttributeManagementWindow.class);
        // Disposed before the check; the selected LUN list is still readable from the closed
        // window.
        w.dispose();
        assertEquals("[c1t1d0]", w.getSelectedLunList().toString());
    }

    /** The second disk's attribute view shows its own LUN's entries, not the first disk's Tier. */
    @Test
    public void a4SecondDiskAttributeViewShowsItsOwnLun() throws Exception {
        String rows = attributes(Jobs.obj("disk2"));
        // Only the second LUN's own entries may appear: its device name, and no Tier row.
        assertTrue(rows, rows.contains("DeviceName=c1t1d0 ") && !rows.contains("Tier="));
    }

    /** A selected attribute's name retyped: Add then adds the typed name with the value shown. */
    @Test
    public void a5RetypedNameOfASelectedRowIsAdded() throws Exception {
        AttributeManagementWindow w = Jobs.open(Jobs.popupAction("AttributeManagement", Jobs.obj("disk1"),
                ManageAttributesAction.class), AttributeManagementWindow.class);
        try {
            final JTable t = w.getPropertiesTable();
            Jobs.edt(() -> t.setRowSelectionInterval(0, 0));
            // The value is read before the name is retyped. The expected request pairs the new
            // name Zone with that value.
            String value = (String) t.getValueAt(0, 1);
            type(Jobs.all(w, JTextField.class).get(0), "Zone");
            Jobs.click(Jobs.button(w, "Add"));
            assertEquals("[{LunId=DISK_c1t0d0, n1=Zone, v1=[" + value + "], f1=1, NumProperties=1}]",
                    Jobs.in(Jobs.op(ATTR, 1), "LunProperty"));
        } finally {
            w.dispose();
        }
    }

    /** Of three attributes, rows 2 and 3 selected and removed with "Yes to all" are the ones deleted (1,3). */
    @Test
    public void a6RemoveOfNonLeadingRowsDeletesThem() throws Exception {
        AttributeManagementWindow w = Jobs.open(Jobs.popupAction("AttributeManagement", Jobs.obj("disk1"),
                ManageAttributesAction.class), AttributeManagementWindow.class);
        try {
            List<JTextField> f = Jobs.all(w, JTextField.class);
            // Two more attributes are added so there are three. Then rows 1 and 2, the second and
            // third, are selected.
            for (String name : new String[] {"Rack", "Row"}) {
                type(f.get(0), name);
                type(f.get(1), "1");
                Jobs.click(Jobs.button(w, "Add"));
            }
            final JTable t = w.getPropertiesTable();
            Jobs.edt(() -> t.setRowSelectionInterval(1, 2));
            // The selected names are captured before Remove, since the table changes afterwards.
            String rows = t.getValueAt(1, 0) + " " + t.getValueAt(2, 0);
            Jobs.click(Jobs.button(w, "Remove"));
            Jobs.answer("Yes to all");
            // Each removed name must appear as "=name," in operation 3's LunProperty, that is, as
            // the value of one of its n keys.
            String sent = Jobs.in(Jobs.op(ATTR, 3), "LunProperty");
            for (String name : rows.split(" ")) {
                assertTrue(rows + " / " + sent, sent.contains("=" + name + ","));
            }
        } finally {
            w.dispose();
        }
    }

    /**
     * The manager window opened most recently by groupTypes.
     */
    static GroupTypeManagerWindow window;

    /** The manager window from the group provider's Tools menu entry, its tree fully expanded. */
    static JTree groupTypes() throws Exception {
        // A bare menu bar with File and Tools is enough for the provider's menu handler to add its
        // entries. The action is then searched in Tools only.
        IData prov = Jobs.obj("alloc_grp");
        JMenuBar bar = new JMenuBar();
        bar.add(new JMenu("File"));
        bar.add(new JMenu("Tools"));
        Integrator.getInstance().getClientExtension("GroupProviderType").getMenuHandler(prov).update(prov, bar);
        Action a = null;
        // If several items carry the action, the last one wins; if none does, a stays null.
        for (Component c : bar.getMenu(1).getMenuComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof ManageGroupTypeAction) {
                a = ((JMenuItem) c).getAction();
            }
        }
        window = Jobs.open(a, GroupTypeManagerWindow.class);
        final JTree t = Jobs.all(window, JTree.class).get(0);
        // getRowCount is read again on each pass, so rows revealed by expanding earlier rows are
        // expanded as well.
        Jobs.edt(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                t.expandRow(r);
            }
        });
        return t;
    }

    /** Right-clicks the row of the manager's tree and starts the popup item with the text. */
    static void item(int row, String text) throws Exception {
        // Each call opens the manager window afresh. Records are cleared after the right-click, so
        // Jobs.op sees only the chosen job's operations.
        JTree t = groupTypes();
        Jobs.rightClickRow(t, row);
        SimServer.clearOperations();
        Jobs.perform(Jobs.popupItem(text));
    }

    static Container page(Wizard w) {
        return (Container) w.getCurrentPage();
    }

    @Test
    public void b1ManagerWindow() throws Exception {
        JTree t = groupTypes();
        // Rows are, in order: root, the type, its group, the group's member.
        assertEquals("[Group types, LUNGroupType, gold_luns, disk01]", rows(t));
        window.dispose();
    }

    static String rows(JTree t) {
        StringBuilder b = new StringBuilder("[");
        for (int r = 0; r < t.getRowCount(); r++) {
            // Produces "[a, b, ...]" from each row's last path component.
            b.append(r == 0 ? "" : ", ").append(t.getPathForRow(r).getLastPathComponent());
        }
        return b.append(']').toString();
    }

    @Test
    public void b2CreateGroupType() throws Exception {
        // The first Next reaches the name page. There DiskSet is typed and the first can-contain
        // entry, LUNGroupType, is selected.
        item(ROOT, "Create new group type");
        Wizard w = Jobs.waitFor(Wizard.class);
        Jobs.next(w);
        final JTextField name = Jobs.all(page(w), JTextField.class).get(0);
        final JList can = Jobs.all(page(w), JList.class).get(0);
        Jobs.edt(() -> {
            name.setText("DiskSet");
            can.setSelectedIndex(0);
        });
        Jobs.next(w);
        // Jobs.next returns the name of the page reached, here the summary page before Finish.
        assertEquals("grptypesummarypage", Jobs.next(w));
        Jobs.finish(w);
        SimServer.OperationRecord r = Jobs.op(GROUP_TYPE, 1);
        assertEquals("DiskSet", Jobs.in(r, "TypeName"));
        assertEquals("[LUNGroupType]", Jobs.in(r, "CanContain"));
    }

    @Test
    public void b3EditGroupType() throws Exception {
        // The wizard is passed through unchanged. Edit request 4 must still carry the type's
        // existing name and comments.
        item(TYPE, "Edit group type");
        Wizard w = Jobs.waitFor(Wizard.class);
        Jobs.next(w);
        Jobs.next(w);
        Jobs.finish(w);
        SimServer.OperationRecord r = Jobs.op(GROUP_TYPE, 4);
        assertEquals("LUNGroupType", Jobs.in(r, "TypeName"));
        assertEquals("Groups of LUNs", Jobs.in(r, "Comments"));
    }

    @Test
    public void c1CreateGroup() throws Exception {
        item(TYPE, "Create new group");
        Wizard w = Jobs.waitFor(Wizard.class);
        Jobs.next(w);
        final JTextField name = Jobs.all(page(w), JTextField.class).get(0);
        Jobs.edt(() -> name.setText("silver_luns"));
        Jobs.next(w);
        // Add all puts every listed LUN into the new group.
        Jobs.click(Jobs.button(page(w), "Add all"));
        Jobs.next(w);
        Jobs.finish(w);
        assertEquals("LUNGroupType", Jobs.in(Jobs.op(GROUP, 1), "TypeName"));
        // the disks join as members, named by disk and disk group
        SimServer.OperationRecord m = Jobs.op(GROUP, 7);
        assertEquals("silver_luns", Jobs.in(m, "GroupName"));
        // disk2's names, set in a3, give this member name: disk name, then group name in
        // parentheses.
        assertEquals("c1t1d0(datadg)", Jobs.in(m, "Member"));
    }

    @Test
    public void c2EditGroup() throws Exception {
        item(GROUP_ROW, "Edit group");
        Wizard w = Jobs.waitFor(Wizard.class);
        Jobs.next(w);
        Jobs.next(w);
        Jobs.next(w);
        Jobs.finish(w);
        // Passing the wizard unchanged sends edit 4 with the group's name and its existing member.
        SimServer.OperationRecord r = Jobs.op(GROUP, 4);
        assertEquals("gold_luns", Jobs.in(r, "GroupName"));
        assertEquals("disk01", Jobs.in(r, "InitialMembers"));
        // the kept member is not sent again (1,7), and it is listed once
        for (SimServer.OperationRecord o : SimServer.operations()) {
            assertFalse(o.operation == 7 && GROUP.equalsIgnoreCase(o.interfaceId));
        }
        // The manager is reopened, its rows are split on brackets, commas and spaces, and the
        // number of disk01 tokens is counted.
        String rows = rows(groupTypes());
        assertEquals(rows, 1, Collections.frequency(Arrays.asList(rows.split("[\\[\\], ]+")), "disk01"));
    }

    @Test
    public void d1EditGroupMember() throws Exception {
        item(MEMBER, "Edit group member");
        Wizard w = Jobs.waitFor(Wizard.class);
        Jobs.next(w);
        Jobs.next(w);
        Jobs.finish(w);
        SimServer.OperationRecord r = Jobs.op(GROUP_MEMBER, 1);
        // The member edit request names the LUN of the member row, disk01.
        assertEquals("disk01", Jobs.in(r, "LunName"));
    }

    /** A member added from the LUN list, named DiskName(DiskGroupName), reads that disk's properties (1,4). */
    @Test
    public void d2LunMemberProperties() throws Exception {
        // The controller is built directly on the alloc_grp provider and alloc. A member name in
        // DiskName(DiskGroupName) form is resolved to that disk's properties.
        PropertySet p = new GroupTypeController(Jobs.obj("alloc_grp"), Jobs.obj("alloc"))
                .getGroupMemberProperties(new SimpleString("c1t1d0(datadg)"));
        assertEquals("[c1t1d0]", p.getProperty("LUNName").getValue().toString());
    }

    /** A property row removed, Next, then Previous: the member page does not show the row again. */
    @Test
    public void d3RemovedMemberPropertyStaysRemoved() throws Exception {
        item(MEMBER, "Edit group member");
        Wizard w = Jobs.waitFor(Wizard.class);
        Jobs.next(w);
        final JTable t = Jobs.all(page(w), JTable.class).get(0);
        Jobs.edt(() -> t.setRowSelectionInterval(0, 0)); // LUNName
        Jobs.click(Jobs.button(page(w), "Remove"));
        // Next, then Previous, rebuilds the member page. The removed LUNName row must not come
        // back, leaving only LUNSize.
        Jobs.next(w);
        Jobs.click(w.getControlBar().getPreviousButton());
        JTable shown = Jobs.all(page(w), JTable.class).get(0);
        assertEquals(1, shown.getRowCount());
        assertEquals("LUNSize", shown.getValueAt(0, 0));
    }

    @Test
    public void e1DeleteGroupMember() throws Exception {
        item(MEMBER, "Delete group member");
        // The confirm box names the member. Yes sends request 8 with the group and the member.
        assertEquals("Delete group member: disk01", Jobs.message());
        Jobs.answer("Yes");
        SimServer.OperationRecord r = Jobs.op(GROUP, 8);
        assertEquals("gold_luns", Jobs.in(r, "GroupName"));
        assertEquals("disk01", Jobs.in(r, "Member"));
    }

    @Test
    public void e2DeleteGroup() throws Exception {
        item(GROUP_ROW, "Delete group");
        // Deleting the group after its member was removed sends request 2 naming gold_luns.
        assertEquals("Delete group: gold_luns", Jobs.message());
        Jobs.answer("Yes");
        assertEquals("gold_luns", Jobs.in(Jobs.op(GROUP, 2), "GroupName"));
    }

    @Test
    public void e3DeleteGroupType() throws Exception {
        item(TYPE, "Delete group type");
        // Runs last by name, after the type's group is gone. Yes sends the type deletion, request
        // 2, with its name.
        assertEquals("Delete group type: LUNGroupType", Jobs.message());
        Jobs.answer("Yes");
        assertEquals("LUNGroupType", Jobs.in(Jobs.op(GROUP_TYPE, 2), "TypeName"));
    }
}
