/*
 * Changes the device visibility of a volume set. actionPerformed opens a
 * VmVolumeSetDeviceVisDialog for the first stored set, passing this action and the requested
 * on/off flag. doOperation builds a VmVolumeSetDeviceVisibility for that same first set, applies
 * the flag and the optional force, then configures and runs it and returns its response.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.gui.vsettasks.VmVolumeSetDeviceVisDialog;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetDeviceVisibility;

public class VolumeSetDeviceVisibilityAction extends VmDefaultTaskAction {
    /**
      * These are the objects this action will run against.
      */
    private Vector vsets;
    private boolean deviceVisibilityOn;
    private VmVolumeSetDeviceVisDialog dialog;

    public VolumeSetDeviceVisibilityAction(String name, VmVolumeSet vset, boolean makeDeviceVis) {
      super(name);
      initFields();
      this.deviceVisibilityOn = makeDeviceVis;
      vsets.add(vset);
    }

    public VolumeSetDeviceVisibilityAction(String name, Vector v, boolean makeDeviceVis) {
      super(name);
      initFields();
      this.deviceVisibilityOn = makeDeviceVis;
      // Stores the caller's Vector itself; only its first element is ever used.
      this.vsets = v;
    }

    public void actionPerformed(ActionEvent event) {
        dialog = new VmVolumeSetDeviceVisDialog(this, 
                      (VmVolumeSet)vsets.elementAt(0),
                      this.deviceVisibilityOn);
        dialog.setVisible(true);
    }

    public OperationResponse doOperation(final boolean force) throws XError {

        VmVolumeSetDeviceVisibility vsetDevVisOp = new VmVolumeSetDeviceVisibility((VmVolumeSet)vsets.elementAt(0));
        vsetDevVisOp.setMakeDev(deviceVisibilityOn);

	// Force is set only when true, so a false value leaves the operation's own default in place.
	if(force) {
		vsetDevVisOp.setForce(force);

	} 

        configureOperation(vsetDevVisOp);

        return vsetDevVisOp.doOperation();
    }

    private final void initFields() {
        this.vsets = new Vector();
        this.deviceVisibilityOn = false;
    }

}
