package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * View for all volumes.
 */
public class AllVolumesView extends BaseTableView implements KeyListener {

    protected IData object			= null;
    protected IData selectedObject	= null;
    ObTable m_Table = null;
    IContainer container = null;

    /**
     * get view title
     */

    public	String	getTitle() {
        return	VxVmCommon.resource.getText( "Tab_VOLUMES" ); //Volumes
    }

    /**
     * get icon
     */
    public	Image	getIcon() {
        return( VxVmImages.VOLUME.getImage() );
    }

    /**
     * Fill in data
     */
    public void fillData( ) {
        // Uses the base class field, so the object given to the constructor is the one listed.
        makeRowVector( m_currentSelectedObject );
    }

    /**
     * Make the rows for the displayed table.
     */
    protected Vector makeRowVector( IData iObj ) {
        Vector v;

        if ( getClone() == true ) {
            iObj = getOriginalObject();
        }
        if ( iObj == null ) {
            // No object means no rows; container is left as it was.
            return ( null );
        }

        if( container == null )
            container = iObj.getParentContainer();

        if ( VxVmCommon.getTypeOfGenericGroup(iObj) != VxVmCommon.VOLUME_GROUP_NODE ){
            return null;
        }

        // Add all volumes
        v = new Vector();
        Vector vList = VmObjectFactory.getObjects( iObj, Codes.vrts_vxvm_volume );
        if ( vList != null ) v.addAll( vList );
        vList = VmObjectFactory.getObjects( iObj,Codes.vrts_vxvm_cache_volume );
        if ( vList != null ) v.addAll( vList );
        vList = VmObjectFactory.getObjects( iObj , Codes.vrts_vxvm_vset_volume);
        if ( vList != null ) v.addAll( vList );

        if ( ( v == null ) || ( v.size() == 0 ) ) {
            return ( null );
        }

        // Builds a fresh vector, so the vectors from getObjects are left untouched by the filter.
        Vector vTemp = new Vector();
        IData volumeData = null;
        for( int i =0; i< v.size(); i++ ){
            volumeData = (IData)v.elementAt(i);
            long flags = volumeData.getFlags();
            if( (flags & 2) == 0 ) {		//Volume is not QuickRecovery SnapShot Volume
                vTemp.addElement( volumeData );
            }
        }
        v = vTemp;

        // remove SAN VM objects
        VmObjectFactory.removeSANVMObjects(v);
        if ( v.size() > 0 ) {
            object = ( IData )v.elementAt( 0 );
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
            // Host display is off only for this call and is set back to true afterwards, whatever
            // it was before.
            VxVmCommon.isShowHost = false;
            super.applyClientExtensionCustomization( object);
            VxVmCommon.isShowHost = true;
        }

    }

    /**
     * Return a unique identifying string for this view which should not be translated. Some
     * administration may be done on this string, so use something that is short but unique.
     * @return The unique ID string of this view.
     */
    public String getID() {
        return "VxVmAllVolumesView";
    }


    /*
    * Method deletes selected volumes
    */
    private final void deleteSelectedVolumes(){
        int[] rows = null;
        IData iSelected = null;
        Vector rowHeaders = ((ObTableModel) m_Table.getModel()).getRowHeader();
        int size = m_Table.getSelectedRowCount();
        // Selected row indices point into the row header vector, which holds the IData for each
        // row.
        rows =  m_Table.getSelectedRows();

        if( rows.length == 0 )
            return;

        Vector selectedVolumes = new Vector();
        for (int i=0; i < size; i++) {
            iSelected = (IData) rowHeaders.elementAt(rows[i]);
            try {
                selectedVolumes.add( new VmVolume(iSelected));
            }  catch (InvalidTypeException ite) {}
        }

        if( selectedVolumes.size() > 0 ) {
            VolDeleteAction delVolAction = new VolDeleteAction( selectedVolumes );
            // Runs the delete at once with no event. It is reached only when at least one selected
            // row is a volume.
            delVolAction.actionPerformed(null);
        }
    }

    /*
    * Delete Key is pressed. Delete selected volumes
    */
    public void keyPressed(KeyEvent e){
        if( e.getKeyCode() == KeyEvent.VK_DELETE ){
            // Only the Delete key acts; other keys are ignored.
            deleteSelectedVolumes();
        }
    }

    public void keyReleased(KeyEvent e){
    }

    public void keyTyped(KeyEvent e){
    }
    private final void initFields(){
        this.selectedObject = null;
        this.m_Table = null;
        this.container = null;
    }
    public AllVolumesView() {
        initFields();
        // If the table is not available yet, no key listener is added and the Delete key does
        // nothing.
        m_Table = this.getTable();
        if (m_Table != null)
            m_Table.addKeyListener(this);
    }

    public AllVolumesView(IData selectedObject) {
        initFields();
        this.selectedObject=selectedObject;
        m_Table = this.getTable();
        if (m_Table != null )
            m_Table.addKeyListener(this);
        m_currentSelectedObject = selectedObject;
        // selectedObject must be non-null here, since its parent container is read immediately.
        container = m_currentSelectedObject.getParentContainer();
    }
}
