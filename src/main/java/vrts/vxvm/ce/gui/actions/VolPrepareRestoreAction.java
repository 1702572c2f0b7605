package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumePrepforrestore;

/**
 * After a confirmation naming the volume, runs prepare-for-restore on the first volume of the
 * list.
 */
public class VolPrepareRestoreAction extends VmDefaultTaskAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        try
        {
            // Only the first entry is used, even when the action was built from a vector.
            VmVolume vmvolume = (VmVolume)volumes.elementAt(0);
            String s = VxVmCommon.getLocalizedDialogTitle("PREPARE_RESTORE_ID", vmvolume.getIData());
            Object aobj[] = {
                vmvolume.getName()
            };
            String s1 = MessageFormat.format(VxVmCommon.resource.getText("PREPARE_FOR_RESOTRE_MSG_ID"), aobj);
            int i = VOptionPane.showConfirmationDialog(VISISCommon.getActiveFrame(), s, s1, false, false);
            // Any answer other than yes leaves the volume untouched.
            if(i == VOptionPane.YES_ANSWER)
            {
                VmVolumePrepforrestore vmvolumeprepforrestore = new VmVolumePrepforrestore(vmvolume);
                configureOperation(vmvolumeprepforrestore);
                vmvolumeprepforrestore.doOperation();
            }
        }
        catch(XError xerror) { }
    }

    /**
     * Always returns null; the work is done in actionPerformed.
     */
    public OperationResponse doOperation()
        throws XError
    {
        return null;
    }

    private final void initFields()
    {
        volumes = new Vector();
    }

    public VolPrepareRestoreAction(VmVolume vmvolume)
    {
        super(VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
        initFields();
        volumes.add(vmvolume);
    }

    /**
     * The caller's vector is used as given and must not be empty.
     */
    public VolPrepareRestoreAction(Vector vector)
    {
        super(VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
        initFields();
        volumes = vector;
    }

    private Vector volumes;
}
