/*
 * Starts the console once for the whole class and asks each registered client extension, through
 * the Integrator, for the actions, menus, views and property pages it gives for simulated objects
 * looked up by name through Console.object. Actions are recognised by their class's simple name
 * and menus by their identity or sub-menu ID, so the tests need not load the plug-in classes.
 * Small helpers walk component trees and menu items to find what an extension added. All tests
 * share the one started console and its objects.
 */
package deskhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.PropertyPages;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.widgets.property.IPropertyPage;

/**
 * The plug-ins' entry points as the desktop host starts them: each one answers with its menus,
 * views and pages for the objects it serves.
 */
public class ConsoleStartTest {

    @BeforeClass
    public static void startConsole() throws Exception {
        Console.start();
    }

    /**
     * Fails with the extension name in the message instead of a NullPointerException further on.
     */
    private static IClientExtension ext(String name) {
        IClientExtension e = Integrator.getInstance().getClientExtension(name);
        assertNotNull(name + " registered", e);
        return e;
    }

    /**
     * Fresh lists on each call keep actions of one object apart from another's; only what the
     * handler adds to the first list is returned, the second list is dropped.
     */
    private static List actions(IClientExtension ext, IData object) {
        List acts = new ArrayList();
        ext.getActionMenuHandler(object).updateActions(object, acts, new ArrayList());
        return acts;
    }

    /**
     * Returns the first action with that simple class name, or null, which the tests then assert
     * on.
     */
    private static Action byClass(List actions, String simpleName) {
        for (Object o : actions) {
            if (o.getClass().getSimpleName().equals(simpleName)) {
                return (Action) o;
            }
        }
        return null;
    }

    /**
     * Sub-menus appear among the actions as actions carrying a sub-menu ID; items without one give
     * null, which id.equals handles without throwing.
     */
    private static boolean hasSubMenu(List actions, String id) {
        for (Object o : actions) {
            if (o instanceof Action && id.equals(ActionMenuUtility.getSubMenuID((Action) o))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> itemTexts(Component[] items) {
        List<String> out = new ArrayList<String>();
        for (Component c : items) {
            if (c instanceof JMenuItem) {
                out.add(((JMenuItem) c).getText());
            }
        }
        return out;
    }

    /**
     * Only menu items built from an Action can match; separators and items without an action are
     * skipped.
     */
    private static Object actionOf(Component[] items, String simpleName) {
        for (Component c : items) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getAction() != null
                    && ((JMenuItem) c).getAction().getClass().getSimpleName().equals(simpleName)) {
                return ((JMenuItem) c).getAction();
            }
        }
        return null;
    }

    /**
     * Same walk as the one in AssistantHelpTest, but appending into the caller's list; the raw
     * Class lets any component type be searched.
     */
    static void collect(Component c, Class type, List<Component> out) {
        if (type.isInstance(c)) {
            out.add(c);
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                collect(k, type, out);
            }
        }
    }

