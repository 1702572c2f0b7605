package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VolPrepareDialog;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Prepares volumes for snapshots. Volumes that are not instant but have a DCO child must first
 * have their fmr log removed.
 */
public class VolPrepareAction extends VmDefaultTaskAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        // The flag is reset on each click so an earlier failure does not block this one.
        can_prepare = true;
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        Vector vector = null;
        // The list is scanned only when its first entry is a VmVolume; a volume set skips the
        // check.
        if(volumes.elementAt(0) instanceof VmVolume)
        {
            for(int j = 0; j < volumes.size(); j++)
            {
                VmVolume vmvolume = (VmVolume)volumes.elementAt(j);
                if(!vmvolume.isInstant() && vmvolume.hasdcoChild())
                {
                    if(vector == null)
                        vector = new Vector();
                    vector.add(vmvolume);
                }
            }

        }
        // Preparing goes on only if every listed volume is confirmed and every removal succeeds.
        // Cancelling, leaving any volume out, or a removal error shows the failure message instead
        // of the dialog.
        if(vector != null)
        {
            can_prepare = false;
            String s = VxVmCommon.getLocalizedDialogTitle("OLD_FMR_Remove_TITLE_ID", ((VmVolume)volumes.elementAt(0)).getIData());
            String s1 = VxVmCommon.resource.getText("OLD_FMR_Remove_MSG_ID");
            String s2 = VxVmCommon.resource.getText("OLD_FMR_MULTI_REMOVE_MSG_ID");
            Vector vector1 = new Vector();
            QueryConfirmation queryconfirmation = new QueryConfirmation(s, s1, s2, vector, true);
            vector1 = queryconfirmation.makeQuery();
            if(vector1 != null)
            {
                removeFmr(vector1);
                if(vector.size() > vector1.size())
                    can_prepare = false;
            }
            if(!can_prepare)
            {
                VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("VolPrepareAction_FMR_REMOVE_FAILED", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            }
        }
        if(can_prepare)
        {
            dialog = new VolPrepareDialog(vbaseframe, this, volumes);
            dialog.setVisible(true);
        }
    }

    /**
     * Removes the fmr log from each volume in turn. can_prepare becomes true only if every removal
     * returns; the first XError ends the loop and leaves the flag false.
     */
    public void removeFmr(Vector vector)
    {
        try
        {
            for(int i = 0; i < vector.size(); i++)
            {
                VmVolume vmvolume = (VmVolume)vector.elementAt(i);
                VmVolumeRemovelog vmvolumeremovelog = new VmVolumeRemovelog(vmvolume);
                vmvolumeremovelog.setParameter("fmr", true);
                configureOperation(vmvolumeremovelog);
                OperationResponse operationresponse = vmvolumeremovelog.doOperation();
            }

            can_prepare = true;
        }
        catch(XError xerror) { }
    }

    /**
     * Runs the snap-prepare operation built by the dialog, or returns null if it built none. The
     * dialog must already have been opened by actionPerformed.
     */
    public OperationResponse doOperation()
        throws XError
    {
        VmSnapPrepare vmsnapprepare = dialog.getSnapPrepareOp();
        if(vmsnapprepare != null)
        {
            configureOperation(vmsnapprepare);
            OperationResponse operationresponse = vmsnapprepare.doOperation();
            return operationresponse;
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

    public VolPrepareAction(VmVolume vmvolume)
    {
        super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
        initFields();
        volumes.add(vmvolume);
    }

    public VolPrepareAction(VmVolumeSet vmvolumeset)
    {
        super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
        initFields();
        volumes.add(vmvolumeset);
    }

    /**
     * The caller's vector is used as given.
     */
    public VolPrepareAction(Vector vector)
    {
        super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
        initFields();
        volumes = vector;
    }

    private Vector volumes;
    protected VolPrepareDialog dialog;
    private boolean can_prepare;
}
