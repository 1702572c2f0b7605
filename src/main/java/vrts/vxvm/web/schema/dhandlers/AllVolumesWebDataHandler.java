/*
 * Builds the row list for a volume table from both ordinary volumes and cache volumes in the given
 * containers, and returns comparators for the name and size columns. Both lookups go through the
 * shared VxVmWebCommon helper with the same containers and valueMap. Cache volumes are appended
 * after ordinary volumes, so rows reach data in that order. The comparators are made once in the
 * constructor and reused on every call.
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

public class AllVolumesWebDataHandler extends DetailWebDataHandlerAdapter
{
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;
    
    public AllVolumesWebDataHandler() {
        super();
        initComparators();
    }
    
    public void updateDetailDataForComponent( String component, List containers, List data,
                                              Map valueMap, Environment env) {
        
        Debug.write( this," updateDetailDataForComponent " + component);                                              
        // Ordinary volumes are fetched first, and their Vector also collects the cache volumes
        // below.
        Vector vols = VxVmWebCommon.getInstance().getObjectsByTypeFromContainers( containers,
	                                                                         valueMap,
					                                                 Codes.vrts_vxvm_volume);                     
        Vector cacheVols = VxVmWebCommon.getInstance().getObjectsByTypeFromContainers( containers,
	                                                                               valueMap,
					                                                       Codes.vrts_vxvm_cache_volume);
					                                                    
        // Only the cache volume result is guarded against null; when it is null the table holds
        // ordinary volumes alone.
        if ( cacheVols != null) {
	    // Cache volumes are appended into the vols Vector itself, after the ordinary volumes.
	    vols.addAll( cacheVols);
        }
        data.addAll( vols);
    }
    
    public Comparator getComparator( String componentName, String columnName) {
        Debug.write( this, new String("getComparator : " + componentName + " : " + columnName));
        
        // Only NAME and SIZE have comparators here. There is no UNALLOCATED case, so that caption
        // and any other yield null.
        if ( columnName.equals( VxVmSchemaHandler.resource.getString("NAME"))) {
	    return nameComparator;
        } else if ( columnName.equals( VxVmSchemaHandler.resource.getString("SIZE"))) {
	    return sizeComparator;
        } 
       
        return null;
    }
    
    private final void initComparators() {
        nameComparator = new VmCompareNumberInString();
        sizeComparator = new VmCompareSize();
    }
    
}
