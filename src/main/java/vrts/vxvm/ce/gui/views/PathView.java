/*
 * Lists paths for a selected controller or disk in a table view. For a controller, the rows are
 * the paths of the controller object built by the factory. For a disk, the first vrts_ddl_disk
 * child is found and its vrts_ddl_path children are resolved through the disk's parent container.
 * The first row is kept in object for client extension customization, and double clicks fire no
 * event.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class PathView extends BaseTableView
{

	public PathView()
    {
        init();
    }

    public PathView(IData data)
    {
        init();
        m_currentSelectedObject = data;
    }

    public String getTitle()
    {
        return VxVmCommon.resource.getText("Tab_PATHS");
    }

    public Image getIcon()
    {
        return VxVmImages.PATH.getImage();
    }

    /**
     * Sets both selection fields before rebuilding, because makeRowVector reads selectedObject.
     */
    public void setSelectedObject(IData data)
    {
        m_currentSelectedObject = data;
        selectedObject = m_currentSelectedObject;
        fillData();
    }

    public void fillData()
    {
        makeRowVector(selectedObject);
    }

    protected Vector makeRowVector(IData data)
    {
        // A cloned view reads its rows from getOriginalObject instead of the passed data.
        if(getClone())
        {
            data = getOriginalObject();
        }
        // The first call with nothing selected only records the selection and returns no rows.
        if(selectedObject == null)
        {
            selectedObject = data;
            return new Vector();
        }

        // The container is looked up before the type check, and only the disk branch uses it.
        IContainer container = data.getParentContainer();
        Vector vRows = new Vector();

        if(data.isA("vrts_ddl_controller"))
        {
            // we get paths for controller only
            try
            {
                // Each path of the controller becomes a row, in the order the controller returns
                // them; an InvalidTypeException leaves the rows empty.
                Vector vPath = VmObjectFactory.createController(data).getPaths();
                for(int i = 0; i < vPath.size(); i++)
                {
                    vRows.add(((Path)vPath.elementAt(i)).getIData());
                }
            }
            catch(InvalidTypeException e)
            {

            }
        }

        else if(data.isA(Codes.vrts_vxvm_disk))
        {
            // we get paths for disk
            // all we do here is for displaying path information in Mulipath objects.
            // We get information from the ddl_disk child of the disk object and
            // display the paths of ddl_disk in the paths view.
            try
            {
                Vector ddlDisk;
                Vector paths = new Vector();
                ddlDisk = data.getChildren("vrts_ddl_disk");
                // Only the first ddl disk child is used; with none, paths stays empty and no rows
                // are added.
                if(ddlDisk!=null && ddlDisk.size()>0)
                {
                    paths = VmObjectFactory.
                    getIDataFromId(data,(VxObjID)ddlDisk.elementAt(0)).
                    getChildren("vrts_ddl_path");
                }
                if(paths!=null && paths.size()>0)
					vRows = container.getObjects(paths);
            }
            catch(XError e)
            {
                // An XError from a child lookup or from object resolution is logged, and vRows
                // keeps its earlier empty value.
                Bug.log(getID(), e);
            }
        }

		// Unlike the other views here, this method returns null instead of an empty vector when
		// there are no rows, including when the container returns null, so callers must handle
		// null.
		if(vRows==null || vRows.size() == 0)
			return null;

        if(vRows.size() > 0)
            object = (IData)vRows.elementAt(0);

        return vRows;
    }

    public String getID()
    {
        return "VxVmPathView";
    }

    protected void applyClientExtensionCustomization(IData data)
    {
        if(object != null)
            super.applyClientExtensionCustomization(object);
    }

    /**
     * Left empty so a double click fires no event.
     */
    protected void fireObjectDoubleClickedEvent(int i)
    {
    }

    private final void  init()
    {
        selectedObject = null;
    }

    protected IData object;
    protected IData selectedObject;
}
