package vrts.vxvm.ce.voljobs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import testsupport.Console;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard33.WizardDialog;
import vrts.ob.gui.widgets.wizard33.WizardUtility;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VAction;
import vrts.vxvm.ce.VxVmActionMenuCustomizer;

/**
 * Runs the console's jobs as a user would: the action menu the console builds for an object, the
 * action's own actionPerformed, the dialog it opens (found on screen, filled, its button pressed),
 * and the operations the server stand-in records.
 */
final class JobSupport {

    private JobSupport() {
    }

    /** Starts the console; the host's parent window is one of its own frames, as in the product. */
    static void start() throws Exception {
        Console.start();
        if (!(Environment.getParentFrame() instanceof VBaseFrame)) {
            Environment.setParentFrame(new VBaseFrame());
        }
        closeAll();
        SimServer.clearOperations();
    }

    /** The action-menu entries the console offers for the data-file object fileId. */
    static List<Object> menu(String fileId) throws Exception {
        return menu(Console.object(fileId));
    }

    static List<Object> menu(final IData obj) throws Exception {
        final List<Object> list = new ArrayList<Object>();
        onEdt(new Callable<Object>() {
            public Object call() {
                new VxVmActionMenuCustomizer().updateActions(obj, list, new ArrayList());
                return null;
            }
        });
        return list;
    }

    /** The entry of the given class in a menu, or null. */
    static <T> T entry(List<Object> menu, Class<T> c) {
        for (Object o : menu) {
            if (c.isInstance(o)) {
                return c.cast(o);
            }
        }
        return null;
    }

