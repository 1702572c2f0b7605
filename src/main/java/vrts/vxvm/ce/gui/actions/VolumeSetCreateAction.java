package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.vsettasks.VmCreateVolumeSetDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetMake;

/**
 * VolumeSetCreateAction allows the user to create a volume set under a diskgroup
 */

public class VolumeSetCreateAction extends VmDefaultTaskAction {

    private Vector volumes;

    private VmCreateVolumeSetDialog dialog;

/**
 * action method that builds a volume set create dialog
 * and launches the dialog
 */

    public void actionPerformed(ActionEvent event) {

	VBaseFrame frame = VISISCommon.getActiveFrame();
	// A new dialog is built on every invocation and gets the whole volume vector.
	dialog = new VmCreateVolumeSetDialog(frame, volumes, this);
	dialog.setVisible(true);

    }

/**
 * Executes the operation which is done on an object
 */

    public OperationResponse doOperation() throws XError {

	// Relies on actionPerformed having created the dialog. A null operation means there is nothing
	// to create, so null is returned without running anything.
	VmVolumeSetMake op = dialog.getCreateVolumeSetOp();
	if (op != null) {
	    configureOperation(op);
	    return op.doOperation();
	}
	return null;

    } 

/**
 * Initialize the volume vector
 */

    private final void init() {
	volumes = new Vector();
    }

/**
 * Constructor
 * @param volume VmVolume being passed as an argument
 */

    public VolumeSetCreateAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("VSET_CREATE_ID"));
	init();
	volumes.add(volume);
    }

/**
 * Constructor
 * @param volumes Vector of Volumes being passed as an argument
 */

    public VolumeSetCreateAction(Vector volumes) {
	super(VxVmCommon.resource.getText("VSET_CREATE_ID"));
	init();
        // The caller's vector replaces the one made by init and is shared, not copied.
        this.volumes = volumes;
    }

}
