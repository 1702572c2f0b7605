package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * A view that shows the snapshot volumes of the selected object.
 * @see BaseTableView
 * @see ObTableViewCustomizer
 */
public class SnapVolumeView extends BaseTableView {

    protected IData object;
    protected IData selectedObject;
    private static VmSnapDatabase db ;

    /**
     * m_currentSelectedObject must be set before this is called; it is dereferenced directly.
     */
    public String getTitle() {
		IData m_object = m_currentSelectedObject;
        if ( m_object.isA(Codes.vrts_vxvm_volume_set) ) {
            return VxVmCommon.resource.getText("Tab_SNAP_VOLUME_SETS");
        } else {
	    return VxVmCommon.resource.getText("Tab_SNAP_VOLUMES");
	}
    }

    public Image getIcon() {

	ImageIcon bimage = VxVmImages.INSTANT_SNAPSHOT;

        // A cache volume gets its own icon. All other objects get the instant snapshot icon.
        if (m_currentSelectedObject.isA(Codes.vrts_vxvm_cache_volume)) {
	    bimage = VxVmImages.INSTANT_SNAPSHOT_SO;
	}

	return bimage.getImage();
    }

    /**
     * Both selection fields are updated before the rows are rebuilt.
     */
    public void setSelectedObject(IData obj) {
	this.m_currentSelectedObject = obj;
        selectedObject = obj;
        fillData();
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
        // The first call only records the object and returns no rows.
        if ( selectedObject == null ) {
            selectedObject = obj;
            return new Vector();
        }

        // Get the objects in the tree

        Vector rowData = new Vector();

        String typ = obj.getType();

		if (obj.isA(Codes.vrts_vxvm_base_volume)) {
		    VmVolume v = null;
		    // db is static, so it is shared by every instance and replaced on each call for a
		    // volume or volume set.
		    db = VxVmLibCommon.getSnapDatabase(obj);
			try {
			    v = new VmVolume(obj);
			    rowData = db.getSnapshotsRaw(v);
			} catch ( InvalidTypeException ex ) {
                v = null;
			    }

		} else if (obj.isA(Codes.vrts_vxvm_volume_set)) {
		    VmVolumeSet vset = null;
		    db = VxVmLibCommon.getSnapDatabase(obj);
			try {
			    vset = new VmVolumeSet(obj);
			    rowData = db.getSnapshotsRaw(vset);
			} catch ( InvalidTypeException ex ) {
                vset = null;
			    }

		} else if (obj.isA(Codes.vrts_vxvm_cache_volume)) {
		    // For a cache volume, the rows are the base volumes it belongs to.
		    Vector al = VmObjectFactory.getParents(obj,Codes.vrts_vxvm_base_volume);
		    if (al == null) {
				return null;
		    }
		    rowData = al;
		}

	// Returns null, not an empty vector, when there are no rows, so callers must handle null.
	if (rowData == null || rowData.size() == 0) {
            return null;
        } else if (rowData.size() > 0) {
            Bug.log(getID(),"**YOOOvolume count = "+rowData.size());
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
       if (this.object != null) {
	   // Host display is turned off only while the base customization runs. Afterwards it is set
	   // to true, whatever its value was before.
	   VxVmCommon.isShowHost = false;
	   super.applyClientExtensionCustomization(this.object);
	   VxVmCommon.isShowHost = true;
       }
    }

    /**
     * Returns the ID of this view
     */

    public String getID() {
        return "VxVmSnapVolumeView";
    }

    // Constructor

    private final void initialize() {
        selectedObject = null;
    }

    public SnapVolumeView () {
        initialize();
    }

    /**
     * Sets the current object but leaves selectedObject null, so the first makeRowVector call only
     * records it.
     */
    public SnapVolumeView (IData obj) {
        initialize();
        m_currentSelectedObject = obj;
	}
}
