/*
 * Shows the file systems of the selected object as table rows. A disk group gives all of its file
 * systems, and a volume or volume-set access point gives the single one on it. Column names come
 * from the "FSColumns" preference, which is split into visible and hidden lists, with ten default
 * columns used when that preference is empty. Moving a column swaps two entries in the visible
 * list and sets bChange, and viewRemoved writes the new order back to the same preference. A
 * preference change triggers refresh, and the first row's data is kept in object for client
 * extension customization.
 */
package vrts.vxfs.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class FileSystemView
    extends BaseTableView
    implements PreferenceListener
{

    /**
     * Leaves every field at its Java default and does not register for preference events, so
     * m_currentSelectedObject stays unset.
     */
    public FileSystemView()
    {
    }

    /**
     * Registers this view as a preference listener. data must not be null, because its parent
     * container is read here.
     */
    public FileSystemView(IData data)
    {
        bChange = false;
        container = null;
        m_currentSelectedObject = data;
        // Registration comes before the container read, so the view listens for preference changes
        // even if that read fails.
        FSCommon.vup.addPreferenceListener(this);
        container = m_currentSelectedObject.getParentContainer();
    }

    public String getTitle()
    {
        return FSCommon.resource.getText("Tab_FS");
    }

    public Image getIcon()
    {
        ImageIcon icon = FsIconHandler.getIcon("vrts/vxfs/ce/images/filesys16.gif");
        return icon.getImage();
    }

    public void fillData()
    {
        // Rows are built before columns, and the returned row vector is not kept here.
        makeRowVector(m_currentSelectedObject);
        makeColumnVector();
    }

    protected Vector makeRowVector(IData data)
    {
        // A cloned view builds its rows from the original object, not from the argument.
        if(getClone())
            data = getOriginalObject();
        if(data.isA(Codes.vrts_vxvm_diskgroup))
        {
            try
            {
                VmDiskGroup diskGroup = VmObjectFactory.createDiskGroup(data);
                Vector fileSystems = VxFileSystemObjectFactory.getFileSystems(diskGroup);
                Vector rows = new Vector();
                // An empty or missing list clears object, so applyClientExtensionCustomization
                // then does nothing, and an empty vector is returned.
                if(fileSystems == null || fileSystems.size() == 0)
                {
                    object = null;
                    return rows;
                }
                // Each element must be a VxFileSystem, and its data object becomes one row, in
                // list order.
                for(int i = 0; i < fileSystems.size(); i++)
                    rows.add(((VxFileSystem)fileSystems.elementAt(i)).getIData());

                if(rows.size() > 0)
                    object = (IData)rows.elementAt(0);
                return rows;
            }
            catch(InvalidTypeException e)
            {
                Bug.log(e);
                // A type error gives null rather than an empty vector.
                return null;
            }
        } else
        {
            // Access points give at most one row.
            VxFileSystem fileSystem = null;
            Vector rows = new Vector();
            if(data.isA(Codes.vrts_vxvm_volume_access_point))
                try
                {
                    fileSystem = VxFileSystemObjectFactory.getFileSystem(VmObjectFactory.createVolumeAcPt(data));
                    // When no file system is found, the result is an empty vector and object keeps
                    // its earlier value.
                    if(fileSystem == null)
                        return rows;
                }
                catch(InvalidTypeException e)
                {
                    // After a logged type error, fileSystem is still null, so the code below
                    // returns null.
                    Bug.log(e);
                }
            else
            if(data.isA(Codes.vrts_vxvm_vset_access_point))
                try
                {
                    fileSystem = VxFileSystemObjectFactory.getFileSystem(VmObjectFactory.createVolumeSetAcPt(data));
                    if(fileSystem == null)
                        return rows;
                }
                catch(InvalidTypeException e)
                {
                    Bug.log(e);
                }
            // fileSystem is also null when data is neither kind of access point, which likewise
            // returns null.
            if(fileSystem != null)
            {
                rows.add(fileSystem.getIData());
                object = (IData)rows.elementAt(0);
            } else
            {
                return null;
            }
            return rows;
        }
    }

    /**
     * This overload always returns null, and column building goes through the no-argument version.
     */
    protected Vector makeColumnVector(HashSet hashset)
    {
        return null;
    }

    /**
     * Both lists are refilled in place, so anything holding a reference to them sees the new
     * contents.
     */
    public void makeColumnVector()
    {
        if(vColumns == null)
            vColumns = new Vector();
        else
            vColumns.removeAllElements();
        if(vColumnsNo != null)
            vColumnsNo.removeAllElements();
        else
            vColumnsNo = new Vector();
        Vector parameters = PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
        // When no preference is stored, all ten default columns are visible and vColumnsNo stays
        // empty.
        if(parameters == null || parameters.size() == 0)
        {
            vColumns.addElement(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_NAME_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_TYPE_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_SIZE_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_FREE_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_USED_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_MOUNTED_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_FSTAB_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_CAPACITY_ID"));
            vColumns.addElement(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
            return;
        }
        String parameter = null;
        for(int i = 0; i < parameters.size(); i++)
        {
            parameter = (String)parameters.elementAt(i);
            // Each parameter lands in exactly one list, visible or hidden, in preference order,
            // under its parsed name.
            if(PreferencesAnalysis.booleanAnalysis(parameter))
                vColumns.addElement(PreferencesAnalysis.getParamName(parameter));
            else
                vColumnsNo.addElement(PreferencesAnalysis.getParamName(parameter));
        }

    }

    public void viewRemoved()
    {
        Bug.log((new StringBuffer(" **** viewRemoved ")).append(bChange).toString());
        // The preference is written only if a column moved since the last save, and the flag is
        // then cleared.
        if(bChange)
        {
            setPreferences(FSCommon.resource.getText("FSColumns"), vColumns, vColumnsNo);
            bChange = false;
        }
    }

    /**
     * Writes visible columns, then hidden ones, as comma-separated name=value pairs. For example,
     * [Name, Size] and [Type] give "Name=true,Size=true,Type=false". Two empty lists give an empty
     * string. needComma tracks whether a comma is needed before the next pair.
     */
    private void setPreferences(String key, Vector visibleColumns, Vector hiddenColumns)
    {
        String value = "";
        boolean needComma = false;
        for(int i = 0; i < visibleColumns.size(); i++)
        {
            if(needComma)
                value = (new StringBuffer(String.valueOf(value))).append(",").toString();
            value = (new StringBuffer(String.valueOf(value))).append((String)visibleColumns.elementAt(i)).append("=true").toString();
            needComma = true;
        }

        for(int j = 0; j < hiddenColumns.size(); j++)
        {
            if(needComma)
                value = (new StringBuffer(String.valueOf(value))).append(",").toString();
            value = (new StringBuffer(String.valueOf(value))).append((String)hiddenColumns.elementAt(j)).append("=false").toString();
            needComma = true;
        }

        FSCommon.vup.put(key, value);
    }

    protected void onColumnMoved(TableColumnModelEvent e)
    {
        // Preferences are fetched on first use if no earlier code set them.
        if(FSCommon.vup == null)
            FSCommon.vup = VPreferences.getUserPreferences("VxVm");
        int i = e.getFromIndex();
        int j = e.getToIndex();
        // Moves involving an index past the visible list are ignored.
        if(i >= vColumns.size() || j >= vColumns.size())
            return;
        // The two entries are swapped, not shifted. For [A,B,C], moving 0 to 2 gives [C,B,A].
        if(i != j)
        {
            String fromName = (String)vColumns.elementAt(i);
            String toName = (String)vColumns.elementAt(j);
            vColumns.setElementAt(fromName, j);
            vColumns.setElementAt(toName, i);
            bChange = true;
        }
    }

    protected void applyClientExtensionCustomization(IData data)
    {
        // The argument is ignored; the first row's data is used instead, and nothing happens when
        // there are no rows.
        if(object != null)
            super.applyClientExtensionCustomization(object);
    }

    public void objectDoubleClicked(OBGUIViewEvent e)
    {
        super.objectDoubleClicked(e);
        IData selectedObject = e.getSelectedObject();
        // Forwards the double-clicked object, with its parent container, as a new selection.
        EventHelper.fireObjectSelection(this, selectedObject, selectedObject.getParentContainer());
    }

    public String getID()
    {
        return "FileSystemView";
    }

    public void preferenceChanged(PreferenceEvent e)
    {
        // Only changed preferences trigger a refresh; added and removed ones are ignored.
        refresh();
    }

    public void preferenceAdded(PreferenceEvent e)
    {
    }

    public void preferenceRemoved(PreferenceEvent e)
    {
    }

    public long getId()
    {
        return 0L;
    }

    /**
     * First row's data, or null after a disk group with no file systems.
     */
    IData object;
    /**
     * Visible column names in display order; setPreferences writes them as name=true.
     */
    Vector vColumns;
    /**
     * Hidden column names, written as name=false.
     */
    Vector vColumnsNo;
    /**
     * Set by a column move and cleared once viewRemoved saves.
     */
    boolean bChange;
    /**
     * Parent container of the selected object, set by the data constructor.
     */
    IContainer container;
}
