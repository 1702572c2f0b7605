/*
 * Carries a notification about a single GroupObject: the object itself, one of three type codes,
 * and for changes optionally the property name with its old and new values. The two-argument
 * constructor passes nulls for the property data, so listeners must expect nulls there.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventObject;

import vrts.salloc.group.grouptype.GroupObject;

public class GroupEvent extends EventObject {

      /**
       * The codes 1, 2 and 3 are the same numbers that the member and type events use, so a code
       * only has meaning together with the event class.
       */
      public static int GROUP_ADDED        = 1;
      public static int GROUP_REMOVED      = 2;
      public static int GROUP_CHANGED      = 3;

      private GroupObject                       group;
      private int                               eventType;
      private String                            propertyName;
      private Object                            oldValue;
      private Object                            newValue;

      public GroupObject getGroupObject(){
	        return group;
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

	 public GroupEvent(GroupObject group, int type){

	      this(group,type,null,null,null);
      }

      public GroupEvent (GroupObject group, 
						 int type, 
						 String propertyName, 
						 Object oldValue, 
						 Object newValue){

		  super(group);
		  this.group =group;
		  this.eventType =type;
		  this.propertyName =propertyName;
		  this.oldValue =oldValue;
		  this.newValue =newValue;
      }
}
