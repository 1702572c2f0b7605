/*
 * Carries a size change as an event, holding the source and the old and new size values fixed at
 * construction.
 */
package vrts.salloc.volume.ui.event;

import java.util.EventObject;

public class SizeChangeEvent extends EventObject {
    
    private long oldSize;
    private long newSize;
    
    public long getOldSize() {
	return oldSize;
    }
    
    public long getNewSize() {
	return newSize;
    }
        
    public SizeChangeEvent(Object source,long old,long nw) {
	super(source);
	oldSize = old;
	newSize = nw;
    }
    
}
