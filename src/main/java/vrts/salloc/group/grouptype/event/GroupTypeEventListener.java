/*
 * Callback for group type additions, removals and changes, each receiving a GroupTypeEvent
 * describing the affected type.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventListener;

public interface GroupTypeEventListener extends EventListener {


      public void groupTypeAdded(GroupTypeEvent e);

      public void groupTypeRemoved(GroupTypeEvent e);

      public void groupTypeChanged(GroupTypeEvent e);
}
