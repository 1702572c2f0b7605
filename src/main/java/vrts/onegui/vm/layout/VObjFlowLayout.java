package vrts.onegui.vm.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

/**
 * Flow layout for object views: lays the objects out in a row, and reports a minimum size equal
 * to the preferred one so that the row is never squeezed.
 */
public class VObjFlowLayout extends FlowLayout {

    /**
     * @param align FlowLayout.LEFT (0), CENTER or RIGHT
     * @param hgap gap between objects
     * @param vgap gap between rows
     */
    public VObjFlowLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }
}
