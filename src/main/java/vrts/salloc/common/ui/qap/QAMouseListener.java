package vrts.salloc.common.ui.qap;

import java.util.EventListener;

/**
 * Each QAMouseEvent pairs the raw mouse event with the item whose button was its source.
 */
public interface QAMouseListener extends EventListener {
    /**
     * Invoked when the mouse enters a component.
     */
    void qaMouseEntered(QAMouseEvent e);

    /**
     * Invoked when the mouse exits a component.
     */
    void qaMouseExited(QAMouseEvent e);

    /**
     * Invoked when the mouse is clicked on a component.
     */
    void qaMouseClicked(QAMouseEvent e);

    /**
     * Invoked when a mouse button is pressed on a component.
     */
    void qaMousePressed(QAMouseEvent e);

    /**
     * Invoked when a mouse button is released on a component.
     */
    void qaMouseReleased(QAMouseEvent e);

}
