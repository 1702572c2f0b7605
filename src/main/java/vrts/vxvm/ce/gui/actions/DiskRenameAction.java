package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmRenameDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.validators.DiskOpValidator;

public class DiskRenameAction extends AbstractAction {


/**
 * Performs the rename disk operation. Operation involves displaying dialogs
 * performing task.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
        // Only the first disk is renamed, so the list must hold at least one VmDisk; an empty list
        // makes elementAt(0) throw.
        VmDisk diskObject = (VmDisk) disks.elementAt(0);
        String  origDisk = diskObject.getDmname();
        VBaseFrame frame = VISISCommon.getActiveFrame();
        // The validator checks the whole list, so a refusal can come from any element, not only
        // the disk shown in the dialog.
        boolean result = DiskOpValidator.canRename(disks);

        if (!result ) {
          VOptionPane.showMessageDialog( frame,  VxVmCommon.resource.getUMIMessage("VmRenameDiskDialog_CANNOT_PERFORM_OPER", VLocalizedResource.WARNING),
								    VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	      }
        else {
        VmRenameDiskDialog rndiskdialog = new VmRenameDiskDialog(frame,origDisk,diskObject );
        rndiskdialog.setVisible(true);
        }
}

private final void initFields() {
	disks = new java.util.Vector();
}
/**
 * Creates a rename action for a single disk.
 * @param disk VmDisk
 */
public DiskRenameAction(VmDisk disk) {
    super(VxVmCommon.resource.getText("RENAME_DISK_ID"));
    initFields();
	disks.add(disk);

}
/**
 * Creates a rename action for the disks in the given Vector.
 * @param vec java.util.Vector
 */
public DiskRenameAction(Vector vec) {
    super( VxVmCommon.resource.getText("RENAME_DISK_ID"));
    initFields();
    // This replaces the vector from initFields, so the caller's list is held by reference and
    // later changes to it are seen here.
    disks = vec;

}
private Vector disks;
}
