/*
 * Opens a snapshot reattach dialog for either a volume or a volume set, and when doOperation is
 * called it runs the reattach operation that dialog supplies. Each constructor sets only one of
 * volume and vset, and actionPerformed uses volume when it is non-null and vset otherwise.
 * doOperation reads dialog, so actionPerformed must have run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapReattachDialog;
import vrts.vxvm.util.objects2.VmSnapReattach;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Opens a dialog to reattach a snapshot of a volume or volume set
 */
public class VolSnapReattachAction extends VmDefaultTaskAction {



    private VmVolume volume;
    private VmVolumeSet vset;
    /**
     * Set in actionPerformed and read back by doOperation.
     */
    private SnapReattachDialog dialog;



    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {
        VBaseFrame frame = VISISCommon.getActiveFrame();
        if (volume != null) {
            dialog = new SnapReattachDialog(frame, this, volume);
        } else {
            dialog = new SnapReattachDialog(frame, this, vset);
        }
        dialog.setVisible( true );
    }



    /**
     * Creates and calls a VolSnapReattach operation.
     * Operation response is returned.
     */
    public OperationResponse doOperation( ) throws XError {
    	VmSnapReattach op = dialog.getSnapReattachOp();
  	// When the dialog supplies no operation, null is returned and nothing is configured or run.
  	if( op != null ) {
    	    configureOperation( op );
            return op.doOperation();
        } else {
            return null;
        }
    }

    /**
     * Constructs a volume action
     */
    public VolSnapReattachAction( VmVolume volume) {
        super( VxVmCommon.resource.getText("VOL_SNAP_REATTACH_ID"));
        this.volume=volume;
    }

   /**
     * Constructs a volume-set action
     */
    public VolSnapReattachAction( VmVolumeSet vset) {
        super( VxVmCommon.resource.getText("VOL_SNAP_REATTACH_ID"));
        this.vset=vset;
    }

}
