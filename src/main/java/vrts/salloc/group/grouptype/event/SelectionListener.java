/*
 * Receives a SelectionChangeEvent whenever the watched selection changes.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
    
     public void selectionChanged(SelectionChangeEvent e);
}
