/*
 * Carries a notification about one GroupMemberObject: the member, a type code, and optionally the
 * changed property's name with its old and new values. The member is also handed to EventObject as
 * the source, so getSource and getGroupMemberObject return the same reference.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventObject;

import vrts.salloc.group.grouptype.GroupMemberObject;

public class GroupMemberEvent extends EventObject {

      /**
       * Values 1, 2 and 3 coincide with those in GroupEvent and GroupTypeEvent.
       */
      public static int GROUP_MEMBER_ADDED        = 1;
      public static int GROUP_MEMBER_REMOVED      = 2;
      public static int GROUP_MEMBER_CHANGED      = 3;

      private GroupMemberObject                       groupMember;
      private int                                     eventType;
      private String                                  propertyName;
      private Object                                  oldValue;
      private Object                                  newValue;

      public GroupMemberObject getGroupMemberObject(){
	        return groupMember;
      }

	  public int getEventType(){
		  return eventType;
	  }

	  public String getPropertyName(){
		  return propertyName;
	  }

	  public Object getOldValue(){
		  return oldValue;
	  }

	  public Object getNewValue(){
		  return newValue;

	 } 

	 /**
	  * Shorthand for add and remove notifications, where the property name and the old and new
	  * values all stay null.
	  */
	 public GroupMemberEvent(GroupMemberObject groupMember, int type){

	      this(groupMember , type,null,null,null);
      }

      public GroupMemberEvent (GroupMemberObject groupMember, 
						 int type, 
						 String propertyName, 
						 Object oldValue, 
						 Object newValue){

		  super(groupMember);
		  this.groupMember =groupMember;
		  this.eventType =type;
		  this.propertyName =propertyName;
		  this.oldValue =oldValue;
		  this.newValue =newValue;
      }
}
