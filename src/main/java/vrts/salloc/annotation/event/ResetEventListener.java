package vrts.salloc.annotation.event;

import java.util.EventListener;

/**
 * Listener of the attribute panel: told when its entries are reset.
 */
public interface ResetEventListener extends EventListener {

    public void reset(ResetEvent e);
}
