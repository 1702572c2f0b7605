/*
 * Opens a snapshot refresh dialog for a volume or a volume set, and when doOperation is called it
 * runs the refresh operation that dialog produced. Because each constructor fills only one target
 * field, actionPerformed picks the dialog constructor by testing volume for null. doOperation
 * reads dialog, so it depends on actionPerformed having run.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapRefreshDialog;
import vrts.vxvm.util.objects2.VmSnapRefresh;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Opens a dialog to refresh a snapshot volume or volume set
 */
public class VolSnapRefreshAction extends VmDefaultTaskAction {



    private VmVolume volume;
    private VmVolumeSet vset;
    /**
     * Assigned on each actionPerformed, so doOperation always reads the most recently opened
     * dialog.
     */
    private SnapRefreshDialog dialog;



    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {
        VBaseFrame frame = VISISCommon.getActiveFrame();
        if (volume != null) {
            dialog = new SnapRefreshDialog(frame, this, volume);
        } else {
            dialog = new SnapRefreshDialog(frame, this, vset);
        }
        dialog.setVisible( true );
    }



    /**
     * Creates and calls a VolSnapRefresh operation.
     * Operation response is returned.
     */
    public OperationResponse doOperation( ) throws XError {
    	VmSnapRefresh op = dialog.getSnapRefreshOp();
  	// A null operation from the dialog gives a null response and sends no request.
  	if( op != null ) {
    	    configureOperation(op);
            return op.doOperation();
        } else {
            return null;
        }
    }

    /**
     * Constructs a volume action
     */
    public VolSnapRefreshAction( VmVolume volume) {
        super( VxVmCommon.resource.getText("VOL_SNAP_REFRESH_ID"));
        this.volume=volume;
    }

   /**
     * Constructs a volume-set action
     */
    public VolSnapRefreshAction( VmVolumeSet vset) {
        super( VxVmCommon.resource.getText("VOL_SNAP_REFRESH_ID"));
        this.vset=vset;
    }

}
