/*
 * Lists a selected controller's enclosures as table rows: setSelectedObject stores the selection
 * and calls fillData, which runs makeRowVector. The first row found is kept in object, and
 * applyClientExtensionCustomization customizes from it instead of from the passed selection.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class EnclosureView extends BaseTableView {

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_ENCLOSURES");
    }

    public Image getIcon() {
        return VxVmImages.ENCLOSURE.getImage();
    }

    public void setSelectedObject(IData newObject) {
        m_currentSelectedObject = newObject;

        selectedObject = newObject;
        fillData();

        return;
    }

    public void fillData() {
        makeRowVector(selectedObject);

        return;
    }

    /**
     * A clone reads from getOriginalObject instead of the argument. With no stored selection the
     * argument is recorded and no rows are returned. Objects that are not vrts_ddl_controller, and
     * an InvalidTypeException, both yield an empty vector, and object keeps its previous value
     * whenever no rows are found.
     */
    protected Vector makeRowVector(IData selectedObject) {
        if (getClone())
            selectedObject = getOriginalObject();

        if (this.selectedObject == null) {
            this.selectedObject = selectedObject;
            return new Vector();
        }

        Bug.log("^^^ Filling actual Data");

        Vector rows = new Vector();
        if (selectedObject.isA("vrts_ddl_controller")) {
            try {
                Vector enclosures = VmObjectFactory.createController(selectedObject).getEnclosures();
                for (int i = 0; i < enclosures.size(); i++) {
                    Enclosure enclosure = (Enclosure)enclosures.elementAt(i);
                    rows.add(enclosure.getIData());
                }
            } catch (InvalidTypeException e) { }
        }
        if (rows.size() > 0)
            object = (IData)rows.elementAt(0);

        return rows;
    }

    public String getID() {
        return "VxVmControllerView";
    }

    /**
     * Customization is skipped until a controller with at least one enclosure has been loaded.
     */
    protected void applyClientExtensionCustomization(IData selectedObject) {
        if (object != null)
            super.applyClientExtensionCustomization(object);
    }

    private final void init() {
        selectedObject = null;
    }

    public EnclosureView() {
        init();
    }

    public EnclosureView(IData selectedObject) {
        init();
        m_currentSelectedObject = selectedObject;
    }

    protected IData object;
    protected IData selectedObject;
}
