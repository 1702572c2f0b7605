package vrts.salloc.jobs;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.*;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.integration.Integrator;
import vrts.salloc.annotation.actions.ManageAttributesAction;
import vrts.salloc.annotation.ui.AttributeManagementWindow;
import vrts.salloc.group.grouptype.ManageGroupTypeAction;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;

import testsupport.Console;

public class AttributeGroupJobsTest {

    @After
    public void close() throws Exception {
        Jobs.closeAll();
    }

    static void dump(Container page) {
        for (Component c : Jobs.all(page, Component.class)) {
            String d = null;
            if (c instanceof javax.swing.text.JTextComponent) d = "'" + ((javax.swing.text.JTextComponent) c).getText() + "'";
            else if (c instanceof JList) d = "size=" + ((JList) c).getModel().getSize() + " sel=" + ((JList) c).getSelectedIndex();
            else if (c instanceof JTable) { JTable t = (JTable) c; d = "rows=" + t.getRowCount() + " cols=" + t.getColumnCount(); for (int r = 0; r < t.getRowCount(); r++) { d += "\n     "; for (int k = 0; k < t.getColumnCount(); k++) d += t.getValueAt(r, k) + " | "; } }
            else if (c instanceof JComboBox) d = "items=" + ((JComboBox) c).getItemCount() + " sel=" + ((JComboBox) c).getSelectedItem();
            else if (c instanceof AbstractButton && !(c instanceof JMenuItem)) d = "'" + ((AbstractButton) c).getText() + "' sel=" + ((AbstractButton) c).isSelected() + " en=" + c.isEnabled();
            else if (c instanceof JTree) { JTree t = (JTree) c; d = "rows=" + t.getRowCount(); for (int r = 0; r < t.getRowCount(); r++) d += " [" + t.getPathForRow(r).getLastPathComponent() + "]"; }
            if (d != null) System.out.println("   C " + c.getClass().getSimpleName() + " " + d);
        }
    }

    static void type(final JTextField f, final String text) throws Exception {
        Jobs.edt(() -> {
            f.setText(text);
            f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    java.awt.event.KeyEvent.VK_T, 't'));
        });
    }

    @Test
    public void addLunAttribute() throws Exception {
        IData disk = Jobs.obj("disk1");
        AttributeManagementWindow w = Jobs.open(Jobs.popupAction("AttributeManagement", disk, ManageAttributesAction.class), AttributeManagementWindow.class);
        java.util.List<JTextField> f = Jobs.all(w, JTextField.class);
        type(f.get(0), "Site");
        type(f.get(1), "east");
        Jobs.click(Jobs.button(w, "Add"));
        Jobs.click(Jobs.button(w, "Save"));
        Thread.sleep(300);
        System.out.println("SH " + Jobs.showing());
        for (SimServer.OperationRecord r : SimServer.operations()) System.out.println("XX " + r);
        dump(w);
        w.dispose();
    }

    static GroupTypeManagerWindow groupTypes() throws Exception {
        IData prov = Jobs.obj("alloc_grp");
        JMenuBar bar = new JMenuBar();
        bar.add(new JMenu("File"));
        bar.add(new JMenu("Tools"));
        Integrator.getInstance().getClientExtension("GroupProviderType").getMenuHandler(prov).update(prov, bar);
        Action a = null;
        for (Component c : bar.getMenu(1).getMenuComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof ManageGroupTypeAction) {
                a = ((JMenuItem) c).getAction();
            }
        }
        GroupTypeManagerWindow g = Jobs.open(a, GroupTypeManagerWindow.class);
        final JTree t = Jobs.all(g, JTree.class).get(0);
        Jobs.edt(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                t.expandRow(r);
            }
        });
        return g;
    }

    @Test
    public void explore() throws Exception {
        GroupTypeManagerWindow g = groupTypes();
        JTree t = Jobs.all(g, JTree.class).get(0);
        dump(g);
        for (int r = 0; r < t.getRowCount(); r++) {
            Jobs.rightClickRow(t, r);
            try { Jobs.popupItem("zz"); } catch (AssertionError e) { System.out.println("ROW " + r + " " + e.getMessage()); }
        }
        Jobs.rightClickRow(t, 0);
        Window x = Jobs.open(Jobs.popupItem("Create new group type"), Window.class);
        System.out.println("WIN " + Jobs.showing());
        g.dispose();
    }
}
