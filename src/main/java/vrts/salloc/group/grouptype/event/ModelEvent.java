/*
 * Signals that a GroupTypeModel was filled or cleared. The model is the event source, read through
 * getSource, and only the type code is stored here.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventObject;

import vrts.salloc.group.grouptype.GroupTypeModel;

public class ModelEvent extends EventObject {

      public static int MODEL_FILLED              = 1;
      public static int MODEL_CLEARED             = 2;

      private int eventType;


	  public int getEventType(){
		  return eventType;
	  }

	 public ModelEvent(GroupTypeModel model, int type){
	      super(model);
		  eventType =type;
     }
}
