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
 * View for all disks.
 */
public class AllDisksView extends BaseTableView {

    protected IData object = null;
    protected IData selectedObject = null;

    /**
     * get view title
     */
    public String getTitle()  {
        return VxVmCommon.resource.getText("Tab_DISKS");
    }

    /**
     * get icon
     */
    public Image getIcon() {
        return(VxVmImages.DISK.getImage());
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
            // if it is anything other than disk return null
        } else if ( VxVmCommon.getTypeOfGenericGroup(iObj) != VxVmCommon.DISK_GROUP_NODE ) {
            // Only the disk group node produces rows; other groups give null.
            return null;
        }

        // Add all disks
        v = VmObjectFactory.getObjects( iObj, Codes.vrts_vxvm_disk );
        if ( ( v == null ) || ( v.size() == 0 ) ) {
            return ( null );
        }
        //remove SAN VM objects
        VmObjectFactory.removeSANVMObjects(v);
        // Checked again because SAN VM removal can empty the vector. In that case an empty vector
        // is returned and object is unchanged.
        if ( v.size() > 0 ) {
            object = ( IData )v.elementAt( 0 );
        }
        return v;
    }

    /**
     * Apply the client extension customization.
     * @param data Input container IData.
     */
    protected void applyClientExtensionCustomization(IData data ) {
        // We have to view the object selected in the dg, but it does not understand
        // that object, so use another ( a representative )
        if ( object != null ) {
            // Host display is off only for this call and is set back to true afterwards, whatever
            // it was before.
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
        return "VxVmAllDisksView";
    }

    private final void initFields(){
        this.object = null;
        this.selectedObject = null;
        // Default used when no object is given. The one-argument constructor replaces it with the
        // value from getOSType.
        this.OSType = 1;
    }
    int OSType;
    public AllDisksView() {
        initFields();
    }

    public AllDisksView(IData selectedObject) {
        initFields();
        m_currentSelectedObject = selectedObject;
        this.OSType = VxVmCommon.getOSType(m_currentSelectedObject);
    }
}
