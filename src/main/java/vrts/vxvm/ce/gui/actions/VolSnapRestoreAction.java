/*
 * Opens a snapshot restore dialog for a volume or a volume set, and when doOperation is called it
 * runs the restore operation that dialog returns. Each constructor sets only one target, and
 * actionPerformed chooses the volume when it is present and the set otherwise. dialog is assigned
 * only in actionPerformed, so doOperation requires that method to have run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapRestoreDialog;
import vrts.vxvm.util.objects2.VmSnapRestore;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Opens a dialog to restore a volume or volume set from a snapshot
 */
public class VolSnapRestoreAction extends VmDefaultTaskAction {



    private VmVolume volume;
    private VmVolumeSet vset;
    /**
     * Kept so that doOperation can ask the same dialog for its operation.
     */
    private SnapRestoreDialog dialog;



    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {
        VBaseFrame frame = VISISCommon.getActiveFrame();
        if (volume != null) {
            dialog = new SnapRestoreDialog(frame, this, volume);
        } else {
            dialog = new SnapRestoreDialog(frame, this, vset);
        }
        dialog.setVisible( true );
    }



    /**
     * Creates and calls a VolSnapRestore operation.
     * Operation response is returned.
     */
    public OperationResponse doOperation( ) throws XError {
    	VmSnapRestore op = dialog.getSnapRestoreOp();
  	// When the dialog has no operation, null is returned and nothing is executed.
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
    public VolSnapRestoreAction( VmVolume volume) {
        super( VxVmCommon.resource.getText("VOL_SNAP_RESTORE_ID"));
        this.volume=volume;
    }

   /**
     * Constructs a volume-set action
     */
    public VolSnapRestoreAction( VmVolumeSet vset) {
        super( VxVmCommon.resource.getText("VOL_SNAP_RESTORE_ID"));
        this.vset=vset;
    }

}
