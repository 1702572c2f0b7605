package vrts.salloc.jobs;

import java.awt.Window;
import java.util.List;
import javax.swing.*;
import org.junit.Test;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.widgets.wizard.Wizard;
import testsupport.Console;

public class ScratchTest {
    static void run(String id, String cls) {
        System.out.println("=== " + id + " " + cls);
        try {
            IData o = Jobs.obj(id);
            Class c = Class.forName(cls);
            Action a = Jobs.action(o, c);
            if (a == null) a = Jobs.popupAction(o, c);
            if (a == null) { System.out.println("NO ACTION"); return; }
            SimServer.clearOperations();
            Jobs.perform(a);
            Window w = null;
            long end = System.currentTimeMillis() + 8000;
            while (w == null && System.currentTimeMillis() < end) {
                for (Window x : Window.getWindows()) if (x.isShowing() && !(x instanceof vrts.common.ui.frame.VBaseFrame) && !x.getClass().getName().contains("Initialize")) w = x;
                Thread.sleep(50);
            }
            Console.flush();
            System.out.println("WIN " + (w == null ? null : w.getClass().getName()) + " all=" + Jobs.showing());
            if (w instanceof Wizard) {
                Wizard z = (Wizard) w;
                System.out.println("PAGE " + z.getCurrentPageId());
                for (int i = 0; i < 6; i++) { comps(z.getCurrentPage()); String p = Jobs.next(z); System.out.println("PAGE " + p + " showing=" + Jobs.showing()); msg(); }
                Jobs.finish(z);
                Thread.sleep(500);
            }
            System.out.println("AFTER " + Jobs.showing());
            for (SimServer.OperationRecord r : Console.operations()) System.out.println("OP " + r);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try { Jobs.closeAll(); } catch (Exception e) {}
    }
    static void comps(Object page) {
        if (!(page instanceof java.awt.Container)) return;
        for (java.awt.Component c : Jobs.all((java.awt.Container) page, java.awt.Component.class)) {
            String d = null;
            if (c instanceof javax.swing.text.JTextComponent) d = "'" + ((javax.swing.text.JTextComponent) c).getText() + "'";
            else if (c instanceof JList) d = "size=" + ((JList) c).getModel().getSize() + " sel=" + ((JList) c).getSelectedIndex();
            else if (c instanceof JTable) d = "rows=" + ((JTable) c).getRowCount() + " cols=" + ((JTable) c).getColumnCount();
            else if (c instanceof JComboBox) d = "items=" + ((JComboBox) c).getItemCount() + " sel=" + ((JComboBox) c).getSelectedItem();
            else if (c instanceof AbstractButton && !(c instanceof JMenuItem)) d = "'" + ((AbstractButton) c).getText() + "' sel=" + ((AbstractButton) c).isSelected() + " en=" + c.isEnabled();
            else if (c instanceof JTree) d = "rows=" + ((JTree) c).getRowCount();
            if (d != null && c.isShowing()) System.out.println("   C " + c.getClass().getSimpleName() + " " + d);
        }
    }
    static void msg() throws Exception {
        for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) {
            for (JOptionPane p : Jobs.all((JDialog) w, JOptionPane.class)) System.out.println("   MSG " + p.getMessage());
            if (!Jobs.all((JDialog) w, JOptionPane.class).isEmpty()) w.dispose();
        }
        Console.flush();
    }
    interface Step { void run(Wizard z) throws Exception; }
    static void txt(Wizard z, int i, String t) throws Exception {
        final javax.swing.text.JTextComponent f = Jobs.all((java.awt.Container) z.getCurrentPage(), JTextField.class).get(i);
        Jobs.edt(() -> { f.setText(t); if (f instanceof JTextField) ((JTextField) f).postActionEvent(); });
    }
    static void steps(String id, String cls, Step[] steps) {
        System.out.println("=== " + id + " " + cls);
        try {
            IData o = Jobs.obj(id);
            Class c = Class.forName(cls);
            Action a = Jobs.action(o, c);
            if (a == null) a = Jobs.popupAction(o, c);
            Wizard z = Jobs.open(a, Wizard.class);
            for (Step s : steps) {
                System.out.println("PAGE " + z.getCurrentPageId());
                if (s != null) s.run(z);
                comps(z.getCurrentPage());
                Jobs.next(z); msg();
            }
            Jobs.finish(z); Thread.sleep(300); msg();
            System.out.println("AFTER " + Jobs.showing());
            for (SimServer.OperationRecord r : Console.operations()) System.out.println("OP " + r);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try { Jobs.closeAll(); } catch (Exception e) {}
    }
    @Test
    public void explore() throws Exception {
        steps("pool1", "vrts.salloc.storagetemplate.actions.InstallStorageTemplateAction", new Step[] {
            null, z -> { Jobs.click(Jobs.button((java.awt.Container) z.getCurrentPage(), "Addall")); },
            z -> { final JTree t = Jobs.all((java.awt.Container) z.getCurrentPage(), JTree.class).get(0);
        Jobs.edt(() -> {
            for (int i = 0; i < t.getRowCount(); i++) {
                t.expandRow(i);
            }
            t.setSelectionInterval(0, t.getRowCount() - 1);
        }); }, null, null});
        steps("dg1", "vrts.salloc.storagepool.actions.CreateStoragePoolAction", new Step[] {
            null, z -> { txt(z, 0, "pool2"); }, null, null, z -> { Jobs.click(Jobs.button((java.awt.Container) z.getCurrentPage(), "Addall")); }, null, null});

    }
}
