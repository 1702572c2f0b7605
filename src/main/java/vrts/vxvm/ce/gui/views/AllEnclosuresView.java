package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * View for all enclosures
 */
public class AllEnclosuresView extends BaseTableView  {

    protected IData object			= null;
    protected IData selectedObject	= null;

    /**
     * get view title
     */

    public	String	getTitle() {
        return  VxVmCommon.resource.getText( "Tab_ENCLOSURES" );
    }

    /**
     * get icon
     */
    public	Image	getIcon() {
        return( VxVmImages.ENCLOSURE.getImage() );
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
            // A clone always lists its original's object instead of the argument.
            iObj = getOriginalObject();
        }

        if (selectedObject == null){
            // The first call only records the object and returns no rows.
            selectedObject = iObj;
            return new Vector();
            //if it is something else return null
        } else if ( VxVmCommon.getTypeOfGenericGroup(iObj) != VxVmCommon.ENCLOSURE_GROUP_NODE ) {
               // Only the enclosure group node produces rows; other groups give null.
               return null;
           }
        // Add all enclosures
        v = VmObjectFactory.getObjects( iObj, "vrts_ddl_enclosure" );
        if ( ( v == null ) || ( v.size() == 0 ) ) {
            return ( null );
        } else {
            if ( v.size() > 0 ) {
                // The first enclosure is the representative for customization. It keeps its
                // earlier value when none are found.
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
            // Skipped until some call has found at least one enclosure.
            super.applyClientExtensionCustomization( object );
        }
    }

    /**
     * Return a unique identifying string for this view which should not be translated. Some
     * administration may be done on this string, so use something that is short but unique.
     * @return The unique ID string of this view.
     */
    public String getID() {
        return "VxVmAllEnclosuresView";
    }
    private final void initFields(){
        this.object = null;
        this.selectedObject = null;
    }
    public AllEnclosuresView() {
        initFields();
    }

    /**
     * Only the base class field is set; selectedObject stays null until makeRowVector first runs.
     */
    public AllEnclosuresView(IData selectedObject) {
        initFields();
        m_currentSelectedObject = selectedObject;
    }
}
