package vrts.salloc.jobs;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.IMenuCustomizer;

import testsupport.Console;

/**
 * Drives the allocator's jobs as a user does: the actions the console's extensions offer for an
 * object, the dialog an action opens (shown on the Swing thread, so a modal one does not block the
 * test), its buttons, and the operations the server receives.
 */
final class Jobs {

    private Jobs() {
    }

    /** The object of the data file, the console started. */
    static IData obj(String fileId) throws Exception {
        Console.start();
        // The host's main window is a VBaseFrame (VISISCommon.getActiveFrame casts it to one).
        if (!(Environment.getParentFrame() instanceof VBaseFrame)) {
            Environment.setParentFrame(new VBaseFrame());
        }
        return Console.object(fileId);
    }

    /** The action-menu actions every extension gives for data, in registration order (as the host asks them). */
    static List actions(IData data) {
        List actions = new ArrayList();
        List disabled = new ArrayList();
        Integrator in = Integrator.getInstance();
        for (Object name : in.getNames()) {
            IActionMenuCustomizer c = in.getClientExtension((String) name).getActionMenuHandler(data);
            if (c != null) {
                c.updateActions(data, actions, disabled);
            }
        }
        return actions;
    }

    /** The popup menu every extension's menu customizer builds for data, in registration order. */
    static JPopupMenu popup(IData data) {
        JPopupMenu popup = new JPopupMenu();
        Integrator in = Integrator.getInstance();
        for (Object name : in.getNames()) {
            IMenuCustomizer c = in.getClientExtension((String) name).getMenuHandler(data);
            if (c != null) {
                c.updatePopupMenu(data, popup);
            }
        }
        return popup;
    }

    /** The action of class type on the popup all extensions build for data, or null. */
    static Action popupAction(IData data, Class type) {
        return find(popup(data), type);
    }

    /** The action of class type the action menu gives for data (the last one, as shown), or null. */
    static Action action(IData data, Class type) {
        Action found = null;
        for (Object o : actions(data)) {
            if (type.isInstance(o)) {
                found = (Action) o;
            }
        }
        return found;
    }

    /** The action of class type on the popup that extension name's menu customizer builds for data. */
    static Action popupAction(String extension, IData data, Class type) {
        IMenuCustomizer c = Integrator.getInstance().getClientExtension(extension).getMenuHandler(data);
        JPopupMenu popup = new JPopupMenu();
        c.updatePopupMenu(data, popup);
        return find(popup, type);
    }

    private static Action find(MenuElement menu, Class type) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && type.isInstance(((JMenuItem) e).getAction())) {
                return ((JMenuItem) e).getAction();
            }
            Action a = find(e, type);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** Starts the action on the Swing thread (where a modal dialog it shows does not block us). */
    static void perform(final Action action) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "test"));
            }
        });
    }

    /** Performs the action and waits for a showing window of the type. */
    static <T extends Window> T open(Action action, Class<T> type) throws Exception {
        SimServer.clearOperations();
        perform(action);
        return waitFor(type);
    }

    /** The first showing window of the type, waited for up to 20 s. */
    static <T extends Window> T waitFor(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    Console.flush();
                    return type.cast(w);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getName() + " shown; windows: " + showing());
    }

    static String showing() {
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                b.append(w.getClass().getName()).append(' ');
            }
        }
        return b.toString();
    }

    /** The text of the option pane (message or confirm box) that shows, waited for. */
    static String message() throws Exception {
        return String.valueOf(pane().getMessage());
    }

    static JOptionPane pane() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<JOptionPane> p = all((JDialog) w, JOptionPane.class);
                    if (!p.isEmpty()) {
                        return p.get(0);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no option pane shown; windows: " + showing());
    }

    /** Presses the option pane's button with the text (e.g. "Yes", "OK"). */
    static void answer(String text) throws Exception {
        click(button(pane(), text));
    }

    /** Components of the type inside c, in tree order. */
    static <T> List<T> all(Container c, Class<T> type) {
        List<T> out = new ArrayList<T>();
        collect(c, type, out);
        return out;
    }

    private static <T> void collect(Container c, Class<T> type, List<T> out) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                collect((Container) k, type, out);
            }
        }
    }

    /** The button in c whose text is text. */
    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Presses the button on the Swing thread and waits until its handler is done or shows a
     * (modal) dialog of its own.
     */
    static void click(final AbstractButton b) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
        Console.flush();
    }

    /** Runs r on the Swing thread and waits for it. */
    static void edt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Waits until the server received count operations (task threads may dispatch late). */
    static List<SimServer.OperationRecord> ops(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (SimServer.operations().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Console.flush();
        return Console.operations();
    }

    /** The last operation received with interface iface (upper/lower case alike) and number op, or null. */
    static SimServer.OperationRecord op(String iface, int op) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            List<SimServer.OperationRecord> all = Console.operations();
            for (int i = all.size() - 1; i >= 0; i--) {
                SimServer.OperationRecord r = all.get(i);
                if (r.operation == op && r.interfaceId != null && r.interfaceId.equalsIgnoreCase(iface)) {
                    return r;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The input value of name in the record, as text, or null. */
    static String in(SimServer.OperationRecord r, String name) {
        vrts.ob.ci.dom.Property p = r.input == null ? null : r.input.getProperty(name);
        return p == null || p.getValue() == null ? null : p.getValue().toString();
    }

    /** Presses the wizard's Next button and answers the page it shows then. */
    static String next(vrts.ob.gui.widgets.wizard.Wizard w) throws Exception {
        click(w.getControlBar().getNextButton());
        return w.getCurrentPageId();
    }

    /** Presses the wizard's Finish button. */
    static void finish(vrts.ob.gui.widgets.wizard.Wizard w) throws Exception {
        click(w.getControlBar().getFinishButton());
    }

    /** Clicks the mouse once on row of the tree (as the user does on a check-box node). */
    static void clickRow(final javax.swing.JTree tree, final int row) throws Exception {
        edt(new Runnable() {
            public void run() {
                java.awt.Rectangle r = tree.getRowBounds(row);
                int x = r.x + r.width / 2;
                int y = r.y + r.height / 2;
                long t = System.currentTimeMillis();
                tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_CLICKED, t, 0, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
            }
        });
    }

    /** Right-clicks row of the tree (mouse click with button 3, as the group-type tree reads it). */
    static void rightClickRow(final javax.swing.JTree tree, final int row) throws Exception {
        edt(new Runnable() {
            public void run() {
                java.awt.Rectangle r = tree.getRowBounds(row);
                tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_MASK, r.x + r.width / 2,
                        r.y + r.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON3));
            }
        });
        Console.flush();
    }

    /** The action of the item with the text on the popup menu that shows (which is then hidden). */
    static Action popupItem(String text) throws Exception {
        Console.flush();
        StringBuilder seen = new StringBuilder();
        for (Window w : Window.getWindows()) {
            for (JPopupMenu p : all(w, JPopupMenu.class)) {
                if (p.isShowing()) {
                    for (JMenuItem i : all(p, JMenuItem.class)) {
                        seen.append(i.getText()).append("; ");
                        if (text.equals(i.getText())) {
                            p.setVisible(false);
                            return i.getAction();
                        }
                    }
                }
            }
        }
        throw new AssertionError("no popup item " + text + ", items: " + seen);
    }

    /** Disposes every window but the console's frame. */
    static void closeAll() throws Exception {
        edt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof java.awt.Dialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            }
        });
        Console.flush();
    }
}
