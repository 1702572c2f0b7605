/*
 * Reactivates one volume after the user confirms a warning, by starting it with a VmVolumeStart
 * operation. Any XError from the start is caught and no message is shown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

public class VolReactivateAction extends AbstractAction
{

    public void actionPerformed(ActionEvent e)
    {
        // The dialog title carries the volume's data and the body is a fixed warning text.
        int i = VOptionPane.showConfirmationDialog(VISISCommon.getActiveFrame(), VxVmCommon.getLocalizedDialogTitle("REACTIVATE_ID", volume.getIData()), VxVmCommon.resource.getText("REACTIVATE_WARNING_ID"), false, false);
        if(i == VOptionPane.YES_ANSWER)
        {
            try
            {
                // The start operation runs without configureOperation, since this class extends
                // AbstractAction, not the task base class.
                VmVolumeStart volumeStart = new VmVolumeStart(volume);
                volumeStart.doOperation();
            }
            catch(XError xe) { }
        }
    }

    private VmVolume volume;

    public VolReactivateAction(VmVolume vol)
    {
        super(VxVmCommon.resource.getText("REACTIVATE_ID"));
        volume = vol;
    }
}
