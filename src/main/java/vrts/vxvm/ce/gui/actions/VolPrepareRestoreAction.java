/*
 * Runs "prepare for restore" on one volume after a yes/no confirmation. The work happens directly
 * in actionPerformed, and an XError from the operation is caught and dropped.
 */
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

public class VolPrepareRestoreAction extends VmDefaultTaskAction
{

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // Only the first volume is used, even when a longer vector was given.
            VmVolume volume = (VmVolume)volumes.elementAt(0);
            String title = VxVmCommon.getLocalizedDialogTitle("PREPARE_RESTORE_ID", volume.getIData());
            Object args[] = {
                volume.getName()
            };
            // The volume name fills the first placeholder of the message.
            String message = MessageFormat.format(VxVmCommon.resource.getText("PREPARE_FOR_RESOTRE_MSG_ID"), args);
            int i = VOptionPane.showConfirmationDialog(VISISCommon.getActiveFrame(), title, message, false, false);
            if(i == VOptionPane.YES_ANSWER)
            {
                VmVolumePrepforrestore prepForRestore = new VmVolumePrepforrestore(volume);
                // The operation is configured before it runs and is sent only on a yes answer.
                configureOperation(prepForRestore);
                prepForRestore.doOperation();
            }
        }
        catch(XError xe) { }
    }

    /**
     * The operation runs from actionPerformed, so this hook yields no response.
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

    public VolPrepareRestoreAction(VmVolume volume)
    {
        super(VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
        initFields();
        volumes.add(volume);
    }

    /**
     * The caller's vector is stored as is.
     */
    public VolPrepareRestoreAction(Vector vols)
    {
        super(VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
        initFields();
        volumes = vols;
    }

    private Vector volumes;
}
