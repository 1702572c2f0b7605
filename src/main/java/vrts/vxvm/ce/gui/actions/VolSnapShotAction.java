package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapshotVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Snapshot Volume Action
 */
public class VolSnapShotAction extends VmDefaultTaskAction {

    /**
     * Set of selected volumes
     */
    private Vector volumes;

    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {

        VBaseFrame frame = VISISCommon.getActiveFrame();
        // A new dialog is built on every invocation and given the whole selection plus this
        // action. It is not kept in a field.
        VmSnapshotVolumeDialog dlg =
            new VmSnapshotVolumeDialog( frame, volumes, this );
        dlg.setVisible( true );
    }


    /**
     * The dialog runs the operation; nothing to do here.
     */
    public OperationResponse doOperation( ) throws XError {

    	return null;

    }



    private final void init() {
        volumes = new Vector();
    }

    /**
     * Constructs a VolSnapShotAction with a Vm volume selection
     */
    public VolSnapShotAction( VmVolume volume ) {
        super( VxVmCommon.resource.getText("SNAPSHOT_ID") );
        init();
        volumes.add( volume );
    }

    /**
     * Constructs a VolSnapShotAction with a Vm volume selection
     */
    public VolSnapShotAction( Vector volumes ) {
        super( VxVmCommon.resource.getText("SNAPSHOT_ID") );
        init();
        // The caller's Vector is kept by reference in place of the empty one from init(). It must
        // be non-null when the dialog opens.
        this.volumes = volumes;
    }


}
