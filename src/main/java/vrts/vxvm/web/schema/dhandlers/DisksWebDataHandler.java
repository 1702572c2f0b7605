/*
 * Lists the disks behind the context object for a disk table, and returns comparators for its
 * columns. The context object comes from valueMap's ContextInfo, resolved against the containers.
 * When it is a volume, the volume's disks are listed; when it is a disk group, the group's disks
 * are listed; for any other type nothing is added. Each VmDisk wrapper is unwrapped to its IData
 * before being appended.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class DisksWebDataHandler extends DetailWebDataHandlerAdapter
{
	VmCompareMultiNumbersInString nameComparator;
	VmCompareSize sizeComparator;
	
	public DisksWebDataHandler() {
	  super();
	  initComparators();

	}
	
	public void updateDetailDataForComponent( String component,
																						List containers,
																						List data,
																						Map valueMap,
																						Environment env) {
			// ContextInfo must be a String. It is read once and used for the single lookup below.
			String contextInfo = (String) valueMap.get("ContextInfo");
			Vector disks = null;
			// An empty containers list skips the loop, so no rows are added.
			for(ListIterator iter = containers.listIterator(); iter.hasNext(); ) {
					IContainer cont = (IContainer) iter.next();
					IData containerData = ContextUtility.getIData(contextInfo,containers);
					// Returning here ends the method with no rows when the context object cannot
					// be resolved.
					if (containerData == null)
						return;
					
					// Works only for Volume and DiskGroup
					if (containerData.isA(Codes.vrts_vxvm_base_volume)) {
							disks = new Vector();
							try {
									// An InvalidTypeException from building the volume or listing
									// its disks is logged through Bug.log, and the method carries
									// on without these rows.
									disks = VmObjectFactory.createVolume(containerData).getDisksForVolume();
									for(int j=0; j < disks.size(); j++) {
											data.add(((VmDisk)disks.elementAt(j)).getIData());
									}		
							} catch (InvalidTypeException e) {
										Bug.log(this,"Create VmVolume failed");
							}									
					}
					
					else if (containerData.isA(Codes.vrts_vxvm_diskgroup)) {
							try {
									// Disk group disks are added in the order getDisks returns
									// them. A type failure goes to the debug log instead.
									disks = VmObjectFactory.createDiskGroup(containerData).getDisks();
									for ( int i=0; i < disks.size(); i++) {
											data.add( ((VmDisk)disks.elementAt(i)).getIData());
									}
							} catch (InvalidTypeException e) {
									Debug.write(this,"Create VmDisk failed ");
							}
					} 
					// The context object is the same for every container, so it is listed once.
					break;
			}
   
	}
    public Comparator getComparator(String componentName, String columnName) {
        Debug.write( this,new String( "getComparator : " + componentName + " : " + columnName));
        
        // The name column is keyed by DANAME and sorted by the multi-number comparator. SIZE and
        // UNALLOCATED share the size comparator, and other captions yield null.
        if ( columnName.equals( VxVmSchemaHandler.resource.getString("DANAME"))) {
					return nameComparator;
        } else if ( columnName.equals( VxVmSchemaHandler.resource.getString("SIZE"))) {
					return sizeComparator;
        } else if ( columnName.equals( VxVmSchemaHandler.resource.getString("UNALLOCATED"))) {
					return sizeComparator;
        }
       
        return null;
    }
	
	 private final void initComparators() {
			// Each comparator is built once per handler and returned to every caller.
			nameComparator = new VmCompareMultiNumbersInString();
			sizeComparator = new VmCompareSize();
	 }

}
