package vrts.vxvm.ce.jobs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimDatabase;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmActionMenuCustomizer;

import testsupport.Console;

/**
 * Drives the console's jobs for the tests of this package: the action menu the console builds for
 * an object, a dialog's own OK handler, the message boxes a job shows, and server error replies.
 */
final class JobSupport {

    private static final List<Object> addedReplies = new ArrayList<Object>();

    private JobSupport() {
    }

    /** Starts the console; its main window is a VBaseFrame, as the host's is. */
    static void start() throws Exception {
        Console.start();
        if (!(Environment.getParentFrame() instanceof VBaseFrame)) {
            Environment.setParentFrame(new VBaseFrame());
        }
        SimServer.clearOperations();
        if (boxes == null) {
            boxes = new Boxes();
        }
    }

    private static Boxes boxes;

    /**
     * The message boxes from now on are answered in turn with answers (option labels such as
     * "Yes", "No", or "Close" for the window's close button; the last one is used for further
     * boxes; with none, boxes are closed with OK / no answer), and their texts are recorded afresh.
     */
    static void boxes(String... answers) {
        boxes.reset(answers);
    }

    /** The texts of the message boxes shown since the last boxes(..) call, one a line. */
    static String shown() {
        return boxes.all();
    }

    /** The actions the console's action menu offers for the object fileId of the data file. */
    static List<Action> actions(String fileId) throws Exception {
        IData d = Console.object(fileId);
        List<Action> list = new ArrayList<Action>();
        new VxVmActionMenuCustomizer().updateActions(d, list, new ArrayList<Action>());
        return list;
    }

    /** The first action of class c the menu of fileId offers, or null. */
    static <T> T action(String fileId, Class<T> c) throws Exception {
        for (Action a : actions(fileId)) {
            if (c.isInstance(a)) {
                return c.cast(a);
            }
        }
        return null;
    }

    /** The first action of the menu whose name is name, or null. */
    static Action actionNamed(String fileId, String name) throws Exception {
        for (Action a : actions(fileId)) {
            if (name.equals(a.getValue(Action.NAME))) {
                return a;
            }
        }
        return null;
    }

    static Object get(Object o, String name) throws Exception {
        return field(o.getClass(), name).get(o);
    }

    static void set(Object o, String name, Object value) throws Exception {
        field(o.getClass(), name).set(o, value);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(c.getName() + "." + name);
    }

    /** Calls the method name (declared anywhere up the class chain, any access) with args. */
    static Object call(Object o, String name, Object... args) throws Exception {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(o, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        if (e.getCause() instanceof Exception) {
                            throw (Exception) e.getCause();
                        }
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
        throw new NoSuchMethodException(o.getClass().getName() + "." + name);
    }

    /** Types text into the text field held in the dialog's field name, on the event thread. */
    static void type(Object dialog, String name, final String text) throws Exception {
        final JTextComponent field = (JTextComponent) get(dialog, name);
        onEdt(new Callable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /** Presses OK: the dialog's own okAction on the event thread. */
    static void ok(final Object dialog) throws Exception {
        onEdt(new Callable() {
            public void run() throws Exception {
                call(dialog, "okAction", new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "OK"));
            }
        });
    }

    /** Runs the action the way its menu entry does, on the event thread. */
    static void perform(final Action a) throws Exception {
        onEdt(new Callable() {
            public void run() throws Exception {
                a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, "menu"));
            }
        });
    }

