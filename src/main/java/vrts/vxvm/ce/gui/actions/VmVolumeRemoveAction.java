package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRemovevolume;

/**
 *
 * The VmVolumeRemoveAction action performs a Remove volume from VolumeSet
 * operation on a given volume. The Action can be either selected 
 * from a popup menu or executed from a JButton.
 *
 */

public class VmVolumeRemoveAction extends VmDefaultTaskAction {

    /**
     * Vector of Volumes
     */
    private Vector volumes;

    /**
     * VolumeSet Object
     */
    private VmVolumeSet vset;


    /**
     * Remove Volume Dialog 
     */
    private VmRemoveVolumeDialog dialog;

    /**
     * Listener event handler
     * Just brings up a dialog waiting for user input.
     */
    public void actionPerformed(ActionEvent e) {
	VBaseFrame mainFrame = VISISCommon.getActiveFrame();
	// vset is set only by the VmVolumeSet constructor. Otherwise the dialog is built from the
	// volume list, which holds one or more volumes.
	if(vset != null) {
	  dialog = new VmRemoveVolumeDialog (mainFrame, vset, this);
	}
	else{
	  dialog = new VmRemoveVolumeDialog (mainFrame, volumes, this);
	}
	dialog.setVisible (true);
    }

    /**
     * Used to actually carry out the operation after OK is 
     * hit on the dialog box.
     * @return The operation response from the operation; 
     * otherwise, if the operation fails, we'll throw an XError.
     */
    public OperationResponse doOperation()
	    throws XError {
		// dialog exists only after actionPerformed has run, so calling this earlier throws
		// NullPointerException.
		VmVolumeSetRemovevolume op = dialog.getRemoveVolumeOp();

		// A null operation from the dialog means nothing is removed and null is returned.
		if (op != null) {
		    configureOperation(op);
		    // Unlike the add action, the remove response is passed back to the caller.
		    return op.doOperation();
		}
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
     * Creates a new VSetRemove Action for the given volume.
     *
     * @param  vol	Volume to be removed.
     * @see 		VmVolumeSet
     */
    public VmVolumeRemoveAction (VmVolume vol){
	super (VxVmCommon.resource.getText("VSET_REMOVE_ID"));
	initialize();
	volumes.add(vol);
    }

    /**
     * Creates a new VSetRemove Action for the volumes in the Vector Object.
     *
     * @param  vols	Volumes to be removed.
     * @see 		VmVolumeSet
     */
    public VmVolumeRemoveAction (Vector vols) {
	super (VxVmCommon.resource.getText("VSET_REMOVE_ID"));
	initialize();
	// The given vector is kept by reference, not copied.
	volumes = vols;
    }

    /**
     * Creates a new VSetRemove Action for the given volumeset.
     *
     * @param  vs	volumeset of the volumes to be removed.
     * @see 		VmVolumeSet
     */
    public VmVolumeRemoveAction(VmVolumeSet vs) {
	super(VxVmCommon.resource.getText("VSET_REMOVE_ID"));
	initialize();
	vset = vs;
    }
}
