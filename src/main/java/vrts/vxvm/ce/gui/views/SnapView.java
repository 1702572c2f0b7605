package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
* A view class that shows a list of snapshot objects
* This is designed as a tabbed view.
*/

public class SnapView extends BaseTableView {

    protected IData object;
    protected IData selectedObject;

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_SNAPS");
    }

    public Image getIcon() {
        return VxVmImages.PLEX_SNAP.getImage();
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
        // A cloned view builds its rows from the original object.
        if ( getClone()) {
            obj = getOriginalObject();
        }
        // The first call only records the object and returns no rows. Rows are built on later
        // calls.
        if ( selectedObject == null ) {
            selectedObject = obj;
            return new Vector();
        }

        obj.getParentContainer();

        // Get the objects in the tree

        Vector rowData = new Vector();

        String typ = obj.getType();

	// Only volumes produce rows. Any other type returns an empty vector.
	if (obj.isA(Codes.vrts_vxvm_volume)) {

            VmVolume v = null;
            try {
                v = VmObjectFactory.createVolume(obj);
            } catch ( InvalidTypeException ex ) {
                Bug.log(getID(), ex);
                // A volume that cannot be wrapped is logged, and the view shows no rows.
                return rowData;
            }

	    if (v == null) {
		return rowData;
	    }

	    Vector plexes = v.getPlexes();

	    int count = plexes.size();

	    for (int i = 0; i < count; i++) {

		VmPlex plex = (VmPlex)plexes.elementAt(i);

		// Only the snapshot plexes are listed
		if (plex.getType() == 5) {
		    rowData.addElement(plex.getIData());
		}
	    }
        }

        if (rowData.size() == 0) {
	    return rowData;
        } else if (rowData.size() > 0) {
            // The first row is kept so that customization has an object of the row type.
            object = (IData) rowData.elementAt(0);
        }
        return rowData;
    }

    /**
     * The base class for "views" looks for object information to know
     * what kind of customization to do, so we pass an object
     * represented in the rows.
     */

    protected void applyClientExtensionCustomization(IData object) {
       // Customization uses the first row, not the argument, and is skipped when no rows have been
       // built.
       if (this.object != null) {
           super.applyClientExtensionCustomization(this.object);
       }
    }

    /**
     * Double clicks are only logged; no event is fired.
     */
    protected void fireObjectDoubleClickedEvent(int row) {
		Bug.log("Consuming double click event firing for this view");
    }
    public void objectDoubleClicked(OBGUIViewEvent e) {
	Bug.log(getID(),"In objectDoubleClicked");
	}

    /**
     * Returns the ID of this view
     */

    public String getID() {
        return "VxVmSnapView";
    }

    // Constructor

    private final void initialize() {
        selectedObject = null;
    }

    public SnapView () {
        initialize();
    }

	/**
	 * Sets the current object but leaves selectedObject null, so the first makeRowVector call only
	 * records it.
	 */
	public SnapView ( IData obj) {
        initialize();
        m_currentSelectedObject = obj;
	}
}
