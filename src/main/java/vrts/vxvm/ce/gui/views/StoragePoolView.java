/*
 * Tabbed table view that lists the storage pool children of a selected disk group and refreshes
 * when filesystem change notifications arrive. makeRowVector fetches child references of the disk
 * group and resolves them through the parent container. It stores the first row in object, which
 * applyClientExtensionCustomization passes to the base class in place of its argument. The
 * one-argument constructor records the container and creates the refresher, and registerForEvent
 * and onChange rely on both.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.views.table.ObTable;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;

/**
* A view class that shows a list of storage_pools
* in a diskgroup.
* This is designed as a tabbed view
*/

public class StoragePoolView extends BaseTableView implements KeyListener , IDatabaseListener {

    protected IData object;
    protected IData selectedObject;
    ObTable m_Table;
    IContainer container;
    private TableViewRefresher refresher;

    /**
     * Registration failures are logged and otherwise ignored, so the view simply receives no
     * notifications.
     */
    public void registerForEvent(String s) {
        try {
            container.registerForEvent(this, s);
        } catch (XError e) {
            Bug.log("Cannot Register", e);
        }
    }

    public long getId() {
        return 0;
    }

    public void onChange(ChangeNotification cn) {
        String msg = cn.getNotificationId();
        String type = cn.getObjectType();
        // Only object types starting with "vrts_fs" trigger a refresh; invokeLater runs the
        // refresher later on the Swing event thread.
        if (type.startsWith("vrts_fs")) {
            SwingUtilities.invokeLater(refresher);
        }
    }

    public void onEvent(EventNotification val) {
    }

    public void onConnectionBreak(IContainer c) {
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_STORAGE_POOLS");
    }

    public Image getIcon() {
        return VxVmImages.STORAGE_POOL.getImage();
    }

    /**
     * Redo the view for the selected object.
     */

    public void fillData() {
        makeRowVector( selectedObject);
    }

    /**
     * make a vector of rows for each object in the list
     */

    protected Vector makeRowVector(IData obj) {
        if ( getClone()) {
            obj = getOriginalObject();
        }
        // The first call with no selection only records the object and returns no rows; rows
        // appear on a later call.
        if ( selectedObject == null ) {
            selectedObject = obj;
            return new Vector();
        }

        // The container turns the child references returned below into full IData objects.
        IContainer obtree = obj.getParentContainer();

        // Get the objects in the tree

        Vector rowData = new Vector();
        Vector tmpvector;
        String typ = obj.getType();

        // Any object that is not a disk group yields an empty row list.
        if (obj.isA(Codes.vrts_vxvm_diskgroup)) {
            try {
                tmpvector = obj.getChildren(Codes.vrts_vxvm_sp);
                // A null child list means the disk group has no storage pools, so an empty vector
                // is returned at once.
                if (tmpvector == null) {
                   // No storage pools in this disk group
                   rowData = new Vector();
                   return rowData;
                }
                rowData = obtree.getObjects(tmpvector);
                if (Bug.DEBUGLOG)
                  Bug.log(getID(),"**sp count = "+rowData.size());
            } catch (XError e) {
                // On XError, rowData remains the empty vector created above, so the view shows no
                // rows.
                Bug.log(getID(),e);
            }
        }

	typ = obj.getType();

        // An empty result leaves object as set by an earlier fill.
        if (rowData.size() == 0) {
            return rowData;
        } else if (rowData.size() > 0) {
            object = (IData) rowData.elementAt(0);
        }
        for (IData val: (Vector<IData>)rowData) {
            Bug.log(val.getType());
        }
        return rowData;
    }

    /**
     * The base class for "views" looks for object information to know
     * what kind of customization to do, so we pass an object
     * represented in the rows.
     */

    protected void applyClientExtensionCustomization(IData object) {
       // Customization is skipped until some fill has produced at least one row.
       if (this.object != null) {
           super.applyClientExtensionCustomization(this.object);
       }
    }

    public String getID() {
        return "VxVmStoragePoolView";
    }

    public void keyPressed(KeyEvent event) {
    }
    public void keyReleased(KeyEvent event) {
    }
    public void keyTyped(KeyEvent event) {
    }

    // Double clicks are consumed without firing an event
    protected void fireObjectDoubleClickedEvent(int row) {
    }


    private final void initialize() {
        selectedObject = null;
        m_Table = null;
	container = null;
    }

    public StoragePoolView () {
        initialize();

        // The key listener methods of this class are empty.
        m_Table = this.getTable();
        if (m_Table != null) {
            m_Table.addKeyListener(this);
        }
    }

    public StoragePoolView ( IData obj) {
        initialize();
        this.m_currentSelectedObject = obj;

        m_Table = this.getTable();
        if (m_Table != null) {
            m_Table.addKeyListener(this);
        }
	// Requires a non-null obj.
	this.container = this.m_currentSelectedObject.getParentContainer();
        // Only this constructor creates the refresher that onChange schedules.
        this.refresher = new TableViewRefresher(this);
    }

}
