/*
 * Provides a two-list panel for picking volumes. Each constructor builds a
 * VxVmVolumeTreeTableFilter from the given vector and display flags. It passes the filter to
 * create, along with localized labels for the add, add all, remove and remove all buttons. The two
 * constructors differ only in the extra showVxVmVols flag.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmVolumeTreeTableFilter;

public class VxVmVolumeTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmVolumeTreeTable2ListPanel(Vector v,
                                        boolean showMirrors,
					boolean showVeritasVols,
					boolean showDgName)   {
        create(new VxVmVolumeTreeTableFilter(v, showMirrors, showVeritasVols, showDgName),
                VxVmCommon.resource.getText("ADD_BUTTON"),
                VxVmCommon.resource.getText("ADD_ALL_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_ALL_BUTTON"));
    }

    public VxVmVolumeTreeTable2ListPanel(Vector v,
                                        boolean showMirrors,
                                        boolean showVeritasVols,
                                        boolean showVxVmVols,
					boolean showDgName)   {
        // The flags are forwarded in the order received, with showVxVmVols placed between
        // showVeritasVols and showDgName.
        create(new VxVmVolumeTreeTableFilter(v, showMirrors, showVeritasVols, showVxVmVols, showDgName),
                VxVmCommon.resource.getText("ADD_BUTTON"),
                VxVmCommon.resource.getText("ADD_ALL_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_ALL_BUTTON"));
    }
}
