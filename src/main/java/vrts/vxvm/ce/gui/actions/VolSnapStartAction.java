package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapstartVolumeDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;

/**
 *
 * This Class allows the user to start the snapshot volume
 */

public class VolSnapStartAction extends VmDefaultTaskAction {

    private Vector volumes;
    VmSnapstartVolumeDialog dlg;
    VmVolume volume;

/**
 *
 * Action to perform the snapshot start
 */

    public void actionPerformed(ActionEvent event) {
	// Only the first element is checked. An empty vector throws here, and a null first entry opens
	// no dialog, though the dialog still gets the whole vector.
	volume = (VmVolume) volumes.elementAt(0);
	if (volume != null) {
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    volume.getNonSnapPlexes();
	    dlg = new VmSnapstartVolumeDialog(frame, volumes, this);
	    dlg.setVisible(true);
	}
    }

/**
 * This method will verify if the disk has
 * enough space to perform snapstartvolume operation
 * @return true disk has enough space to perform operation
 */

    private final boolean isEnoughDisks() {
	Vector gapsGreater = new Vector();
	VmDiskGroup vdg = volume.getDiskGroup();
	Vector diskforvol = new Vector();
	if (vdg != null) {
	    Vector alldisks = vdg.getDisks();
	    diskforvol = volume.getDisksForVolumeExcludeLog();
	    // The result replaces diskforvol. When the disk group is null the list stays empty and the
	    // method returns false.
	    diskforvol = VxVmCommon.getExcludedDisksLists(alldisks, diskforvol);
	}
	for (int i = 0; i < diskforvol.size(); i++) {
	    VmDisk vd = (VmDisk) diskforvol.elementAt(i);
	    Vector gaps = vd.getGaps();
	    // A disk counts only if it reports at least one gap; a null gap list counts as none.
	    if (gaps != null && gaps.size() > 0) {
		gapsGreater.addElement(vd);
	    }
	}

	if (gapsGreater.size() == 0) {
	    return false;
	}

	return true;
    }


/**
 *
 * This method will perform the do operation
 */

    public OperationResponse doOperation() throws XError {
	
	// Relies on actionPerformed having run, since dlg is created there.
	VmVolumeSnapstart op = dlg.getVolumeSnapstartOp();
	configureOperation(op);
	OperationResponse resp = null;
	op.setShowErrors(false);
	VmScheduler scheduler = new VmScheduler(op);
	// The operation runs asynchronously, so resp is always null here. Progress is attached later,
	// in SnapStartCallback.
	AsynchUtility.scheduleAsynchronousTask(new SnapStartCallback(), scheduler);
	return resp;
    }

    private final void init() {
	volumes = new Vector();
	volume = null;
    }

/**
 *
 * constructor takes
 * VmVolume as argument
 */

    public VolSnapStartAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("SNAPSTART_ID"));
	init();
	volumes.add(volume);
    }

/**
 *
 * constructor takes
 * Vector of Volumes as argument
 */

    public VolSnapStartAction(Vector volumelist) {
	super(VxVmCommon.resource.getText("SNAPSTART_ID"));
	init();
	// Replaces the vector made by init with the caller's vector, which is shared, not copied.
	volumes = volumelist;
    }

    /**
     * Callback for the asynchronously scheduled snapstart operation.
     */
    class SnapStartCallback extends VmTaskCallback {

	/**
	 * Callback that is invoked when the task is complete.
	 */
	public void taskCompleted(Object data, Exception exc, Object op) {
	    // Base completion handling runs before the progress object is attached.
	    super.taskCompleted(data, exc, op);

	    VmVolumeSnapstart snapStartOp = (VmVolumeSnapstart) op;
	    VmProgress prog = snapStartOp.getTask();
	    // The task is set only when the operation reports progress.
	    if (prog != null) {
		setTask(prog);
	    }
	}

    }
}
