/*
 * Provides the rows and the column comparators for a table of disk groups.
 * updateDetailDataForComponent logs the component, gathers every disk group object from the
 * containers through the shared VxVmWebCommon lookup, and appends them to data. getComparator
 * returns one of two comparators, chosen by the column's localized caption. Both comparators are
 * made once in the constructor.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

public class DiskGroupsWebDataHandler extends DetailWebDataHandlerAdapter {
	/**
	 * These fields are shared across every getComparator call. Because the constructor fills them,
	 * they are set before any comparator is requested.
	 */
	VmCompareNumberInString nameComparator;
	VmCompareSize sizeComparator;
	
	public DiskGroupsWebDataHandler() {
	  super();
	  initComparators();

	}
	
	public void updateDetailDataForComponent( String component,
                                                           List containers,
                                                           List data,
                                                           Map valueMap,
                                                           Environment env) {
			Debug.write( this," updateDetailDataForComponent " + component);
	
			Vector diskGroups = VxVmWebCommon.getInstance().getObjectsByTypeFromContainers( containers,
																																											valueMap,
																																											Codes.vrts_vxvm_diskgroup);
			// The disk groups are appended after any rows the caller already placed in data.
			data.addAll( diskGroups);                    
	}
	    
    public Comparator getComparator(String componentName, String columnName) {
        Debug.write( this,new String( "getComparator : " + componentName + " : " + columnName));
        
        // Captions come from the resource bundle, so columnName must match that text exactly and
        // must not be null.
        if ( columnName.equals( VxVmSchemaHandler.resource.getString("NAME"))) {
					return nameComparator;
        } else if ( columnName.equals( VxVmSchemaHandler.resource.getString("SIZE"))) {
					return sizeComparator;
        } else if ( columnName.equals( VxVmSchemaHandler.resource.getString("UNALLOCATED"))) {
					return sizeComparator;
        }
       
        // Any other column yields null.
        return null;
    }
	
	 private final void initComparators() {
			nameComparator = new VmCompareNumberInString();
			sizeComparator = new VmCompareSize();
	 }

}
