/*
 * Callback for objects notified of Tree2ListEvent changes through listChanged.
 */
package vrts.salloc.common.ui.event;

import java.util.EventListener;

public interface Tree2ListListener extends EventListener
{
    public void listChanged(Tree2ListEvent e);
}
