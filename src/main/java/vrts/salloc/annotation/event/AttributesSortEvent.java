/*
 * Carries a sort request for one named column and its direction. The constructor rejects any
 * direction other than the two constants, using a message from the allocator resource bundle.
 */
package vrts.salloc.annotation.event;

import java.util.EventObject;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AttributesSortEvent extends EventObject {
    public static final int ASCENDING  =  1;
    public static final int DESCENDING = -1;

    private int		sortType;
    private String columnName;
    private AllocatorResource bundle;
	
    private final void initBundle(){
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public String getColumnName(){
	return columnName;
    }

    public int getSortType(){
	return sortType;
    }
	
    public AttributesSortEvent(Object source, String columnName, int sortType){
	super (source);
	// The bundle must be loaded before the check below, because the rejection message is read from
	// it; a value such as 0 or 2 then throws IllegalArgumentException.
	initBundle();
	this.columnName = columnName;
	if(sortType != ASCENDING && sortType != DESCENDING)
	    throw new IllegalArgumentException(bundle.getString("INVALID_SORT_TYPE"));
	this.sortType = sortType;
    }
}
