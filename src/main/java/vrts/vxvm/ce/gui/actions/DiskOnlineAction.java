/*
 * Brings disks online after a confirmation. actionPerformed titles the query from the first disk
 * and shows QueryConfirmation with single-disk and multi-disk messages. The vector returned by
 * makeQuery goes to onlineDisk, which runs one VmDiskOnline operation per disk.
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
import vrts.vxvm.util.objects2.VmDiskOnline;

/**
 * Handles onlining a disk
 */
public class DiskOnlineAction extends AbstractAction
{
    private Vector disks;

    public DiskOnlineAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("ONLINE_ID"));
	initFields();
	disks.add(disk);
    }

    public DiskOnlineAction(Vector disks) {
	super(VxVmCommon.resource.getText("ONLINE_ID"));
	initFields();
	this.disks = disks;
    }
    
    public void actionPerformed(ActionEvent ae) {
	// The title comes from the first disk, so an empty vector or a non-VmDisk first element fails
	// here.
	String title = 
                    VxVmCommon.getLocalizedDialogTitle(
			    "ONLINE_ID", ((VmDisk)disks.elementAt(0)).getIData());
	String singleMsg = VxVmCommon.resource.getText("DISKONLINE_MSG_ID");
	String multiMsg = VxVmCommon.resource.getText("MULTI_DISKONLINE_MSG_ID");
	Vector dispv = new Vector();
	QueryConfirmation qconfirm = new QueryConfirmation(title, singleMsg, multiMsg, disks);
	// Only the disks returned by the query are processed, and a null result skips the operation
	// entirely.
	dispv = qconfirm.makeQuery();
	if(dispv != null) 
	    onlineDisk(dispv);
    }

    /**
     * Do the onlining of the disk.
     */
    public void onlineDisk(Vector disks) {
	// Works through the disks in order. An XError is logged and stops the remaining disks, while
	// those already done stay online.
	try {
	    for(int i = 0; i < disks.size(); i++) {
        	VmDisk disk = (VmDisk) disks.elementAt(i);
		VmDiskOnline op = new VmDiskOnline(disk);
		op.doOperation();
	    }
	} catch(XError xe) {
	    Bug.log(getName(), xe);
	}
    }

    private final String getName() {
	return("DiskOnlineAction");
    }

    private final void initFields() {
	disks = new Vector();
    }
}
