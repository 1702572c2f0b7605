package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * View for all controllers
 */
public class AllControllersView extends BaseTableView  {

    protected IData  object	= null;
    protected IData selectedObject = null;

    /**
     * get view title
     */

    public	String	getTitle()
    {
	return VxVmCommon.resource.getText("Tab_CONTROLLERS");
    }

    /**
     * get icon
     */
    public	Image	getIcon() {
	return(VxVmImages.CONTROLLER.getImage());
    }

    /**
     * Fill in data
     */
    public void fillData( ) {
        makeRowVector( selectedObject );
    }

    /**
     * Stuff the vectors, return the new vector rather than setting data directly.
     * @param iObj iData object to work with.
     * @return newly allocated Vector
     */
    protected Vector makeRowVector( IData iObj ) {
        Vector v;

        // If this is a 'clone' instance, rebind to the real deal.
        if ( getClone() == true ) {
            // A clone always shows its original's object, so the argument passed in is ignored.
            iObj = getOriginalObject();
        }
        if (selectedObject == null){
            // The first call only records the object and returns an empty row set. Rows come only
            // on later calls.
            selectedObject = iObj;
            return new Vector();
            //if it is something else return null
        } else if ( VxVmCommon.getTypeOfGenericGroup(iObj) != VxVmCommon.CONTROLLER_GROUP_NODE ) {
               // Only the controller group node produces rows; other groups give null.
               return null;
           }
        
        // Add all controllers
        v =   VmObjectFactory.getObjects( iObj, "vrts_ddl_controller" );
        if ((v == null) || (v.size() == 0))  {
            return null;
        } else {
            if ( v.size() > 0 ) {
                // The first controller is the representative used for customization. A null or
                // empty result leaves it at its earlier value.
                object = ( IData )v.elementAt( 0 );
            }
        }
        return( v );
    }

    /**
     * Apply the client extension customization.
     * @param data Input container IData.
     */
    protected void applyClientExtensionCustomization( IData data ) {
        // We have to view the object selected in the dg, but it does not understand
        // that object, so use another ( a representative )
        if ( object != null ) {
            // Skipped until some call has found at least one controller.
            super.applyClientExtensionCustomization( object );
        }
    }

    /**
     * Return a unique identifying string for this view which should not be translated. Some
     * administration may be done on this string, so use something that is short but unique.
     * @return The unique ID string of this view.
     */
    public String getID() {
        return "VxVmAllControllersView";
    }
    private final void initFields()
    {
        this.selectedObject = null;
    }
    public AllControllersView() {
        initFields();
    }
    public AllControllersView(IData selectedObject) {
        initFields();
        m_currentSelectedObject=selectedObject;
    }
}