    /** Chooses the entry: its actionPerformed runs on the Swing thread, which the test does not wait on. */
    static void choose(final Action a) throws Exception {
        SimServer.clearOperations();
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                a.actionPerformed(null);
            }
        });
        Console.flush();
    }

    /** Waits for a showing window of class c and returns it. */
    static <T extends Window> T window(Class<T> c) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (c.isInstance(w) && w.isShowing()) {
                    return c.cast(w);
                }
            }
            Thread.sleep(20);
        }
        StringBuilder sb = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                sb.append(w.getClass().getName()).append(": ").append(allText(w)).append("; ");
            }
        }
        throw new AssertionError("no " + c.getSimpleName() + " shows; showing: " + sb);
    }

    /** The message of the option box (error, warning, confirmation) that shows, waiting for it. */
    static String message() throws Exception {
        JOptionPane pane = optionPane();
        Object m = pane.getMessage();
        if (m instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (Object[]) m) {
                sb.append(o).append(' ');
            }
            return sb.toString();
        }
        if (m instanceof Component) {
            return allText((Component) m);
        }
        return String.valueOf(m);
    }

    private static JOptionPane optionPane() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    JOptionPane p = find((Container) w, JOptionPane.class);
                    if (p != null) {
                        return p;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message box shows");
    }

    /** Presses the button text of the option box that shows (e.g. "Yes", "OK"). */
    static void answer(String text) throws Exception {
        JOptionPane pane = optionPane();
        final AbstractButton b = button(pane, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        Console.flush();
    }

    /**
     * Every operation of this server first meets the volume-count licence check, which warns that
     * the limit is exceeded; returns that warning after acknowledging it.
     */
    static String licenceWarning() throws Exception {
        String m = message();
        answer("OK");
        return m;
    }

    /**
     * Acknowledges (OK) every message box that shows while work runs on the Swing thread (the
     * licence warning of each operation a page or view runs), until the returned thread is
     * interrupted; the messages go to seen.
     */
    static Thread acknowledging(final List<String> seen) {
        Thread t = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof Dialog && w.isShowing()) {
                            JOptionPane p = find((Container) w, JOptionPane.class);
                            final AbstractButton b = p == null ? null : button(p, "OK");
                            if (b != null && b.isShowing()) {
                                seen.add(String.valueOf(p.getMessage()));
                                EventQueue.invokeLater(new Runnable() {
                                    public void run() {
                                        b.doClick();
                                    }
                                });
                            }
                        }
                    }
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Presses OK of a task dialog through its own button handler. */
    static void ok(final VDialog d) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                d.buttonAction(null, VAction.OK);
            }
        });
        Console.flush();
    }

    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                return type.cast(k);
            }
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String allText(Component c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof JTextComponent) {
            sb.append(((JTextComponent) c).getText()).append('\n');
        } else if (c instanceof javax.swing.JLabel) {
            sb.append(((javax.swing.JLabel) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                sb.append(allText(k));
            }
        }
        return sb.toString();
    }

    /** Disposes every window but the console's frames, so a test starts with none on screen. */
    static void closeAll() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()) {
                        w.dispose();
                    }
                }
                return null;
            }
        });
        Console.flush();
    }

    /** Runs c on the Swing thread and returns its result. */
    static <T> T onEdt(final Callable<T> c) throws Exception {
        final AtomicReference<T> out = new AtomicReference<T>();
        final AtomicReference<Exception> err = new AtomicReference<Exception>();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    out.set(c.call());
                } catch (Exception e) {
                    err.set(e);
                }
            }
        });
        if (err.get() != null) {
            throw err.get();
        }
        return out.get();
    }

    /** A private field of the object (a dialog's widget), looked up through its classes. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Waits until the server has received n operations and returns the last one. */
    static SimServer.OperationRecord op(int n) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<SimServer.OperationRecord> ops = Console.operations();
            if (ops.size() >= n) {
                Console.flush();
                return ops.get(n - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("server got " + Console.operations() + ", expected " + n + " operations");
    }

    /** Waits for the operation numbered number and returns it. */
    static SimServer.OperationRecord opNumber(int number) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (SimServer.OperationRecord r : Console.operations()) {
                if (r.operation == number) {
                    Console.flush();
                    return r;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("server got " + Console.operations() + ", not operation " + number);
    }

    /** Starts a wizard action with the data-file object fileId selected, as the host does. */
    static WizardDialog wizard(Action a, String fileId) throws Exception {
        WizardUtility.setSelection(java.util.Collections.singletonList(Console.object(fileId)));
        choose(a);
        // reading the object's state may run operations, each behind the licence warning
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof WizardDialog && w.isShowing()) {
                    return (WizardDialog) w;
                }
                if (w instanceof Dialog && w.isShowing() && find((Container) w, JOptionPane.class) != null) {
                    answer("OK");
                }
            }
            Thread.sleep(20);
        }
        return window(WizardDialog.class);
    }

    /** The page the wizard shows. */
    static Object page(WizardDialog d) {
        return d.getController().getCurrentPage();
    }

    /** Presses a button of the wizard's control bar (without waiting on a message box it opens). */
    static void press(final AbstractButton b) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        Console.flush();
    }

    static void next(WizardDialog d) throws Exception {
        press(d.getControlBar().getNextButton());
    }

    static void finish(WizardDialog d) throws Exception {
        press(d.getControlBar().getFinishButton());
    }

    /** The value of an input parameter of an operation, as text, or null. */
    static String in(SimServer.OperationRecord r, String key) {
        vrts.ob.ci.dom.Property p = r.input == null ? null : r.input.getProperty(key);
        return p == null ? null : String.valueOf(p.getValue());
    }

    /** A cache volume of datadg with vol01's properties, the name given and these properties. */
    static SimObject cacheVolume(String name, Property... props) throws Exception {
        SimObject dg = (SimObject) Console.object("dg1");
        SimObject cache = (SimObject) SimServer.getDatabase().createObject("vrts_vxvm_cache_volume",
                dg.getCreatorProvider());
        cache.setProperties(Console.object("vol1").getProperties());
        cache.setProperty(new Property(7, 0, "Name", new UnicodeString(name)));
        for (Property p : props) {
            cache.setProperty(p);
        }
        dg.addChild(cache.getId());
        return cache;
    }
}
