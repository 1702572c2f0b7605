package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Scroll pane of the library: the shared vrts.common.ui scroll pane, with scroll steps and
 * methods that scroll the view by one step.
 */
public class VScrollPane extends vrts.common.ui.VScrollPane {

    private int hUnit = 10;
    private int vUnit = 10;

    public VScrollPane() {
        super();
    }

    public VScrollPane(Component view) {
        super(view);
    }

    /**
     * @param vsbPolicy vertical scroll bar policy
     * @param hsbPolicy horizontal scroll bar policy
     */
    public VScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
    }

    public void setHUnitIncrement(int unit) {
        hUnit = unit;
        getHorizontalScrollBar().setUnitIncrement(unit);
    }

    public void setVUnitIncrement(int unit) {
        vUnit = unit;
        getVerticalScrollBar().setUnitIncrement(unit);
    }

    private void scrollBy(int dx, int dy) {
        Component view = getViewport().getView();
        if (view == null) {
            return;
        }
        Point p = getViewport().getViewPosition();
        Rectangle extent = getViewport().getViewRect();
        int maxX = Math.max(0, view.getWidth() - extent.width);
        int maxY = Math.max(0, view.getHeight() - extent.height);
        p.x = Math.max(0, Math.min(maxX, p.x + dx));
        p.y = Math.max(0, Math.min(maxY, p.y + dy));
        getViewport().setViewPosition(p);
    }

    public void scrollUp() {
        scrollBy(0, -vUnit);
    }

    public void scrollDown() {
        scrollBy(0, vUnit);
    }

    public void scrollLeft() {
        scrollBy(-hUnit, 0);
    }

    public void scrollRight() {
        scrollBy(hUnit, 0);
    }
}
