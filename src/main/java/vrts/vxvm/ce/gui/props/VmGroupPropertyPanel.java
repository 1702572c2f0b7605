/*
 * Builds a minimal property page for a group node showing only a large icon and the group's name.
 * The icon depends on the generic-group type read from the object's data, with a disk-category
 * icon as the fallback. The constructor stores the object and builds the layout once; onConfirm
 * does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;

public class VmGroupPropertyPanel
    extends VPanel
    implements IPropertyPage
{

    private final void buildUI()
    {

        // This icon stays when the object is not a generic group or its type matches none of the
        // constants below; the DISK_GROUP_NODE branch selects this same icon.
        ImageIcon grp_icon = VxVmImages.DISK_CATEGORY_LARGE;
        if (VxVmCommon.isGenericGroup(vmObject.getIData()))
        {
            // Types are checked in order and only the first matching constant sets the icon.
            int type = VxVmCommon.getTypeOfGenericGroup(vmObject.getIData());
            if (type == VxVmCommon.DG_GROUP_NODE) grp_icon = VxVmImages.DISK_GROUP_CATEGORY_LARGE;
            else if (type == VxVmCommon.VOLUME_GROUP_NODE) grp_icon = VxVmImages.VOLUME_CATEGORY_LARGE;
            else if (type == VxVmCommon.VOLUME_SET_GROUP_NODE) grp_icon = VxVmImages.VOLUME_SET_CATEGORY_LARGE;
            else if (type == VxVmCommon.DISK_GROUP_NODE) grp_icon = VxVmImages.DISK_CATEGORY_LARGE;
            else if (type == VxVmCommon.CONTROLLER_GROUP_NODE) grp_icon = VxVmImages.CONTROLLER_CATEGORY_LARGE;
            else if (type == VxVmCommon.ENCLOSURE_GROUP_NODE) grp_icon = VxVmImages.ENCLOSURE_CATEGORY_LARGE;
        }

        // Group Large Icon
        VLabel lblIcon = new VLabel(null, grp_icon, SwingConstants.LEFT);

        // Group Name
        lblNameValue = new VLabel(vmObject.getName());

        // The page holds a single content panel, which carries the icon in column 0 and the name
        // in column 1 of its first row.
        setLayout(new GridBagLayout());

        int i = 0;

        VContentPanel pnl = new VContentPanel();

        // Group Icon label
        pnl.add(lblIcon, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        // Group Name
        pnl.add(lblNameValue, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        // The content panel is placed at cell 0,0 with horizontal fill and a 10-pixel margin all
        // round.
        add(pnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    } // buildUI

    //----------------------------------------------------------------

    public void onConfirm()
    {

    } // onConfirm

    //----------------------------------------------------------------

    public String getTitle()
    {
        return VxVmCommon.resource.getText("GroupPropertyPanel_TITLE");
    }

    //----------------------------------------------------------------

    public javax.swing.JComponent getComponent()
    {
        return this;
    }

    //----------------------------------------------------------------

    private final void initFields()
    {

        // This starting value is replaced in the constructor by one derived from the object's
        // data.
        OSType = 1;

    } // initFields

    //----------------------------------------------------------------

    /** Creates new form VmGroupPropertyPanel */
    public VmGroupPropertyPanel(VmObject vmObject)
    {

        // vmObject has to be assigned before OSType is computed and before buildUI reads its data
        // and name.
        initFields();
        this.vmObject = vmObject;
        OSType = VxVmCommon.getOSType(this.vmObject.getIData());
        buildUI();

    } // VmGroupPropertyPanel

    //----------------------------------------------------------------

    private GridBagConstraints gbc;

    private VLabel lblNameValue;

    /**
     * The object whose data decides the icon and whose name labels the page.
     */
    private VmObject vmObject;

    private int OSType;

} // VmGroupPropertyPanel
