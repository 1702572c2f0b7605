/*
 * Upgrades a disk group after the user confirms. Only the first disk group in the stored vector is
 * shown in the title and message and then upgraded. The upgrade runs synchronously on the event
 * thread, and an XError is reported through Bug.warn rather than thrown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUpgrade;
import vrts.vxvm.util.objects2.VmObject;

/**
 *
 *  Upgrade Disk Group Action class.
 */

public class DGUpgradeAction extends AbstractAction
{
    private Vector diskgroups;

    public void actionPerformed(ActionEvent event)
    {
        VBaseFrame f = VISISCommon.getActiveFrame();
        // The title is localized using the first group's data, and its name is then filled into
        // the confirmation message template.
        String title = VxVmCommon.getLocalizedDialogTitle("UPGRADE_DISK_GROUP_ID",
          ((VmDiskGroup)diskgroups.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText("UpgradeDiskGroup_Message" );
        VmObject vdg = (VmDiskGroup)diskgroups.elementAt(0);

        int option = VOptionPane.showConfirmationDialog(f, title,
            MessageFormat.format(message, vdg.getName()), false, false);
            
        if(option == VOptionPane.YES_ANSWER) {
                try {
                VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);
                VmDiskGroupUpgrade dgu = new VmDiskGroupUpgrade(dg);
                dgu.doOperation();
            } catch (XError e) {
                // The failure is only logged, and the user gets no dialog.
                Bug.warn(e);
            }
        }
    }

    private final void initFields() {
        diskgroups = new Vector();
    }

    public DGUpgradeAction(VmDiskGroup dg) {
        super(VxVmCommon.resource.getText("UPGRADE_DISK_GROUP_ID"));
        initFields();
        diskgroups.add(dg);
    }

    public DGUpgradeAction(Vector dg) {
        super(VxVmCommon.resource.getText("UPGRADE_DISK_GROUP_ID"));
        initFields();
        // The caller's vector replaces the empty one, so an empty vector makes actionPerformed
        // fail on elementAt(0).
        diskgroups = dg;
    }
}
