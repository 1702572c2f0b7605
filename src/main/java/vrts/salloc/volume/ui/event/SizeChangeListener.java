package vrts.salloc.volume.ui.event;

import java.util.EventListener;

public interface SizeChangeListener extends EventListener
{
    /**
     * The size entered in a volume size panel changed.
     */
    public void sizeChanged(SizeChangeEvent e);
}
