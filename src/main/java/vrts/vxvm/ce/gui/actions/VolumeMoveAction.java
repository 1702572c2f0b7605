package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmVolumeMoveDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMove;

/**
 * VolumeMoveAction is the action class that provides interface to
 * allow moving volumes.
 */

public class VolumeMoveAction extends VmDefaultTaskAction {

    private Vector volVector;
    VmVolumeMoveDialog dlg;

/**
  * action method that creates a volume move dialog using
  * a volumes vector passed in and launch the constructed dialog
  */

    public void actionPerformed(ActionEvent event) {
	
	// Only null is guarded against; an empty vector still throws at elementAt.
	if (volVector == null) {
	    // Ignore the event since we don't have volumes to work on.
	    return;
	}
	
	VmVolume vol = (VmVolume) volVector.elementAt(0);
	VBaseFrame frame = VISISCommon.getActiveFrame();
	// The dialog gets only the first volume; any other entries are ignored.
	dlg = new VmVolumeMoveDialog(frame, vol, this);
	dlg.setVisible(true);
	
    } 

    public OperationResponse doOperation() throws XError {
            
	VmVolume vol = (VmVolume) volVector.elementAt(0);
        // Relies on actionPerformed having run, since dlg is created there.
        VmVolumeMove op = dlg.getMoveVolumeOp();	
	// Asynchronous, so doOperation can return before the move ends. Progress is followed through
	// getTask.
	op.setAsynchronous(true);
	configureOperation(op);
	OperationResponse resp = op.doOperation();
	VmProgress prog = op.getTask(); 
	// A task is attached only when the operation reports progress.
	if (prog != null) {
	    setTask(prog);
	}
        return resp;
    }

/**
 * Initializes the volume vector
 */

    private final void init() {
	volVector = new Vector();
    }

    public VolumeMoveAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("VOL_MOVE_ID"));
	init();
	volVector.add(volume);
    }

/**
 * Constructor
 * @param volume  Vector VmVolume objects that the action is performed on
 */

   public VolumeMoveAction(Vector volume) {
	super(VxVmCommon.resource.getText("VOL_MOVE_ID"));
	init();
	// Replaces the vector made by init with the caller's own vector.
	volVector = volume;
    }
}
