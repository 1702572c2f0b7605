/*
 * Builds the rows of a table of the virtual disks under a selected disk. The view is filled in two
 * steps. The first makeRowVector call only records the object and yields no rows. Later calls read
 * the disk's children of type "vrts_vail_virtual_disk" and resolve them through the parent
 * container into row objects. The first row is kept in object so that
 * applyClientExtensionCustomization customizes the table from a real row rather than from the
 * disk.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;

/**	Table view of the Vail disks of a disk
 */
public class VailDiskView extends BaseTableView {

	protected IData	 object;
	protected IData	 selectedObject;

	
	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_VAIL_DISKS");
	}
	
	
	public void fillData() {
		makeRowVector(selectedObject);
	}
	
	/**
	 * Returns an empty vector for any object that is not a disk, when the child lookup gives null,
	 * or when a lookup fails; a failed lookup is only logged.
	 */
	protected Vector makeRowVector(IData selectedObject) {
		
		if(getClone()){
			selectedObject = getOriginalObject();
		}
		
		// the first call only remembers the object, no data is filled yet
		if(this.selectedObject == null) {
			this.selectedObject = selectedObject;
			return (new Vector());
		}


		Bug.log("^^^ Filling actual Data");

		IContainer parentContainer = selectedObject.getParentContainer();
		Vector harray = new Vector();
		Vector objs = new Vector();
		selectedObject.getType();

		
		
		if (selectedObject.isA(Codes.vrts_vxvm_disk)) {
			try {
				harray = selectedObject.getChildren
				    ("vrts_vail_virtual_disk");
			}
			catch (XError ce) {
				Bug.log("Error getting Vail virtual disks of disk: " + ce);
			}
			if (harray == null) {
				return (objs);
			}
			
			try {
				objs = parentContainer.getObjects(harray);
			}
			catch (XError ce) {
				Bug.log("Error resolving Vail virtual disk objects: " + ce);
			}
		}
		// objs now holds the Vail virtual disk objects of the disk
		
		if (objs.size() == 0) {
			return objs;
		}

		if (objs.size() > 0) {
			object = (IData)objs.elementAt(0);
		}

                return (objs);
        }
     
	
    /**
     * Ignores its argument and passes the first row object instead, so customization is skipped
     * until a fill has produced at least one row.
     */
    protected void applyClientExtensionCustomization(IData object) {
		if(this.object != null) super.applyClientExtensionCustomization(this.object);
	}
	
	protected void fireObjectDoubleClickedEvent(int n) {
		
		Bug.log("Consuming double click event firing for this view");
	}
	
	public String getID() {
		
		return ("VxVmVailDiskView");
	}

    /**
     * Initialize the local fields
     */
    private final void initFields(){
    	
    	this.selectedObject = null;
    }
	
    public VailDiskView(IData selectedObject) {
        initFields();
        this.m_currentSelectedObject = selectedObject;
    }
}
