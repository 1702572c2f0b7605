/*
 * Asks the user to confirm cleaning the first selected volume, and on a yes it runs a snapclear
 * operation for that volume straight from actionPerformed. doOperation returns null, so none of
 * the work goes through it. Only element 0 of the volume list is used, even when the vector
 * constructor receives several volumes, and the list must hold at least one volume.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapclearVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapclear;

/**
 * Cleans snapshot volume from the disassociated state.
 */
public class VolSnapClearAction extends VmDefaultTaskAction {

    /**
     * Set of selected volumes
     */
    private Vector volumes;
    VmVolume volume;

    VmSnapclearVolumeDialog dlg;

    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {
	// Stored in the field so the volume chosen for this run stays available after the call.
	volume = (VmVolume) volumes.elementAt(0);

	try {
	    String title = VxVmCommon.getLocalizedDialogTitle("SNAPCLEAR_ID", volume.getIData());
	    // The volume's name is the only argument given to MessageFormat for the confirmation text.
	    String message = MessageFormat.format(
		VxVmCommon.resource.getText("CLEAN_SNAP_MSG_ID"),
		volume.getName());
	    int ret = VOptionPane.showConfirmationDialog(VISISCommon.getActiveFrame(), title,
			message, false, false);
	    // Any answer other than YES_ANSWER leaves the volume untouched.
	    if (ret == VOptionPane.YES_ANSWER) {
	        VmVolumeSnapclear op = new VmVolumeSnapclear(volume);
	        configureOperation(op);
	        OperationResponse rsp = op.doOperation();
	    }
	} catch (XError ex) {}
    }


    /**
     * The operation is run from actionPerformed; nothing to do here.
     */
    public OperationResponse doOperation( ) throws XError {
    	return null;
    }



    private final void init() {
        volumes = new Vector();
	// init clears volume, and actionPerformed sets it again on each run.
	volume = null;
    }

    /**
     * Constructs a VolSnapClearAction with a Vm volume selection
     */
    public VolSnapClearAction( VmVolume volume ) {
        super( VxVmCommon.resource.getText("SNAPCLEAR_ID") );
        init();
        volumes.add( volume );
    }

    /**
     * Constructs a VolSnapClearAction with a Vm volume selection
     */
    public VolSnapClearAction( Vector volumes ) {
        super( VxVmCommon.resource.getText("SNAPCLEAR_ID") );
        init();
        this.volumes = volumes;
    }


}
