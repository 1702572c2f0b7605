/*
 * A table view listing the controllers of the selected enclosure or disk. The first makeRowVector
 * call only stores the selection; later calls collect controllers for it, and fillData runs
 * makeRowVector again with the stored selection. The first controller found becomes the object
 * passed to client extension customization.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ControllerView extends BaseTableView {
    protected IData object;
    protected IData selectedObject;

    @Override // vrts.onegui.vm.widgets.BaseTableView
    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_CONTROLLERS");
    }

    @Override // vrts.ob.gui.core.IView
    public Image getIcon() {
        return VxVmImages.CONTROLLER.getImage();
    }

    @Override // vrts.onegui.vm.widgets.BaseTableView
    public void fillData() {
        makeRowVector(this.selectedObject);
    }

    @Override // vrts.onegui.vm.widgets.BaseTableView
    protected Vector makeRowVector(IData currObj) {
        // A cloned view always works from the original object, not the argument it was given.
        if (getClone()) {
            currObj = getOriginalObject();
        }
        // The first call only records the selection and yields an empty table
        if (this.selectedObject == null) {
            this.selectedObject = currObj;
            return new Vector();
        }
        Vector tableObjects = new Vector();
        // An enclosure's controllers are its parent objects of the controller type. A disk's come
        // from its disk object. Any other object type finds none.
        if (currObj.isA("vrts_ddl_enclosure")) {
            tableObjects = VmObjectFactory.getParents(currObj, "vrts_ddl_controller");
        } else if (currObj.isA(Codes.vrts_vxvm_disk)) {
            try {
                Vector controllers = VmObjectFactory.createDisk(currObj).getControllers();
                for (int iLoop = 0; iLoop < controllers.size(); iLoop++) {
                    tableObjects.add(((Controller) controllers.elementAt(iLoop)).getIData());
                }
            } catch (InvalidTypeException e) {
            }
        }
        // No controllers gives null rather than an empty vector.
        if (tableObjects == null || tableObjects.size() == 0) {
            return null;
        }
        if (tableObjects.size() > 0) {
            this.object = (IData) tableObjects.elementAt(0);
        }
        return tableObjects;
    }

    @Override // vrts.onegui.vm.widgets.BaseTableView
    protected void applyClientExtensionCustomization(IData currentIDataObject) {
        if (this.object != null) {
            super.applyClientExtensionCustomization(this.object);
        }
    }

    @Override // vrts.ob.gui.core.IView
    public String getID() {
        return "VxVmControllerView";
    }

    private final void init() {
        this.selectedObject = null;
    }

    public ControllerView() {
        init();
    }

    public ControllerView(IData currObject) {
        init();
        // Sets the base view's current selection directly, while selectedObject stays null until
        // the first makeRowVector call.
        this.m_currentSelectedObject = currObject;
    }
}
