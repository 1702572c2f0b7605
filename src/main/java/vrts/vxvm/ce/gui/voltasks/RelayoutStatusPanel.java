package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRelayoutstatus;

/**
 * Shows the relayout status of one volume: its layout and every value the relayout status
 * request returns, one row each. refresh() asks the server again.
 */
public class RelayoutStatusPanel extends VContentPanel {
    private VmVolume volume;
    private VContentPanel rows;

    /**
     * Returns the status values of a relayout status response as "key=value" lines, in the
     * order the server sent them. An empty string when the response has no property set.
     */
    public static String getStatus(OperationResponse or) {
        StringBuffer sb = new StringBuffer();
        PropertySet ps = (or != null) ? or.getPropertySet() : null;
        if (ps != null) {
            Vector props = ps.getProperties();
            for (int i = 0; i < props.size(); i++) {
                Property p = (Property) props.elementAt(i);
                sb.append(p.getKey()).append('=').append(p.getValue()).append('\n');
            }
        }
        if (Bug.DEBUGLOG) {
            Bug.log("RelayoutStatusPanel: " + sb.toString());
        }
        return sb.toString();
    }

    /**
     * Runs the status request synchronously and rebuilds the rows. A failed request leaves one
     * row saying the status is not available.
     */
    public void refresh() {
        rows.removeAll();
        int y = 0;
        addRow(VxVmCommon.resource.getText("RelayoutStatusPanel_VOLUME"), volume.getName(), y++);
        addRow(VxVmCommon.resource.getText("RelayoutStatusPanel_LAYOUT"),
               VolType.toString(volume.getType()), y++);
        PropertySet ps = null;
        try {
            VmVolumeRelayoutstatus op = volume.relayoutstatusOp();
            op.setAsynchronous(false);
            OperationResponse or = op.doOperation();
            if (or != null && or.getResult() == 0) {
                ps = or.getPropertySet();
            }
        } catch (XError xe) {
            Bug.log(xe);
        }
        if (ps == null || ps.getPropertyCount() == 0) {
            addRow(VxVmCommon.resource.getText("RelayoutStatusPanel_STATUS"),
                   VxVmCommon.resource.getText("RelayoutStatusPanel_NO_STATUS"), y++);
        } else {
            Vector props = ps.getProperties();
            for (int i = 0; i < props.size(); i++) {
                Property p = (Property) props.elementAt(i);
                addRow(p.getKey(), String.valueOf(p.getValue()), y++);
            }
        }
        rows.revalidate();
        rows.repaint();
    }

    private final void addRow(String caption, String value, int y) {
        VLabel name = new VLabel(caption);
        VLabel val = new VLabel(value);
        rows.placeComponent(name, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_5_5_5_5, 0, 0));
        rows.placeComponent(val, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, VGuiGlobals.insets_5_5_5_5, 0, 0));
    }

    public void cleanup() {
        volume = null;
    }

    public RelayoutStatusPanel(VmVolume vol) {
        volume = vol;
        rows = new VContentPanel();
        placeComponent(rows, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0));
        refresh();
    }
}
