package vrts.salloc.annotation.event;

import java.util.EventListener;

/**
 * Listener of a table sorter: told when the sort order changes.
 */
public interface AttributesSortListener extends EventListener {

    public void sortOrderChanged(AttributesSortEvent e);
}
