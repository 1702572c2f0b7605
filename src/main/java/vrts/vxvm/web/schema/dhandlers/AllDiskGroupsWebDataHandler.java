/*
 * Supplies the rows and the column sorting for a disk group table. updateDetailDataForComponent
 * collects every disk group object found in the given containers and appends each one to the
 * caller's row list. getComparator maps a localized column caption to one of two comparators,
 * which are built once in the constructor and shared by all later calls.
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

public class AllDiskGroupsWebDataHandler extends DetailWebDataHandlerAdapter
{
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;
    
    public AllDiskGroupsWebDataHandler() {
        super();
        initComparators();
    }
    
    public void updateDetailDataForComponent( String component, List containers, List data,
                                              Map valueMap, Environment env) {
        
        // Objects are picked by the disk group type code, and valueMap is handed on unchanged to
        // the shared lookup.
        Vector diskGroups = VxVmWebCommon.getInstance().getObjectsByTypeFromContainers( containers, valueMap, Codes.vrts_vxvm_diskgroup);
        // Rows are appended, not replaced, so anything already in data stays ahead of the disk
        // groups.
        data.addAll( diskGroups);                    
    }
    
    public Comparator getComparator( String componentName, String columnName) {
        Debug.write( this, "getComparator : " + componentName + " : " + columnName);
        
        // Column names are matched against resource captions, so a caller must pass the same
        // localized text, and columnName must be non-null because equals is called on it.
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
