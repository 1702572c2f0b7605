/*
 * Supplies the rows and the sort order for a table of all disks. updateDetailDataForComponent
 * appends every disk object found in the containers to the row list. getComparator picks a
 * comparator by the column's localized caption. Both comparators are created once in the
 * constructor, and the same instances are returned on every call.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

public class AllDisksWebDataHandler extends DetailWebDataHandlerAdapter
{
    VmCompareMultiNumbersInString nameComparator;
    VmCompareSize sizeComparator;
    
    public AllDisksWebDataHandler() {
        super();
        initComparators();
    }
    
    public void updateDetailDataForComponent( String component, List containers, List data,
                                              Map valueMap, Environment env) {
        
        // The disk type code selects which objects the shared lookup returns, and they are
        // appended after any rows already in data.
        data.addAll( VxVmWebCommon.getInstance().getObjectsByTypeFromContainers( containers, valueMap, Codes.vrts_vxvm_disk));
                          
    }
    
    public Comparator getComparator( String componentName, String columnName) {
        Debug.write( this, "getComparator : " + componentName + " : " + columnName);
        
        // The name column here is keyed by DANAME rather than NAME, and it uses the multi-number
        // name comparator.
        if ( columnName.equals( VxVmSchemaHandler.resource.getString("DANAME"))) {
	    return nameComparator;
        } else if ( columnName.equals( VxVmSchemaHandler.resource.getString("SIZE"))) {
	    return sizeComparator;
        } else if ( columnName.equals( VxVmSchemaHandler.resource.getString("UNALLOCATED"))) {
	    return sizeComparator;
        }
       
        // Columns other than DANAME, SIZE and UNALLOCATED yield null.
        return null;
    }
    
    private final void initComparators() {
        nameComparator = new VmCompareMultiNumbersInString();   
        sizeComparator = new VmCompareSize();
    }
    
}
