package vrts.vxfs.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Table view of every file system of the host, shown for the file systems folder.
 * Columns, preferences and refresh are FileSystemView's.
 */
public class AllFSView extends FileSystemView
{

    public AllFSView(IData data)
    {
        super(data);
    }

    public String getTitle()
    {
        return FSCommon.resource.getText("Tab_AllFS");
    }

    /**
     * Rows are the IData of the file systems found; the first one is kept for customization.
     * Returns an empty vector when there are none.
     */
    protected Vector makeRowVector(IData data)
    {
        if(getClone())
            data = getOriginalObject();
        Vector rows = new Vector();
        Vector v = VxFileSystemObjectFactory.getFileSystems(data);
        for(int i = 0; v != null && i < v.size(); i++)
            rows.add(((VxFileSystem)v.elementAt(i)).getIData());
        if(rows.size() > 0)
            object = (IData)rows.elementAt(0);
        return rows;
    }

    public String getID()
    {
        return "AllFSView";
    }
}
