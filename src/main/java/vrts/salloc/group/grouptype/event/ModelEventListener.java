/*
 * Receives ModelEvent notifications when the group type model is cleared or filled.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventListener;

public interface ModelEventListener extends EventListener {

     public void modelCleared(ModelEvent e);
     public void modelFilled(ModelEvent e);
}
