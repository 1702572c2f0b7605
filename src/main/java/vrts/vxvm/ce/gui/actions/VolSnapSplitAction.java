package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapSplit;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Splits a snapshot from its source volume or volume set
 */
public class VolSnapSplitAction extends VmDefaultTaskAction {

    /**
     * Set of selected volumes
     */
    private Vector volumes;

    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {

        // The title uses the first selection entry. An empty selection throws here before any
        // dialog shows.
        String title = VxVmCommon.getLocalizedDialogTitle("VOL_SNAP_SPLIT_ID", ((VmObject)volumes.elementAt(0)).getIData());
        String msg = VxVmCommon.resource.getText("SNAP_SPLIT_MSG_ID");
        String multimsg = VxVmCommon.resource.getText("MULTI_SNAP_SPLIT_MSG_ID");

        QueryConfirmation qdlg = new QueryConfirmation(  title, msg, multimsg, volumes);
        Vector vv = new Vector();
        // The result holds only the entries the user confirmed. Null or empty means cancel, and
        // nothing runs.
        vv = qdlg.makeQuery();

        if (vv != null && vv.size() > 0) {

            VmObject vol = (VmObject)vv.elementAt(0);

	    try {
                // The operation is built from the first confirmed entry, while setIds below passes
                // the whole confirmed list.
                VmSnapSplit op = new VmSnapSplit((VmObject)vv.elementAt(0));
                boolean processsnapsplit = true;

                // This checks the first entry of the confirmed list, the same one the operation uses. A
                // volume set needs a second yes, and only then is force set.
                if (vol instanceof VmVolumeSet) {
                    msg = VxVmCommon.resource.getText("SNAP_SPLIT_WARNING_ID");
                    if (JOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), msg, title, JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                        processsnapsplit = false;
                    } else {
                        op.setForce(true);
                    }
                }

                // If the volume-set warning is declined, nothing is configured or run.
                if (processsnapsplit == true) {
                    op.setIds(vv);
		    configureOperation(op);
                    OperationResponse rsp = op.doOperation();
		}
            } catch (XError ex) {
		// An XError is only logged. The user sees no error dialog.
		Bug.log(ex);
	    }
        }
    }

    /**
     * The operation is run from actionPerformed; nothing to do here.
     */
    public OperationResponse doOperation( ) throws XError {
    	return null;
    }



    private final void init() {
        volumes = new Vector();
    }

    /**
     * Constructs a VolSnapSplitAction with a Vm volume selection
     */
    public VolSnapSplitAction( VmVolume volume ) {
        super( VxVmCommon.resource.getText("VOL_SNAP_SPLIT_ID") );
        init();
        volumes.add( volume );
    }

    /**
     * Constructs a VolSnapSplitAction with a Vm volume set selection
     */
    public VolSnapSplitAction( VmVolumeSet vset ) {
        super( VxVmCommon.resource.getText("VOL_SNAP_SPLIT_ID") );
        init();
        volumes.add( vset );
    }

    /**
     * Constructs a VolSnapSplitAction with a volume/volume set selection
     */
    public VolSnapSplitAction( Vector volumes ) {
        super( VxVmCommon.resource.getText("VOL_SNAP_SPLIT_ID") );
        init();
        // The caller's Vector is kept by reference in place of the empty one from init().
        this.volumes = volumes;
    }

}
