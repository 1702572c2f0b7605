package vrts.salloc.annotation.event;

import java.util.EventListener;

/**
 * Listener of the annotation model.
 */
public interface ModelEventListener extends EventListener {

    /**
     * Attributes were added to or deleted from the model.
     */
    public void modelChanged(ModelEvent e);

    /**
     * The model was loaded again from the server.
     */
    public void modelRefreshed(ModelEvent e);
}
