package vrts.vxfs.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Table view of the sub file systems (one per volume) of the selected multi-volume file system.
 * Columns, preferences and refresh are FileSystemView's.
 */
public class SubFileSystemView extends FileSystemView
{

    public SubFileSystemView(IData data)
    {
        super(data);
    }

    public String getTitle()
    {
        return FSCommon.resource.getText("Tab_SubFS");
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
        Vector v = VxFileSystemObjectFactory.getChildren(data, "vrts_fs_vxfs_subfs");
        for(int i = 0; v != null && i < v.size(); i++)
            rows.add(v.elementAt(i));
        if(rows.size() > 0)
            object = (IData)rows.elementAt(0);
        return rows;
    }

    public String getID()
    {
        return "SubFileSystemView";
    }
}
