/*
 * Takes disks offline after a confirmation. actionPerformed builds the title from the first disk
 * and asks through QueryConfirmation, passing both a single-disk and a multi-disk message. It
 * hands the vector returned by makeQuery to offlineDisk, which runs one VmDiskOffline operation
 * per disk.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskOffline;

/**
 * Handles offlining a disk
 */
public class DiskOfflineAction extends AbstractAction
{
    private Vector disks;

    public DiskOfflineAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("OFFLINE_ID"));
	initFields();
	disks.add(disk);
    }

    public DiskOfflineAction(Vector disks) {
	super(VxVmCommon.resource.getText("OFFLINE_ID"));
	initFields();
	this.disks = disks;
    }
    
    public void actionPerformed(ActionEvent ae) {


	// The first disk's data gives the title, so the vector must hold at least one VmDisk.
	String title = VxVmCommon.getLocalizedDialogTitle(
		"OFFLINE_ID", ((VmDisk)disks.elementAt(0)).getIData());
	String singleMsg = VxVmCommon.resource.getText("DISKOFFLINE_MSG_ID");
	String multiMsg = VxVmCommon.resource.getText("MULTI_DISKOFFLINE_MSG_ID");
	Vector dispv = new Vector();
	QueryConfirmation qconfirm = new QueryConfirmation(title, singleMsg, multiMsg, disks);
	// The vector returned by the query, not the stored one, decides which disks are processed. A
	// null result processes none.
	dispv = qconfirm.makeQuery();
	if (dispv != null){
	    offlineDisk(dispv);
	}
    }

    /**
     * Do the offlining of the disk.
     */
    public void offlineDisk(Vector disks) {
	// Runs in order. The first XError is logged and stops the loop, leaving earlier disks offline
	// and later ones untouched.
	try {
	    for (int i = 0; i < disks.size(); i++) {
		VmDisk disk = (VmDisk) disks.elementAt(i);
		VmDiskOffline op = new VmDiskOffline(disk);
		op.doOperation();
	    }
	} catch (XError xe) {
	    Bug.log(getName(), xe);
	}
    }

    private final String getName() {
	return("DiskOfflineAction");
    }

    private final void initFields() {
	disks = new Vector();
    }
}