    /**
     * A JLabel is also a Container, so its children are walked after its own text is taken.
     */
    private static void texts(Component c, List<String> out) {
        if (c instanceof javax.swing.JLabel) {
            out.add(((javax.swing.JLabel) c).getText());
        } else if (c instanceof JTextComponent) {
            out.add(((JTextComponent) c).getText());
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                texts(k, out);
            }
        }
    }

    @Test
    public void volumeConsoleActionMenuOfVolumeHoldsVolumeAndFileSystemActions() throws Exception {
        IData vol = Console.object("vol1");
        // The extension chosen for the volume by object is only checked by type; the actions are
        // then read from the one registered as VxVmCE.
        assertTrue(Integrator.getInstance().getClientExtension(vol) instanceof vrts.vxvm.unix.ce.VxVmEntryPoint);
        List acts = actions(ext("VxVmCE"), vol);
        assertNotNull(byClass(acts, "VolResizeAction"));
        assertNotNull(byClass(acts, "VolRenameAction"));
        assertNotNull(byClass(acts, "VolDeleteAction"));
        // the items after the snapshot checks, and the file-system plug-in's sub-menu for the
        // volume's access point
        assertNotNull(byClass(acts, "VolumeMoveAction"));
        assertTrue(hasSubMenu(acts, "FILE_SYSTEM_ID"));
        // the popup the host builds shows them, each with its action class as identity
        JPopupMenu popup = ConsoleFrame.buildPopup(vol);
        // Separators and other non-item components have no identity and are skipped.
        List<String> ids = new ArrayList<String>();
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem) {
                ids.add(ExtensionUtility.getIdentity((JMenuItem) c));
            }
        }
        assertTrue(ids.toString(), ids.contains("vrts.vxvm.ce.gui.actions.VolResizeAction"));
        assertTrue(ids.toString(), ids.contains("FILE_SYSTEM_ID"));
    }

    @Test
    public void fileSystemExtensionOwnsFileSystemAndOffersUnmountOfMountedOne() throws Exception {
        IData fs = Console.object("fs1");
        IClientExtension vxfs = Integrator.getInstance().getClientExtension(fs);
        assertTrue(vxfs instanceof vrts.vxfs.ce.FSEntryPoint);
        // Looking up by object and by the name VxFsCE must give the same extension; its common
        // handler names fs1 by its mount point.
        assertEquals(ext("VxFsCE"), vxfs);
        assertEquals("/data", vxfs.getCommonHandler().getName(fs));
        List acts = actions(vxfs, fs);
        Action mount = byClass(acts, "MountFSAction");
        Action unmount = byClass(acts, "UnMountFSAction");
        assertNotNull(mount);
        assertNotNull(unmount);
        // the file system is mounted: unmount is offered, mount is not
        assertTrue(unmount.isEnabled());
        assertFalse(mount.isEnabled());
    }

    @Test
    public void allocatorEntryPointsRegisteredAndAnswer() throws Exception {
        // containsAll ignores order and any extra registered names.
        assertTrue(Integrator.getInstance().getNames().containsAll(java.util.Arrays.asList(
                "IndependentMode", "Allocator", "AttributeManagement", "GroupProviderType")));
        IData pool = Console.object("pool1");
        IData vol = Console.object("vol1");
        IData disk = Console.object("disk1");

        // allocator: action menu of a storage pool (ActionEnabled)
        IClientExtension alloc = ext("Allocator");
        // String.valueOf makes a Boolean true and the string "true" both pass.
        Property enabled = alloc.getCapabilities().getProperty("ActionEnabled");
        assertEquals("true", String.valueOf(enabled.getValue()));
        List acts = actions(alloc, pool);
        assertNotNull(byClass(acts, "RenameStoragePoolAction"));
        assertNotNull(byClass(acts, "DeleteStoragePoolAction"));

        // independent mode: popup items and the storage-template sub-menu
        JPopupMenu popup = new JPopupMenu();
        ext("IndependentMode").getMenuHandler(vol).updatePopupMenu(vol, popup);
        assertNotNull(actionOf(popup.getComponents(), "ResizeVolumeAction"));
        // The last JMenu in the popup is taken as the storage-template sub-menu; it must hold
        // exactly 4 items.
        JMenu templates = null;
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenu) {
                templates = (JMenu) c;
            }
        }
        assertNotNull(templates);
        assertEquals(4, templates.getItemCount());
        assertNotNull(actionOf(templates.getMenuComponents(), "InstallStorageTemplateAction"));

        // attribute management: a disk gets the attribute view and the manage-attributes item
        JMenuBar bar = menuBar();
        // getMenu(1) is the Actions menu built by menuBar; the handler is expected to add its item
        // there.
        ext("AttributeManagement").getMenuHandler(disk).update(disk, bar);
        assertNotNull(actionOf(bar.getMenu(1).getMenuComponents(), "ManageAttributesAction"));
        vrts.ob.gui.extension.ViewStore store = new vrts.ob.gui.extension.ViewStore();
        ext("AttributeManagement").updateViews(disk, store);
        assertEquals(1, store.size());

        // group types: the manage window's item under the Actions menu
        bar = menuBar();
        ext("GroupProviderType").getMenuHandler(disk).update(disk, bar);
        assertNotNull(actionOf(bar.getMenu(1).getMenuComponents(), "ManageGroupTypeAction"));
    }

    /**
     * A fresh bar for each handler keeps one extension's items from counting for another; the
     * Actions menu sits at index 1 and carries the identity ACTION_MENU.
     */
    private static JMenuBar menuBar() {
        JMenuBar bar = new JMenuBar();
        bar.add(new JMenu("File"));
        JMenu actions = new JMenu("Actions");
        ExtensionUtility.setIdentity(actions, "ACTION_MENU");
        bar.add(actions);
        return bar;
    }

    @Test
    public void diskGroupDetailsListItsVolumes() throws Exception {
        IData dg = Console.object("dg1");
        IData vol1 = Console.object("vol1");
        IData vol2 = Console.object("vol2");
        ObTableModel volumes = null;
        // The volume table is the last table, over all views, whose row header contains vol1;
        // every other table is still rendered cell by cell.
        for (Object o : Collections.list(ConsoleFrame.buildViews(dg).getViews())) {
            // the host shows each tab in turn
            vrts.ob.gui.core.event.EventInfrastructure.getEventInfrastructure().fireViewEvent(
                    vrts.ob.gui.core.event.EventInfrastructure.VIEW_SHOWN, (IView) o);
            List<Component> tables = new ArrayList<Component>();
            collect(((IView) o).getViewComponent(), javax.swing.JTable.class, tables);
            for (Component t : tables) {
                javax.swing.JTable table = (javax.swing.JTable) t;
                if (table.getModel() instanceof ObTableModel
                        && ((ObTableModel) table.getModel()).getRowHeader().contains(vol1)) {
                    volumes = (ObTableModel) table.getModel();
                }
                // every cell of each tab renders (capacity bars read the row objects from the model)
                for (int r = 0; r < table.getRowCount(); r++) {
                    for (int c = 0; c < table.getColumnCount(); c++) {
                        assertNotNull(table.prepareRenderer(table.getCellRenderer(r, c), r, c));
                    }
                }
            }
        }
        // vol01 is the name shown for the object vol1, checked at the end of this test.
        assertNotNull("a view of the disk group lists vol01", volumes);
        assertTrue(volumes.getRowHeader().contains(vol2));
        for (Object row : volumes.getRowHeader()) {
            assertTrue(((IData) row).isA("vrts_vxvm_base_volume"));
        }
        // The row is found through the row header, and column 0 holds the volume name.
        assertEquals("vol01", String.valueOf(volumes.getValueAt(volumes.getRowHeader().indexOf(vol1), 0)));
    }

    @Test
    public void volumePropertyPagesShowVolumeAndItsFileSystem() throws Exception {
        IData vol = Console.object("vol1");
        // The try and finally make sure the thread from closeModalDialogs is interrupted even when
        // buildPropertyPages throws.
        Thread closer = Console.closeModalDialogs();
        PropertyPages pages;
        try {
            pages = ConsoleFrame.buildPropertyPages(vol);
        } finally {
            closer.interrupt();
        }
        List list = Collections.list(pages.getPropertyPages());
        // Exactly two pages, in order: the volume's own page, then the page of its file system.
        assertEquals(2, list.size());
        assertTrue(list.get(0) instanceof vrts.vxvm.ce.gui.props.VolumePropertyPanel);
        assertTrue(list.get(1) instanceof vrts.vxfs.ce.gui.props.FileSystemPropertyPanel);
        List<String> shown = new ArrayList<String>();
        texts(((IPropertyPage) list.get(0)).getComponent(), shown);
        // The volume page must show the volume's name among its label and text contents.
        assertTrue(shown.toString(), shown.contains("vol01"));
    }
}
