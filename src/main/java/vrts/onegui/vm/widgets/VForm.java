package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import vrts.onegui.vm.util.VCleanup;

/**
 * Body of an object view frame, laid out by borders (add(panel, BorderLayout.CENTER)).
 */
public class VForm extends JPanel implements VCleanup {

    public VForm() {
        super(new BorderLayout());
    }

    /**
     * Cleans up the parts that can, and empties the form.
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
