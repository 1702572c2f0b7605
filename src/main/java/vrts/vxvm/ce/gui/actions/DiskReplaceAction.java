package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmReplaceDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskReplaceAction extends VmDefaultTaskAction {


/**
 * Performs the replace disk operation. Operation involves displaying dialogs
 * performing task.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
    // Only the first disk is used, so the list must not be empty.
    VmDisk disk = (VmDisk)disks.elementAt(0);

    VBaseFrame frame = VISISCommon.getActiveFrame();
    VmReplaceDiskDialog diskdialog = new VmReplaceDiskDialog(frame,disk,this);
    // The dialog decides in its constructor whether there is anything to do; if bNoOp is set it is
    // never shown and is disposed at once.
    if(!diskdialog.bNoOp)
		diskdialog.setVisible(true);
    else
	{
		diskdialog.setVisible(false);
		diskdialog.dispose();
	}
}

/**
 * Returns null; this action performs no operation of its own.
 */
public OperationResponse doOperation( ) throws XError {	return null; }
private final void initFields() {
	disks = new java.util.Vector();
	SDiskNames = new java.util.Vector();
}
/**
 * Creates a replace action for a single disk.
 * @param disk VmDisk
 */
public DiskReplaceAction(VmDisk disk) {
    super(VxVmCommon.resource.getText("REPLACE_ID"));
    initFields();
	disks.add(disk);

}
/**
 * Creates a replace action for the disks in the given Vector.
 * @param vec java.util.Vector
 */
public DiskReplaceAction(Vector vec) {
    super( VxVmCommon.resource.getText("REPLACE_ID"));
    initFields();
    // Keeps the caller's vector by reference; the vector from initFields is dropped.
    disks = vec;

}
private Vector disks, SDiskNames;
}
