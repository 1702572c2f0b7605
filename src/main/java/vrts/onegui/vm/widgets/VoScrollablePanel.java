/*
 * A panel that, as a scroll pane's view, is sized to the viewport's width while keeping its
 * preferred height, so only vertical scrolling occurs; arrow steps are 10 pixels.
 */
package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Panel inside a scroll pane that follows the pane's width and scrolls vertically.
 */
public class VoScrollablePanel extends JPanel implements Scrollable {

    public VoScrollablePanel() {
        super();
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 10;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,
                                           int direction) {
        // A block step is the whole visible height or width, so paging moves one screenful.
        return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
    }

    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
