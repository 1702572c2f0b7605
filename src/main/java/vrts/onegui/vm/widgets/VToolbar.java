package vrts.onegui.vm.widgets;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JToolBar;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.util.VCleanup;

/**
 * Toolbar of the object views holding buttons and toggle buttons made from actions.
 */
public class VToolbar extends JToolBar implements VCleanup {

    /**
     * @param name the toolbar's name
     * @param axis where the toolbar stands; it lays its buttons out in a row
     */
    public VToolbar(String name, VOrientation axis) {
        super(name, JToolBar.HORIZONTAL);
        setFloatable(false);
    }

    /**
     * @param a the action
     * @return the new button, which runs the action when pressed
     */
    public VToolbarButton addButton(Action a) {
        VToolbarButton b = new VToolbarButton(a);
        b.addActionListener(a);
        add(b);
        return b;
    }

    /**
     * @param a the action
     * @return the new toggle button (the caller registers the action as its listener)
     */
    public VToolbarToggleButton addToggleButton(Action a) {
        VToolbarToggleButton b = new VToolbarToggleButton(a);
        add(b);
        return b;
    }

    /**
     * Cleans up the parts that can, and empties the toolbar.
     */
    public void cleanup() {
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) {
            if (c[i] instanceof VCleanup) {
                ((VCleanup)c[i]).cleanup();
            }
        }
        removeAll();
    }
}
