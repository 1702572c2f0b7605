package deskhost;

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

import org.junit.After;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.sim.SimServer;

/**
 * A dialog's Help button showing its topic from the registered help set.
 */
public class AssistantHelpTest {

    @After
    public void closeDialogs() throws Exception {
        for (final Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                EventQueue.invokeAndWait(() -> w.dispose());
            }
        }
        SimServer.clearOperations();
    }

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
                EventQueue.invokeLater(() -> b.doClick());
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void helpButtonShowsItsTopic() throws Exception {
        Console.start();
        press(ConsoleFrame.buildPopup(Console.object("fs1")), "Set usage threshold...");
        press(dialog(t -> t.startsWith("Set usage threshold")), "Help");
        String page = all(dialog(t -> t.equals("Help")), JEditorPane.class).get(0).getText();
        assertTrue(page, page.contains("Set usage threshold") && page.contains("raises an alert"));
    }
}
