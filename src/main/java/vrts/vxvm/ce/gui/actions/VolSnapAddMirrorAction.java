/*
 * Backs the snapshot add-mirror action for either a single volume or a volume set. actionPerformed
 * opens a SnapAddMirrorDialog for whichever one was given. doOperation takes the add-mirror
 * operation from that dialog, using its selected-volumes form for allocator or layered volumes,
 * then configures and runs it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapAddMirrorDialog;
import vrts.vxvm.util.objects2.VmSnapAddmirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapAddMirrorAction extends VmDefaultTaskAction {

    private SnapAddMirrorDialog dlg;
    private VmVolume volume;
    private VmVolumeSet vset;

    public void actionPerformed(ActionEvent e) {

        VBaseFrame frame = VISISCommon.getActiveFrame();
        // Exactly one of volume and vset is set by the constructors, and a null volume is what
        // selects the volume-set dialog.
        if (volume != null) {
            dlg = new SnapAddMirrorDialog(frame, volume, this);
            dlg.setVisible(true);
        }
        else {
            dlg = new SnapAddMirrorDialog(frame, vset, this);
            dlg.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        VmSnapAddmirror vmSnapAddMirrorOp;
        // For a volume set, volume is null, so this test fails and the plain add-mirror operation
        // is used.
        if (volume != null && (volume.isAllocatorVolume() || volume.isLayered())) {
            vmSnapAddMirrorOp = dlg.getSelectedVolumes();
        }
        else {
            vmSnapAddMirrorOp = dlg.getSnapAddMirror();
        }
        configureOperation(vmSnapAddMirrorOp);
        return vmSnapAddMirrorOp.doOperation();
    }

    private final void init() {
        // Only volume is cleared; vset is never assigned in the volume constructor and keeps its
        // default of null.
        volume = null;
    }

    public VolSnapAddMirrorAction(VmVolume v) {
        super(VxVmCommon.resource.getText("SNAP_ADD_MIRROR_ID"));
        init();
        volume = v;
    }
 
    public VolSnapAddMirrorAction(VmVolumeSet v) {
        super(VxVmCommon.resource.getText("SNAP_ADD_MIRROR_ID"));
        init();
        vset = v;	
    } 
  
}
