package vrts.vxfs.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Table view of the snapshots of the selected file system.
 * Columns, preferences and refresh are FileSystemView's.
 */
public class FSSnapshotView extends FileSystemView
{

    public FSSnapshotView(IData data)
    {
        super(data);
    }

    public String getTitle()
    {
        return FSCommon.resource.getText("Tab_Snapshots");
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
        if(data.isA("vrts_fs_basic"))
        {
            try
            {
                VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(data);
                Vector v = VxFileSystemObjectFactory.createFileSystems(
                        VxFileSystemObjectFactory.getChildren(fs.getIData(), "vrts_fs_basic"));
                for(int i = 0; i < v.size(); i++)
                {
                    VxFileSystem child = (VxFileSystem)v.elementAt(i);
                    if(child.isSnapshot())
                        rows.add(child.getIData());
                }
            }
            catch(InvalidTypeException ite)
            {
                Bug.log(ite);
            }
        }
        if(rows.size() > 0)
            object = (IData)rows.elementAt(0);
        return rows;
    }

    public String getID()
    {
        return "FSSnapshotView";
    }
}
