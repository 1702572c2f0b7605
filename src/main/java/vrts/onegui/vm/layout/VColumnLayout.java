package vrts.onegui.vm.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import vrts.common.util.VOrientation;

/**
 * Stacks the visible components of a container in one column, each at its preferred size, with a
 * gap between them. The column is aligned left (or centred) and at the top (or centred).
 */
public class VColumnLayout implements LayoutManager {

    private final VOrientation horizontal;
    private final VOrientation vertical;
    private final int gap;

    /**
     * @param horizontal VOrientation.LEFT to align left; other values centre
     * @param vertical VOrientation.TOP to start at the top; other values centre
     * @param gap pixels between components
     */
    public VColumnLayout(VOrientation horizontal, VOrientation vertical, int gap) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.gap = gap;
    }

    public void addLayoutComponent(String name, Component comp) { }

    public void removeLayoutComponent(Component comp) { }

    private Dimension size(Container parent, boolean preferred) {
        Dimension d = new Dimension(0, 0);
        int n = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible()) {
                continue;
            }
            Dimension cd = preferred ? c.getPreferredSize() : c.getMinimumSize();
            d.width = Math.max(d.width, cd.width);
            d.height += cd.height + (n > 0 ? gap : 0);
            n++;
        }
        Insets in = parent.getInsets();
        d.width += in.left + in.right;
        d.height += in.top + in.bottom;
        return d;
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return size(parent, true);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return size(parent, false);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right;
            int height = parent.getHeight() - in.top - in.bottom;
            Dimension pref = size(parent, true);
            int y = in.top;
            if (vertical != VOrientation.TOP) {
                y += Math.max(0, (height - (pref.height - in.top - in.bottom)) / 2);
            }
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                if (!c.isVisible()) {
                    continue;
                }
                Dimension cd = c.getPreferredSize();
                int w = Math.min(cd.width, width);
                int x = in.left;
                if (horizontal != VOrientation.LEFT) {
                    x += Math.max(0, (width - w) / 2);
                }
                c.setBounds(x, y, w, cd.height);
                y += cd.height + gap;
            }
        }
    }
}
