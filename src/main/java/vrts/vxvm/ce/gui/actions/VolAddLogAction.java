package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAddLogDialog;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This action performs an addlog operation on a given volume.
 * The action can be either selected from a popup menu or executed 
 * from a JButton.
 */

public class VolAddLogAction extends VmDefaultTaskAction {

    /**
     * Vector of volumes 
     */
    private Vector volumes;

    /**
     * listener event handler
     */
    public void actionPerformed(ActionEvent e) {
	VBaseFrame mainFrame = VISISCommon.getActiveFrame();

	// Only the first volume is examined, so volumes must be non-empty.
	VmVolume vol = (VmVolume) volumes.elementAt(0);
	VmDiskGroup dg = vol.getDiskGroup();
	
        Vector candidates, v2;
	candidates = new Vector();
        v2 = new Vector();
        // collect the disks of the disk group that still have free space
        if(dg != null) {
            Vector disks = dg.getDisks();
            for(int i=0;i< disks.size(); i++) {
		VmDisk disk = (VmDisk)
		  disks.elementAt(i);
                // Disks with no unallocated space are never candidates. With no disk group, the
                // list stays empty.
                if(disk.getUnallocated() > 0) {
                    candidates.addElement(disk);
		}
	    }
	}

	// With more than one mirror, disks from getDisksForLogs are removed from the candidates.
	// Otherwise, when getType() is VolType.raid5, disks already holding the volume are removed.
	if(vol.getNummirrors() > 1) {
	    candidates = VxVmCommon.getExcludedDisksLists(candidates,
						  vol.getDisksForLogs());
	}
	else if (vol.getType() == VolType.raid5) {
	    candidates = VxVmCommon.getExcludedDisksLists(candidates, 
		      vol.getDisksForVolume());
	}
	// With no candidate left, the user gets the no-space message and the dialog never opens.
	if( candidates.size() ==  0) {
	    VOptionPane.showMessageDialog(
		       mainFrame,
		       VxVmCommon.resource.getUMIMessage(
				"VmAddLogDialog_NO_SPACE_ID", VLocalizedResource.WARNING),
		       VxVmCommon.resource.getText("PRODUCT_NAME"),
		       VOptionPane.WARNING_MESSAGE);
		  return;
	}
        VmAddLogDialog addlogDialog = new VmAddLogDialog(mainFrame, vol, this);
        addlogDialog.setVisible(true);
    }

    
    
    /**
     * Used to actually carry out the operation after OK is 
     * hit on the dialog box.
     * @return The operation response from the operation.
     */
    public OperationResponse doOperation()
	    throws XError {
		
		// Always returns null; nothing is carried out here.
		return null;
    }

    /**
     * Initializes the data structures of the action.
     *
     * @see VmDefaultTaskAction
     */

    private final void initialize() {
	volumes = new Vector();
    }


    /**
     * Creates a new VolAddLogAction Action for the given volume.
     *
     * @param vol	adds a log to this for the component volume
     *		 
     * @see 		VmVolume
     */

    public VolAddLogAction (VmVolume vol) {
	super (VxVmCommon.resource.getText("ADD_ID"));
	initialize();
	volumes.add(vol);
    }

    /**
     * Creates a new VolAddLogAction Action for the given volumes.
     *
     * @param vols	adds a log to this for the components
     *		 
     * @see 		VmVolume
     */

    public VolAddLogAction (Vector vols) {
	super (VxVmCommon.resource.getText("ADD_ID"));
	initialize();
	volumes = vols;
    }

}
