/*
 * Shows the linksets of a selected disk group as a table view built on BaseTableView. Selecting an
 * object stores it in both m_currentSelectedObject and selectedObject and then rebuilds the rows.
 * makeRowVector reads the linkset children of a disk group through the parent container of
 * selectedObject and keeps the first row in object, which applyClientExtensionCustomization later
 * hands to the superclass. Column headings come from the LinksetColumns preference, with nine
 * localized headings as the default. Key and preference events are ignored.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.views.table.ObTable;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;

public class LinksetView extends BaseTableView
{

    public String getTitle()
    {
        return VxVmCommon.resource.getText("Tab_LINKSETS");
    }

    public Image getIcon()
    {
        return null;
    }

    /**
     * Both selection fields are set before rebuilding, because makeRowVector reads selectedObject
     * rather than its argument.
     */
    public void setCurrentSelectedObject(IData iData)
    {
        m_currentSelectedObject = iData;
        selectedObject = m_currentSelectedObject;
        fillData();
    }

    public void fillData()
    {
        makeRowVector(selectedObject);
    }

    protected Vector makeColumnVector(HashSet hashset)
    {
        return new Vector();
    }

    /**
     * On the first call with nothing selected, data is only recorded as the selection and an empty
     * vector is returned, so a later call builds the rows. Only disk groups produce rows; any
     * other type gives an empty vector.
     */
    protected Vector makeRowVector(IData data)
    {
        if(selectedObject == null)
        {
            selectedObject = data;
            return new Vector();
        }

        // Linkset IDs are resolved through the container that holds selectedObject.
        IContainer container = selectedObject.getParentContainer();
        Vector vRows = new Vector();
        Vector children = new Vector();
        data.getType();

        if(data.isA(vrts.vxvm.util.Codes.vrts_vxvm_diskgroup))
        {
            // we get linksets for dg level
            try
            {   
                children = data.getChildren(Codes.vrts_vxvm_linkset);

                // A null child list means there are no linksets, and the empty row vector is
                // returned.
                if(children == null)
                    return vRows;

                vRows = container.getObjects(children);
            }
            catch(XError e)
            {
                // An XError while reading children or resolving objects is logged, and the rows
                // gathered so far (none) are returned.
                Bug.log(getID(), e);
            }
        }

        if(vRows.size() <= 0)
            return vRows;

        // The first linkset becomes the sample object passed on for client extension
        // customization.
        object = (IData)vRows.get(0);

        return vRows;
    }

    /**
     * Clears both column vectors, creating them on first use, before reading headings from the
     * LinksetColumns preference.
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

        Vector vCol = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("LinksetColumns"), VxVmCommon.vup);

        // When the preference is missing or empty, the nine default headings are used in the same
        // order as LinksetViewCustomizer adds its columns; otherwise vColumns is left empty here.
        if(vCol == null || vCol.size() == 0)
        {
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_NAME_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_STATE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_TARGET_DG_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_RECOVERY_MODE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_CACHE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_RECOVERY_THRESHOLD_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_DETACH_MODE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_MONITOR_INTERVAL_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("LINKSET_COL_OP_GRANULARITY"));
        }
    }

    /**
     * The passed data is ignored and the first row is used instead; nothing happens when no rows
     * were found.
     */
    protected void applyClientExtensionCustomization(IData data)
    {
        if(object != null)
            super.applyClientExtensionCustomization(object);
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    private final void init()
    {
        m_Table = null;
        vColumns = null;
        bChange = false;
        object = null;
        selectedObject = null;
        bSupportCVM = false;
    }

    /**
     * CVM support is checked once for the initial object; setCurrentSelectedObject does not check
     * it again.
     */
    public LinksetView(IData data)
    {
        init();
        m_currentSelectedObject = data;
        selectedObject = m_currentSelectedObject;
        bSupportCVM = VxVmCommon.checkCVMSupport(m_currentSelectedObject);
    }

    public void preferenceChanged(PreferenceEvent event)
    {
        return;
    }

    private ObTable m_Table;
    private Vector vColumns;
    private Vector vColumnsNo;
    boolean bChange;
    protected IData object;
    protected IData selectedObject;
    boolean bSupportCVM;
}
