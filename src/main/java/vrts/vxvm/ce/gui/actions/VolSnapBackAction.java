/*
 * Opens a snapback dialog for the selected volumes, and when doOperation is called it runs the
 * snapback operation that dialog built, in asynchronous mode. actionPerformed must run before
 * doOperation, because only actionPerformed sets dlg. The single-volume constructor wraps its
 * argument in a new one-element vector, while the vector constructor keeps the caller's vector as
 * it is.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapbackVolumeDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapback;

public class VolSnapBackAction extends VmDefaultTaskAction {

    /**
     * Selected volumes: the constructor fills this, and the dialog reads it.
     */
    private Vector volumes;
    private VmSnapbackVolumeDialog dlg;



    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {
        VBaseFrame frame = VISISCommon.getActiveFrame();

        dlg = new VmSnapbackVolumeDialog( frame, volumes, this );
        dlg.setVisible( true );
    }



    /**
     * Creates and calls a Snapback operation.
     * Operation response is returned.
     */
    public OperationResponse doOperation( ) throws XError {

	VmVolumeSnapback op = dlg.getSnapBackOp();
        VmVolume volume = (VmVolume) volumes.elementAt(0);

	// The asynchronous flag and configureOperation are applied before doOperation, so the call
	// returns with a progress task that may still be running.
	op.setAsynchronous(true);
	configureOperation( op );
        OperationResponse rsp = op.doOperation();
	VmProgress task = op.getTask();
	// setTask is called only when the operation reports a task. When the task is null, the action
	// keeps whatever task it already had.
	if (task != null) {
	    setTask(task);
	}

	return rsp;
    }



    private final void init() {
        volumes = new Vector();
    }

    /**
     * Constructs a VolSnapBackAction with a Vm volume selection
     */
    public VolSnapBackAction( VmVolume volume ) {
        super( VxVmCommon.resource.getText("SNAPBACK_ID") );
        init();
        volumes.add( volume );
    }

    /**
     * Constructs a VolSnapBackAction with a Vm volume selection
     */
    public VolSnapBackAction( Vector volumes ) {
        super( VxVmCommon.resource.getText("SNAPBACK_ID") );
        init();
        this.volumes = volumes;
    }


}
