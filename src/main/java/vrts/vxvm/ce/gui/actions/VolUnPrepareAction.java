/*
 * Asks the user to confirm unpreparing the held volumes or volume sets for snapshots, then runs
 * one VmSnapUnprepare operation over every confirmed object. The first confirmed object seeds the
 * operation and setIds passes the full list, so volumes and volume sets follow the same path. The
 * work runs in unprepareVolumes, so doOperation does nothing.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapUnprepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * this class unprepares volumes or volume sets for snapshot operations
 */

public class VolUnPrepareAction extends VmDefaultTaskAction {
    private Vector volumes;


    public void actionPerformed(ActionEvent e) {
	//title
	String title =
	    VxVmCommon.getLocalizedDialogTitle("VOL_UNPREPARE_ID", 
	    ((VmObject) volumes.elementAt(0)).getIData());
	String singleMsg = VxVmCommon.resource.getText("UNPREPARE_MSG_ID");
	String multiMsg = VxVmCommon.resource.getText("MULTI_UNPREPARE_MSG_ID");
	Vector confirmedObjects = new Vector();
        QueryConfirmation qcDialog =
	    new QueryConfirmation(title, singleMsg, multiMsg, volumes);
	confirmedObjects = qcDialog.makeQuery();
	  // Only a null result stops the flow here.
	  if (confirmedObjects != null) {
	      unprepareVolumes(e, confirmedObjects);
	  }
    }

    /**
     * Public, so it can be called with an already chosen list without the confirmation dialog.
     */
    public void unprepareVolumes(ActionEvent e, Vector objects) {
	VISISCommon.getActiveFrame();
	try {
	    VmObject obj = (VmObject) objects.elementAt(0);
	    VmSnapUnprepare op = new VmSnapUnprepare(obj);
	    // All objects go to one operation; for three confirmed volumes, the first builds the
	    // operation and all three are passed as ids.
	    op.setIds(objects);
	    // configureOperation from the superclass is applied before the operation runs.
	    configureOperation(op);
	    op.doOperation();
	} catch(XError exc) {
	    // The error is logged and the method returns normally.
	    Bug.log(exc);
	}
    }


    public OperationResponse doOperation() throws XError {
	// Null implementation, the operation is run
	// from unprepareVolumes.
	return null;
    }

    private final void init() {
	volumes = new Vector();
    }

    /**
     * Constructor
     * @param volume
     */
    public VolUnPrepareAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("VOL_UNPREPARE_ID"));
	init();
	volumes.add(volume); 
    }

    /**
     * Constructor
     * @param vmvset
     */
    public VolUnPrepareAction(VmVolumeSet vmvset) {
	super(VxVmCommon.resource.getText("VOL_UNPREPARE_ID"));
	init();
	volumes.add(vmvset); 
    }

    /**
     * Constructor
     * @param volumes
     */
    public VolUnPrepareAction(Vector volumes) {
	super(VxVmCommon.resource.getText("VOL_UNPREPARE_ID"));
	init();
	// The caller's vector is kept as is, replacing the empty one from init.
	this.volumes = volumes; 
    }
}
