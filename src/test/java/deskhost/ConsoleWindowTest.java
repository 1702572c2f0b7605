/*
 * End-to-end tests that drive one shared console frame the way a user does: they choose a node in
 * the tree or a row of a view, fire a synthetic right-click, click a popup, menu or tool-bar item,
 * then fill in and finish the dialog or wizard it opens. Checks read either the Swing components
 * or the operation records the in-memory server keeps, polling both for up to about five seconds.
 * A daemon closer thread disposes stray modal dialogs; tests that must work inside a modal dialog
 * interrupt it and start a new one in a finally block. Two tests run main in a separate JVM so
 * that File > Exit can end it and saved preferences can be read on a second start.
 */
package deskhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.sim.SimObject;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.isis.task.TreeTableModelAdapter;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.widgets.wizard33.WizardDialog;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.salloc.annotation.actions.ManageAttributesAction;
import vrts.salloc.annotation.ui.AttributeManagementWindow;
import vrts.salloc.group.grouptype.ManageGroupTypeAction;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.prefs.VmGeneralPreferencePage;
import vrts.vxvm.ce.gui.props.HostPropertyPanel;

/**
 * Jobs run in the console's window as a user runs them: an object chosen in the tree or a row of
 * a view, its popup, the dialog or wizard the chosen entry opens.
 */
public class ConsoleWindowTest {

    /**
     * The one frame every test drives; it is built and shown on the event thread in openWindow and
     * disposed in closeWindow, so selection and other state one test leaves is what the next test
     * finds.
     */
    private static ConsoleFrame window;
    /**
     * Always the latest thread from Console.closeModalDialogs; tests that interrupt it put a fresh
     * one here in finally, so closeWindow stops whichever one is running.
     */
    private static Thread closer;

    /**
     * Gives each test its own empty folders; ownConsole uses one as the child JVM's user home, so
     * preference files from one run never reach another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void openWindow() throws Exception {
        // The first start() loads MouseEvent and creates the frame once; the call inside the
        // lambda reuses that frame, runs DesktopConsole.start again and clears the recorded
        // operations.
        Console.start();
        // Swing components are built on the event thread; wrapping checked exceptions lets them
        // leave the lambda, and invokeAndWait then reports them, which fails the whole class
        // setup.
        EventQueue.invokeAndWait(() -> {
            try {
                window = new ConsoleFrame();
                window.open(Console.start().getContainer());
                window.setVisible(true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Started only after the frame shows; from then on, any modal dialog that shows is
        // disposed within about 50 ms, so a dialog no test answers cannot block the tests after
        // it.
        closer = Console.closeModalDialogs();
    }

    @AfterClass
    public static void closeWindow() throws Exception {
        // The closer is stopped before disposal so it does not queue dispose calls for windows
        // that are already being torn down; every JDialog is closed here, modal or not.
        closer.interrupt();
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog) {
                    w.dispose();
                }
            }
            window.dispose();
        });
    }

    /** The objects the task view lists, and its table. */
    private static JTable tasks() {
        // Gathers every JTable under the content pane and returns the first one whose model is a
        // TreeTableModelAdapter; if there is none it returns null, and callers then fail on their
        // first call to the table.
        List<Component> tables = new ArrayList<Component>();
        ConsoleStartTest.collect(window.getContentPane(), JTable.class, tables);
        for (Component t : tables) {
            if (((JTable) t).getModel() instanceof TreeTableModelAdapter) {
                return (JTable) t;
            }
        }
        return null;
    }

    /** Chooses the node of object in the tree. */
    private static void choose(IData object) throws Exception {
        // Tree model reads and the selection change both run on the event thread; the selection
        // they set is what popups and actions later act on.
        EventQueue.invokeAndWait(() -> {
            TreeModel m = window.getTree().getModel();
            TreePath p = find(m, new TreePath(m.getRoot()), object);
            window.getTree().setSelectionPath(p);
            window.getTree().scrollPathToVisible(p);
        });
    }

