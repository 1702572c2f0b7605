package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

/**
 * All Enclosure data handler for the view Service
 */
public class AllEnclosuresWebDataHandler extends DetailWebDataHandlerAdapter
{

   	/**
   	 * Update the data for the given component into the passed List and ViewInstance items.
   	 * @param componentType Component within this view object
   	 * @param containers  A collection of Container objects with current selection for this view.
   	 * @param results  A List of Vector objects for the data items shown in the detail view.
   	 * The Vector must contain values in exact order as returned by getMetaData.
   	 * @param context  A Hashtable of context information
       * @param env The environment of the request.
   	 * @see  #getMetaData
   	 */    
   	public void updateDetailDataForComponent(String componentType, List containers, List results, Map context, Environment env){
		// Lists every "vrts_ddl_enclosure" object across the selected containers, whatever
		// category is selected. The objects are appended to the list passed in.
		VxVmWebCommon webobj = VxVmWebCommon.getInstance();                
		results.addAll(webobj.getObjectsByTypeFromContainers(containers, context, "vrts_ddl_enclosure"));    
	}

}
