package vrts.salloc.common.ui.qap;

import java.util.EventListener;

/**
 * Each method matches one QAModelEvent type code, for example groupAdded for GROUP_ADDED.
 * Implementations must handle all six.
 */
public interface QAModelListener extends EventListener {
    /**
     * Invoked when a group is added in the model.
     */
    public void groupAdded(QAModelEvent event);

    /**
     * Invoked when a group is removed from the model.
     */
    public void groupRemoved(QAModelEvent event);

    /**
     * Invoked after a group is modified/changed in the model.
     * This event will not be fired when a QAItem is added
     * or removed from the group.
     */
    public void groupChanged(QAModelEvent event);

    /**
     * Invoked when a new item is added in one of the groups.
     */
    public void itemAdded(QAModelEvent event);

    /**
     * Invoked when an item is removed from one of the groups.
     */
    public void itemRemoved(QAModelEvent event);

    /**
     * Invoked after an item is changed.
     */
    public void itemChanged(QAModelEvent event);
}
