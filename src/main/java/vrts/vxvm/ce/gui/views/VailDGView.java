/*
 * Table view listing the child virtual disk groups of a selected disk group. makeRowVector reads
 * the selection's children of type "vrts_vail_virtual_disk_group" and resolves them to IData
 * objects through the selection's parent container. Any other selection, or a failed lookup,
 * yields no rows. The first row is kept in object for client extension customization, and double
 * clicks are consumed.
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

public class VailDGView extends BaseTableView
{
    protected IData object;
    protected IData selectedObject;


    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_VAIL_DGS");
    }
    
    public void fillData() {
        makeRowVector(selectedObject);
    }
    
    protected Vector makeRowVector(IData selObject) {
	if (getClone())
	    selObject = getOriginalObject();
	
	// The first call, made with no selection yet, only records the argument and returns an empty
	// vector.
	if (selectedObject == null)
	{
	    selectedObject = selObject;
	    return new Vector();
	}
	
	Bug.log("^^^ Filling actual Data");
        IContainer vxVmRoot = selObject.getParentContainer();
        
        Vector rowData = new Vector();
	Vector subData = new Vector();
	
	selObject.getType();
	if (selObject.isA(Codes.vrts_vxvm_diskgroup)) {
	    try {
		Vector children = selObject.getChildren("vrts_vail_virtual_disk_group");
		// A disk group with no such children returns an empty vector immediately.
		if (children == null)
		    return subData;
		subData = vxVmRoot.getObjects(children);
	    } catch (XError ex) {
		// The failure is only logged; subData stays empty, so the view shows no rows.
		Bug.log("Failed to get child virtual disk groups: " + ex);
	    }
	}
	
	if (subData.size() == 0) return subData;

	if (subData.size() > 0) {
	    object = (IData) subData.elementAt(0);
	}
	return subData;
    }
    
    /**
     * Ignores its parameter and customizes with the first row object, skipping customization when
     * there are no rows.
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
    

    /******************  End Event Processing  *****************************/
    
    
    public String getID() {
 	return "VxVmVailDGView";
    }
    
    private final void init()
    {
	selectedObject = null;
    }

    public VailDGView() {
	init();
    }
    
    public VailDGView(IData obj) {
        super();
	init();
	m_currentSelectedObject = obj;
    }
}
