package vrts.vxfs.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.vxfs.ce.FSCommon;

/**
 * Table view of the selected file system alone, shown when it has no volume, snapshot or checkpoint tab.
 * Columns, preferences and refresh are FileSystemView's.
 */
public class FSDetailsView extends FileSystemView
{

    public FSDetailsView(IData data)
    {
        super(data);
    }

    public String getTitle()
    {
        return FSCommon.resource.getText("Tab_Details");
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
            rows.add(data);
        if(rows.size() > 0)
            object = (IData)rows.elementAt(0);
        return rows;
    }

    public String getID()
    {
        return "FSDetailsView";
    }
}
