package vrts.salloc.common.ui.qap;

import java.util.EventListener;

/**This types of listeners allow users to get notified upon any interaction with the QAItem, 
 * present on QuickAccessPanel
 *<br>
 */
public interface QAItemListener extends EventListener {
    /**
     * getEventSource is package-private, so implementers outside this package cannot read the
     * item.
     */
    void actionPerformedOnQAItem(QAItemEvent event);
}
