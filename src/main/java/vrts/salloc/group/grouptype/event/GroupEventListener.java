/*
 * Callback for group additions, removals and changes, each receiving a GroupEvent describing the
 * affected group.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventListener;

public interface GroupEventListener extends EventListener {


      public void groupAdded(GroupEvent e);

      public void groupRemoved(GroupEvent e);

      public void groupChanged(GroupEvent e);
}
