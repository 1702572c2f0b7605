/*
 * Opens the console's object windows (disk view, volume view, layout view and the disk group's
 * dissociated view) from menu actions and checks what each window shows or what its controls
 * change. Text checks go through shown, which validates the window on the event thread and joins
 * its visible text with every component's name and toString. This lets content that is drawn
 * rather than written still be matched. Toolbar tests reach private buttons and flags by field
 * name and press them. tearDown disposes the view frames these tests open before the shared
 * closeAll runs.
 */
package vrts.vxvm.ce.voljobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.voljobs.JobSupport.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Console;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DissociatedViewAction;
import vrts.vxvm.ce.gui.actions.VolDexViewAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.ce.gui.dex.Dex;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.disview.DisForm;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedViewPanel;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeFrame;
import vrts.vxvm.ce.gui.objview.volview.VolumeForm;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The object windows the volume menu opens (disk view, volume view, layout view): each opens and
 * shows the volume's objects.
 */
public class ObjectViewsTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() throws Exception {
        // Frames are disposed on the event thread, and only these four view classes are closed
        // here; everything else is left to closeAll.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof VmDiskFrame || w instanceof VmVolumeFrame || w instanceof Dex
                        || w instanceof VmDissociatedFrame) {
                    w.dispose();
                }
            }
            return null;
        });
        closeAll();
    }

    private static String shown(Window w) throws Exception {
        return onEdt(() -> {
            // validate lays the window out before its text and names are collected.
            w.validate();
            return allText(w) + " " + names(w);
        });
    }

    private static String names(java.awt.Component c) {
        // String.valueOf turns a null component name into "null" instead of failing. Each
        // component adds its name and toString, then its children in order, depth first. For
        // example, a frame holding one unnamed label yields its name, its toString, then "null"
        // and the label's toString.
        StringBuilder sb = new StringBuilder(String.valueOf(c.getName())).append(' ');
        sb.append(c.toString()).append(' ');
        if (c instanceof java.awt.Container) {
            for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
                sb.append(names(k));
            }
        }
        return sb.toString();
    }

    @Test
    public void diskViewShowsTheVolumesDisk() throws Exception {
        choose(entry(menu("vol1"), DiskDiskViewAction.class));
        VmDiskFrame f = window(VmDiskFrame.class);
        String s = shown(f);
        assertTrue(s, s.contains("disk01"));
    }

    @Test
    public void diskViewPopupOfASubdiskIsItsVolumesMenu() throws Exception {
        choose(entry(menu("vol1"), DiskDiskViewAction.class));
        final VmDiskRegionBox sd = find(window(VmDiskFrame.class), VmDiskRegionBox.class);
        // volume details are shown (the default), so the subdisk disk01-01 stands for vol01
        assertTrue(onEdt(() -> {
            // A right-button press at (3,3) with one click and popupTrigger true, as a popup
            // gesture is delivered; doPopup shows the box's menu, which becomes the first element
            // of the selected menu path.
            sd.doPopup(new MouseEvent(sd, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 3, 3, 1,
                    true, MouseEvent.BUTTON3));
            JPopupMenu p = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            // The popup is hidden before its items are read so it does not stay open for later
            // tests; its items stay in it while hidden.
            p.setVisible(false);
            for (Component c : p.getComponents()) {
                // The check passes if any item runs a VolumeViewAction, which shows the box offers
                // the volume's menu.
                if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof VolumeViewAction) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void volumeViewShowsTheVolume() throws Exception {
        choose(entry(menu("vol1"), VolumeViewAction.class));
        VmVolumeFrame f = window(VmVolumeFrame.class);
        String s = shown(f);
        assertTrue(s, s.contains("vol01"));
    }

    @Test
    public void volumeViewExpandToggleRunsItsAction() throws Exception {
        choose(entry(menu("vol1"), VolumeViewAction.class));
        VmVolumeFrame f = window(VmVolumeFrame.class);
        AbstractButton expand = field(find(f.getContentPane(), VolumeForm.class).getVmVolumeToolbar(), "expand");
        // The toggle's state is recorded first, so the check holds whichever way the preference
        // starts.
        boolean was = expand.isSelected();
        press(expand);
        // Pressing flips the toggle, and its action stores the new state under volumeExpanded, so
        // the stored value must be the opposite of was.
        assertEquals(!was, VxVmCommon.vup.get("volumeExpanded"));
    }

    @Test
    public void layoutViewOpensOnTheVolumesStructure() throws Exception {
        // built as the volume menu builds it (the menu stops short of it while the server gives
        // no snapshot map)
        choose(new VolDexViewAction(VmObjectFactory.createVolume(Console.object("vol1"))));
        licenceWarning();
        // Opening the view sends the operation numbered 3026 for vol01 once the licence warning is
        // handled.
        assertEquals("vol01", opNumber(3026).targetName);
        // the layout window draws shapes, no text: it opens on the volume's structure
        assertTrue(window(Dex.class).isShowing());
    }

    @Test
    public void dissociatedViewToolbarButtonsRunTheirActions() throws Exception {
        choose(entry(menu("dg1"), DissociatedViewAction.class));
        VmDissociatedFrame f = window(VmDissociatedFrame.class);
        Object bar = find(f.getContentPane(), DisForm.class).getToolBar();
        VmDissociatedViewPanel plexes = find(f.getContentPane(), VmDissociatedViewPanel.class);
        // expand and collapse are fields of the toolbar that DisForm returns; the panel's expanded
        // flag is read after each press to show that both buttons reached the plexes panel.
        press(field(bar, "expand"));
        assertTrue((Boolean) field(plexes, "expanded"));
        press(field(bar, "collapse"));
        assertFalse((Boolean) field(plexes, "expanded"));
    }
}
