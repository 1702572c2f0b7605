/*
 * Removes a snapshot mirror in one of two ways. For a volume, actionPerformed opens a dialog, and
 * doOperation later runs the removemirror operation that dialog builds. For a volume set,
 * actionPerformed asks for confirmation and then runs a removemirror operation on the set
 * directly, logging any XError. Only the volume path sets dlg, so doOperation depends on that path
 * having run.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapRemoveMirrorDialog;
import vrts.vxvm.util.objects2.VmSnapRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Removes a snapshot mirror from a volume or volume set
 */
public class VolSnapRemoveMirrorAction extends VmDefaultTaskAction {



    private VmVolume volume;
    private VmVolumeSet vset;



    private SnapRemoveMirrorDialog dlg;



    /**
     * Action implementation
     */
    public void actionPerformed( ActionEvent e ) {
        VBaseFrame frame = VISISCommon.getActiveFrame();
	// A non-null volume takes priority; otherwise vset is assumed to be set.
	if (volume != null) {
            dlg = new SnapRemoveMirrorDialog(frame, volume, this);
            dlg.setVisible( true );
	} else  {
            String title = VxVmCommon.getLocalizedDialogTitle("SnapRemoveMirrorDialog_TITLE", vset.getIData());
            String msg = VxVmCommon.resource.getText("SNAP_REMOVE_MSG_ID");
            // Both message arguments use the same key, so the single-item text and the multi-item
            // text are identical.
            String multimsg = VxVmCommon.resource.getText("SNAP_REMOVE_MSG_ID");

            // The set is wrapped in a one-element vector because QueryConfirmation takes a list.
            Vector sets = new Vector();
            sets.add(vset);
            QueryConfirmation qdlg = new QueryConfirmation(  title, msg, multimsg, sets);
            Vector vv = qdlg.makeQuery();

            // A null or empty result means the user did not confirm, and nothing is removed.
            if (vv != null && vv.size() > 0) {

	        try {
	            // The operation is built from the stored vset, not from the list the confirmation
	            // returned.
	            VmSnapRemovemirror op = new VmSnapRemovemirror(vset);
		    configureOperation(op);
	            OperationResponse rsp = op.doOperation();
                } catch (XError ex) {
                    Bug.log(ex);
                }
            }
	}
    }



    /**
     * Creates and calls a VolSnapRemoveMirrorAction operation.
     * Operation response is returned.
     */
    public OperationResponse doOperation( ) throws XError {

      // The operation is configured and run as returned by the dialog, with no null check.
      VmSnapRemovemirror op = dlg.getSnapRemoveMirror();
        configureOperation( op );
        return op.doOperation();
    }



    /**
     * Constructs a VolSnapRemoveMirrorAction with a Vm volume selection
     */
    public VolSnapRemoveMirrorAction( VmVolume volume ) {
        super( VxVmCommon.resource.getText("SNAP_REMOVE_MIRROR_ID") );
        this.volume = volume;
    }

    /**
     * Constructs a VolSnapRemoveMirrorAction with a Vm volume set selection
     */
    public VolSnapRemoveMirrorAction( VmVolumeSet vset ) {
        super( VxVmCommon.resource.getText("SNAP_REMOVE_MIRROR_ID") );
        this.vset = vset;
    }



}