    /**
     * Depth-first preorder search that matches by getId() rather than by reference, so a node
     * matches when it is a different object with the same id; every node is cast to IData.
     * Example: with sys > Disk Groups > dg1 it returns the three-element path on reaching dg1, and
     * it returns null only after visiting the whole tree.
     */
    private static TreePath find(TreeModel m, TreePath p, IData object) {
        if (object.getId().equals(((IData) p.getLastPathComponent()).getId())) {
            return p;
        }
        for (int i = 0; i < m.getChildCount(p.getLastPathComponent()); i++) {
            TreePath f = find(m, p.pathByAddingChild(m.getChild(p.getLastPathComponent(), i)), object);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Right-clicks c in r (a popup trigger) and returns the popup that shows. */
    private static JPopupMenu rightClick(final Component c, final Rectangle r) throws Exception {
        // A press with popupTrigger true and button 3, sent 2 px inside r's top-left corner, so it
        // lands on the node or cell whose bounds r are; invokeAndWait makes sure the listeners
        // have shown the popup before the read below.
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true,
                MouseEvent.BUTTON3)));
        // A showing popup puts itself first on MenuSelectionManager's selected path; when nothing
        // opened, the path is empty and the result is null.
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        return path.length > 0 && path[0] instanceof JPopupMenu ? (JPopupMenu) path[0] : null;
    }

    /** The items of popup named text. */
    private static List<JMenuItem> items(JPopupMenu popup, String text) {
        // Only the popup's direct children with exactly this text are returned, not items inside
        // submenus, and duplicates are kept so a test can count them.
        List<JMenuItem> out = new ArrayList<JMenuItem>();
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                out.add((JMenuItem) c);
            }
        }
        return out;
    }

    /** Clicks b as the user does (later, on the event thread) and waits for what it runs. */
    private static void click(final AbstractButton b) throws Exception {
        // invokeLater rather than invokeAndWait, so a modal dialog the click opens blocks the
        // event thread's nested loop and not this thread; the 300 ms sleep lets the dialog appear,
        // and flush then waits for work queued before it.
        EventQueue.invokeLater(() -> b.doClick());
        Thread.sleep(300);
        Console.flush();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, for a showing window of type; a null
     * title matches any window, otherwise the title must start with it. On timeout it returns
     * null, so callers assert non-null or fail on use.
     */
    private static <T extends Window> T showing(Class<T> type, String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()
                        && (title == null || ((java.awt.Dialog) w).getTitle().startsWith(title))) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Preorder depth-first search that includes c itself and returns the first component that is
     * an instance of type, or null when the subtree has none.
     */
    private static <T> T first(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                T f = first(k, type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Each pass takes a fresh copy of the server's records, so a record that arrives while this
     * polls is seen on the next pass; it gives up with null after about five seconds.
     */
    private static SimServer.OperationRecord operation(int number) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (SimServer.OperationRecord r : Console.operations()) {
                if (r.operation == number) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void newVolumeWizardOfADiskGroupChosenInTheTreeCreatesTheVolume() throws Exception {
        IData dg = Console.object("dg1");
        choose(dg);
        JPopupMenu popup = rightClick(window.getTree(),
                window.getTree().getPathBounds(window.getTree().getSelectionPath()));
        // Picks the popup's first item with this label; an empty list throws here, and that is the
        // failure when the item is missing.
        click(items(popup, "Create Volume Wizard").get(0));
        WizardDialog w = showing(WizardDialog.class, null);
        // The first Next leaves the opening page, so the fields filled below belong to the page
        // after it.
        click(w.getControlBar().getNextButton());
        EventQueue.invokeAndWait(() -> {
            // The first text field on that page receives the volume name and the first
            // VDecIntTextCombo the size; both are set on the event thread.
            Component page = (Component) w.getController().getCurrentPage();
            first(page, JTextField.class).setText("newvol");
            first(page, VDecIntTextCombo.class).getTextfield().setText("100");
        });
        // Three more Next presses reach the last page, and Finish then sends the create operation.
        for (int i = 0; i < 3; i++) {
            click(w.getControlBar().getNextButton());
        }
        click(w.getControlBar().getFinishButton());
        SimServer.OperationRecord r = operation(2006);
        assertNotNull("volume created", r);
        assertEquals("datadg", r.targetName);
        assertEquals("newvol", String.valueOf(r.input.getProperty("volname").getValue()));
        // The size arrives as the value the wizard derived from the typed 100, and that converted
        // value is the one compared here, not the text typed.
        assertEquals("204800s", String.valueOf(r.input.getProperty("size").getValue()));
    }

    @Test
    public void freeRegionRowOfTheDisksRegionViewHasItsPopupAndProperties() throws Exception {
        IData disk = Console.object("disk1");
        choose(disk);
        JTabbedPane views = window.getViews();
        int tab = views.indexOfTab("Disk regions");
        EventQueue.invokeAndWait(() -> views.setSelectedIndex(tab));
        JTable table = first(views.getComponentAt(tab), JTable.class);
        // There is no break, so the last free-region row wins; -1 stays only when no row isA
        // vrts_vxvm_gap, which the assertion below catches.
        int gap = -1;
        List rows = ((ObTableModel) table.getModel()).getRowHeader();
        for (int i = 0; i < rows.size(); i++) {
            if (((IData) rows.get(i)).isA("vrts_vxvm_gap")) {
                gap = i;
            }
        }
        assertTrue("a free region listed", gap >= 0);
        JPopupMenu popup = rightClick(table, table.getCellRect(gap, 0, true));
        assertNotNull("the row's popup", popup);
        // the row is the selection the actions and wizards act on
        assertEquals(rows.get(gap), vrts.ob.gui.utils.ObjectUtility.getSelectedObject());
        assertEquals(1, vrts.ob.gui.widgets.wizard33.WizardUtility.getSelection().size());
        click(items(popup, "Properties").get(0));
        // The title prefix matches any object's properties dialog; the first page must be the free
        // region's panel type.
        JDialog d = showing(JDialog.class, "Properties: ");
        assertNotNull("properties shown", d);
        JTabbedPane pages = first(d.getContentPane(), JTabbedPane.class);
        assertTrue(pages.getComponentAt(0) instanceof vrts.vxvm.ce.gui.props.GapPropertyPanel);
        // Disposed so that a later showing call with the same prefix cannot find this dialog.
        EventQueue.invokeAndWait(() -> d.dispose());
    }

    @Test
    public void freeRegionPopupOffersCreateVolumeAfterThePopupOfAFreeDisk() throws Exception {
        choose(Console.object("disk1"));
        JTabbedPane views = window.getViews();
        int tab = views.indexOfTab("Disk regions");
        EventQueue.invokeAndWait(() -> views.setSelectedIndex(tab));
        JTable table = first(views.getComponentAt(tab), JTable.class);
        List rows = ((ObTableModel) table.getModel()).getRowHeader();
        // The last row of the row header is taken as the free region, and the next line asserts
        // that it is one.
        int gap = rows.size() - 1;
        assertTrue(((IData) rows.get(gap)).isA("vrts_vxvm_gap"));
        // the popup of the uninitialized disk c1t1d0, which can hold no volume, is built first
        IData free = Console.object("disk2");
        // Built on the event thread before the right-click; the item is then found by its action,
        // the shared createVolumeWizardAction instance compared with ==, so it is the same object
        // any earlier popup set.
        EventQueue.invokeAndWait(() -> ConsoleFrame.buildPopup(free));
        JPopupMenu popup = rightClick(table, table.getCellRect(gap, 0, true));
        JMenuItem create = null;
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == VxVmEntryPoint.createVolumeWizardAction) {
                create = (JMenuItem) c;
            }
        }
        assertTrue("create volume offered on disk01's free region", create != null && create.isEnabled());
        // Hiding the popup clears it from the selected path, so the next rightClick reads its own
        // popup.
        EventQueue.invokeAndWait(() -> popup.setVisible(false));
    }

    @Test
    public void propertiesOfTheHostShowItsArrayTableWhole() throws Exception {
        IData root = Console.object("sys");
        choose(root);
        // The File menu and its item 1 are taken by position; reordering that menu changes what
        // this test opens.
        JMenu file = window.getJMenuBar().getMenu(0);
        click(file.getItem(1));
        JDialog d = showing(JDialog.class, "Properties: localhost");
        assertNotNull("properties shown", d);
        JScrollPane arrays = first(first(d.getContentPane(), HostPropertyPanel.class), JScrollPane.class);
        // Passes when the scroll pane is at least as tall as it prefers, so no array row is
        // clipped; the message shows the size it actually got.
        assertTrue(arrays.getSize().toString(), arrays.getHeight() >= arrays.getPreferredSize().height);
        EventQueue.invokeAndWait(() -> d.dispose());
    }

    /** The Tools menu's item named text. */
    private static JMenuItem tool(String text) {
        // Menu 2 is taken by position; getItem returns null for separators, hence the null check,
        // and a missing item throws with its name rather than returning null.
        JMenu tools = window.getJMenuBar().getMenu(2);
        for (int i = 0; i < tools.getItemCount(); i++) {
            if (tools.getItem(i) != null && text.equals(tools.getItem(i).getText())) {
                return tools.getItem(i);
            }
        }
        throw new AssertionError("no " + text + " in Tools");
    }

    @Test
    public void preferencesOfTheToolsMenuKeepAChangedValue() throws Exception {
        // The Preferences dialog must stay open while the test works in it, so the closer stops
        // here and is replaced in finally even if an assertion fails.
        closer.interrupt();
        // Boolean.TRUE.equals counts an absent or null entry as false.
        boolean was = Boolean.TRUE.equals(VxVmCommon.vup.get("taskDialogsModal"));
        try {
            AbstractButton box = preference();
            EventQueue.invokeAndWait(() -> box.setSelected(!was));
            click(button(box.getTopLevelAncestor(), "OK"));
            // OK is what stores the flipped value into the preferences map read here.
            assertEquals(!was, VxVmCommon.vup.get("taskDialogsModal"));
            // shown again, the box shows the value kept; then set back
            AbstractButton again = preference();
            assertEquals(!was, again.isSelected());
            EventQueue.invokeAndWait(() -> again.setSelected(was));
            click(button(again.getTopLevelAncestor(), "OK"));
        } finally {
            closer = Console.closeModalDialogs();
        }
    }

    @Test
    public void resetOfThePreferencesRestoresEveryBox() throws Exception {
        closer.interrupt();
        try {
            AbstractButton box = preference();
            // The two boxes sit in the same parent as the task-dialogs box and are found by their
            // resource text.
            AbstractButton rules = button(box.getParent(),
                    VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_RULES_PAGE"));
            AbstractButton names = button(box.getParent(),
                    VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_CAP_DISPLAY_NAME"));
            boolean r = rules.isSelected();
            boolean n = names.isSelected();
            EventQueue.invokeAndWait(() -> {
                rules.setSelected(!r);
                names.setSelected(!n);
            });
            // After Reset, each box must show the state it had when the dialog opened, not the
            // flipped one.
            click(button(box.getTopLevelAncestor(), "Reset"));
            assertEquals(r, rules.isSelected());
            assertEquals(n, names.isSelected());
            // Cancel closes the dialog without storing anything.
            click(button(box.getTopLevelAncestor(), "Cancel"));
        } finally {
            closer = Console.closeModalDialogs();
        }
    }

    @Test
    public void preferenceCancelledOrClosedByTheCloseBoxIsClearOnReopeningAndNotStored() throws Exception {
        closer.interrupt();
        boolean was = Boolean.TRUE.equals(VxVmCommon.vup.get("taskDialogsModal"));
        try {
            AbstractButton box = preference();
            Window d = (Window) box.getTopLevelAncestor();
            EventQueue.invokeAndWait(() -> box.setSelected(!was));
            // The close box is imitated by a WINDOW_CLOSING event, queued with invokeLater so this
            // thread is not held up; the sleep gives the dialog time to close.
            EventQueue.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
            Thread.sleep(300);
            AbstractButton cancelled = preference();
            assertEquals(was, cancelled.isSelected());
            EventQueue.invokeAndWait(() -> cancelled.setSelected(!was));
            click(button(cancelled.getTopLevelAncestor(), "Cancel"));
            // Opening once more and pressing OK with no change stores what the box shows, so the
            // check below proves that neither the close box nor Cancel kept the flip.
            AbstractButton again = preference();
            click(button(again.getTopLevelAncestor(), "OK"));
            assertEquals(was, VxVmCommon.vup.get("taskDialogsModal"));
        } finally {
            closer = Console.closeModalDialogs();
        }
    }

    @Test
    public void exitRightAfterStartLogsNoException() throws Exception {
        // With no arguments, main only opens the console and exits; the output must carry no
        // exception trace.
        String out = ownConsole(tmp.newFolder());
        assertFalse(out, out.contains("Exception"));
    }

    @Test
    public void exitAfterChoosingAVolumeSavesThePreferences() throws Exception {
        // The same home serves both runs, so preferences saved at Exit by the first run are what
        // the second run reads.
        File home = tmp.newFolder();
        String first = ownConsole(home, "vol1");
        assertFalse(first, first.contains("Exception"));
        // A fresh home shows the box off first; main then flips it to on and presses OK before
        // Exit.
        assertTrue(first, first.contains("modal false"));
        // restarted, the box shows the value OK stored before Exit
        String second = ownConsole(home, "vol1");
        assertTrue(second, second.contains("modal true"));
    }

    /** The output of main(args), run in a JVM of its own (Exit ends it) with home as the user's home. */
    private static String ownConsole(File home, String... args) throws Exception {
        // Uses the same java binary and class path, points user.home at home, exports the Motif
        // look-and-feel package to unnamed modules, and names this class so its main runs; args
        // follow it.
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + home, "--add-exports",
                "java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED", ConsoleWindowTest.class.getName()));
        cmd.addAll(Arrays.asList(args));
        File out = new File(home, "out");
        // Standard error is merged into standard output and both go to the file out in home.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
        // Waits at most 60 s; destroyForcibly ends a child that hangs and has no effect on one
        // that has exited.
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        p.destroyForcibly();
        String text = new String(Files.readAllBytes(out.toPath()));
        // The && keeps exitValue from being called on a process that never ended, where it would
        // throw; Exit must end the child with status 0.
        assertTrue("ended by Exit: " + text, ended && p.exitValue() == 0);
        return text;
    }

    /**
     * The console as ownConsole starts it: given an object's file id, chooses the object and flips
     * the task-dialogs box (Tools > Preferences..., OK), printing the value it showed; then File > Exit.
     */
    public static void main(String[] args) throws Exception {
        // Reuses the tests' setup and stops the closer at once, so the modal Preferences dialog
        // stays up in this JVM.
        openWindow();
        closer.interrupt();
        if (args.length > 0) {
            choose(Console.object(args[0]));
            AbstractButton box = preference();
            // Prints the box's state before the flip; the tests look for "modal false" or "modal
            // true" in the output.
            System.out.println("modal " + box.isSelected());
            EventQueue.invokeAndWait(() -> box.setSelected(!box.isSelected()));
            click(button(box.getTopLevelAncestor(), "OK"));
        }
        // File item 3, taken by position, is Exit, and ending this JVM with status 0 is what
        // ownConsole checks.
        click(window.getJMenuBar().getMenu(0).getItem(3));
    }

    /** The general preference page's task-dialogs box, in the dialog Tools > Preferences... opens. */
    private static AbstractButton preference() throws Exception {
        // Opens Tools > Preferences..., waits for the dialog titled Preferences and finds the box
        // by its localized text inside VmGeneralPreferencePage; it returns null if that text is
        // absent.
        click(tool("Preferences..."));
        JDialog d = showing(JDialog.class, "Preferences");
        return button(first(d.getContentPane(), VmGeneralPreferencePage.class),
                VxVmCommon.resource.getText("VmGeneralPreferencePage_TASK_DIALOGS_MODAL"));
    }

    @Test
    public void searchOfTheToolsMenuListsTheVolumeByName() throws Exception {
        click(tool("Search..."));
        SearchWindow w = showing(SearchWindow.class, "Search");
        // the first type registered is the volumes', its first property their name
        EventQueue.invokeAndWait(() -> first(w.getContentPane(), JTextField.class).setText("vol01"));
        // button searches the whole window, so the Search button is found wherever it sits.
        click(button(w, "Search"));
        JList found = first(w.getContentPane(), JList.class);
        EventQueue.invokeAndWait(() -> w.dispose());
        // The list's model keeps its results after the window is disposed, so it is read
        // afterwards.
        assertEquals(1, found.getModel().getSize());
        assertEquals(Console.object("vol1").getId(), ((IData) found.getModel().getElementAt(0)).getId());
    }

    @Test
    public void searchOfVolumeUseListsTheCacheVolumesAndOfAnEmptyChoiceListNothing() throws Exception {
        SimObject dg = (SimObject) Console.object("dg1");
        // The cache volume is created in the in-memory database under dg1's provider and named
        // cachevol1; finally deletes it so other tests never list it.
        IData cache = SimServer.getDatabase().createObject("vrts_vxvm_cache_volume", dg.getCreatorProvider());
        ((SimObject) cache).setProperty(new Property(7, 0, "Name", new UnicodeString("cachevol1")));
        dg.addChild(cache.getId());
        click(tool("Search..."));
        SearchWindow w = showing(SearchWindow.class, "Search");
        try {
            List<Component> boxes = new ArrayList<Component>();
            ConsoleStartTest.collect(w.getContentPane(), JComboBox.class, boxes);
            // The combo boxes are taken by position in the order they are gathered; index 2 is
            // never set.
            pick(boxes.get(1), "Volume use");
            pick(boxes.get(3), "Cache");
            click(button(w, "Search"));
            JList found = first(w.getContentPane(), JList.class);
            assertEquals(1, found.getModel().getSize());
            assertEquals(cache.getId(), ((IData) found.getModel().getElementAt(0)).getId());
            // the file systems' type has no choices without the file-system licence
            pick(boxes.get(0), "File systems");
            pick(boxes.get(1), "File system type");
            click(button(w, "Search"));
            // The same JList is read again; its model now holds no rows.
            assertEquals(0, found.getModel().getSize());
        } finally {
            EventQueue.invokeAndWait(() -> w.dispose());
            SimServer.getDatabase().deleteObject(cache.getId());
        }
    }

    /** Picks the item of box shown as text. */
    private static void pick(Component box, String text) throws Exception {
        // Compares each item's String.valueOf with text; there is no break, so the last match is
        // selected, and no match leaves the selection as it was without failing.
        JComboBox b = (JComboBox) box;
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < b.getItemCount(); i++) {
                if (text.equals(String.valueOf(b.getItemAt(i)))) {
                    b.setSelectedIndex(i);
                }
            }
        });
    }

    /**
     * Preorder search: a child that is a button with this text is returned at once, and any other
     * container child, buttons included, is searched in turn; null when none matches.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            AbstractButton b = k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())
                    ? (AbstractButton) k : k instanceof Container ? button((Container) k, text) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void detailsOfTheHostListItsFoldersByName() throws Exception {
        choose(Console.object("sys"));
        // Tab 0 holds the details view of the chosen object; the only column must be Name, and
        // containsAll lets other folders appear beside the three named.
        JTable details = first(window.getViews().getComponentAt(0), JTable.class);
        assertEquals(1, details.getColumnCount());
        assertEquals("Name", details.getColumnName(0));
        List<Object> names = new ArrayList<Object>();
        for (int r = 0; r < details.getRowCount(); r++) {
            names.add(details.getValueAt(r, 0));
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("Disks", "Volumes", "File Systems")));
    }

    @Test
    public void taskRowOffersClearOnceAndOnePropertiesPage() throws Exception {
        IData task = Console.object("vtask1");
        JTable tasks = tasks();
        int row = -1;
        for (int r = 0; r < tasks.getRowCount(); r++) {
            // The task's row is found by id, and the last match wins; the first column's value is
            // cast to IData.
            if (task.getId().equals(((IData) tasks.getValueAt(r, 0)).getId())) {
                row = r;
            }
        }
        JPopupMenu popup = rightClick(tasks, tasks.getCellRect(row, 0, true));
        // Exactly one Clear task item must be present, and the properties dialog must have a
        // single page.
        assertEquals(1, items(popup, "Clear task").size());
        click(items(popup, "Properties").get(0));
        JDialog d = showing(JDialog.class, "Properties");
        assertNotNull("properties shown", d);
        JTabbedPane pages = first(d.getContentPane(), JTabbedPane.class);
        assertEquals(1, pages.getTabCount());
        EventQueue.invokeAndWait(() -> d.dispose());
    }

    @Test
    public void sharedWizardTakesTheStateItsMenuSetsEachTime() throws Exception {
        choose(Console.object("dg1"));
        // another object's menu, built since, left the shared wizard disabled
        EventQueue.invokeAndWait(() -> VxVmEntryPoint.createVolumeWizardAction.setEnabled(false));
        JPopupMenu popup = rightClick(window.getTree(),
                window.getTree().getPathBounds(window.getTree().getSelectionPath()));
        assertTrue(items(popup, "Create Volume Wizard").get(0).isEnabled());
        EventQueue.invokeAndWait(() -> popup.setVisible(false));
    }

    @Test
    public void taskViewNamesTheTasksObject() throws Exception {
        JTable tasks = tasks();
        int row = -1;
        for (int r = 0; r < tasks.getRowCount(); r++) {
            if (Console.object("vtask1").getId().equals(((IData) tasks.getValueAt(r, 0)).getId())) {
                row = r;
            }
        }
        // Builds the component column 3 would paint for this row, with the renderer's real output,
        // so the label text is what the user sees.
        Component cell = tasks.prepareRenderer(tasks.getCellRenderer(row, 3), row, 3);
        assertEquals("vol01", ((JLabel) cell).getText());
    }

    @Test
    public void popupOfTwoSelectedVolumeSetsDeletesBoth() throws Exception {
        choose(Console.object("grp_vsets"));
        JTable rows = first(window.getViews().getComponentAt(0), JTable.class);
        // Selecting rows 0 and 1 and flushing lets the selection listeners finish before the
        // right-click on row 1, so the popup acts on both rows.
        EventQueue.invokeAndWait(() -> rows.setRowSelectionInterval(0, 1));
        Console.flush();
        JPopupMenu popup = rightClick(rows, rows.getCellRect(1, 0, true));
        // The closer is stopped only after the popup shows, so the confirmation dialogs that
        // follow stay up for answer.
        closer.interrupt();
        try {
            // Clearing the records means operation(6005) can only find this run's request.
            SimServer.clearOperations();
            click(items(popup, "Delete volume set").get(0));
            // Answers the dialogs in the order they appear; each answer throws if its button is
            // not seen within about five seconds.
            answer("Yes to All");
            answer("OK");
            answer("OK");
        } finally {
            closer = Console.closeModalDialogs();
        }
        SimServer.OperationRecord r = operation(6005);
        // The request must carry both volume sets' ids.
        assertEquals(2, ((java.util.Vector) r.input.getProperty("ids").getValue()).size());
    }

    @Test
    public void popupOfTwoSelectedDisksAddsBothToAStoragePool() throws Exception {
        // disk01 leaves its pool and c1t1d0 joins datadg as disk02: two free disks of one group
        SimObject pool = (SimObject) Console.object("pool1"), disk = (SimObject) Console.object("disk2");
        // These changes to the in-memory objects make both rows free disks of one group; finally
        // puts back pool membership and the parent link.
        pool.removeChild(Console.object("disk1").getId());
        disk.addParent(Console.object("dg1").getId());
        disk.setProperty(new Property(7, 0, "dmname", new UnicodeString("disk02")));
        disk.setProperty(new Property(7, 0, "dgname", new UnicodeString("datadg")));
        closer.interrupt();
        try {
            choose(Console.object("grp_disks"));
            JTable rows = first(window.getViews().getComponentAt(0), JTable.class);
            EventQueue.invokeAndWait(() -> rows.setRowSelectionInterval(0, 1));
            Console.flush();
            JPopupMenu popup = rightClick(rows, rows.getCellRect(1, 0, true));
            SimServer.clearOperations();
            // The item is clicked after clearing records, so operation(6) below belongs to this
            // action.
            click(items(popup, "Add disks to storage pool").get(0));
            answer("OK");
        } finally {
            closer = Console.closeModalDialogs();
            pool.addChild(Console.object("disk1").getId());
            disk.removeParent(Console.object("dg1").getId());
        }
        // The DMs value's string form must list both disk media names in row order.
        assertEquals("[disk01, disk02]", String.valueOf(operation(6).input.getProperty("DMs").getValue()));
    }

    @Test
    public void toolBarOfADiskOpensItsAttributesAndTheGroupTypes() throws Exception {
        choose(Console.object("disk1"));
        closer.interrupt();
        try {
            // Each button is found by the class of its action; its window opens with the chosen
            // disk as its selection.
            click(toolButton(ManageAttributesAction.class));
            AttributeManagementWindow attributes = showing(AttributeManagementWindow.class, null);
            EventQueue.invokeAndWait(() -> attributes.dispose());
            // Read after dispose; the list must hold the chosen disk's device name.
            assertEquals("[c1t0d0]", attributes.getSelectedLunList().toString());
            click(toolButton(ManageGroupTypeAction.class));
            GroupTypeManagerWindow types = showing(GroupTypeManagerWindow.class, null);
            assertNotNull("group types shown", types);
            EventQueue.invokeAndWait(() -> types.dispose());
        } finally {
            closer = Console.closeModalDialogs();
        }
        // With nothing selected, both tool-bar buttons must be gone, so toolButton returns null.
        EventQueue.invokeAndWait(() -> window.getTree().clearSelection());
        assertNull(toolButton(ManageAttributesAction.class));
        assertNull(toolButton(ManageGroupTypeAction.class));
    }

    /** The button of the console's tool bar whose action is of type, or null. */
    private static AbstractButton toolButton(Class<?> type) {
        // Only the direct children of the first JToolBar under the content pane are checked, each
        // matched by its action's class.
        for (Component c : first(window.getContentPane(), JToolBar.class).getComponents()) {
            if (c instanceof AbstractButton && type.isInstance(((AbstractButton) c).getAction())) {
                return (AbstractButton) c;
            }
        }
        return null;
    }

    /** Presses the button text of the message box that shows. */
    private static void answer(String text) throws Exception {
        // Polls about five seconds over the showing JDialogs, clicks the first button with this
        // text and returns; if none appears it throws, naming the button.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                AbstractButton b = w instanceof JDialog && w.isShowing() ? button((JDialog) w, text) : null;
                if (b != null) {
                    click(b);
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no button " + text);
    }
}
