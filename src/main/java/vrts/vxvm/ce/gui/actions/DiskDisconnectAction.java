/*
 * Disconnects a disk after one or two confirmations. actionPerformed takes the first disk from the
 * stored vector and asks the user to confirm. A disk with exported volumes needs a second
 * confirmation before disconnectDisk runs. disconnectDisk can run a verify pass and ask about an
 * override first, and any XError it meets is reported through Bug.warn.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskDisconnect;

/**
 * disk disconnect action
 */
public class DiskDisconnectAction extends VmDefaultTaskAction {

    private Vector disks;
    private VmDisk disk;
    private VBaseFrame frame;

    public void actionPerformed(ActionEvent event) {

        // Only the first disk is disconnected, even when several were passed to the Vector
        // constructor.
        disk = (VmDisk) disks.elementAt(0);
        String title = VxVmCommon.getLocalizedDialogTitle("DisconnectDiskDialog_TITLE", disk.getIData());
	String confirmmsg = MessageFormat.format(VxVmCommon.resource.getText("DiskDisconnectAction_CONFIRM"), disk.getDmname());
	frame = VISISCommon.getActiveFrame();
	/* Ask for confirmation before disconnecting the disk
	 */
	int option = VOptionPane.showConfirmationDialog(frame,title,confirmmsg,false,false);
	if(option == VOptionPane.YES_ANSWER) {
	    // Declining the second prompt cancels the disconnect entirely.
	    if (disk.hasExportedVolumes()) {
		String t = VxVmCommon.resource.getText("DisconnectDiskDialog_TITLE");
		String m = VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID");
		if (VOptionPane.showConfirmationDialog(frame, t, m, false, false) == VOptionPane.YES_ANSWER) {
		    disconnectDisk();
		}
	    } else {
		disconnectDisk();
	    }
	} 
    }

    /**
     * Uses the disk chosen by actionPerformed, so calling it before actionPerformed leaves disk
     * null.
     */
    public void disconnectDisk() {
	try {
	    /* Disconnect the disk
	     */
	    VmDiskDisconnect dd = new VmDiskDisconnect(this.disk);
	    configureOperation(dd);
	    OperationResponse response = null;
	    XError xe_p = null;
	    
	    // When isEMCRunning reports true, the verify pass runs first; an XError thrown there is
	    // kept for its output and does not end the method.
	    if (VxVmCommon.isEMCRunning(disk.getIData())) {
		
		dd.setVerify(true);
	    
		try {
		    response = dd.doOperation();
		} catch (XError xe) {
		    xe_p = xe;
		}
		
		if (response == null || !response.isOperationSuccess()) {
		    String strErrOutput = null;
		    if (xe_p != null)
			strErrOutput = VxVmLibCommon.getOutput(xe_p);
		    else
			strErrOutput = VxVmLibCommon.getOutput(response);
		    
		
		    strErrOutput += VxVmCommon.resource.getText("OVERRIDE_ID");
	            int option = VOptionPane.showScrollConfirmationDialog(frame, VxVmCommon.resource.getText("ERROR_ID"), strErrOutput, false, false);
			// Declining the override returns without disconnecting.
			if (option != VOptionPane.YES_ANSWER) {
				return;
			}
		
		    dd.setVerify(false);
		    dd.setOverride(true);
		} else {
		    dd.setVerify(false);
		    dd.setOverride(false);
		}
	    }
	
	    // An XError here is caught by the outer handler and only logged.
	    dd.doOperation();
	} catch (XError e) {
	    Bug.warn(e);
	}
    }

    private final void initFields() {
        disks = new Vector();
    }

    public DiskDisconnectAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("DISCONNECTDISK_ID"));
	initFields();
	disks.add(disk);
    }

    public DiskDisconnectAction(Vector dsks) {
	super(VxVmCommon.resource.getText("DISCONNECTDISK_ID"));
	initFields();
	// The caller's vector replaces the one initFields created, so later changes to it by the
	// caller are seen here.
	this.disks = dsks;
    }
}
