/*
 * Lists the data (mirror) plexes of a selected volume in a table view. makeRowVector uses the
 * original object for a cloned view and accepts plain, cache and volume-set volumes. It reads
 * plexes from the first cache volume when one exists and keeps plexes of type 2, 3, 4 or 5. The
 * first row is kept in object for client extension customization, and double clicks are only
 * logged.
 */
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

public class MirrorView extends BaseTableView
{

	public String  getTitle()
	{
		return VxVmCommon.resource.getText("Tab_MIRRORS");
	}
	
	public Image getIcon()
	{
		return VxVmImages.PLEX_MIRROR.getImage();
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

        data.getParentContainer();
        Vector vRows = new Vector();
        data.getType();

        // Unlike LogView, cache volumes are accepted here as well.
        if(data.isA(Codes.vrts_vxvm_volume) || 
			data.isA(Codes.vrts_vxvm_cache_volume) ||
            data.isA(Codes.vrts_vxvm_vset_volume))
        {
            VmVolume vol=null;
            try
            {
			    vol = VmObjectFactory.createVolume(data);
                Vector cacheVolumes = vol.getCacheVolumes();
                // When cache volumes exist, plexes come from the first one.
                if(cacheVolumes!=null && cacheVolumes.size()>0)
                    vol = VmObjectFactory.createVolume(((VmVolume)cacheVolumes.elementAt(0)).getIData());
			}
			catch(InvalidTypeException e)
            {
            }

            // A failed conversion is ignored silently and leaves vol null, so no rows are
            // returned.
            if(vol == null)
                return vRows;

            Vector vPlex = vol.getPlexes();
            int plexCount = vPlex.size();

            for(int i = 0; i < plexCount; i++)
            {
                VmPlex plex = (VmPlex)vPlex.elementAt(i);
                // Types 2 to 5 count as data plexes; types 0, 1 and 6 are left to LogView.
                int plexType = plex.getType();

                // only data (mirror) plex types are listed
                if(plexType == 2 || plexType == 5
					|| plexType == 3 ||
					plexType == 4)
                    vRows.addElement(plex.getIData());
            }

        }

        if(vRows.size() == 0)
            return vRows;

        // The first mirror becomes the sample object for customization.
        if(vRows.size() > 0)
            object = (IData)vRows.elementAt(0);

        return vRows;
    }

    protected void applyClientExtensionCustomization(IData data)
    {
        if(object != null)
            super.applyClientExtensionCustomization(object);
    }
    /**
     * Overridden so that a double click in this view is only logged and fires no event.
     */
    protected void fireObjectDoubleClickedEvent(int i)
    {
        Bug.log("Consuming double click event firing for this view");
    }

    public void objectDoubleClicked(OBGUIViewEvent event)
    {
        Bug.log(getID(), "In objectDoubleClicked");
    }

    public String getID()
    {
        return "VxVmMirrorView";
    }

    private final void  init()
    {
        selectedObject = null;
    }

    public MirrorView()
    {
        init();
    }

    public MirrorView(IData data)
    {
        init();
        m_currentSelectedObject = data;
    }

    protected IData object;
    protected IData selectedObject;
}
