package vrts.vxvm.ce.gui.util;

import java.util.EventListener;

/**
 * Hears of changes to a VmObjectSelection.
 */
public interface VmObjectSelectionChangedListener extends EventListener
{
    public void selectionChanged(VmObjectSelectionChangedEvent event);
}
