/*
 * Drives the disk-group split from the GUI. A constructor stores the disk groups, and setSource
 * can narrow the selection to volumes or disks. actionPerformed checks that the selection shares
 * one disk group and opens the split dialog, which later calls doOperation or doOperationSynch
 * back on this action. Both of those methods read the split operation from the dialog field, so
 * actionPerformed must have opened the dialog first. nIndicator is 0 until setSource sets it, and
 * it chooses which filtered list is checked and handed to the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmSplitDiskGroupDialog;
import vrts.vxvm.ce.gui.wizards.DiskGroupSplitWizard;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;

public class DGSplitAction extends VmDefaultTaskAction {
    /**
     * Disk groups from the constructor; only the first element is used to build the dialog.
     */
    private Vector diskgroups;
    private Vector volumes;
    private Vector disks;
    /**
     * 0 means setSource was never given a non-empty selection, 1 means volumes and 2 means disks.
     */
    private int nIndicator;

    protected DiskGroupSplitWizard wizard;
    protected VmSplitDiskGroupDialog dialog;
    VBaseFrame f;

    /**
     *      Method setSource.
     *      @param         vcm_v          the selected volumes or disks
     *      @param         nIndicator_p   1 for volumes, 2 for disks
     */
    public void setSource(Vector vcm_v, int nIndicator_p) {

	// An empty or null selection leaves nIndicator at 0, so actionPerformed skips the same-group
	// check and gives the dialog no source.
	if (vcm_v == null || vcm_v.size() <= 0)
	    return;
	    
	nIndicator = nIndicator_p;

	// Any value other than 1, not only 2, sends the selection through the disk filter.
	if (nIndicator == 1) {
	    volumes = checkVolumes(vcm_v);
	} else {
	    disks = checkDisks(vcm_v);
	}
    }

    /**
     * Keeps only volumes whose getType() is non-zero and below 100; for example, types 0, 5 and
     * 100 leave just the type-5 volume.
     */
    private final Vector checkVolumes(Vector volumes) {

	Vector volDetail = new Vector();
	VmVolume vol = null;
	for (int i = 0; i < volumes.size(); i++) {
	    vol = (VmVolume) volumes.elementAt(i);
	    if (vol.getType() != 0 && vol.getType() < 100) {
		volDetail.addElement(vol);
	    }
	}

	return volDetail;

    }

    /**
     * Keeps only disks whose type string equals the localized DISK_DYNAMIC_ID text.
     */
    private final Vector checkDisks(Vector possDisks) {
        Vector disks = new Vector();
        for (int i = 0; i < possDisks.size(); i++) {
            VmDisk possDisk = (VmDisk) possDisks.elementAt(i);
            if (possDisk.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID"))) {
                disks.addElement(possDisk);
            }
        }
        return disks;
    }

    /**
     * Returns false after warning the user when the filtered selection spans more than one disk
     * group, otherwise true; an nIndicator other than 1 or 2 is always accepted.
     */
    public boolean chkDiskGroup() {
	VBaseFrame f = VISISCommon.getActiveFrame();
	if (nIndicator == 1) {
	    VmDiskGroup vdg;
	    int size = volumes.size();
	    String dgname = "";
	    for (int i = 0; i < size; i++) {
		vdg = ((VmVolume) volumes.elementAt(i)).getDiskGroup();
		// Volumes with no disk group are ignored rather than treated as a mismatch.
		if (vdg == null) {
		    continue;
		} else {
		    String dn = vdg.getName();
		    // The first non-empty name becomes the reference; for example, groups dg1, dg1, dg2
		    // pass the first two and fail at the third.
		    if (dgname.equals("")) {
			dgname = dn;
		    }
		    if (!dgname.equals(dn)) {
			VOptionPane.showMessageDialog(f, VxVmCommon.resource.getUMIMessage("DiskGroupSpliVOL_NOTINSAME_DG", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		    }

		}
	    }

	} else if (nIndicator == 2) {
	    int size = disks.size();
	    String dgname = "";
	    for (int i = 0; i < size; i++) {
		// Disks are compared by their group name string; an empty name keeps the reference empty,
		// so the next disk sets it.
		String dn = ((VmDisk) disks.elementAt(i)).getDgname();
		if (dgname.equals("")) {
		    dgname = dn;
		}
		if (!dgname.equals(dn)) {
		    VOptionPane.showMessageDialog(f, VxVmCommon.resource.getUMIMessage("DiskGroupSpliVOL_NOTINSAME_DG", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		    return false;
		}
	    }
	}

	return true;
    }

    public void actionPerformed(ActionEvent event) {

	VmDiskGroup dg = null;	    
	dg = (VmDiskGroup) diskgroups.elementAt(0);

	// The same-group check only applies when setSource stored a selection.
	if (nIndicator != 0) {
	    if (!chkDiskGroup())
		return;
	}

	if (dg != null) {
	    VBaseFrame f = VISISCommon.getActiveFrame();
	    dialog = new VmSplitDiskGroupDialog(f, dg, this);
	    // The dialog receives the filtered list, not the raw selection passed to setSource.
	    if (nIndicator == 1) {
		dialog.setSource(volumes, nIndicator);
	    } else if (nIndicator == 2) {
		dialog.setSource(disks, nIndicator);
	    }

	    dialog.setVisible(true);
	}

    }

    /**
     * Runs the split in the calling thread and registers any progress task it creates.
     */
    public OperationResponse doOperationSynch() throws XError {
        OperationResponse or = null;

        VmDiskGroupSplit splitdg = dialog.getDiskGroupSplitOp();
        configureOperation(splitdg);
        splitdg.setAsynchronous(false);
        OperationResponse response = null;
        XError xe_p = null;
        
        // When isEMCRunning reports true, a verify-only pass runs first, and its failure lets the
        // user choose to override.
        if (VxVmCommon.isEMCRunning(splitdg.getObject().getIData())) {
	    splitdg.setVerify(true);
	    	    
	    try {
		response = splitdg.doOperation();
	    } catch (XError xe) {
		xe_p = xe;
	    }

	    // Success means a non-null response reporting success; a thrown XError leaves response
	    // null and counts as failure.
	    if ( !(response == null || !response.isOperationSuccess()) ) {
	        splitdg.setVerify(false);
		splitdg.setOverride(false);

	    } else {

		String strErrOutput = null;
		if (xe_p != null)
		    strErrOutput = VxVmLibCommon.getOutput(xe_p);
		else
		    strErrOutput = VxVmLibCommon.getOutput(response);
		
		// The failure output gets the localized override question appended, and the user's answer
		// decides whether to continue.
		strErrOutput += VxVmCommon.resource.getText("OVERRIDE_ID");
		int option = VOptionPane.showScrollConfirmationDialog(f, VxVmCommon.resource.getText("ERROR_ID"), strErrOutput, false, false);
		if (option != VOptionPane.YES_ANSWER) {
		    // Declining returns the failed verify response, which may be null, and the real split
		    // never runs.
		    return response;
		} 
		splitdg.setVerify(false);
		splitdg.setOverride(true);    	   		
	    }
	
        }

        // The real split runs with the verify and override flags set above, or unchanged if the
        // verify pass was skipped.
        or = splitdg.doOperation();

        VmProgress p = splitdg.getTask();
        if (p != null) {
            setTask(p);
        }
        return or;
    }

    /**
     * Schedules the split on a background task and returns null straight away; SnapStartCallback
     * records the progress once the task finishes.
     */
    public OperationResponse doOperation() throws XError {
        VmDiskGroupSplit splitdg = dialog.getDiskGroupSplitOp();
        configureOperation(splitdg);
        splitdg.setAsynchronous(false);
        OperationResponse response = null;

        // Errors are not shown by the operation itself here, so failures reach the user only
        // through the callback path.
        splitdg.setShowErrors(false);
        VmScheduler vs = new VmScheduler(splitdg);
        AsynchUtility.scheduleAsynchronousTask(new SnapStartCallback(), vs);

        return response;
    }

    /**
     * Shared by both constructors so diskgroups exists before a group is added to it, and the
     * active frame is captured for dialogs shown later.
     */
    private final void initFields() {
	diskgroups = new Vector();
	nIndicator = 0;
	f = VISISCommon.getActiveFrame();
    }

    public DGSplitAction(VmDiskGroup dg) {
        super(VxVmCommon.resource.getText("DISK_GROUP_SPLIT_ID"));
        initFields();
	diskgroups.add(dg);
    }

    public DGSplitAction(Vector dg) {
        super(VxVmCommon.resource.getText("DISK_GROUP_SPLIT_ID"));
        initFields();
	// Replaces the fresh vector with the caller's vector rather than copying it.
	diskgroups = dg;
    }

    /**
     * Completion handler for the background split in doOperation; vobject is expected to be the
     * VmDiskGroupSplit that was scheduled.
     */
    class SnapStartCallback extends VmTaskCallback {
        public void taskCompleted(Object c_p, Exception excp, Object vobject) {
            // The base handling runs before the progress task is registered on the outer action.
            super.taskCompleted(c_p, excp, vobject);
            VmDiskGroupSplit dgspt = (VmDiskGroupSplit) vobject;
            VmProgress p = dgspt.getTask();

            if (p != null) {
                DGSplitAction.this.setTask(p);
            }
        }
    }
}
