/*
 * Drives the desktop host's task assistant and a dialog's Help button through real Swing
 * components. Components are found by walking the container tree, and dialogs by polling the
 * showing windows by title. Buttons are pressed later on the Swing thread, so the test thread
 * never blocks on a modal dialog and instead waits for it through dialog. After each test every
 * showing dialog is disposed and the recorded simulator operations are cleared, so no test sees
 * another test's windows or operations.
 */
package deskhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JList;

import org.junit.After;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.Environment;

/**
 * The host's task assistant running a task of each console, and a dialog's Help button showing its
 * topic from the registered help set.
 */
public class AssistantHelpTest {

    /**
     * Disposing through invokeAndWait means the windows are gone before the next test starts
     * scanning; without clearing the operations, lastOperation could return one recorded by an
     * earlier test.
     */
    @After
    public void closeDialogs() throws Exception {
        for (final Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                EventQueue.invokeAndWait(() -> w.dispose());
            }
        }
        SimServer.clearOperations();
    }

    /**
     * Depth-first in tree order, the component itself before its children, so index 0 is the first
     * match met in the tree; run relies on this to tell the keyword list from the task list.
     */
    private static <T extends Component> List<T> all(Component c, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(c)) {
            out.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                out.addAll(all(k, type));
            }
        }
        return out;
    }

    /** The showing dialog whose title passes, waiting up to 5 s. */
    private static Dialog dialog(Predicate<String> title) throws Exception {
        // 100 rounds with a 50 ms sleep give the 5 s limit; when two showing dialogs pass the
        // predicate, the one Window.getWindows lists first is returned.
        for (int i = 0; i < 100; i++) {
            Console.flush();
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.test(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such dialog shown");
    }

    /** Presses the button later on the Swing thread, so a modal dialog it opens does not stop the test. */
    private static void press(Container c, String text) throws Exception {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                // Only the first button with exactly this text is pressed; doClick runs its
                // listeners before returning, so a modal dialog they open would stop a direct call
                // on the test thread.
                EventQueue.invokeLater(() -> b.doClick());
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void pick(JList list, String text) throws Exception {
        // If several entries match, the last one stays selected; if none does, the selection is
        // left as it was and the assertion below fails showing that value.
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (text.equals(String.valueOf(list.getModel().getElementAt(i)))) {
                    list.setSelectedIndex(i);
                }
            }
        });
        assertEquals(text, String.valueOf(list.getSelectedValue()));
    }

    /** Picks the keyword, then its task, in the assistant's lists and presses Run. */
    private static void run(TaskAssistant a, String keyword, String task) throws Exception {
        // Index 0 is taken as the keyword list and index 1 as the task list, which holds only
        // while they come in that order in the component tree.
        List<JList> lists = all(a, JList.class);
        pick(lists.get(0), keyword);
        pick(lists.get(1), task);
        press(a, "Run");
    }

    @Test
    public void assistantRunsATaskOfEachConsole() throws Exception {
        Environment env = Console.start();
        TaskAssistant a = new TaskAssistant(Environment.getParentFrame(), env.getContainer());
        run(a, "Disk", "Tag disks");
        dialog(t -> t.equals("Disk Tag Wizard")).dispose();

        run(a, "File system", "Set usage threshold");
        Dialog select = dialog(t -> t.endsWith("Set Usage Threshold"));
        press(select, "OK");
        Dialog d = dialog(t -> t.startsWith("Set usage threshold"));
        press(d, "OK");
        // The OK press is queued, so the operation may be recorded some time later; if none
        // arrives within 5 s, r is null and the next line throws a NullPointerException rather
        // than an assertion error.
        for (int i = 0; i < 100 && Console.lastOperation() == null; i++) {
            Thread.sleep(50);
        }
        SimServer.OperationRecord r = Console.lastOperation();
        assertEquals(511, r.operation);
        assertEquals("/data", r.targetName);
    }

    /** Create checkpoint, which its enabler disables (no checkpoint licence), shows disabled and does not run; Mount file system does. */
    @Test
    public void disabledTaskShowsDisabledAndDoesNotRun() throws Exception {
        Environment env = Console.start();
        TaskAssistant a = new TaskAssistant(Environment.getParentFrame(), env.getContainer());
        // Fetched before the tasks are run, so shown always reads the entry that run has just
        // selected in this same list.
        JList tasks = all(a, JList.class).get(1);
        run(a, "File system", "Create checkpoint");
        assertFalse(shown(tasks).isEnabled());
        run(a, "File system", "Mount file system");
        assertTrue(shown(tasks).isEnabled());
        dialog(t -> t.endsWith("Mount File System"));
        // The Run presses are queued in order, so by the time the Mount dialog shows, a dialog
        // from the checkpoint press would have appeared too if it were going to.
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().contains("Checkpoint"));
        }
    }

    /** How the list draws its selected entry. */
    private static Component shown(JList list) throws Exception {
        Component[] c = new Component[1];
        // Asks the renderer for the component it would paint for the selected row, marked selected
        // and without focus, so isEnabled reflects how that entry is drawn.
        EventQueue.invokeAndWait(() -> c[0] = list.getCellRenderer().getListCellRendererComponent(list,
                list.getSelectedValue(), list.getSelectedIndex(), true, false));
        return c[0];
    }

    @Test
    public void helpButtonShowsItsTopic() throws Exception {
        Console.start();
        // The popup item is pressed without the popup being shown; its text includes the trailing
        // ellipsis.
        press(ConsoleFrame.buildPopup(Console.object("fs1")), "Set usage threshold...");
        press(dialog(t -> t.startsWith("Set usage threshold")), "Help");
        // getText returns the editor's full content, markup included; the page is also the
        // assertion message, so a failure prints what was shown.
        String page = all(dialog(t -> t.equals("Help")), JEditorPane.class).get(0).getText();
        assertTrue(page, page.contains("Set usage threshold") && page.contains("raises an alert"));
    }
}
