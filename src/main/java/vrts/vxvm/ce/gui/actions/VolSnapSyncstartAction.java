/*
 * Asks the user to confirm a snapshot synchronization for the held volumes or volume sets, then
 * splits the confirmed objects into those with suspended tasks and the rest. The rest get a
 * VmSnapSyncstart operation and the suspended ones a VmSnapSyncresume operation, both run directly
 * from actionPerformed, so doOperation does no work. The type of the first confirmed object
 * decides whether volumes or volume sets are checked for suspended tasks.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapSyncresume;
import vrts.vxvm.util.objects2.VmSnapSyncstart;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * this class starts, or resumes if paused, the snapshot synchronization
 * of volumes or volume sets
 */

public class VolSnapSyncstartAction extends VmDefaultTaskAction {
    private Vector volumes;


    /**
     * The first held object supplies the data for the dialog title, so the list is read at index 0
     * before any confirmation.
     */
    public void actionPerformed(ActionEvent e) {
	//title
	String title =
	    VxVmCommon.getLocalizedDialogTitle("VOL_SNAP_SYNC_ID",
	    ((VmObject) volumes.elementAt(0)).getIData());
	String singleMsg = VxVmCommon.resource.getText("SNAP_SYNC_MSG_ID");
	String multiMsg = VxVmCommon.resource.getText("MULTI_SNAP_SYNC_MSG_ID");
	Vector confirmedObjects = new Vector();
        QueryConfirmation qcDialog =
	    new QueryConfirmation(title, singleMsg, multiMsg, volumes);
	confirmedObjects = qcDialog.makeQuery();
	
	// A null or empty confirmation result ends the method without building any operation.
	if (confirmedObjects != null && confirmedObjects.size() > 0) {
	    VmObject obj = (VmObject) confirmedObjects.elementAt(0);
	    // Only the first confirmed object's type is tested, and the chosen helper then casts every
	    // element to that type.
	    if (obj instanceof VmVolume) {

		Vector pausedList = findPausedSyncVols(confirmedObjects);
		// removeAll leaves confirmedObjects holding only the unpaused objects, and syncList is
		// that same vector; for example, confirmed A, B, C with B paused gives a start on A and C
		// and a resume on B.
		confirmedObjects.removeAll(pausedList);
		Vector syncList = confirmedObjects;
		
		try {
		    if (syncList.size() > 0) {
			// obj was read before the split, so the same object seeds both the start and the
			// resume operation, even when it is itself paused.
			VmSnapSyncstart sss = new VmSnapSyncstart(obj);
			sss.setIds(syncList);
			configureOperation(sss);
			sss.doOperation();
		    }
		    
		    // Resume runs after start inside the same try, so an XError from the start skips the
		    // resume.
		    if (pausedList.size() > 0) {
			VmSnapSyncresume ssr = new VmSnapSyncresume(obj);
			ssr.setIds(pausedList);
			configureOperation(ssr);
			ssr.doOperation();
		    }
		    
		} catch(XError exc) {
		    // The error is logged and the method returns normally.
		    Bug.log(exc);
		}

	    } else {
		
		Vector pausedList = findPausedSyncVsets(confirmedObjects);
		confirmedObjects.removeAll(pausedList);
		Vector syncList = confirmedObjects;
		
		try {
		    if (syncList.size() > 0) {
			VmSnapSyncstart sss = new VmSnapSyncstart(obj);
			// confirmedObjects is the same vector as syncList at this point, after removeAll.
			sss.setIds(confirmedObjects);
			configureOperation(sss);
			sss.doOperation();
		    }
		    
		    if (pausedList.size() > 0) {
			VmSnapSyncresume ssr = new VmSnapSyncresume(obj);
			ssr.setIds(pausedList);
			configureOperation(ssr);
			ssr.doOperation();
		    }
		    
		} catch(XError exc) {
		    Bug.log(exc);
		}
	    }
	}
	return;
    }

    /*
     * Description:
     * Returns vector of paused volumes from the given vector of volumes
     *
     * Parameters:
     * vols - Vector of Vm volumes
     *
     * Returns:
     * vector of paused volumes
     */
    private final Vector findPausedSyncVols(Vector vols) {

        // A volume counts as paused when getSuspendedTasks returns a non-null, non-empty vector;
        // the result keeps the input order.
        Vector pausedVols = new Vector();

        for (int i = 0; i < vols.size(); i++) {
            VmVolume vol = (VmVolume) vols.elementAt(i);
            Vector suspendedTasks = vol.getSuspendedTasks();
            if (suspendedTasks != null &&
                suspendedTasks.size() > 0) {
                
                pausedVols.add(vol);
            }
        }
        return pausedVols;
    }

    /*
     * Description:
     * Returns vector of paused volume sets from the given vector of volume sets
     *
     * Parameters:
     * vsets - Vector of Vm volume sets
     *
     * Returns:
     * vector of paused volume sets
     */
    private final Vector findPausedSyncVsets(Vector vsets) {

        Vector pausedVsets = new Vector();

        for (int i = 0; i < vsets.size(); i++) {
            VmVolumeSet vset = (VmVolumeSet) vsets.elementAt(i);
            Vector volumes = vset.getVolumes();
	    // A set is added at most once, at its first volume with suspended tasks, because the break
	    // skips its remaining volumes; a set whose second volume is suspended is added when that
	    // volume is reached.
	    for (int j = 0; j < volumes.size(); j++) {
	    
		VmVolume vol = (VmVolume) volumes.elementAt(j);
		Vector suspendedTasks = vol.getSuspendedTasks();
		
		if (suspendedTasks != null &&
		    suspendedTasks.size() > 0) {
		    
                    pausedVsets.add(vset);
		    break;
		}
	    }
        }
        return pausedVsets;
    }

    public OperationResponse doOperation() throws XError {
	// Null implementation, the operations are run
	// from actionPerformed.
	return null;
    }

    private final void init() {
	volumes = new Vector();
    }

    /**
     * Constructor
     * @param volume
     */
    public VolSnapSyncstartAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("VOL_SNAP_SYNC_ID"));
	init();
	volumes.add(volume); 
    }

    /**
     * Constructor
     * @param vmvset
     */
    public VolSnapSyncstartAction(VmVolumeSet vmvset) {
	super(VxVmCommon.resource.getText("VOL_SNAP_SYNC_ID"));
	init();
	volumes.add(vmvset); 
    }

    /**
     * Constructor
     * @param volumes
     */
    public VolSnapSyncstartAction(Vector volumes) {
	super(VxVmCommon.resource.getText("VOL_SNAP_SYNC_ID"));
	init();
	// The caller's vector is kept as is, replacing the empty one from init.
	this.volumes = volumes; 
    }
}
