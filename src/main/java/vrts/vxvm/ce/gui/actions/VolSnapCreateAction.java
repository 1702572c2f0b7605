/*
 * Starts the instant snapshot wizard for either a volume or a volume set. For a single volume that
 * is not instant but has a DCO child, it first asks the user to confirm removing the old FMR log.
 * It then runs a remove-log operation with "fmr" set for each confirmed volume, and it opens the
 * wizard only if every removal succeeded; otherwise it shows a warning. The flag can_prepare links
 * these steps: init sets it true, actionPerformed clears it before the query, and removeFmr sets
 * it true again only after the whole loop completes.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.InstantSnapshotWizard;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Opens a new wizard to create and add a snapshot mirror of a volume
 */
public class VolSnapCreateAction extends VmDefaultTaskAction {


    private VmVolume volume;
    private VmVolumeSet vset;

    private InstantSnapshotWizard wizard;

    private boolean can_prepare;



    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {
        VBaseFrame frame = VISISCommon.getActiveFrame();

	if (volume != null) {
	    if (!volume.isInstant() && volume.hasdcoChild()) {
	        Vector vv = new Vector();
		vv.add(volume);
		// The flag is cleared first so that both a declined query and a failed removal keep the
		// wizard closed.
		can_prepare = false;
		QueryConfirmation qdlg = new QueryConfirmation(
		    VxVmCommon.getLocalizedDialogTitle("OLD_FMR_Remove_TITLE_ID", ((VmVolume)vv.elementAt(0)).getIData()),
		    VxVmCommon.resource.getText("OLD_FMR_Remove_MSG_ID"), 
		    VxVmCommon.resource.getText("OLD_FMR_MULTI_REMOVE_MSG_ID"),
		    vv, true);

                Vector sel = qdlg.makeQuery();
	        // A null result skips removal entirely, so can_prepare stays false and the warning
	        // below is shown.
	        if (sel != null) {
		    removeFmr(sel);
	        }
		if (!can_prepare) {
                    String warning = VxVmCommon.resource.getUMIMessage("VolPrepareAction_FMR_REMOVE_FAILED", VLocalizedResource.WARNING);
                    VOptionPane.showMessageDialog(
                        frame, warning,
                        VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		}
	    }
	    // A volume without the old-style DCO never clears can_prepare, so it goes straight to the
	    // wizard.
	    if (can_prepare) {
	        wizard = new InstantSnapshotWizard(volume, this);
	    }

	} else  {
	    // The volume-set path skips the FMR check completely.
	    wizard = new InstantSnapshotWizard(vset, this);
	}

	if (wizard != null) {
            wizard.setVisible( true );
	}
    }


    /**
     * Removes the FMR log from each volume in sel, in order. An XError on any volume stops the
     * loop, so the volumes after it are not processed.
     */
    public void removeFmr(Vector sel) {


	try {
	    for (int i = 0; i < sel.size(); i++) {
	        VmVolume vol = (VmVolume)sel.elementAt(i);
	        VmVolumeRemovelog op = new VmVolumeRemovelog(vol);
	        op.setParameter("fmr", true);
	        configureOperation(op);
	        OperationResponse rsp = op.doOperation();
	    }
	    // Reached only when every remove-log operation returned without an XError.
	    can_prepare = true;
	    return;
	} catch (XError ex) {
	    // can_prepare stays false so the failure is reported
	}

    }

    /**
     * The wizard runs the operation; nothing to do here.
     */
    public OperationResponse doOperation( ) throws XError {
    	return null;
    }


    private final void init() {
	can_prepare = true;
    }


    /**
     * Constructs a VolSnapCreateAction with a Vm volume
     */
    public VolSnapCreateAction( VmVolume volume ) {
        super( VxVmCommon.resource.getText("VOL_SNAP_CREATE_ID") );
	init();
        this.volume = volume;
    }

    /**
     * Constructs a VolSnapCreateAction with a Vm volume set
     */
    public VolSnapCreateAction( VmVolumeSet vset ) {
        super( VxVmCommon.resource.getText("VOL_SNAP_CREATE_ID") );
	init();
        this.vset = vset;
    }
}
