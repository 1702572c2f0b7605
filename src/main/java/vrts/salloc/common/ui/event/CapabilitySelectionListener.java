package vrts.salloc.common.ui.event;

import java.util.EventListener;

public interface CapabilitySelectionListener extends EventListener
{
    /**
     * A capability was selected or deselected in the capability panel.
     */
    public void selectionChanged(CapabilitySelectionEvent e);
}
