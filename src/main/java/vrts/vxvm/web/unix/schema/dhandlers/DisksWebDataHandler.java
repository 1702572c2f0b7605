/*
 * Collects the disk rows for a controller, enclosure, volume set or volume in the current context,
 * and supplies comparators for the name, size and unallocated columns. Each loop pass resolves the
 * context object, picks a branch by its type with isA, and appends each disk's IData to details
 * unless it is already there. Because of that check, repeated passes add no duplicates. The
 * controller and enclosure branches skip disks that VmObjectFactory.isSANVMObject reports; the
 * volume set and volume branches keep every disk. The size and unallocated columns share one
 * VmCompareSize instance.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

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
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

/**
* A detail handler to return the disks of a controller, enclosure,
* volume set or volume
*/
public class DisksWebDataHandler extends DetailWebDataHandlerAdapter {

    // comparartors we use
    VmCompareMultiNumbersInString   nameComparator;
    /**
     * A single instance built by initComparators, returned for both the SIZE and UNALLOCATED
     * columns.
     */
    VmCompareSize		size;

    public void updateDetailDataForComponent(
	String name,
	List containers,
	List details,
	Map ctxMap,
	Environment env) {

        final String contextInfo = (String)ctxMap.get("ContextInfo");

        ListIterator iterator = containers.listIterator();

	// There is no break, so each container triggers the same lookup and the same branch again. The
	// contains checks below keep repeated passes from adding a disk twice. An empty container list
	// adds nothing.
	while (iterator.hasNext()) {
	    IContainer container = (IContainer) iterator.next();

            IData iData = ContextUtility.getIData(contextInfo,
                                                   containers);
            // A null context object ends the method; disks added by earlier passes stay in
            // details.
            if (iData == null) {
                return;
            }

            iData.getType();
            // Controller and enclosure are matched by literal type names, while the volume set and
            // volume cases use Codes constants.
            if (iData.isA("vrts_ddl_controller")) {
                try {
                    Controller controller = new Controller(iData);

                    // Add disks if any to the display list
                    Vector disks = controller.getDisks();

                    for (int iter = 0; iter<disks.size();iter++){
                        IData diskIData = ((VmDisk)disks.elementAt(iter)).getIData();
                        // Disks reported as SAN VM objects are left out of controller and
                        // enclosure listings.
                        if ((VmObjectFactory.isSANVMObject((VmDisk)disks.elementAt(iter)))) {
                            continue;
                        }
                        // List.contains compares with equals, so a disk already listed, from an
                        // earlier pass or another source, is not added again.
                        if (!details.contains(diskIData))
                            details.add(diskIData);
                    }
                } catch (InvalidTypeException e) {
                    // A controller that cannot be wrapped moves the loop to the next container;
                    // disks already appended stay.
                    continue;
                }
            } else if (iData.isA("vrts_ddl_enclosure")){
		try {
                    Enclosure enclosure = new Enclosure(iData);

                    // Add disks if any to the display list
                    Vector disks = enclosure.getDisks();

                    for (int iter = 0; iter<disks.size();iter++){
                        IData diskIData = ((VmDisk)disks.elementAt(iter)).getIData();
                        if ((VmObjectFactory.isSANVMObject((VmDisk)disks.elementAt(iter)))) {
                            continue;
                        }
                        if (!details.contains(diskIData))
                            details.add(diskIData);
                    }
                } catch (InvalidTypeException e) {
                    continue;
                }
            }  else if (iData.isA(Codes.vrts_vxvm_volume_set)) {
                try {
                    VmVolumeSet volset = new VmVolumeSet(iData);

                    // Add disks if any to the display list
                    Vector disks = volset.getDisks();

                    for (int iter = 0; iter<disks.size();iter++){
                        IData diskIData = ((VmDisk)disks.elementAt(iter)).getIData();
                        if (!details.contains(diskIData))
                            details.add(diskIData);
                    }
                } catch (InvalidTypeException e) {
                    continue;
                }
            }else if (iData.isA(Codes.vrts_vxvm_base_volume)) {
		// Starts empty, so disks is never null.
		Vector disks = new Vector();
                try {
		    // Add disks if any to the display list
                    disks = VmObjectFactory.createVolume(iData).getDisksForVolume();

		    for (int iter = 0; iter<disks.size();iter++){
			IData diskIData = ((VmDisk)disks.elementAt(iter)).getIData();
			if (!details.contains(diskIData))
			    details.add(diskIData);
		    }
                } catch (InvalidTypeException e) { //no volume object obtained
                    // A failed volume wrap is only logged; the loop then goes on to the next
                    // container.
                    Bug.log(this, "Create VmVolume failed");
                }
            }
	} // while iterator
    }

    /**
    * getComparator - returns comparators for columns
    */
    public Comparator getComparator(String tableid, String colid){
	Debug.write(this, new String("getComparator : "
	    + tableid + " : " + colid));

	// Column ids are compared with localized resource strings; an unknown column gets null.
	if (colid.equals(VxVmSchemaHandler.resource.getString("DANAME"))){
	    return nameComparator;
	} else if (colid.equals(VxVmSchemaHandler.resource.getString("SIZE"))){
		return size;
	} else if (colid.equals(VxVmSchemaHandler.resource.getString("UNALLOCATED"))){
		return size;
	}

	return null;
    }

    /**
     * Initialize comparators we use
     */
    private final void initComparators(){
	nameComparator = new VmCompareMultiNumbersInString();
	size = new VmCompareSize();
    }

    /**
     * Constructor
     */
    public DisksWebDataHandler() {
	super();
	initComparators();
    }
}
