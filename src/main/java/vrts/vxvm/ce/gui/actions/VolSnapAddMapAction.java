/*
 * Backs the snapshot add-map action for a volume. actionPerformed opens a SnapAddMapDialog bound
 * to this action, and doOperation runs the add-map operation that dialog prepared after the base
 * class configures it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapAddMapDialog;
import vrts.vxvm.util.objects2.VmSnapAddmap;
import vrts.vxvm.util.objects2.VmVolume;

public class VolSnapAddMapAction extends VmDefaultTaskAction {

    protected VmVolume volume;
    protected SnapAddMapDialog dlg;

    public void actionPerformed(ActionEvent e) {
        // A null volume leaves dlg unset, and doOperation would then fail on it.
        if (volume != null) {
            VBaseFrame frame = VISISCommon.getActiveFrame();           
            dlg = new SnapAddMapDialog(frame, volume,this);
            dlg.setVisible(true);
        }   
    }

    public OperationResponse doOperation() throws XError {

        // The dialog supplies the operation already filled in; only the base-class configuration
        // is added here.
        VmSnapAddmap vmSnapAddMapOp = dlg.getAddMapOp();
        configureOperation(vmSnapAddMapOp);
        return vmSnapAddMapOp.doOperation();
    }

    public VolSnapAddMapAction(VmVolume v) {
        super(VxVmCommon.resource.getText("VOL_SNAP_ADDMAP_ID"));
        volume = v;
    }

}
