package vrts.salloc.common.event;

import java.util.EventListener;

/**
 * Told by AllocTaskNotificationListener when an allocator task has finished.
 */
public interface AllocTaskEventListener extends EventListener {

    /**
     * @param e the finished task and whether it succeeded
     */
    public void taskCompleted(AllocTaskEvent e);
}
