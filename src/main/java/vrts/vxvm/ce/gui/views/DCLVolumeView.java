/*
 * Shows, in a table tab, the DCO log volume attached to a selected volume. setSelectedObject
 * stores the object and calls fillData, which runs makeRowVector. That method resolves the first
 * vrts_vxvm_dco_log child, keeps it when it is itself a volume, and caches it in object.
 * applyClientExtensionCustomization then customizes the table from that cached row rather than
 * from its argument, with VxVmCommon.isShowHost switched off during the call.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DCLVolumeView  extends BaseTableView {

  
    /**
     * Convenience variable. Always caches a reference to the
     * selected object
     */
    protected IData selectedObject;

    /**
     * Operating system type of the viewed object
     */
    
    int OSType;

    public DCLVolumeView() {
        super();
        init();
    }

    public DCLVolumeView(IData viewObject) {
        super();
        init();
        m_currentSelectedObject = viewObject;
        OSType = VxVmCommon.getOSType(viewObject);
    }

    private final void init() {
        selectedObject = null;
        // OSType stays 1 unless the one-argument constructor reads it from the view object.
        OSType = 1;
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_DCL");
    }

    /**
     * Selected object has changed. Refill the view data
     */
    public void setSelectedObject(IData viewObject) {
        m_currentSelectedObject = viewObject;
        selectedObject = m_currentSelectedObject;
        fillData();
    }

    public void fillData() {
        makeRowVector(selectedObject);
    }

    
    protected Vector makeRowVector(IData currentObject) {
        
        // In a cloned view the rows are built from the original object instead of the passed one.
        if (getClone())
            currentObject = getOriginalObject();
        
        // The first call with no selection only records the object and returns an empty row list.
        if (selectedObject == null) {
            selectedObject = currentObject;
            return new Vector();
        }
        Bug.log("^^^ Filling actual Data");
        Vector rowData = new Vector();
        Vector rows = new Vector();

        if (currentObject.isA(Codes.vrts_vxvm_base_volume)) {
            try {
                Vector dcoIds = currentObject.getChildren(Codes.vrts_vxvm_dco_log);
                if (dcoIds != null && dcoIds.size() > 0) {
                    // Only the first DCO log child is resolved, so the view shows at most one row.
                    IData dcoObject = VmObjectFactory.getIDataFromId(currentObject,
                                                                     (VxObjID) dcoIds.elementAt(0));
                    if (dcoObject != null)
                        if (dcoObject.isA(Codes.vrts_vxvm_base_volume))
                            rows.addElement(dcoObject);
                }
            } catch (XError e) {
                Bug.log(getID(), e);
            }
        }
        // Returns null rather than an empty vector when the object is not a volume, has no DCO
        // child, or the lookup failed.
        if (rows == null || rows.size() == 0) {
            return null;
        }
        Bug.log(getID(), "** dco volume count = " + rows.size());
        object = (IData) rows.elementAt(0);
        return rows;
    }

    protected void applyClientExtensionCustomization(IData data)
    {
        
        // isShowHost is cleared for the super call and set back to true afterwards; if the super
        // call throws, it stays false.
        if (object != null) {
            VxVmCommon.isShowHost = false; 
            super.applyClientExtensionCustomization(object);
            VxVmCommon.isShowHost = true; 
        }

    }

  

    public String getID() {
        return "VxVmDCLVolumeView";
    }

    protected IData object;

    public Image getIcon() {
        return VxVmImages.DCO.getImage();
    }

}