    /**
     * Runs the action as its menu entry does (later, on the event thread) and returns its dialog of
     * class c once it shows; a modal dialog keeps the event thread in its own loop meanwhile.
     */
    static <T extends Window> T open(final Action a, Class<T> c) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, "menu"));
            }
        });
        return showing(c);
    }

    /** The window of class c that shows (waiting up to 5 s for it), or null. */
    static <T extends Window> T showing(Class<T> c) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            for (Window w : Window.getWindows()) {
                if (c.isInstance(w) && w.isShowing()) {
                    return c.cast(w);
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Closes every window of the console that still shows, but the main window. */
    static void closeAll() throws Exception {
        onEdt(new Callable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof Dialog) {
                        w.dispose();
                    }
                }
            }
        });
        Console.flush();
    }

    /** The page a wizard window (dialog wizard or controller-driven wizard) shows. */
    static Object page(Window w) throws Exception {
        if (w instanceof vrts.ob.gui.widgets.wizard33.WizardDialog) {
            return ((vrts.ob.gui.widgets.wizard33.WizardDialog) w).getController().getCurrentPage();
        }
        return ((vrts.ob.gui.widgets.wizard.Wizard) w).getCurrentPage();
    }

    /** Presses Next of a wizard window and waits for what it runs on the event thread. */
    static void next(Window w) throws Exception {
        press(((vrts.ob.gui.widgets.wizard33.ControlBar) call(w, "getControlBar")).getNextButton());
    }

    /** Presses Finish of a wizard window and waits for what it runs on the event thread. */
    static void finish(Window w) throws Exception {
        press(((vrts.ob.gui.widgets.wizard33.ControlBar) call(w, "getControlBar")).getFinishButton());
    }

    /** Clicks a button later on the event thread (a message box it opens is answered by boxes). */
    static void press(final javax.swing.AbstractButton b) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        Console.flush();
        long end = System.currentTimeMillis() + 5000;
        while (modalShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Console.flush();
    }

    private static boolean modalShowing() {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    interface Callable {
        void run() throws Exception;
    }

    static void onEdt(final Callable c) throws Exception {
        final Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    c.run();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Waits up to ms for the operation opNumber to reach the server and returns its record, or
     * null.
     */
    static SimServer.OperationRecord waitForOperation(int opNumber, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            for (SimServer.OperationRecord r : SimServer.operations()) {
                if (r.operation == opNumber) {
                    return r;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Waits up to 3 s for the operation opNumber on an object of type targetType; or null. */
    static SimServer.OperationRecord operationOn(String targetType, int opNumber) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        do {
            for (SimServer.OperationRecord r : SimServer.operations()) {
                if (r.operation == opNumber && r.targetObjectType.equals(targetType)) {
                    return r;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static SimServer.OperationRecord operation(int opNumber) throws Exception {
        return waitForOperation(opNumber, 3000);
    }

    /** The value of input parameter key of an operation record, as text, or null. */
    static String input(SimServer.OperationRecord r, String key) {
        Object p = r.input.getProperty(key);
        return p == null ? null : String.valueOf(((vrts.ob.ci.dom.Property) p).getValue());
    }

    private static final List<SimObject> addedObjects = new ArrayList<SimObject>();

    /**
     * Adds to the server an object of type under the data-file object parentFileId (or none), with
     * the properties given as key, value pairs (String, Boolean, Integer); removeAdded() takes it away.
     */
    static IData addObject(String type, String parentFileId, Object... keyValues) throws Exception {
        SimDatabase db = (SimDatabase) SimServer.getDatabase();
        SimObject o = (SimObject) db.createObject(type, db.getProviderByName("vxvm_provider"));
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            int t = v instanceof String ? 7 : v instanceof Boolean ? 1 : 2;
            Object value = v instanceof String ? new UnicodeString((String) v)
                    : v instanceof Boolean ? new Bool((Boolean) v) : new Int32((Integer) v);
            o.setProperty(new Property(t, 0, (String) keyValues[i], value));
        }
        if (parentFileId != null) {
            Method link = SimDatabase.class.getDeclaredMethod("link", SimObject.class, SimObject.class);
            link.setAccessible(true);
            link.invoke(db, Console.object(parentFileId), o);
        }
        addedObjects.add(o);
        return o;
    }

    /** Takes back the objects addObject added. */
    static void removeAdded() throws Exception {
        for (SimObject o : addedObjects) {
            ((SimDatabase) SimServer.getDatabase()).deleteObject(o.getId());
        }
        addedObjects.clear();
    }

    /** From now on the server answers operation op with error number error and message. */
    static void errorReply(int op, long error, String message) throws Exception {
        Object db = SimServer.getDatabase();
        Class<?> rc = Class.forName("vrts.ob.ci.sim.SimDatabase$Reply");
        Constructor<?> k = rc.getDeclaredConstructor();
        k.setAccessible(true);
        Object reply = k.newInstance();
        set(reply, "op", Integer.valueOf(op));
        set(reply, "error", Long.valueOf(error));
        set(reply, "message", message);
        @SuppressWarnings("unchecked")
        List<Object> replies = (List<Object>) get(db, "replies");
        synchronized (db) {
            replies.add(0, reply);
        }
        addedReplies.add(reply);
    }

    /** From now on the server answers operation op with the result code result, without an error. */
    static void resultReply(int op, long result) throws Exception {
        errorReply(op, 0, null);
        Object reply = addedReplies.get(addedReplies.size() - 1);
        ((vrts.ob.ci.dom.PropertySet) get(reply, "properties")).update(new Property(3, 0, "Result", new vrts.ob.ci.lang.dom.Uint32(result)));
    }

    /** Takes back the replies errorReply and resultReply added. */
    static void clearErrorReplies() throws Exception {
        Object db = SimServer.getDatabase();
        List<?> replies = (List<?>) get(db, "replies");
        synchronized (db) {
            replies.removeAll(addedReplies);
        }
        addedReplies.clear();
    }

    /**
     * Answers the message boxes (JOptionPane) a job shows, in turn, with the given option labels
     * ("Yes", "No", "OK"; the last answer is used for any further box), and records their text.
     */
    static final class Boxes extends Thread {
        final List<String> texts = new ArrayList<String>();
        private String[] answers = new String[0];
        private int next;

        Boxes() {
            setDaemon(true);
            start();
        }

        synchronized void reset(String... answers) {
            this.answers = answers;
            next = 0;
            texts.clear();
        }

        public void run() {
            while (!isInterrupted()) {
                for (final Window w : Window.getWindows()) {
                    if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                        final JOptionPane pane = find(w);
                        if (pane == null) {
                            continue;
                        }
                        final String answer;
                        synchronized (this) {
                            answer = answers.length == 0 ? "OK" : answers[Math.min(next, answers.length - 1)];
                            texts.add(text(pane.getMessage()));
                            next++;
                        }
                        try {
                            EventQueue.invokeAndWait(new Runnable() {
                                public void run() {
                                    Object[] options = pane.getOptions();
                                    Object value = Integer.valueOf(JOptionPane.OK_OPTION);
                                    if (options != null) {
                                        value = null;
                                        for (Object o : options) {
                                            if (answer.equalsIgnoreCase(String.valueOf(o))) {
                                                value = o;
                                            }
                                        }
                                    } else if ("No".equalsIgnoreCase(answer)) {
                                        value = Integer.valueOf(JOptionPane.NO_OPTION);
                                    } else if ("Yes".equalsIgnoreCase(answer)) {
                                        value = Integer.valueOf(JOptionPane.YES_OPTION);
                                    } else if ("Close".equalsIgnoreCase(answer)) {
                                        value = null;
                                    }
                                    pane.setValue(value);
                                    w.setVisible(false);
                                    w.dispose();
                                }
                            });
                        } catch (Exception e) {
                            return;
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

        synchronized List<String> texts() {
            return new ArrayList<String>(texts);
        }

        /** All box texts joined by newlines. */
        synchronized String all() {
            StringBuilder b = new StringBuilder();
            for (String t : texts) {
                b.append(t).append('\n');
            }
            return b.toString();
        }

        private static JOptionPane find(Component c) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof Container) {
                for (Component k : ((Container) c).getComponents()) {
                    JOptionPane p = find(k);
                    if (p != null) {
                        return p;
                    }
                }
            }
            return null;
        }

        private static String text(Object message) {
            if (message instanceof Component) {
                StringBuilder b = new StringBuilder();
                collect((Component) message, b);
                return b.toString();
            }
            if (message instanceof Object[]) {
                StringBuilder b = new StringBuilder();
                for (Object o : (Object[]) message) {
                    b.append(text(o)).append(' ');
                }
                return b.toString();
            }
            return String.valueOf(message);
        }

        private static void collect(Component c, StringBuilder b) {
            if (c instanceof JTextComponent) {
                b.append(((JTextComponent) c).getText()).append(' ');
            } else if (c instanceof javax.swing.JLabel) {
                b.append(((javax.swing.JLabel) c).getText()).append(' ');
            }
            if (c instanceof Container) {
                for (Component k : ((Container) c).getComponents()) {
                    collect(k, b);
                }
            }
        }
    }
}
