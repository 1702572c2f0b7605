package vrts.salloc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.PropertyPages;
import vrts.ob.gui.extension.ViewStore;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.widgets.Spinner;
import vrts.salloc.common.ui.ParameterSpinner;
import vrts.salloc.usertemplate.actions.CreateUserTemplateAction;
import vrts.salloc.usertemplate.ui.CreateUserTemplateWizard;
import vrts.salloc.usertemplate.ui.CreateVolumeDialog;
import vrts.salloc.usertemplate.ui.EditUserTemplateWizard;
import vrts.salloc.usertemplate.views.UserTemplateView;

/** User-template jobs: the template view of the "User Templates" node and its popup, and create. */
public class UserTemplateJobsTest {

    /** user templates: create (3,5), delete (3,4) */
    static final String UT = "{3b6238ba-1dd2-11b2-ba83-080020feefc9}";
    static final String VOL = "{8a082cd2-1dd2-11b2-ba82-080020feefc9}";
    /** host capabilities (6,5) */
    static final String HOST = "{f72c9998-1dd1-11b2-ba82-080020feefc9}";

    private JFrame frame;

    @After
    public void close() throws Exception {
        Jobs.closeAll();
        if (frame != null) {
            frame.dispose();
        }
    }

    @Test
    public void createUserTemplate() throws Exception {
        Wizard w = createWizardNamed("ut2");
        Jobs.next(w);
        Jobs.finish(w);
        SimServer.OperationRecord r = Jobs.op(UT, 5);
        assertTrue(Jobs.in(r, "TemplateText"), Jobs.in(r, "TemplateText").startsWith("user_template ut2 {"));
    }

    /** A server error on Finish shows and the wizard stays open with the user's entries. */
    @Test
    public void createUserTemplateFailureKeepsTheWizardOpen() throws Exception {
        Wizard w = createWizardNamed("ut3");
        Jobs.next(w);
        SimServer.queueErrorReply(5, 0x80040011L, "template store failed");
        Jobs.finish(w);
        assertTrue(Jobs.message(), Jobs.message().contains("template store failed"));
        Jobs.answer("OK");
        assertTrue(w.isShowing());
    }

