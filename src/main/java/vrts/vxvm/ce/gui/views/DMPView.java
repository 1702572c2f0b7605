/*
 * Lists the DMP paths of a selected disk in a table tab. makeRowVector asks the disk for its
 * vrts_dmp_prov_path child ids, fetches those objects from the disk's parent container and caches
 * the first one in object. applyClientExtensionCustomization uses that cached row to customize the
 * table. Objects that are not disks yield an empty list, and double clicks on rows are swallowed.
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

public class DMPView  extends BaseTableView {

    protected IData object;
    
    /**
     * Convenience variable. Always caches a reference to the
     * selected object
     */
    protected IData selectedObject;

    public DMPView() {
        super();
        init();
    }

    public DMPView(IData viewObject) {
        super();
        init();
        m_currentSelectedObject = viewObject;
    }

    private final void init() {
        selectedObject = null;
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_DMPS");
    }
  

    public void fillData() {
      makeRowVector(selectedObject);
    }

    protected Vector makeRowVector(IData currentObject) {

  
      if (getClone())
        currentObject = getOriginalObject();

      // The first call without a selection just records the object and yields no rows.
      if (selectedObject == null) {
        selectedObject = currentObject;
        return new Vector();
      }
      IContainer parentContainer = currentObject.getParentContainer();

      Vector rowVector = new Vector();
      Vector rows = new Vector();
      String oType = currentObject.getType();
      if(Bug.DEBUGLOG)
          Bug.log(getID(), "**Object Type = "+oType);
     
      if (currentObject.isA(Codes.vrts_vxvm_disk))
        {
            try {
                    
                Vector objectIds = currentObject.getChildren("vrts_dmp_prov_path");
                // No child ids means no paths, so the empty list is returned at once.
                if (objectIds == null)
                     return rows;
                rows = parentContainer.getObjects(objectIds);
            } catch (XError e) {
                Bug.log(getID(), "Failed to fetch DMP paths of disk: " + e);
             }
        }
        
    
          
    
    if (rows.size() == 0)
      return rows;

  
    // The first path becomes the template row for column customization.
    if (rows != null && rows.size() > 0)
      object = (IData) rows.elementAt(0);

    return rows;

    }

    /**
     * With no rows cached yet, no customization is applied.
     */
    protected void applyClientExtensionCustomization(IData data) {
  
        if (object != null)
            super.applyClientExtensionCustomization(object);
    }


  
    /**
     * Convenience method to consume this double click. This view currently
     * does not have a double click action.
     * Consuming this event prevents the firing of this event to the parent.
     * @param rowIndex the row that the double click occurred on
     */
    protected void fireObjectDoubleClickedEvent(int rowIndex) {
     
        // Replaces the parent's event firing with a log line only, so the double click never
        // reaches the parent.
        Bug.log("Consuming double click event firing for this view");
    }

    public String getID() {
        return "VxVmDMPView";
    }
}
