/*
 * Deports a disk group. actionPerformed opens a deport dialog for the first held group and passes
 * it this action; doOperation then runs the dialog's deport operation asynchronously and registers
 * its task. checkOpenVolumes shows a warning that names any opened volumes and otherwise schedules
 * the deport through a VmScheduler with error display turned off. deportDg shows an information
 * message for each group for which VxVmCommon.ifDiskGroupMonitoring is true.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmDeportDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;

public class DGDeportAction extends VmDefaultTaskAction {

    private Vector diskgroups;
    /**
     * Taken once in initFields at construction, and used by deportDg and checkOpenVolumes;
     * actionPerformed uses the frame active at the time of the click instead.
     */
    VBaseFrame frame;
    private VmDeportDiskGroupDialog dlg;

    /**
     * Opens the deport disk group dialog for the first disk group.
     */
    public void actionPerformed(ActionEvent ae) {

	// Only the first group is shown even when several were supplied.
	VmDiskGroup dg = (VmDiskGroup)diskgroups.elementAt(0);

	VBaseFrame parent = VISISCommon.getActiveFrame();
	dlg = new VmDeportDiskGroupDialog(parent, dg, this);
	dlg.setVisible(true);

    }

    public void deportDg(Vector diskgroups) {
        
        String retstr = null;
        Object p[] = null;

        for (int i = 0; i < diskgroups.size(); i++) {
            VmDiskGroup tempDg = (VmDiskGroup) diskgroups.elementAt(i);
	    String name;

            // Only groups for which this check is true produce a message; the others are passed
            // over silently.
            if (VxVmCommon.ifDiskGroupMonitoring(tempDg.getName())) {
		p = new Object[1];
                name = tempDg.getName();
		p[0] = name;

		// tell the user the monitored group is removed
                retstr = MessageFormat.format(
                    VxVmCommon.resource.getText("Stat_Object_Removed_INFO"),
		    p);
		VOptionPane.showInfoDialog(frame,
		    VxVmCommon.resource.getText("PRODUCT_NAME"), retstr, true); 
            }
	}
    }

    public void checkOpenVolumes(VmDiskGroup dg, 
				 VmDiskGroupDeport dgd) {

	Vector volumes = dg.getVolumes();
	int numvols = 0;
	String vols = "";

	// check if any volumes are opened
	VmVolume vol = null;
	// Builds a comma-separated list of opened volume names, so opened volumes vol1 and vol2 give
	// "vol1,vol2".
	for (int j = 0; j < volumes.size(); j++) {
	    vol = (VmVolume) volumes.elementAt(j);
	    if (vol.isVolumeOpened()) {
		if (numvols == 0) {
		    vols = vol.getName();
		} else {
		    vols = vols.concat(',' + vol.getName());
		}
		numvols++;

	    }
	}
	// Any opened volume blocks the deport, and the user gets only the warning.
	if (numvols > 0) {
	    Object[] p = new Object[1];
	    p[0] = vols;
	    String fmt = 
		VxVmCommon.resource.getUMIMessage("VOLUME_INUSE_ID", VLocalizedResource.WARNING);

	    VOptionPane.showMessageDialog(frame, MessageFormat.format(fmt, p), 
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
	} else {
	    // Errors are not shown for this scheduled deport.
	    dgd.setShowErrors(false);
	    VmScheduler scheduler  = new VmScheduler(dgd);
	    AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(),
		scheduler);
	}

    }

    /**
     * This method will do the deport disk group operation.
     */
    public OperationResponse doOperation() throws XError {
	// dlg is created by actionPerformed, which therefore has to run before this method.
	VmDiskGroupDeport vdgd = dlg.getDiskGroupDeportOp();	
	configureOperation(vdgd);
	vdgd.setAsynchronous(true);
	OperationResponse o = vdgd.doOperation();
	VmProgress task = vdgd.getTask();
	if (task != null) {
	    setTask(task);
	}
	return o;
    }

    private final void initFields() {
        diskgroups = new Vector();
	frame = VISISCommon.getActiveFrame();
    }
     
    public DGDeportAction(VmDiskGroup dg) {
        super(VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"));
        initFields();
	diskgroups.add(dg);
    }
    
    public DGDeportAction(Vector v) {
        super(VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"));
	initFields();
	// The given vector is stored as is and replaces the empty one made by initFields.
	this.diskgroups = v;
    }

}
