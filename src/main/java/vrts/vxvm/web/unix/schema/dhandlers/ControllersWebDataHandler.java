package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Data handler for the detail view data for Controllers for Enclosures and disks
 */

public class ControllersWebDataHandler extends DetailWebDataHandlerAdapter 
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
	public void updateDetailDataForComponent(String componentType, List containers, List results, Map context, Environment env) 
	{
		// Lists the controllers of the selected enclosure (its "vrts_ddl_controller" parents) or
		// of the selected disk (the IData of each of its controllers). Any other category adds
		// nothing.
		String category = (String)context.get("ContextInfo");
		ListIterator li = containers.listIterator() ;
		while (li.hasNext() ) {
			IContainer cont = (IContainer) li.next();


			// The category is resolved from the whole list, not from cont, so a single pass
			// covers the selection. A null category ends the method.
			IData cat = ContextUtility.getIData(category,containers);


			if ( cat == null )
				return ;

			Vector diskChilds = new Vector();

			if ( cat.isA("vrts_ddl_enclosure") ) {
				// The null check below guards this result. The disk branch always leaves a Vector.
				diskChilds = VmObjectFactory.getParents(cat,"vrts_ddl_controller");
			} else if ( cat.isA(Codes.vrts_vxvm_disk) ) {
				try {
					Vector ctrlElements = VmObjectFactory.createDisk(cat).getControllers();

					for (int i=0 ; i < ctrlElements.size() ; i++) {
						Controller cObj = (Controller)ctrlElements.elementAt(i) ;
						diskChilds.add(cObj.getIData()) ;
					}
				}catch ( InvalidTypeException e ) { }

			}


			if ( diskChilds != null ) 
				results.addAll(diskChilds);
			return ;

		}
	}

}
