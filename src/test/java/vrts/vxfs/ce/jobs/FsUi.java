package vrts.vxfs.ce.jobs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import testsupport.Console;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.Environment;
import vrts.util.VISISCommon;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxfs.ce.FSEntryPoint;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.FSCodes;

/**
 * Drives the file-system console as a user would: the menu the plug-in builds for an object, its
 * dialogs (shown without blocking the test) and their OK buttons.
 */
final class FsUi {

    private FsUi() {
    }

    /** The actions the plug-in's menu handler offers for the object, as the host asks for them. */
    static List<Action> menu(IData obj) {
        List<Action> main = new ArrayList<Action>();
        new FSEntryPoint().getActionMenuHandler(obj).updateActions(obj, main, new ArrayList());
        return main;
    }

    static Action find(List<Action> menu, Class<?> type) {
        for (Action a : menu) {
            if (type.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    /** Starts the assistant's task as the host does; returns its selection dialog once shown. */
    static VObjectSelectionDialog task(final String taskId) throws Exception {
        final Environment env = Console.start();
        final FSEntryPoint fs = new FSEntryPoint();
        fs.updateTasks(new ArrayList(), Locale.getDefault());
        EventQueue.invokeLater(() -> fs.doAssistantTask(taskId, env.getContainer(), VISISCommon.getActiveFrame()));
        return dialog(VObjectSelectionDialog.class);
    }

    /** Clicks the action later on the Swing thread, so a modal question does not stop the test. */
    static void click(final Action a) {
        EventQueue.invokeLater(() -> a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, "")));
    }

    /** The first showing dialog of the type, waiting up to 5 s. */
    static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            Console.flush();
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The message of the option pane (question or error) that shows, after pressing its button. */
    static String answer(String button) throws Exception {
        for (int i = 0; i < 100; i++) {
            Console.flush();
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    JOptionPane pane = find((Container) w, JOptionPane.class);
                    if (pane != null) {
                        final AbstractButton b = button(w, button);
                        String msg = String.valueOf(pane.getMessage());
                        EventQueue.invokeLater(() -> b.doClick());
                        Console.flush();
                        return msg;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no option pane shown");
    }

    static AbstractButton button(Window w, String text) {
        for (AbstractButton b : all((Container) w, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Presses the dialog's own OK button. */
    static void ok(final VDialog d) throws Exception {
        EventQueue.invokeLater(() -> d.getVActionPanel().getOkButton().doClick());
        Console.flush();
    }

    /** A field of an FSParamDialog by its caption key. */
    static Component field(FSParamDialog d, String key) throws Exception {
        Field f = FSParamDialog.class.getDeclaredField("fields");
        f.setAccessible(true);
        return (Component) ((java.util.Map) f.get(d)).get(key);
    }

    static void type(FSParamDialog d, String key, String text) throws Exception {
        JTextField f = (JTextField) field(d, key);
        EventQueue.invokeAndWait(() -> f.setText(text));
    }

    static void check(FSParamDialog d, String key, boolean on) throws Exception {
        VoCheckBox b = (VoCheckBox) field(d, key);
        EventQueue.invokeAndWait(() -> b.setSelected(on));
    }

    /** The operations the server received, waiting up to 5 s for at least n. */
    static List<SimServer.OperationRecord> ops(int n) throws Exception {
        for (int i = 0; i < 100 && Console.operations().size() < n; i++) {
            Thread.sleep(50);
        }
        return Console.operations();
    }

    /** Sets a property of a server object and returns its old one (null if none). */
    static Property set(IData obj, String key, boolean value) throws Exception {
        Property old = obj.getProperty(key);
        obj.setProperty(new Property(1, 0, key, new Bool(value)));
        return old;
    }

    /** A new mounted snapshot of fs on the server; delete it with SimServer.getDatabase().deleteObject. */
    static IData snapshot(IData fs, String mountPoint) throws Exception {
        IData snap = SimServer.getDatabase().createObject("vrts_fs_vxfs", fs.getCreatorProvider());
        for (String key : new String[] {"Name", FSCodes.mount_point}) {
            snap.setProperty(new Property(Property.typeOf(new UnicodeString("")), 0, key, new UnicodeString(mountPoint)));
        }
        set(snap, "is_snapshot", true);
        set(snap, FSCodes.mount_state, true);
        fs.addChild(snap.getId());
        return snap;
    }

    /** Puts back a property saved by set(); a missing one reads as false. */
    static void restore(IData obj, String key, Property old) throws Exception {
        obj.setProperty(old != null ? old : new Property(1, 0, key, new Bool(false)));
    }

    /** Closes every dialog left showing. */
    static void closeAll() throws Exception {
        Console.flush();
        for (final Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                EventQueue.invokeLater(() -> w.dispose());
            }
        }
        Console.flush();
    }

    static <T> T find(Container c, Class<T> type) {
        List<T> l = all(c, type);
        return l.isEmpty() ? null : l.get(0);
    }

    static <T> List<T> all(Container c, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                out.addAll(all((Container) k, type));
            }
        }
        return out;
    }

    /**
     * Makes the server answer the operation (number, interface) with the given error and output
     * until the returned reply is taken back with unreply().
     */
    static Object reply(int op, String iface, long error, String message, Property... out) throws Exception {
        Class<?> type = Class.forName("vrts.ob.ci.sim.SimDatabase$Reply");
        java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        Object r = c.newInstance();
        setField(r, "op", op);
        setField(r, "iface", iface);
        setField(r, "error", error);
        setField(r, "message", message);
        vrts.ob.ci.dom.PropertySet ps = (vrts.ob.ci.dom.PropertySet) getField(r, "properties");
        for (Property p : out) {
            ps.update(p);
        }
        replies().add(0, r);
        return r;
    }

    static void unreply(Object r) throws Exception {
        replies().remove(r);
    }

    private static List<Object> replies() throws Exception {
        return (List<Object>) getField(SimServer.getDatabase(), "replies");
    }

    private static Object getField(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void setField(Object o, String name, Object v) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }
}
