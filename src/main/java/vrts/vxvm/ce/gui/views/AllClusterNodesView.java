package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * View for all cluster nodes
 */
public class AllClusterNodesView extends BaseTableView  {
    
    protected IData  object	= null;
    protected IData selectedObject = null;
    
    
    /**
     * get view title
     */
    
    public	String	getTitle() {
	return VxVmCommon.resource.getText("Tab_CLUSTER_NODES");
    }
    
    /**
     * get icon
     */
    public	Image	getIcon() {
	return(VxVmImages.CLUSTER_NODE_SMALL.getImage());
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
        
        // first time: selectedObject==null
        if (selectedObject == null){
            // The first call only records the object and yields an empty row set. Rows are built
            // only on later calls, once selectedObject is non-null.
            selectedObject = iObj;
            return new Vector();
            //if it is something else return null
        } else if ( VxVmCommon.getTypeOfGenericGroup(iObj) != VxVmCommon.CLUSTER_NODE_GROUP_NODE ) {
            // Only the cluster-node group node produces rows. Any other group gives null rather
            // than an empty vector.
            return null;
        }
        
        // Add all cluster nodes
        v = VmObjectFactory.getObjects( iObj, "vrts_vxvm_cluster_node" );
        if ((v == null) || (v.size() == 0))  {
            return null;
        } else {
            if ( v.size() > 0 ) {
                // The first node is kept as the representative for
                // applyClientExtensionCustomization. When no nodes are found it keeps its earlier
                // value.
                object = ( IData )v.elementAt( 0 );
            }
        }
        return v;
    }
    
    
    /**
     * Apply the client extension customization.
     * @param data Input container IData.
     */
    protected void applyClientExtensionCustomization( IData data ) {
        // We have to view the object selected in the dg, but it does not understand
        // that object, so use another ( a representative )
        if ( object != null ) {
            // Customization runs against the representative node, not the data passed in. It is
            // skipped until a non-empty row set has been built.
            super.applyClientExtensionCustomization( object );
        }
    }
    
    
    /**
     * Return a unique identifying string for this view which should not be translated. Some
     * administration may be done on this string, so use something that is short but unique.
     * @return The unique ID string of this view.
     */
    public String getID() {
        return "VxVmAllClusterNodesView";
    }
    
    
    /**
     * Override this method in a view that allows an object (selected in this view) to be
     * opened using the 'open' toolbar button, or by double-clicking on the object. Subclasses
     * will probably need to get a handle on some selection on this view (probably from
     * BaseTableView) and have some logic to determine what object (if any) should be opened.
     * If no object can be opened, then just do nothing.  If successful in getting an open
     * object, replace the current view with this object, and add this view to the view
     * stack.
     * @param row The row index of the item to be opened.
     */
    protected void fireObjectDoubleClickedEvent(int row) { }
    
    private final void initFields(){
        this.selectedObject = null;
    }
    public AllClusterNodesView() {
        initFields();
    }
    
    public AllClusterNodesView(IData selectedObject) {
        initFields();
        // The argument goes only to the base class field; selectedObject stays null until
        // makeRowVector first runs.
        m_currentSelectedObject=selectedObject;
    }
}
