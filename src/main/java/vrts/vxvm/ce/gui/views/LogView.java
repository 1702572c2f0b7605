/*
 * Lists the log plexes of a selected volume in a table view. makeRowVector uses the original
 * object when the view is a clone and switches to the first cache volume when there is one. It
 * keeps only plexes whose type code is 0, 1 or 6 and stores the first row in object for client
 * extension customization. The title switches to a cache-logs label when the current volume has a
 * cache volume. Double clicks are logged and not passed on.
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

public class LogView extends BaseTableView
{

	/**
	 * Any object the factory cannot turn into a volume falls back to the plain logs title.
	 */
	public String  getTitle()
	{
		try
		{
			VmVolume vol = VmObjectFactory.createVolume(m_currentSelectedObject);
			if(vol.hasCacheVolume())
				return VxVmCommon.resource.getText("Tab_CACHE_LOGS");
		}
		catch(InvalidTypeException e)
		{
		}
		return VxVmCommon.resource.getText("Tab_LOGS");
	}
	
	public Image getIcon()
	{
		return VxVmImages.PLEX_LOG.getImage();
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

        if(data.isA(Codes.vrts_vxvm_volume) ||
                data.isA(Codes.vrts_vxvm_vset_volume))
        {
            VmVolume vol;

            try
            {
                vol = VmObjectFactory.createVolume(data);
                // When cache volumes exist, plexes are read from the first one instead of from the
                // volume itself.
                Vector cacheVolumes = vol.getCacheVolumes();
                if(cacheVolumes!=null && cacheVolumes.size()>0)
                    vol = VmObjectFactory.createVolume(((VmVolume)cacheVolumes.elementAt(0)).getIData());
            }
            catch(InvalidTypeException e)
            {
                // Data that is not a volume is logged and gives no rows.
                Bug.log(getID(), e);
                return vRows;
            }

            if(vol == null)
                return vRows;

            Vector vPlex = vol.getPlexes();
            int plexCount = vPlex.size();

            for(int i = 0; i < plexCount; i++)
            {
                VmPlex plex = (VmPlex)vPlex.elementAt(i);
                // Types 0, 1 and 6 count as log plexes here, while MirrorView takes types 2 to 5.
                int plexType = plex.getType();

                // only log plex types are listed
                if(plexType == 1 || plexType == 0
						|| plexType == 6)
                    vRows.addElement(plex.getIData());
            }

        }

        if(vRows.size() == 0)
            return vRows;

        // The first log plex becomes the sample object for customization.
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
        return "VxVmLogView";
    }

    private final void init()
    {
        selectedObject = null;
    }

    public LogView()
    {
        init();
    }

    public LogView(IData data)
    {
        init();
        m_currentSelectedObject = data;
    }

    protected IData object;
    protected IData selectedObject;
}
