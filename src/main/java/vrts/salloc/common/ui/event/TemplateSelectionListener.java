package vrts.salloc.common.ui.event;

import java.util.EventListener;

public interface TemplateSelectionListener extends EventListener
{
    /**
     * A template was selected in the capability panel.
     */
    public void templateSelectionChanged(TemplateSelectionEvent e);
}
