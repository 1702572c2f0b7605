/*
 * Lists volume sets as table rows for a selected disk group or file system. The first
 * makeRowVector call with no current object only stores that object and returns no rows.
 * setSelectedObject stores the object and fills the table at once. The first row is kept so that
 * client extension customization is applied to a volume set.
 */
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
 * Table view of volume sets
 */
public class VolumeSetView extends BaseTableView {

	IData		object;

	public VolumeSetView(IData selectedObject) {
		this.m_currentSelectedObject = selectedObject;
	}

	public VolumeSetView() {
	}

	public String getTitle() {

		this.getClone();

		return VxVmCommon.resource.getText("Tab_VOLUME_SETS");
	}

	public Image getIcon() {
		return VxVmImages.VOLUME_SET.getImage();
	}

	public void setSelectedObject(IData selectedObject) {
		this.m_currentSelectedObject = selectedObject;
		this.fillData();
	}

	public void fillData() {
		makeRowVector(this.m_currentSelectedObject);
	}

	protected Vector makeRowVector(IData selectedObject) {
		if (this.getClone()) {
			selectedObject = this.getOriginalObject();
		}

		if (this.m_currentSelectedObject == null) {
			this.m_currentSelectedObject = selectedObject;
			return (new Vector());
		}

		Vector objs = new Vector();
		selectedObject.getType();
		// A disk group gives its volume set children, and a file system gives the volume sets
		// reached through its access point objects. Any other type gives an empty vector.
		if (selectedObject.isA(Codes.vrts_vxvm_diskgroup)) {
			objs = VmObjectFactory.getChildren(selectedObject,Codes.vrts_vxvm_volume_set);
		} else if (selectedObject.isA("vrts_fs_basic")) {
			// volume sets reached from the file system through its access point
			objs = VmObjectFactory.getChildParent(selectedObject,Codes.vrts_vxvm_vset_access_point , Codes.vrts_vxvm_volume_set);
		}

		// The factory result may be null, and null is then returned as is.
		if(objs == null || objs.size() == 0 ) {
			return objs;
		}

		if (objs.size() > 0) {
			this.object = (IData) objs.elementAt(0);
		}

		return (objs);
	}

	protected void applyClientExtensionCustomization(IData object) {
		if (this.object != null)
			super.applyClientExtensionCustomization(this.object);
	}

	public String getID() {

		return ("VolumeSetView");
	}
} // end class VolumeSetView
