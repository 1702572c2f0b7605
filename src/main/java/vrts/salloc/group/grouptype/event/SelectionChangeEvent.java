/*
 * Reports a new selection. The selected object is both the event source and the getSelectedObject
 * result, so it cannot be null.
 */
package vrts.salloc.group.grouptype.event;

import java.util.EventObject;

public class SelectionChangeEvent extends EventObject {

	private Object selectedObject;

	  public Object getSelectedObject(){
		  return selectedObject;
	  }


	 public SelectionChangeEvent(Object sObj){
	      super(sObj);
		  selectedObject=sObj;
     }
}