    /** The view the allocator gives the "User Templates" node, shown in a window. */
    UserTemplateView view() throws Exception {
        IData group = Jobs.obj("grp_uts");
        ViewStore store = new ViewStore();
        ((vrts.salloc.AllocatorExtensionEntryPoint) Integrator.getInstance().getClientExtension("Allocator")).updateViews(group, store);
        final UserTemplateView v = (UserTemplateView) store.getView("UserTemplateView");
        Jobs.edt(() -> {
            frame = new JFrame();
            frame.getContentPane().add(v.getViewComponent());
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
        testsupport.Console.flush();
        return v;
    }

    /** Right-clicks the table's row and answers the popup item with the text. */
    static Action popup(UserTemplateView v, int row, String text) throws Exception {
        final JTable t = Jobs.all(v.getViewComponent(), JTable.class).get(0);
        Jobs.edt(() -> {
            java.awt.Rectangle r = t.getCellRect(row, 0, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK,
                    r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
        });
        return Jobs.popupItem(text);
    }

    @Test
    public void templateView() throws Exception {
        UserTemplateView v = view();
        JTable t = Jobs.all(v.getViewComponent(), JTable.class).get(0);
        assertEquals(1, t.getRowCount());
        assertEquals("ut_mirror", t.getValueAt(0, 0));
    }

    /** Edit keeps the template's name and capability (the server's details) and re-creates it. */
    @Test
    public void editUserTemplate() throws Exception {
        UserTemplateView v = view();
        Wizard w = Jobs.open(popup(v, 0, "Edit user template"), EditUserTemplateWizard.class);
        Jobs.next(w);
        Jobs.next(w);
        assertEquals("editusertemplatesummarypage", Jobs.next(w));
        Jobs.finish(w);
        String text = Jobs.in(Jobs.op(UT, 5), "TemplateText");
        assertTrue(text, text.startsWith("user_template ut_mirror {\ndescription \"Two mirrors\"\ncapability DataMirroring { \nnmirs = 2\n}"));
    }

    /** A number typed in a parameter's spinner and stepped up with its arrow goes out one above it. */
    @Test
    public void createUserTemplateStepsTheTypedParameter() throws Exception {
        Wizard w = createWizardNamed("ut2");
        // Mirroring, whose number of mirrors (2 to 4) is edited with a spinner
        Jobs.clickRow(Jobs.all((java.awt.Container) w.getCurrentPage(), JTree.class).get(0), 1);
        final JTable t = Jobs.all((java.awt.Container) w.getCurrentPage(), JTable.class).get(0);
        Jobs.edt(() -> t.editCellAt(0, 1));
        final ParameterSpinner s = (ParameterSpinner) t.getEditorComponent();
        Jobs.edt(() -> Jobs.all(s, JTextField.class).get(0).setText("3"));
        Jobs.click(Jobs.all(s, Spinner.class).get(0).getIncrementButton());
        Jobs.edt(() -> t.getCellEditor().stopCellEditing());
        Jobs.next(w);
        Jobs.finish(w);
        String text = Jobs.in(Jobs.op(UT, 5), "TemplateText");
        assertTrue(text, text.contains("nmirs = 4"));
    }

    /** A range parameter the server gives no default opens its spinner at the low end of the range, and goes out so. */
    @Test
    public void createUserTemplateParameterWithoutDefaultStartsAtItsMinimum() throws Exception {
        // the host's capabilities (6,5): mirroring's number of mirrors, 2 to 4, without its default
        PropertySet nmirs = null;
        for (Object r : (List<?>) field(SimServer.getDatabase(), "replies")) {
            if (HOST.equals(field(r, "iface")) && Integer.valueOf(5).equals(field(r, "op"))) {
                Vector<?> caps = (Vector<?>) ((PropertySet) field(r, "properties")).getProperty("Capabilities").getValue();
                nmirs = (PropertySet) ((Vector<?>) ((PropertySet) caps.get(0)).getProperty("Parameters").getValue()).get(0);
            }
        }
        Property def = nmirs.getProperty("DefaultValue");
        nmirs.remove("DefaultValue");
        try {
            Wizard w = createWizardNamed("ut4");
            Jobs.clickRow(Jobs.all((java.awt.Container) w.getCurrentPage(), JTree.class).get(0), 1);
            final JTable t = Jobs.all((java.awt.Container) w.getCurrentPage(), JTable.class).get(0);
            Jobs.edt(() -> t.editCellAt(0, 1));
            final ParameterSpinner s = (ParameterSpinner) t.getEditorComponent();
            assertEquals("2", Jobs.all(s, JTextField.class).get(0).getText());
            Jobs.edt(() -> t.getCellEditor().stopCellEditing());
            Jobs.next(w);
            Jobs.finish(w);
            String text = Jobs.in(Jobs.op(UT, 5), "TemplateText");
            assertTrue(text, text.contains("nmirs = 2"));
        } finally {
            nmirs.update(def);
        }
    }

    /** A server error on saving the edit shows and the wizard stays open with the user's edits. */
    @Test
    public void editUserTemplateFailureKeepsTheWizardOpen() throws Exception {
        UserTemplateView v = view();
        Wizard w = Jobs.open(popup(v, 0, "Edit user template"), EditUserTemplateWizard.class);
        Jobs.next(w);
        Jobs.next(w);
        assertEquals("editusertemplatesummarypage", Jobs.next(w));
        SimServer.queueErrorReply(5, 0x80040011L, "template store failed");
        Jobs.finish(w);
        assertTrue(Jobs.message(), Jobs.message().contains("template store failed"));
        Jobs.answer("OK");
        assertTrue(w.isShowing());
    }

    @Test
    public void deleteUserTemplate() throws Exception {
        UserTemplateView v = view();
        Jobs.perform(popup(v, 0, "Delete user template"));
        assertEquals("Delete user template ut_mirror?", Jobs.message());
        Jobs.answer("Yes");
        assertEquals("ut_mirror", Jobs.in(Jobs.op(UT, 4), "Name"));
    }

    /** New volume from the template when the disk group's pool query fails on OK: the error shows, nothing is created. */
    @Test
    public void createVolumeFromTemplatePoolQueryFails() throws Exception {
        UserTemplateView v = view();
        CreateVolumeDialog d = Jobs.open(popup(v, 0, "New volume"), CreateVolumeDialog.class);
        final List<JTextField> f = Jobs.all(d, JTextField.class);
        Jobs.edt(() -> {
            f.get(0).setText("uvol2");
            f.get(1).setText("1");
            f.get(1).postActionEvent();
        });
        SimServer.queueErrorReply(3, 0x80040011L, "pool query failed");
        Jobs.click(Jobs.button(d, "OK"));
        assertTrue(Jobs.message(), Jobs.message().contains("pool query failed"));
        Jobs.answer("OK");
        assertTrue(d.isShowing());
        for (SimServer.OperationRecord r : SimServer.operations()) {
            assertFalse(r.toString(), r.operation == 2 && VOL.equalsIgnoreCase(r.interfaceId));
        }
    }

    /** New volume from the template: name and size typed, the template's capability goes along. */
    @Test
    public void createVolumeFromTemplate() throws Exception {
        UserTemplateView v = view();
        CreateVolumeDialog d = Jobs.open(popup(v, 0, "New volume"), CreateVolumeDialog.class);
        final List<JTextField> f = Jobs.all(d, JTextField.class);
        Jobs.edt(() -> {
            f.get(0).setText("uvol1");
            f.get(1).setText("1");
            f.get(1).postActionEvent();
        });
        Jobs.click(Jobs.button(d, "OK"));
        assertEquals("[{DiskGroup=datadg, VolumeRequests=[{VolumeName=uvol1, VolumeSize=1073741824, PoolName=pool1, "
                + "Capabilities=[{Capability=DataMirroring, nmirs=2}]}]}]", Jobs.in(Jobs.op(VOL, 2), "VolumeGroups"));
        // the server's task for it is named after the volume and, once done, shows its status
        IData task = null;
        for (long end = System.currentTimeMillis() + 5000; task == null && System.currentTimeMillis() < end; ) {
            for (Object o : SimServer.getDatabase().getObjects("VRTS_Task")) {
                IData t = (IData) o;
                if (t.getProperty("AllocatorTaskTarget") != null && "4".equals(String.valueOf(t.getProperty("State").getValue()))
                        && "uvol1".equals(String.valueOf(t.getProperty("AllocatorTaskTarget").getValue()))) {
                    task = t;
                }
            }
            Thread.sleep(50);
        }
        PropertyPages pages = new PropertyPages();
        Integrator.getInstance().getClientExtension("Allocator").updatePropertyPages(task, pages);
        String shown = StoragePoolJobsTest.text(((IPropertyPage) pages.getPropertyPages().nextElement()).getComponent());
        assertTrue(shown, shown.startsWith("operation 2 on uvol1|") && shown.contains("|Exit status|Completed|"));
    }

    /** The value of the stand-in's field name in o. */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Opens Create user template from the templates' group, names the template and goes on to its capabilities. */
    private static Wizard createWizardNamed(String templateName) throws Exception {
        Wizard w = Jobs.open(Jobs.action(Jobs.obj("grp_uts"), CreateUserTemplateAction.class), CreateUserTemplateWizard.class);
        Jobs.next(w);
        final JTextField name = Jobs.all((java.awt.Container) w.getCurrentPage(), JTextField.class).get(0);
        Jobs.edt(() -> name.setText(templateName));
        Jobs.next(w);
        return w;
    }
}
