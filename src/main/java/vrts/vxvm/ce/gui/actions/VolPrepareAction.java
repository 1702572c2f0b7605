/*
 * Opens the snapshot-prepare dialog for volumes or a volume set. Before it does, volumes that are
 * not instant but have a DCO child are offered for FMR removal. can_prepare decides whether the
 * dialog opens: a click resets it, and it is set false while such volumes exist. Only a fully
 * successful removal covering all of them sets it back to true. doOperation later reads the
 * prepare operation from the dialog the click created.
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
import vrts.vxvm.ce.gui.voltasks.VolPrepareDialog;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolPrepareAction extends VmDefaultTaskAction
{

    public void actionPerformed(ActionEvent e)
    {
        can_prepare = true;
        VBaseFrame frame = VISISCommon.getActiveFrame();
        Vector fmrVolumes = null;
        // Only a list whose first element is a volume is scanned, so the volume-set constructor
        // skips the FMR check.
        if(volumes.elementAt(0) instanceof VmVolume)
        {
            for(int j = 0; j < volumes.size(); j++)
            {
                VmVolume volume = (VmVolume)volumes.elementAt(j);
                // A volume is flagged when it is not instant and has a DCO child.
                if(!volume.isInstant() && volume.hasdcoChild())
                {
                    if(fmrVolumes == null)
                        fmrVolumes = new Vector();
                    fmrVolumes.add(volume);
                }
            }

        }
        if(fmrVolumes != null)
        {
            // The flag stays false unless removal of every flagged volume succeeds.
            can_prepare = false;
            String title = VxVmCommon.getLocalizedDialogTitle("OLD_FMR_Remove_TITLE_ID", ((VmVolume)volumes.elementAt(0)).getIData());
            String singleMsg = VxVmCommon.resource.getText("OLD_FMR_Remove_MSG_ID");
            String multiMsg = VxVmCommon.resource.getText("OLD_FMR_MULTI_REMOVE_MSG_ID");
            Vector confirmed = new Vector();
            QueryConfirmation query = new QueryConfirmation(title, singleMsg, multiMsg, fmrVolumes, true);
            confirmed = query.makeQuery();
            // On cancel the flag stays false, so the warning shows and no dialog opens.
            if(confirmed != null)
            {
                removeFmr(confirmed);
                // Example: 3 flagged volumes with 2 confirmed. removeFmr sets the flag true, then
                // 3 > 2 sets it false again, so the warning shows.
                if(fmrVolumes.size() > confirmed.size())
                    can_prepare = false;
            }
            if(!can_prepare)
            {
                VOptionPane.showMessageDialog(frame, VxVmCommon.resource.getUMIMessage("VolPrepareAction_FMR_REMOVE_FAILED", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            }
        }
        if(can_prepare)
        {
            // The dialog gets this action, so the dialog can call back into it.
            dialog = new VolPrepareDialog(frame, this, volumes);
            dialog.setVisible(true);
        }
    }

    public void removeFmr(Vector vols)
    {
        try
        {
            // Volumes are processed in order. An XError ends the loop, leaving earlier removals
            // done and the flag false.
            for(int i = 0; i < vols.size(); i++)
            {
                VmVolume volume = (VmVolume)vols.elementAt(i);
                VmVolumeRemovelog removeLog = new VmVolumeRemovelog(volume);
                // The "fmr" parameter limits each removelog operation to the FMR log.
                removeLog.setParameter("fmr", true);
                configureOperation(removeLog);
                OperationResponse response = removeLog.doOperation();
            }

            // Reached only when every removal returned without XError.
            can_prepare = true;
        }
        catch(XError xe) { }
    }

    public OperationResponse doOperation()
        throws XError
    {
        // This needs a dialog from an earlier click; a null operation from the dialog yields a
        // null response.
        VmSnapPrepare snapPrepare = dialog.getSnapPrepareOp();
        if(snapPrepare != null)
        {
            configureOperation(snapPrepare);
            return snapPrepare.doOperation();
        } else
        {
            return null;
        }
    }

    private final void initFields()
    {
        volumes = new Vector();
        can_prepare = true;
    }

    public VolPrepareAction(VmVolume volume)
    {
        super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
        initFields();
        volumes.add(volume);
    }

    public VolPrepareAction(VmVolumeSet vset)
    {
        super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
        initFields();
        volumes.add(vset);
    }

    /**
     * The caller's vector is used as the list, and its first element decides whether the FMR check
     * runs.
     */
    public VolPrepareAction(Vector vols)
    {
        super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
        initFields();
        volumes = vols;
    }

    private Vector volumes;
    protected VolPrepareDialog dialog;
    private boolean can_prepare;
}
