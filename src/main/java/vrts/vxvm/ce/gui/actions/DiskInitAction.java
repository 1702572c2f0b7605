/*
 * Handles disk initialization: actionPerformed builds a MultiDiskInitDialog over the stored disks
 * on the active frame, and initDisk runs one VmDiskInit operation per disk in the vector it is
 * given.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.MultiDiskInitDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskInit;

/**
 * Handles the initialization of a disk
 */
public class DiskInitAction extends AbstractAction
{
    private Vector disks;

    public DiskInitAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("INIT_ID"));
	initFields();
	disks.add(disk);
    }

    /**
     * Keeps the caller's vector itself, so later changes to it are seen by the action.
     */
    public DiskInitAction(Vector disks) {
	super(VxVmCommon.resource.getText("INIT_ID"));
	initFields();
	this.disks = disks;
    }
    
    public void actionPerformed(ActionEvent ae) {
		VBaseFrame frame = VISISCommon.getActiveFrame();
		MultiDiskInitDialog dialog = new MultiDiskInitDialog(frame, disks);
    }

    /**
     * Do the initialization.
     */
    public void initDisk(Vector disks) {
	// Disks are processed in order. The first XError is logged and ends the loop, so disks before
	// it stay initialized and later ones are not attempted.
	try {
	    for (int i = 0; i < disks.size(); i++) {
		VmDisk disk = (VmDisk) disks.elementAt(i);
		VmDiskInit op = new VmDiskInit(disk);
		op.doOperation();
	    }
	} catch (XError xe) {
	    Bug.log(getName(), xe);
	}
    }

    private final String getName() {
	return("DiskInitAction");
    }

    private final void initFields() {
	disks = new Vector();
    }
}
