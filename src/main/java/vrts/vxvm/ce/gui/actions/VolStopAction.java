/*
 * Confirms a volume stop with the user, then stops every confirmed volume through one VmVolumeStop
 * operation, seeded by the first volume and given the full list through setObjects. Being a plain
 * AbstractAction, it applies no configureOperation step.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStop;

/**
 * This class allows to stop volume
 */

public class VolStopAction extends AbstractAction {
    private Vector volumes;

    //actionPerformed
    
    public void actionPerformed(ActionEvent e) {
	//title
	String title =
            VxVmCommon.getLocalizedDialogTitle("STOP_ID",
	    ((VmVolume) volumes.elementAt(0)).getIData());
        String singleMsg = VxVmCommon.resource.getText("VOL_STOP_MSG_ID");
	String multiMsg = VxVmCommon.resource.getText("MULTI_VOL_STOP_MSG_ID");
        Vector confirmedObjects = new Vector();
        QueryConfirmation qcDialog =
            new QueryConfirmation(title, singleMsg, multiMsg, volumes);
        confirmedObjects = qcDialog.makeQuery();
	  // Only null is checked here; stopVolumes returns early on an empty list, so no operation is
	  // built for it.
	  if (confirmedObjects != null) {
	      stopVolumes(confirmedObjects);
          }
    }	
    /**
     * This method will perform the volume stop operation
     * @param volumes vector of VmVolume objects
     */
       
    public void stopVolumes(Vector volumes) {
	try {
  	   if (volumes == null || volumes.size() == 0) {
	       return;
	   }
           VmVolume volume = (VmVolume) volumes.elementAt(0);
	   // The first volume only seeds the operation; for two confirmed volumes, both are passed to
	   // setObjects and stopped by one call.
	   VmVolumeStop op = new VmVolumeStop(volume);
	   op.setObjects(volumes);
	   op.doOperation();
	} catch (XError xe) {

	}
    }

    private final void init() {
	volumes = new Vector();
    }

    /**
     * Constructor
     * @param volumes
     */
    public VolStopAction(VmVolume volumes) {
	super(VxVmCommon.resource.getText("STOP_ID"));
	init();
	this.volumes.add(volumes);
    }

    /**
     * constructor
     * @param volumes
     */
    public VolStopAction(Vector volumes) {
	super(VxVmCommon.resource.getText("STOP_ID"));
	init();
	// The caller's vector replaces the one made by init.
	this.volumes = volumes;
    }


}
