/*
 * Collects the alerts found by walking down the object tree from a selected object and shows them
 * as table rows. makeRowVector clears the shared alertVector and lookedAt map. getAllAlerts then
 * recursively appends alert objects to alertVector, and removeDupAlerts drops repeated entries.
 * The bAdd flag gates this: while it is false, or before any object is stored, makeRowVector only
 * stores the object and returns no rows. fillData and setSelectedObject set the flag to true, and
 * resetAddDataBit clears it.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 *	Class represents an alert view
 */
public class VmAlertView extends BaseTableView {

	protected IData		object;
	protected IData		selectedObject;
	Vector				alertVector;
	boolean				bAdd;
	/**
	 * Holds the ids of objects already visited during the current walk, so an object reached by
	 * more than one path is searched only once.
	 */
	private Hashtable lookedAt;

	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_Alerts");
	}

	public Image getIcon() {
		return VxVmImages.ACTIVE_ALERT_SMALL.getImage();
	}

	public void fillData() {
		bAdd = true;
		makeRowVector(selectedObject);
	}

	/**
	 * Remove duplicate alerts
	 */
	private final void removeDupAlerts() {

		// go through our alert list and remove dups
		Vector newSDList = new Vector();

		for (int i = 0; i < alertVector.size(); i++) {
			IData alert = (IData) alertVector.elementAt(i);
			// go through newSDList to find out if it has this element.

			boolean bFound = false;

			for (int j = 0; j < newSDList.size(); j++) {
				IData keptAlert = (IData) newSDList.elementAt(j);

				// Compares by reference, so two distinct objects for the same alert both stay. The
				// first occurrence keeps its position, e.g. [A, B, A] becomes [A, B].
				if (alert == keptAlert) {
					bFound = true;
					break;
				}
			}
			if (bFound == false) {
				// we didn't find it in newSDList. So add to it.
				newSDList.add(alert);
			}
		}
		// replace alertVector with the newSDList
		alertVector = newSDList;
	}

	// get all Alerts, walking down the object tree while the severity is not zero
	private final Vector getAllAlerts(IData selectedObject) {

		if (lookedAt.containsKey(selectedObject.getId()) == true) {
			return new Vector();
		}

		lookedAt.put(selectedObject.getId(), selectedObject);

		// A severity of zero stops the walk here: this object's alerts and every object below it
		// are skipped.
		if (VmObjectFactory.createVmObject(selectedObject).getSeverity() != 0) {

			IContainer parentContainer = selectedObject.getParentContainer();
			Vector harray = new Vector();
			Vector objs = new Vector();

			// System groups are descended through their generic group children, and other objects
			// through their Codes.vrts_vxvm children. If a lookup throws, anything read before it
			// is kept and the error is only logged.
			if (selectedObject.isA("VRTS_SystemGroup")) {

				try {
					harray = selectedObject
							.getChildren("VRTS_GenericGroup");

					objs = selectedObject
							.getChildren(Codes.vrts_vxvm_alert);

				} catch (XError ce) {
					Bug.log(ce);
				}
			}
			else {
				try {
					harray = selectedObject.getChildren(Codes.vrts_vxvm);
					objs = selectedObject.getChildren(Codes.vrts_vxvm_alert);

				} catch (XError ce) {
					Bug.log(ce);
				}
			}

			Vector childObjects = new Vector();

			if (harray != null && harray.size() > 0) {
				try {
					childObjects = parentContainer.getObjects(harray);
				} catch (XError ce) {
					Bug.log(ce);
				}
			}

			Vector alerts = new Vector();

			if (objs != null && objs.size() > 0) {
				try {
					alerts = parentContainer.getObjects(objs);
					// Appends to the shared alertVector, which is why makeRowVector must clear it
					// before each walk.
					alertVector.addAll(alerts);
				} catch (XError ce) {
					Bug.log(ce);
				}
			}

			for (int i = 0; i < childObjects.size(); i++) {
				IData objTemp = (IData) childObjects.elementAt(i);
				if (objTemp != null) {
					getAllAlerts(objTemp);
				}
			}

		}

		return alertVector;
	}


	protected void applyClientExtensionCustomization(IData object) {
		if(this.object != null) super.applyClientExtensionCustomization(this.object);
	}

	protected Vector makeRowVector(IData selectedObject) {
		
		
		if(getClone()){
			selectedObject = getOriginalObject();
		}
		
		// The stored object only decides whether to walk. The walk itself starts from the
		// argument, or from the original object when this view is a clone.
		if (this.selectedObject != null && bAdd == true) {

			alertVector.removeAllElements();
			// Without this clearing, a second fill would find every id already visited and return
			// no alerts.
			lookedAt.clear();

			getAllAlerts(selectedObject);

			// GET RID OF DUPS IN alertVector

			removeDupAlerts();
			if (alertVector != null && alertVector.size() > 0) {

				object = (IData) alertVector.elementAt(0);

			}

			return alertVector;

		}
		 
		// Reached on the first call or after resetAddDataBit. bAdd is set back to true so the next
		// call builds rows.
		this.selectedObject = selectedObject;
		bAdd = true;
		return (new Vector());

	}

	public void setSelectedObject(IData o) {

		this.selectedObject = o;
		bAdd = true;
	}

	public void resetAddDataBit() {
		bAdd = false;
	}

	public String getID() {

		return ("VxVmVmAlertView");
	}

	/**
	 * Only logs, no event is fired
	 */
	protected void fireObjectDoubleClickedEvent(int n) {
		Bug.log("Consuming double click event firing for this view");
	}

	public void objectDoubleClicked(OBGUIViewEvent e) {
		Bug.log("****** In objectDoubleClicked");

	}

	/**
	 * Initialize the local fields
	 */
	private final void initFields(){
		this.selectedObject = null;
		alertVector = new Vector();
		bAdd = false;
		lookedAt = new Hashtable();		
	}

	public VmAlertView() {
		initFields();
	}
	
	public VmAlertView(IData selectedObject) {
		initFields();
		this.m_currentSelectedObject = selectedObject;
	}

}
