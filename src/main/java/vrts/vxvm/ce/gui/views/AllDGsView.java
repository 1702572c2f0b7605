package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * View for all DGs
 */
public class AllDGsView extends BaseTableView {
    
    protected IData  object			 = null;
    protected IData selectedObject = null;
    
    /**
     * get view title
     */
    
    public	String	getTitle() {
        return	VxVmCommon.resource.getText("Tab_DGS");
    }
    
    /**
     * get icon
     */
    public	Image	getIcon() {
        return(VxVmImages.DISK_GROUP.getImage());
    }
    
    /**
     * Fill in data
     */
    public void fillData( ) {
        makeRowVector( selectedObject );
    }
    
    /**
     * Make the rows for the displayed table.
     */
    protected Vector makeRowVector( IData iObj ) {
        Vector v;
        if ( getClone() == true ) {
            // A clone always lists its original's object instead of the argument.
            iObj = getOriginalObject();
        }
        
        if (selectedObject == null){
            // The first call only records the object and returns no rows.
            selectedObject = iObj;
            return new Vector();
        } else if ( VxVmCommon.getTypeOfGenericGroup(iObj) != VxVmCommon.DG_GROUP_NODE ) {
            return null;
        }
        
        // Add all disk groups
        v = VmObjectFactory.getObjects( iObj, Codes.vrts_vxvm_diskgroup );
        
        if ( ( v == null ) || ( v.size() == 0 ) ) {
            // Null and empty both give null here. After SAN VM removal, however, an emptied vector
            // is returned as it is.
            return( null );
        }else{
            // remove SAN VM objects
            VmObjectFactory.removeSANVMObjects(v);
            if ( v.size() > 0 ) {
                // Picked after SAN VM removal, so the representative is always a group that stays
                // in the table.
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
            // Host display is turned off only for this call. Afterwards it is set back to true,
            // not to its earlier value.
            VxVmCommon.isShowHost = false;
            super.applyClientExtensionCustomization( object );
            VxVmCommon.isShowHost = true;
        }
    }
    
    /**
     * Return a unique identifying string for this view which should not be translated. Some
     * administration may be done on this string, so use something that is short but unique.
     * @return The unique ID string of this view.
     */
    public String getID() {
        return "VxVmAllDGsView";
    }
    
    private final void initFields(){
        this.object = null;
        this.selectedObject = null;
        this.bSupportCVM = false;
    }
    boolean bSupportCVM;
    public AllDGsView() {
        initFields();
    }
    public AllDGsView(IData selectedObject) {
        initFields();
        m_currentSelectedObject=selectedObject;
        // CVM support is looked up only when an object is given. The no-argument constructor
        // leaves it false.
        this.bSupportCVM=VxVmCommon.checkCVMSupport(m_currentSelectedObject);
    }
}
