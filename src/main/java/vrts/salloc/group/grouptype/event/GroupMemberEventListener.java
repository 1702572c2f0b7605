/*
 * Callback for group member additions, removals and changes, each receiving a GroupMemberEvent
 * about the affected member.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventListener;

public interface GroupMemberEventListener extends EventListener {


      public void groupMemberAdded(GroupMemberEvent e);

      public void groupMemberRemoved(GroupMemberEvent e);

      public void groupMemberChanged(GroupMemberEvent e);
}
