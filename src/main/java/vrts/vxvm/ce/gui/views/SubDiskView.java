/*
 * Table view listing the subdisks of a selected disk or volume. makeRowVector chooses the subdisk
 * source by object type. For a disk it also appends gap rows for the free regions, which
 * VmObjectFactory.generateGaps computes. The sorted subdisk list, the gaps and the disk are cached
 * in lastSDs, allGaps and lastDisk. hasSDChange compares each new sorted list against that cache,
 * so gaps are regenerated only when something differs. The first row is kept in object for client
 * extension customization, and double clicks are consumed.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;

public class SubDiskView extends BaseTableView
{
    protected IData object;
    /**
     * This is the actual IData object on which this view was called.
     */
    protected IData selectedObject;
    int OSType;
    
    protected VmDisk lastDisk;
    protected VmDisk disk;
    private Vector allGaps;
    private Vector lastSDs;
    private Vector allSD;

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_SUBDISKS");
    }
    
    public Image getIcon()
    {
        return VxVmImages.SUB_DISK.getImage();
    }

    public void setSelectedObject(IData obj)
    {
	
	// Both the base-class selection and selectedObject are set before fillData, because
	// makeRowVector returns no rows while selectedObject is null.
	m_currentSelectedObject = obj; 
	this.selectedObject = obj;
        fillData();
    }

    public void fillData() {
        makeRowVector(selectedObject);
    }

    protected Vector makeRowVector(IData selObject) {
	// A cloned view takes its rows from the original object rather than from the argument.
	if (getClone())
	    selObject = getOriginalObject();

	// The first call, made with no selection yet, only records the argument and returns an empty
	// vector. Rows appear on a later call.
	if (selectedObject == null)
	{
	    selectedObject = selObject;
	    return new Vector();
	}

	selObject.getParentContainer();
        
        Vector rowData = new Vector();
	Vector subDisks = new Vector();
	// Resets disk so that a volume selection does not append gaps left over from an earlier disk.
	disk = null;

	if (selObject.isA(Codes.vrts_vxvm_disk))
	{
	    // setData for this view
	    try {	
		disk = VmObjectFactory
		    .createDisk(selObject);
		// An InvalidTypeException leaves subDisks empty, so the method returns null.
		subDisks = disk.getSubdisks();
	    } catch (InvalidTypeException e) {
	    }
	}
	else if (selObject.isA(Codes.vrts_vxvm_volume) || 
		 selObject.isA(Codes.vrts_vxvm_cache_volume)  ||
		 selObject.isA(Codes.vrts_vxvm_vset_volume) ) 
	{
	    try{
		subDisks = VmObjectFactory.createVolume(selObject).getSubdisksForVolume();
	    } catch (InvalidTypeException e) {
	    }
	}
	
        rowData.removeAllElements();
        for (int i = 0; i < subDisks.size(); i++)  {
            rowData.addElement(((VmObject)
			   (subDisks.elementAt(i))).getIData());
	}

        // rowData is never null here. When there are no subdisks the method returns null, not an
        // empty vector.
        if (rowData == null || rowData.size() ==0) {
	    return null;
        } else {
	    // check if the returned data has changed
	    // if so, sort, find gaps and rerender
	    if (disk != null) {
		// Gaps are computed only for disk selections; volume selections list subdisks alone.
		Vector sortedSDs = VmObjectFactory.sortRegions(subDisks);
		boolean changed = hasSDChange(sortedSDs);
		if (changed) 
		{
		    // remove the stale data
		    lastSDs.removeAllElements();
		    allGaps.removeAllElements();
		    
		    lastDisk = disk;
		    lastSDs = sortedSDs;
		    allGaps = VmObjectFactory.generateGaps(disk, sortedSDs);
		}
		
		// Gap rows from the cache are appended after the subdisk rows on every call, whether or
		// not they were regenerated.
		int count = 0;
		while (count < allGaps.size()) {
		    VmObject obj = (VmObject) allGaps.elementAt(count);
		    if (obj != null) {
			rowData.addElement(obj.getIData());
		    }
		    ++count;
		}
	    }
	    if (rowData.size() > 0) {
		object = (IData)rowData.elementAt(0);
	    }
            return rowData;
        }
    }
    
    // check if the list of subdisks has changed
    public boolean hasSDChange(Vector listSDs) {
	boolean result = false;

	if (lastDisk == null)
	    return true;
	else {
	    if (disk.getName().equals(lastDisk.getName())) {
		// check size first
		if (lastSDs.size() != listSDs.size()) {
		    return true;
		} 
		
		// check offsets and size of each
		for (int count = 0; count < listSDs.size(); ++count) {
		    VmSubdisk newDS = (VmSubdisk) listSDs.elementAt(count);
		    VmSubdisk oldDS = (VmSubdisk) lastSDs.elementAt(count);
		    
		    if ( (newDS.getOffset() != oldDS.getOffset()) || 
			 (newDS.getSize() != oldDS.getSize())  ) {
			return true;
		    }
		}
		return false;
	    } else {
		return true;
	    }
	}
    }


    /**
     * Ignores its parameter and customizes with the first row object instead. When there are no
     * rows, customization is skipped.
     */
    protected void applyClientExtensionCustomization(IData selectedObject) {
        if (object != null)  {
            super.applyClientExtensionCustomization(object);
        }
    }


/************************  Event Processing  *****************************/

    protected void fireObjectDoubleClickedEvent(int row) {
	// Do not do anything; the double click event is consumed here
	Bug.log("Consuming double click event firing for this view");
    }

    public void objectDoubleClicked(OBGUIViewEvent event) {
	Bug.log("****** In objectDoubleClicked");
    }
    /******************  End Event Processing  *****************************/


    public String getID() {
        return "VxVmSubdiskView";
    }
    
    private final void init()
    {
	selectedObject = null;
	// OSType defaults to 1. The constructor that takes an IData overwrites it from that object.
	OSType = 1;
	allGaps = new Vector();
	lastSDs = new Vector();
	allSD = new Vector();
    }
    
    public SubDiskView() {
	init();
    }

    public SubDiskView(IData obj) {
        super();
	init();
	m_currentSelectedObject = obj;
	OSType = VxVmCommon.getOSType(obj);
    }

}
