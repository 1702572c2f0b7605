/*
 * Carries a notification about one GroupTypeObject, which also becomes the EventObject source. It
 * also holds a type code and, for changes, an optional property name with old and new values.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventObject;

import vrts.salloc.group.grouptype.GroupTypeObject;

public class GroupTypeEvent extends EventObject {

      public static int GROUP_TYPE_ADDED        = 1;
      public static int GROUP_TYPE_REMOVED      = 2;
      public static int GROUP_TYPE_CHANGED      = 3;

      private GroupTypeObject                       groupType;
      private int                               eventType;
      private String                            propertyName;
      private Object                            oldValue;
      private Object                            newValue;

      public GroupTypeObject getGroupTypeObject(){
	        return groupType;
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
	  * Used when no property detail applies; delegates to the full constructor with three nulls.
	  */
	 public GroupTypeEvent(GroupTypeObject groupType, int type){

	      this(groupType,type,null,null,null);
      }

      public GroupTypeEvent (GroupTypeObject groupType, 
						 int type, 
						 String propertyName, 
						 Object oldValue, 
						 Object newValue){

		  // EventObject rejects a null source with IllegalArgumentException, so a group type is
		  // required.
		  super(groupType);
		  this.groupType =groupType;
		  this.eventType =type;
		  this.propertyName =propertyName;
		  this.oldValue =oldValue;
		  this.newValue =newValue;
      }
}
