/*
 * Confirms a snapshot dissociation for selected volumes or volume sets and runs it straight from
 * actionPerformed. A QueryConfirmation lists the selection, and the confirmed entries become the
 * operation's ids; the first confirmed entry is also passed to the constructor. When the first
 * selected object is a volume set, a second yes/no warning must be accepted, and force is then
 * set. XErrors are logged through Bug.log, and doOperation returns null.
 */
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
import vrts.vxvm.util.objects2.VmSnapDis;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Dissociates snapshot volume from the original source volume.
 */
public class VolSnapDissociateAction extends VmDefaultTaskAction {

    /**
     * Set of selected volume sets/volumes
     */
    private Vector volumes;

    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {

	// The title comes from the first selected object, so the selection must not be empty.
	String title = VxVmCommon.getLocalizedDialogTitle("SNAP_DIS_ID", ((VmObject)volumes.elementAt(0)).getIData());
	String msg = VxVmCommon.resource.getText("SNAP_DIS_MSG_ID");
	String multimsg = VxVmCommon.resource.getText("MULTI_SNAP_DIS_MSG_ID");

	QueryConfirmation qdlg = new QueryConfirmation(  title, msg, multimsg, volumes);
	Vector vv = new Vector();
	vv = qdlg.makeQuery();

	// A null or empty result means nothing was confirmed, and nothing runs.
	if (vv != null && vv.size() > 0) {

	    // The volume-set test uses element 0 of the original selection, not of the confirmed list
	    // vv that the operation receives.
	    VmObject vol = (VmObject)volumes.elementAt(0);

	    try {
	        VmSnapDis op = new VmSnapDis((VmObject)vv.elementAt(0));
		boolean processsnapdis = true;

	        if (vol instanceof VmVolumeSet) {
		    msg = VxVmCommon.resource.getText("SNAP_DIS_WARNING_ID");
	            if (JOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), msg, title, JOptionPane.YES_NO_OPTION,
			JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
			// Any answer other than YES, including closing the dialog, cancels the dissociation.
			processsnapdis = false;
		    } else {
			op.setForce(true);
		    }
	        }

		if (processsnapdis == true) {
		    // All confirmed entries are set as ids, in addition to the first one given to the
		    // constructor.
		    op.setIds(vv);
		    configureOperation(op);
	            OperationResponse rsp = op.doOperation();
		}
	    } catch (XError ex) {
		// The error is only logged; the user sees no message.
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
     * Constructs a VolSnapDissociateAction with a Vm volume selection
     */
    public VolSnapDissociateAction( VmVolume volume ) {
        super( VxVmCommon.resource.getText("SNAP_DIS_ID") );
        init();
        volumes.add( volume );
    }

    /**
     * Constructs a VolSnapDissociateAction with a Vm volume set selection
     */
    public VolSnapDissociateAction( VmVolumeSet vset ) {
        super( VxVmCommon.resource.getText("SNAP_DIS_ID") );
        init();
        volumes.add( vset );
    }

    /**
     * Constructs a VolSnapDissociateAction with a volume/volume set selection
     */
    public VolSnapDissociateAction( Vector volumes ) {
        super( VxVmCommon.resource.getText("SNAP_DIS_ID") );
        init();
        this.volumes = volumes;
    }

}
