/*
 * Sets how a volume is used. actionPerformed looks at the first stored volume: a cache volume
 * opens SetCacheVolParams, and any other opens VmVolumeUsageDialog with all the volumes and this
 * action. doOperation then runs the VmVolumeSetrdpol operation taken from that usage dialog and
 * records its progress task, if any.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SetCacheVolParams;
import vrts.vxvm.ce.gui.voltasks.VmVolumeUsageDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;

public class VolumeUsageAction extends VmDefaultTaskAction {

    private Vector volumes;
    private VmVolumeUsageDialog usageDialog;
    private SetCacheVolParams setCVParams;

    public void actionPerformed(ActionEvent evt) {
	
	if (volumes != null) {
            VBaseFrame parent = VISISCommon.getActiveFrame();
 	    VmVolume vol=(VmVolume)(volumes.get(0));

	    if( vol.isCacheVolume() ) {

	      setCVParams = new SetCacheVolParams(parent, vol);
	      setCVParams.setVisible(true);

	    } else {

	    usageDialog = new VmVolumeUsageDialog(parent, volumes, this);
            usageDialog.setVisible(true);
	    }
	} 
    }


    public OperationResponse doOperation() throws XError {

	// user make the selection in the dialog the operation actually
	// happens here:

	VmVolumeSetrdpol vrdOp = usageDialog.getVolumeSetrdpolOp();
	configureOperation(vrdOp);
	OperationResponse response = vrdOp.doOperation();
	VmProgress p = vrdOp.getTask();
	// setTask is called only when the operation reports a progress task; otherwise the response is
	// returned with no task set.
	if (p != null) {
	    setTask(p);
	}
        return response;
    }

    public VolumeUsageAction(Vector volumes) {

	super(VxVmCommon.resource.getText("VOLUME_USAGE_ID"));
	
        this.volumes = volumes;

    }


    public VolumeUsageAction(VmVolume volume) {

        super(VxVmCommon.resource.getText("VOLUME_USAGE_ID"));

        if(volumes == null) {
            volumes = new Vector();
        }

        volumes.add(volume);
    }

}
